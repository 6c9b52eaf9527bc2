/*
 * Wraps a player in a FrameLayout with its own replay, mute and full-screen controls. initView
 * inflates the layout and wires the buttons. initializePlayer obtains a player when none exists,
 * registers callbacks on it, and loads each path through a media source built on VideoPreloader's
 * data source factory and cache. The player field is the state every public method checks, and
 * release(), releaseWithNoStop(), detach and the replay button null it, so the next play or
 * prepare builds a new player from the stored path. Player callbacks are handled on the main
 * thread, posted to the view when they arrive elsewhere, and they drive the replay button, the
 * keep-screen-on flag and the VideoInfoListener. A ControlClickListener sees replay, mute and
 * full-screen clicks, and it can cancel the standard replay and mute actions by returning true.
 */
package com.pribevan.video;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ag;
import com.google.android.exoplayer2.c_2;
import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.h_2;
import com.google.android.exoplayer2.j.j;
import com.google.android.exoplayer2.j.o;
import com.google.android.exoplayer2.j.q;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.k.i;
import com.google.android.exoplayer2.source.u;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.e;
import com.google.android.exoplayer2.x;
import com.google.android.exoplayer2.y;

/**
 * 描述：视频播放控件
 */
public class VideoPlayerView extends FrameLayout {
    /**
     * Set through setViewPagerItem and read only by onMeasure to pick the fixed-size branch.
     */
    boolean isViewPagerItem;
    /**
     * Replaced on every initializePlayer call with the source built for that call's path.
     */
    private u mediaSource;
    private VideoSimplePlayerView pv_playerView;
    private af player;
    /**
     * Toggled only by the mute button's standard action. It picks the button icon and decides
     * whether the next click passes audioVolume back.
     */
    boolean isNoVoice;
    /**
     * 状态
     */
    public static int STATE_PAUSE = 400;
    public static int STATE_END = 200;
    public static int STATE_PLAY = 300;

    /**
     * Read only when a new player is obtained, so setLoop after that leaves the current player
     * unchanged until a replay or release leads to another one.
     */
    boolean isLoop;
    private String path;
    private PlayerControlView playerControlView;
    private ImageView exo_replay;
    private ImageView civ_noVoice;
    private ImageView img_full;
    private ImageView img_overlayFull;
    private FrameLayout overlayFrameLayout;
    private x playbackPreparer;
    private c_2 controlDispatcher;

    /**
     * Overwritten on each initializePlayer call with the preloader's factory for that path.
     */
    j.a dataSourceFactory;

    VideoInfoListener videoInfoListener;
    //是否显示静音按钮
    boolean isShowVoiceButton= true;

    /**
     * clickType codes for ControlClickListener. Within this class only CLICK_FULL_SCREEN,
     * CLICK_REPLAY and CLICK_NO_VOICE are sent, and the same listener object is also handed to the
     * control view.
     */
    public static int CLICK_REPLAY = 1;
    public static int CLICK_NO_VOICE = 0;
    public static int CLICK_FULL_SCREEN = 2;
    public static int CLICK_CONTINUE = 4;
    public static int CLICK_PAUSE = 3;
    /**
     * 监听控件
     */
    ControlClickListener onControlClickListener;

    /**
     * -1 means the value has not been captured yet. The first standard mute click stores the
     * player's M() value here, and later unmute clicks pass it back. It is never recaptured, even
     * for a new player.
     */
    float audioVolume = -1;
    int height = -1;

    public ImageView getImg_full() {
        return img_full;
    }

    public ImageView getImg_overlayFull() {
        return img_overlayFull;
    }

    /**
     * Only the replay and mute handlers honour the return value. The full-screen handler ignores
     * it and always re-lays out the control frame.
     */
    public interface ControlClickListener {
        /**
         * 控件点击事件
         *
         * @param clickType 控件类型
         * @return true->不在执行标准的点击, false->执行标准的点击
         */
        boolean onControlClick(ImageView controlView, int clickType);


    }



    public VideoTimeBar getExo_bottom_progress() {
        if (playerControlView == null) {
            return null;
        }
        return playerControlView.getExo_bottom_progress();
    }

    public VideoPlayerView addVisibilityListener(PlayerControlView.VisibilityListener listener) {
        playerControlView.addVisibilityListener(listener);
        return this;
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Order matters: the overlay and control view are fetched from pv_playerView before the
     * handlers that use them, and playbackPreparer exists before any initializePlayer call hands
     * it to the player view.
     */
    public void initView(Context context) {
        // The resource value replaces the field's default of true before the mute button's
        // visibility is set from it.
        isShowVoiceButton=context.getResources().getBoolean(R.bool.isShowVoiceButton);
        LayoutInflater.from(context).inflate(R.layout.video_player_view, this);
        pv_playerView = findViewById(R.id.playerView);
        overlayFrameLayout = pv_playerView.getOverlayFrameLayout();
        img_overlayFull = overlayFrameLayout.findViewById(R.id.img_overlayFull);
        playerControlView = pv_playerView.findViewById(R.id.exo_controller);
        pv_playerView.setControlView(playerControlView);
        playerControlView.setPlayView(this);
        // Re-prepares with the stored path rather than a passed one. play() and play(String) call
        // it when d() returns 1, and the player view also receives it.
        playbackPreparer = new x() {
            @Override
            public void a() {
                initializePlayer(path);
            }
        };
        controlDispatcher = new d_2();
        pv_playerView.setControlDispatcher(controlDispatcher);
        img_full =findViewById(R.id.img_full);
        img_full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onControlClickListener != null) {
                    onControlClickListener.onControlClick(img_full, CLICK_FULL_SCREEN);
                }
                // The control frame is re-laid out after the listener has run, whatever the
                // listener did with the click.
                FrameLayout fl_controlView = playerControlView.getFl_controlView();
                if (fl_controlView != null) {
                    fl_controlView.requestLayout();
                }
            }
        });
        if (img_overlayFull != null) {
            img_overlayFull.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delegating through performClick sends overlay taps down the same path as
                    // img_full, including the listener call.
                    if (img_full != null) {
                        img_full.performClick();
                    }
                }
            });
        }
        exo_replay = playerControlView.getExo_replay();
        exo_replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean runStandardAction = true;
                if (onControlClickListener != null) {
                    // A true return from the listener skips the rebuild below.
                    runStandardAction = !onControlClickListener.onControlClick(exo_replay, CLICK_REPLAY);
                }
                if (runStandardAction) {
                    if (player == null) {
                        return;
                    }
                    // The replay action calls n() and drops the player, so prepare must build a
                    // fresh one for the same stored path. With no player there is nothing to
                    // replay.
                    player.n();
                    player=null;
                    prepare(path);
                }
            }
        });
        civ_noVoice = playerControlView.getCiv_noVoice();
        civ_noVoice.setVisibility(isShowVoiceButton?VISIBLE:GONE);
        if (civ_noVoice != null) {
            civ_noVoice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean runStandardAction = true;
                    if (onControlClickListener != null) {
                        runStandardAction = !onControlClickListener.onControlClick(civ_noVoice, CLICK_NO_VOICE);
                    }
                    if (runStandardAction) {
                        if (player == null) {
                            return;
                        }
                        // Example: with M() at 1.0, the first click stores 1.0 and passes 0 with
                        // the mute icon. The second click passes 1.0 back and shows the voice
                        // icon.
                        if (audioVolume == -1) {
                            audioVolume = player.M();
                        }
                        float volume = 0;
                        if (isNoVoice) {
                           volume=audioVolume;
                        }
                        isNoVoice = !isNoVoice;
                        civ_noVoice.setImageResource(isNoVoice ? R.mipmap.newsdetailspage_video_icon_mute:R.mipmap.newsdetailspage_video_icon_voice);
                        player.a(volume);
                    }
                }
            });
        }
    }

    public ControlClickListener getOnControlClickListener() {
        return onControlClickListener;
    }

    /**
     * Returns this so calls can be chained with setVideoInfoListener.
     */
    public VideoPlayerView setControlClickListener(ControlClickListener onControlClickListener) {
        this.onControlClickListener = onControlClickListener;
        if (playerControlView != null) {
            playerControlView.setControlClickListener(onControlClickListener);
        }
       return this;
    }

    public void setOnUpDateProgressListener(PlayerControlView.UpdateProgressListener updateProgressListener) {
        playerControlView.setOnUpDateProgressListener(updateProgressListener);
    }

    public void setOnTimeBarUpdateProgressListener(PlayerControlView.TimeBarUpdateListener updateProgressListener) {
        playerControlView.setTimeBarUpdateListener(updateProgressListener);
    }

    public TextView getPositionView() {
        return playerControlView.getPositionView();
    }

    public TextView getDurationView() {
        return playerControlView.getDurationView();
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }

    public PlayerControlView getPlayerControlView() {
        return playerControlView;
    }

    public x getPlaybackPreparer() {
        return playbackPreparer;
    }

    public c_2 getControlDispatcher() {
        return controlDispatcher;
    }




    /**
     * With d() at 2 and f() true, both isPlaying and isLoading return true, since isPlaying
     * excludes only 1 and 4.
     */
    public boolean isPlaying() {
        return player != null && (player.d() != 4) && player.d() != 1 && player.f();
    }

    public boolean isLoading() {
        return player != null && player.d() == 2 && player.f();
    }

    public boolean isPlayingEnd() {
        return player != null && player.d() == 4;
    }

    /**
     * Unlike initializePlayer, this uses the path argument only when no player exists. With a
     * player, a d() of 1 re-runs playbackPreparer on the stored path, and a d() of 4 first passes
     * p() and TIME_UNSET to the dispatcher. Every case ends with the dispatcher call that passes
     * true.
     */
    public void play(String path) {
        if (player == null) {
            prepare(path);
            return;
        }
        if (player.d() == 1) {
            if (playbackPreparer != null) {
                playbackPreparer.a();
            }
        } else if (player.d() == 4) {
            controlDispatcher.a(player, player.p(), PlayerControlView.TIME_UNSET);
        }
        controlDispatcher.a(player, true);
    }

    /**
     * Nested play() or pause() calls re-enter the same monitor, which Java allows for the thread
     * that already holds it.
     */
    public synchronized void play(boolean isPlay) {
        if(isPlay){
            play();
        }else{
            pause();
        }
    }
    /**
     * With no player this builds one from the stored path, and does nothing if no path was ever
     * stored. Otherwise it follows the same steps as play(String).
     */
    public synchronized void play() {
        if (player == null) {
            initializePlayer(path);
        } else {
            if (player.d() == 1) {
                if (playbackPreparer != null) {
                    playbackPreparer.a();
                }
            } else if (player.d() == 4) {
                controlDispatcher.a(player, player.p(), PlayerControlView.TIME_UNSET);
            }
            controlDispatcher.a(player, true);
        }
    }

    /**
     * Calls m() but keeps the player object, so a later play() reuses it instead of building a new
     * one.
     */
    public synchronized void stop() {
        if (player != null) {
            player.m();
        }
    }

    public synchronized void pause() {
        if (player != null) {
            controlDispatcher.a(player, false);
        }
    }

    public void prepare(String path) {
        initializePlayer(path);
    }

    public String getPath() {
        return path;
    }

    /**
     * Builds a player like initializePlayer, but it applies neither the mute flag nor the loop
     * flag and takes its media source from a q factory instead of the preloader's cache. When a
     * player already exists it only stores the path.
     */
    public void initPlayerOnly(String path) {
        if (path == null) {
            return;
        }
        this.path = path;
        if (player == null) {
            o bandwidthMeter = new o();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(bandwidthMeter);
            e_2 loadControl = new e_2();
            player = j_2.a(new g_2(getContext()), trackSelector, loadControl);
            player.a(true);
            player.a(new i(trackSelector));
            q dataSourceFactory = new q(getContext(), com.google.android.exoplayer2.k.af.a(getContext(), "yourApplicationName"));
            com.google.android.exoplayer2.source.q.c factory = new com.google.android.exoplayer2.source.q.c(dataSourceFactory);

            mediaSource = factory.a(Uri.parse(path));
            pv_playerView.setPlayer(player);
            pv_playerView.setPlaybackPreparer(playbackPreparer);
            addListener();


        }

    }

    /**
     * Registers one video callback and one event callback on the current player. Both init methods
     * call it only right after obtaining a new player, so each player gets exactly one pair.
     */
    private void addListener() {
        player.a(new e() {
            @Override
            public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

            }

            @Override
            public void b() {
                // The callback may run off the main thread, so view work is posted to this view's
                // queue instead.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    onFirstFrame();
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onFirstFrame();
                        }
                    });
                }
            }

            // Undoes what an end or an error left visible: the replay button hides again and the
            // mute button follows isShowVoiceButton. Then the control view and the listener are
            // told.
            private void onFirstFrame() {
                exo_replay.setVisibility(GONE);
                civ_noVoice.setVisibility(isShowVoiceButton?VISIBLE:GONE);
                playerControlView.onRenderedFirstFrame();
                if (videoInfoListener != null) {
                    videoInfoListener.onFirstFrameRendered(VideoPlayerView.this);
                }
            }

        });
        player.a(new y.a() {
            @Override
            public void a(ag timeline, Object manifest, int reason) {
                super.a(timeline, manifest, reason);
            }


            @Override
            public void a(boolean playWhenReady, final int playbackState) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    handleStateChange(playWhenReady, playbackState);
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            handleStateChange(playWhenReady, playbackState);
                        }
                    });
                }
            }

            // Example: state 3 with playWhenReady false sends STATE_PAUSE, 400. State 4 sends
            // STATE_END, 200. A state of 2 is sent as the raw value 2.
            private void handleStateChange(boolean playWhenReady, int playbackState) {
                // The screen stays on only while playing; paused, stopped or ended lets it sleep.
                setKeepScreenOn(playWhenReady && playbackState != 1 && playbackState != 4);

                if (playbackState == 4) {
                    if (videoInfoListener != null) {
                        videoInfoListener.onStateChanged(STATE_END, VideoPlayerView.this);
                    }
                    // The replay button shown here stays until a state of 3 or the next first
                    // frame hides it.
                    exo_replay.setVisibility(VISIBLE);
                    playerControlView.complete();
                } else if (playbackState == 3) {
                    if (videoInfoListener != null) {
                        videoInfoListener.onStateChanged(playWhenReady ? STATE_PLAY : STATE_PAUSE, VideoPlayerView.this);
                    }
                    exo_replay.setVisibility(GONE);
                } else if (videoInfoListener != null) {
                    videoInfoListener.onStateChanged(playbackState, VideoPlayerView.this);
                }
            }

            @Override
            public void a(final h_2 error) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    handleError(error);
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            handleError(error);
                        }
                    });
                }
            }


            // Shows the replay button, whose handler discards and rebuilds the player. No player
            // method is called here.
            private void handleError(h_2 error) {
                exo_replay.setVisibility(VISIBLE);
                if (videoInfoListener != null) {
                    videoInfoListener.onPlayerError(error, VideoPlayerView.this);
                }
            }
        });
    }

    public void playOnly(String path) {
        // Loads the given path, on a new player or on the existing one.
        initializePlayer(path);
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    /**
     * A null path returns before the stored path changes, so an earlier path stays available to
     * play() and playbackPreparer.
     */
    public synchronized void initializePlayer(String path) {
        if (path == null) {
            return;
        }
        this.path = path;
        if (player == null) {
            o bandwidthMeter = new o();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(bandwidthMeter);
            e_2 loadControl = new e_2();
            player = j_2.a(new g_2(getContext()), trackSelector, loadControl);
            player.a(true);
            player.a(new i(trackSelector));
            // A muted view keeps its new player (after a replay) silent too.
            if (isNoVoice) {
                player.a(0f);
            }
            if (isLoop) {
                player.a(2);
            }
            pv_playerView.setPlayer(player);
            pv_playerView.setPlaybackPreparer(playbackPreparer);
            addListener();


        }
        // Each call gets a data source factory and media source for this path, so a new path
        // plays on an existing player too.
        dataSourceFactory = VideoPreloader.getInstance().createDataSourceFactory(getContext(), path);
        // The preloader's path factory is combined with the object from VideoPreloader.getCache,
        // and the media source below is built on that combination.
        com.google.android.exoplayer2.j.a.e cacheDataSourceFactory = new com.google.android.exoplayer2.j.a.e(VideoPreloader.getInstance().getCache(getContext()), dataSourceFactory);
        com.google.android.exoplayer2.source.q.c mediaSourceFactory = new com.google.android.exoplayer2.source.q.c(cacheDataSourceFactory);
        mediaSource = mediaSourceFactory.a(Uri.parse(path));
        player.a(mediaSource, false, false);
        // setKeepScreenOn is a view call, so off the main thread it is posted. The state callback
        // may later clear it again.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setKeepScreenOn(true);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setKeepScreenOn(true);
                }
            });
        }
    }

    public VideoPlayerView setVideoInfoListener(VideoInfoListener videoInfoListener) {
        this.videoInfoListener = videoInfoListener;
        return this;
    }

    public interface VideoInfoListener {
        void onStateChanged(int playbackState, VideoPlayerView videoPlayerView);
        void onPlayerError(ExoPlaybackException error, VideoPlayerView videoPlayerView);
        void onFirstFrameRendered(VideoPlayerView videoPlayerView);
    }

    public VideoSimplePlayerView getPv_playerView() {
        return pv_playerView;
    }

    public af getPlayer() {
        return player;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * When false, detaching leaves the player alive, and the owner must end it with release() or
     * releaseWithNoStop().
     */
    boolean releaseOnDetach = true;

    public void setReleaseOnDetach(boolean releaseOnDetach) {
        this.releaseOnDetach = releaseOnDetach;
    }

    /**
     * Uses the same m() then n() sequence as release(). Because the field is nulled, calling
     * play() after reattaching builds a new player from the stored path.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null && releaseOnDetach) {
            player.m();
            player.n();
            player=null;
        }
    }

    public synchronized void release() {
        if (player != null) {
            player.m();
            player.n();
            player=null;
        }
    }

    /**
     * Same as release() but without the m() call before n().
     */
    public synchronized void releaseWithNoStop() {
        if (player != null) {
            player.n();
            player=null;
        }
    }

    public float getVolume() {
        return player != null ? player.M() : 0;
    }

    /**
     * Without a player the value is dropped. Unlike the mute flag, it is not kept for the next
     * player.
     */
    public void setVolume(float volume) {
        if (player != null) {
            player.a(volume);
        }
    }

    public void showController(boolean showIndefinitely) {
        if (pv_playerView != null) {
            pv_playerView.showController(showIndefinitely);
        }
    }

    public void hideController() {
        if (pv_playerView != null) {
            pv_playerView.hideController();
        }
    }

    public void setViewPagerItem(boolean viewPagerItem) {
        isViewPagerItem = viewPagerItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: an AT_MOST 1080 width spec and an EXACTLY 600 height spec measure this view at
        // 1080 by 600 and the children EXACTLY at that size. An UNSPECIFIED spec gives 0.
        if (isViewPagerItem) {
            // As a pager item the view takes the size from the measure specs, and its children
            // are measured to that size.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setNeverShowControl(boolean neverShowControl) {
        if (playerControlView != null) {
            playerControlView.setNeverShowControl(neverShowControl);
        }
    }
}
