package com.pribevan.xsb_local.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.net.NetRequestManager;
import com.pribevan.subordinate.activity.SubordinateChangeActivity;
import com.pribevan.xsb_local.request.GetOtherCityRequest;
import com.pribevan.xsb_local.request.SaveChooseCityRequest;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

/**
 * The area choice: all areas (code 1, OtherCityListResponse) and keeping the chosen one on the
 * server (code 2, with the chosen NewsTab beside the answer).
 */
public class LocalChangeCityPresenter extends IBasePresenter<IBaseView> {

    public void getOtherCity() {
        v.showProgressDialog(null);
        // The area cached on this device is sent as city_name, or null when none is cached.
        NewsTab chosen = NewsFragmentPresenter.getCacheChooseSubordinate(SubordinateChangeActivity.cacheSubordinateKey);
        getHttpData(NetRequestManager.getInstance().request(new GetOtherCityRequest(chosen == null ? null : chosen.name)), 1);
    }

    public void saveChooseSubordinate(NewsTab tab) {
        // tab goes along as an extra, so the code 2 success handler takes (payload, NewsTab).
        getHttpData(NetRequestManager.getInstance().request(new SaveChooseCityRequest(tab.id)), 2, tab);
    }
}
