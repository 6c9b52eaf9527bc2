/*
 * Edit dialog for the subordinate channel list. It reuses EditNewTabFragment but loads areas
 * through getSubordinateTab, using a request that its owning fragment sets. A successful response
 * caches own_area under the shared key. The fetched areas are then matched against the currently
 * subscribed tabs and stored before they are shown.
 */
package com.pribevan.subordinate.fragment;

import android.view.View;

import com.pribevan.utils.ViewUtils;
import com.pribevan.subordinate.activity.SubordinateChangeActivity;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

public class SubordinateEditTabFragment extends EditNewTabFragment {
    /**
     * Set by SubordinateFragment through setRequest; getNewsTab sends it unchanged.
     */
    GetNewsLocalTabRequest request;

    @Override
    public void initView(View view, NewsFragmentPresenter newsFragmentPresenter) {
        super.initView(view, newsFragmentPresenter);
        // Switches the inherited adapter into city editing once the base setup has created it.
        mAdapter.setEditCity();
    }

    @Override
    public void getNewsTab() {
        presenter.getSubordinateTab(request);
    }

    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(OtherCityListResponse response) {
        // Clears the failure flag that getTabFail sets.
        isFail = false;
        disMissProgress();
        newsTabSuccess(response, false);
    }

    /**
     * A null response stores null as the cached area. With fromCache true, the areas are shown but
     * not matched or saved again.
     */
    public void newsTabSuccess(OtherCityListResponse response, boolean fromCache) {
        /**
         * 缓存用户选择区县
         */
        NewsFragmentPresenter.saveCacheChooseSubordinate(
                SubordinateChangeActivity.cacheSubordinateKey,
                null == response ? null : response.own_area
        );

        // Only fresh network data is matched against the adapter's subscribed tabs and saved with
        // the same request.
        if (!fromCache && response != null) {// 成功才可以缓存
            response.areas = this.presenter.getMatchingData(mAdapter.getSubscribeTabs(), response.areas);
            this.presenter.saveLocalTab(response.areas, null, request);
        }

        if (null != response) {
            mAdapter.setData(response.areas, null);
            // currentPos is used only if it still falls inside the new list; for example,
            // currentPos 3 with 2 areas leaves currentTab unchanged.
            if (currentPos >= 0 && currentPos < ViewUtils.getSize(response.areas)) {
                currentTab = response.areas.get(currentPos);
            }
        } else {
            // A null response empties the adapter.
            mAdapter.setData(null, null);
        }
        mAdapter.notifyDataSetChanged();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getTabFail(String message, int netRequestCode) {
        // Marks the failure before handing off to the inherited failure handling.
        isFail = true;
        super.newsTabFail(message, netRequestCode);
    }

    public void setRequest(GetNewsLocalTabRequest request) {
        this.request = request;
    }
}
