/*
 * Declares the upload service's HTTP endpoints, which UploadApiHolder turns into an
 * implementation. Each method returns a BaseTask wrapping an RT envelope, and the presenters pass
 * it to getHttpData. The tenant id is fetched first, then an upload token, and saveVideo registers
 * the finished upload.
 */
package com.pribevan.xsb_uploader_qiniu_support.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_uploader_qiniu_support.request.SaveVideoRequest;
import com.pribevan.xsb_uploader_qiniu_support.request.UploadTokenRequest;
import com.pribevan.xsb_uploader_qiniu_support.response.TidResponse;
import com.pribevan.xsb_uploader_qiniu_support.response.UploadTokenResponse;

public interface UploadApi {
    @GET("tenant/getThirdId")
    BaseTask<RT<TidResponse>> fetchTid();

    @POST("qiniuupload/api/app/uploadToken")
    BaseTask<RT<UploadTokenResponse>> requestUploadToken(UploadTokenRequest requestParams);

    /**
     * Used by every presenter other than UploadVideoPresenter; it takes the same request body as
     * the POST token call but is sent as GET.
     */
    @GET("meiziupload/api/callback/meiziqntoken")
    BaseTask<RT<UploadTokenResponse>> requestMeiziUploadToken(UploadTokenRequest requestParams);

    @POST("qiniuupload/api/app/saveVideo")
    BaseTask<RT<BaseResponse>> saveVideo(SaveVideoRequest requestParams);
}
