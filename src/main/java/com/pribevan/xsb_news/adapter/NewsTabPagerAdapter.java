package com.pribevan.xsb_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsTabFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The news tab's pages: one fragment per channel, titled with the channel's name. The fragments
 * are made when the channels are set (so a page can be asked to load before the pager shows it);
 * a channel keeps its fragment when the channels change order, and one no longer listed loses its
 * page.
 */
public class NewsTabPagerAdapter extends FragmentPagerAdapter {

    private List<NewsTab> tabs;
    /** Fixed item ids per channel, so a moved channel finds its fragment again. */
    private final Map<String, Long> itemIds = new HashMap<>();
    private final Map<String, NewsTabFragment> fragments = new HashMap<>();

    public NewsTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** canChangeTitle: the new pages move the news tab's title as they scroll. */
    public void setTabs(List<NewsTab> tabs, boolean canChangeTitle) {
        // Kept even when null, so getCount reports 0 pages.
        this.tabs = tabs;
        if (tabs == null) return;
        for (NewsTab tab : tabs) {
            // A channel already made keeps its fragment. canChangeTitle applies only to the
            // fragments made now.
            if (!fragments.containsKey(key(tab))) {
                NewsTabFragment fragment = NewsTabFragment.getInstance(tab);
                fragment.setCanChangeTitle(canChangeTitle);
                fragments.put(key(tab), fragment);
            }
        }
    }

    public List<NewsTab> getTabs() {
        return tabs;
    }

    /** The page of this position, or null without one. */
    public NewsTabFragment getTabFragment(int position) {
        // Out of range, including no tabs at all, gives null rather than throwing.
        return position < 0 || position >= getCount() ? null : fragments.get(key(tabs.get(position)));
    }

    private static String key(NewsTab tab) {
        // A channel without an id is keyed by its nav_parameter.
        return tab.id != null ? tab.id : tab.nav_parameter;
    }

    @Override
    public Fragment getItem(int position) {
        return getTabFragment(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager may find the channel's fragment kept by the fragment manager.
        NewsTabFragment fragment = (NewsTabFragment) super.instantiateItem(container, position);
        // The map then holds the fragment the pager actually shows, not a fresh one that was never
        // attached.
        fragments.put(key(tabs.get(position)), fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public long getItemId(int position) {
        String key = key(tabs.get(position));
        Long id = itemIds.get(key);
        if (id == null) {
            // Ids are handed out in first-seen order and never reused: 0, 1, 2 and so on. A
            // channel keeps its id wherever it moves.
            id = (long) itemIds.size();
            itemIds.put(key, id);
        }
        return id;
    }

    @Override
    public int getItemPosition(Object object) {
        // Matched by the tab's equals (its id). A channel no longer listed gives POSITION_NONE, so
        // the pager drops its page on notifyDataSetChanged.
        int position = tabs == null ? -1 : tabs.indexOf(((NewsTabFragment) object).getTab());
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }
}
