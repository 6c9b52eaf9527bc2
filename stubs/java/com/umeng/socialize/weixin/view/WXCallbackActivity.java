// Stand-in for the Umeng share SDK: the screen WeChat returns to after a share or sign-in.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * No share or sign-in is started through this stand-in, so a callback that lands here has
 * nothing to report and the screen closes at once.
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
