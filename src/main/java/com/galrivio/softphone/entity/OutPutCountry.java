/*
 * Holder for a country code and a nation code, both strings that start null and are reached
 * through getters and setters.
 */
package com.galrivio.softphone.entity;

public class OutPutCountry {
    private String CountryCode;
    private String NationCode;

    public String getCountryCode() {
        return this.CountryCode;
    }

    public String getNationCode() {
        return this.NationCode;
    }

    public void setCountryCode(String countryCode) {
        this.CountryCode = countryCode;
    }

    public void setNationCode(String nationCode) {
        this.NationCode = nationCode;
    }
}
