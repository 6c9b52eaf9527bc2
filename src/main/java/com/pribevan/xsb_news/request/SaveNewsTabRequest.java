package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Keeps the channel order: the subscribed and the other channels' ids, comma separated.
 */
@POST("channel/sort")
public class SaveNewsTabRequest extends BaseRequest {
    public String focus;
    public String unFocus;

    /**
     * Both in display order as comma-separated ids, e.g. "3,1,7".
     */
    public SaveNewsTabRequest(String focus, String unFocus) {
        this.focus = focus;
        this.unFocus = unFocus;
    }
}
