/*
 * Base holder for news list items without a picture; other item holders extend it. The constructor
 * finds the count and time views and picks either the top or the bottom title ViewStub from the
 * view type and boolean resources. It inflates that stub, then initTitleView looks up the title.
 * bindData calls setData, which fills the title, the like, read and comment counts and either the
 * time or the local-channel name. setData then hides the whole count row when canShowLl_zan says
 * so or when none of its children ended up visible. For local-channel items, counts and time are
 * hidden unless forceNoShowDiFangHao is set.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;

/**
 * 描    述：列表界面无图样式基类</br>
 */
public class NewsNoPicViewHolder extends NewsBeanViewHolder {

    /**
     * 标题
     */
    protected AlignCornerTextView tv_title;

    /**
     * 点赞数
     */
    public TextView rtv_zanNum;
    /**
     * 阅读数
     */
    public TextView rtv_readNum;
    /**
     * 评论数
     */
    TextView rtv_commentNum;
    /**
     * 发布时间
     */
    TextView rtv_time;
    /**
     * 地方号
     */
    TextView rtv_difanghao;
    /**
     * 赞、阅读和评论的容器
     */
    protected LinearLayout ll_zan;
    /**
     * 标签是否在标题之前
     */
    boolean news_isListTagBeforeTitle;


    /**
     * Filled only for list_type 111 in setTv_title; other types leave them as they are.
     */
    public TextView rtv_smallTitle, rtv_remark;
    protected boolean isShowLiveButton;

    NewsNoPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        // Read once per holder, so a resource change applies only to holders created afterwards.
        news_isListTagBeforeTitle = itemView.getResources().getBoolean(R.bool.news_isListTagBeforeTitle);
        rtv_zanNum = (TextView) itemView.findViewById(R.id.rtv_zanNum);
        rtv_commentNum = (TextView) itemView.findViewById(R.id.rtv_commentNum);
        rtv_time = (TextView) itemView.findViewById(R.id.rtv_time);
        rtv_difanghao = (TextView) itemView.findViewById(R.id.rtv_difanghao);
        ll_zan = (LinearLayout) itemView.findViewById(R.id.ll_zan);
        rtv_readNum = (TextView) itemView.findViewById(R.id.rtv_readNum);

        isShowLiveButton = resources.getBoolean(R.bool.isShowLiveButton);

        // Each covered view type reads its own boolean resource: true picks the top title stub and
        // false picks the bottom one.
        int titleStubId;
        if (viewType == NewsBeanListAdapter.singleTopicPic) {
            if (getTitleTop(R.bool.news_isTopicNewsTitleTop)) {
                titleStubId = R.id.vs_topTitle;
            } else {
                titleStubId = R.id.vs_bottomTitle;
            }
        } else if (viewType == NewsBeanListAdapter.news_activity) {
            if (getTitleTop(R.bool.news_isActivityNewsTitleTop)) {
                titleStubId = R.id.vs_topTitle;
            } else {
                titleStubId = R.id.vs_bottomTitle;
            }
        } else if (viewType == NewsBeanListAdapter.singleVideo) {
            if (getTitleTop(R.bool.news_isVideoNewsTitleTop)) {
                titleStubId = R.id.vs_topTitle;
            } else {
                titleStubId = R.id.vs_bottomTitle;
            }
        } else if (viewType == NewsBeanListAdapter.singleLive) {
            if (getTitleTop(R.bool.news_isLiveNewsTitleTop)) {
                titleStubId = R.id.vs_topTitle;
            } else {
                titleStubId = R.id.vs_bottomTitle;
            }
        } else if (viewType == NewsBeanListAdapter.singleVideoAlbum) {
            if (getTitleTop(R.bool.news_isVideoAlbumNewsTitleTop)) {
                titleStubId = R.id.vs_topTitle;
            } else {
                titleStubId = R.id.vs_bottomTitle;
            }
        } else if (viewType == NewsBeanListAdapter.singlePic || viewType == NewsBeanListAdapter.singlePic_leftPic) {
            // Single-picture types always put the title on top, with no resource lookup.
            titleStubId = R.id.vs_topTitle;
        } else if (viewType == NewsBeanListAdapter.threePic || viewType == NewsBeanListAdapter.twoPic) {
            if (getTitleTop(R.bool.news_isCommNewsTitleTop)) {
                titleStubId = R.id.vs_topTitle;
            } else {
                titleStubId = R.id.vs_bottomTitle;
            }
        } else if (viewType == NewsBeanListAdapter.horizontalLayout) {
            if (getTitleTop(R.bool.news_isHorizontalLayoutTitleTop)) {
                titleStubId = R.id.vs_topTitle;
            } else {
                titleStubId = R.id.vs_bottomTitle;
            }
        } else if (viewType == NewsBeanListAdapter.horizontalLayout_viewpager) {
            if (getTitleTop(R.bool.news_isHorizontalLayoutViewpagerTitleTop)) {
                titleStubId = R.id.vs_topTitle;
            } else {
                titleStubId = R.id.vs_bottomTitle;
            }
        } else {//其余样式标题都是处于顶部
            titleStubId = R.id.vs_topTitle;
        }

        // The stub may not exist in this layout, or may already be replaced; then nothing is
        // inflated and tv_title can stay null.
        ViewStub viewStub = itemView.findViewById(titleStubId);
        if (viewStub != null) {
            viewStub.inflate();
        }

        // Must run after inflate, because tv_title lives in the layout the stub brings in.
        initTitleView(itemView, viewType);

        // Looked up after the stub is inflated, so these views are found even if they are part of
        // the inflated title layout.
        rtv_smallTitle = (TextView) itemView.findViewById(R.id.rtv_smallTitle);
        rtv_remark = (TextView) itemView.findViewById(R.id.rtv_remark);
    }

    /**
     * Whether the title sits on top, as the given boolean resource says.
     */
    protected boolean getTitleTop(int titleTopRes) {
        return resources.getBoolean(titleTopRes);
    }

    /**
     * 初始化标题
     */
    protected void initTitleView(View itemView, int viewType) {
        // Null when no title stub was inflated; setTv_title then returns early.
        tv_title = (AlignCornerTextView) itemView.findViewById(R.id.tv_title);
        if (tv_title != null) {//如果没有加载这个布局，特殊处理
            tv_title.setMaxLines(getMaxLine(viewType));
        }

    }

    @Override
    public void bindData(int position, NewsBean bean) {
        // position is ignored; the binding depends only on the bean.
        setData(bean);
    }

    public void setData(NewsBean bean) {
        // setRtv_zanNum also sets the comment count, and the block below applies the same rule to
        // it again.
        setTv_title(bean).setRtv_zanNum(bean);
        // Local-channel items hide the comment count and time and show place_number_name in their
        // place, unless forceNoShowDiFangHao is set.
        if (!forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(bean)) {
            NewsCommonUtils.setVisibility(rtv_commentNum, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(rtv_commentNum, TextUtils.isEmpty(bean.comment_count_general) ? View.GONE : View.VISIBLE).setText(bean.comment_count_general);
        }

        if (!forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(bean)) {
            NewsCommonUtils.setVisibility(rtv_time, View.GONE);
            NewsCommonUtils.setVisibility(rtv_difanghao, View.VISIBLE).setText(bean.place_number_name);
        } else {
            // published_at of 0 means no time is shown; any other value is formatted by
            // displayTimeByMS.
            if (bean.published_at == 0) {
                NewsCommonUtils.setVisibility(rtv_time, View.GONE);
            } else {
                NewsCommonUtils.setVisibility(rtv_time, View.VISIBLE).setText(NewsCommonUtils.displayTimeByMS(bean.published_at));
            }
        }

        // The row is hidden when a subclass returns false from canShowLl_zan, or when none of
        // its five children ended up visible. This depends on the visibility calls above running
        // first.
        boolean zan_VisibilityGone = !canShowLl_zan(bean) || !isViewVisibility(rtv_difanghao) && !isViewVisibility(rtv_readNum) && !isViewVisibility(rtv_commentNum) && !isViewVisibility(rtv_zanNum) && !isViewVisibility(rtv_time);
        NewsCommonUtils.setVisibility(ll_zan, zan_VisibilityGone ? View.GONE : View.VISIBLE);

    }

    /**
     * 判断view是否可见
     */
    private boolean isViewVisibility(View textView) {
        // A null view counts as not visible, so a layout without one of the count views can still
        // hide the row.
        return textView != null && textView.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置点赞数
     */
    public NewsNoPicViewHolder setRtv_zanNum(NewsBean bean) {

        // Each view is null-checked because subclass layouts may lack it. A count shows only when
        // the item is not a local channel (or the flag forces it) and its text is non-empty; "" or
        // null gives GONE.
        if (rtv_zanNum != null) {
            if (forceNoShowDiFangHao || !NewsCommonUtils.isDiFangHao(bean)) {//地方号时不显示赞数
                if (!TextUtils.isEmpty(bean.like_count_general)) {
                    NewsCommonUtils.setVisibility(rtv_zanNum, View.VISIBLE).setText(bean.like_count_general);
                } else {
                    NewsCommonUtils.setVisibility(rtv_zanNum, View.GONE);
                }
            } else {
                NewsCommonUtils.setVisibility(rtv_zanNum, View.GONE);
            }
        }


        if (rtv_readNum != null) {
            if (forceNoShowDiFangHao || !NewsCommonUtils.isDiFangHao(bean)) {//地方号时不显示阅读数
                if (!TextUtils.isEmpty(bean.read_count_general)) {
                    NewsCommonUtils.setVisibility(rtv_readNum, View.VISIBLE).setText(bean.read_count_general);
                } else {
                    NewsCommonUtils.setVisibility(rtv_readNum, View.GONE);
                }
            } else {
                NewsCommonUtils.setVisibility(rtv_readNum, View.GONE);
            }
        }

        if (rtv_commentNum != null) {
            if (forceNoShowDiFangHao || !NewsCommonUtils.isDiFangHao(bean)) {//地方号时不显示评论数
                if (!TextUtils.isEmpty(bean.comment_count_general)) {
                    NewsCommonUtils.setVisibility(rtv_commentNum, View.VISIBLE).setText(bean.comment_count_general);
                } else {
                    NewsCommonUtils.setVisibility(rtv_commentNum, View.GONE);
                }
            } else {
                NewsCommonUtils.setVisibility(rtv_commentNum, View.GONE);
            }
        }


        // Returns this so calls can chain after setTv_title.
        return this;
    }

    /**
     * 设置标题
     */
    public NewsNoPicViewHolder setTv_title(NewsBean bean) {
        // The early return also skips the list_type 111 subtitle and remark handling below.
        if (tv_title == null) return this;
        /**
         * 如果没有标题隐藏标题
         */
        if (TextUtils.isEmpty(bean.list_title)) {
            NewsCommonUtils.setVisibility(tv_title, View.GONE);
        } else {
            // When tags go before titles, every type passes list_tag; otherwise only the noPic
            // view type passes it and the others pass null.
            if (news_isListTagBeforeTitle) {//标签在标题之前
                NewsCommonUtils.setVisibility(tv_title, View.VISIBLE).setText(bean.list_title, bean.list_tag);
            } else {//标签在标题之后
                NewsCommonUtils.setVisibility(tv_title, View.VISIBLE).setText(bean.list_title,
                        getItemViewType() == NewsBeanListAdapter.noPic ? bean.list_tag : null);
            }
        }

        // For list_type 111, the title gets 2 lines without a subtitle and 1 line with one. This
        // overrides the max lines set in initTitleView and stays on the view for later binds.
        if (bean.list_type == 111) {
            boolean isNoSmallTitle = TextUtils.isEmpty(bean.subtitle);

            tv_title.setMaxLines(isNoSmallTitle ? 2 : 1);

            if (rtv_smallTitle != null) {
                if (isNoSmallTitle) {
                    NewsCommonUtils.setVisibility(rtv_smallTitle, View.GONE);
                } else {
                    NewsCommonUtils.setVisibility(rtv_smallTitle, View.VISIBLE).setText(bean.subtitle);
                }
            }

            boolean isNoRemark = TextUtils.isEmpty(bean.remark);
            if (rtv_remark != null) {
                if (isNoRemark) {
                    NewsCommonUtils.setVisibility(rtv_remark, View.GONE);
                } else {
                    NewsCommonUtils.setVisibility(rtv_remark, View.VISIBLE).setText(bean.remark);
                }
            }

        }

        return this;
    }

    /**
     * Default is true; subclasses override it to suppress the count row regardless of which counts
     * are present.
     */
    public boolean canShowLl_zan(NewsBean bean) {
        return true;
    }
}
