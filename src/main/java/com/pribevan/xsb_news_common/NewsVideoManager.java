/*
 * Runs one shared video card for news pages, moving it between the tapped preview's container for
 * windowed play and the activity's decor view for full-screen play. bindPlayButton stores each
 * video's data as tags on a preview image. A tap reads the tags back, rebuilds the card through
 * setupVideoView, installs the player callbacks, and then either plays the video or shows the
 * mobile-data notice. Player callbacks, the connectivity receiver and the overlay buttons all
 * switch the card's overlay through updateViewState. The singleton also keeps the full-screen flag
 * and the last progress of each URL, so a later play can resume.
 */
package com.pribevan.xsb_news_common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.HashMap;
import java.util.Map;

public class NewsVideoManager {
    /**
     * Inflated once by setupVideoView and reused for every later video; it is null until the first
     * tap, and its parent decides whether it is shown at all.
     */
    public CardView videoCard;
    /**
     * Created lazily by getInstance; the listeners below reach the card and player through this
     * static reference.
     */
    @SuppressLint("StaticFieldLeak")
    private static NewsVideoManager instance;
    /**
     * Set to null on every preview tap, so setupVideoView looks the player up in the card again
     * and installs its visibility listener once more.
     */
    public VideoPlayerView videoPlayer;
    public CircleImageView playButton;
    public RoundTextView titleView, msgView, continueView, errorView;
    LinearLayout completeLayout, extraLayout;
    /**
     * Changed only by toggleFullScreen, which flips it, and by resetState, which clears it;
     * updateViewState and the placement calls read it to pick the current mode.
     */
    private boolean isFullScreen = false;

    private CircleImageView backButton;
    /**
     * Size in bytes of the current video, stored by setupVideoView and formatted into the
     * mobile-data notice by showTrafficHint.
     */
    public long trafficSize;
    private View shareWeixinView;
    private View shareFriendView;
    private View shareQQView;
    private View shareQzoneView;
    private View shareDingdingView;
    /**
     * Last reported progress for each video path; an entry is removed once progress reaches the
     * duration, so a finished video starts over.
     */
    private Map<String, Long> playPositions = new HashMap<>();

    /**
     * Returns the receiver so the caller can later pass it to unregisterReceiver on the same
     * activity.
     */
    public BroadcastReceiver registerNetReceiver(final NewsDetailHost host) {
        Activity activity = host.getActivity();
        // 注册网络状态改变监听
        BroadcastReceiver netReceiver = createNetReceiver(host);
        activity.registerReceiver(netReceiver, createNetworkFilter());
        return netReceiver;
    }

    /**
     * Matches only connectivity changes; the receiver works out the network type itself on each
     * broadcast.
     */
    public static IntentFilter createNetworkFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return filter;
    }

    public interface VideoPlayStateListener {
        boolean onPlayStateChange(int playerState, VideoPlayerView videoPlayerView);
    }

    private BroadcastReceiver createNetReceiver(final NewsDetailHost host) {
        return new BroadcastReceiver() {
            // Makes each receiver ignore the first broadcast it gets after registration, so
            // registering does not toast or change playback.
            boolean skip = true;
            int wifiInRow;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (skip) {
                    skip = false;
                    return;
                }
                // Types 1, 2 and 3 are the only values networkTypeName names, so any other type
                // gives null and the check below stops there.
                int networkType = NetworkUtils.getNetworkType(context);
                String netName = networkTypeName(networkType);
                LogUtils.d("-----------当前网络----->" + netName + "------>" + context);
                // Acts only while the card is attached, a player exists and the broadcast reached
                // the same activity that registered it, so a receiver left on another page leaves
                // the shared card alone.
                if (!TextUtils.isEmpty(netName) && videoCard != null && videoCard.getParent() != null && instance.videoPlayer != null && host.getActivity() == context) {
                    // wifiInRow counts wi-fi broadcasts in a row, and any other type resets it to 0.
                    // With wi-fi, wi-fi, wi-fi the count goes 1, 2, 3, so only the first one
                    // toasts.
                    if (networkType == 1) {
                        wifiInRow++;
                    } else {
                        wifiInRow = 0;
                    }
                    // Mobile broadcasts reset the count to 0 and so always toast; only repeated
                    // wi-fi broadcasts are silenced.
                    if (wifiInRow < 2) {
                        ToastUtils.show(host.getActivity(), String.format("切换至%s", netName));
                    }
                    // On mobile data the notice replaces playback, because updateViewState(5)
                    // inside showTrafficHint stops the player.
                    if (networkType == 2 || networkType == 3) {//流量状态
                        setOverlayColor(context.getResources().getColor(R.color.xsb_videoBg));
                        showTrafficHint();
                    } else if ((networkType == 1 && (extraLayout != null && extraLayout.getVisibility() == View.VISIBLE))//流量-->wi-fi
                            || (errorView != null && errorView.getVisibility() == View.VISIBLE)) {
                        updateViewState(0);
                        videoPlayer.play();
                    }
                }
            }
        };
    }

    /**
     * Does nothing while there is no player or overlay frame, so callers need no checks of their
     * own.
     */
    public void setOverlayColor(int color) {
        if (videoPlayer != null && videoPlayer.getOverlayFrameLayout() != null) {
            videoPlayer.getOverlayFrameLayout().setBackgroundColor(color);
        }
    }

    /**
     * Types 2 and 3 share one name, so the toast and the notice treat them the same; any other
     * type returns null.
     */
    private String networkTypeName(int networkType) {
        switch (networkType) {
            case 1:
                return "wi-fi";
            case 2:
            case 3:
                return "流量";
            default:

        }
        return null;
    }

    public void pause() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    /**
     * Clears full-screen mode without toggling it back, so no orientation or icon change runs; the
     * card is only detached and its player released.
     */
    public void resetState() {
        isFullScreen = false;
        instance.stopAndRemove();
    }


    /**
     * The constructor is private, so this lazy creation is the only source of the instance.
     */
    public static NewsVideoManager getInstance() {
        if (instance == null)
            instance = new NewsVideoManager();
        return instance;
    }

    private NewsVideoManager() {
    }

    /**
     * Prepares the shared card for one video: it builds the views once, detaches the card, binds
     * URL-specific tags and listeners, and releases the previous playback. The card stays detached
     * until placeVideoView adds it again.
     */
    private void setupVideoView(ViewGroup parent, final Context context, String videoTitle, long videoSize, String url, UMengToolsInit.ShareBean shareBean) {
        if (videoCard == null) {
            // The card outlives the page, so it is not tied to the page's activity.
            LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
            // parent supplies layout params for the inflated root without attaching it;
            // placeVideoView attaches the card later.
            videoCard = (CardView) inflater.inflate(R.layout.news_layout_news_detail_video, parent, false);
            backButton = (CircleImageView) videoCard.findViewById(R.id.civ_videoBack);
            // Goes through the same control listener as the full-screen button, so in full screen
            // this back button leaves full screen the same way.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (videoPlayer != null) {
                        VideoPlayerView.ControlClickListener listener = videoPlayer.getOnControlClickListener();
                        if (listener != null) {
                            listener.onControlClick(videoPlayer.getImg_full(), VideoPlayerView.CLICK_FULL_SCREEN);
                        }
                    }
                }
            });
            titleView = (RoundTextView) videoCard.findViewById(R.id.rtv_videoTitle);
            completeLayout = (LinearLayout) videoCard.findViewById(R.id.ll_complete);
            extraLayout = (LinearLayout) videoCard.findViewById(R.id.ll_extra);
            msgView = (RoundTextView) videoCard.findViewById(R.id.rtv_msg);
            continueView = (RoundTextView) videoCard.findViewById(R.id.rtv_continue);
            playButton = (CircleImageView) videoCard.findViewById(R.id.civ_play);
            NewsCommonUtils.setVisibility(playButton, View.GONE);
            errorView = (RoundTextView) videoCard.findViewById(R.id.rtv_error);
            shareWeixinView = videoCard.findViewById(R.id.itl_share_weiXin);
            shareFriendView = videoCard.findViewById(R.id.itl_share_friend);
            shareQQView = videoCard.findViewById(R.id.itl_share_QQ);
            shareQzoneView = videoCard.findViewById(R.id.itl_share_qqzone);
            shareDingdingView = videoCard.findViewById(R.id.itl_share_dingding);

        }

        // Detaching here makes the next placeVideoView add the card and run its fade-in, even if
        // it returns to the same container.
        if (videoCard.getParent() != null) {
            ((ViewGroup) videoCard.getParent()).removeView(videoCard);
        }
        // Usually true, because each tap has set videoPlayer to null; the full-screen image gets
        // the new URL here because the control listener reads it from that tag.
        if (videoPlayer == null) {
            videoPlayer = (VideoPlayerView) videoCard.findViewById(R.id.pv_playerView);
            videoPlayer.setReleaseOnDetach(false);
            videoPlayer.getImg_full().setTag(R.id.videoUrl, url);
            // In full screen the title and back button follow the controller's visibility; when
            // windowed they stay hidden whatever the controller does.
            videoPlayer.getPlayerControlView().setVisibilityListener(new PlayerControlView.VisibilityListener() {
                @Override
                public void onVisibilityChange(int visibility) {
                    if (!isWindowed()) {
                        NewsCommonUtils.setVisibility(titleView, visibility);
                        NewsCommonUtils.setVisibility(backButton, visibility);
                    } else {
                        NewsCommonUtils.setVisibility(titleView, View.GONE);
                        NewsCommonUtils.setVisibility(backButton, View.GONE);
                    }
                }
            });
        }
        // The retry, continue and play buttons are shared by every video, so their URL tags are
        // reset on every setup and a click always replays the latest video.
        continueView.setTag(R.id.videoUrl, url);
        errorView.setTag(R.id.videoUrl, url);
        playButton.setTag(R.id.videoUrl, url);
        // One listener serves the share items and the overlay buttons; context is cast to Activity
        // for sharing, so the container's context has to be an activity.
        View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                int id = view.getId();
                if (id == R.id.itl_share_weiXin) {
                    shareFromView((Activity) context, view, PlatformType.WEIXIN);

                } else if (id == R.id.itl_share_friend) {
                    shareFromView((Activity) context, view, PlatformType.WEIXIN_CIRCLE);

                } else if (id == R.id.itl_share_QQ) {
                    shareFromView((Activity) context, view, PlatformType.QQ);

                } else if (id == R.id.itl_share_qqzone) {
                    shareFromView((Activity) context, view, PlatformType.QZONE);

                } else if (id == R.id.itl_share_dingding) {
                    shareFromView((Activity) context, view, PlatformType.DINGDING);

                } else if (id == R.id.rtv_continue) {
                    setOverlayColor(videoPlayer.getResources().getColor(R.color.xsb_videoBg));
                    // Continue and retry pass -100, so playVideo resumes from this URL's saved
                    // position, or from the start if none is saved.
                    playVideo((String) view.getTag(R.id.videoUrl), true, -100L);

                } else if (id == R.id.rtv_error) {
                    setOverlayColor(videoPlayer.getResources().getColor(R.color.xsb_videoBg));
                    playVideo((String) view.getTag(R.id.videoUrl), true, -100L);

                } else if (id == R.id.civ_play) {
                    setOverlayColor(videoPlayer.getResources().getColor(R.color.xsb_videoBg));
                    // The overlay play button also passes -100 and resumes from the saved
                    // position.
                    playVideo((String) view.getTag(R.id.videoUrl), false, -100L);
                }
            }
        };
        shareWeixinView.setOnClickListener(shareClickListener);
        shareFriendView.setOnClickListener(shareClickListener);
        shareQQView.setOnClickListener(shareClickListener);
        shareQzoneView.setOnClickListener(shareClickListener);
        shareDingdingView.setOnClickListener(shareClickListener);

        shareWeixinView.setTag(R.id.shareBean, shareBean);
        shareFriendView.setTag(R.id.shareBean, shareBean);
        shareQQView.setTag(R.id.shareBean, shareBean);
        shareQzoneView.setTag(R.id.shareBean, shareBean);
        shareDingdingView.setTag(R.id.shareBean, shareBean);

        continueView.setOnClickListener(shareClickListener);
        errorView.setOnClickListener(shareClickListener);
        playButton.setOnClickListener(shareClickListener);


        // The notice text is also rebuilt from this value later in showTrafficHint, so both places
        // show the same size.
        trafficSize = videoSize;
        msgView.setText(String.format("播放会产生%s流量", Formatter.formatFileSize(context, videoSize)));
        titleView.setText(videoTitle);
        // Releases whatever the shared player held for the previous video before the new one is
        // played.
        releasePlayer();
        // Each share item is shown only if the sharing tool reports the platform as supported on
        // this device.
        NewsCommonUtils.setVisibility(shareWeixinView, UMengTools.isSupported(context, PlatformType.WEIXIN, null) ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(shareFriendView, UMengTools.isSupported(context, PlatformType.WEIXIN_CIRCLE, null) ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(shareQQView, UMengTools.isSupported(context, PlatformType.QQ, null) ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(shareQzoneView, UMengTools.isSupported(context, PlatformType.QZONE, null) ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(shareDingdingView, UMengTools.isSupported(context, PlatformType.DINGDING, null) ? View.VISIBLE : View.GONE);

    }

    /**
     * Moves the card into newParent with the given size and top margin; -1 is MATCH_PARENT, so
     * (-1, -1, 0) fills the decor view in full screen. The fade-in runs only when the card is
     * newly added.
     */
    private void placeVideoView(ViewGroup oldParent, ViewGroup newParent, int width, int height, int marginTop) {
        // indexOfChild gives -1 when the card is absent, so the card is removed from oldParent
        // only when it sits there above index 0.
        if (oldParent != null && oldParent.indexOfChild(videoCard) > 0) {
            oldParent.removeView(videoCard);
        }
        // If newParent already holds the card above index 0, only the layout params change and no
        // animation runs, so a repeated STATE_PLAY callback does not flash the card.
        if (newParent != null && newParent.indexOfChild(videoCard) > 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoCard.getLayoutParams();
            lp.width = width;
            lp.height = height;
            lp.topMargin = marginTop;
            videoCard.setLayoutParams(lp);
            return;
        }
        // With a null newParent the card is not added, but its layout params are still updated
        // below.
        if (newParent != null) {
            newParent.addView(videoCard);
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoCard.getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.topMargin = marginTop;
        videoCard.setLayoutParams(lp);
        // Any running animation is cancelled first so the fade-in always starts fresh.
        if (newParent != null) {
            Animation oldAnimation = videoCard.getAnimation();
            if (oldAnimation != null) {
                oldAnimation.cancel();
            }
            videoCard.clearAnimation();
            Animation inAnimation = AnimationUtils.loadAnimation(newParent.getContext(), R.anim.news_video_alpha_in);
            videoCard.setAnimation(inAnimation);
            inAnimation.start();
        }
    }

    private void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    /**
     * Resets the overlay to the playing state, starts the URL, and then hands the player a start
     * position if one applies.
     */
    private void playVideo(String videoUrl, boolean complete, long defaultPosition) {
        if (complete) {
            updateViewState(0);
            if (videoPlayer != null)
                videoPlayer.play(videoUrl);
        } else {
            updateViewState(0);
            if (videoPlayer != null)
                videoPlayer.play(videoUrl);
        }
        // -100 means: resume from the saved position of this url
        if (defaultPosition == -100L) {
            defaultPosition = getSavedPosition(videoUrl);
        }
        // A position reaches the player's call only if it is positive; -1 from getSavedPosition
        // (no entry) and 0 both skip it.
        if (defaultPosition > 0 && videoPlayer != null && videoPlayer.getPlayer() != null) {
            videoPlayer.getPlayer().a(defaultPosition);
        }
    }

    /**
     * Every check below reads isFullScreen before it is flipped at the end, so the branches,
     * icons, UI visibility and orientation all follow the direction of this toggle.
     */
    private void toggleFullScreen(final BaseActivity activity, ViewGroup fromParent, int originWidth, int originHeight, int originMarginTop, String videoUrl) {
        ViewGroup rootParent = (ViewGroup) activity.getWindow().getDecorView();
        if (!isFullScreen) {//由窗口到全屏
            // Entering full screen moves the card from the preview's container to the decor view,
            // filling it with a top margin of 0.
            NewsVideoManager.instance.placeVideoView(fromParent, rootParent, -1, -1, 0);
            NewsCommonUtils.setVisibility(titleView, View.VISIBLE);
            NewsCommonUtils.setVisibility(backButton, View.VISIBLE);
        } else {//由全屏到窗口
            // A video whose URL carries ISHS=S is stopped and removed on leaving full screen
            // instead of returning to the page.
            if (!isFullScreenAllowed(videoUrl)) {
                stopAndRemove();
            } else {
                NewsVideoManager.instance.placeVideoView(rootParent, fromParent, originWidth, originHeight, originMarginTop);
            }
            NewsCommonUtils.setVisibility(titleView, View.GONE);
            NewsCommonUtils.setVisibility(backButton, View.GONE);
        }
        if (videoPlayer != null) {
            PlayerControlView controlView = videoPlayer.getPlayerControlView();
            if (controlView != null) {
                ImageView full = videoPlayer.getImg_full();
                ImageView overlayFull = videoPlayer.getImg_overlayFull();
                if (overlayFull != null) {
                    // Entering full screen shows the close icon for ISHS=S videos and the
                    // small-screen icon for the rest; leaving full screen shows the full-screen
                    // icon.
                    overlayFull.setImageResource(!isFullScreen ? (!isFullScreenAllowed(videoUrl) ? R.mipmap.app_navigation_icon_close_white : R.mipmap.newsdetailspage_video_icon_smallscreen) : R.mipmap.newsdetailspage_video_icon_fullscreen);
                }
                full.setImageResource(!isFullScreen ? (!isFullScreenAllowed(videoUrl) ? R.mipmap.app_navigation_icon_close_white : R.mipmap.newsdetailspage_video_icon_smallscreen) : R.mipmap.newsdetailspage_video_icon_fullscreen);
                controlView.requestLayout();
            }
        }
        // Passes true when entering full screen and false when leaving, because the flag has not
        // been flipped yet.
        StatusBarUtils.bottomUIMenuVisibility(activity, !isFullScreen);
        // ISHS=S videos never change orientation; the others switch to sensor landscape on
        // entering full screen and back to portrait on leaving.
        if (isFullScreenAllowed(videoUrl)) {
            activity.setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        isFullScreen = !isFullScreen;

    }

    private boolean isWindowed() {
        return !isFullScreen;
    }

    /**
     * Example: a URL ending in ?ISHS=S gives false; a URL without ISHS, or with any other value,
     * gives true.
     */
    public boolean isFullScreenAllowed(String videoUrl) {
        Uri uri = Uri.parse(videoUrl);
        return !"S".equals(uri.getQueryParameter("ISHS"));
    }


    /**
     * Each call adds a listener to parent; detaching any container other than the card's current
     * one leaves playback alone.
     */
    public void bindDetachListener(final ViewGroup parent) {
        parent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {

            }

            @Override public void onViewDetachedFromWindow(View v) {
                // findVideoContainer on the card returns its parent, so the reset runs only when
                // the detached view is the one that holds the card.
                if (findVideoContainer(videoCard) == v) {//当前videoCard的父容器离开才释放
                    resetState();
                }
            }
        });
    }


    /**
     * Does nothing unless the card is attached and a player exists; otherwise it detaches the
     * card, pauses and releases.
     */
    private void stopAndRemove() {
        if (videoCard != null && videoCard.getParent() != null && instance.videoPlayer != null) {
            ((ViewGroup) videoCard.getParent()).removeView(instance.videoCard);
            pause();
            releasePlayer();
        }
    }

    /**
     * Returns true only in full screen with the card attached to this activity's decor view, after
     * running the full-screen control to leave full screen; otherwise the caller handles back
     * itself.
     */
    public boolean handleBackPress(Activity host) {
        if (isFullScreen && videoCard != null && videoCard.getParent() == host.getWindow().getDecorView()) {
            if (videoPlayer != null) {
                VideoPlayerView.ControlClickListener listener = videoPlayer.getOnControlClickListener();
                if (listener != null) {
                    listener.onControlClick(videoPlayer.getImg_full(), VideoPlayerView.CLICK_FULL_SCREEN);
                }
            }

            return true;
        } else
            return false;
    }

    // state: 0 playing, 1 play button shown, 2 completed, 4 error, 5 mobile data notice
    public void updateViewState(int state) {

        if (videoPlayer != null) {
            // The overlay frame is hidden for states 0 and 1 and shown for every other value,
            // including 2, 4 and 5.
            NewsCommonUtils.setVisibility(videoPlayer.getOverlayFrameLayout(), state == 1 || state == 0 ? View.GONE : View.VISIBLE);
            // For error and data-notice states the player is stopped and its controls hidden; the
            // overlay becomes clickable, and its full-screen icon appears only in full screen.
            if (state == 4 || state == 5) {
                videoPlayer.getOverlayFrameLayout().setClickable(true);
                videoPlayer.stop();
                videoPlayer.hideController();
                NewsCommonUtils.setVisibility(videoPlayer.getImg_overlayFull(), isFullScreen ? View.VISIBLE : View.GONE);
            } else {
                NewsCommonUtils.setVisibility(videoPlayer.getImg_overlayFull(), View.GONE);
                videoPlayer.getOverlayFrameLayout().setClickable(false);
            }
        }
        // Each overlay view below is visible for exactly one state; for example state 5 shows
        // extraLayout, msgView and continueView and hides the rest.
        NewsCommonUtils.setVisibility(playButton, state == 1 ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(completeLayout, state == 2 ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(extraLayout, state == 5 ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(msgView, state == 5 ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(continueView, state == 5 ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(errorView, state == 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the error overlay on the video background colour; the caller in bindPlayButton also
     * restores the preview's play button and places the card.
     */
    private void onPlayError(ExoPlaybackException error) {
        error.printStackTrace();
        if (videoPlayer != null) {
            setOverlayColor(videoPlayer.getResources().getColor(R.color.xsb_videoBg));
        }
        updateViewState(4);
        // msgView stays hidden in state 4; showTrafficHint and setupVideoView rewrite this text
        // before it can show again.
        if (msgView != null)
            msgView.setText("视频播放失败");
    }

    /**
     * Runs only when the page's state listener allows it at STATE_END; the overlay then shows the
     * completed layout.
     */
    private void onPlayComplete() {
        if (videoPlayer != null) {
            setOverlayColor(videoPlayer.getResources().getColor(R.color.xsb_videoBg));
        }
        updateViewState(2);
    }

    /**
     * Needs videoPlayer to be set, since the size is formatted with the player's context.
     */
    public void showTrafficHint() {
        updateViewState(5);
        if (msgView != null)
            msgView.setText(String.format("播放会产生%s流量", Formatter.formatFileSize(videoPlayer.getContext(), trafficSize)));

    }

    /**
     * Reads the share data that setupVideoView tagged onto the clicked share item.
     */
    private void shareFromView(Activity host, View from, PlatformType platformType) {
        UMengToolsInit.sharePlatformType(host, platformType, (UMengToolsInit.ShareBean) from.getTag(R.id.shareBean));
    }


    /**
     * Same binding with no state listener, so playback end always shows the completed overlay.
     */
    public void bindPlayButton(ImageView preview, UMengToolsInit.ShareBean shareBean, String videoUrl, String videoTitle, long videoSizeBytes, ViewGroup decorView, int defaultWidth, int defaultHeight, int marginTop, boolean bindDetachListener) {
        bindPlayButton(preview, shareBean, videoUrl, videoTitle, videoSizeBytes, decorView, defaultWidth, defaultHeight, marginTop, bindDetachListener, null);
    }


    /**
     * Stores everything needed to play as tags on the preview, so the single click listener reads
     * the values at click time and a rebound preview plays its newest video. Taps can come from
     * many previews, while the card and player are shared.
     */
    public void bindPlayButton(ImageView preview, UMengToolsInit.ShareBean shareBean, String videoUrl, String videoTitle, long videoSizeBytes, final ViewGroup decorView, final int defaultWidth, final int defaultHeight, final int marginTop, final boolean bindDetachListener, VideoPlayStateListener onPlayEndHandler) {
        // A non-positive size is replaced with the size ViewUtils.getFileSize reports for the URL,
        // which the data notice then shows.
        if (videoSizeBytes <= 0) {
            videoSizeBytes = ViewUtils.getFileSize(videoUrl);
        }
        preview.setTag(R.id.videoUrl, videoUrl);
        preview.setTag(R.id.videoTitle, videoTitle);
        preview.setTag(R.id.video_size, videoSizeBytes);
        preview.setTag(R.id.shareBean, shareBean);
        preview.setTag(R.id.decorView, decorView);
        preview.setTag(R.id.width, defaultWidth);
        preview.setTag(R.id.height, defaultHeight);
        preview.setTag(R.id.marginTop, marginTop);
        // A null handler leaves any listener tagged by an earlier binding of this preview in
        // place.
        if (onPlayEndHandler != null)
            preview.setTag(R.id.onPlayCompleteListener, onPlayEndHandler);

        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Forces setupVideoView to look up the player and install its visibility listener
                // again for this tap.
                instance.videoPlayer = null;
                final String videoUrl = (String) v.getTag(R.id.videoUrl);
                if (TextUtils.isEmpty(videoUrl)) {
                    ToastUtils.show(v.getContext(), "视频地址为空");
                    return;
                }

                // The size tag holds a boxed long, as set above, so this cast unboxes it.
                final long videoSize = (long) v.getTag(R.id.video_size);
                String videoTitle = (String) v.getTag(R.id.videoTitle);
                UMengToolsInit.ShareBean shareBean = (UMengToolsInit.ShareBean) v.getTag(R.id.shareBean);
                // Both views are looked up in the preview's container; the container's play button
                // is hidden and its buffering view shown until the video starts playing or fails.
                final View playButtonView = findVideoContainer(v).findViewById(R.id.civ_playButton);
                final View bufferingView = findVideoContainer(v).findViewById(R.id.exo_buffering);
                // Registered on every tap when asked, so leaving the page resets the shared card.
                if (bindDetachListener) {
                    bindDetachListener(findVideoContainer(v));
                }
                final ViewGroup decorView = (ViewGroup) v.getTag(R.id.decorView);
                // After this call the card is detached; it is attached again only when playback
                // starts, an error occurs or the data notice is shown.
                instance.setupVideoView(findVideoContainer(v), findVideoContainer(v).getContext(), videoTitle, videoSize, videoUrl, shareBean);
                NewsCommonUtils.setVisibility(playButtonView, View.GONE);
                NewsCommonUtils.setVisibility(bufferingView, View.VISIBLE);
                final int width = (int) v.getTag(R.id.width);
                final int height = (int) v.getTag(R.id.height);
                final int marginTop = (int) v.getTag(R.id.marginTop);
                // Handles the full-screen control, which the back button, handleBackPress and the
                // automatic click below all trigger; it returns false in every case.
                instance.videoPlayer.setControlClickListener(new VideoPlayerView.ControlClickListener() {
                    @Override
                    public boolean onControlClick(ImageView view, int controlId) {
                        if (controlId == VideoPlayerView.CLICK_FULL_SCREEN) {
                            BaseActivity ac = (BaseActivity) findVideoContainer(v).getContext();
                            String videoUrl = (String) view.getTag(R.id.videoUrl);
                            // For ISHS=S videos the preview's play button comes back on both
                            // entering and leaving full screen, because leaving removes the card.
                            if (!isFullScreenAllowed(videoUrl)) {
                                NewsCommonUtils.setVisibility(playButtonView, View.VISIBLE);
                                NewsCommonUtils.setVisibility(bufferingView, View.GONE);
                            }
                            instance.toggleFullScreen(ac, findVideoContainer(v), width, height, marginTop, videoUrl);
                        }

                        return false;
                    }
                });
                // hasHide is initialised to true, so both the error and play callbacks place the
                // card.
                instance.videoPlayer.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
                    boolean hasHide = true;

                    @Override
                    public void onFirstFrameRendered(VideoPlayerView videoPlayerView) {
                        instance.updateViewState(0);
                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error, VideoPlayerView videoPlayerView) {
                        NewsCommonUtils.setVisibility(playButtonView, View.VISIBLE);
                        NewsCommonUtils.setVisibility(bufferingView, View.GONE);
                        instance.onPlayError(error);
                        // Places the card where the current mode needs it: windowed goes from the
                        // decor view into the container at the bound size, full screen goes from
                        // the container into the decor view at full size.
                        if (hasHide)
                            instance.placeVideoView(instance.isWindowed() ? decorView : findVideoContainer(v), instance.isWindowed() ? findVideoContainer(v) : decorView, instance.isWindowed() ? width : -1, instance.isWindowed() ? height : -1, instance.isWindowed() ? marginTop : 0);
                    }

                    @Override
                    public void onStateChanged(int state, VideoPlayerView videoPlayerView) {
                        // The page's listener may return false to keep the completed overlay from
                        // appearing at STATE_END; without a listener the overlay always appears.
                        boolean hasNext = true;
                        if (v.getTag(R.id.onPlayCompleteListener) instanceof VideoPlayStateListener) {
                            VideoPlayStateListener onPlayCompleteListener = (VideoPlayStateListener) v.getTag(R.id.onPlayCompleteListener);
                            if (onPlayCompleteListener != null)
                                hasNext = onPlayCompleteListener.onPlayStateChange(state, videoPlayerView);
                        }
                        if (state == VideoPlayerView.STATE_PLAY) {
                            instance.playButton.setImageResource(R.mipmap.app_list_icon_video_suspend);
                            // This is where the card first becomes visible after a tap, in the
                            // parent that matches the current mode.
                            if (hasHide) {
                                instance.placeVideoView(instance.isWindowed() ? decorView : findVideoContainer(v), instance.isWindowed() ? findVideoContainer(v) : decorView, instance.isWindowed() ? width : -1, instance.isWindowed() ? height : -1, instance.isWindowed() ? marginTop : 0);
                            }
                            NewsCommonUtils.setVisibility(playButtonView, View.VISIBLE);
                            NewsCommonUtils.setVisibility(bufferingView, View.GONE);
                            updateViewState(0);
                        } else if (state == VideoPlayerView.STATE_PAUSE) {
                            NewsCommonUtils.setVisibility(instance.completeLayout, View.GONE);
                            instance.playButton.setImageResource(R.mipmap.app_list_icon_video);
                        } else if (state == VideoPlayerView.STATE_END) {
                            // When hasNext is false the card keeps its last view, and the page
                            // decides what follows.
                            if (hasNext)
                                instance.onPlayComplete();
                        } else {
                            NewsCommonUtils.setVisibility(instance.completeLayout, View.GONE);
                        }
                    }
                });
                // Progress is keyed by the player's path, while getSavedPosition looks it up by
                // URL.
                instance.videoPlayer.setOnUpDateProgressListener(new PlayerControlView.UpdateProgressListener() {
                    @Override
                    public void onUpdateProgress(VideoPlayerView videoPlayerView, long duration, long totalTs) {
                        // Example: duration 60000 with progress 30000 stores 30000; progress 60000
                        // removes the entry, so the next play starts from the beginning.
                        if (totalTs >= duration) {
                            playPositions.remove(videoPlayerView.getPath());
                        } else {
                            playPositions.put(videoPlayerView.getPath(), totalTs);
                        }
                    }

                    @Override
                    public void onSeek(VideoPlayerView videoPlayerView, long duration) {
                        if (videoPlayerView != null && !videoPlayerView.isPlaying()) {
                            videoPlayerView.play();
                        }
                    }
                });
                NewsCommonUtils.setVisibility(instance.videoPlayer.getPlayerControlView().getCiv_noVoice(), View.GONE);

                // -1 when this URL has no saved progress, which playVideo treats as no start
                // position.
                long startPosition = getSavedPosition(videoUrl);

                // ISHS=S videos are switched to full screen at once by clicking the full-screen
                // image, before playback starts.
                if (!isFullScreenAllowed(videoUrl) && instance.videoPlayer != null) {
                    instance.videoPlayer.getImg_full().performClick();
                }
                // With the wayward_mode preference set, the network check is skipped and the video
                // plays on any connection.
                if (!SPUtil.get().getBoolean("wayward_mode")) {
                    int networkType = NetworkUtils.getNetworkType(XSBCoreApplication.getInstance());
                    // Types 0 and 1 play at once; any other type attaches the card and shows the
                    // data notice, and its continue button later resumes through playVideo.
                    if (networkType != 0 && networkType != 1) {//流量状态
                        instance.placeVideoView(instance.isWindowed() ? decorView : findVideoContainer(v), instance.isWindowed() ? findVideoContainer(v) : decorView, instance.isWindowed() ? width : -1, instance.isWindowed() ? height : -1, instance.isWindowed() ? marginTop : 0);
                        instance.showTrafficHint();
                    } else {
                        instance.playVideo(videoUrl, false, startPosition);
                    }
                } else {
                    instance.playVideo(videoUrl, false, startPosition);
                }

            }
        });
    }


    /**
     * Returns a null child's container as null; a CardView, or a child of one, gives its direct
     * parent, and any other view gives its grandparent.
     */
    public ViewGroup findVideoContainer(View child) {
        if (child == null)
            return null;
        ViewParent parent = child.getParent();
        // For the shared card this returns the view holding it, which the detach listener compares
        // with the detached view; for a preview inside a CardView it is that CardView.
        if (child instanceof CardView || parent instanceof CardView) {
            return (ViewGroup) parent;
        } else {
            return (ViewGroup) parent.getParent();
        }
    }

    /**
     * Returns -1 when the URL has no entry or the stored value is null, so callers can test for a
     * positive position.
     */
    private long getSavedPosition(String videoUrl) {
        return playPositions.containsKey(videoUrl) && playPositions.get(videoUrl) != null
                ? playPositions.get(videoUrl) : -1;
    }

}
