package com.pribevan.umeng_tools.common;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share platforms, in the order the share panel lists them.
 */
public enum PlatformType {
    /**
     * Declaration order is the panel order, so values() and ordinal() follow it. Reordering these
     * reorders the panel.
     */
    WEIXIN(SHARE_MEDIA.WEIXIN, "微信"),
    WEIXIN_CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE, "朋友圈"),
    QQ(SHARE_MEDIA.QQ, "QQ"),
    QZONE(SHARE_MEDIA.QZONE, "QQ空间"),
    DINGDING(SHARE_MEDIA.DINGTALK, "钉钉");

    public final SHARE_MEDIA media;
    /** Name shown to the user and recorded as the share action. */
    public final String title;

    /**
     * media is the SDK's platform, and title the name shown to the user.
     */
    PlatformType(SHARE_MEDIA media, String title) {
        this.media = media;
        this.title = title;
    }
}
