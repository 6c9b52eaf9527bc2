/*
 * Empty activity that takes all of its WeChat callback handling from WXCallbackActivity.
 */
package com.pribevan.shengzhou.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
