package com.pribevan.xsb_uploader_image.i;

import com.pribevan.mvp.view.IBaseView;

/**
 * The image uploader as its presenter's view: told when its upload is cancelled.
 */
public interface IUploadImageView extends IBaseView {
    /**
     * Lets the presenter report a cancelled upload back to its view.
     */
    void onUploadImageCanceled();
}
