package com.pribevan.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.RelationTopic;

/**
 * The news tab's ways out: which channels are web pages, and opening an article or a topic.
 */
public class JumpUtils {

    /** A channel that shows a web page (its nav_parameter) instead of articles. */
    public static boolean isWebTab(NewsTab tab) {
        // A null tab is not a web tab. Either the "link" type or an http(s) nav_parameter makes
        // one.
        return tab != null && ("link".equals(tab.nav_type)
                || tab.nav_parameter != null && (tab.nav_parameter.startsWith("http://") || tab.nav_parameter.startsWith("https://")));
    }

    public static void openNews(NewsBean bean, Fragment fragment) {
        // Opens the article from the fragment's activity.
        NewsJumpUtils.jumpToNewsDetail(bean, fragment.getActivity());
    }

    public static void openTopic(RelationTopic topic, Activity activity) {
        // A missing topic, activity or topic id opens nothing.
        if (topic == null || activity == null || TextUtils.isEmpty(topic.id)) return;
        Bundle bundle = new Bundle();
        bundle.putString("id", topic.id);
        // The id travels as the "id" extra. mvp JumpUtils.getString("id", intent) reads it back.
        com.pribevan.mvp.utils.JumpUtils.activityJump(activity, R.string.NewsDetailTopicActivity, bundle);
    }
}
