/*
 * Uploads a video under the server-issued file name and token, attaching bucket and library ids as
 * custom upload parameters. It then reports the token's video id and library type to the view.
 * saveVideo later registers that id with the server under the current account. It shares the
 * lazily created uploader and the HTTP plumbing of VideoApiPresenter.
 */
package com.pribevan.xsb_uploader_qiniu_support.presenter;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_uploader.UploadCallbackAdapter;
import com.pribevan.xsb_uploader.UploaderFactory;
import com.pribevan.xsb_uploader.UploaderType;
import com.pribevan.xsb_uploader_qiniu_support.util.UploadApiHolder;
import com.pribevan.xsb_uploader_qiniu_support.bean.UploadedVideo;
import com.pribevan.xsb_uploader_qiniu_support.request.SaveVideoRequest;
import com.pribevan.xsb_uploader_qiniu_support.response.UploadTokenResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UploadVideoPresenter extends VideoApiPresenter {

    public void saveVideo(String vid, int ltype) {
        Account account = XSBCoreApplication.getInstance().getAccount();
        // The username falls back from account id to mobile to nickname. It stays empty when there
        // is no account or all three are null.
        String username = "";
        if (account != null) {
            if (account.id != null) {
                username = account.id;
            } else if (account.mobile != null) {
                username = account.mobile;
            } else if (account.nick_name != null) {
                username = account.nick_name;
            }
        }
        SaveVideoRequest requestParams = new SaveVideoRequest(vid, ltype, username);
        // Request code 2 tells this reply apart from the tid (0) and token (1) replies in the
        // shared HTTP handler.
        getHttpData(UploadApiHolder.getApi().saveVideo(requestParams), 2);
    }

    @Override
    public void uploadVideo(String videoPath, UploadTokenResponse response) {
        //初始化上传服务
        if (mIUploader == null) {
            mIUploader = UploaderFactory.create(UploaderType.QINIU);
        }
        mIUploader.upload(videoPath, response.getFileName(), response.getToken(), new UploadCallbackAdapter() {
            @Override
            public void onBatchSuccess(List<String> fileNames, List<JSONObject> backInfos) {
                // The result comes from the token response, not from the upload reply, so
                // fileNames and backInfos are ignored.
                v.onUploadVideoSuccess(new UploadedVideo(response.getId(), String.valueOf(response.getLibType())));
            }

            @Override
            public void onSuccess(String fileName, String back) {
                v.onUploadVideoFailed(back);
            }

            @Override
            public void onError(String errorMsg) {
                v.onUploadVideoCanceled();
            }
        }, new HashMap<String, String>() {
            {
                put("x:bucketId", response.getBucketId());
                put("x:libId", response.getLibId());
                // libType is sent as its decimal string, matching the string form used in the
                // success result.
                put("x:libType", String.valueOf(response.getLibType()));
            }
        });

    }
}
