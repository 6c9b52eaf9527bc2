/*
 * Contract for an uploader that works with an upload provider. Single uploads take a File, a byte
 * array or a path, together with a key and a token. Batch uploads take parallel lists of files or
 * paths and keys. Extra parameters are optional varargs maps, or lists of maps for batches, and
 * outcomes go to the UploadCallback. Calls can also be cancelled, and setConfig returns an
 * Uploader.
 */
package com.pribevan.xsb_uploader;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface Uploader {

    void upload(File file, final String key, String token, final UploadCallback callback, Map<String, String>... params);

    void upload(byte[] data, String key, final String token, final UploadCallback callback, Map<String, String>... params);

    /**
     * Batch upload; files and keys are separate lists passed side by side.
     */
    void upload(String token, List<File> files, List<String> keys, UploadCallback callback, List<Map<String, String>>... params);

    void upload(String path, String key, final String token, final UploadCallback callback, Map<String, String>... params);

    void upload(List<String> paths, List<String> keys, String token, UploadCallback callback, List<Map<String, String>>... params);

    void cancel();

    Uploader setConfig(UploaderConfig config);
}
