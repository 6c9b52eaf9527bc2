/*
 * Request bean for the POST endpoint favorite/collect; one class serves both directions, chosen by
 * the boolean.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Collects (collect true) or un-collects an article.
 */
@POST("favorite/collect")
public class NewsCollectionRequest extends BaseRequest {
    public String id;
    /**
     * false asks to remove the article from the collection.
     */
    public boolean collect;

    public NewsCollectionRequest(String id, boolean collect) {
        this.id = id;
        this.collect = collect;
    }
}
