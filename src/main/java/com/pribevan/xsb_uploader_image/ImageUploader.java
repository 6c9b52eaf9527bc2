/*
 * Uploads a list of image paths one at a time and reports the resulting URLs, in order, through an
 * UploadImageListener. upload copies the paths into a queue and sends the head to the presenter.
 * Each success result appends its URL and sends the next head, and the last one delivers the whole
 * list. The volatile mIsUploading flag spans the batch: it turns away a second upload, stops the
 * chain after a failure or cancel, and is what isUploading reports to callers.
 */
package com.pribevan.xsb_uploader_image;

import android.content.Context;

import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_uploader_image.i.IUploadImageView;
import com.pribevan.xsb_uploader_image.i.UploadImageListener;
import com.pribevan.xsb_uploader_image.presenter.UploadImagePresenter;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;

import java.util.ArrayList;
import java.util.List;

public class ImageUploader implements IUploadImageView {

    private UploadImagePresenter mPresenter;
    private volatile boolean mIsUploading;
    private UploadImageListener mIUploadImageListener;

    /**
     * Paths still to send, head first; refilled from the caller's list on each batch, so removing
     * entries here never touches the caller's list.
     */
    private List<String> mPathList;
    /**
     * URLs collected so far, in the order their paths were sent.
     */
    private List<String> mUrlList;


    public ImageUploader(){
        mPresenter = ClassUtils.getPresenter(this);
    }


    /**
     * 分别上传一个文件
     *
     * @param path
     * @param listener
     */
    public void upload(String path, UploadImageListener listener) {
        // A single path becomes a one-element list, so the batch rules below apply to it too.
        List<String> pathList = new ArrayList<String>() {
            {
                add(path);
            }
        };
        upload(pathList, listener);
    }


    /**
     * 分别上传多个文件
     *
     * @param paths
     * @param listener
     */
    public void upload(List<String> paths, UploadImageListener listener) {
        // A busy uploader rejects the call with code -1000 and leaves the running batch untouched;
        // with no listener the call is simply dropped.
        if (mIsUploading) {
            if (listener == null) {
                return;
            }
            listener.onFailed("\u5df2\u7ecf\u6709\u6587\u4ef6\u6b63\u5728\u4e0a\u4f20", -1000);
            return;
        }
        // A null or empty list fails with code -2000 before any state changes.
        if (paths == null || paths.size() == 0) {
            if(listener==null){
                return;
            }
            listener.onFailed("\u6ca1\u6709\u6587\u4ef6\u8981\u4e0a\u4f20", -2000);
            return;
        }
        mIsUploading = true;
        mIUploadImageListener = listener;
        if (mPathList == null) {
            mPathList = new ArrayList<>();
        } else {
            mPathList.clear();
        }
        mPathList.addAll(paths);

        if (mUrlList == null) {
            mUrlList = new ArrayList<>();
        } else {
            mUrlList.clear();
        }

        // Only the first path is sent here; the rest follow one by one from onUploadImageSuccess.
        // For example, [a, b, c] sends a and leaves [b, c] queued.
        mPresenter.upload(mPathList.remove(0));
    }

    @MvpNetResult(isSuccess = false)
    public void onUploadImageFailed(String msg, int code) {
        // A result arriving after the batch ended is ignored. Otherwise the flag is cleared before
        // the listener runs, so the listener can start a new batch at once. Paths still queued are
        // dropped when the next batch clears mPathList.
        if (mIsUploading) {
            if (mIUploadImageListener == null) {
                mIsUploading = false;
                return;
            }
            mIsUploading = false;
            mIUploadImageListener.onFailed(msg, code);
        }
    }

    @MvpNetResult
    public void onUploadImageSuccess(UploadFileResponse response) {
        mUrlList.add(response.getUrl());
        // Paths remain, so the next one is sent while the batch is live. Continuing the example:
        // after a, urls is [ua] and b is sent with [c] left; after c the queue is empty and the
        // code below reports [ua, ub, uc].
        if (mPathList.size() > 0) {
            if (mIsUploading) {
                mPresenter.upload(mPathList.remove(0));
            }
            return;
        }
        if (mIsUploading) {
            if (mIUploadImageListener == null) {
                mIsUploading = false;
                return;
            }
            mIsUploading = false;
            // A copy, so the next batch's urls don't reach the list the listener keeps.
            mIUploadImageListener.onSuccess(new ArrayList<>(mUrlList));
        }
    }

    @Override
    public void onUploadImageCanceled() {
        // The flag is cleared whether or not a batch was running.
        mIsUploading = false;
        if (mIUploadImageListener != null) {
            mIUploadImageListener.onCanceled();
        }
    }

    @Override
    public void showProgressDialog(String loadMsg, boolean cancelable) {

    }

    @Override
    public void showProgressDialog(String loadMsg) {

    }

    @Override
    public void disMissProgress() {

    }

    @Override
    public void disMissProgressError(String errorMsg, int code) {

    }

    @Override
    public UploadImagePresenter initPresenter() {
        return new UploadImagePresenter();
    }

    @Override
    public Context getMyContext() {
        return XSBCoreApplication.getInstance().getApplicationContext();
    }


    public boolean isUploading() {
        return mIsUploading;
    }


    public void cancel() {
        // When idle, nothing is forwarded to the presenter.
        if (mIsUploading) {
            mPresenter.cancel();
        }
    }
}
