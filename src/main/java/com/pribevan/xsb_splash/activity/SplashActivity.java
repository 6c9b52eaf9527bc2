/*
 * Runs the launch screen. initView lays out the logo area from app_splash_logoType and asks the
 * presenter for start-page data; the success or failure callback then stores the first entry in
 * splashBean and marks loading as finished. hideLaunchAndHandleResponse either sends the user to
 * the main screen or shows an image or cached video splash with a countdown, and the fade and
 * countdown steps arrive through the SplashView callbacks. Skipping, tapping a linked splash and
 * the end of the video all leave through presenter.turnMain, while an uncached video is fetched by
 * PreloadService in the background.
 */
package com.pribevan.xsb_splash.activity;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.video.VideoPreloader;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_splash.R;
import com.pribevan.xsb_splash.R2;
import com.pribevan.xsb_splash.bean.SplashBean;
import com.pribevan.xsb_splash.callback.AnimListener;
import com.pribevan.xsb_splash.callback.SplashView;
import com.pribevan.xsb_splash.presenter.SplashPresenter;
import com.pribevan.xsb_splash.response.SplashResponse;
import com.pribevan.xsb_splash.utils.AnimUtils;
import com.pribevan.xsb_splash.utils.ImageUtils;
import com.pribevan.xsb_splash.utils.StatisticsUtils;

import java.util.Locale;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {

    @BindView(R2.id.civ_ad_image) CircleImageView civ_ad_image;
    @BindView(R2.id.img_BottomTop) ImageView img_BottomTop;
    @BindView(R2.id.rl_splash) RelativeLayout rl_splash;
    //app图标
    @BindView(R2.id.civ_logo) ImageView civ_logo;
    @BindView(R2.id.rtv_app_title) RoundTextView rtv_app_title;
    @BindView(R2.id.rtv_app_slogan) RoundTextView rtv_app_slogan;
    //开屏图、logo和底部的父容器
    @BindView(R2.id.rl_launch) RelativeLayout rl_launch;
    //跳过按钮
    @BindView(R2.id.rtv_countdown) RoundTextView rtv_countdown;
    //预加载提示
    @BindView(R2.id.rtv_preload) RoundTextView rtv_preload;
    //底部的logo
    @BindView(R2.id.ll_bottom) LinearLayout ll_bottom;
    @BindView(R2.id.video_View) VideoPlayerView video_View;
    /**
     * Countdown label format; setCountDown fills it with whole seconds.
     */
    String jumpPlaceholder;
    /**
     * Holds the first start-page entry from a successful load, or null when none arrived. The
     * click handler, hideLaunchAndHandleResponse, loadSplashImg and initVideoView all read it.
     */
    public SplashBean splashBean;
    /**
     * isVideo is set in hideLaunchAndHandleResponse from start_page_type 2 and decides whether
     * stopVideo touches the player.
     */
    public boolean isNews_CommunityVideoActivity, isVideo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        jumpPlaceholder = getString(R.string.splash_jump_main);
        super.onCreate(savedInstanceState);
        isNews_CommunityVideoActivity = this.getResources().getBoolean(R.bool.isNews_CommunityVideoActivity);
        // When this activity is not the root of its task, the splash is skipped and the main
        // screen is opened. If no presenter exists yet, the activity just finishes.
        if (!isTaskRoot()) {
            if (presenter != null) {
                presenter.turnMain(false, false);
            } else {
                finish();
            }
            return;
        }
    }

    @Override
    public int layoutId() {
        return R.layout.splash_activity_main;
    }

    @Override
    public void setStatusBarTextColor() {
        StatusBarUtils.bottomUIMenuVisibility(this, true);
    }

    @Override
    public void initView(SplashPresenter splashPresenter) {
        // logoType 2 shows only the enlarged app logo, 3 hides the whole launch container and
        // shows only the bottom logo strip, and 4 shows both the logo and the bottom strip. Any
        // other value keeps the layout as inflated.
        int logoType = this.getResources().getInteger(R.integer.app_splash_logoType);
        if (logoType == 2) {
            rtv_app_title.setVisibility(View.GONE);
            rtv_app_slogan.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = civ_logo.getLayoutParams();
            // WRAP_CONTENT lets the logo take the image's own size instead of the size set in the
            // layout.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            civ_logo.setLayoutParams(layoutParams);
            civ_logo.setImageResource(R.mipmap.app_splash_logo);

            ll_bottom.setVisibility(View.GONE);
        } else if (logoType == 3) {
            rtv_app_title.setVisibility(View.GONE);
            rtv_app_slogan.setVisibility(View.GONE);
            civ_logo.setVisibility(View.GONE);
            rl_launch.setVisibility(View.GONE);

            ll_bottom.setVisibility(View.VISIBLE);
        } else if (logoType == 4) {
            rtv_app_title.setVisibility(View.GONE);
            rtv_app_slogan.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = civ_logo.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            civ_logo.setLayoutParams(layoutParams);
            civ_logo.setImageResource(R.mipmap.app_splash_logo);

            ll_bottom.setVisibility(View.VISIBLE);
        }
        // Its results reach this activity through the MvpNetResult methods below.
        splashPresenter.getSplash();
    }

    @OnClick({R2.id.rtv_countdown, R2.id.view_tran})
    public void onClick(View v) {
        if (v.getId() == R.id.rtv_countdown) {//跳过
            // Skip goes to the main screen and stops the video if one is playing.
            presenter.turnMain(true, true);
            stopVideo();
            StatisticsUtils.onEvent(StatisticsUtils.getBuilder("点击闪屏页“跳过”按钮", "100003", "AppTabClick", "启动页").put("clickTabName", "跳过"));
        } else if (v.getId() == R.id.view_tran) {//点击开屏
            // A tap with no link only logs the event. With a link, the main screen is opened first
            // and then the link is opened through JumpUtils.
            if (!TextUtils.isEmpty(splashBean.url)) {
                presenter.turnMain(true, false);
                JumpUtils.activityJump(this, splashBean.url);
            }
            StatisticsUtils.onEvent(StatisticsUtils.getBuilder("点击闪屏页图片（包含有链接和无链接）", "100004", "AppContentClick", "启动页")
                    .put("newsID", splashBean.mlf_id)
                    .put("selfNewsID", splashBean.id)
                    .put("newsTitle", splashBean.title)
                    .put("objectType", "启动页封面图")
                    .put("puburl", splashBean.url));
        }
    }

    public void stopVideo() {
        if (isVideo) {
            video_View.stop();
        }
    }

    @MvpNetResult(netRequestCode = 1)
    @CallSuper
    public void loadSplashSuccess(SplashResponse splashRes) {
        // Loading is marked finished before the body is read, so the presenter can proceed even
        // when the list is empty.
        presenter.setLoadOver(true);
        if (splashRes != null && splashRes.app_start_page_list != null && splashRes.app_start_page_list.size() > 0) {
            // Only the first entry is used; with a null or empty list, splashBean stays null and
            // the user goes straight to the main screen.
            splashBean = splashRes.app_start_page_list.get(0);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @CallSuper
    public void loadSplashFail(String msg, int code) {
        // Failure only marks loading finished. splashBean stays null, which
        // hideLaunchAndHandleResponse treats as no data.
        presenter.setLoadOver(true);
    }

    @Override
    public void hideLaunchAndHandleResponse() {
        if (splashBean == null) {//没数据
            presenter.hideLaunchAndTurnMain(true, true);
        } else {
            // start_page_type 2 means video; every other value is treated as an image.
            isVideo = splashBean.start_page_type == 2;
            // A video entry needs video_url and an image entry needs pic_url; otherwise the entry
            // is skipped as invalid.
            if ((isVideo && TextUtils.isEmpty(splashBean.video_url)) || (!isVideo && TextUtils.isEmpty(splashBean.pic_url))) {//数据无效
                presenter.hideLaunchAndTurnMain(true, true);
            } else {
                if (!isVideo) {//图片
                    presenter.hideLaunchAndShowSplash(false);
                    presenter.setSplashCountDownTime(splashBean.duration);
                    loadSplashImg();
                } else {//视频
                    // A video plays only if the preloader reports it fully cached (progress 100).
                    // Otherwise it is downloaded in the background and this launch goes straight
                    // to the main screen.
                    if (VideoPreloader.getInstance().getProgress(this, splashBean.video_url) < 100) {//视频没缓存
                        startPreloadService(splashBean.video_url);
                        presenter.hideLaunchAndTurnMain(true, true);
                    } else {
                        presenter.hideLaunchAndShowSplash(true);
                        presenter.setSplashCountDownTime(splashBean.duration);
                        video_View.setVisibility(View.VISIBLE);
                        civ_ad_image.setVisibility(View.GONE);

                        // isVideoFullScreen hides the bottom logo strip so the video can use the
                        // whole screen.
                        if (this.getResources().getBoolean(R.bool.isVideoFullScreen)) {
                            ll_bottom.setVisibility(View.GONE);
                        } else {
                            ll_bottom.setVisibility(View.VISIBLE);
                        }
                        initVideoView();
                    }
                }
            }
        }
    }

    @Override
    public void setCountDown(long countdown) {
        // Integer division drops the remainder: 3999 ms shows 3, and 999 ms shows 0.
        rtv_countdown.setText(String.format(Locale.CHINESE, jumpPlaceholder, countdown / 1000));
    }

    @Override
    public void hideLaunch(float alpha, boolean isAnim) {
        if (isAnim) {
            // Only a container that is still visible is changed, so a container hidden in initView
            // (logoType 3) stays hidden.
            if (isRl_launchVisibility()) {
                rl_launch.setAlpha(alpha);
            }
        } else {
            if (isRl_launchVisibility()) {
                rl_launch.setVisibility(View.GONE);
            }
        }
    }

    public boolean isRl_launchVisibility() {
        return rl_launch.getVisibility() == View.VISIBLE;
    }

    @SuppressLint("NewApi")
    @Override
    public void loadSplashImg() {
        video_View.setVisibility(View.GONE);
        civ_ad_image.setVisibility(View.VISIBLE);
        // The listener returns false in both branches, so Glide still sets the image or error
        // drawable on the view itself.
        ImageUtils.loadADImage(this, splashBean.pic_url, civ_ad_image, 0, new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // img_BottomTop appears only after the splash image is ready, fading in from alpha
                // 0 to 1.
                img_BottomTop.setVisibility(View.VISIBLE);
                AnimUtils.createValueAnim(0, 1, 100, new AnimListener<Float>() {
                    @Override
                    public void onUpdate(Float alpha) {
                        img_BottomTop.setAlpha(alpha);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd() {
                    }
                });
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }
        });
    }

    private void initVideoView() {
        video_View.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onStateChanged(int playbackState, VideoPlayerView instance) {
                // Reaching the end of the video leaves the splash the same way the skip button
                // does.
                if (playbackState == VideoPlayerView.STATE_END) {
                    presenter.turnMain(true, true);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException e, VideoPlayerView instance) {
            }

            @Override
            public void onFirstFrameRendered(VideoPlayerView instance) {
            }
        });
        // The video plays once, with no controls and no bottom progress bar.
        video_View.setLoop(false);
        video_View.setNeverShowControl(true);
        video_View.getExo_bottom_progress().setVisibility(View.GONE);
        video_View.getPlayerControlView().setBottomProgressHeight(0);
        video_View.getPlayerControlView().setBottomProgressEnable(false);
        // Without a player the URL is loaded and played; otherwise the existing player is reused
        // instead of loading the URL again.
        if (video_View.getPlayer() == null) {
            video_View.play(splashBean.video_url);
        } else {
            video_View.play(!video_View.isPlaying());
        }
    }

    @Override
    public void showCountDownTimer(boolean showCountDownTimer, boolean showVideoPreload) {
        // The preload hint shows only together with the countdown, and only when showVideoPreload
        // is set.
        if (showCountDownTimer) {
            rl_splash.setVisibility(View.VISIBLE);
            this.rtv_countdown.setVisibility(View.VISIBLE);
            rtv_preload.setVisibility(showVideoPreload ? View.VISIBLE : View.GONE);
        } else {
            rl_splash.setVisibility(View.GONE);
            this.rtv_countdown.setVisibility(View.GONE);
            rtv_preload.setVisibility(View.GONE);

        }
    }

    @Override
    public void showSplash(float alpha, boolean isVideoSplash) {
        // Fades in whichever of the two splash views loadSplashImg or hideLaunchAndHandleResponse
        // made visible.
        if (isVideoSplash) {
            video_View.setAlpha(alpha);
        } else {
            civ_ad_image.setAlpha(alpha);
        }
    }

    @Override
    public void hideSplash(float alpha, boolean isAnim) {
        // isAnim fades the countdown area and the bottom strip by alpha; otherwise both are
        // removed at once.
        if (isAnim) {
            rl_splash.setAlpha(alpha);
            ll_bottom.setAlpha(alpha);
        } else {
            rl_splash.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the video player whenever the activity is destroyed.
        video_View.release();
        super.onDestroy();
    }

    /**
     * The extra key must match the one PreloadService reads.
     */
    public void startPreloadService(String url) {
        Intent intent = new Intent(this, PreloadService.class);
        intent.putExtra("SplashPreloadUrl", url);
        startService(intent);
    }

    /**
     * IntentService runs onHandleIntent on a worker thread and stops itself when its queue is
     * empty, so the download does not block the UI.
     */
    public static class PreloadService extends IntentService {

        public PreloadService() {
            super("PreloadService");
        }

        @Override
        protected void onHandleIntent(@Nullable Intent intent) {
            String url = intent.getStringExtra("SplashPreloadUrl");
            // Caches the video, so a later launch finds progress 100 and plays it.
            VideoPreloader.getInstance().preload(this, url);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }

    /**
     * Left empty so Back cannot leave the splash; it ends only through the turnMain paths.
     */
    @Override
    public void onBackPressed() {
    }
}
