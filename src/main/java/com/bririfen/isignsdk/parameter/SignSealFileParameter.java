/*
 * Request body for sealing files. It is like the signing body but has no idCard, and its keys
 * fileList and proNum come from the field names.
 */
package com.bririfen.isignsdk.parameter;

import com.bririfen.isignsdk.options.SignSealFileOptions;

import java.util.List;

public class SignSealFileParameter {

    private List<SignSealFileOptions> fileList;
    private String proNum;

    public List<SignSealFileOptions> getFileList() {
        return fileList;
    }

    public void setFileList(List<SignSealFileOptions> fileList) {
        this.fileList = fileList;
    }

    public String getProNum() {
        return proNum;
    }

    public void setProNum(String proNum) {
        this.proNum = proNum;
    }
}
