/*
 * Holds the file to verify, set through setFile without any validation.
 */
package com.bririfen.isignsdk.parameter;

public class VerifyFileParameter {

    private String file;

    public void setFile(String file) {
        this.file = file;
    }
}
