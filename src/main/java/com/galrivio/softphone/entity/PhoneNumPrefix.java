/*
 * Pairs a number-prefix string with a country code string, both null until set through their
 * setters; no parsing or matching happens here.
 */
package com.galrivio.softphone.entity;

public class PhoneNumPrefix {
    private String PhoneNumPrefix;
    private String CountryCode;

    public String getPhoneNumPrefix() {
        return this.PhoneNumPrefix;
    }

    public void setPhoneNumPrefix(String phoneNumPrefix) {
        this.PhoneNumPrefix = phoneNumPrefix;
    }

    public String getCountryCode() {
        return this.CountryCode;
    }

    public void setCountryCode(String countryCode) {
        this.CountryCode = countryCode;
    }
}
