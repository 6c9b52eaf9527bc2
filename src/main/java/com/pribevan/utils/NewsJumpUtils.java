package com.pribevan.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * Opens an article on the page for its type, with the extras id and from_channel (the channel
 * it was listed in): a topic (doc_type 5), a video (list_type 108), a video album (109), a live
 * (107) or a link (doc_type 3) on the link page, anything else on the article page.
 */
public class NewsJumpUtils {

    public static void jumpToNewsDetail(NewsBean bean, Context context) {
        // An article without an id opens nothing.
        if (bean == null || context == null || TextUtils.isEmpty(bean.id)) return;
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.id);
        // from_channel is null when the article has no channel_id.
        bundle.putString("from_channel", bean.channel_id);
        JumpUtils.activityJump(context, getDetailRoute(bean), bundle);
    }

    /** The route (string resource) of the page that shows this article. */
    private static int getDetailRoute(NewsBean bean) {
        // Checked in this order: doc_type 5 wins over any list_type, and list_type 108 or 109
        // gives a video page even when doc_type is 3.
        if (bean.doc_type == 5) return R.string.NewsDetailTopicActivity;
        if (bean.list_type == 108) return R.string.NewsDetailVideoActivity;
        if (bean.list_type == 109) return R.string.NewsDetailVideoAlbumActivity;
        if (bean.list_type == 107 || bean.doc_type == 3) return R.string.NewsDetailWebActivity;
        return R.string.NewsDetailActivity;
    }
}
