package com.pribevan.xsb_splash.presenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_splash.activity.SplashActivity;
import com.pribevan.xsb_splash.api.SplashApi;
import com.pribevan.xsb_splash.bean.SplashRequest;
import com.pribevan.xsb_splash.callback.AnimListener;
import com.pribevan.xsb_splash.utils.AnimUtils;

/**
 * The splash's course: the logo shows for LAUNCH_TIME while the start page is asked for; then
 * the start page shows with its countdown, or the app goes on to the main screen.
 */
public class SplashPresenter extends IBasePresenter<SplashActivity> {

    private static final long LAUNCH_TIME = 1000;
    private static final long FADE_TIME = 300;
    private static final String MAIN_ACTIVITY = "com.pribevan.xsb_main.MainActivity";

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The start page is handled only once both launchOver and loadOver are set. turned makes the
     * splash end only once.
     */
    private boolean launchOver, loadOver, turned;
    private long countDown;

    /**
     * Ticks once a second. A duration of 5 shows 5000, 4000, 3000, 2000 and 1000, and the next
     * tick leaves.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            countDown -= 1000;
            if (countDown <= 0) {
                // When time is up, the main screen is started and the splash fades out.
                turnMain(true, true);
            } else {
                v.setCountDown(countDown);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void getSplash() {
        // The logo stays at least LAUNCH_TIME (1 s) even if the response comes sooner. A slower
        // response holds it longer.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                launchOver = true;
                handleResponse();
            }
        }, LAUNCH_TIME);
        // The request runs alongside the timer, and whichever ends last calls handleResponse with
        // both flags set.
        getHttpData(CreateTaskFactory.createService(SplashApi.class).requestSplash(new SplashRequest()), 1);
    }

    /** The start page request has ended, with or without data. */
    public void setLoadOver(boolean loadOver) {
        this.loadOver = loadOver;
        handleResponse();
    }

    private void handleResponse() {
        // After the splash has ended, neither the timer nor the response does anything.
        if (launchOver && loadOver && !turned) {
            v.hideLaunchAndHandleResponse();
        }
    }

    /** Fades the logo out, then goes on as turnMain. */
    public void hideLaunchAndTurnMain(final boolean isStartMain, final boolean isAnim) {
        // Alpha runs from 1 to 0 over FADE_TIME (300 ms).
        AnimUtils.createValueAnim(1, 0, FADE_TIME, new AnimListener<Float>() {
            @Override
            public void onUpdate(Float alpha) {
                v.hideLaunch(alpha, true);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                v.hideLaunch(0, false);
                turnMain(isStartMain, isAnim);
            }
        });
    }

    /** Shows the skip button and fades the logo out and the start page in. */
    public void hideLaunchAndShowSplash(final boolean isVideo) {
        // The skip button appears before the fade starts.
        v.showCountDownTimer(true, isVideo);
        AnimUtils.createValueAnim(0, 1, FADE_TIME, new AnimListener<Float>() {
            @Override
            public void onUpdate(Float alpha) {
                // The logo fades out as the start page fades in, and their alphas always sum to 1.
                v.hideLaunch(1 - alpha, true);
                v.showSplash(alpha, isVideo);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                v.hideLaunch(0, false);
            }
        });
    }

    /** Counts duration seconds down on the skip button, then goes on to the main screen. */
    public void setSplashCountDownTime(int duration) {
        // Converts seconds to milliseconds. The L makes the product a long.
        countDown = duration * 1000L;
        v.setCountDown(countDown);
        // The first tick comes a second later, so the full duration is shown first.
        handler.postDelayed(tick, 1000);
    }

    /**
     * Leaves the splash, once. isStartMain: start the main screen (false: it already runs under
     * the splash). isAnim: fade the splash's bars out first (false when another page is opened
     * right after).
     */
    public void turnMain(final boolean isStartMain, boolean isAnim) {
        if (turned) {
            return;
        }
        // turned is set before any fade, so a tap during the fade cannot start a second exit.
        turned = true;
        // Clears pending ticks and the launch timer, so neither can fire after the splash ends.
        handler.removeCallbacksAndMessages(null);
        if (!isAnim) {
            leave(isStartMain);
            return;
        }
        AnimUtils.createValueAnim(1, 0, FADE_TIME, new AnimListener<Float>() {
            @Override
            public void onUpdate(Float alpha) {
                v.hideSplash(alpha, true);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                v.hideSplash(0, false);
                leave(isStartMain);
            }
        });
    }

    private void leave(boolean isStartMain) {
        if (isStartMain) {
            // By class name: the main screen's module is not a dependency of this one.
            try {
                v.startActivity(new Intent().setClassName(v, MAIN_ACTIVITY));
            } catch (ActivityNotFoundException e) {
                // No main screen in this build: the splash still ends.
            }
        }
        v.finish();
    }
}
