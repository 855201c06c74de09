/*
 * Serializable record of one DID entry: country and nation codes, the number, a module date, a
 * jump-to target, a voicemail transfer setting and a number type, each a plain string with a
 * getter and setter.
 */
package com.galrivio.softphone.entity;

import java.io.Serializable;

public class DID implements Serializable {

    /**
     * Fixed serial version, so serialized instances stay readable across builds while the fields
     * stay compatible; changing it makes older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -802401108295988164L;
    private String countrycode;
    private String nationcode;
    private String DID;
    private String Moduledate;
    private String jumpto;
    private String transfervoicemail;
    /**
     * Every field starts null until its setter runs.
     */
    private String numberType;

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getCountrycode() {
        return this.countrycode;
    }

    public void setNationcode(String nationcode) {
        this.nationcode = nationcode;
    }

    public String getNationcode() {
        return this.nationcode;
    }

    public void setDID(String dID) {
        this.DID = dID;
    }

    public String getDID() {
        return this.DID;
    }

    public String getModuledate() {
        return Moduledate;
    }

    public void setModuledate(String moduledate) {
        this.Moduledate = moduledate;
    }

    public String getNumberType() {
        return numberType;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }

    public void setJumpto(String jumpto) {
        this.jumpto = jumpto;
    }

    public String getJumpto() {
        return this.jumpto;
    }

    public void setTransfervoicemail(String transfervoicemail) {
        this.transfervoicemail = transfervoicemail;
    }

    public String getTransfervoicemail() {
        return this.transfervoicemail;
    }

}
