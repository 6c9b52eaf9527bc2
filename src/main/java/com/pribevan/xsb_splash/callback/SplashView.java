package com.pribevan.xsb_splash.callback;

/**
 * What the splash presenter drives on its screen.
 */
public interface SplashView {
    /** The logo time is over and the start page has been asked for: show it or go on. */
    void hideLaunchAndHandleResponse();

    /**
     * countdown is the time left in milliseconds, for example 4000 with four seconds to go.
     */
    void setCountDown(long countdown);

    /** isAnim: fade the launch block to alpha; else remove it. */
    void hideLaunch(float alpha, boolean isAnim);

    void loadSplashImg();

    void showCountDownTimer(boolean showCountDownTimer, boolean showVideoPreload);

    /**
     * alpha runs from 0 to 1 as the start page fades in.
     */
    void showSplash(float alpha, boolean isVideoSplash);

    /** isAnim: fade the splash's bars to alpha; else remove them. */
    void hideSplash(float alpha, boolean isAnim);
}
