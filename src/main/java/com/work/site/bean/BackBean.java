package com.work.site.bean;

/**
 * 身份证照片：上传后的文件 id 和地址
 */
public class BackBean extends FileBean {
}
