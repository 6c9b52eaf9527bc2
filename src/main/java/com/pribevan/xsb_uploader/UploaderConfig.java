/*
 * Empty marker type for the configuration object that Uploader.setConfig accepts.
 */
package com.pribevan.xsb_uploader;

public interface UploaderConfig {

}
