/*
 * Shows one news article in a list whose header holds a web view with the article body, title,
 * source and author, followed by hot comments and related items. initView reads the article id
 * from the launching intent and asks the presenter for the detail; the presenter reports back
 * through the methods tagged with netRequestCode 1 (detail) and 2 (collection). A successful
 * detail load fills the shared fields article, isKeep, liked and likeCount, which the bottom bar,
 * the like, collect and share actions and analytics then read. Actions that need a login leave a
 * request code behind, and onActivityResult resumes them. Page-stay timing is started in onResume
 * and onPageStart and closed in onPause.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.amap.api.location.AMapLocation;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.commone.listener.AnimationListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.net.NetRequestManager;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.FontSizeUtils;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.NewsCommonInitUtils;
import com.pribevan.xsb_news_common.NewsVideoManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.StatisticsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 新闻详情页
 *
 */
public class NewsDetailActivity extends BaseActivity<NewsDetailPresenter> implements View.OnClickListener, OnItemClickListener<Object>,
        AnimationListener, LoadingView.OnReloadListener, IWebView, NewsCommentHeaderViewHolder.OnSaySomethingClickListener {
    /**
     * Login request code used when a comment item is tapped; onActivityResult then replies to the
     * stored item.
     */
    public static final int TO_LOGIN_COMMENT_REQUEST = 4001;
    /**
     * Login request code used before writing a comment; a successful result reopens the comment
     * screen as if "rtv_say" had been tapped.
     */
    public static final int TO_LOGIN_REPLY_REQUEST = 3001;
    /**
     * Set to false by onAnimationIng once an animation reaches its end value.
     */
    public boolean isBottomAnim;
    @Nullable
    @BindView(R2.id.itl_comment)
    ImgTextLayout itl_comment;
    @Nullable
    @BindView(R2.id.rtv_bottom_comment)
    RoundTextView rtv_bottom_comment;
    @Nullable
    @BindView(R2.id.itl_bottom_zan)
    ImgTextLayout itl_bottom_zan;
    @Nullable
    @BindView(R2.id.itl_collection)
    ImgTextLayout itl_collection;
    @Nullable
    @BindView(R2.id.xrv_newsDetail)
    XRecyclerView xrv_newsDetail;
    @Nullable
    @BindView(R2.id.ll_bottom)
    public LinearLayout ll_bottom;
    @Nullable
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;

    /**
     * Created in initRecyclerView only when the list view is bound; it holds hot comments and
     * related news for the list body.
     */
    protected NewsBeanListAdapter adapter;
    /**
     * Null until a detail response arrives; most handlers either check it or run only after
     * getNewsDetailSuccess.
     */
    public NewsDetailBean article;
    Zjrb_Save_cp_subscribe_event events;
    /**
     * 是否收藏，是否已点赞
     */
    protected boolean isKeep, liked;
    /**
     * While false, clicks on the bottom bar, the share button and the back button only call
     * disMissTitle and do nothing else.
     */
    protected boolean isShow = true;
    String articleId;
    /**
     * Copied from the response in getNewsDetailSuccess.
     */
    long commentNum;
    /**
     * Local like count shown in the bottom bar; it is reset from the response and increased by one
     * on the first like.
     */
    long likeCount = 0;
    UMengToolsInit.ShareBean shareBean;
    /**
     * 页面停留时间
     */
    long start, swStart;
    String title;
    StatisticsBuilder builder;
    private BaseWebView bwv_news_detail;
    NewsJavaScriptObjectInterface javaScriptObjectInterface;
    /**
     * 获取详情失败时返回的计时任务
     */
    Timer timer;
    /**
     * Kept so that reLoad and the collect and like requests reuse the same article id.
     */
    GetNewsDetailRequest mRequest;
    /**
     * 屏幕总高度（所有view高度总和）
     */
    public int scrollHeight;
    /**
     * Remembers the comment tapped before a login, so that onActivityResult can still reply to it
     * after the login screen returns.
     */
    private Object item;
    BroadcastReceiver receiver;
    /**
     * Built while the instance is constructed, so it uses whatever getSWPagerTitle and
     * getSWPagerMsg return at that moment; onResume and onPause start and end its timing on each
     * visible period.
     */
    StatisticsBuilder swBuilder = ViewUtils.createEvent(getSWPagerTitle(), "A0010", "PageStay", getSWPagerMsg()).addProperty(null, "se_objectType", "C01");

    @Override
    public void initView(NewsDetailPresenter presenter) {
        // Views are bound as @Nullable because a layout may leave them out, so each use is
        // guarded.
        if (lv_loading != null)
            lv_loading.setListener(this);
        //recyclerViewAdapter
        initRecyclerView();
        setShareTitleRight();
        // The share button stays hidden until the response reports support_share.
        ViewUtils.setVisibility(titleView.getTv_right_one(), View.GONE);
        // The article id is also stored in articleId, which reply jumps and the failure handler
        // use.
        mRequest = new GetNewsDetailRequest(articleId = JumpUtils.getString("id", getIntent()), JumpUtils.getString("from_channel", getIntent()));
        //获取详情信息
        loadData(mRequest, true);
        //注册网络监听
        registerNetReceiver();
    }

    @Override
    public int layoutId() {
        return R.layout.news_activity_news_detail;
    }

    /** A layout set by id (no _LayoutAnn) holds its title bar, if any, as xsb_view_title. */
    @Override
    public void setContentView(int layoutResID) {
        // After super.setContentView runs, findViewById returns null when the layout has no such
        // title view, and the title view is then left untouched.
        super.setContentView(layoutResID);
        View title = findViewById(R.id.xsb_view_title);
        if (title != null) setTitleView(title);
    }

    public void setShareTitleRight() {
        ShareUtils.initShareIcon(titleView, R.mipmap.app_navigation_icon_share);
    }

    public void loadData(GetNewsDetailRequest params, boolean isShowProgress) {
        // The result arrives later in getNewsDetailSuccess or getNewsDetailFail.
        presenter.getNewsDetail(this, params, isShowProgress);
    }

    @Optional
    @OnClick(value = {R2.id.rtv_bottom_comment, R2.id.itl_comment, R2.id.itl_bottom_zan, R2.id.itl_collection})
    @Override
    public void onClick(View v) {
        // disMissTitle does nothing in this class, so in that state the click is simply dropped.
        if (!isShow) {
            disMissTitle();//先解决计划中的隐藏
            return;
        }
        int id = v.getId();
        // Several of these ids are not in the @OnClick list; they reach this method from adapter
        // items, for example rtv_empty through onItemClick.
        if (id == R.id.itl_comment || id == R.id.rtv_more || id == R.id.rtv_say || id == R.id.rtv_empty) {
            // Opening the comment list (itl_comment) or the full list (rtv_more) needs no login;
            // rtv_say and rtv_empty need one, and a successful login resumes in onActivityResult
            // under TO_LOGIN_REPLY_REQUEST.
            if (id == R.id.itl_comment || id == R.id.rtv_more || ViewUtils.checkLogin(NewsDetailActivity.this, TO_LOGIN_REPLY_REQUEST)) {
                //评论
                presenter.jump(this, article, v.getId());
                //埋点
                if (id == R.id.itl_comment) {
                    presenter.onEvent("点击“评论”，进入评论列表", "900003", "AppTabClick",
                            "新闻详情页", article
                            , null, null, null
                            , null, "评论按钮");
                }
                if (id == R.id.rtv_more) {
                    presenter.onEvent("评论→点击“查看更多神评论”", "900007", "AppTabClick",
                            "新闻详情页", article, null, null, null
                            , null, "查看更多神评论");
                }
                if (id == R.id.rtv_say) {
                    presenter.onEvent("评论→点击“来，说两句“", "900008", "AppTabClick",
                            "新闻详情页", article, null, null, null
                            , null, "来，说两句");
                }
            }
        } else if (id == R.id.civ_extra) {//广告
            // The ad image carries its illustration bean under tag_item_position;
            // initRecyclerViewData sets it there.
            Object tag = v.getTag(R.id.tag_item_position);
            if (tag instanceof NewsDetailBean.IllustrationBean) {
                //跳转到广告信息
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDestroyVideoWhenDestroy", false);
                JumpUtils.activityJump(NewsDetailActivity.this, ((NewsDetailBean.IllustrationBean) tag).relation_data, bundle);
            }
        } else if (id == R.id.itl_collection) {//收藏
            collectionOrZan(true);
        } else if (id == R.id.itl_bottom_zan) {//新闻点赞
            // The like is applied locally before the analytics events are sent, so those events
            // see the updated article.
            collectionOrZan(false);
            presenter.onEvent("点击“点赞”", "A0021", "Support", "新闻详情页"
                    , article, null, null, null, "文章", null);
            presenter.onSHWAnalyticsEvent(article, 2, null);
        } else if (v.getId() == R.id.itl_zan) {//评论点赞
            // The adapter is expected to store a NewsCommentBean under xsb_view_tag_item; the cast
            // and bean.id assume it.
            NewsCommentBean bean = (NewsCommentBean) v.getTag(R.id.xsb_view_tag_item);
            presenter.commentZan(this, bean, adapter, NetRequestManager.getInstance().request(new GetNewsCommentZanRequest(bean.id)));
            //埋点
            presenter.onEvent("评论→点击“点赞”", "A0021",
                    "Support", "新闻详情页", article
                    , null, null, null, "评论", null);
        } else if (v.getId() == R.id.rtv_bottom_comment) {//点击底部评论框
            if (ViewUtils.checkLogin(NewsDetailActivity.this, TO_LOGIN_REPLY_REQUEST)) {
                presenter.jump(this, article, v.getId());
            }
        }
    }

    /**
     * Collecting sends the current isKeep and flips state only in newsCollectionSuccess, while
     * liking updates at once.
     */
    public void collectionOrZan(boolean isCollection) {
        if (isCollection) {
            // If the user is not logged in, the login screen starts with code 1001, and
            // onActivityResult repeats the collect request after it returns.
            if (!ViewUtils.checkLogin(this, 1001))
                return;
            presenter.newsCollection(this, mRequest.id, isKeep);
        } else {
            if (article == null) return;
            // The request is always sent, but the local count only rises the first time: with
            // liked false and likeCount 5, liked becomes true and the bar shows 6, and a second
            // tap leaves it at 6.
            presenter.newsZan(this, mRequest.id, liked);
            if (!liked) {
                article.liked = liked = true;
                article.like_count++;
                NewsDetailPresenter.setZanNum(itl_bottom_zan, liked, ++likeCount);
            }
        }
    }

    @MvpNetResult(netRequestCode = 2)
    @CallSuper
    public void newsCollectionSuccess(BaseResponse response) {
        // isKeep still holds the state from before the request here, so the toast, the bar text
        // and the event all use it before it is flipped at the end.
        ToastUtils.showSuccessToast(this, isKeep ? "取消收藏成功" : "收藏成功");
        NewsDetailPresenter.setBottomCollectionText(itl_collection, !isKeep);
        //埋点
        if (article != null) {
            presenter.onEvent(isKeep ? "取消“收藏”" : "点击“收藏”", isKeep ? "A0124" : "A0024"
                    , "Collect", ShareUtils.getPageName(article.pageType), article
                    , null, null, isKeep ? "取消收藏" : "收藏"
                    , null, null);
            // Example: with isKeep false, the toast reads "收藏成功", the bar turns to collected,
            // article.followed becomes true, and then isKeep becomes true.
            article.followed = !isKeep;
        }
        isKeep = !isKeep;
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    @CallSuper
    public void newsCollectionFail(String msg, int errorCode) {
        ToastUtils.show(this, msg);
    }

    @MvpNetResult(netRequestCode = 1)
    @CallSuper
    public void getNewsDetailSuccess(NewsDetailResponse result) {
        // A missing body is shown as not found rather than as a network error.
        if (result == null || result.article == null) {
            ViewUtils.showError(lv_loading, LoadingView.CODE_NOT_FOUND);
            return;
        }
        // The field must be set before initBottomLayout, initRecyclerViewData and onPageStart run,
        // because they read it and not the response.
        article = result.article;
        ViewUtils.setVisibility(titleView.getTv_right_one(), article.support_share ? View.VISIBLE : View.GONE);
        // The first list picture is used as the share image; with no pictures the share has no
        // image.
        String imageUrl = ViewUtils.getSize(article.list_pics) == 0 ? null : article.list_pics.get(0);
        // share_url is preferred; the plain url is used only when share_url is empty.
        shareBean = new UMengToolsInit.ShareBean(article.doc_title, TextUtils.isEmpty(article.share_url) ? article.url : article.share_url, imageUrl, article.summary);
        title = article.doc_title;
        commentNum = article.comment_count;
        likeCount = article.like_count;
        if (lv_loading != null)
            lv_loading.stopLoading();
        // Collection and like state start from the server values, and later taps change them from
        // here.
        isKeep = article.followed;
        liked = article.liked;
        //初始化底部布局
        initBottomLayout();
        //初始化详情数据
        initRecyclerViewData(result);
        //新闻详情页访问数据统计上报开始
        onPageStart();
        //当前页面点击上报
        presenter.onSHWAnalyticsEvent(article, 0, null);
    }

    /**
     * 初始化底部View相关
     */
    public void initBottomLayout() {
        // The presenter fills the comment count, the like count and the collection state from
        // article.
        NewsDetailPresenter.initBottomLayout(itl_comment, itl_bottom_zan, itl_collection, rtv_bottom_comment, article);
    }

    public void onPageStart() {
        // This start time pairs with trackPageEnd in onPause, which also adds readPercent to the
        // same builder.
        start = System.currentTimeMillis();
        builder = presenter.getSWBuilder("页面停留时长/阅读深度", "A0010",
                "ViewAppNewsDetail", "新闻详情页", article).addProperty(null, "se_objectType", "C01");
        builder.getParams().put("publishTime", NewsCommonUtils.displayTimeByMS(article.published_at));
        builder.getParams().put("newsSource", article.source);
        builder.getParams().put("newsType", NewsDetailPresenter.getNewsType(this, article));
        builder.getParams().put("author", article.author);
        ViewUtils.trackPageStart(builder);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String errorMsg, int id) {
        // The returned timer is kept only so that onDestroy can cancel it.
        timer = NewsDetailPresenter.getNewsDetailFail(ll_bottom, lv_loading, id, errorMsg, articleId, this, false);
    }

    @Override
    public boolean reLoad(View v) {
        // The same request object is sent again, with the same id and channel as the first load.
        loadData(mRequest, true);
        return true;
    }

    protected void initRecyclerView() {
        if (xrv_newsDetail == null) return;
        // Refresh and load more are turned off because the whole page comes from one detail
        // request.
        xrv_newsDetail.setFlashEnable(false).setLoadMoreEnable(false);
        xrv_newsDetail.setIsHuiTan(false);
        adapter = new NewsBeanListAdapter(this);
        adapter.setOnSaySomethingClickListener(this).setOnItemClickListener(this);
        xrv_newsDetail.setAdapter(adapter);
        // The scroll listener comes from the presenter, so scroll handling stays outside this
        // class.
        xrv_newsDetail.addOnScrollListener(presenter.getScrollListener());
    }


    /**
     * 跳转到回复页面
     */
    private void jumpToReplyComment(Object tag) {
        // The tag is cast to NewsCommentBean, so callers must pass a comment or null.
        if (tag == null) return;
        presenter.jumpComment(((NewsCommentBean) tag), articleId);
        //埋点
        ViewUtils.trackEvent(presenter.getSWBuilder("评论点击回复", "900009", "Comment",
                "新闻详情页", article)
                .put("commentType", "评论").addProperty(null, "se_objectType", "C01"));
    }

    /**
     * 评论列表条目点击
     *
     * @param v        条目点击view
     * @param item     模型
     * @param position 位置
     */
    @Override
    public void onItemClick(View v, Object item, int position) {
        // The empty-comments view is handled like a click, which makes it need a login the same
        // way as rtv_say.
        if (v.getId() == R.id.rtv_empty) {
            onClick(v);
        } else if (item instanceof NewsCommentBean) {//当前是评论
            // Stored before the login check so that the reply can go ahead after a login round
            // trip.
            this.item = item;
            if (!ViewUtils.checkLogin(this, TO_LOGIN_COMMENT_REQUEST)) {//检查登录
                return;
            }
            //跳转到评论回复页
            jumpToReplyComment(item);
        } else if (item instanceof NewsBean) {//推荐新闻条目点击新闻详情
            NewsBean bean = (NewsBean) item;
            NewsJumpUtils.jumpToNewsDetail(bean, this);
            // doc_type 5 marks a topic here, and only the event name, the code and the click type
            // change with it.
            int type = bean.doc_type == 5 ? 1 : 0;//5是专题
            //埋点
            ViewUtils.trackEvent(ViewUtils.createEvent(type != 0 ? "点击推荐专题列表" : "点击推荐新闻列表",
                    type != 0 ? "900006" : "900005",
                    "RelatedContentClick", "新闻详情页")
                    .put("newsID", bean.mlf_id).put("selfNewsID", bean.id)
                    .put("newsTitle", bean.list_title).put("selfChannelID", bean.channel_id).put("channelName", bean.channel_name)
                    .put("relatedContentClickType", type != 0 ? "推荐专题" : "推荐新闻").addProperty(null, "se_objectType", "C01"));
        }
    }

    /**
     * 初始化详情
     *
     * @param result 详情接口返回内容
     */
    private void initRecyclerViewData(NewsDetailResponse result) {
        // This shadows the field with the same object, because getNewsDetailSuccess assigned the
        // field from the same response.
        NewsDetailBean article = result.article;
        if (xrv_newsDetail != null) {
            if (lv_loading != null)
                lv_loading.startLoading();
            //设置活动和标题数据
            xrv_newsDetail.removeAllHeaderView();
            View view_newsDetailHeader = getHeaderView();
            initWebViewAndTitle(view_newsDetailHeader, result);
            //设置头部/视频信息
            ViewStub vs_video = getVideoView(view_newsDetailHeader).findViewById(R.id.vs_video);
            initVideoView(vs_video, result);
            //添加头部
            xrv_newsDetail.addHeaderView(view_newsDetailHeader);
            //添加热门评论到头部
            initHotComment(result.article);
            //添加推荐新闻和推荐专题
            List<NewsBean> data = null;
            // When there are no related news and no related topics, data stays null, both
            // addRecommend calls return at once, and the adapter receives null.
            if (!ViewUtils.isEmpty(article.related_news) || !ViewUtils.isEmpty(article.related_subjects)) {
                data = new ArrayList<>();
            }
            // Topics are added before news, and each non-empty group gets its own header row.
            addRecommend(data, article.related_subjects, true);
            addRecommend(data, article.related_news, false);
            adapter.setData(data);
            //设置底部/广告信息
            ImageView civ_extra = view_newsDetailHeader.findViewById(R.id.civ_extra);
            // The ad image is shown only when the article has an illustration; otherwise the view
            // is hidden.
            if (article.illustration != null) {
                presenter.setExtraImgHeight(civ_extra);
                ViewUtils.setVisibility(civ_extra, View.VISIBLE);
                civ_extra.setOnClickListener(this);
                civ_extra.setTag(R.id.tag_item_position, article.illustration);
                GlideAppUtils.disPlay(this, article.illustration.image_url, civ_extra);
            } else {
                ViewUtils.setVisibility(civ_extra, View.GONE);
            }
            // Posting the scroll waits until the new header has been added and laid out before the
            // list scrolls up.
            xrv_newsDetail.post(new Runnable() {
                @Override
                public void run() {
                    xrv_newsDetail.smoothScrollBy(0, -1000);
                }
            });

        }
    }

    public View getHeaderView() {
        // Inflated with the list as parent but not attached to it, so layout params are set
        // without adding the view twice.
        return LayoutInflater.from(this).inflate(R.layout.news_header_newsdetail_webview, xrv_newsDetail, false);
    }

    /**
     * 初始化webView和标题
     *
     * @param view   头部View
     * @param result 详情接口返回内容
     */
    public void initWebViewAndTitle(View view, NewsDetailResponse result) {
        // The web view is looked up and loaded only while the field is still null; later calls
        // only reset the title, time, source and author texts.
        if (bwv_news_detail == null) {
            bwv_news_detail = view.findViewById(R.id.bwv_news_detail);
            //初始化文章内容
            if (bwv_news_detail != null) {
                // The stored font size defaults to 1 when no "font_size" preference is saved.
                bwv_news_detail.setTextSize(FontSizeUtils.getTextSize(SPUtil.get().getInt("font_size", 1)));
                // The returned script interface is kept for permission, activity-result and
                // location callbacks aimed at the page.
                javaScriptObjectInterface = presenter.initWebView(bwv_news_detail, article.content, article.content_js_list, article.content_css_list);
            }
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(article.doc_title);
        TextView tv_timeAndReadCount = view.findViewById(R.id.tv_timeAndReadCount);
        TextView tv_newsSources = view.findViewById(R.id.tv_newsSources);
        TextView tv_Author = view.findViewById(R.id.tv_Author);
        presenter.setTimeSourceAndAuthor(tv_timeAndReadCount, tv_newsSources, tv_Author, result.article);
    }

    public void initHotComment(NewsDetailBean article) {
        if (!NewsCommonUtils.isListEmpty(article.hot_comments)) {
            int size = article.hot_comments.size();
            // Marks the last hot comment, for example index 2 in a list of three, so the adapter
            // can treat it differently.
            article.hot_comments.get(size - 1).isLastOne = true;
        }
        // The second argument is true for any comment_level other than zero.
        adapter.setComment(article.hot_comments, article.comment_level != 0).setCommentNum(article.comment_count);
    }


    public void addRecommend(List<NewsBean> data, List<NewsBean> list, boolean isSubject) {
        // A null list means there is nothing to recommend, and this guard is what keeps the null
        // from initRecyclerViewData safe.
        if (data == null) return;
        if (!ViewUtils.isEmpty(list)) {
            // Adds a header row built with COMMONTYPE_HEADER and a topic or news title string
            // before the group's items.
            data.add(new NewsBean(NewsCommonInitUtils.COMMONTYPE_HEADER, isSubject ? getString(R.string.news_news_detail_recommendTopic_header_text) : getString(R.string.news_news_detail_recommend_header_text)));
            data.addAll(list);
        }
    }

    /**
     * 隐藏可隐藏的视图
     */
    public void disMissTitle() {

    }

    /**
     * @param vs_video 视频播放器类型，子类可以不同播放器类型start
     * @param result   详情接口返回内容
     */
    public void initVideoView(ViewStub vs_video, NewsDetailResponse result) {

    }

    /**
     * @param view 指定视频所在parentView
     */
    public View getVideoView(View view) {
        // Returns the header itself, so the video stub is looked up inside it.
        return view;
    }

    /**
     * 获取视频id
     */
    public String getVideo_rel_id() {
        // No video id is available in this class.
        return null;
    }

    @Override
    public void disMissProgress() {
        if (lv_loading != null)
            lv_loading.stopLoading();
    }

    @Override
    public void showProgressDialog(String message) {
        if (lv_loading != null)
            lv_loading.startLoading(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the retry timer created by getNewsDetailFail so it does not fire after the page
        // is gone.
        if (timer != null)
            timer.cancel();
        if (bwv_news_detail != null) {
            bwv_news_detail.destroy();
        }
        // Any exception from unregistering the network receiver is ignored.
        try {
            if (receiver != null)
                unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    public WebView getWebView() {
        return bwv_news_detail;
    }

    @Override
    public View getWebViewParentView() {
        return xrv_newsDetail;
    }

    @Override
    protected boolean isOnCallBackLocation() {
        return true;
    }

    @Override
    protected void onRightOneClick(View v) {
        if (!isShow) {
            disMissTitle(); //先解决计划中的隐藏
            return;
        }
        ShareUtils.share(NewsDetailActivity.this, shareBean, article);
        ViewUtils.trackEvent(ViewUtils.createEvent("点击“分享”", "900001", "AppTabClick",
                this instanceof NewsDetailVideoActivity ? "视频页面" : "新闻详情页").put("clickTabName", "分享")
                .addProperty(null, "se_objectType", "C01"));//分享
    }

    @Override
    protected void onLeftOneClick(View v) {
        if (!isShow) {
            disMissTitle(); //先解决计划中的隐藏
            return;
        }
        super.onLeftOneClick(v);
        ViewUtils.trackEvent(ViewUtils.createEvent("点击“返回”", "900002", "AppTabClick",
                "新闻详情页").put("clickTabName", "返回").addProperty(null, "se_objectType", "C01"));//返回
    }

    @Override
    public void onLoadUrlTitle(BaseWebView view, String title) {
    }

    @Override
    public void onAnimationIng(int start, int end, int current) {
        // The flag clears only on the frame where current equals end.
        if (current == end) {
            isBottomAnim = false;
        }
    }

    @Override
    public void onLongClick(View v, NewsCommentBean bean, int position) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library and the web view get every result first, before the login codes are
        // handled.
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
        if (bwv_news_detail != null) {
            bwv_news_detail.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK) {
            // Repeats the collect request after a login; it is sent with false as the current
            // state.
            if (requestCode == 1001) {//账号结果-收藏
                presenter.newsCollection(this, mRequest.id, false);
                return;
            }
            // Only results with RESULT_OK reach these branches; a cancelled login does nothing
            // further.
            if (requestCode == TO_LOGIN_REPLY_REQUEST) {//评论
                presenter.jump(this, article, R.id.rtv_say);
            } else if (requestCode == TO_LOGIN_COMMENT_REQUEST) {//回复
                jumpToReplyComment(item);
            } else {//结果需要走js回调的
                // Any other request code is handed to the page's script interface, but only when
                // the web view exists.
                if (bwv_news_detail != null)
                    NewsJavaScriptObjectInterface.onActivityResult(javaScriptObjectInterface, resultCode, requestCode, bwv_news_detail, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (bwv_news_detail != null)
            bwv_news_detail.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The script interface is called even when the web view is null; getWebView then returns
        // null.
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(javaScriptObjectInterface, requestCode, permissions, grantResults, getWebView());
    }

    /**
     * 计算阅读深度
     */
    public String readPercent() {
        // Combines the web view with scrollHeight to produce the reading-depth string sent in
        // onPause.
        return NewsDetailPresenter.readPercent(bwv_news_detail, scrollHeight);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's own history and closes the page only when that history
        // is empty.
        if (bwv_news_detail != null) {
            if (bwv_news_detail.canGoBack())
                bwv_news_detail.goBack();//返回webView的上一页面
            else
                finish();
        } else
            finish();

    }

    @Override
    public void onLocationCallBack(AMapLocation locationInfo, int errorCode) {
        // Passes location updates to the page through the script interface.
        NewsJavaScriptObjectInterface.onLocationCallBack(getWebView(), locationInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including the first one, when article may still be null.
        presenter.onSHWAnalyticsEvent(article, 0, null);
        // Paired with the trackPageEnd of swBuilder in onPause.
        swStart = System.currentTimeMillis();
        ViewUtils.trackPageStart(swBuilder);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // builder is null until a detail load succeeds, so before that only the page-stay event is
        // ended.
        if (builder != null) {
            builder.getParams().put("readPercent", readPercent());
            ViewUtils.trackPageEnd(builder, start);
        }
        ViewUtils.trackPageEnd(swBuilder, swStart);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Sent with type 1, where the detail load and onResume use 0 and a like uses 2.
        presenter.onSHWAnalyticsEvent(article, 1, null);
    }

    public String getSWPagerTitle() {
        return "新闻详情页停留时长";
    }

    public String getSWPagerMsg() {
        return "新闻详情页";
    }

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events) {
        // Stored here and returned by getSubscribeEvent.
        this.events = events;
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    @Override
    public void subscribe_event(String pageName, String pageId, String pageType, String channel_name) {
        (new BaseWebPresenter(this)).subscribe_event(getWebView(), pageName, pageId, pageType, channel_name);
    }

    @Override
    public void registerNetReceiver() {
        // Created here and unregistered in onDestroy, which relies on this field.
        receiver = new BaseWebPresenter(this).getNetChangeReceiver();
        registerReceiver(receiver, NewsVideoManager.createNetworkFilter());
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }
}
