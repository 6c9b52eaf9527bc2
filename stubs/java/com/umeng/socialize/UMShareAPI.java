// Stand-in for the Umeng share SDK: tells whether a platform's app is installed; shares end as not installed or cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    public static boolean isInstall(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shares a link with its title, picture and summary. There is no share service behind this
     * stand-in, so nothing is sent: without the platform's app the share fails as not installed,
     * otherwise it ends as cancelled.
     */
    public static void share(Activity activity, SHARE_MEDIA platform, String title, String link, String imageUrl, String text, UMShareListener listener) {
        if (!isInstall(activity, platform)) {
            listener.onError(platform, new IllegalStateException(platform + " is not installed"));
        } else {
            listener.onCancel(platform);
        }
    }

    /**
     * This stand-in starts no share or sign-in screen, so no result comes back for it.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
