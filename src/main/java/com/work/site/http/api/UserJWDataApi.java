/*
 * Fetches the employee's filing record in one reply: status enums, personal details, identity card
 * images, a certificate, a signature image and a seal, each mapped by Gson by field name. Nested
 * parts the reply omits stay null, so readers check them before dereferencing.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.work.site.bean.EnumBean;
import com.work.site.bean.FileBean;

/**
 * desc   :个人建委备案信息（实名、证书、签名、印章）
 */
public class UserJWDataApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/app/employees/info";
    }

    public static class Bean {
        /**
         * Status and sex fields arrive as EnumBean objects, not plain strings.
         */
        private EnumBean recordStatusEnum;
        private EnumBean signStatusEnum;
        private EnumBean sexEnum;
        /**
         * Free text reason attached to the record status; null when the reply has none.
         */
        private String recordReason;
        private String name;
        private String email;
        private String mobile;
        private String idCard;
        private String companyName;
        private String postName;
        /**
         * Primitive flag, so a missing key reads as false rather than null.
         */
        private boolean signSealStatus;
        /**
         * Front and back of the identity card, each a FileBean; the front field keeps its spelling
         * idCardFont, which must match the JSON key for Gson to fill it.
         */
        private FileBean idCardFont;
        private FileBean idCardBack;
        private CertDTO cert;
        private FileBean signCO;
        private SealDTO seal;

        public EnumBean getRecordStatusEnum() { return recordStatusEnum; }
        public EnumBean getSignStatusEnum() { return signStatusEnum; }
        public EnumBean getSexEnum() { return sexEnum; }
        public String getRecordReason() { return recordReason; }
        public String getName() { return name; }
        public String getEmail() { return email; }
        public String getMobile() { return mobile; }
        public String getIdCard() { return idCard; }
        public String getCompanyName() { return companyName; }
        public String getPostName() { return postName; }
        public boolean isSignSealStatus() { return signSealStatus; }
        public FileBean getIdCardFont() { return idCardFont; }
        public FileBean getIdCardBack() { return idCardBack; }
        public CertDTO getCert() { return cert; }
        public FileBean getSignCO() { return signCO; }
        public SealDTO getSeal() { return seal; }

        /**
         * Certificate record: type enum, holder name, number, validity date text, and the stored
         * file's id and address.
         */
        public static class CertDTO {
            private EnumBean certTypeEnum;
            private String name;
            private String certCode;
            private String periodDate;
            private String fileId;
            private String fileUrl;

            public EnumBean getCertTypeEnum() { return certTypeEnum; }
            public String getName() { return name; }
            public String getCertCode() { return certCode; }
            public String getPeriodDate() { return periodDate; }
            public String getFileId() { return fileId; }
            public String getFileUrl() { return fileUrl; }
        }

        /**
         * Seal record with its name and the stored image's id and address; signCO holds the
         * signature separately as a FileBean.
         */
        public static class SealDTO {
            private String sealName;
            private String fileId;
            private String fileUrl;

            public String getSealName() { return sealName; }
            public String getFileId() { return fileId; }
            public String getFileUrl() { return fileUrl; }
        }
    }
}
