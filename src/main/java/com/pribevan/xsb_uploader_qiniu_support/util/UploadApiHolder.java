/*
 * Lazily creates one shared UploadApi through double-checked locking. The volatile field lets
 * other threads see the instance fully built.
 */
package com.pribevan.xsb_uploader_qiniu_support.util;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_uploader_qiniu_support.api.UploadApi;

public class UploadApiHolder {
    private static volatile UploadApi api;

    public static UploadApi getApi() {
        if (api == null) {
            synchronized (UploadApiHolder.class) {
                if (api == null) {
                    api = CreateTaskFactory.createService(UploadApi.class);
                }
            }
        }
        return api;
    }
}
