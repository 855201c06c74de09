/*
 * Plain holder pairing a nation code with a special phone number and a Flay string; every field
 * starts null, and each has a getter and setter.
 */
package com.galrivio.softphone.entity;

public class NationSpecialPhone {
    private String NationCode;
    private String SpecialPhoneNumber;

    /**
     * Kept exactly as given; no code in this class interprets it.
     */
    private String Flay;

    public String getNationCode() {
        return this.NationCode;
    }

    public void setNationCode(String nationCode) {
        this.NationCode = nationCode;
    }

    public String getSpecialPhoneNumber() {
        return this.SpecialPhoneNumber;
    }

    public void setSpecialPhoneNumber(String SpecialPhoneNumber) {
        this.SpecialPhoneNumber = SpecialPhoneNumber;
    }

    public String getFlay() {
        return this.Flay;
    }

    public void setFlay(String flay) {
        this.Flay = flay;
    }


}
