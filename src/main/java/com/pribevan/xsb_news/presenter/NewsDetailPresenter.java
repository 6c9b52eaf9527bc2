package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.net.NetRequestManager;
import com.pribevan.utils.ScreenUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.IWebView;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.activity.NewsDetailTopicActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsCollectionRequest;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.request.NewsZanRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.StatisticsBuilder;

import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * The article pages' presenter: the article (code 1), collecting it (code 2), a topic group's
 * articles (code 3), liking it, the pages' bottom bar, the topic header, and the ways on to the
 * comment pages.
 */
public class NewsDetailPresenter extends IBasePresenter<IBaseView> {

    /**
     * CODE_ZAN (4) stays apart from these so a like's answer never reaches the article, collection
     * or topic handlers.
     */
    public static final int CODE_DETAIL = 1, CODE_COLLECTION = 2, CODE_TOPIC_GROUP = 3;
    /** A like has no result handler: the page shows the like at once. */
    private static final int CODE_ZAN = 4;

    public void getNewsDetail(Activity activity, GetNewsDetailRequest request, boolean showProgress) {
        // The activity must also be the IBaseView, or the cast throws.
        if (showProgress) ((IBaseView) activity).showProgressDialog(activity.getString(R.string.xsb_view_loading_string));
        CreateTaskFactory.runTask(activity, NetRequestManager.getInstance().request(request), CODE_DETAIL);
    }

    /** Collects the article, or takes it out of the collection when isKeep. */
    public void newsCollection(Activity activity, String id, boolean isKeep) {
        CreateTaskFactory.runTask(activity, NetRequestManager.getInstance().request(new NewsCollectionRequest(id, !isKeep)), CODE_COLLECTION);
    }

    /** Likes the article; liked: the page already shows it liked (then the server counts nothing). */
    public void newsZan(Activity activity, String id, boolean liked) {
        CreateTaskFactory.runTask(activity, NetRequestManager.getInstance().request(new NewsZanRequest(id, liked)), CODE_ZAN);
    }

    /** Likes a comment (task: its like request); once done the comment shows liked, one more. */
    public void commentZan(final Activity activity, final NewsCommentBean bean, final RecyclerView.Adapter adapter, BaseTask task) {
        // A null or already-liked comment sends no request, so one comment's count is never raised
        // twice from here.
        if (bean == null || bean.liked) return;
        // The handlers are found by their @MvpNetResult marks. Only success changes the comment,
        // so after a failure it stays unliked and can be tried again.
        CreateTaskFactory.runTask(new Object() {
            @MvpNetResult
            void onZan(BaseResponse response) {
                bean.liked = true;
                bean.like_count++;
                adapter.notifyDataSetChanged();
            }

            @MvpNetResult(isSuccess = false)
            void onZanFail(String message, int code) {
                ToastUtils.show(activity, message);
            }
        }, task, 0);
    }

    public void getNewsTopicListGroup(NewsDetailTopicListRequest request) {
        getHttpData(NetRequestManager.getInstance().request(request), CODE_TOPIC_GROUP);
    }

    /**
     * The topic's header in the list: its title and its groups (the in-list row), and the same
     * groups as the floating tab row; the big picture gets its resting height.
     */
    public void initNewsTopicHeader(NewsDetailResponse response, XRecyclerView recyclerView, ViewPagerTabLayout tabLayout) {
        // v must be a NewsDetailTopicActivity, or the cast throws.
        NewsDetailTopicActivity activity = (NewsDetailTopicActivity) v;
        activity.heightChange(0);
        if (recyclerView != null) {
            View header = LayoutInflater.from(activity).inflate(R.layout.news_header_newsdetail_topic, recyclerView, false);
            ((TextView) header.findViewById(R.id.rtv_topic_title)).setText(response.article.doc_title);
            ViewUtils.setVisibility((TextView) header.findViewById(R.id.tv_topic_summary), TextUtils.isEmpty(response.article.summary) ? View.GONE : View.VISIBLE)
                    .setText(response.article.summary);
            RecyclerView groups = header.findViewById(R.id.vpt_group);
            // Without groups the in-list row hides, and the loop below leaves the tab row empty
            // too.
            if (ViewUtils.isEmpty(response.article.subject_groups)) {
                groups.setVisibility(View.GONE);
            } else {
                groups.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                groups.setAdapter(activity.getGroupAdapter(response));
            }
            // The old header goes first, so a second answer replaces it instead of stacking
            // another above it.
            recyclerView.removeAllHeaderView();
            recyclerView.addHeaderView(header);
        }
        ViewGroup tabs = tabLayout.getContentLayout();
        // The tab row is rebuilt from scratch for the same reason.
        tabs.removeAllViews();
        List<NewsTopicGroup> groups = ViewUtils.getList(response.article.subject_groups);
        // 12dp in pixels for this screen's density, e.g. 36px at density 3.
        int pad = ScreenUtils.dpToPx(activity, 12);
        for (NewsTopicGroup group : groups) {
            TextView tab = new TextView(activity);
            tab.setText(group.group_name);
            // SP units, so the tab text follows the user's font-size setting.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(activity.getResources().getColorStateList(R.color.xsb_view_tab_text));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            // Each tab is as wide as its name and fills the row's height.
            tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        tabLayout.setOnTabViewPagerChangeListener(activity.getTabChangeListener(response));
        // After the rebuild, the tab the activity had chosen is selected again.
        tabLayout.onPagerChange(activity.choosePosition);
    }

    /**
     * The topic's title bar: see-through over the big picture (overImage), else solid; the share
     * and collect icons follow (light over the picture).
     */
    public void changeTitle(boolean overImage, boolean isKeep) {
        NewsDetailTopicActivity activity = (NewsDetailTopicActivity) v;
        if (activity.titleView == null) return;
        // 0 is a fully transparent colour, letting the picture show through.
        activity.titleView.setBackgroundColor(overImage ? 0 : activity.getResources().getColor(R.color.white));
        activity.titleView.getTv_right_two().setCompoundDrawablesWithIntrinsicBounds(overImage
                ? R.mipmap.app_navigation_icon_share_transparent : R.mipmap.app_navigation_icon_share, 0, 0, 0);
        ImageView collect = activity.titleView.getImb_right_one();
        // setRightImg may change the collect icon's visibility. Saving it and putting it back
        // means only the icon's image follows isKeep here.
        int visibility = collect.getVisibility();
        activity.setRightImg(isKeep);
        collect.setVisibility(visibility);
    }

    /**
     * From the article page: the comment list (itl_comment, rtv_more), or writing a comment
     * (rtv_say, rtv_empty, rtv_bottom_comment).
     */
    public void jump(Activity activity, NewsDetailBean article, int viewId) {
        if (article == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("id", article.id);
        bundle.putString("STRING_KEY", article.doc_title);
        bundle.putLong("INT_KEY", article.comment_count);
        // Only the video article page has an album episode; the comment pages get video_rel_id
        // only when it is set.
        if (activity instanceof NewsDetailActivity && ((NewsDetailActivity) activity).getVideo_rel_id() != null) {
            bundle.putString("video_rel_id", ((NewsDetailActivity) activity).getVideo_rel_id());
        }
        // Any other view id opens the writing page.
        boolean list = viewId == R.id.itl_comment || viewId == R.id.rtv_more;
        JumpUtils.activityJump(activity, list ? R.string.NewsDetailCommentActivity : R.string.NewsReplyNewsDetailActivity, bundle);
    }

    /** Replying to a comment of the article. */
    public void jumpComment(NewsCommentBean comment, String articleId) {
        Bundle bundle = new Bundle();
        bundle.putString("userName", comment.nick_name);
        bundle.putString("id", articleId);
        bundle.putString("parent_id", comment.id);
        // TYPE_KEY 0: a reply under an article, not a thread (1).
        bundle.putInt("TYPE_KEY", 0);
        JumpUtils.activityJump(v.getMyContext(), R.string.NewsReplyCommentActivity, bundle);
    }

    /**
     * Shows the article's body (HTML) with its scripts and styles; the page's loading view goes
     * once the body has loaded (or failed to). The page's script reaches the screen (the IWebView)
     * through the returned interface.
     */
    public NewsJavaScriptObjectInterface initWebView(BaseWebView webView, String content, List<String> jsList, List<String> cssList) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">");
        for (String css : ViewUtils.getList(cssList)) html.append("<link rel=\"stylesheet\" href=\"").append(css).append("\">");
        html.append("</head><body>").append(content == null ? "" : content);
        // The scripts come after the body, so they find its elements already parsed when they run.
        for (String js : ViewUtils.getList(jsList)) html.append("<script src=\"").append(js).append("\"></script>");
        html.append("</body></html>");
        webView.setOnWebViewLoadListener(new BaseWebView.OnWebViewLoadListener() {
            @Override
            public void onLoadError(BaseWebView webView, int errorCode) {
                // The loading view also goes on an error, so a failed body never leaves it
                // spinning.
                v.disMissProgress();
            }

            @Override
            public void onProgressChanged(BaseWebView webView, int progress) {
            }

            @Override
            public void onPageStarted(BaseWebView webView, String url) {
            }

            @Override
            public void onPageFinished(BaseWebView webView, String url) {
                v.disMissProgress();
            }
        });
        NewsJavaScriptObjectInterface javaScriptObjectInterface = new NewsJavaScriptObjectInterface((IWebView) v);
        // Added before the load, so the page's scripts find the object under NAME from their first
        // run.
        webView.addJavascriptInterface(javaScriptObjectInterface, NewsJavaScriptObjectInterface.NAME);
        // base_url is the base against which the page's relative links and resources resolve.
        webView.loadDataWithBaseURL(webView.getContext().getString(R.string.base_url), html.toString(), "text/html", "utf-8", null);
        return javaScriptObjectInterface;
    }

    /** The article's time, source and author (each hidden when it has none). */
    public void setTimeSourceAndAuthor(TextView time, TextView source, TextView author, NewsDetailBean article) {
        // A time of 0 or less hides the time view.
        ViewUtils.setVisibility(time, article.published_at > 0 ? View.VISIBLE : View.GONE)
                .setText(NewsCommonUtils.displayTimeByMS(article.published_at));
        ViewUtils.setVisibility(source, TextUtils.isEmpty(article.source) ? View.GONE : View.VISIBLE).setText(article.source);
        ViewUtils.setVisibility(author, TextUtils.isEmpty(article.author) ? View.GONE : View.VISIBLE).setText(article.author);
    }

    /** The picture below the body: the screen's width, a third as high. */
    public void setExtraImgHeight(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // e.g. a 1080px-wide screen gives a 360px-high picture.
        params.height = ScreenUtils.getScreenWidth(imageView.getContext()) / 3;
        imageView.setLayoutParams(params);
    }

    /** Keeps the article page's scrollHeight: how far down the list has been seen. */
    public RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            // The sum of dy since this listener was added, so it counts from the list's position
            // at that moment.
            int offset;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                offset += dy;
                NewsDetailActivity activity = (NewsDetailActivity) v;
                // scrollHeight only grows: the lowest point seen is the distance scrolled plus the
                // visible height, e.g. 500 + 1600 = 2100.
                activity.scrollHeight = Math.max(activity.scrollHeight, offset + recyclerView.getHeight());
            }
        };
    }

    /** An event of the article page with the article's ids and the non-null extras given. */
    public void onEvent(String name, String code, String type, String page, NewsDetailBean article,
                        String commentType, String shareType, String collectType, String supportType, String clickTabName) {
        StatisticsBuilder builder = getSWBuilder(name, code, type, page, article);
        String[] keys = {"commentType", "shareType", "collectType", "supportType", "clickTabName"};
        String[] values = {commentType, shareType, collectType, supportType, clickTabName};
        for (int i = 0; i < keys.length; i++) {
            if (values[i] != null) builder.put(keys[i], values[i]);
        }
        // Every article event carries se_objectType C01.
        ViewUtils.trackEvent(builder.addProperty(null, "se_objectType", "C01"));
    }

    /** The article was shown (type 0), left (1) or liked (2). */
    public void onSHWAnalyticsEvent(NewsDetailBean article, int type, Object extra) {
        if (article == null) return;
        String[] names = {"ViewArticle", "LeaveArticle", "LikeArticle"};
        // An unknown type sends nothing. Type 1 sends LeaveArticle with code SHW1.
        if (type < 0 || type >= names.length) return;
        ViewUtils.trackEvent(getSWBuilder(names[type], "SHW" + type, names[type], ShareUtils.getPageName(article.pageType), article));
    }

    /** An event builder carrying the article's ids, title and channel. */
    public StatisticsBuilder getSWBuilder(String name, String code, String type, String page, NewsDetailBean article) {
        StatisticsBuilder builder = ViewUtils.createEvent(name, code, type, page);
        // Without an article the event goes out with no article fields.
        if (article != null) {
            builder.put("newsID", article.mlf_id).put("selfNewsID", article.id).put("newsTitle", article.doc_title)
                    .put("selfChannelID", article.channel_id).put("channelName", article.channel_name);
        }
        return builder;
    }

    /**
     * The article did not come: the bottom bar goes and the loading view shows the error with its
     * retry. Nothing is scheduled, so no timer is returned (null).
     */
    public static Timer getNewsDetailFail(LinearLayout ll_bottom, LoadingView loadingView, int code, String msg, String id, Activity activity, boolean isWeb) {
        ViewUtils.setVisibility(ll_bottom, View.GONE);
        ViewUtils.showError(loadingView, msg, code);
        // Callers must accept null here.
        return null;
    }

    /** The kind of article, for events. */
    public static String getNewsType(Context context, NewsDetailBean article) {
        // The order counts: an album is reported as an album even when it also has a video_url.
        if (!ViewUtils.isEmpty(article.article_video_rels)) return "视频专辑";
        if (article.list_type == 108 || !TextUtils.isEmpty(article.video_url)) return "视频";
        if (article.list_type == 107) return "直播";
        return "文章";
    }

    /**
     * The bottom bar, shown again after a failed load: comment count, like, collect, and the
     * comment box (shown only when the article takes comments).
     */
    public static void initBottomLayout(ImgTextLayout comment, ImgTextLayout zan, ImgTextLayout collect, RoundTextView box, NewsDetailBean article) {
        // The bar is reached through zan's parent. Without zan, nothing is shown.
        ViewUtils.setVisibility(zan == null ? null : (View) zan.getParent(), View.VISIBLE);
        setCommentNum(comment, article);
        setZanNum(zan, article.liked, article.like_count);
        setBottomCollectionText(collect, article.followed);
        // The box keeps its space when hidden (INVISIBLE), while the comment count gives its space
        // up (GONE). comment_level 0 takes no comments.
        ViewUtils.setVisibility(box, article.comment_level != 0 ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setVisibility(comment, article.comment_level != 0 ? View.VISIBLE : View.GONE);
    }

    /** How much of the web view scrollHeight reaches down to (list coordinates), e.g. "40%". */
    public static String readPercent(BaseWebView webView, int scrollHeight) {
        if (webView == null || webView.getHeight() == 0) return "0%";
        // The part of the web view above scrollHeight, clamped to 0..height. E.g. top 200, height
        // 1000, scrollHeight 600 gives 400, so "40%".
        int seen = Math.max(0, Math.min(webView.getHeight(), scrollHeight - webView.getTop()));
        // Locale.US keeps the digits ASCII on any device; integer division rounds down.
        return String.format(Locale.US, "%d%%", seen * 100 / webView.getHeight());
    }

    public static void setBottomCollectionText(ImgTextLayout collect, boolean collected) {
        if (collect == null) return;
        collect.setChoose(collected);
        collect.setText(collect.getContext().getString(collected ? R.string.news_detail_collected : R.string.news_detail_collect));
    }

    public static void setZanNum(ImgTextLayout zan, boolean liked, long count) {
        if (zan == null) return;
        zan.setChoose(liked);
        // A count of 0 or less shows the word instead of a number.
        zan.setText(count > 0 ? ViewUtils.formatCount(count) : zan.getContext().getString(R.string.news_detail_zan));
    }

    public static void setCommentNum(ImgTextLayout comment, NewsDetailBean article) {
        if (comment == null) return;
        // A count of 0 or less shows the word instead of a number.
        comment.setText(article.comment_count > 0 ? ViewUtils.formatCount(article.comment_count) : comment.getContext().getString(R.string.news_detail_comment));
    }
}
