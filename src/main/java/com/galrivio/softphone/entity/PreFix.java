/*
 * Represents one number-prefix record and parses a JSON array of them through reslovePreFix. Each
 * array element must be an object whose keys PH, CODE, ISDEL and ID can be read as strings; they
 * fill the prefix, country code, deletion flag and id.
 */
package com.galrivio.softphone.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreFix {
    private String _id;
    private String phone_num_prefix;
    private String country_code;
    private String isDel;

    /**
     * Never returns null. On a missing key or a non-object element, the exception is printed and
     * the records parsed so far are returned; e.g. a failure at the third element yields the first
     * two.
     */
    public static List<PreFix> reslovePreFix(String data) {
        List<PreFix> lists = new ArrayList<PreFix>();
        try {
            // Text that is not a JSON array throws here, before any element is read, so the result
            // is an empty list.
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                PreFix preFix = new PreFix();
                preFix.setPhone_num_prefix(object.getString("PH"));
                preFix.setCountry_code(object.getString("CODE"));
                preFix.setIsDel(object.getString("ISDEL"));
                preFix.set_id(object.getString("ID"));
                lists.add(preFix);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }

    public String getIsDel() {
        return this.isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getPhone_num_prefix() {
        return this.phone_num_prefix;
    }

    public void setPhone_num_prefix(String phone_num_prefix) {
        this.phone_num_prefix = phone_num_prefix;
    }

    public String getCountry_code() {
        return this.country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

}
