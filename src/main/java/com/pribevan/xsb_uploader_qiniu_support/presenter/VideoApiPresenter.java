/*
 * Base presenter for the video upload flow. getTid fetches the tenant id, setTid stores it,
 * getToken requests an upload token for the first chosen file, and subclasses implement
 * uploadVideo to send the file with that token. Replies arrive through the inherited getHttpData,
 * with request code 0 for tid and 1 for token. The Uploader field is shared, so cancel can stop
 * whichever upload a subclass started.
 */
package com.pribevan.xsb_uploader_qiniu_support.presenter;

import android.support.annotation.NonNull;

import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_uploader.Uploader;
import com.pribevan.xsb_uploader_qiniu_support.R;
import com.pribevan.xsb_uploader_qiniu_support.util.UploadApiHolder;
import com.pribevan.xsb_uploader_qiniu_support.i.IUploadVideoView;
import com.pribevan.xsb_uploader_qiniu_support.request.UploadTokenRequest;
import com.pribevan.xsb_uploader_qiniu_support.response.TidResponse;
import com.pribevan.xsb_uploader_qiniu_support.response.UploadTokenResponse;

import java.io.File;
import java.util.List;

public abstract class VideoApiPresenter extends IBasePresenter<IUploadVideoView> {


    protected Uploader mIUploader;//集成方案的上传实体
    /**
     * Must be set through setTid before getToken(List), which passes it on as the tenant id.
     */
    private String mTid;

    public void setTid(String tid) {
        this.mTid = tid;
    }

    /**
     * 发起获取Tid
     */
    public void getTid() {
        BaseTask<RT<TidResponse>> baseTask = UploadApiHolder.getApi().fetchTid();
        getHttpData(baseTask, 0);
    }

    /**
     * 根据文件名称、库类型以及租户id(tid)获取上传Token
     *
     * @param name 文件名称
     */
    private void getToken(@NonNull String name, int type, @NonNull String tid) {

        UploadTokenRequest requestParams = new UploadTokenRequest(name, type, tid);
        // UploadVideoPresenter uses the POST token endpoint; every other subclass uses the GET
        // endpoint.
        BaseTask<RT<UploadTokenResponse>> baseTask = this instanceof UploadVideoPresenter ? UploadApiHolder.getApi().requestUploadToken(requestParams) : UploadApiHolder.getApi().requestMeiziUploadToken(requestParams);

        getHttpData(baseTask, 1);
    }

    /**
     * @param videoPaths 路径
     */
    public void getToken(List<String> videoPaths) {
        // Only the first path is used; an empty list throws IndexOutOfBoundsException.
        File file = new File(videoPaths.get(0));//视频文件
        String name = file.getName();
        // The library type comes from an integer resource, read through the view's context.
        getToken(name, v.getMyContext().getResources().getInteger(R.integer.xsb_uploader_qiniu_video_type), this.mTid);
    }


    /**
     * 取消上传
     */
    public void cancel() {
        if (mIUploader != null) {
            // Does nothing before the first upload has created the uploader.
            mIUploader.cancel();
        }
    }

    public abstract void uploadVideo(String videoPath, UploadTokenResponse response);
}
