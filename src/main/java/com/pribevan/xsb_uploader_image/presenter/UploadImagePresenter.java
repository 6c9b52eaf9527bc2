package com.pribevan.xsb_uploader_image.presenter;

import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_uploader_image.i.IUploadImageView;
import com.pribevan.xsb_uploader_image.provider.ServiceProvider;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;

public class UploadImagePresenter extends IBasePresenter<IUploadImageView> {

    /**
     * The file goes in the multipart field "file"; the request id passed is 0.
     */
    public void upload(String path) {
        BaseTask<RT<UploadFileResponse>> task = ServiceProvider.getService().uploadFile();
        task.setApiType(ApiType.POST_UPLOAD);
        task.putFile("file", path);
        getHttpData(task, 0);
    }

    /**
     * No network request is aborted here; the view is only told the upload was cancelled.
     */
    public void cancel() {
        //TODO取消上传
        v.onUploadImageCanceled();
    }
}
