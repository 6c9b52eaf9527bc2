/*
 * Callback set for an uploader: per-key success with URL, progress percentage, error text, and
 * batch results as parallel lists.
 */
package com.pribevan.xsb_uploader;

import java.util.List;

import org.json.JSONObject;

public interface UploadCallback {

    void onSuccess(String key, String url);
    void onProgress(String key, double percent);
    void onError(String errLog);
    void onBatchSuccess(List<String> keys, List<JSONObject> responses);
}
