/*
 * Shows a video article: when the detail loads, a video card is inflated from a stub, given a
 * cover image and bound to the player in the shared NewsVideoManager singleton. Scrolling the web
 * view toggles a floating title (rtv_video_title). When the card is attached and the web view's
 * top is at least 280 px, or videoTop is not positive, the title hides and playback resumes;
 * otherwise the title shows and the video pauses. Tapping the title smooth-scrolls the list and
 * then starts or resumes the video. onResume and onPause repeat the resume and the pause and
 * register and unregister a network receiver, and onDestroy resets the shared manager only if its
 * card belongs to this activity.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ScreenUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.widget.LinearSmoothScroller;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.NewsDetailHost;
import com.pribevan.xsb_news_common.NewsVideoManager;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public class NewsDetailVideoActivity<P> extends NewsDetailActivity implements NewsDetailHost {
    @BindView(R2.id.rtv_video_title)
    TextView rtv_video_title;
    ImageView civ_videoImg;
    FrameLayout cardView;
    /**
     * Process-wide singleton, so other pages may hold its player and card.
     */
    NewsVideoManager manager;
    ViewGroup decorView;
    protected BroadcastReceiver networkChangeReceiver;
    /**
     * Whether the player was playing at the last pause, so a resume restarts only what was
     * playing.
     */
    boolean isPlayingBeforePause;
    /**
     * Set by the card's attach listener; false before the card is inflated.
     */
    boolean isAttachToWindow = false;
    /**
     * Top of the web view's visible rect, recorded on every global layout.
     */
    int videoTop;

    @Override
    public void initView(NewsDetailPresenter detailPresenter) {
        super.initView(detailPresenter);
        // Taken after the parent's setup; the lifecycle and click methods use it.
        manager = NewsVideoManager.getInstance();
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse response) {
        super.getNewsDetailSuccess(response);
        if (response != null && response.article != null) {
            // pageType 2 is set only after the parent has handled the response.
            response.article.pageType = 2;
        }
    }

    @Override
    public void initVideoView(ViewStub viewStub, NewsDetailResponse response) {
        // Without an article nothing is inflated, and cardView and civ_videoImg stay null.
        if (response.article == null) {
            return;
        }
        decorView = (ViewGroup) getWindow().getDecorView();
        cardView = (FrameLayout) viewStub.inflate();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // The card spans the screen minus both side margins, and its height is the width times the
        // ratio; a 1080 px screen with 30 px margins and a 0.5625 ratio gives 1020 by 573 px.
        int viewWidth = (int) (screenWidth - getResources().getDimension(R.dimen.news_detail_video_marginLeftRight) * 2);
        int viewHeight = (int) (viewWidth * getResources().getFraction(R.fraction.news_video_height_width_ratio, 1, 1));
        ViewGroup.LayoutParams viewLayoutParams = cardView.getLayoutParams();
        viewLayoutParams.width = viewWidth;
        viewLayoutParams.height = viewHeight;
        cardView.setLayoutParams(viewLayoutParams);
        civ_videoImg = cardView.findViewById(R.id.civ_videoImg);
        // The first list picture is the cover, or null when there is none.
        GlideAppUtils.disPlay(this, response.article.list_pics == null || response.article.list_pics.size() == 0 ? null : response.article.list_pics.get(0), civ_videoImg);
        // Binds civ_videoImg as the play control, which is why onClick calls performClick on it to
        // start playback.
        manager.bindPlayButton(civ_videoImg, shareBean, response.article.video_url, response.article.doc_title, response.article.video_size, decorView, viewWidth, viewHeight, 0, false, getPlayStateListener());
        final Rect visibleRect = new Rect();
        // Tracks whether the card is in the window; the scroll check reads this flag.
        cardView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                isAttachToWindow = true;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isAttachToWindow = false;
            }
        });
        if (getWebView() != null) {
            getWebView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getWebView().getGlobalVisibleRect(visibleRect);
                    videoTop = visibleRect.top;
                }
            });
            getWebView().getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    getWebView().getGlobalVisibleRect(visibleRect);
                    // The visibility checks make each switch happen once per transition, not on
                    // every scroll event.
                    if (isAttachToWindow && (visibleRect.top >= 280 || videoTop <= 0)) {
                        if (rtv_video_title.getVisibility() == View.VISIBLE) {
                            rtv_video_title.setVisibility(View.GONE);
                            playState(false);
                        }
                    } else {
                        if (rtv_video_title.getVisibility() != View.VISIBLE) {
                            rtv_video_title.setVisibility(View.VISIBLE);
                            playState(true);
                        }
                    }
                }
            });
        }
        rtv_video_title.setText(response.article.doc_title);
        rtv_video_title.setOnClickListener(this);
    }

    /**
     * A pause records isPlaying and then pauses through the manager; a resume restarts only if the
     * player was playing then. Both do nothing while the manager holds no player.
     */
    private void playState(boolean isPause) {
        if (isPause) {
            if (manager.videoPlayer != null) {
                isPlayingBeforePause = manager.videoPlayer.isPlaying();
                manager.pause();
            }
        } else {
            if (manager.videoPlayer != null && isPlayingBeforePause) {
                manager.videoPlayer.play();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rtv_video_title && xrv_newsDetail != null) {
            // Smooth-scrolls the list; the video starts only when the scroll stops.
            xrv_newsDetail.getLayoutManager().startSmoothScroll(LinearSmoothScroller.getScroller(this, new LinearSmoothScroller.ScrollerListener() {
                @Override
                public void onStop() {
                    // With no player yet, clicking the cover starts one; if a player exists and
                    // its path allows full screen it plays directly, otherwise the cover click
                    // runs instead.
                    if (manager.videoPlayer == null) {
                        civ_videoImg.performClick();
                    } else {
                        String path = manager.videoPlayer.getPath();
                        if (NewsVideoManager.getInstance().isFullScreenAllowed(path)) {
                            manager.videoPlayer.play();
                        } else {
                            civ_videoImg.performClick();
                        }
                    }
                }
            }));
        }
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String message, int code) {
        super.getNewsDetailFail(message, code);
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse baseResponse) {
        super.newsCollectionSuccess(baseResponse);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String message, int code) {
        super.newsCollectionFail(message, code);
    }

    @Override
    public void onBackPressed() {
        // The manager gets the back press first, and the activity closes only when the manager
        // does not consume it.
        if (!NewsVideoManager.getInstance().handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on every resume and unregistered in onPause; playState(false)
        // resumes only if the player was playing at the last pause.
        networkChangeReceiver = manager.registerNetReceiver(this);
        playState(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d("------------onPause------->");
        playState(true);
        try {
            if (networkChangeReceiver != null) {
                unregisterReceiver(networkChangeReceiver);
            }

        } catch (Exception e) {
        }
        // Page time tracking ends here when builder is set.
        if (builder != null) {
            ViewUtils.trackPageEnd(builder, start);
        }
    }

    @Override
    protected void onDestroy() {
        if (manager != null) {
            if (manager.videoCard != null) {
                ViewParent parent = manager.videoCard.getParent();
                // State is reset, and the player let go, only when the card still belongs to this
                // activity. The shared manager may already hold a card for another page.
                if (parent instanceof View && ((View) parent).getContext() == this) {
                    manager.resetState();
                    manager.videoPlayer = null;
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The tracking event is filled from the loaded article's fields, so article must be non-null.
     */
    public void onEvent(String eventKey, String eventCode, String clickButtonType) {
        ViewUtils.trackEvent(ViewUtils.createEvent(eventKey, eventCode, "VideoPlayer", "视频页面")
                .put("newsID", article.mlf_id)
                .put("selfNewsID", article.id)
                .put("newsTitle", article.doc_title)
                .put("selfChannelID", article.channel_id)
                .put("channelName", article.channel_name)
                .put("clickButtonType", clickButtonType)
                .addProperty(null, "se_objectType", "C21"));
    }

    /**
     * Returns null, so bindPlayButton gets no listener unless a subclass overrides this.
     */
    public NewsVideoManager.VideoPlayStateListener getPlayStateListener() {
        return null;
    }
}
