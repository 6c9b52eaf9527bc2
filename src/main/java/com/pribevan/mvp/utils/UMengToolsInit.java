package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pribevan.utils.ToastUtils;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMengToolsInit {
    private static final String TAG = "UMengToolsInit";

    /**
     * What a share sends: a link with its title, picture and summary.
     */
    public static class ShareBean {
        /**
         * These four go to the share SDK unchanged, in this order.
         */
        public String title;
        public String link;
        public String imageUrl;
        public String message;

        public ShareBean(String title, String link, String imageUrl, String message) {
            this.title = title;
            this.link = link;
            this.imageUrl = imageUrl;
            this.message = message;
        }
    }

    /**
     * Records that the user did the task with this number (such as opening a service). There is
     * no task server here, so the record goes no further than the app's log.
     */
    public static void doTask(Context context, int taskName) {
        // Writes the task number to the log at info level, and nothing more.
        Log.i(TAG, "task done: " + taskName);
    }

    /**
     * Shares the bean to one platform. A platform whose app is missing, a failure and a cancel
     * are each shown as a toast.
     */
    public static void sharePlatformType(final Activity activity, PlatformType type, ShareBean shareBean) {
        // When the platform app is missing, isSupported shows the tip toast, the platform's title
        // after "未安装", and nothing is shared.
        if (!UMengTools.isSupported(activity, type, "未安装" + type.title)) {
            return;
        }
        // Only errors and cancels are heard, so a successful share shows nothing. The listener
        // holds the activity until the share ends.
        UMShareAPI.share(activity, type.media, shareBean.title, shareBean.link, shareBean.imageUrl, shareBean.message, new UMShareListener() {
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.show(activity, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.show(activity, "分享已取消");
            }
        });
    }
}
