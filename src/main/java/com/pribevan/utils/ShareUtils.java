package com.pribevan.utils;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.common.PlatformType;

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
        titleView.getTv_right_one().setText(null);
        titleView.getTv_right_one().setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    /**
     * The action recorded for a pick at this position of the share panel (which lists the
     * platforms in PlatformType order), or null for any other position.
     */
    public static String getShareAction(int index) {
        PlatformType[] types = PlatformType.values();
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
}
