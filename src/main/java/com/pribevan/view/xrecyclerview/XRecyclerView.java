/*
 * Wraps the set adapter in WrapAdapter. Row 0 is a refresh header whose height follows the finger,
 * then come the added header views, the adapter's rows and, when rows exist, a footer showing the
 * load-more state. onTouchEvent grows or shrinks the refresh header by half the finger's travel; a
 * release past refreshHeight starts a refresh and calls onFlash, otherwise the header springs
 * back. onScrolled calls loadMore near the list's end. The refreshing, loadingMore and hasMore
 * flags are shared by these paths and reset only by notifyComplete or stopFlashOrLoad, so the
 * screen must call one of them after each request, or no later refresh or load starts.
 */
package com.pribevan.view.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with header views above its rows, pull to refresh at the top and load more at the bottom.
 * The listener hears onFlash (pulled far enough and let go) and loadMore (scrolled to the end
 * while more may come); the screen answers with notifyComplete (a page came) or stopFlashOrLoad
 * (it failed). The adapter is a BaseRecyclerAdapter.
 */
public class XRecyclerView extends RecyclerView {

    public interface XRecyclerViewListener {
        void onFlash();

        void loadMore();
    }

    /** The height the list is pulled down by (0 when it rests). */
    public interface OnHeaderHeightChangeListener {
        void heightChange(float height);
    }

    /** Binds a header view each time it shows; position is the header's index. */
    public interface HeaderListener<H extends XRecycleViewExtraHolder> {
        void onBindHeader(H holder, View itemView, int position);
    }

    /**
     * Headers take TYPE_HEADER minus their index (-2000, -2001, …) so each header has its own view
     * type; the wrapped adapter's own types must stay clear of these values, or its rows would be
     * taken for extras.
     */
    private static final int TYPE_REFRESH = -1001, TYPE_FOOTER = -1002, TYPE_HEADER = -2000;

    private XRecyclerViewListener listener;
    private OnHeaderHeightChangeListener heightListener;
    private HeaderListener headerListener;
    /**
     * isHuiTan lets the header be pulled even with flashEnable off, in which case it only springs
     * back.
     */
    private boolean flashEnable = true, loadMoreEnable = true, isHuiTan = true;
    /**
     * refreshing and loadingMore block a new refresh or load until stopFlashOrLoad; with hasMore
     * false, load-more stops and the footer shows the no-more text.
     */
    private boolean refreshing, loadingMore, hasMore = true;
    private final List<View> headers = new ArrayList<>();
    private final TextView refreshHeader, footer;
    private final int refreshHeight;
    /**
     * inner is the screen's adapter; wrap is the one the RecyclerView shows, whose positions are
     * inner's shifted by 1 + headers.size().
     */
    private Adapter inner;
    private WrapAdapter wrap;
    /**
     * Raw Y of the last touch event, or -1 between gestures.
     */
    private float lastY = -1;
    private ValueAnimator heightAnimator;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // 60 dp in pixels: both the pull height that triggers a refresh and the height the header
        // holds while refreshing, e.g. 180 px at density 3.
        refreshHeight = Math.round(60 * getResources().getDisplayMetrics().density);
        refreshHeader = extraText(context);
        refreshHeader.setGravity(Gravity.CENTER);
        // The header starts at height 0, so it takes no space until pulled.
        refreshHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        footer = extraText(context);
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Guarded like onScrolled, minus the scroll: a tap does nothing while a page is loading,
        // when no more pages remain, or on an empty list.
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed page is asked for again by a tap on its error text.
                if (hasMore && !loadingMore && inner != null && inner.getItemCount() > 0) startLoadMore();
            }
        });
    }

    private TextView extraText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(getResources().getColor(R.color.xsb_view_text_gray));
        tv.setGravity(Gravity.CENTER);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    public XRecyclerView setXRecyclerViewListener(XRecyclerViewListener listener) {
        this.listener = listener;
        return this;
    }

    public XRecyclerView setOnHeaderHeightChangeListener(OnHeaderHeightChangeListener listener) {
        this.heightListener = listener;
        return this;
    }

    public XRecyclerView setFlashEnable(boolean flashEnable) {
        this.flashEnable = flashEnable;
        return this;
    }

    public XRecyclerView setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
        // Recomputes the footer's visibility and height at once.
        updateFooter(null);
        return this;
    }

    /** Whether the list may be pulled down (and springs back) even when it does not refresh. */
    public void setIsHuiTan(boolean isHuiTan) {
        this.isHuiTan = isHuiTan;
    }

    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    public void addHeaderView(View header) {
        headers.add(header);
        // A header shifts every row below it, so the whole wrapper is redrawn.
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        headers.clear();
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    public List<View> getHeaderViews() {
        // Returns the live list; adding to it directly does not notify the adapter.
        return headers;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        inner = adapter;
        // A new WrapAdapter per adapter, which registers an observer on that adapter to mirror its
        // changes.
        wrap = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrap);
        updateFooter(null);
    }

    /**
     * A page came: LOAD and FLASH replace the rows, MORE adds them; hasMore tells whether another
     * page may follow.
     */
    @SuppressWarnings("unchecked")
    public void notifyComplete(LoadType type, List list, boolean hasMore) {
        // Other adapters get no rows from here; the caller fills them itself, and only the flags
        // and the footer are updated.
        if (inner instanceof BaseRecyclerAdapter) {
            if (type == LoadType.MORE) ((BaseRecyclerAdapter) inner).addData(list);
            else ((BaseRecyclerAdapter) inner).setData(list);
        }
        this.hasMore = hasMore;
        // The footer text is chosen with the hasMore value just set.
        stopFlashOrLoad(type);
    }

    public void stopFlashOrLoad(LoadType type) {
        stopFlashOrLoad(type, null);
    }

    /** The page did not come (errorText, if any, shows at the end of the list for MORE). */
    public void stopFlashOrLoad(LoadType type, String errorText) {
        // Clearing loadingMore first lets updateFooter drop the loading text.
        loadingMore = false;
        if (refreshing) {
            refreshing = false;
            animateRefreshHeight(0);
        }
        // Only a MORE load shows errorText; a LOAD or FLASH just ends the refresh.
        updateFooter(type == LoadType.MORE ? errorText : null);
    }

    /** Shows the refresh at the top; with notify the listener's onFlash runs. */
    public void startFlashing(boolean notify) {
        if (!flashEnable || refreshing) return;
        // Scrolls to the top so the growing header at position 0 is visible.
        scrollToPosition(0);
        refreshing = true;
        refreshHeader.setText(R.string.xsb_view_xRecyclerView_refreshing);
        animateRefreshHeight(refreshHeight);
        // With notify false, only the header shows, for a load the caller has already started.
        if (notify && listener != null) listener.onFlash();
    }

    private void startLoadMore() {
        loadingMore = true;
        updateFooter(null);
        listener.loadMore();
    }

    private void updateFooter(String errorText) {
        // The footer shows only with load-more enabled and at least one row; otherwise it is
        // invisible and 0 high, so it takes no space.
        boolean show = loadMoreEnable && inner != null && inner.getItemCount() > 0;
        footer.getLayoutParams().height = show ? LayoutParams.WRAP_CONTENT : 0;
        footer.setVisibility(show ? VISIBLE : INVISIBLE);
        // Text priority: an error, then loading, then no more pages, else empty.
        if (errorText != null) footer.setText(errorText);
        else if (loadingMore) footer.setText(R.string.xsb_view_xRecyclerView_loading);
        else if (!hasMore) footer.setText(R.string.xsb_view_xRecyclerView_load_more_no);
        else footer.setText(null);
        footer.requestLayout();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only a downward scroll (dy > 0) with nothing in progress and more pages expected can
        // trigger a load.
        if (dy <= 0 || !loadMoreEnable || !hasMore || loadingMore || refreshing || listener == null) return;
        if (inner == null || inner.getItemCount() == 0 || !(getLayoutManager() instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // The last visible row must be the last data row or the footer; e.g. with 1 header and 10
        // rows, wrap has 13 rows, so last >= 11 triggers.
        if (last >= wrap.getItemCount() - 2) startLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The header height before this event; ACTION_UP decides by this value.
        int height = refreshHeader.getLayoutParams().height;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no down was seen here (lastY is -1), e.g. when a child took it, measuring
                // starts from this move.
                if (lastY < 0) lastY = e.getRawY();
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                // At the top the refresh header (the first row) is laid out; canScrollVertically(-1)
                // can't tell, as the header's height of 0 skews the list's estimated offset.
                if ((flashEnable || isHuiTan) && refreshHeader.getParent() == this && (dy > 0 || height > 0) && !refreshing) {
                    // The header changes by half the finger's travel and never goes below 0; e.g.
                    // a 40 px move down from height 100 gives 120, and upward moves shrink it.
                    setRefreshHeight(Math.max(0, Math.round(height + dy / 2)));
                    if (flashEnable) {
                        refreshHeader.setText(refreshHeader.getLayoutParams().height >= refreshHeight
                                ? R.string.xsb_view_xRecyclerView_release : R.string.xsb_view_xRecyclerView_pull);
                    }
                    // While the header is open the event is consumed, so the list does not scroll
                    // at the same time; once the header is back at 0 the list scrolls as usual.
                    if (refreshHeader.getLayoutParams().height > 0) return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // On release, a pull of at least refreshHeight with flashEnable and a listener
                // starts a refresh and holds the header at that height; any other pull springs
                // back to 0.
                if (height > 0 && !refreshing) {
                    if (flashEnable && height >= refreshHeight && listener != null) {
                        refreshing = true;
                        refreshHeader.setText(R.string.xsb_view_xRecyclerView_refreshing);
                        animateRefreshHeight(refreshHeight);
                        listener.onFlash();
                    } else {
                        animateRefreshHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private void setRefreshHeight(int height) {
        refreshHeader.getLayoutParams().height = height;
        refreshHeader.requestLayout();
        // Clearing the text at 0 keeps old pull text from showing at the start of the next pull.
        if (height == 0) refreshHeader.setText(null);
        // heightListener hears every step, from both finger moves and animation frames.
        if (heightListener != null) heightListener.heightChange(height);
    }

    private void animateRefreshHeight(int to) {
        // Cancels any running animation so two never set the height at once; the new one starts
        // from the current height.
        if (heightAnimator != null) heightAnimator.cancel();
        heightAnimator = ValueAnimator.ofInt(refreshHeader.getLayoutParams().height, to);
        heightAnimator.setDuration(200);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setRefreshHeight((Integer) animation.getAnimatedValue());
            }
        });
        heightAnimator.start();
    }

    /** The refresh header, the headers, the adapter's rows, then the footer (when there are rows). */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Mirrors each change in inner by shifting its positions by offset(), and keeps the
            // footer in step.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                    updateFooter(null);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // The first rows bring the footer row with them.
                    if (itemCount == inner.getItemCount()) notifyDataSetChanged();
                    else notifyItemRangeInserted(positionStart + offset(), itemCount);
                    // A change in the row count may show or hide the footer.
                    updateFooter(null);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    // Removing the last rows takes the footer row with them, so the whole list is
                    // redrawn.
                    if (inner.getItemCount() == 0) notifyDataSetChanged();
                    else notifyItemRangeRemoved(positionStart + offset(), itemCount);
                    updateFooter(null);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves are redrawn whole rather than mapped one by one.
                    notifyDataSetChanged();
                }
            });
        }

        private int offset() {
            // Rows before the adapter's own: the refresh header plus each header view.
            return 1 + headers.size();
        }

        /** The footer row is there only under rows, so an empty list's position 1 is a header. */
        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + (inner.getItemCount() > 0 ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            // The header at position p gets TYPE_HEADER - (p - 1), e.g. position 1 → -2000 and
            // position 2 → -2001; onCreateViewHolder reverses this to find the view.
            if (position < offset()) return TYPE_HEADER - (position - 1);
            // With no rows, every position is below offset(), so the footer type occurs only when
            // rows exist.
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            return inner.getItemViewType(position - offset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View extra = viewType == TYPE_REFRESH ? refreshHeader : viewType == TYPE_FOOTER ? footer
                    : viewType <= TYPE_HEADER && TYPE_HEADER - viewType < headers.size() ? headers.get(TYPE_HEADER - viewType) : null;
            if (extra == null) return inner.onCreateViewHolder(parent, viewType);
            // Each extra is a single view instance, so it is detached from any former parent
            // before a new holder wraps it, as a view can have only one parent.
            if (extra.getParent() instanceof ViewGroup) ((ViewGroup) extra.getParent()).removeView(extra);
            return new XRecycleViewExtraHolder(extra);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int type = getItemViewType(position);
            // The refresh header and footer are updated directly by this class, not by binding.
            if (type == TYPE_REFRESH || type == TYPE_FOOTER) return;
            if (position < offset()) {
                // Headers are bound with their index among the header views (position - 1).
                if (headerListener != null) headerListener.onBindHeader((XRecycleViewExtraHolder) holder, holder.itemView, position - 1);
                return;
            }
            inner.onBindViewHolder(holder, position - offset());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            // Extra holders are not passed on, so the inner adapter only sees its own holders.
            if (!(holder instanceof XRecycleViewExtraHolder)) inner.onViewAttachedToWindow(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof XRecycleViewExtraHolder)) inner.onViewDetachedFromWindow(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof XRecycleViewExtraHolder)) inner.onViewRecycled(holder);
        }
    }
}
