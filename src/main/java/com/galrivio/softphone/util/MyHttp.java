/*
 * Runs HTTP requests described by MyHttpRequestParams on the shared Config.pool executor, parses
 * each reply into a RequestResult and delivers it to an IMyHttp callback through the caller's
 * Handler. startRequest keeps the params and wait dialog in instance fields, so a second call on
 * the same instance overwrites them, and loginSuccess replays the saved params. Error code 70
 * sends oauthFailed into a config request tagged 100, whose successful reply passes through
 * oauthSuccess and may log the user out. Static helpers build POST or GET requests with stored
 * credentials appended, and load images into an ImageView off the UI thread.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.ui.LoginActivity;
import com.galrivio.softphone.ui.MyApplication;
import com.galrivio.softphone.view.CustomToast;
import com.galrivio.softphone.view.MyProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyHttp implements IOauthUtil, IOauthHandler {
	MyHttpRequestParams params;
	Context mContext;
	IMyHttp iMyHttp;
	Handler handler;
	MyProgressDialog dialog, dialog1;

	public MyHttp(Context mContext, IMyHttp iMyHttp, Handler handler) {
		this.mContext = mContext;
		this.iMyHttp = iMyHttp;
		this.handler = handler;
	}

	public synchronized void startRequest(final MyHttpRequestParams params) {
		this.params = params;
		dialog = Util.showWaitDialog(mContext, params.showDialog);
		// With no connection the request fails at once on the calling thread with errorCode 501,
		// and no network call is made.
		if (!Util.isConnectInternet()) {
			RequestResult result = new RequestResult();
			result.errorCode = 501;
			result.TAG = params.TAG;
			if (params.showDialog)
				dialog.dismiss();
			if (params.showRequestFailAlert) {
				Util.networkToast(mContext);
			}
			iMyHttp.requestFailed(result);
		} else {
			Config.pool.execute(new Runnable() {
				@Override
				public void run() {
					RequestResult result = new RequestResult();
					result.TAG = params.TAG;
					InputStream inStream = null;
					boolean toClose = false;
					try {
						// The whole body is read as UTF-8 text on the pool thread; any exception
						// from here on, including a parse error or a missing JSON key, ends in the
						// 502 branch.
						final String message = EntityUtils.toString(request(params.URL, params.requstMethod, params.requstParams).getEntity(), "UTF-8");
						Log.d("MyHttp", "params.URL......." + params.URL);
						// Keys are looked up on an upper-cased copy of the body, so values read
						// from info come back upper-cased too.
						final String upperCaseResultStr = message.toUpperCase();
						// For these two callback URLs the raw body becomes result.message without
						// any JSON parsing.
						if(params.URL.equals("https://appservice.example/AppMobileV2/_oAuth/callback?LoginType=customer&RedirectType=app")){
							result.message = message;
						}else if(params.URL.equals("http://dealer-test.example/DSS/_oAuth/callback?LoginType=dealer&RedirectType=app")){
							result.message = message;
						}else {
							JSONTokener jsonTokener = new JSONTokener(upperCaseResultStr);
							JSONObject info = (JSONObject) jsonTokener.nextValue();
							// contains is a plain text test on the whole body, so the key may
							// appear anywhere; getBoolean then needs it as a top-level key.
							if (upperCaseResultStr.contains("ISSUCCESS") && info.getBoolean("ISSUCCESS")) {
								result.isSuccess = info.getBoolean("ISSUCCESS");
								// The original-case body becomes data when it holds both
								// DEFAULTACCESSNUMBER and USERNAME or when isToUpper is false;
								// otherwise data is the upper-cased DATA field.
								if ((upperCaseResultStr.contains("DEFAULTACCESSNUMBER") && upperCaseResultStr.contains("USERNAME")) || !params.isToUpper) {
									result.data = message;
									if (info.has("MESSAGE")) {
										result.message = info.getString("MESSAGE");
									}
								} else {
									result.data = info.getString("DATA");
									if (info.has("MESSAGE")) {
										result.message = info.getString("MESSAGE");
									}
								}
							} else {
								// A nonzero ERRORCODE is copied over. A zero or absent one falls
								// through to the MESSAGE case, which also needs CODE,
								// ISAUTHENTICATION and ATTEMPTS or else throws into the 502
								// branch.
								if (upperCaseResultStr.contains("ERRORCODE") && info.getInt("ERRORCODE") != 0) {
									result.errorCode = info.getInt("ERRORCODE");
									if (info.has("MESSAGE")) {
										result.message = info.getString("MESSAGE");
									}
									if (info.has("DATA") && !params.isToUpper) {
										result.data = message;
									}
								} else if (upperCaseResultStr.contains("MESSAGE")) {
									result.code = info.getInt("CODE");
									result.message = info.getString("MESSAGE");
									result.isAuthentication = info.getBoolean("ISAUTHENTICATION");
									result.attempts = info.getInt("ATTEMPTS");
								} else {
									result.message = message;
								}
							}
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								// && binds before ||, so failure means ISSUCCESS appears without
								// being true, or errorCode or code is nonzero. A raw callback body
								// with none of these counts as success. ERRORCODE 70 goes to
								// oauthFailed instead of requestFailed.
								if (upperCaseResultStr.contains("ISSUCCESS") && !result.isSuccess || result.errorCode != 0 || result.code != 0) {
									if (result.errorCode == 70) {
										oauthFailed(result);
									} else if (result.errorCode >= 400) {
									}
									if (result.errorCode != 70)
										iMyHttp.requestFailed(result);
								} else {
									// TAG 100 marks the config request sent from oauthFailed;
									// oauthSuccess checks its reply before the caller is told.
									if (result.TAG == 100)
										oauthSuccess(result);
									iMyHttp.requestSuccess(result);
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						// 502 marks an exception during the request or parsing, apart from 501 for
						// no connection; loginFailed treats both without logging out.
						result.errorCode = 502;
						result.message = "error";
						result.TAG = params.TAG;
						handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									// The toast shows if either flag is set; exceptions from it
									// are swallowed so requestFailed still runs.
									if (params.showRequestFailAlert || params.showDialog) {
										if (dialog != null && dialog.isShowing())
											dialog.dismiss();
										CustomToast.makeText(mContext, R.string.myaccount_failed, 2000, R.drawable.icon_smile).show();
									}
								} catch (Exception e1) {
								}
								iMyHttp.requestFailed(result);
							}
						});
					} finally {
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();
						if (toClose) {
							try {
								inStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
	}

	/**
	 * "POST" in any letter case builds a POST, and anything else a GET. Only a POST with a
	 * non-null map gets a form body, to which the stored accountid, token and accesssecret are
	 * added as loginName, AccessToken and AccessSecret, plus LoginType "customer". Requests run on
	 * MyApplication.httpClient.
	 */
	static HttpResponse request(String URL, String requstMethod, HashMap<String, Object> requstParams)
			throws IOException, ClientProtocolException, TimeoutException {
		HttpRequestBase requ = requstMethod.toUpperCase(Locale.getDefault()).equals("POST") ? new HttpPost(URL) : new HttpGet(URL);
		if (requstMethod.toUpperCase(Locale.getDefault()).equals("POST")) {
			if (requstParams != null) {
				ArrayList<NameValuePair> params = addParams(requstParams);
				params.add(new BasicNameValuePair("loginName", Util.getSharedPreferences().getString("accountid", "")));
				params.add(new BasicNameValuePair("AccessToken", Util.getSharedPreferences().getString("token", "")));
				params.add(new BasicNameValuePair("AccessSecret", Util.getSharedPreferences().getString("accesssecret", "")));
				params.add(new BasicNameValuePair("LoginType", "customer"));
				((HttpPost) requ).setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
		}
		HttpResponse httpResponse = MyApplication.httpClient.execute(requ);
		return httpResponse;
	}

	/**
	 * Each value is turned into text with String.valueOf, so a null value is sent as the text
	 * "null".
	 */
	private static ArrayList<NameValuePair> addParams(HashMap<String, Object> requstParams) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		Set<Map.Entry<String, Object>> entrySet = requstParams.entrySet();
		for (Map.Entry<String, Object> entry : entrySet) {
			params.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
		}
		return params;
	}

	/**
	 * 
	 * 显示网络图片
	 * @param url
	 * @param imageView
	 * @param handler
	 */
	public static synchronized void displayIMG(final String url, final ImageView imageView, final Handler handler) {

		// The body is read fully into memory and decoded on the pool thread; the bitmap is set
		// through the Handler so the view is updated on its own thread.
		Config.pool.execute(new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					InputStream inStream = request(url, "GET", null).getEntity().getContent();
					byte[] array = readStream(inStream);
					if (array != null) {
						Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
						handler.post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
					inStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1 and closes both streams even
	 * when reading throws.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
		} finally {
			outStream.close();
			inStream.close();
		}
		return outStream.toByteArray();
	}

	/**
	 * After a re-login the saved params are sent again through startRequest.
	 */
	@Override
	public void loginSuccess(String result) {
		if (dialog1 != null && dialog1.isShowing())
			dialog1.dismiss();
		startRequest(params);
	}

	/**
	 * Codes 501 and 502 (no connection, request exception) leave the session alone; any other code
	 * logs out, opens LoginActivity marked "loginFailed" and exits the application.
	 */
	@Override
	public void loginFailed(RequestResult result) {
		if (dialog1 != null && dialog1.isShowing())
			dialog1.dismiss();
		if (result.errorCode == 501 || result.errorCode == 502) {
		} else {
			OauthUtil.loginout();
			Intent intent = new Intent(mContext, LoginActivity.class);
			intent.putExtra("from", "loginFailed");
			mContext.startActivity(intent);
			MyApplication.Exit();
		}
	}

	/**
	 * result.data is parsed as JSON, and a CODE of 0 logs out, opens LoginActivity in a new task
	 * and exits. Only JSONException is caught.
	 */
	@Override
	public void oauthSuccess(RequestResult result) {
		try {
			JSONObject jsonObject = new JSONObject(result.data.toString());
			if (jsonObject.has("CODE")) {
				int status = jsonObject.getInt("CODE");
				if (status == 0) {
					OauthUtil.loginout();
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("from", "MainActivity2");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					MyApplication.Exit();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only a request whose TAG is not 100 starts the config request, so a failing config request
	 * never starts another. It runs on a new MyHttp with the same callback and Handler, so its
	 * result also reaches iMyHttp.
	 */
	@Override
	public void oauthFailed(RequestResult result) {
		if (result.TAG != 100) {
			MyHttp myHttp = new MyHttp(mContext, iMyHttp, handler);
			HashMap<String, Object> params = new HashMap<>();
			params.put("key", "AppMoboItalkmOnline");
			myHttp.startRequest(new MyHttpRequestParams("https://appservice.example/AppMobileV2/Nologin/GetAppConfig", "POST", params, null, 100, false, false));
		}
	}

}
