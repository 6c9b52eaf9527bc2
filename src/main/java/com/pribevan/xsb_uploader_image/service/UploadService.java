package com.pribevan.xsb_uploader_image.service;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;

/**
 * 图片上传service
 */

public interface UploadService {

    /**
     * 上传图片（key为file）
     */
    @POST(value = "file/upload")
    BaseTask<RT<UploadFileResponse>> uploadFile();
}
