package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

/**
 * The article page's hot comments, one row of its list: the heading with the comment count, each
 * comment (name, text, like button), then "more" and "say something", or the empty note.
 * A tap on a comment or on the empty note goes to the item click listener (with the comment, or
 * null); a long press on a comment, its like button (tagged xsb_view_tag_item with the comment),
 * "more" and "say something" go to the OnSaySomethingClickListener.
 */
public class NewsCommentHeaderViewHolder extends NewsBeanViewHolder {

    /** Taps on a comment list's parts (onClick) and long presses on a comment. */
    public interface OnCommentClickListener extends View.OnClickListener {
        /**
         * position is the comment's index in the list it was shown in.
         */
        void onLongClick(View v, NewsCommentBean bean, int position);
    }

    /** The same, heard by the article page for its hot comments. */
    public interface OnSaySomethingClickListener extends OnCommentClickListener {
    }

    private final TextView tv_commentTitle;
    private final ViewGroup ll_comments;
    private final View rtv_more, rtv_say, rtv_empty;

    public NewsCommentHeaderViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        // All five views must exist in the layout; bindComments uses them without null checks.
        tv_commentTitle = itemView.findViewById(R.id.tv_commentTitle);
        ll_comments = itemView.findViewById(R.id.ll_comments);
        rtv_more = itemView.findViewById(R.id.rtv_more);
        rtv_say = itemView.findViewById(R.id.rtv_say);
        rtv_empty = itemView.findViewById(R.id.rtv_empty);
    }

    /** The row shows comments, not an article: see bindComments. */
    @Override
    public void bindData(int position, NewsBean bean) {
    }

    @SuppressWarnings("unchecked")
    public void bindComments(List<NewsCommentBean> comments, long commentNum, final OnSaySomethingClickListener listener, final OnItemClickListener itemClickListener) {
        // A negative count is shown as 0.
        tv_commentTitle.setText(resources.getString(R.string.news_detail_hot_comments, ViewUtils.formatCount(Math.max(0, commentNum))));
        // The holder is reused, so the comment rows are rebuilt on every bind.
        ll_comments.removeAllViews();
        boolean empty = NewsCommonUtils.isListEmpty(comments);
        // Wraps the listener so that a null listener is checked at tap time, not at bind time.
        View.OnClickListener toListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
            }
        };
        if (!empty) {
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            for (int i = 0; i < comments.size(); i++) {
                final NewsCommentBean comment = comments.get(i);
                // A copy of i for the listeners, so each row reports its own index.
                final int position = i;
                View row = inflater.inflate(R.layout.news_item_news_detail_comment, ll_comments, false);
                ((TextView) row.findViewById(R.id.tv_commentName)).setText(comment.nick_name);
                ((TextView) row.findViewById(R.id.tv_commentContent)).setText(comment.content);
                ImgTextLayout zan = row.findViewById(R.id.itl_zan);
                zan.setChoose(comment.liked);
                zan.setText(comment.like_count > 0 ? ViewUtils.formatCount(comment.like_count) : null);
                // The like button carries its comment so the listener can tell which one was
                // tapped.
                zan.setTag(R.id.xsb_view_tag_item, comment);
                zan.setOnClickListener(toListener);
                // The last comment hides its divider.
                row.findViewById(R.id.view_commentLine).setVisibility(comment.isLastOne ? View.GONE : View.VISIBLE);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) itemClickListener.onItemClick(v, comment, position);
                    }
                });
                row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) listener.onLongClick(v, comment, position);
                        // Consumed only when a listener heard it.
                        return listener != null;
                    }
                });
                ll_comments.addView(row);
            }
        }
        // With no comments, "more" and "say something" are hidden and only the empty note shows.
        rtv_more.setVisibility(empty ? View.GONE : View.VISIBLE);
        rtv_say.setVisibility(empty ? View.GONE : View.VISIBLE);
        rtv_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rtv_more.setOnClickListener(toListener);
        rtv_say.setOnClickListener(toListener);
        rtv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null comment at position 0 tells the empty note's tap apart from a comment's.
                if (itemClickListener != null) itemClickListener.onItemClick(v, null, 0);
            }
        });
    }
}
