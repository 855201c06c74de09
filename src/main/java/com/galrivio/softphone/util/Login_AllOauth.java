/*
 * Drives an account login as a chain of HTTP requests, each started from the response handler of
 * the one before it. authentication stores the credentials and a MyHttp, then getToken,
 * oauthBySecond and setLoginAccount run in turn through requestSuccess, keyed on the request TAG.
 * The callback step saves the user ID and tokens and calls loginSuccess, whose account-info reply
 * reaches getBasicInfo. getBasicInfo saves account and SIM data, starts the speed-dial and
 * call-rate requests, seeds access contacts on a worker thread, switches language or shows the
 * update page, then calls MyApplication.Exit. A failure in any of the three login steps ends in
 * loginFailed.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galrivio.softphone.R;
import com.galrivio.softphone.check_phone_number.CheckCountryCode;
import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.db.DID_SpeedDialDBTool;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.OauthObject;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.ratequery.control.RateQueryOperate;
import com.galrivio.softphone.service.ListenerCallLogService;
import com.galrivio.softphone.service.ListenerContactService;
import com.galrivio.softphone.ui.LanguageActivity;
import com.galrivio.softphone.ui.MyApplication;
import com.galrivio.softphone.ui.updateVersionDescribeActivity;
import com.galrivio.softphone.view.CustomToast;
import com.galrivio.softphone.view.MyProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_AllOauth implements IMyHttp, IOauthUtil {
	/**
	 * Request tags: requestSuccess and requestFailed route each response by the tag it was started
	 * with, so every tag in this class must stay distinct.
	 */
	public static final int GET_TOKEN_TAG = 1;
	public static final int LOGIN_TAG = 2;
	public static final int CALLBACK_TAG = 3;
    public final int GETLITEBYAPPV2_TAG = 4;
	/**
	 * Static, so each new instance replaces the context seen by every earlier instance still
	 * waiting on a response.
	 */
	private static Context mContext;
	private Resources res;
	private Configuration config;
	MyApplication myApplication;
	/**
	 * Created only in authentication; every later request in the chain reuses it, so
	 * authentication must run before any other request method here.
	 */
	private MyHttp myHttp;
	private String userName;
	private String password;
	private String authCode;
	private boolean showHttpFailAlert;
	private Handler handler;
    public static final int GETAPPVDIDINFOANDSDINFO_TAG = 5;
    public static final int BATCHBINDSPEEDDIAL = 6;
	public static final int GET_UPDATE=7;
	/**
	 * Wait dialog created in the constructor; it is dismissed when the account info arrives or
	 * when any request fails.
	 */
	private MyProgressDialog dialog;
	 private String countryCode;
	 private String nationCode;
	 private DID_SpeedDialDBTool didNumber;
	/**
	 * countryCode and nationCode are kept for the login request and for saving the account; no
	 * request is started until authentication is called.
	 */
	public Login_AllOauth(Context context, String countryCode, String nationCode) {
		mContext = context;
		this.countryCode = countryCode;
		this.nationCode = nationCode;
		myApplication = (MyApplication) context.getApplicationContext();
		res = context.getResources();
		config = res.getConfiguration();
		didNumber = new DID_SpeedDialDBTool(context);
		dialog = Util.showWaitDialog(context, true);


	}

	public boolean checkLogin() { // logged in once a user ID has been stored
		if (MyApplication.userID == null || MyApplication.userID.equals(""))
			return false;
		else
			return true;
	}

	/**
	 * First step: asks for the auth URL, and requestSuccess pulls the request token out of the
	 * reply with Util.subToken.
	 */
	private static void getToken(MyHttp myHttp, boolean showHttpFailAlert) {
		HashMap<String, Object> requstParams = new HashMap<String, Object>();
		requstParams.put("LoginType", "appcustomer");
		myHttp.startRequest(
				new MyHttpRequestParams("https://appservice.voip.example/AppMobileV2//_oAuth/GetAuthUrl", "POST",
						requstParams, null, GET_TOKEN_TAG, false,
						showHttpFailAlert));
	}

	/**
	 * Entry point of the chain; the credentials, flag and handler are kept in fields because the
	 * later steps run inside requestSuccess, which only receives the response.
	 */
	public void authentication(Handler handler, String userName,
			String password, String authCode, boolean showHttpFailAlert) {
		myHttp = new MyHttp(mContext, this, handler);
		this.userName = userName;
		this.password = password;
		this.authCode = authCode;
		this.showHttpFailAlert = showHttpFailAlert;
		this.handler = handler;
		getToken(myHttp, showHttpFailAlert);
	}

	/**
	 * Second step: posts the credentials with the token from the first step; authCode goes out as
	 * the captcha and may be empty, as MVNOLogin passes it.
	 */
	private static void oauthBySecond(MyHttp myHttp, String userName,
			String password, String oauthToken, String authCode,
			boolean showHttpFailAlert) {
		HashMap<String, Object> requstParams = new HashMap<String, Object>();
		requstParams.put("sUserName", userName);
		requstParams.put("sPassword", password);
		requstParams.put("sRequestToken", oauthToken);
		requstParams.put("sid", "2011");
		requstParams.put("captcha", authCode);
        requstParams.put("sType", "4");
        myHttp.startRequest(new MyHttpRequestParams("https://appservice.voip.example/oAuthProvider/"
                + "login/Authentication", "POST", requstParams, null, LOGIN_TAG,
                false, showHttpFailAlert));

	}

	/**
	 * Third step, run only when the second reply reports authentication; it sends no parameters
	 * and its reply carries the user ID and tokens.
	 */
	private static void setLoginAccount(MyHttp myHttp,
			boolean showHttpFailAlert) {
		myHttp.startRequest(new MyHttpRequestParams("https://appservice.voip.example/AppMobileV2/"
				+ "_oAuth/callback?LoginType=customer&RedirectType=app",
				"POST", null, null, CALLBACK_TAG, false, showHttpFailAlert));

	}

	@Override
	public void requestSuccess(RequestResult result) {
		// Each case handles the reply to the request started with that tag, and most of them start
		// the next request, so the order of the whole chain lives in this switch.
		switch (result.TAG) {
		case GET_TOKEN_TAG:
			String token = Util.subToken(result.message);
			oauthBySecond(myHttp, userName, password, token, authCode,
					showHttpFailAlert);
			break;
		case LOGIN_TAG:
			// An unauthenticated reply sends nothing further, and the wait dialog stays open.
			if (result.isAuthentication) {
				setLoginAccount(myHttp, showHttpFailAlert);
			}
			break;
		case CALLBACK_TAG:
			OauthObject user = Util.subUserID(result.message);
			// The user ID set here is what checkLogin tests; the three values are also written to
			// shared preferences so they persist.
			MyApplication.userID = user.getUserID();
			Util.getSharedPreferences().edit()
					.putString("accountid", user.getUserID()).commit();
			Util.getSharedPreferences().edit()
					.putString("token", user.getToken()).commit();
			Util.getSharedPreferences().edit()
					.putString("accesssecret", user.getAccesssecret()).commit();
			loginSuccess(null);
			break;
		 // Account info arrived: the dialog is closed before getBasicInfo, which ends by calling
		 // MyApplication.Exit.
		 case GETLITEBYAPPV2_TAG:
         	if(dialog!=null&&dialog.isShowing())
				dialog.dismiss();
				 getBasicInfo(result);				
		break;
		case GETAPPVDIDINFOANDSDINFO_TAG:             
        	// The listener services start only after the DID data has been resolved.
        	didNumber.resolveVDIDInfo(result.data);
        	mContext.startService(new Intent(mContext, ListenerContactService.class));  
        	mContext.startService(new Intent(mContext, ListenerCallLogService.class));  
	   break;
        // Binding speed dials is followed by fetching DID and speed-dial info, both here and in
        // requestFailed.
        case BATCHBINDSPEEDDIAL:
        	VDIDManger.getVDIDInfoAndSDInfo(myHttp, GETAPPVDIDINFOANDSDINFO_TAG);
        	break;
        case GET_UPDATE:
			RateQueryOperate.rateJson2String(mContext, result.data.toString(),
						"check");
			break;
		default:
			break;
		}
	}

	@Override
	public void requestFailed(RequestResult result) {
		// The dialog is closed for every failed tag, including those that do not end the login.
		if(dialog!=null&&dialog.isShowing())
			dialog.dismiss();
		switch (result.TAG) {
		case GET_TOKEN_TAG:
		case LOGIN_TAG:
		case CALLBACK_TAG:
			loginFailed(result);
			break;
		case GETAPPVDIDINFOANDSDINFO_TAG:    
			// If DID info cannot be fetched, all stored speed dials are removed, with the database
			// opened first.
			didNumber.open();
	        didNumber.deleteAllSpeedDial();
			break;
		 case BATCHBINDSPEEDDIAL:
			VDIDManger.getVDIDInfoAndSDInfo(myHttp, GETAPPVDIDINFOANDSDINFO_TAG);
	    	break;
		// Reached by the account-info and call-rate requests, which only show a toast.
		default:
			try {
				CustomToast.makeText(mContext, R.string.myaccount_failed,
						Toast.LENGTH_SHORT, R.drawable.icon_smile).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void requestException(Exception exception) {

	}

	@Override
	public void loginSuccess(String result) {
		// Month and day are written without zero padding.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/M/d");
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The phone parameter is a JSON-like string built by concatenation, with userName placed
		// in phoneNumber and countryCode in CountryCode.
		params.put("phone", "{phoneNumber:\""+userName+"\",CountryCode:\""+countryCode+"\"}");
		params.put("guid", MVNOLogin.getDeviceId(mContext));
		params.put("version", Util.getVersionName());
		params.put("city", "");
		// ipInfo is the IP that MVNOLogin saved from its verify reply, or empty when none was
		// saved.
		params.put("ipInfo", Util.getSharedPreferences().getString("ip", ""));
		params.put("userLocalTime", sDateFormat.format(new Date()));
		params.put("appdidmarketnotshow", "appdidmarketnotshow");
		params.put("language", LanguageUtil.getLanguage());
		myHttp.startRequest(new MyHttpRequestParams("https://appservice.voip.example/"+"AppMobileV2/Mercury/GetLiteByAppV2",
    			    "POST", params, null,GETLITEBYAPPV2_TAG,false,true,false));
	
	}

	@Override
	public void loginFailed(RequestResult result) {
		// Repeats the dismissal from requestFailed; the isShowing check makes the second call do
		// nothing.
		if(dialog!=null&&dialog.isShowing())
			dialog.dismiss();
		try {
			// Codes 501 and 502 show the general failure toast, and any other code shows the
			// password error; for example 401 fails the first test's exclusion and gives
			// password_error, while 502 passes to the else and, being above 400, gives
			// myaccount_failed. Toast exceptions are ignored.
			if (result.errorCode != 501 && result.errorCode != 502)
				CustomToast.makeText(mContext, R.string.password_error,
						Toast.LENGTH_SHORT, 0).show();
			else if (result.errorCode > 400)
				CustomToast.makeText(mContext, R.string.myaccount_failed,
						Toast.LENGTH_SHORT, R.drawable.icon_smile).show();
		} catch (Exception e) {
		}

	}


	/**
	 * Applies the account-info reply, whose data is JSON text with a Data object, and then leaves
	 * the login flow.
	 */
	private void getBasicInfo(RequestResult result) {
		// The same Intent instance is passed to both setAccout and setSipAccountByValidation.
		Intent intent = new Intent();
		TelephonyManager telManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// jumpPage is cleared before the account is set up and before the later checkJumpPage
		// call.
		Util.getSharedPreferences().edit().putString("jumpPage", "").commit();
		myApplication.account.setAccout(result.data, userName,
				password, countryCode,nationCode, intent, mContext);
        // Records the current IMSI and resets SIMCHANGE to false.
        Util.getSharedPreferences_sim().edit()
		.putString(Config.SIMCODE, telManager.getSubscriberId()).commit();
        Util.getSharedPreferences_sim().edit()
		.putBoolean(Config.SIMCHANGE, false).commit();
        Util.getSharedPreferences()
		.edit().putString(Config.GUID, MVNOLogin.getDeviceId(mContext)).commit();
		myApplication.account.setSipAccountByValidation(result.data,
				mContext, intent, false);
		try {
			// Both keys are optional; a missing Data object or a wrong value type skips the rest
			// of this block but not the steps after it.
			JSONObject js = new JSONObject(result.data);
			JSONObject jsons = js.getJSONObject("Data");
			if (jsons.has("DIDDetialNotShow")) {
				boolean flag = jsons.getBoolean("DIDDetialNotShow");
				Log.d("Valid:DIDDetialNotShow:", flag + "");
				Util.getSharedPreferences().edit()
						.putBoolean("DIDDetialNotShow", flag).commit();
			}
			if (jsons.has("NewPushTextAD")
					&& !TextUtils.isEmpty(jsons.getString("NewPushTextAD"))) {
				Util.getSharedPreferences().edit()
				        .putString("textAds", jsons.getString("NewPushTextAD")).commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Started before the call-rate check; its reply chain ends in the DID fetch.
		getForeignNumberSpeedDial();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Sends the stored rate version, or a fixed default when none is saved, and comboId 0 when
		// unset; the reply is handled under GET_UPDATE.
		params.put("callRateVersion", Util.getSharedPreferences().getString(
				"callRateVersion", "20140101"));
		params.put("comboId",
				Util.getSharedPreferences().getInt("comboId", 0));
		myHttp.startRequest(new MyHttpRequestParams("https://appservice.voip.example/"
				+ "AppMobileV2/Mercury/CheckCallRateVersion", "POST", params,
				null, GET_UPDATE, false, false));

		// The access contacts are rewritten on the shared pool so the database work stays off the
		// calling thread; nothing happens when no default access number is stored.
		Config.pool.execute(new Runnable() {
			@Override
			public void run() {
				String defaultAccess = Util.getSharedPreferences().getString(
						"DEFAULTACCESSNUMBER", null);
				DID_SpeedDialDBTool dao = new DID_SpeedDialDBTool(mContext);
				if (defaultAccess != null) {
					String luncher = Util.getLauncherPackageName(mContext);
					// MIUI launchers keep the existing access contacts
					if (luncher == null || !luncher.contains("miui")) {
						dao.deleteitalkbbContact("");
					}
					dao.addAccessContacts(defaultAccess);
				}
			}
		});
		// A result of 0 sets the app language from the system locale; Locale.equals needs language
		// and country to match, so zh_HK or a plain ko locale falls to en.
		if (Util.checkJumpPage(mContext) == 0) {
			if (config.locale.equals(Locale.SIMPLIFIED_CHINESE)) {
				LanguageActivity.changeLanguage(mContext, res, config, "ch",
						handler);
			} else if (config.locale.equals(Locale.TRADITIONAL_CHINESE)) {
				LanguageActivity.changeLanguage(mContext, res, config, "cht",
						handler);
			} else if (config.locale.equals(Locale.KOREA)) {
				LanguageActivity.changeLanguage(mContext, res, config, "ko",
						handler);
			} else {
				LanguageActivity.changeLanguage(mContext, res, config, "en",
						handler);
			}

		} else {
			// Any other jump page keeps the user-selected language and opens the update
			// description screen.
			Util.changeLanguageBySelected(config, res);
			Intent intent1 = new Intent(mContext,
					updateVersionDescribeActivity.class);
			mContext.startActivity(intent1);
		}
		// Runs after the next screen has been started.
		MyApplication.Exit();
	
	}

	/**
	 * Gathers every number from the contact list and sends the split list for speed-dial binding.
	 */
	private void getForeignNumberSpeedDial() {
		List<Phone> list = new ArrayList<Phone>();
		List<String> days = new ArrayList<String>();
		List<Contact> contcats = ContactStore.getInstance().contacts;
		// Falls back to the saved contact file when the in-memory list is empty; if contcats is
		// still null, the loop throws and the catch below skips the request.
		if(contcats==null||contcats.size()==0){
			if( ContactStore.readContactFromFile())
				 contcats = ContactStore.getInstance().contacts;
		}
		try {
			for (Contact contact : contcats) {
				String[] contactTel = contact.getTelnum();
				for (int i = 0; i < contactTel.length; i++) {
					days.add(contactTel[i]);
				}
			}
			// splitNumber turns the raw numbers into Phone entries that are sent as JSON in
			// outPhones.
			List<Phone> foreignNumbers = CheckCountryCode.splitNumber(mContext,days);
			HashMap<String, Object> params2 = new HashMap<String, Object>();
			// Unlike loginSuccess, the phone here comes from the stored local_number and
			// country_code, which are empty when unset.
			params2.put("phone", "{ phoneNumber:\""
					+ Util.getSharedPreferences().getString("local_number", "")
					+ "\",CountryCode:\""
					+ Util.getSharedPreferences().getString("country_code", "")+"\"}");
			params2.put("outPhones", new Gson().toJson(foreignNumbers));
			params2.put("city", "");
			params2.put("operate", "speed_dial");
			// When loginPhoneIsCa is true, binding is skipped and DID info is fetched directly.
			if(Util.loginPhoneIsCa()){
				VDIDManger.getVDIDInfoAndSDInfo(myHttp, GETAPPVDIDINFOANDSDINFO_TAG);
			}else
			myHttp.startRequest(new MyHttpRequestParams(
					"https://appservice.voip.example/AppMobileV2/" + "Mercury/BatchBindSpeedDial",
					"POST", params2, null, BATCHBINDSPEEDDIAL, false, false));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
