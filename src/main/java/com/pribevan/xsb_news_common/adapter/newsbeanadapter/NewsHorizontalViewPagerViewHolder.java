/*
 * Shows a news item's column_news_list as a horizontally paged strip, with a row of page
 * indicators under it. The constructor reads the indicator style and the page size from integer
 * resources. It also attaches a page listener that restyles every indicator whenever a page is
 * selected. bindData lets the NewsNoPicViewHolder base fill the title and counts, then
 * getPagerList cuts the list into pages and rebuilds one indicator per page. The pages go to a new
 * inner adapter, which fills each page's child slots with RelationTopic entries and tags each slot
 * so its click reaches the listener given to setOnItemClickListener.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.LogUtils;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.RelationTopic;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>描    述：</strong>滚动条viewpager<br/>
 */
public class NewsHorizontalViewPagerViewHolder extends NewsNoPicViewHolder {
    private MyViewPager myViewPager;
    private LinearLayout ll_point;
    /**
     * Number of topics per page, read from an integer resource; getPagerList divides by it, so it
     * is expected to be above zero.
     */
    public int itemSize;
    private OnItemClickListener onItemClickListener;
    /**
     * 0 selects rectangular indicators and any other value selects round ones; the value is passed
     * to pointChoose to pick sizes.
     */
    private int news_home_header_style;
    /**
     * Drawable ids for selected and unselected indicators, fixed at construction from the style
     * value above.
     */
    private int pointChoose;
    private int pointNormal;

    NewsHorizontalViewPagerViewHolder(View itemView, int viewType) {
        super(itemView, viewType);

        LogUtils.d("----------NewsHorizontalViewPagerViewHolder----------->");
        myViewPager = (MyViewPager) itemView.findViewById(R.id.mvp_horizontal);
        ll_point = (LinearLayout) itemView.findViewById(R.id.ll_point);

        news_home_header_style = resources.getInteger(R.integer.news_home_header_style);
        itemSize = resources.getInteger(R.integer.NewsHorizontalViewPagerViewHolder_ItemSize);
        pointChoose = news_home_header_style == 0 ? R.drawable.news_point_rectangle_selector : R.drawable.news_point_round_selector;
        pointNormal = news_home_header_style == 0 ? R.drawable.news_point_rectangle_normal : R.drawable.news_point_round_normal;

        // Indicator i is restyled as selected only when it equals the new page index; this relies
        // on getPagerList adding exactly one indicator per page, in page order.
        myViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int childCount = ll_point.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View point = ll_point.getChildAt(i);
                    pointChoose(point, i == position, news_home_header_style, pointChoose, pointNormal);
                }
            }
        });
    }

    /**
     * Returns this for chaining; the listener later receives the clicked view, its RelationTopic
     * tag and the adapter position given at bind time.
     */
    public NewsHorizontalViewPagerViewHolder setOnItemClickListener(OnItemClickListener<RelationTopic> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public void bindData(int position, NewsBean newsbean) {
        super.bindData(position, newsbean);
        // The full topic count, not a per-page count; the inner adapter compares it with the
        // number of child slots in a page.
        int size = newsbean.column_news_list != null ? newsbean.column_news_list.size() : 0;
        int layout = R.layout.news_layout_news_list_horizontal_viewpager_item;
        // A new adapter is built on every bind; getPagerList runs first and returns null when the
        // list is empty.
        myViewPager.setAdapter(new NewsHorizontalViewPagerAdapter(getPagerList(newsbean), layout, size, position));
    }

    /**
     * 滑动的view集合
     */
    private List<List<RelationTopic>> getPagerList(NewsBean newsbean) {
        // Indicators are cleared before the empty check, so an empty list leaves no indicators
        // from an earlier bind.
        ll_point.removeAllViews();
        if (NewsCommonUtils.isListEmpty(newsbean.column_news_list)) {
            return null;
        }
        List<List<RelationTopic>> pagerList = new ArrayList<>();
        int size = newsbean.column_news_list.size();
        // Example: 7 topics with itemSize 3 gives ceil(2.33) = 3 pages, covering [0,3), [3,6) and
        // [6,7).
        int pageSize = (int) Math.ceil(size * 1.0 / itemSize);
        // The indicator row is shown only when there is more than one page.
        NewsCommonUtils.setVisibility(ll_point, pageSize > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < pageSize; i++) {
            int fromIndex = i * itemSize;
            // The end index is clamped to size; for the last page above, 6 + 3 = 9 >= 7, so it
            // ends at 7.
            int toIndex = i * itemSize + itemSize >= size ? size : i * itemSize + itemSize;
            pagerList.add(newsbean.column_news_list.subList(fromIndex, toIndex));
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.news_item_viewpager_item_point, ll_point, false);
            ll_point.addView(view);
            // Only the first indicator starts in the selected state.
            pointChoose(view, i == 0, news_home_header_style, pointChoose, pointNormal);
        }

        return pagerList;
    }

    /**
     * Static so other holders can call it. It changes the view's existing LayoutParams, so the
     * view must already have them; in getPagerList they come from inflating with ll_point as the
     * parent. In rectangle style (0) both states share one size and only the background differs.
     * In round style the selected and normal states use different square sizes.
     */
    public static void pointChoose(View point, boolean isSelect, int news_home_header_style, int pointChoose, int pointNormal) {
        Resources resources = point.getResources();
        if (isSelect) {
            ViewGroup.LayoutParams lp = point.getLayoutParams();
            if (news_home_header_style == 0) {
                lp.width = (int) resources.getDimension(R.dimen.news_point_rectangle_width);
                lp.height = (int) resources.getDimension(R.dimen.news_point_rectangle_height);
            } else {
                lp.width = lp.height = (int) resources.getDimension(R.dimen.news_point_selector_size);
            }
            point.setLayoutParams(lp);
            point.setBackgroundResource(pointChoose);
        } else {
            ViewGroup.LayoutParams lp = point.getLayoutParams();
            if (news_home_header_style == 0) {
                lp.width = (int) resources.getDimension(R.dimen.news_point_rectangle_width);
                lp.height = (int) resources.getDimension(R.dimen.news_point_rectangle_height);
            } else {
                lp.width = lp.height = (int) resources.getDimension(R.dimen.news_point_normal_size);
            }
            point.setLayoutParams(lp);
            point.setBackgroundResource(pointNormal);
        }
    }

    private int stringLength(String s) {
        // A null string counts as length 0, so a missing title takes the short-title branch in
        // initItemView.
        if (s == null) {
            return 0;
        }
        return s.length();
    }

    @Override
    void displayImg(ViewGroup container, ImageView iv, String url) {
        if (iv == null) return;
        GlideAppUtils.disPlay(iv.getContext(), url, iv);
    }

    @Override
    public boolean canShowLl_zan(NewsBean bean) {
        //横向滑动列表，无赞布局
        return false;
    }

    public class NewsHorizontalViewPagerAdapter extends BasePagerAdapter<List<RelationTopic>> {
        /**
         * size is the total topic count across all pages, and position is the holder's adapter
         * position, which is forwarded to the click listener.
         */
        int size, position;

        public NewsHorizontalViewPagerAdapter(List<List<RelationTopic>> list, int layout, int size, int position) {
            super(list, layout);
            this.size = size;
            this.position = position;
        }

        @Override
        protected void initViewData(View itemView, List<RelationTopic> t, int p) {
            LinearLayout childUserDefineLayout = itemView.findViewById(R.id.ll_item);
            int childCount = childUserDefineLayout.getChildCount();
            // When the total fits in one page's slots, extra slots are set GONE. Example: 4 slots
            // and 3 topics binds slots 0 to 2 and hides slot 3.
            if (size <= childCount) {
                for (int i = 0; i < childCount; i++) {
                    if (i < size) {
                        initItemView(childUserDefineLayout.getChildAt(i), t.get(i));
                    } else {
                        NewsCommonUtils.setVisibility(childUserDefineLayout.getChildAt(i), View.GONE);
                    }
                }
            } else {
                // This shadows the field: it is the count on this page only. Example: 4 slots and
                // 7 topics gives pages of 4 and 3, and slot 3 of the second page becomes
                // INVISIBLE.
                int size = t == null ? 0 : t.size();
                for (int i = 0; i < childCount; i++) {
                    View child = childUserDefineLayout.getChildAt(i);
                    // INVISIBLE rather than GONE, so a short last page keeps each remaining slot
                    // in its place.
                    NewsCommonUtils.setVisibility(child, i < size ? View.VISIBLE : View.INVISIBLE);
                    if (i < size) {
                        initItemView(child, t.get(i));
                    }
                }
            }
        }

        private void initItemView(View view, RelationTopic relationTopic) {
            // The tag is what the click handler below reads back and passes to the listener.
            view.setTag(relationTopic);
            ImageView civ_horizontal = view.findViewById(R.id.civ_horizontal);
            String url = null;
            // Only the first picture is used; with no pictures, url stays null.
            if (!NewsCommonUtils.isListEmpty(relationTopic.list_pics)) {
                url = relationTopic.list_pics.get(0);
            }
            displayImg((ViewGroup) civ_horizontal.getParent(), civ_horizontal, url);
            RoundTextView tv_horizontalTitle = view.findViewById(R.id.tv_horizontalTitle);
            // Titles longer than four characters go through the two-argument setText with 4;
            // shorter or null titles use the plain one.
            if (stringLength(relationTopic.list_title) > 4) {
                tv_horizontalTitle.setText(relationTopic.list_title, 4);
            } else {
                tv_horizontalTitle.setText(relationTopic.list_title);
            }
            // A new listener is set on every bind, and a click is forwarded only when a listener
            // has been set and the view carries a tag.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The analytics click is recorded before the item listener is called.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (onItemClickListener != null && v.getTag() != null) {
                        onItemClickListener.onItemClick(v, v.getTag(), position);
                    }
                }
            });
        }

    }
}
