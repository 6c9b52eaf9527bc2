package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Collects (collect true) or un-collects an article by its id.
 */
public class MineFavouriteRequest extends BaseRequest {
    public String id;
    /**
     * true collects the article, false un-collects it; one request serves both.
     */
    public boolean collect;

    public MineFavouriteRequest(String id, boolean collect) {
        this.id = id;
        this.collect = collect;
    }
}
