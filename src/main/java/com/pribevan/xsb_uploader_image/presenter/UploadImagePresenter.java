/*
 * Builds and starts one upload request per image path through the shared upload service, and keeps
 * the latest task so it can be aborted. ImageUploader calls upload once for each queued path and
 * calls cancel to stop the batch.
 */
package com.pribevan.xsb_uploader_image.presenter;

import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_uploader_image.i.IUploadImageView;
import com.pribevan.xsb_uploader_image.provider.ServiceProvider;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;

public class UploadImagePresenter extends IBasePresenter<IUploadImageView> {

    private BaseTask<RT<UploadFileResponse>> mTask;

    public void upload(String path) {
        // mTask is overwritten on every call, so cancel only reaches the most recent request.
        BaseTask<RT<UploadFileResponse>> task = mTask = ServiceProvider.getService().uploadFile();
        task.setApiType(ApiType.POST_UPLOAD);
        // The file goes under the field name "file", the key the service's endpoint documents.
        task.putFile("file", path);
        getHttpData(task, 0);
    }

    /**
     * The running request is aborted (its result never arrives); the view is told the upload was
     * cancelled.
     */
    public void cancel() {
        if (mTask != null) mTask.cancel();
        v.onUploadImageCanceled();
    }
}
