/*
 * Describes one phone number: country code, number, nation code and a foreign-number flag, plus
 * public areaName and isSuccess fields. The three constructors set none, three or four of the
 * first values; areaName and isSuccess are only set afterwards.
 */
package com.galrivio.softphone.entity;

public class Phone {

    private String countryCode;
    private String phoneNumber;
    private String nationCode;
    /**
     * Read by both isIsforeignNumber and isforeignNumber, and written by both setIsforeignNumber
     * and setSpeedDial, so all four methods act on this one flag.
     */
    private boolean isforeignNumber;
    public String areaName;
    /**
     * Public, yet also reached through isSuccess() and setSuccess; both paths touch the same
     * field, which defaults to false.
     */
    public boolean isSuccess;

    public Phone(String code, String number, String ncode) {
        this.countryCode = code;
        this.phoneNumber = number;
        this.nationCode = ncode;
    }

    public Phone(String code, String number, String ncode, boolean isforeignNumber) {
        this.countryCode = code;
        this.phoneNumber = number;
        this.nationCode = ncode;
        this.isforeignNumber = isforeignNumber;
    }

    public boolean isIsforeignNumber() {
        return this.isforeignNumber;
    }

    public Phone() {
        super();
    }

    public void setIsforeignNumber(boolean isforeignNumber) {
        this.isforeignNumber = isforeignNumber;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public boolean isforeignNumber() {
        return isforeignNumber;
    }

    /**
     * Writes the foreign-number flag, identical in effect to setIsforeignNumber.
     */
    public void setSpeedDial(boolean isforeignNumber) {
        this.isforeignNumber = isforeignNumber;
    }
}
