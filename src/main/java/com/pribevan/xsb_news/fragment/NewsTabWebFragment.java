/*
 * A NewsTabFragment that reports itself as not a list fragment, refreshes by reloading from
 * scratch, and destroys its web view again in onDestroy.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;

import com.pribevan.utils.JumpUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsListResponse;

public class NewsTabWebFragment extends NewsTabFragment {

	@Override
	public void initView(View view, NewsFragmentPresenter presenter) {
		super.initView(view, presenter);
	}

	@Override
	public void loadData(LoadType loadType) {
		NewsTab tab = getTab();
		if (presenter == null || tab == null)
			return;
		if (!loadEnableLayout(tab)) return;
		if (!JumpUtils.isWebTab(tab)) {
			loadRecyclerData(tab, loadType);
		} else {
			loadWebView();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bwv_news_tab != null)
			bwv_news_tab.destroy();
	}

	@Override
	public void notifyFragmentFlash() {
		// Clearing hasLoad and passing null sets a web tab up again. For a list tab it sends a
		// request with no load type, so headers are left alone and a failure stops nothing.
		hasLoad = false;
		loadData(null);
	}

	/**
	 * Both result callbacks are declared again here with their request code 1 annotations and pass
	 * straight to the parent.
	 */
	@Override
	@MvpNetResult(netRequestCode = 1)
	protected void getNewsListSuccess(NewsListResponse response){
		super.getNewsListSuccess(response);
	}
	@Override
	@MvpNetResult(isSuccess = false, netRequestCode = 1)
	protected void getNewsListFail(String errorMsg, int errorCode){
		super.getNewsListFail(errorMsg,errorCode);
	}

	@Override
	public boolean isRecyclerViewFragment() {
		return false;
	}
}
