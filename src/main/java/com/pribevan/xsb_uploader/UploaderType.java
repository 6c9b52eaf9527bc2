/*
 * Lists upload providers, each holding a class name string that getClassName returns; None holds
 * the text "null", not a null reference.
 */
package com.pribevan.xsb_uploader;

public enum UploaderType {
    //上传服务商
    QINIU("com.pribevan.xsb_uploader_qiniu.Uploader"), None("null");

    private String className;
    UploaderType(String className) {
        this.className = className;
    }
    public String getClassName() {
        return className;
    }
}
