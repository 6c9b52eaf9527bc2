/*
 * Request body asking for an upload token for one file name, library type and tenant id. Like
 * SaveVideoRequest, each instance carries a new UUID request id, a timestamp in seconds and an MD5
 * signature over both.
 */
package com.pribevan.xsb_uploader_qiniu_support.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;
import com.pribevan.xsb_uploader_qiniu_support.util.Md5Util;

import java.util.UUID;

public class UploadTokenRequest extends BaseRequest {
    public String fileName;// 文件名称
    public int libType;
    public String groupId;// 租户 id (tid)
    public String requestId; // 独一无二的请求id
    public String timeStamp;// 秒级时间戳
    public String token;// md5 : requestId + timeStamp + salt

    public UploadTokenRequest(String fileName, int libType, String groupId) {
        this.fileName = fileName;
        this.libType = libType;
        this.groupId = groupId;
        this.requestId = UUID.randomUUID().toString();
        this.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // With requestId "abc" and timeStamp "100", the hashed string is
        // "requestId:abctimeStamp:100salt:" followed by the salt.
        this.token = Md5Util.md5("requestId" + ":" + this.requestId + "timeStamp" + ":" + this.timeStamp + "salt" + ":" + "YOUR_SALT").toLowerCase();
    }
}
