/*
 * Describes a number-formatting rule and turns a JSON array string into a list of such rules.
 * Every field is a String, including the lengths and the delete flag, so callers parse numbers
 * themselves. resloveRule builds one Rule per array element and returns whatever it managed to
 * read.
 */
package com.galrivio.softphone.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Rule {

	private String format_kind;
	private String prefix;
	private String min_length;
	private String max_length;
	private String special_number;
	private String country_code;
	private String _id;
	private String isDel;


	public String getIsDel() {
		return isDel;
	}
	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getFormat_kind() {
		return format_kind;
	}
	public void setFormat_kind(String format_kind) {
		this.format_kind = format_kind;
	}
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getMin_length() {
		return min_length;
	}
	public void setMin_length(String min_length) {
		this.min_length = min_length;
	}
	public String getMax_length() {
		return max_length;
	}
	public void setMax_length(String max_length) {
		this.max_length = max_length;
	}
	public String getSpecial_number() {
		return special_number;
	}
	public void setSpecial_number(String special_number) {
		this.special_number = special_number;
	}
	public String getCountry_code() {
		return country_code;
	}
	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}


	/**
	 * Each element must carry the keys F, P, MIN, MAX, SN, CODE, ISDEL and ID. A missing key
	 * throws JSONException, which ends the loop.
	 */
	public static List<Rule> resloveRule(String data){
		List<Rule> lists  = new ArrayList<Rule>();
		JSONArray array;
		try {
			array = new JSONArray(data);
		
		
		for (int i = 0; i < array.length(); i++) {
			Rule rule = new Rule();
			JSONObject object = array.getJSONObject(i);
			rule.setFormat_kind(object.getString("F"));
			rule.setPrefix(object.getString("P"));
			rule.setMin_length(object.getString("MIN"));
			rule.setMax_length(object.getString("MAX"));
			rule.setSpecial_number(object.getString("SN"));
			rule.setCountry_code(object.getString("CODE"));
			rule.setIsDel(object.getString("ISDEL"));
			rule.set_id(object.getString("ID"));
			lists.add(rule);
		}
		} catch (JSONException e) {
			// The exception is only printed, so the method still returns the rules built before
			// the failure. For a three-element array whose second object lacks ISDEL, the list
			// holds just the first rule. Text that is not a JSON array gives an empty list.
			e.printStackTrace();
		}
		
		
		
		return lists;
	}
}
