package com.pribevan.xsb_news_common.adapter;

import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * The comment page's rows: name, time, text and the like button (itl_zan, tagged
 * xsb_view_tag_item with its comment, a tap on it goes to the listener's onClick); a long press
 * on a row goes to the listener's onLongClick, a tap to the item click listener.
 */
public class NewsCommentAdapter extends BaseRecyclerAdapter<NewsCommentBean, BaseRecycleViewHolder> {

    private NewsCommentHeaderViewHolder.OnCommentClickListener listener;

    /**
     * layoutRes is the layout of one comment row.
     */
    public NewsCommentAdapter(int layoutRes) {
        super(layoutRes);
    }

    /**
     * Returns this for chaining; a null listener leaves taps and long presses unheard.
     */
    public NewsCommentAdapter setListener(NewsCommentHeaderViewHolder.OnCommentClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, final NewsCommentBean bean, final int position) {
        ((TextView) holder.getView(R.id.tv_commentName)).setText(bean.nick_name);
        ((TextView) holder.getView(R.id.tv_commentTime)).setText(NewsCommonUtils.displayTimeByMS(bean.created_at));
        ((TextView) holder.getView(R.id.tv_commentContent)).setText(bean.content);
        // The like button carries its comment as a tag, so one shared listener can tell which
        // comment was tapped.
        ImgTextLayout zan = (ImgTextLayout) holder.getView(R.id.itl_zan);
        zan.setChoose(bean.liked);
        // With no likes the button shows no number, only the icon.
        zan.setText(bean.like_count > 0 ? ViewUtils.formatCount(bean.like_count) : null);
        zan.setTag(R.id.xsb_view_tag_item, bean);
        // Set on every bind, because a reused row would otherwise keep an earlier listener.
        zan.setOnClickListener(listener);
        // A new listener each bind captures this row's bean and position, not those of a recycled
        // row.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onLongClick(v, bean, position);
                // The press is consumed only when a listener heard it, so without one the default
                // long-press handling still runs.
                return listener != null;
            }
        });
    }
}
