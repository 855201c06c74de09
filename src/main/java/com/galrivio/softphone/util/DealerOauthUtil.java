/*
 * Runs a three-step dealer login through MyHttp. It gets a token, logs in with the credentials and
 * that token, then calls the callback endpoint, whose response holds the UserID. Every response
 * arrives in requestSuccess, where its TAG chooses the step and each step starts the next one.
 * authentication must come first, because it creates myHttp and stores the values the later steps
 * read. The result goes to IOauthUtil as loginSuccess with the id or loginFailed with the
 * response.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.os.Handler;

import com.galrivio.softphone.entity.MyHttpRequestParams;

import java.util.HashMap;

public class DealerOauthUtil implements IMyHttp {

	private MyHttp myHttp;
	private Context mContext;
	private IOauthUtil iOauthUtil;
	private String userName;
	private String password;
	private String authCode;
	/**
	 * These tags mark which step a response in requestSuccess belongs to.
	 */
	public static final int GET_TOKEN_TAG = 1;
	public static final int LOGIN_TAG = 2;
	public static final int CALLBACK_TAG = 3;
	private boolean showHttpFailAlert;

	public DealerOauthUtil(Context mContext, IOauthUtil iOauthUtil) {
		this.mContext = mContext;
		this.iOauthUtil = iOauthUtil;
	}

	/**
	 * 经销商登录：先获取 token，再登录，最后回调取得 UserID
	 * 
	 * @param handler
	 * @param userName
	 * @param password
	 * @param authCode
	 */
	public void authentication(Handler handler, String userName, String password, String authCode, boolean showHttpFailAlert) {
		this.myHttp = new MyHttp(mContext, this, handler);
		this.userName = userName;
		this.password = password;
		this.authCode = authCode;
		this.showHttpFailAlert = showHttpFailAlert;
		getToken(myHttp, showHttpFailAlert);
	}

	private static void getToken(MyHttp myHttp, boolean showHttpFailAlert) {
		HashMap<String, Object> requstParams = new HashMap<String, Object>();
		requstParams.put("LoginType", "dealer");
		myHttp.startRequest(new MyHttpRequestParams("https://auth-test.example/DSS/_oAuth/GetAuthUrl", "POST", requstParams, null,
				GET_TOKEN_TAG, false, showHttpFailAlert));
	}

	private static void setLoginAccount(MyHttp myHttp, boolean showHttpFailAlert) {
		myHttp.startRequest(new MyHttpRequestParams("https://auth-test.example/DSS/_oAuth/callback?LoginType=dealer&RedirectType=app",
				"POST", null, null, CALLBACK_TAG, false, showHttpFailAlert));
	}

	private static void login(MyHttp myHttp, String userName, String password, String oauthToken, String authCode, boolean showHttpFailAlert) {
		HashMap<String, Object> requstParams = new HashMap<String, Object>();
		requstParams.put("sUserName", userName);
		requstParams.put("sPassword", password);
		requstParams.put("sRequestToken", oauthToken);
		requstParams.put("sid", "YOUR_SID");
		requstParams.put("captcha", authCode);
		requstParams.put("sType", "2");
		myHttp.startRequest(new MyHttpRequestParams("https://auth-test.example/oAuthProvider/login/Authentication", "POST", requstParams,
				null, LOGIN_TAG, false, showHttpFailAlert));
	}

	@Override
	public void requestSuccess(RequestResult requestResult) {
		switch (requestResult.TAG) {
		case GET_TOKEN_TAG:
			// Util.subToken takes the token out of the response text before the login request goes
			// out.
			String oauthToken = Util.subToken(requestResult.message);
			login(myHttp, userName, password, oauthToken, authCode, showHttpFailAlert);
			break;
		case LOGIN_TAG:
			// If the login response is not marked as authenticated, the chain stops here, and
			// neither loginSuccess nor loginFailed is called.
			if (requestResult.isAuthentication) {
				setLoginAccount(myHttp, showHttpFailAlert);
			}
			break;
		case CALLBACK_TAG:
			// Suppose the text after "UserID", up to the first ";", is "abc1234xy". The first
			// three and the last two characters are dropped, giving "1234". That piece must be at
			// least five characters long, or substring throws.
			String parts[] = requestResult.message.split("UserID");
			// 从返回内容中截取 UserID 的值
			if (parts.length > 1) {
				String segments[] = parts[1].split(";");
				String value = segments[0].substring(3);
				String userId = value.substring(0, value.length() - 2);
				iOauthUtil.loginSuccess(userId);

			} else {
				iOauthUtil.loginFailed(requestResult);
			}
			break;
		}
	}

	@Override
	public void requestFailed(RequestResult requestResult) {
		iOauthUtil.loginFailed(requestResult);
	}

	/**
	 * Exceptions are dropped here, so IOauthUtil gets no callback for them.
	 */
	@Override
	public void requestException(Exception exception) {

	}

}
