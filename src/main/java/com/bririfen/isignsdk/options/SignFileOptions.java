/*
 * Holds a file's base64 content; setFile returns this so calls can be chained.
 */
package com.bririfen.isignsdk.options;

/**
 * 待签署的文件
 */
public class SignFileOptions {

    /** 文件内容（base64） */
    private String file;

    public SignFileOptions setFile(String file) {
        this.file = file;
        return this;
    }
}
