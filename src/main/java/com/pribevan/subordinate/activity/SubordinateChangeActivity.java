/*
 * Lets the user pick a city substation from a list and saves the choice. initView marks the area
 * passed in the intent, then asks the presenter for all areas. Results tagged netRequestCode 1
 * fill the list, and results tagged 2 handle the save. Tapping the area that is already current
 * just closes the page. Any other area goes to the presenter; on success it is cached under
 * cacheSubordinateKey and RESULT_OK is returned.
 */
package com.pribevan.subordinate.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.subordinate.adapter.SubordinateChangeAdapter;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_local.presenter.LocalChangeCityPresenter;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

public class SubordinateChangeActivity extends BaseActivity<LocalChangeCityPresenter> implements OnItemClickListener<NewsTab>, LoadingView.OnReloadListener {
    @BindView(R2.id.xrv_data)
    RecyclerView xrv_data;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;

    SubordinateChangeAdapter adapter;
    /**
     * Area marked as chosen. It starts from the intent extra and is replaced by the server's
     * own_area once the list loads.
     */
    NewsTab currentChoose;
    private static final int spanCount = 4;
    /**
     * SubordinateFragment and SubordinateEditTabFragment read and write the cached area under this
     * same key.
     */
    public static final String cacheSubordinateKey = "cacheSubordinateKey";// 缓存用户选择区县的key

    @Override
    public int layoutId() {
        return R.layout.news_activity_subordinate_change;
    }

    @Override
    public void initView(LocalChangeCityPresenter presenter) {
        // Registers the title bar view before setTitle can run.
        setTitleView(findViewById(R.id.xsb_view_title));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // SubordinateFragment.jumpToRightPath puts its current tab under this key, and it may be
        // null when no area has been chosen yet.
        currentChoose = getIntent().getParcelableExtra("STRING_KEY");
        xrv_data.setLayoutManager(layoutManager);
        xrv_data.setAdapter(adapter = new SubordinateChangeAdapter(R.layout.news_local_item_change_city));
        adapter.setCurrentTab(currentChoose);
        adapter.setOnItemClickListener(this);
        lv_loading.setListener(this);
        // The list stays empty until getOtherCitySuccess arrives.
        getAllSubordinate();
    }

    public void getAllSubordinate() {
        /**
         * 获取所有的城市分站列表
         */
        presenter.getOtherCity();
    }

    /**
     * With an area, its name is filled into the title format resource; with none, the title is
     * blank.
     */
    public void setTitle() {
        if (null != currentChoose)
            titleView.setTitle(String.format(this.getString(R.string.news_activity_subordinate_change_subordinate_title), currentChoose.name));
        else titleView.setTitle("");
    }

    /**
     * 获取所有的城市分站列表成功之后。
     *
     * @param response
     */
    @MvpNetResult(netRequestCode = 1)
    public void getOtherCitySuccess(OtherCityListResponse response) {
        adapter.setData(response.areas);
        // The server's own_area replaces the area passed in the intent, so the title, the mark and
        // the click comparison use the server value.
        currentChoose = response.own_area;
        adapter.setCurrentTab(currentChoose);
        setTitle();
        // Stops the loading view that showProgressDialog started.
        disMissProgress();
    }

    /**
     * 获取所有的城市分站列表 失败。
     *
     * @param code
     * @param message
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getOtherCityFail(String message, int code) {
        // The error shows in the loading view, and tapping it calls reLoad below.
        ViewUtils.showError(lv_loading, code);
    }

    @Override
    public void showProgressDialog(String loadingMsg) {
        lv_loading.startLoading(loadingMsg);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    /**
     * adapter点击事件
     *
     * @param view
     * @param newsTab
     * @param pos
     */
    @Override
    public void onItemClick(View view, NewsTab newsTab, int pos) {
        // Tapping the current area closes the page without a save or a result, so the caller does
        // not refetch.
        if (newsTab.equals(currentChoose)) {
            finish();
            return;
        }
        // The save answers through onSaveChooseSuccess or onSaveChooseFail, both tagged
        // netRequestCode 2.
        presenter.saveChooseSubordinate(newsTab);
    }

    /**
     * 保存当前选择地区
     *
     * @param result
     * @param requestData
     */
    @MvpNetResult(netRequestCode = 2)
    public void onSaveChooseSuccess(BaseResponse result, NewsTab requestData) {
        // The cache is written only after the server has accepted the choice.
        NewsFragmentPresenter.saveCacheChooseSubordinate(cacheSubordinateKey, requestData);
        // RESULT_OK makes SubordinateFragment.onActivityResult clear its user id and fetch the
        // tabs again.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 保存当前选择地区失败
     *
     * @param code
     * @param message
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void onSaveChooseFail(String message, int code) {
        // The page stays open so the user can pick again.
        ToastUtils.show(this, message);
    }

    @Override
    public boolean reLoad(View view) {
        // A reload fetches the whole list again.
        getAllSubordinate();
        return true;
    }
}
