/*
 * Holds the SIP details tied to a phone number: country code, phone number, and a SIP memo, name
 * and number. Each field is private, starts null, and has one getter and one setter that store
 * values unchanged, with no formatting or validation.
 */
package com.galrivio.softphone.entity;

public class PhoneSipInfo {
    private String countryCode;
    private String phoneNumber;
    private String sipMemo;
    private String sipName;
    /**
     * Kept as a string, so leading zeros or symbols survive.
     */
    private String sipNumber;

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSipNumber() {
        return this.sipNumber;
    }

    public void setSipNumber(String sipNumber) {
        this.sipNumber = sipNumber;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getSipMemo() {
        return this.sipMemo;
    }

    public void setSipMemo(String sipMemo) {
        this.sipMemo = sipMemo;
    }

    public String getSipName() {
        return this.sipName;
    }

    public void setSipName(String sipName) {
        this.sipName = sipName;
    }
}
