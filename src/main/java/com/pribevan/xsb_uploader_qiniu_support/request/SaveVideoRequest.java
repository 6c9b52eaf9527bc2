/*
 * Request body for registering an uploaded video. Each instance is signed with a fresh request id
 * and timestamp.
 */
package com.pribevan.xsb_uploader_qiniu_support.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;
import com.pribevan.xsb_uploader_qiniu_support.util.Md5Util;

import java.util.UUID;

public class SaveVideoRequest extends BaseRequest {

    /**
     * id : 视频id
     * libType : 视频对应库类型（与/api/app/uploadToken接口中的libType保持一致）
     * userName : 上传视频的用户名
     */

    public String id;
    public int libType;
    public String userName;
    public String requestId;
    public String timeStamp;
    public String token;// md5 : requestId + timeStamp + salt

    public SaveVideoRequest(String id, int libType, String userName) {
        this.id = id;
        this.libType = libType;
        this.userName = userName;
        this.requestId = UUID.randomUUID().toString();
        // Seconds since the epoch, from milliseconds divided by 1000.
        this.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature is the lowercase MD5 of "requestId:<uuid>timeStamp:<seconds>salt:<salt>",
        // the same formula UploadTokenRequest uses.
        this.token = Md5Util.md5("requestId" + ":" + this.requestId + "timeStamp" + ":" + this.timeStamp + "salt" + ":" + "YOUR_SALT").toLowerCase();
    }
}
