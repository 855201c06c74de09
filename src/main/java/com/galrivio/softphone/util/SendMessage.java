/*
 * Sends one SMS through an HTTP POST and reports the outcome to an SMSUpdateUi as a Message, with
 * what set to 291 on the failure paths and 292 on success. HttprequestToSendSMS either fails at
 * once when offline, or it keeps the message in pendingSms and starts a MyHttp request with this
 * object as the listener. MyHttp then calls back requestSuccess, requestFailed or
 * requestException. Server replies are parsed as JSON and failure replies go through FailSms. A
 * failure reply that can't be handled falls back to requestException, which marks pendingSms as
 * failed.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.DBBeanConversation;
import com.galrivio.softphone.entity.DBBeanSMSInfo;
import com.galrivio.softphone.entity.MyHttpRequestParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessage implements IMyHttp{
	
	private MyHttp myHttp = null;
	private Context mContext = null;
	private SMSUpdateUi smsUpdateUi = null;
	/**
	 * This tag is passed in the request parameters so that the request can be identified.
	 */
	private int sendSmsTAG = 1;
	private Handler handler = null;
	/**
	 * This holds the message of the latest request that was started. A new send overwrites it, so
	 * only the most recent message can be marked failed by requestException.
	 */
	private DBBeanSMSInfo pendingSms = null;
	public SendMessage(Context context,SMSUpdateUi smsupdateui,Handler mhandler){
		this.mContext = context;
		this.smsUpdateUi = smsupdateui;
		this.handler = mhandler;
	}
	
	public void HttprequestToSendSMS(DBBeanConversation destenation,DBBeanSMSInfo newMessage){
		// When offline, the message is marked failed and reported straight away with code 291, and
		// no request is made.
		if(!(Util.isConnectInternet())){
			newMessage.setStatus(DBAdapter.smsStuts.发送失败.toString());
			Message message = new Message();
			message.obj = newMessage;
			message.what = 291;
			Util.networkToast(mContext);
			smsUpdateUi.SMSStatusCallback(message);
		}else{
			pendingSms = newMessage;
			myHttp = new MyHttp(mContext, this, handler);
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The recipient is sent as a hand-built JSON-like string made from the phone number
			// and the country code. The values are concatenated without escaping.
			params.put("smsPhone", "{ PhoneNumber:\""+destenation.getInfo().getPhoneNumber()+"\",CountryCode:\""+destenation.getInfo().getCountryCode()+"\"}");
			params.put("content", newMessage.getContent());
			params.put("smsCategory", "text");
			params.put("appSmsId",newMessage.getSmsId() );
			MyHttpRequestParams httpPatams = new MyHttpRequestParams("https://appservice.softphone.example/AppMobileV2/Mercury/SendSMSV2" , "POST", params, null, sendSmsTAG, false, true, false);
			myHttp.startRequest(httpPatams);
		}
	}
	
	@Override
	public void requestSuccess(RequestResult result) {
		JSONObject json;
		try {
			// If the reply can't be parsed, the JSONException is only printed and no status
			// callback is made.
			json = new JSONObject(result.data);
		
		if(json.getBoolean("isSuccess")){
			JSONObject jsonresult = json.getJSONObject("Data");
			//成功和失败要用到的参数只有ID,时间，状态
			DBBeanSMSInfo resultobj = new DBBeanSMSInfo();
			// A success report carries only the app-side id, the server send time and the status.
			// The receiver has to match it to its message by that id.
			resultobj.setSmsId(String.valueOf(jsonresult.get("AppSmsId")));
			resultobj.setTime(Util.parseCurrentTime(mContext,(String) jsonresult.get("SendDate"),"0"));
			resultobj.setStatus(String.valueOf(DBAdapter.smsStuts.发送成功));
	    	Message message = new Message();
	    	message.obj = resultobj;
			message.what = 292;
			smsUpdateUi.SMSStatusCallback(message);
		}else{
			FailSms(json);
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This reports a failure only when the reply's SmsId is "-1". Any other value sends no
	 * callback, and a missing key throws to the caller.
	 */
	public void FailSms(JSONObject json) throws JSONException{
		JSONObject jsonresult = json.getJSONObject("Data");
		DBBeanSMSInfo SMSFailed = new DBBeanSMSInfo();
		if(jsonresult.get("SmsId").toString().equals("-1")){
			SMSFailed.setSmsId(String.valueOf(jsonresult.get("AppSmsId")));
			SMSFailed.setStatus(DBAdapter.smsStuts.发送失败.toString());
	    	Message message = new Message();
	    	message.obj = SMSFailed;
			message.what = 291;
			smsUpdateUi.SMSStatusCallback(message);
		}
	}
	
	@Override  
	public void requestFailed(RequestResult result) {
		// Catches every exception: a reply without data marks the message failed.
		try {
			JSONObject json = new JSONObject(result.data);
			FailSms(json);
			
		} catch (Exception e) {
			e.printStackTrace();
			// This falls back to marking the pending message failed, so an unreadable error reply
			// still reaches the UI.
			requestException(e);
		}
	}

	@Override
	public void requestException(Exception exception) {
		// This is null until a request has been started, and in that case nothing is reported.
		if(pendingSms != null){
			pendingSms.setStatus(DBAdapter.smsStuts.发送失败.toString());
			Message message = new Message();
			message.obj = pendingSms;
			message.what = 291;
			smsUpdateUi.SMSStatusCallback(message);
		}
	}
}
