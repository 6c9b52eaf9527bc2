package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import android.widget.TextView;

import com.pribevan.xsb_news_common.NewsCommonInitUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

/**
 * The rows of a news list. A row's type comes from its article: the local accounts row
 * (list_type 1210), a pager of topics (column_news_list), an article without a picture, a video
 * (list_type 108), a live (107), a video album (109), a topic (doc_type 5), an article with a
 * picture. A tap on
 * a row goes to the item click listener; the topics and local accounts rows take their own taps.
 */
public class NewsBeanListAdapter extends BaseRecyclerAdapter<NewsBean, NewsBeanViewHolder> {

    /**
     * Row types. The hot comments, header, local-accounts, topics, video and two picture types get
     * their own layouts; every other type falls to the big-picture layout.
     */
    public static final int noPic = 0, singlePic = 1, singlePic_leftPic = 2, twoPic = 3, threePic = 4,
            singleTopicPic = 5, news_activity = 6, singleVideo = 7, singleLive = 8, singleVideoAlbum = 9,
            horizontalLayout = 10, horizontalLayout_viewpager = 11, localNumberMore = 12,
            commonHeader = 13, hotComments = 14;

    private final LayoutInflater inflater;
    /**
     * False leaves every row's background to its layout.
     */
    private boolean firstNeedRadios;
    private OnItemClickListener onHorizontalLayoutClickListener;
    /** An article page's hot comments, shown as the first row while comments are enabled. */
    private List<NewsCommentBean> comments;
    private boolean commentEnabled;
    private long commentNum;
    private NewsCommentHeaderViewHolder.OnSaySomethingClickListener onSaySomethingClickListener;

    /**
     * The layout id is 0 because onCreateViewHolder inflates a layout per row type.
     */
    public NewsBeanListAdapter(Context context) {
        super(0);
        inflater = LayoutInflater.from(context);
    }

    /** The first row gets rounded top corners (it lies on the banner's lower edge). */
    public NewsBeanListAdapter setFirstNeedRadios(boolean firstNeedRadios) {
        this.firstNeedRadios = firstNeedRadios;
        return this;
    }

    /** Taps on a topic of a topics row: the RelationTopic and the row's position. */
    public NewsBeanListAdapter setOnHorizontalLayoutClickListener(OnItemClickListener onHorizontalLayoutClickListener) {
        this.onHorizontalLayoutClickListener = onHorizontalLayoutClickListener;
        return this;
    }

    /** Taps on rows: the listener gets the row's NewsBean, whatever item type it is declared for. */
    @SuppressWarnings("unchecked")
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Overridden only to state which bean the listener gets; it adds no behaviour.
        super.setOnItemClickListener(listener);
    }

    /**
     * The index is into the articles, not into the rows.
     */
    public NewsBean getNewsBean(int position) {
        return data.get(position);
    }

    /** An article page's hot comments (enabled: the article takes comments) as the first row. */
    public NewsBeanListAdapter setComment(List<NewsCommentBean> comments, boolean enabled) {
        // Redraws every row, because turning comments on or off shifts all article rows by one.
        this.comments = comments;
        this.commentEnabled = enabled;
        notifyDataSetChanged();
        return this;
    }

    public NewsBeanListAdapter setCommentNum(long commentNum) {
        // A full redraw; the count is shown only in the hot comments row.
        this.commentNum = commentNum;
        notifyDataSetChanged();
        return this;
    }

    public NewsBeanListAdapter setOnSaySomethingClickListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        this.onSaySomethingClickListener = listener;
        return this;
    }

    /** Rows before the articles: the hot comments row. */
    private int offset() {
        // 1 while comments are enabled, else 0. With it on, row 5 is article 4.
        return commentEnabled ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Example: 10 articles with comments enabled give 11 rows.
        return offset() + super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The hot comments row is always the first and comes from no article.
        if (position < offset()) return hotComments;
        NewsBean bean = data.get(position - offset());
        // Checks run in order, and the first match wins. Headers, local accounts and topics come
        // before the picture test, so they are chosen whether or not the article has pictures.
        if (bean.list_type == NewsCommonInitUtils.COMMONTYPE_HEADER) return commonHeader;
        if (bean.list_type == 1210) return localNumberMore;
        if (!NewsCommonUtils.isListEmpty(bean.column_news_list)) return horizontalLayout_viewpager;
        // Any article without pictures is noPic, even a video, live or album.
        if (NewsCommonUtils.isListEmpty(bean.list_pics)) return noPic;
        // A video without a video_url falls through to the later checks and is shown as a picture.
        if (bean.list_type == 108 && !TextUtils.isEmpty(bean.video_url)) return singleVideo;
        if (bean.list_type == 107) return singleLive;
        if (bean.list_type == 109) return singleVideoAlbum;
        if (bean.doc_type == 5) return singleTopicPic;
        return singlePic;
    }

    @Override
    public NewsBeanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types without a case of their own (live, album, topic and the rest) get the big-picture
        // layout.
        switch (viewType) {
            case hotComments:
                return new NewsCommentHeaderViewHolder(inflater.inflate(R.layout.news_item_news_detail_comment_header, parent, false), viewType);
            case commonHeader:
                // A heading row binds only its list_title; its view is the TextView itself.
                return new NewsBeanViewHolder(inflater.inflate(R.layout.news_item_news_detail_recommend_header, parent, false), viewType) {
                    @Override
                    public void bindData(int position, NewsBean bean) {
                        ((TextView) itemView).setText(bean.list_title);
                    }
                };
            case localNumberMore:
                return new NewsLocalNumberMoreViewHolder(inflater.inflate(R.layout.news_item_news_localnumber_more, parent, false), viewType);
            case horizontalLayout_viewpager:
                // The topics row takes its own taps through onHorizontalLayoutClickListener.
                return new NewsHorizontalViewPagerViewHolder(inflater.inflate(R.layout.news_item_news_horizontal_viewpager, parent, false), viewType)
                        .setOnItemClickListener(onHorizontalLayoutClickListener);
            case singleVideo:
                return new NewsVideoSinglePicViewHolder(inflater.inflate(R.layout.news_item_news_video, parent, false), viewType);
            case noPic:
                return new NewsNoPicViewHolder(inflater.inflate(R.layout.news_item_news_nopic, parent, false), viewType);
            case singlePic:
                return new NewsSinglePicViewHolder(inflater.inflate(R.layout.news_item_news_singlepic, parent, false), viewType);
            default:
                return new NewsSinglePicViewHolder(inflater.inflate(R.layout.news_item_news_bigpic, parent, false), viewType);
        }
    }

    @Override
    protected void setViewData(NewsBeanViewHolder holder, NewsBean bean, int position) {
        holder.bindData(position, bean);
        // Each bind sets the background again, so a reused first-row holder loses its rounded
        // corners elsewhere.
        if (firstNeedRadios) {
            holder.itemView.setBackgroundResource(position == 0 ? R.drawable.news_item_first_bg : R.color.news_item_bg);
        }
    }

    @Override
    public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
        // The hot comments row is bound from the adapter's comments, not from an article, and
        // takes no position shift.
        if (holder instanceof NewsCommentHeaderViewHolder) {
            ((NewsCommentHeaderViewHolder) holder).bindComments(comments, commentNum, onSaySomethingClickListener, onItemClickListener);
            return;
        }
        // Shifted so the base adapter sees an index into the articles.
        super.onBindViewHolder(holder, position - offset());
        int type = holder.getItemViewType();
        // These rows take their own taps, so any row-wide click is removed after the base bind.
        if (type == localNumberMore || type == horizontalLayout_viewpager || type == commonHeader) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }
}
