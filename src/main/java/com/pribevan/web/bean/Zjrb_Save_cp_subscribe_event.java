package com.pribevan.web.bean;

/**
 * The page view a web page reported: its name, id and type, and its channel.
 */
public class Zjrb_Save_cp_subscribe_event {
    public String pageName;
    public String pageId;
    public String pageType;
    public String channel_name;

    /**
     * Takes the values as given. None is checked, so any of them may be null.
     */
    public Zjrb_Save_cp_subscribe_event(String pageName, String pageId, String pageType, String channel_name) {
        this.pageName = pageName;
        this.pageId = pageId;
        this.pageType = pageType;
        this.channel_name = channel_name;
    }
}
