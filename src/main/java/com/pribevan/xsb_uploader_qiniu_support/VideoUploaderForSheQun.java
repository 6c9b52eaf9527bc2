/*
 * Uploads videos through the same tid and token steps as the common variant but sends no save
 * request: each upload success moves straight to the next path's token or ends the batch.
 */
package com.pribevan.xsb_uploader_qiniu_support;

import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_uploader_qiniu_support.bean.UploadedVideo;
import com.pribevan.xsb_uploader_qiniu_support.presenter.SheQunVideoPresenter;
import com.pribevan.xsb_uploader_qiniu_support.response.TidResponse;
import com.pribevan.xsb_uploader_qiniu_support.response.UploadTokenResponse;

/**
 * des:视频上传，用于社群，与VideoUploaderForCommon区别在于这里不会向服务器发送保存成功请求
 */
public final class VideoUploaderForSheQun extends VideoUploader {

    public VideoUploaderForSheQun() {
        // Sets mPresenter, which upload uses straight away.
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
        mUploadedVideoList.add(video);
        // mPathList lost this video's path in onGetTokenSuccess, so a size of zero means the last
        // video is done.
        if (mPathList.size() > 0) {
            mPresenter.getToken(mPathList);
        } else {
            mIsUploading = false;
            // The listener gets the live list; the next upload call clears it.
            if (mIUploadVideoListener != null) mIUploadVideoListener.onSuccess(mUploadedVideoList);
        }
    }

    @Override
    public void onUploadVideoFailed(String errorStr) {
        mIsUploading = false;
        // Any failure or cancel ends the whole batch, leaves later paths unsent and passes none of
        // the videos gathered so far.
        if (mIUploadVideoListener != null) mIUploadVideoListener.onFailed(errorStr);
    }

    @Override
    public void onUploadVideoCanceled() {
        mIsUploading = false;
        if (mIUploadVideoListener != null) mIUploadVideoListener.onCanceled();
    }

    @Override
    public SheQunVideoPresenter initPresenter() {
        return new SheQunVideoPresenter();
    }
}
