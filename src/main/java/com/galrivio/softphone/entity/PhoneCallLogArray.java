/*
 * Wraps a list of PhoneCallLog rows; getData returns the stored list itself, which is null until
 * setData runs.
 */
package com.galrivio.softphone.entity;

import java.util.ArrayList;

public class PhoneCallLogArray {
    private ArrayList<PhoneCallLog> Data;

    public ArrayList<PhoneCallLog> getData() {
        return this.Data;
    }

    public void setData(ArrayList<PhoneCallLog> data) {
        this.Data = data;
    }
}
