/*
 * Binds the user's comments into rows showing the nickname (reply mode only), time, content,
 * article title, and like state and count. The like, content and article views each carry their
 * comment as a tag under R.id.xsb_view_tag_item and share one click listener, which reads that tag
 * to tell which comment was tapped. A long press on the content or on the row goes to the same
 * listener's onLongClick with the bean and its position.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;

/**
 * Comment rows: the like, the text and the article carry their comment under
 * R.id.xsb_view_tag_item and report taps to the listener; a long press reports the comment. In
 * reply mode the row names who wrote it.
 */
public class CommentAdapter extends BaseRecyclerAdapter<MineCommentBean, BaseRecycleViewHolder> {

    private final boolean replyMode;
    /**
     * May stay null. Click listeners copy its value when a row is bound, so a listener set later
     * reaches only rows bound after that. The long-press handler reads this field at the moment of
     * the press.
     */
    private NewsCommentHeaderViewHolder.OnCommentClickListener listener;

    public CommentAdapter(int layoutRes, boolean replyMode) {
        super(layoutRes);
        this.replyMode = replyMode;
    }

    public void setListener(NewsCommentHeaderViewHolder.OnCommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, final MineCommentBean bean, final int position) {
        TextView nickname = (TextView) holder.getView(R.id.tv_nickname);
        // Visibility is set both ways on every bind, because recycled rows would otherwise keep
        // the other mode's state.
        nickname.setVisibility(replyMode ? View.VISIBLE : View.GONE);
        nickname.setText(bean.nick_name);
        ((TextView) holder.getView(R.id.tv_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", bean.created_at));
        ((TextView) holder.getView(R.id.rtv_content)).setText(bean.content);
        ((TextView) holder.getView(R.id.tv_article_title)).setText(bean.title);
        ImgTextLayout zan = (ImgTextLayout) holder.getView(R.id.itl_zan);
        // The like view gets its chosen state and count from the bean every time, so a like shown
        // without a rebind exists only in the view.
        zan.setChoose(bean.liked);
        zan.setText(String.valueOf(bean.like_count));
        // Returns true even when no listener is set, so the long press is always used up here.
        View.OnLongClickListener longClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onLongClick(v, bean, position);
                return true;
            }
        };
        for (int id : new int[]{R.id.itl_zan, R.id.rtv_content, R.id.ll_article}) {
            View view = holder.getView(id);
            // The tag is how the one shared click listener finds the comment behind the view that
            // was clicked.
            view.setTag(R.id.xsb_view_tag_item, bean);
            view.setOnClickListener(listener);
        }
        // Once the content view has a click listener it takes its own touches, so the row's
        // long-press listener would not see presses on it; the content therefore needs its own.
        holder.getView(R.id.rtv_content).setOnLongClickListener(longClick);
        holder.itemView.setOnLongClickListener(longClick);
    }
}
