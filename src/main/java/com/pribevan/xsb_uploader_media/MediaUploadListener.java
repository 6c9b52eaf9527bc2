package com.pribevan.xsb_uploader_media;

import com.pribevan.xsb_uploader_qiniu_support.bean.UploadedVideo;

import java.util.List;

/**
 * desc   :   图片 或 视频 上传监听
 * 1、imageUrls为null，代表只上传视频
 * 2、videos为null，代表只上传图片
 * 3、imageUrls、videos均不为null，代表同时上传图片、视频
 */
public interface MediaUploadListener {
    /**
     * Either list may be null when only the other media type was uploaded.
     */
    void onSuccess(List<String> imageUrls, List<UploadedVideo> videos);

    void onFailed(int code, String err);

    void onCanceled();
}
