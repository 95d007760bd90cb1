/*
 * Holds the base64 content of a file to seal; setFile returns this for chaining.
 */
package com.bririfen.isignsdk.options;

/**
 * 待盖章的文件
 */
public class SignSealFileOptions {

    /** 文件内容（base64） */
    private String file;

    public SignSealFileOptions setFile(String file) {
        this.file = file;
        return this;
    }
}
