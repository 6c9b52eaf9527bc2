package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * One page of a "mine" list: start is the cursor of the last item shown (sort_number or
 * push_time), null for the first page.
 */
public class MinePageRequest extends BaseRequest {
    /**
     * A boxed Long, so the first page can send null rather than 0.
     */
    public Long start;

    public MinePageRequest(Long start) {
        this.start = start;
    }
}
