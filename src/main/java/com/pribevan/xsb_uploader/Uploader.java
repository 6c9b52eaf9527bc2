package com.pribevan.xsb_uploader;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface Uploader {

    /**
     * Single-file upload; the trailing maps are optional varargs and may be absent.
     */
    void upload(File file, final String bucket, String key, final UploadCallback callback, Map<String, String>... mapArr);

    void upload(byte[] data, String key, final String bucket, final UploadCallback callback, Map<String, String>... mapArr);

    /**
     * Batch upload; files and buckets are separate lists passed side by side.
     */
    void upload(String key, List<File> files, List<String> buckets, UploadCallback callback, List<Map<String, String>>... listArr);

    void upload(String path, String key, final String bucket, final UploadCallback callback, Map<String, String>... mapArr);

    void upload(List<String> paths, List<String> buckets, String key, UploadCallback callback, List<Map<String, String>>... listArr);

    void cancel();

    /**
     * Returns an Uploader, so a call can be chained into upload.
     */
    Uploader setConfig(UploaderConfig obj);
}
