package com.pribevan.shengzhou.ddshare;

import com.umeng.socialize.media.DingCallBack;

/**
 * ddshare需要继承DingCallBack，以处理回调。
 */
public class DDShareActivity extends DingCallBack{

}
