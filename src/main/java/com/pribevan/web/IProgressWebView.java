package com.pribevan.web;

import android.widget.ProgressBar;

/**
 * A web page screen with a bar showing how far the page has loaded.
 */
public interface IProgressWebView extends IWebView {
    /**
     * The bar that shows how far the page has loaded.
     */
    ProgressBar getProgressBar();
}
