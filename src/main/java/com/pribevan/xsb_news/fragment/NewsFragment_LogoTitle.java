/*
 * A NewsFragment variant that picks the logo title through getTitleLayout. Its overrides only
 * re-annotate the result handlers, request 1 for tabs and request 2 for weather, and pass each
 * result to the parent.
 */
package com.pribevan.xsb_news.fragment;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.response.GetWeatherDataResponse;
import com.pribevan.xsb_news.response.NewsTabResponse;

public class NewsFragment_LogoTitle<P> extends NewsFragment {

    /**
     * Re-annotated so the success result of request code 1 reaches this subclass; the parent does
     * the work.
     */
    @Override
    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(NewsTabResponse response) {
        super.newsTabSuccess(response);
    }

    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void newsTabFail(String errorMsg, int errorCode) {
        // Failure result of request code 1, passed to the parent unchanged.
        super.newsTabFail(errorMsg, errorCode);
    }

    @Override
    public int getTitleLayout() {
        // Returns the id of the logo title; the parent decides how it is used.
        return R.id.vs_TitleLogo;
    }


    @Override
    /**
     * 获取天气成功
     */
    @MvpNetResult(netRequestCode = 2)
    public void getWeatherSuccess(GetWeatherDataResponse response) {
        super.getWeatherSuccess(response);

    }
}
