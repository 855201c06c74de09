/*
 * Associates a country code with a regular-expression string; the class only stores it, and
 * compiling it or matching against it is left to callers.
 */
package com.galrivio.softphone.entity;

public class PhoneVerification {
    private String CountryCode;
    private String RegularExpress;

    public String getCountryCode() {
        return this.CountryCode;
    }

    public void setCountryCode(String countryCode) {
        this.CountryCode = countryCode;
    }

    public String getRegularExpress() {
        return this.RegularExpress;
    }

    public void setRegularExpress(String regularExpress) {
        this.RegularExpress = regularExpress;
    }
}
