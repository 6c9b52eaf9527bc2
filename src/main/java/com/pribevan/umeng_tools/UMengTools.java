package com.pribevan.umeng_tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;

public class UMengTools {

    /**
     * Whether the platform's app is installed on this device.
     *
     * @param notSupportedTip shown as a toast when it is not; null shows nothing
     */
    public static boolean isSupported(Context context, PlatformType type, String notSupportedTip) {
        // Asks the SDK on every call; nothing is cached here.
        boolean installed = UMShareAPI.isInstall(context, type.media);
        // A toast only when the app is missing and a tip was given.
        if (!installed && notSupportedTip != null) {
            ToastUtils.show(context, notSupportedTip);
        }
        return installed;
    }

    /**
     * Passes a screen's result on to the share SDK, for shares and sign-ins it started.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Screens must call this from their onActivityResult, or the SDK never hears how a share
        // or sign-in ended.
        UMShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
