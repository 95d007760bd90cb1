/*
 * Holds one certificate record. It takes the uploaded file's id and URL from FileBean and adds a
 * code, a type, a validity date and a name, all plain strings with getter and setter pairs.
 */
package com.work.site.bean;

/**
 * 证书信息
 */
public class CertBean extends FileBean {
    private String certCode;
    private String certTypeEnum;
    /**
     * periodDate is kept as text, and nothing here parses or checks its format.
     */
    private String periodDate;
    private String name;

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public String getCertTypeEnum() {
        return certTypeEnum;
    }

    public void setCertTypeEnum(String certTypeEnum) {
        this.certTypeEnum = certTypeEnum;
    }

    public String getPeriodDate() {
        return periodDate;
    }

    public void setPeriodDate(String periodDate) {
        this.periodDate = periodDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
