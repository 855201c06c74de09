/*
 * Holds one row of the local_area_rule table; SubProcesses.checkLocalAreaRule builds one per row
 * and then tests the dialled number against each in turn. format_kind picks the test: 0 and 1 need
 * the prefix and a length within the bounds, 2 needs only the length, and 3 needs an exact
 * special_num match or, when special_num is empty, the prefix and length test.
 */
package com.galrivio.softphone.check_phone_number;

class local_area_rule_item {

	private int _id ;
	private int format_kind;
	private String prefix;
	/**
	 * Inclusive lower bound on the number's length; max_length below is the inclusive upper bound.
	 */
	private int min_length;
	private int max_length;
	/**
	 * An empty string makes a kind 3 rule use the prefix and length test instead of an exact
	 * match.
	 */
	private String special_num;
	private String country_code;
	
	
	
	/**
	 * * Constructor .
	 */
	public local_area_rule_item(int _id, int format_kind, String prefix,int min_length, 
			int max_length, String special_num, String country_code) {
		super();
		this._id = _id;
		this.format_kind = format_kind;
		this.prefix = prefix;
		this.min_length = min_length;
		this.max_length = max_length;
		this.special_num = special_num;
		this.country_code = country_code;
	}

	
	/**
	 * Get * _id.
	 */
	public int get_id() {
		return _id;
	}

	
	/**
	 * Set * _id.
	 */
	public void set_id(int _id) {
		this._id = _id;
	}

	
	/**
	 * Get format_kind. 
	 */
	public int getFormat_kind() {
		return format_kind;
	}

	
	/**
	 * Set *format_kind.
	 */
	public void setFormat_kind(int format_kind) {
		this.format_kind = format_kind;
	}

	
	/**
	 * Get prefix.
	 */
	public String getPrefix() {
		return prefix;
	}

	
	/**
	 * Set prefix.
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	
	/**
	 * Get min_length.
	 */
	public int getMin_length() {
		return min_length;
	}

	
	/**
	 * Set min_length.
	 */
	public void setMin_length(int min_length) {
		this.min_length = min_length;
	}

	
	/**
	 *Get max_length.
	 */
	public int getMax_length() {
		return max_length;
	}

	
	/**
	 * Set max_length.
	 */
	public void setMax_length(int max_length) {
		this.max_length = max_length;
	}

	
	/**
	 * Get special_num.
	 */
	public String getSpecial_num() {
		return special_num;
	}

	
	/**
	 * Set special_num.
	 */
	public void setSpecial_num(String special_num) {
		this.special_num = special_num;
	}

	
	/**
	 * Get Country_code.
	 */
	public String getCountry_code() {
		return country_code;
	}

	
	/**
	 * Set country_code.
	 */
	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}
 
	
	
	
}
