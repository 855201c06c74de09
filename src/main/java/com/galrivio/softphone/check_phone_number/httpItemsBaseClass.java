/*
 * Mutable holder for an HTTP POST exchange: an Apache HttpPost, its parameters as NameValuePair
 * entries and a JSONTokener, each null until set. The fields are protected, so subclasses can
 * assign them directly as well as through the setters.
 */
package com.galrivio.softphone.check_phone_number;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONTokener;

public class httpItemsBaseClass {
	protected HttpPost httpRequest = null;
	protected List<NameValuePair> params = null;
	protected JSONTokener jsonTokener = null;
	
	/**
	 * Get Post method.
	 */
	public HttpPost getHttpRequest() {
		return httpRequest;
	}
	
	/**
	 * Set Post method.
	 */
	public void setHttpRequest(HttpPost httpRequest) {
		this.httpRequest = httpRequest;
	}
	
	/**
	 * Get parameters. 
	 */
	public List<NameValuePair> getParams() {
		return params;
	}
	
	/**
	 * Set Parameters. 
	 */
	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}
	
	/**
	 * Get jsonTokener.
	 */
	public JSONTokener getJsonTokener() {
		return jsonTokener;
	}
	
	/**
	 * Set jsonTokener.
	 */
	public void setJsonTokener(JSONTokener jsonTokener) {
		this.jsonTokener = jsonTokener;
	}
	
	

}
