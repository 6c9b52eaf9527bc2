// Stand-in for the Umeng share SDK: tells whether a platform's app is installed; shares end as not installed or cancelled; a sign-in gives this device's account.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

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
     * Signs in with the platform's account. There is no sign-in service behind this stand-in:
     * without the platform's app it fails as not installed; with it, the account is this device's
     * (its Android id) and the token a new one for each sign-in.
     */
    public static void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (!isInstall(activity, platform)) {
            listener.onError(platform, new IllegalStateException(platform + " is not installed"));
            return;
        }
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, String> info = new HashMap<>();
        info.put("uid", platform.name().toLowerCase() + "-" + device);
        info.put("accessToken", UUID.randomUUID().toString());
        // The listener is called before this returns, while the SDK calls it later, once the
        // platform's app hands back.
        listener.onComplete(platform, info);
    }

    /**
     * This stand-in starts no share or sign-in screen, so no result comes back for it.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
