/*
 * Runs a video upload as a chain of presenter requests: upload stores the paths and asks for a
 * tid, onGetTidSuccess sets it and asks for a token, and onGetTokenSuccess takes the head path off
 * mPathList and uploads it. Subclasses decide what follows a finished video and whether the chain
 * goes on, by checking mPathList and ending with onSuccess. mIsUploading allows one batch at a
 * time and is cleared by each failure or cancel callback. A subclass must set mPresenter before
 * upload is called.
 */
package com.pribevan.xsb_uploader_qiniu_support;

import android.content.Context;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_uploader_qiniu_support.bean.UploadedVideo;
import com.pribevan.xsb_uploader_qiniu_support.i.IUploadVideoView;
import com.pribevan.xsb_uploader_qiniu_support.i.UploadVideoCallback;
import com.pribevan.xsb_uploader_qiniu_support.presenter.VideoApiPresenter;
import com.pribevan.xsb_uploader_qiniu_support.response.TidResponse;
import com.pribevan.xsb_uploader_qiniu_support.response.UploadTokenResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * des:视频上传，关联Presenter
 */
public class VideoUploader implements IUploadVideoView {
    protected boolean mIsUploading;

    protected VideoApiPresenter mPresenter;
    /**
     * Paths still to send. Each token success removes the head, so the list's size tells
     * subclasses whether more remain.
     */
    protected List<String> mPathList;
    protected UploadVideoCallback mIUploadVideoListener;
    protected List<UploadedVideo> mUploadedVideoList;

    /**
     * 上传一个视频
     */
    public void upload(String path, UploadVideoCallback listener) {
        upload(new ArrayList<String>() {{
            add(path);
        }}, listener);
    }

    /**
     * 上传多个视频
     */
    public void upload(List<String> paths, UploadVideoCallback listener) {
        // A second call while busy only reports a failure; the running batch keeps its paths and
        // listener.
        if (mIsUploading) {
            if (listener == null) return;
            listener.onFailed("已经有文件正在上传");
        } else {
            if (paths == null || paths.size() == 0) {
                if (listener == null) return;
                listener.onFailed("没有文件要上传");
                return;
            }
            mIsUploading = true;
            mIUploadVideoListener = listener;
            if (mPathList == null) {
                mPathList = new ArrayList<>();
            } else {
                mPathList.clear();
            }
            mPathList.addAll(paths);
            // The list is reused and cleared here, which also empties the list an earlier listener
            // got through onSuccess.
            if (mUploadedVideoList == null) {
                mUploadedVideoList = new ArrayList<>();
            } else {
                mUploadedVideoList.clear();
            }
            mPresenter.getTid();
        }
    }

    /**
     * 取消上传
     */
    public void cancelUpload() {
        mPresenter.cancel();
    }

    public void onGetTidSuccess(TidResponse response) {
        mPresenter.setTid(response.getThird_id());
        mPresenter.getToken(mPathList);
    }

    public void onGetTidFailed(String errorStr, int errorCode) {
        mIsUploading = false;
        if (mIUploadVideoListener != null) mIUploadVideoListener.onFailed(errorStr);
    }

    public void onGetTokenSuccess(UploadTokenResponse response) {
        // For example, with two paths the first token removes path 1 and leaves one, so the
        // subclass asks for another token; the second token removes path 2 and leaves none, so the
        // batch finishes.
        mPresenter.uploadVideo(mPathList.remove(0), response);
    }

    public void onGetTokenFailed(String errorStr, int errorCode) {
        mIsUploading = false;
        if (mIUploadVideoListener != null) mIUploadVideoListener.onFailed(errorStr);
    }

    @Override
    public void onUploadVideoSuccess(UploadedVideo video) {
        // Only records the video; the base class does not continue the chain.
        mUploadedVideoList.add(video);
    }

    @Override
    public void onUploadVideoFailed(String errorStr) {
        mIsUploading = false;
        if (mIUploadVideoListener != null) mIUploadVideoListener.onFailed(errorStr);
    }

    @Override
    public void onUploadVideoCanceled() {
        mIsUploading = false;
        if (mIUploadVideoListener != null) mIUploadVideoListener.onCanceled();
    }

    @Override
    public Context getMyContext() {
        // Uses the application context, since there is no screen of its own; the dialog methods
        // below do nothing.
        return XSBCoreApplication.getInstance().getApplicationContext();
    }

    @Override
    public void showProgressDialog(String content) {

    }

    @Override
    public void showProgressDialog(String content, boolean cancelable) {

    }

    @Override
    public void disMissProgress() {

    }

    @Override
    public void disMissProgressError(String errorStr, int errorCode) {

    }

    @Override
    public <P extends IBasePresenter> P initPresenter() {
        // Returns null here; subclasses override it with their own presenter type.
        return null;
    }

    /**
     * @return 是否正在上传
     */
    public boolean isUploading() {
        return mIsUploading;
    }

    public void cancel() {
        // Same as cancelUpload. mIsUploading is cleared by onUploadVideoCanceled, not here.
        mPresenter.cancel();
    }
}
