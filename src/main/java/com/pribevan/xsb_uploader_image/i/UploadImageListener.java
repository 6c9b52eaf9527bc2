/*
 * Receives the outcome of an ImageUploader batch: its URLs, a failure, or cancellation.
 */
package com.pribevan.xsb_uploader_image.i;

import java.util.List;

public interface UploadImageListener {
    void onSuccess(List<String> urls);

    void onFailed(String msg, int code);

    void onCanceled();
}
