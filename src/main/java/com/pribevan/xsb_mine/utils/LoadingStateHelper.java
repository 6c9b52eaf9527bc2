package com.pribevan.xsb_mine.utils;

import com.pribevan.view.LoadingView;

/**
 * The state a list's loading view shows when a list has nothing to show.
 */
public class LoadingStateHelper {

    /**
     * errCode 0: the empty state, with its icon and text. Otherwise the error state for that code
     * (text is the server's message), whose retry calls the listener. actionText names the empty
     * page's action; LoadingView has no action button, so it is not shown.
     */
    public static void showState(LoadingView loadingView, int errCode, int iconRes, String text, String actionText,
                                 LoadingView.OnReloadListener listener) {
        if (errCode == 0) {
            loadingView.showEmpty(iconRes, text);
        } else {
            // Set before showError so the retry is wired when shown; the empty state leaves any
            // earlier listener in place.
            loadingView.setListener(listener);
            loadingView.showError(errCode, text);
        }
    }
}
