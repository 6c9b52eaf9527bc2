/*
 * Implements every UploadCallback method with an empty body, so a subclass overrides only the
 * events it needs; being abstract, it is always used through a subclass.
 */
package com.pribevan.xsb_uploader;

import java.util.List;

import org.json.JSONObject;

public abstract class UploadCallbackAdapter implements  UploadCallback{

    @Override
    public void onSuccess(String key, String url) {

    }

    @Override
    public void onProgress(String key, double percent) {

    }

    @Override
    public void onError(String errLog) {

    }

    @Override
    public void onBatchSuccess(List<String> keys, List<JSONObject> responses) {

    }
}
