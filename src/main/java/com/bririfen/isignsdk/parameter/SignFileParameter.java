/*
 * Request body for signing files. No field is renamed, so Gson serializes it under the Java field
 * names idCard, fileList and proNum.
 */
package com.bririfen.isignsdk.parameter;

import com.bririfen.isignsdk.options.SignFileOptions;

import java.util.List;

public class SignFileParameter {

    private String idCard;
    private List<SignFileOptions> fileList;
    /**
     * Null when the short signFile overload is used, and then left out of the JSON.
     */
    private String proNum;

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public List<SignFileOptions> getFileList() {
        return fileList;
    }

    public void setFileList(List<SignFileOptions> fileList) {
        this.fileList = fileList;
    }

    public String getProNum() {
        return proNum;
    }

    public void setProNum(String proNum) {
        this.proNum = proNum;
    }
}
