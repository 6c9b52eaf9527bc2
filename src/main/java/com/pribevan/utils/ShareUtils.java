package com.pribevan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.xsb_news.bean.NewsDetailBean;

/**
 * The share panel, its title-bar icon and the names recorded with share events.
 */
public class ShareUtils {

    /**
     * Told which platform the user picked in the share panel, and its position there; the
     * platform is null when the panel closed without a pick.
     */
    public interface OnShareListener {
        void onShare(PlatformType type, int index);
    }

    /**
     * Shows the share icon as the title bar's first right action; whether that action is visible
     * stays the caller's choice.
     */
    public static void initShareIcon(TitleView titleView, int iconRes) {
        if (titleView == null) return;
        // Clears the text so only the drawable shows.
        titleView.getTv_right_one().setText(null);
        titleView.getTv_right_one().setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    /**
     * The action recorded for a pick at this position of the share panel (which lists the
     * platforms in PlatformType order), or null for any other position.
     */
    public static String getShareAction(int index) {
        PlatformType[] types = PlatformType.values();
        // Any position outside the panel gives null, including the -1 sent for a panel closed
        // without a pick.
        return index >= 0 && index < types.length ? types[index].title : null;
    }

    /**
     * The page name recorded in events for an article's page type: 1 topic, 2 video, else news.
     */
    public static String getPageName(int pageType) {
        switch (pageType) {
            case 1:
                return "专题详情页";
            case 2:
                return "视频页面";
            default:
                return "新闻详情页";
        }
    }

    /** The share panel for this bean; article is the article shared (null for another page). */
    public static void share(Activity activity, UMengToolsInit.ShareBean shareBean, NewsDetailBean article) {
        share(activity, shareBean, article, null);
    }

    /**
     * The share panel: the platforms in PlatformType order; the one picked gets the bean, and the
     * pick is recorded with the article shared and told to the listener (if any), which also hears
     * of a panel closed without a pick.
     */
    public static void share(final Activity activity, final UMengToolsInit.ShareBean shareBean, final NewsDetailBean article, final OnShareListener listener) {
        // The titles and the pick index the same values() array, so position which is
        // types[which].
        final PlatformType[] types = PlatformType.values();
        String[] titles = new String[types.length];
        for (int i = 0; i < types.length; i++) titles[i] = types[i].title;
        // A one-element array, so the click listener can set the flag that the dismiss listener
        // reads. An item click also dismisses the dialog, so onDismiss runs after onClick.
        final boolean[] picked = {false};
        new AlertDialog.Builder(activity).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picked[0] = true;
                UMengToolsInit.sharePlatformType(activity, types[which], shareBean);
                ViewUtils.trackEvent(ViewUtils.createEvent("分享", "A0011", "Share", null)
                        .put("shareType", getShareAction(which)).put("shareUrl", shareBean.link)
                        .put("newsID", article == null ? null : article.id)
                        .put("newsTitle", article == null ? shareBean.title : article.doc_title));
                if (listener != null) listener.onShare(types[which], which);
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only a dismissal without a pick reports null and -1, so the listener hears once
                // per panel.
                if (!picked[0] && listener != null) listener.onShare(null, -1);
            }
        }).show();
    }
}
