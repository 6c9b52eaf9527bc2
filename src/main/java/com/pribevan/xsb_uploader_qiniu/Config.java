/*
 * Wraps a Qiniu SDK Configuration as an UploaderConfig, and Uploader.setConfig unwraps it to build
 * its UploadManager.
 */
package com.pribevan.xsb_uploader_qiniu;

import com.qiniu.android.storage.Configuration;
import com.pribevan.xsb_uploader.UploaderConfig;

/**
 * des:需要额外配置的设置在这里加
 */

public final class Config implements UploaderConfig {
    private Configuration mConfiguration;

    private Config(Configuration configuration) {
        mConfiguration = configuration;
    }

    /**
     * The only way to build one. A null configuration is allowed and makes setConfig fall back to
     * SDK defaults.
     */
    public static Config from(Configuration configuration) {
        return new Config(configuration);
    }

    public Configuration getConfiguration() {
        return mConfiguration;
    }
}
