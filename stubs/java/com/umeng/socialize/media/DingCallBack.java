// Stand-in for the Umeng share SDK: the screen DingTalk returns to after a share.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * No share is started through this stand-in, so a callback that lands here has nothing to
 * report and the screen closes at once.
 */
public class DingCallBack extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
