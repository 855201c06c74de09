/*
 * Pairs an integer country code with an Operation string; the code defaults to 0 and the operation
 * to null until set.
 */
package com.galrivio.softphone.entity;

public class OperateZeroCountry {
    private int CountryCode;
    private String Operation;

    public int getCountryCode() {
        return this.CountryCode;
    }

    public void setCountryCode(int countryCode) {
        this.CountryCode = countryCode;
    }

    public String getOperation() {
        return this.Operation;
    }

    public void setOperation(String operation) {
        this.Operation = operation;
    }
}
