package com.galrivio.softphone;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.galrivio.softphone.entity.App;
import com.galrivio.softphone.entity.AppDevice;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.LanguageUtil;
import com.galrivio.softphone.util.MVNOLogin;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;

import java.util.HashMap;

/**
 * Tells the server which push client id this install has, so that pushes (missed calls, messages,
 * voicemail, ads) reach it in the user's language. The device is posted to UpdateAppDeviceInfo
 * as the Gson JSON of an AppDevice in the form field "appDevice", with status "register" or
 * "unregister"; the reply is only logged.
 */
public final class ServerUtilities {

	private static final String TAG = "ServerUtilities";
	private static final int UPDATE_PUSH_TAG = 1;

	private ServerUtilities() {
	}

	/** Registers the push client id regId; the reply comes back on handler's thread. */
	public static void register(Context context, String regId, Handler handler) {
		post(context, regId, "register", handler);
	}

	/** Withdraws the push client id regId. */
	public static void unregister(Context context, String regId) {
		post(context, regId, "unregister", new Handler(context.getMainLooper()));
	}

	private static void post(Context context, final String regId, final String status, Handler handler) {
		App app = new App();
		app.setAppId(context.getPackageName());
		app.setAppName(Util.getAppName());
		AppDevice device = new AppDevice();
		device.setDeviceToken(regId);
		device.setApplication(app);
		device.setPushSystem("getui");
		device.setAppVersion(Util.getVersionName());
		device.setInstallKey(MVNOLogin.getDeviceId(context));
		device.setLanguage(LanguageUtil.getLanguage());
		device.setStatus(status);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appDevice", new Gson().toJson(device));
		new MyHttp(context, new IMyHttp() {
			@Override
			public void requestSuccess(RequestResult result) {
				Log.d(TAG, status + " of push id " + regId + " done");
			}

			@Override
			public void requestFailed(RequestResult result) {
				Log.d(TAG, status + " of push id " + regId + " failed: " + result.errorCode + " " + result.message);
			}

			@Override
			public void requestException(Exception e) {
				Log.e(TAG, status + " of push id " + regId + " failed", e);
			}
		}, handler).startRequest(new MyHttpRequestParams(Config.UPDATE_PUSH_URL, "POST", params, null,
				UPDATE_PUSH_TAG, false, false));
	}
}
