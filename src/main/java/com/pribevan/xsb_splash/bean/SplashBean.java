package com.pribevan.xsb_splash.bean;

/**
 * One start page: an image (pic_url) or, for start_page_type 2, a video (video_url), shown for
 * duration seconds; url is opened when it is tapped.
 */
public class SplashBean {
    public String id;
    public String mlf_id;
    public String title;
    public String url;
    public int start_page_type;
    public String pic_url;
    public String video_url;
    /**
     * duration is in seconds, and setSplashCountDownTime turns it into milliseconds.
     */
    public int duration;
}
