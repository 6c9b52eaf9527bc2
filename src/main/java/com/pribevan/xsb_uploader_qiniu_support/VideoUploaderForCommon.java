/*
 * Uploads videos and saves each one to the server before the next: after a video uploads it calls
 * saveVideo, and the save result either requests a token for the next path or ends the batch. The
 * @MvpNetResult tags pair each handler with a success flag and a request code: tid with the
 * defaults, token with 1 and save with 2.
 */
package com.pribevan.xsb_uploader_qiniu_support;

import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_uploader_qiniu_support.bean.UploadedVideo;
import com.pribevan.xsb_uploader_qiniu_support.presenter.UploadVideoPresenter;
import com.pribevan.xsb_uploader_qiniu_support.response.TidResponse;
import com.pribevan.xsb_uploader_qiniu_support.response.UploadTokenResponse;

/**
 * des:视频上传，用于非社群
 */
public final class VideoUploaderForCommon extends VideoUploader {

    public VideoUploaderForCommon() {
        // upload calls mPresenter at once, so it must be set here.
        mPresenter = ClassUtils.getPresenter(this);
    }

    @MvpNetResult
    @Override
    public void onGetTidSuccess(TidResponse response) {
        super.onGetTidSuccess(response);
    }

    @MvpNetResult(isSuccess = false)
    @Override
    public void onGetTidFailed(String errorStr, int errorCode) {
        super.onGetTidFailed(errorStr, errorCode);
    }

    @MvpNetResult(netRequestCode = 1)
    @Override
    public void onGetTokenSuccess(UploadTokenResponse response) {
        super.onGetTokenSuccess(response);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @Override
    public void onGetTokenFailed(String errorStr, int errorCode) {
        super.onGetTokenFailed(errorStr, errorCode);
    }

    @Override
    public void onUploadVideoSuccess(UploadedVideo video) {
        // Records the video and then saves it. The cast needs an UploadVideoPresenter, and
        // parseInt throws NumberFormatException if libType is not a whole number.
        super.onUploadVideoSuccess(video);
        ((UploadVideoPresenter) mPresenter).saveVideo(video.id, Integer.parseInt(video.libType));
    }

    @MvpNetResult(netRequestCode = 2)
    public void onSaveVideoSuccess(BaseResponse response) {
        // The chain goes on only after a save succeeds, so one failed save stops the batch with
        // the rest unsent.
        if (mPathList.size() > 0) {
            mPresenter.getToken(mPathList);
        } else {
            mIsUploading = false;
            // Hands over the live list, which the next upload call clears.
            if (mIUploadVideoListener != null) mIUploadVideoListener.onSuccess(mUploadedVideoList);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void onSaveVideoFailed(String errorStr, int errorCode) {
        mIsUploading = false;
        if (mIUploadVideoListener != null) mIUploadVideoListener.onFailed(errorStr);
    }

    @Override
    public UploadVideoPresenter initPresenter() {
        return new UploadVideoPresenter();
    }
}
