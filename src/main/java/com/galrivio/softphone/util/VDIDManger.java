/*
 * Builds POST requests for VDID information and for voicemail activation from values saved in
 * shared preferences, and hands them to the given MyHttp along with the caller's tag. Missing
 * preferences become empty strings rather than causing a failure. The two lookups send phone, a
 * JSON-like text built by string concatenation, together with the account id. The SD variant adds
 * the SIP user name. The voicemail calls send only that name and pass a different first boolean
 * flag.
 */
package com.galrivio.softphone.util;

import com.galrivio.softphone.entity.MyHttpRequestParams;

import java.util.HashMap;

public class VDIDManger {

	public static void getVDIDinfo(MyHttp http, int tag){
		// 设置正常请求参数
		HashMap<String, Object> params = new HashMap<String, Object>();
		// For example, local_number 5551234 and country_code 1 give {
		// phoneNumber:"5551234",CountryCode:"1"}.
		params.put("phone", "{ phoneNumber:\""
				+ Util.getSharedPreferences().getString("local_number", "") + "\",CountryCode:\""
				+ Util.getSharedPreferences().getString("country_code", "") + "\"}" );
		params.put("accountId", Util.getSharedPreferences().getString("accountid", ""));
		http.startRequest(new MyHttpRequestParams("https://appservice.example/AppMobileV2/NoLogin/GetAppVDIDInfo", "POST",
				params, null, tag, false, false));
	}
	
	public static void getVDIDInfoAndSDInfo(MyHttp http , int tag){
		// 设置正常请求参数
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("phone", "{ phoneNumber:\""
				+ Util.getSharedPreferences().getString("local_number", "") + "\",CountryCode:\""
				+ Util.getSharedPreferences().getString("country_code", "") + "\"}" );
		params.put("accountId", Util.getSharedPreferences().getString("accountid", ""));
		params.put("sipNumber", Util.getSharedPreferences().getString("username", ""));
		http.startRequest(new MyHttpRequestParams("https://appservice.example/AppMobileV2/Mercury/GetAppVDIDInfoAndSDInfo", "POST",
				params, null, tag, false, false));
	}
	
	public static void cancelVoiceMail(MyHttp http , int tag){
		// 设置正常请求参数
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("sipNumber", Util.getSharedPreferences().getString("username", ""));
		http.startRequest(new MyHttpRequestParams("https://appservice.example/AppMobileV2/VoiceMail/CancelVoiceMail", "POST", params, 
				null, tag, true, false));
	}
	
	public static void activeVoiceMail(MyHttp http, int tag){
		// 设置正常请求参数
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("sipNumber", Util.getSharedPreferences().getString("username", ""));
		http.startRequest(new MyHttpRequestParams("https://appservice.example/AppMobileV2/VoiceMail/ActivateVoiceMail", "POST", params, 
				null, tag, true, false));
	}
}
