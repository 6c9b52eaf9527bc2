/*
 * Shows the user agreement in a web view. initView sets the title and a progress listener, then
 * asks the presenter for the agreement 400 ms later. The presenter's result for net request code 1
 * comes back to one of two handlers. onAgreementSuccess loads the returned HTML into the web view.
 * onAgreementFail passes the code and message to the base class's network error handler.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pribevan.main.R;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.loginregister.presenter.UserProtocolPresenter;
import com.pribevan.xsb.loginregister.response.AgreementResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * 注册协议
 */

public class UserProtocolActivity extends GeneralNetProcessorActivity<UserProtocolPresenter> {
    /**
     * Marked nullable, and each use checks for null, so the screen still runs when the layout has
     * no web view.
     */
    @Nullable
    @BindView(R.id.webView)
    BaseWebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Builds an explicit intent for this screen with no extras or flags and starts it from the
     * given context.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserProtocolActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.loginregister_activity_user_protocol;
    }

    @Override
    public void initView(final UserProtocolPresenter presenter) {
        super.initView(presenter);
        titleView.setTitle(getString(com.pribevan.xsb.loginregister.R.string.user_protocol_and_privacy_title));
        if (mWebView != null) {
            mWebView.setOnWebViewLoadListener(new BaseWebView.OnWebViewLoadListener() {
                @Override
                public void onLoadError(BaseWebView webView, int progress) {
                }

                @Override
                public void onProgressChanged(BaseWebView webView, int progress) {
                    // At 100 the bar is hidden. Any lower value shows it again if hidden and sets
                    // the progress, so a later reload brings the bar back.
                    if (progress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(progress);
                    }
                }

                @Override
                public void onPageStarted(BaseWebView webView, String url) {
                }

                @Override
                public void onPageFinished(BaseWebView webView, String url) {
                }
            });
        }
        // The Handler is created on the thread running initView, and the request goes out 400 ms
        // later; the posted task checks the presenter for null before calling it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.agreement();
                }
            }
        }, 400);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onAgreementSuccess(AgreementResponse agreementResponse) {
        // Dismisses the loading dialog before showing the content.
        disMissProgress();
        if (mWebView != null) {
            // The agreement is HTML text in the response, not a URL, so it is loaded as data with
            // no base URL and decoded as UTF-8.
            mWebView.loadDataWithBaseURL(null, agreementResponse.user_agreement, "text/html", "UTF-8", null);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onAgreementFail(String msg, int resultCode) {
        // Error display is left to the base class, with the three flags passed as shown.
        generalNetError(resultCode, msg, false, false, true);
    }

}
