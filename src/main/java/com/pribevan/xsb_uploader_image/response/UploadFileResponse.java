package com.pribevan.xsb_uploader_image.response;

/**
 * An uploaded file: the URL it is served from.
 */
public class UploadFileResponse {
    /**
     * Filled from the response; getUrl returns it as it is.
     */
    public String url;

    public String getUrl() {
        return url;
    }
}
