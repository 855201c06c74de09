/*
 * One call-log row keyed by an integer Id: the caller's number and country code, the destination's
 * number, country code and nation code, an account ID and a call count. Fields are private with
 * one getter and setter each; the ints default to 0 and the strings to null.
 */
package com.galrivio.softphone.entity;

public class PhoneCallLog {

    /**
     * Defaults to 0 until setId is called; nothing here assigns it or checks that it is unique.
     */
    private int Id;
    /**
     * Stored as given; nothing here increments it, so callers set the total through setCallCount.
     */
    private int CallCount;
    private String ToPhoneNumber;
    private String ToCountryCode;
    private String PhoneNumber;
    private String ToNationCode;
    private String CountryCode;
    private String AcountId;

    public String getAcountId() {
        return this.AcountId;
    }

    public void setAcountId(String acountId) {
        this.AcountId = acountId;
    }

    public int getCallCount() {
        return this.CallCount;
    }

    public void setCallCount(int callCount) {
        this.CallCount = callCount;
    }

    public String getCountryCode() {
        return this.CountryCode;
    }

    public void setCountryCode(String countryCode) {
        this.CountryCode = countryCode;
    }

    public int getId() {
        return this.Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getPhoneNumber() {
        return this.PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }

    public String getToCountryCode() {
        return this.ToCountryCode;
    }

    public void setToCountryCode(String toCountryCode) {
        this.ToCountryCode = toCountryCode;
    }

    public String getToNationCode() {
        return this.ToNationCode;
    }

    public void setToNationCode(String toNationCode) {
        this.ToNationCode = toNationCode;
    }

    public String getToPhoneNumber() {
        return this.ToPhoneNumber;
    }

    public void setToPhoneNumber(String toPhoneNumber) {
        this.ToPhoneNumber = toPhoneNumber;
    }

}
