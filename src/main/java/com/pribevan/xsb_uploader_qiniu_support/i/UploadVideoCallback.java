/*
 * Callback for an upload of several videos, reporting either the list of results, a failure
 * message or cancellation.
 */
package com.pribevan.xsb_uploader_qiniu_support.i;

import com.pribevan.xsb_uploader_qiniu_support.bean.UploadedVideo;

import java.util.List;

public interface UploadVideoCallback {
    void onSuccess(List<UploadedVideo> uploadedVideos);

    void onFailed(String msg);

    void onCanceled();
}
