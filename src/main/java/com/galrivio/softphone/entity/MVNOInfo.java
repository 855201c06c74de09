/*
 * Mutable holder for one account's nation code, country code, password and phone number; all four
 * start null, and each has a plain getter and setter with no checks.
 */
package com.galrivio.softphone.entity;

public class MVNOInfo {
    private String nationCode;
    private String countryCode;
    /**
     * Stored exactly as given, in plain text, with no validation.
     */
    private String passWord;
    private String phoneNumber;

    public String getNationCode() {
        return this.nationCode;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getPassWord() {
        return this.passWord;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
