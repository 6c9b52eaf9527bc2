package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Deletes a notice of the message centre.
 */
public class DeleteMessageRequest extends BaseRequest {
    /**
     * The notice's id; deleteMessage passes it unchanged, null included.
     */
    public String id;

    public DeleteMessageRequest(String id) {
        this.id = id;
    }
}
