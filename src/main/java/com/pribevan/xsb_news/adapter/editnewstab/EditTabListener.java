package com.pribevan.xsb_news.adapter.editnewstab;

import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

/**
 * Told when the channel manager closes: first the channels as they are now (and whether they
 * could not be loaded), then the position of the channel to show.
 */
public interface EditTabListener {
    /**
     * Given the manager's lists as edited, and isFail when the channels could not be loaded.
     */
    void onEditFragmentDismiss(List<NewsTab> subscribeTabs, List<NewsTab> noSubscribeTabs, boolean isFail);

    /**
     * The index in my channels of the channel to show.
     */
    void onEditFragmentDismiss(int position);
}
