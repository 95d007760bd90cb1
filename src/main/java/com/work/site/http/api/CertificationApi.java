/*
 * Describes a request to business/app/employees that carries identity details for one person.
 * These are two FileBean images, a CertBean, and plain strings for email, ID number, mobile, name
 * and sexEnum. Every setter returns this, so all values can be set in one chained call before the
 * request is sent. ChapterApi and PutProjectDataApi return the same path with different fields.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.work.site.bean.CertBean;
import com.work.site.bean.FileBean;

/**
 * desc   : 发送请求信息
 */
public class CertificationApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "business/app/employees";
    }
    /**
     * idCardBack and idCardFont each take a whole FileBean rather than a string, and cert takes a
     * CertBean; any field never set stays null.
     */
    private FileBean  idCardBack;
    private FileBean idCardFont;
    private CertBean cert;
    private String email;
    private String idCard;
    private String mobile;
    private String name;
    private String sexEnum;

    public CertificationApi setIdCardBack(FileBean idCardBack) {
        this.idCardBack = idCardBack;
        return this;
    }
    public CertificationApi setIdCardFont(FileBean idCardFont) {
        this.idCardFont = idCardFont;
        return this;
    }
    public CertificationApi setCert(CertBean cert) {
        this.cert = cert;
        return this;
    }
    public CertificationApi setEmail(String email) {
        this.email = email;
        return this;
    }
    public CertificationApi setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }
    public CertificationApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }
    public CertificationApi setName(String name) {
        this.name = name;
        return this;
    }
    public CertificationApi setSexEnum(String sexEnum) {
        this.sexEnum = sexEnum;
        return this;
    }

}
