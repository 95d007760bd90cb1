/*
 * Pairs an ID card number with a phone number, both set once in the constructor without null or
 * format checks.
 */
package com.bririfen.isignsdk.parameter;

public class UserInfo {

    private String idCard;

    private String phone;

    public UserInfo(String idCard, String phone) {
        this.idCard = idCard;
        this.phone = phone;
    }
}
