/*
 * View contract the presenters call from the uploader callbacks to report an upload's outcome to
 * the screen.
 */
package com.pribevan.xsb_uploader_qiniu_support.i;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_uploader_qiniu_support.bean.UploadedVideo;

public interface IUploadVideoView extends IBaseView {
    void onUploadVideoCanceled();

    void onUploadVideoFailed(String message);

    void onUploadVideoSuccess(UploadedVideo uploadedVideo);
}
