/*
 * Public label, number, rate and country-name fields; the two-argument constructor leaves rate and
 * countryName null, while the four-argument one sets all four.
 */
package com.galrivio.softphone.entity;

public class PhoneNumber {
    public PhoneNumber(String label, String number) {
        super();
        this.label = label;
        this.number = number;
    }

    public String label;
    public String number;
    public String rate;
    public String countryName;

    public PhoneNumber(String label, String number, String rate, String countryName) {
        super();
        this.number = number;
        this.label = label;
        this.rate = rate;
        this.countryName = countryName;
    }
}
