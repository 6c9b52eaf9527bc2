/*
 * Moves one shared video player view between the pages of a vertical pager. addPlayerView inflates
 * it once, takes it off any previous page, wires its scrub and playback listeners, tags it with a
 * page position and adds it to that page's video container. playVideo sets the path for a position
 * and either shows a mobile-data prompt or queues playback, setPlaybackPaused toggles it, and
 * detachPlayer takes it off a page and restores the cover. The tag under R.id.VideoViewPos is
 * shared state the listeners read to tell whether the player still belongs to the pager's current
 * item, and all releases and plays run on one single-thread executor in the order they were
 * submitted.
 */
package com.pribevan.community;

import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.community.adapter.VerticalViewPagerAdapter;
import com.pribevan.community.bean.CommunityVideoBean;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommunityVideoController {
    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static volatile CommunityVideoController instance;
    /**
     * The single player moved between pages; it is assigned only in addPlayerView and afterwards
     * reused instead of being inflated again.
     */
    public VideoPlayerView playerView;//for vvp_video
    /** One thread for the shared player's releases and plays, so they run in the order asked. */
    private final ExecutorService playerExecutor = Executors.newSingleThreadExecutor();

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static CommunityVideoController getInstance() {
        if (instance == null) {
            instance = new CommunityVideoController();
        }
        return instance;
    }


    /***
     * 把播放器添加到ViewPager的Item上
     */
    void addPlayerView(final VerticalViewPagerAdapter vvp_adapter, final int position, boolean isActivityTheme) {
        if (vvp_adapter == null) {
            return;
        }
        //社区没有数据
        if (ViewUtils.isEmpty(vvp_adapter.data)) {
            return;
        }

        // Pages are looked up by their position tag, so the page for position must already be
        // attached to the pager before this runs.
        View childView = vvp_adapter.fragment.vvp_video.findViewWithTag(position);
        FrameLayout fl_videoContent = childView.findViewById(R.id.fl_videoContent);
        // Inflated only once, with controls hidden, looping on, the bottom progress bar enabled
        // and no release on detach, so the same player survives moves between pages; the container
        // is passed only for layout params.
        if (playerView == null) {
            playerView = (VideoPlayerView) LayoutInflater.from(vvp_adapter.fragment.getActivity()).inflate(R.layout.news_layout_video, fl_videoContent, false);
            playerView.setNeverShowControl(true);//不显示播放控制面板
            playerView.setLoop(true);//循环播放
            playerView.getPlayerControlView().setBottomProgressEnable(true);
            playerView.setReleaseOnDetach(false);
        }

        //先移除掉player
        if (playerView.getParent() != null) {
            // A view can have only one parent, so the player's playback is released and the player
            // is removed from its old page before being added to the new container below.
            ViewGroup parent = (ViewGroup) playerView.getParent();
            releasePlayerAsync(playerView);
            parent.removeView(playerView);
        }
        //更新底部进度条
        playerView.setOnTimeBarUpdateProgressListener(new PlayerControlView.TimeBarUpdateListener() {
            @Override
            public void onScrubStart(VideoPlayerView videoPlayerView, long position) {
                // Scrub start, move and stop map to overlay states 0, 1 and 2.
                updateOverlayAlpha(vvp_adapter, videoPlayerView, 0);
            }

            @Override
            public void onScrubMove(VideoPlayerView videoPlayerView, long position) {
                updateOverlayAlpha(vvp_adapter, videoPlayerView, 1);
            }

            @Override
            public void onScrubStop(VideoPlayerView videoPlayerView, long position, boolean canceled) {
                // After the scrub ends the overlay is restored and playback resumes if the player
                // is not playing.
                updateOverlayAlpha(vvp_adapter, videoPlayerView, 2);
                if (!videoPlayerView.isPlaying()) {
                    videoPlayerView.play();
                }
            }
        });
        // 设置播放视频 Player 的状态监听
        playerView.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onStateChanged(int playbackState, VideoPlayerView videoPlayerView) {
                //只适用第一次播放
                if (playbackState == VideoPlayerView.STATE_PLAY) {//缓冲结束可要播放了
                    // The tag holds the position last given to the player; if the pager has since
                    // moved to another item, the player is released instead of being revealed.
                    int currentPos = (Integer) videoPlayerView.getTag(R.id.VideoViewPos);
                    int currentItem = vvp_adapter.fragment.vvp_video.getCurrentItem();
                    if (currentPos == currentItem) {
                        // If the fragment is paused by the time buffering ends, playback is paused
                        // and the overlays are left as they are.
                        if (vvp_adapter.fragment.isOnPause) {
                            videoPlayerView.pause();
                            return;
                        }
                        View view = vvp_adapter.fragment.vvp_video.findViewWithTag(currentPos);
                        // Fading out the thumbnail, spinner, play icon and extra panel reveals the
                        // video; only the thumbnail fade is set to 300 ms.
                        view.findViewById(R.id.img_thumb).animate().alpha(0.0f).setDuration(300).start();
                        view.findViewById(R.id.pb_buffering).animate().alpha(0.0f).start();
                        view.findViewById(R.id.img_play).animate().alpha(0.0f).start();
                        view.findViewById(R.id.ll_videoExtra).animate().alpha(0.0f).start();
                    } else {
                        //不属于当前显示列表，释放
                        releasePlayerAsync(videoPlayerView);
                    }
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException e, VideoPlayerView videoPlayerView) {//播放错误
                //正在播放则不处理
                if (videoPlayerView.isPlaying()) {//只适用第一次播放
                    return;
                }
                // An error on the current page shows the adapter's error layout, and a player
                // whose page is no longer shown is released; errors during playback were returned
                // from above.
                int currentPos = (Integer) videoPlayerView.getTag(R.id.VideoViewPos);
                int currentItem = vvp_adapter.fragment.vvp_video.getCurrentItem();
                if (currentPos == currentItem) {//只适用第一次播放
                    vvp_adapter.onPlayerErrorLayout();
                } else {
                    releasePlayerAsync(videoPlayerView);//不属于当前，释放
                }

            }

            @Override
            public void onFirstFrameRendered(VideoPlayerView videoPlayerView) {
            }
        });
        // The position tag lets the listeners and updateOverlayAlpha find the page that owns the
        // player.
        playerView.setTag(R.id.VideoViewPos, position);
        //处理下底部显示进度问题

        //根据是否为Activity主题调整底部进度条的边距和高度
        ViewGroup.MarginLayoutParams layoutParam = ((ViewGroup.MarginLayoutParams) playerView.getExo_bottom_progress().getLayoutParams());
        // In the activity theme the bar has no bottom margin; otherwise it is lifted by
        // main_content_paddingBottom, and its height comes from a theme-specific dimension.
        layoutParam.bottomMargin = isActivityTheme ? 0 : (int) vvp_adapter.fragment.getResources().getDimension(R.dimen.main_content_paddingBottom);
        layoutParam.height = (int) (isActivityTheme ? vvp_adapter.fragment.getResources().getDimension(R.dimen.news_commnuityVideo_ActivityBottomProgressHeight) :
                vvp_adapter.fragment.getResources().getDimension(R.dimen.news_commnuityVideo_BottomProgressHeight));
        playerView.getExo_bottom_progress().setLayoutParams(layoutParam);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The player fills the page's video container.
        fl_videoContent.addView(playerView, params);
    }

    private void updateOverlayAlpha(final VerticalViewPagerAdapter vvp_adapter, VideoPlayerView videoPlayerView, int state) {
        /**
         * 更新进度条覆盖，显示种类，alpha变化，加载的时候不能显示进度和标题
         * 开始移动的时候， 显示进度和隐藏标题，加载缓冲完成，只显示标题和赞 分享了
         * 移动结束，还需要显示进度和隐藏标题
         */
        int currentPos = (int) videoPlayerView.getTag(R.id.VideoViewPos);
        // The page is found through the player's position tag, and tv_Time is refilled on every
        // call with the position and duration texts from the player.
        View view = vvp_adapter.fragment.vvp_video.findViewWithTag(currentPos);
        final View ll_videoTextContent = view.findViewById(R.id.ll_videoTextContent);
        final View ll_zanPingLunShare = view.findViewById(R.id.ll_zanPingLunShare);
        RoundTextView tv_Time = view.findViewById(R.id.tv_Time);
        tv_Time.setText(Html.fromHtml(String.format(vvp_adapter.fragment.getString(R.string.news_commnuityVideo_MoveTime),
                videoPlayerView.getPositionView().getText().toString(), videoPlayerView.getDurationView().getText().toString())));
        switch (state) {
            case 0://开始
                // State 0 fades out the title and action rows and fades in the time label,
                // skipping views already at their target so repeated starts don't restart fades.
                if (ll_videoTextContent.getAlpha() > 0) {
                    ll_videoTextContent.animate().alpha(0).start();
                }
                if (ll_zanPingLunShare.getAlpha() > 0) {
                    ll_zanPingLunShare.animate().alpha(0).start();
                }
                if (tv_Time.getAlpha() == 0) {
                    tv_Time.animate().alpha(1).start();
                }
                break;
            // Moving changes no alpha; only the time text set above is refreshed.
            case 1://移动
                break;
            case 2://结束
                // State 2 brings back the title and action rows and hides the time label.
                ll_videoTextContent.animate().alpha(1).start();
                ll_zanPingLunShare.animate().alpha(1).start();
                tv_Time.animate().alpha(0).start();
                break;
        }
    }


    /**
     * 播放指定位置的视频
     */
    public void playVideo(final VerticalViewPagerAdapter vvp_adapter, int currentPos, boolean isContinueWithNet) {
        if (vvp_adapter == null) {
            return;
        }
        if (ViewUtils.isEmpty(vvp_adapter.data)) {
            return;
        }
        // Only the first call attaches the player to currentPos's page; later calls change the
        // path and tag but do not move the view between pages.
        if (playerView == null) {//第一次
            addPlayerView(vvp_adapter, currentPos, vvp_adapter.fragment.isSingleActivity());
        }
        // currentPos must be a valid index into data.
        CommunityVideoBean videoBean = vvp_adapter.data.get(currentPos);
        String videoPath = videoBean.video_url;
        playerView.setPath(videoPath);
        playerView.setTag(R.id.VideoViewPos, currentPos);
        View view = vvp_adapter.fragment.vvp_video.findViewWithTag(currentPos);
        final ImageView img_play = view.findViewById(R.id.img_play);
        final ProgressBar pb_buffering = view.findViewById(R.id.pb_buffering);
        final LinearLayout ll_videoExtra = view.findViewById(R.id.ll_videoExtra);
        final TextView rtv_message = view.findViewById(R.id.rtv_message);
        final TextView rtv_messageTitle = view.findViewById(R.id.rtv_messageTitle);
        final TextView rtv_VideoContinue = view.findViewById(R.id.rtv_VideoContinue);
        // While loading, the spinner shows and the play icon and extra panel are hidden.
        pb_buffering.animate().alpha(1).start();
        ll_videoExtra.animate().alpha(0).start();
        img_play.animate().alpha(0).start();
        // An empty or null path shows the error layout and queues no playback.
        if (TextUtils.isEmpty(videoPath)) {//视频地址为空
            vvp_adapter.onPlayerErrorLayout();
            return;
        }
        // The data prompt is skipped when the caller or the fragment already allows playing over
        // the network.
        if (!isContinueWithNet && !vvp_adapter.fragment.isContinuePlayWithNet) {
            int net = NetworkUtils.getNetworkType(vvp_adapter.fragment.getActivity());
            // On these network types the player is stopped and the extra panel shows a continue
            // button, a title and the video's file size formatted for display, instead of starting
            // playback.
            if (net == 3 || net == NetworkUtils.MOBILE) {//提示使用流量播放
                pb_buffering.animate().alpha(0).start();
                img_play.animate().alpha(0).start();
                ll_videoExtra.animate().alpha(1).start();
                videoBean = vvp_adapter.data.get(currentPos);
                rtv_VideoContinue.setText(R.string.news_video_play_continue);
                rtv_messageTitle.setText(Html.fromHtml(vvp_adapter.fragment.getString(R.string.news_commnuityVideo_playByNet)));
                ViewUtils.setVisibility(rtv_message, View.VISIBLE);
                rtv_message.setText(String.format(vvp_adapter.fragment.getString(R.string.news_commnuityVideo_playLingLiang), Formatter.formatFileSize(vvp_adapter.fragment.getActivity(), ViewUtils.getFileSize(videoBean.video_url))));
                playerView.stop();
                return;
            }
        }
        //异步执行初始化
        playerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Queued after any earlier release on the same thread, so a release of the
                // previous page runs before this play; if play(path) leaves the player not
                // playing, play() is called again.
                playerView.play(playerView.getPath());
                if (!playerView.isPlaying()) {
                    playerView.play();
                }
            }
        });

    }

    /**
     * Pause
     */
    public void setPlaybackPaused(final VerticalViewPagerAdapter vvp_adapter, boolean isPause, int currentPos) {

        if (vvp_adapter == null) {
            return;
        }
        if (ViewUtils.isEmpty(vvp_adapter.data)) {
            return;
        }
        // Attaches the player to currentPos's page when none exists yet.
        if (playerView == null) {
            addPlayerView(vvp_adapter, currentPos, vvp_adapter.fragment.isSingleActivity());
        }

        View view = vvp_adapter.fragment.vvp_video.findViewWithTag(currentPos);
        // While the extra panel has any alpha, such as during the mobile-data prompt, pause and
        // resume requests are ignored so playback cannot start behind it.
        if (view.findViewById(R.id.ll_videoExtra).getAlpha() > 0) {//非法操作
            return;
        }
        final View img_play = view.findViewById(R.id.img_play);
        final View pb_buffering = view.findViewById(R.id.pb_buffering);

        // Pausing shows the play icon and resuming hides it; the spinner is hidden either way.
        if (isPause) {//暂停
            pb_buffering.animate().alpha(0).start();
            img_play.animate().alpha(1).start();
            playerView.pause();
        } else {//播放
            pb_buffering.animate().alpha(0).start();
            img_play.animate().alpha(0).start();
            playerView.play();
        }
    }

    //从ViewPager上移除掉播放器
    public void detachPlayer(final VerticalViewPagerAdapter vvp_adapter, int currentPos, boolean isReset) {

        if (playerView == null) {
            return;
        }
        // Unlike the other entry points there is no null check on vvp_adapter, so callers must
        // pass one.
        if (ViewUtils.isEmpty(vvp_adapter.data)) {
            return;
        }
        View view = vvp_adapter.fragment.vvp_video.findViewWithTag(currentPos);
        // If the page is no longer in the pager, nothing changes and the player stays where it is.
        if (view == null) {
            return;
        }
        // The cover is shown again and the state overlays hidden, so the page looks as it did
        // before playback.
        view.findViewById(R.id.img_thumb).animate().alpha(1).start();
        //播放状态之前要隐藏
        view.findViewById(R.id.img_play).animate().alpha(0).start();
        view.findViewById(R.id.pb_buffering).animate().alpha(0).start();
        view.findViewById(R.id.ll_videoExtra).animate().alpha(0).start();//按钮显示不同状态

        //移除并释放播放器
        FrameLayout fl_videoContent = view.findViewById(R.id.fl_videoContent);
        // The playerView field is kept after removal and release, so the next addPlayerView reuses
        // this player rather than inflating a new one.
        fl_videoContent.removeView(playerView);
        releasePlayerAsync(playerView);
    }

    /**
     * 释放PlayerController
     *
     * @param player 要释放的播放器，为null时不处理
     */
    public void releasePlayerAsync(final VideoPlayerView player) {
        // A null player is ignored.
        if (player == null) {
            return;
        }
        //异步执行释放
        playerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the player thread, after any play or release queued earlier.
                player.release();
            }
        });
    }
}
