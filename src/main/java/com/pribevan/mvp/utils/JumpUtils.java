package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

/**
 * The router. A route (a string resource such as R.string.NewsDetailCommentActivity, or a url in
 * the data) is a uri: an http(s) url opens through Android's ACTION_VIEW; an app route such as
 * "pribevan://news/comment?id=1" opens the activity of this app whose intent filter takes it, and
 * opens nothing when no screen of this app does. The bundle goes along as extras.
 */
public class JumpUtils {

    public static void activityJump(Context context, String url) {
        activityJump(context, url, null);
    }

    public static void activityJump(Context context, String url, Bundle bundle) {
        Intent intent = intent(context, url, bundle);
        if (intent == null) return;
        // A non-activity context, such as the application, cannot start an activity without
        // NEW_TASK; Android throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void activityJump(Context context, int routeRes, Bundle bundle) {
        activityJump(context, context.getString(routeRes), bundle);
    }

    public static void activityJump(Activity activity, int routeRes, Bundle bundle, int requestCode) {
        Intent intent = intent(activity, activity.getString(routeRes), bundle);
        // Nothing starts, and no result comes back, when the route does not resolve.
        if (intent != null) activity.startActivityForResult(intent, requestCode);
    }

    public static void activityJump(Fragment fragment, int routeRes) {
        activityJump(fragment.getContext(), routeRes, null);
    }

    public static void activityJump(Fragment fragment, int routeRes, Bundle bundle, int requestCode) {
        Intent intent = intent(fragment.getContext(), fragment.getString(routeRes), bundle);
        if (intent != null) fragment.startActivityForResult(intent, requestCode);
    }

    public static void activityJump(Fragment fragment, String url, Bundle bundle) {
        activityJump(fragment.getContext(), url, bundle);
    }

    /** The extras for opening a web page with this title. */
    public static Bundle getToWebBundle(String title, Bundle extras) {
        // The caller's own bundle gains "title" and is returned. A new one is made only for null.
        Bundle bundle = extras == null ? new Bundle() : extras;
        bundle.putString("title", title);
        return bundle;
    }

    /** The intent's extra of that name, else the query parameter of its uri; null when neither. */
    public static String getString(String key, Intent intent) {
        if (intent == null) return null;
        // Extras win over the uri. Any extra type becomes text, e.g. an int 5 gives "5".
        Object extra = intent.getExtras() == null ? null : intent.getExtras().get(key);
        if (extra != null) return String.valueOf(extra);
        Uri data = intent.getData();
        // Opaque uris such as mailto:x have no query. getQueryParameter would throw on them.
        return data == null || data.isOpaque() ? null : data.getQueryParameter(key);
    }

    /** As getString, as a number; 0 when absent or not a number. */
    public static int getInt(String key, Intent intent) {
        String value = getString(key, intent);
        try {
            // "12" gives 12, while "abc" or "1.5" gives 0, so 0 is also what an absent key
            // returns.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Intent intent(Context context, String url, Bundle bundle) {
        // A null context or an empty route opens nothing.
        if (context == null || TextUtils.isEmpty(url)) return null;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (bundle != null) intent.putExtras(bundle);
        // Web urls go out unresolved, so any browser on the device may take them.
        if (url.startsWith("http://") || url.startsWith("https://")) return intent;
        // Matching is limited to this app's activities. A null resolveActivity means no screen
        // takes the route, so nothing opens.
        intent.setPackage(context.getPackageName());
        return intent.resolveActivity(context.getPackageManager()) == null ? null : intent;
    }
}
