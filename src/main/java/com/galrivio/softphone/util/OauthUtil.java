/*
 * Runs a login as a chain of three POST requests, each carrying a tag that requestSuccess switches
 * on. authentication stores the credentials and asks for an auth URL, and the token taken from
 * that reply is sent with the credentials. An authenticated reply triggers the callback request,
 * whose reply yields the user id, token and access secret. The instance fields and the MyHttp made
 * in authentication are reused across the chain, so authentication must run first. The static
 * loginout and clearDeviceToken tear the session down.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.galrivio.softphone.api.SipProfile;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.DBProvider;
import com.galrivio.softphone.db.DID_SpeedDialDBTool;
import com.galrivio.softphone.db.SMSCount;
import com.galrivio.softphone.entity.Account;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.OauthObject;
import com.galrivio.softphone.service.SipService;
import com.galrivio.softphone.ui.MyApplication;

import java.util.HashMap;

import org.apache.http.impl.client.DefaultHttpClient;

public class OauthUtil implements IMyHttp {
	public static final int GET_TOKEN_TAG = 1;
	public static final int LOGIN_TAG = 2;
	public static final int CALLBACK_TAG = 3;
	private String userName;
	private String password;
	private String authCode;
	private boolean showHttpFailAlert;
	private MyHttp myHttp;
	private static Context mContext;
	private IOauthUtil iOauthUtil;
	/**
	 * The context argument is ignored; the static mContext comes from MyApplication.baseContext,
	 * which loginout also sets before it and clearDeviceToken read it.
	 */
	public OauthUtil(Context context,IOauthUtil i){
		OauthUtil.mContext=MyApplication.baseContext;
		iOauthUtil=i;
	}
	/**
	 * True only when MyApplication.userID is non-null and non-empty.
	 */
	public boolean checkLogin(){
		if(MyApplication.userID==null||MyApplication.userID.equals(""))
			return false;
		else if(!MyApplication.userID.equals("")){
			return true;
		}
		return false;
	}
	private static void getToken(MyHttp myHttp,boolean showHttpFailAlert){
		String url="https://appservice.voiceapp.example/AppMobileV2//_oAuth/GetAuthUrl";
		HashMap<String, Object> params=new HashMap<String, Object>();
		params.put("LoginType", "appcustomer");
		MyHttpRequestParams myHttpRequestParams=new MyHttpRequestParams(url, "POST", params,null, GET_TOKEN_TAG, false,showHttpFailAlert);
		myHttp.startRequest(myHttpRequestParams);
	}
	public void authentication(Handler handler,String userName,String password,String authCode,boolean showHttpFailAlert){
		// A new MyHttp per attempt, kept in a field because the next two requests of the chain
		// reuse it from requestSuccess.
		myHttp=new MyHttp(mContext, this, handler);
		this.userName=userName;
		this.password=password;
		this.authCode=authCode;
		this.showHttpFailAlert=showHttpFailAlert;
		getToken(myHttp,showHttpFailAlert);
	}
	private static void oauthBySecond(MyHttp myHttp,String userName,String password,String oauthToken,String authCode,boolean showHttpFailAlert){
		String url="https://appservice.voiceapp.example/oAuthProvider/login/Authentication";
		HashMap<String, Object> params=new HashMap<String, Object>();
		params.put("sUserName", userName);
		params.put("sPassword", password);
		params.put("sRequestToken", oauthToken);
		params.put("sid", "YOUR_SERVICE_ID");
		params.put("captcha", authCode);
		params.put("sType", "4");
		MyHttpRequestParams myHttpRequestParams=new MyHttpRequestParams(url, "POST", params, null, LOGIN_TAG, false,showHttpFailAlert);
		myHttp.startRequest(myHttpRequestParams);
	}
	/**
	 * mContext is set first because clearDeviceToken reads it, and that call runs before the
	 * preferences are cleared. Cookies and userID are dropped next, every stored SIP account has
	 * its registration set with 0 and false, and then the local SIP account and speed dial entries
	 * are handled.
	 */
	public static void loginout(){
		mContext=MyApplication.baseContext;
		clearDeviceToken();
		SMSCount.clearSMSCount(mContext);
		Util.getSharedPreferences().edit().clear().commit();
		
		((DefaultHttpClient)MyApplication.httpClient).getCookieStore().clear();
		MyApplication.userID=null;
		// Any exception while walking the account cursor is swallowed, so the local cleanup below
		// still runs.
		try{//注销账号
			Cursor c = mContext.getContentResolver().query(SipProfile.ACCOUNT_URI,DBProvider.ACCOUNT_FULL_PROJECTION, null, null, null);
			if (c != null) {
				try {
					c.moveToFirst();
		            do {
		                SipProfile account = new SipProfile(c);
		                SipService.pjService.setAccountRegistration(account, 0,false);
		            } while (c.moveToNext());
				} finally {
					c.close();
				}
	        }
		}catch (Exception e) {
		}
		DBAdapter database = DBAdapter.getInstance(mContext);
		Account.deleteSipAccount(database, mContext);
		DID_SpeedDialDBTool didSpeedDialDBTool = new DID_SpeedDialDBTool(mContext);
		didSpeedDialDBTool.open();
		didSpeedDialDBTool.copySpeedDial();
		didSpeedDialDBTool.deleteAllSpeedDial();
    }
	public static void clearDeviceToken(){
		// The listener ignores every outcome, so the result never reaches the caller. new
		// Handler() binds to the calling thread's Looper, so this method, and loginout, must run
		// on a thread that has one.
		MyHttp clearDeviceTokenHttp=new MyHttp(mContext, new IMyHttp() {

			@Override
			public void requestSuccess(RequestResult requestResult) {
			}
			
			@Override
			public void requestFailed(RequestResult requestResult) {
			}
			
			@Override
			public void requestException(Exception exception) {
			}
		}, new Handler());
		String url="https://appservice.voiceapp.example/AppMobileV2//NoLogin/CleanDeviceToken";
		HashMap<String, Object> params=new HashMap<String, Object>();
		params.put("deviceToken", Util.getSharedPreferences_sim().getString("clientId", ""));
		// Tag 4 matches none of the named tags; the reply goes only to the empty listener above.
		MyHttpRequestParams myHttpRequestParams=new MyHttpRequestParams(url, "POST", params,null, 4, false,false);
		clearDeviceTokenHttp.startRequest(myHttpRequestParams);
	}
	private static void setLoginAccount(MyHttp myHttp,boolean showHttpFailAlert){
		// Sends no body parameters; the login and redirect types travel in the query string.
		String url="https://appservice.voiceapp.example/AppMobileV2/_oAuth/callback?LoginType=customer&RedirectType=app";
		MyHttpRequestParams myHttpRequestParams=new MyHttpRequestParams(url, "POST", null, null, CALLBACK_TAG, false,showHttpFailAlert);
		myHttp.startRequest(myHttpRequestParams);
	}
	@Override
	public void requestSuccess(RequestResult requestResult) {
		switch (requestResult.TAG) {
		case GET_TOKEN_TAG:
			// Util.subToken pulls the request token out of the reply body, and it becomes
			// sRequestToken in the second request.
			String oauthToken=Util.subToken(requestResult.message);
			oauthBySecond(myHttp,userName, password, oauthToken, authCode,showHttpFailAlert);
			break;
		// If isAuthentication is false, the chain stops and loginFailed is called.
		case LOGIN_TAG:
			if(requestResult.isAuthentication){
				setLoginAccount(myHttp,showHttpFailAlert);
			}else{
				iOauthUtil.loginFailed(requestResult);
			}
			break;
		case CALLBACK_TAG:{
			// Util.subUserID parses the callback reply. The user id goes both to
			// MyApplication.userID, which checkLogin reads, and to the "accountid" preference,
			// with each value committed separately before loginSuccess is called with null.
			OauthObject oauthObject=Util.subUserID(requestResult.message);
			MyApplication.userID=oauthObject.getUserID();
			Util.getSharedPreferences().edit().putString("accountid",oauthObject.getUserID()).commit();
			Util.getSharedPreferences().edit().putString("token", oauthObject.getToken()).commit();
			Util.getSharedPreferences().edit().putString("accesssecret", oauthObject.getAccesssecret()).commit();
			iOauthUtil.loginSuccess(null);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void requestFailed(RequestResult requestResult) {
		// A failed request at any step of the chain ends the attempt with loginFailed and that
		// request's result.
		iOauthUtil.loginFailed(requestResult);
	}
	@Override
	public void requestException(Exception exception) {
		
	}
}
