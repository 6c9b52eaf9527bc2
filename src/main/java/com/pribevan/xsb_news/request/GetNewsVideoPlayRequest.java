/*
 * Request bean for the POST endpoint article/video_play, holding an episode id and the id of its
 * article.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * An album's episode (video_rel_id) of the article is played.
 */
@POST("article/video_play")
public class GetNewsVideoPlayRequest extends BaseRequest {
    public String video_rel_id;
    public String article_id;

    /**
     * Both parameters are Strings, so the compiler cannot catch swapped arguments.
     */
    public GetNewsVideoPlayRequest(String video_rel_id, String article_id) {
        this.video_rel_id = video_rel_id;
        this.article_id = article_id;
    }
}
