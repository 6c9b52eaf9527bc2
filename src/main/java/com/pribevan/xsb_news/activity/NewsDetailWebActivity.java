/*
 * Shows one news article in a web view, with a bottom bar for comment, like and collect. initView
 * reads the article id from the launch intent and asks the presenter for details. Net result code
 * 1 reaches getNewsSuccess, which fills the fields, share data and bottom bar and loads the page
 * URL, unless the presenter redirects. Collect requires login and resumes through onActivityResult
 * with request 1001. Like raises the shown count locally before any reply arrives. For list type
 * 107, page-stay tracking starts in onPageStart and ends in each onPause together with a read
 * percentage.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.commone.listener.AnimationListener;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.StatisticsBuilder;

import java.util.Timer;

public class NewsDetailWebActivity extends BaseWebActivity implements AnimationListener, IProgressWebView {
    @BindView(R2.id.ll_bottom)
    LinearLayout ll_bottom;
    //    评论，转增，赞
    @BindView(R2.id.itl_comment)
    ImgTextLayout itl_comment;
    @BindView(R2.id.itl_bottom_zan)
    ImgTextLayout itl_bottom_zan;
    @BindView(R2.id.itl_collection)
    ImgTextLayout itl_collection;
    //    我说两句
    @BindView(R2.id.rtv_bottom_comment)
    RoundTextView rtv_bottom_comment;
    //    新闻文章数据
    NewsDetailBean article;
    /**
     * Stays null until loadData runs with a non-empty id. After a successful load its id is the
     * article's own id, and both collect and like send mRequest.id.
     */
    GetNewsDetailRequest mRequest;
    String news_id;
    /**
     * Mirrors the collected state and flips only after the server confirms a collect request.
     */
    protected boolean isKeep;
    /**
     * Set to true locally on the first like tap; nothing in this class sets it back to false.
     */
    protected boolean liked;
    long likeCount;
    long commentNum;
    String title;

    @Override
    public void initView(BaseWebPresenter presenter) {
        news_id = JumpUtils.getString("id", getIntent());
        ShareUtils.initShareIcon(titleView, R.mipmap.app_navigation_icon_share);
        // The share button stays hidden until the loaded article allows sharing.
        ViewUtils.setVisibility(titleView.getTv_right_one(), View.GONE);
        lv_loading.setListener(this);
        loadData();
        if (titleView != null)
            ViewUtils.setVisibility(titleView.getView_statusBar(), View.GONE);
    }

    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(news_id))
            presenter.getNewsDetail(mRequest = new GetNewsDetailRequest(news_id));
    }

    @MvpNetResult(netRequestCode = 1)
    public void getNewsSuccess(NewsDetailResponse result) {
        if (result != null && result.article != null) {
            article = result.article;

            // When the presenter redirects, the method returns with article set but with share
            // data, bottom bar and page left untouched.
            if (presenter.isNeedRedirectUrl(this, article)) return;
            mRequest.id = article.id;

            isKeep = article.followed;
            likeCount = article.like_count;
            liked = article.liked;
            title = article.doc_title;
            commentNum = article.comment_count;
            // The first list picture becomes the share image, or null when there are none.
            String imgUrl = ViewUtils.isEmpty(article.list_pics) ? null : article.list_pics.get(0);
            // The share link falls back to article.url when share_url is empty.
            shareBean = new UMengToolsInit.ShareBean(article.doc_title, TextUtils.isEmpty(article.share_url) ? article.url : article.share_url, imgUrl, article.summary);
            NewsDetailPresenter.initBottomLayout(itl_comment, itl_bottom_zan, itl_collection, rtv_bottom_comment, article);
            String url = presenter.getUrl(getIntent(), article);
//            JavascriptInterface接口对象
            javaScriptObjectInterface = presenter.initUrlWebView(this, url, bwv_news_tab, false);
            // Sharing needs both the article flag and a page URL.
            boolean showShareIcon = article.support_share && !TextUtils.isEmpty(url);
            ViewUtils.setVisibility(titleView.getTv_right_one(), showShareIcon ? View.VISIBLE : View.GONE);
            // Runs after article is assigned because onPageStart reads article.list_type.
            onPageStart();
            presenter.onSHWAnalyticsEvent(article, 0, null);
        } else {
            ViewUtils.showError(lv_loading, LoadingView.CODE_NOT_FOUND);
        }
    }

    /**
     * 嵌入页面开始
     */
    public void onPageStart() {
//        嵌入页面

        if (article.list_type == 107) {
            // start and builder are read in onPause; for other list types builder stays null and
            // onPause reports nothing.
            start = System.currentTimeMillis();
            builder = new NewsDetailPresenter().getSWBuilder("页面停留时长/阅读深度", "A0010", "ViewAppNewsDetail", "新闻详情页", article);
            builder.getParams().put("publishTime", NewsCommonUtils.displayTimeByMS(article.published_at));
            builder.getParams().put("newsSource", article.source);
            builder.getParams().put("newsType", NewsDetailPresenter.getNewsType(this, article));
            builder.getParams().put("author", article.author);
            ViewUtils.trackPageStart(builder);
        }
    }

    @OnClick({R2.id.itl_comment, R2.id.itl_collection, R2.id.itl_bottom_zan, R2.id.rtv_bottom_comment})
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int id = view.getId();
        if (id == R.id.itl_comment || id == R.id.rtv_say) {
            // Opening the comment list from itl_comment needs no login; the other branch requires
            // login with request code 0.
            if (id != R.id.itl_comment) {
//                评论
                if (!ViewUtils.checkLogin(this, 0)) return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", news_id);
            bundle.putString("STRING_KEY", title);
            bundle.putLong("INT_KEY", commentNum);
            // itl_comment opens the comment list, and any other id opens the reply screen; both
            // receive the id, title and comment count.
            JumpUtils.activityJump(this, id == R.id.itl_comment ? R.string.NewsDetailCommentActivity : R.string.NewsReplyNewsDetailActivity, bundle);
        } else if (id == R.id.itl_collection)//            收藏
            collectionOrZan(true);
        else if (id == R.id.itl_bottom_zan) {
//            点赞
            presenter.onSHWAnalyticsEvent(article, 2, null);
            collectionOrZan(false);
            new NewsDetailPresenter().onEvent("点击“点赞”", "A0021", "Support", "新闻详情页", article, null, null, null, "文章", null);
        } else if (view.getId() == R.id.rtv_bottom_comment) {
//            我说两句
            if (!ViewUtils.checkLogin(this, 3001)) return;
            // Login is required first; request 3001 brings this jump back through onActivityResult
            // with R.id.rtv_say.
            new NewsDetailPresenter().jump(this, article, id);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsFail(String msg, int errorCode) {
        // The returned timer is kept so onDestroy can cancel it.
        timer = NewsDetailPresenter.getNewsDetailFail(ll_bottom, lv_loading, errorCode, msg, news_id, this, true);
    }

    /**
     * 收藏或者点赞
     *
     * @param collection true 收藏  false 点赞
     */
    public void collectionOrZan(boolean collection) {
        if (collection) {
            if (!ViewUtils.checkLogin(this, 1001)) return;
            // Sends the current isKeep so the server can toggle it; the UI changes only in
            // newsCollectionSuccess.
            presenter.newsCollection(mRequest.id, isKeep);
        } else {
            presenter.newsZan(mRequest.id, liked);
            // Example: likeCount 5 and not liked shows 6 at once. A second tap still sends the
            // request but leaves the count unchanged.
            if (!liked) {
                likeCount++;
                NewsDetailPresenter.setZanNum(itl_bottom_zan, liked = true, likeCount);
            }
        }
    }

    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse result) {
//收藏成功
        ToastUtils.showSuccessToast(this, isKeep ? "取消收藏成功" : "收藏成功");
        NewsDetailPresenter.setBottomCollectionText(itl_collection, isKeep = !isKeep);
        new NewsDetailPresenter().onEvent(isKeep ? "点击“收藏”" : "取消“收藏”", isKeep ? "A0024" : "A0124", "Collect", "新闻详情页", article, null, null, isKeep ? "收藏" : "取消收藏", null, null);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String msg, int errorCode) {
        ToastUtils.show(this, msg);
    }


    Timer timer;
    public boolean isBottomAnim;

    @Override
    public void onAnimationIng(int from, int to, int now) {
        // The bottom animation is over once the current value reaches the end value.
        if (now == to)
            isBottomAnim = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues: 1001 retries the collect and 3001 continues to the reply
        // screen.
        if (resultCode == RESULT_OK)
            if (requestCode == 1001)
//                登录成功后进行收藏
                collectionOrZan(true);
            else if (requestCode == 3001)
                new NewsDetailPresenter().jump(this, article, R.id.rtv_say);
    }

    @Override
    public NewsDetailBean getBean() {
        return article;
    }

    StatisticsBuilder builder;
    long start;

    @Override
    protected void onPause() {
        super.onPause();
        if (builder != null) {
            // The read percentage is taken at every pause and stored in the builder before the
            // page end is reported with start.
            builder.getParams().put("readPercent", readPercent());
            ViewUtils.trackPageEnd(builder, NewsDetailWebActivity.this.start);
        }
    }

    public String readPercent() {
        return NewsDetailPresenter.readPercent(bwv_news_tab, scrollHeight);
    }

    int scrollHeight;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer left by a failed detail load.
        if (timer != null) timer.cancel();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resume sends event type 0 and onStop sends type 1; article is null until the first
        // successful load.
        presenter.onSHWAnalyticsEvent(article, 0, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onSHWAnalyticsEvent(article, 1, null);
    }
}
