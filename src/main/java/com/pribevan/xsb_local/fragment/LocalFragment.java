package com.pribevan.xsb_local.fragment;

import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

/**
 * The local tab: the area tab under the local title (SubordinateFragment.getTitle).
 */
public class LocalFragment extends SubordinateFragment<NewsFragmentPresenter> {
}
