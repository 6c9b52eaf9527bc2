package com.pribevan.xsb_news_common;

import android.app.Activity;

/**
 * A page that shows NewsVideoManager's video card: the manager's network receiver acts only on
 * broadcasts that reach this page's activity.
 */
public interface NewsDetailHost {
    /**
     * Broadcasts are acted on only when they reach this activity.
     */
    Activity getActivity();
}
