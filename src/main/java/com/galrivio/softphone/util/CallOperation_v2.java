/*
 * Decides how a dialled number is placed, either as a VoIP call through the SIP service or as a
 * speed-dial access number dialled with a tel: intent, and carries that choice through to the
 * call. makeCall is the entry point: it strips the number, checks the block flag and emergency
 * numbers, then uses canCallVoip, speedDialCall or a bind step, chosen by the stored call mode or
 * by the callType of a message from the confirm screen. Each path yields a CallMessage, and
 * callback() turns its errorCode and message into a call, a toast, a dialog or a
 * NumberConfirmActivity launch. Access numbers come from a local table or from an HTTP bind
 * request, whose answer arrives later in requestSuccess and goes back into callback. The fields
 * number, secondNumber, callPhone and callManagePhone are shared state that each step overwrites,
 * so setCallManagePhone must run after callPhone is set and before anything reads callManagePhone.
 */
package com.galrivio.softphone.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.galrivio.softphone.R;
import com.galrivio.softphone.api.ISipService;
import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.DID_SpeedDialDBTool;
import com.galrivio.softphone.entity.CallMessage;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.entity.Sipinfo;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.service.SipService;
import com.galrivio.softphone.skin.AdsInfo;
import com.galrivio.softphone.skin.DownLoadFile;
import com.galrivio.softphone.ui.MyApplication;
import com.galrivio.softphone.ui.NumberConfirmActivity;
import com.galrivio.softphone.utils.PreferencesWrapper;
import com.galrivio.softphone.utils.SearchUtil;
import com.galrivio.softphone.view.BBDialog;
import com.galrivio.softphone.view.CustomToast;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements the HTTP callbacks itself, so every bind request started here reports back to
 * requestSuccess or requestFailed on this same instance.
 */
public class  CallOperation_v2 implements IMyHttp{
	/**
	 * Action of the broadcast sent after a speed-dial call is written to the call log.
	 */
	public static final String CALL_LOG_CHANGED = "com.galrivio.softphone.CALL_LOG_CHANGE";
	// 绑定分机号
	public static final int BIND_TAG = 1;

	/**
	 * Request tag for an assigned speed-dial lookup. requestSuccess answers it with errorCode 157
	 * and writes nothing to the local table.
	 */
	public static final int GET_ASIDE_TAG = 2;
	/**
	 * Request tag for bindAssignSpeedDial. Its result is stored with secondNumber as split_number
	 * and answered with errorCode 100.
	 */
	public static final int BIND_ASIDE_TAG = 3;
	/**
	 * Request tag for the city-aware bind used when Util.loginPhoneIsCa() is true. Its result also
	 * stores the upper-cased cacity_en city.
	 */
	public static final int BIND_CASPEED_TAG = 4;
	/**
	 * Handler message code, not a request tag. It shares the value 1 with BIND_TAG, but the two
	 * are read by different dispatchers.
	 */
	public static final int ADD_ACCESSNUBER_OK = 1;
	public DID_SpeedDialDBTool dao;
	public Context mContext;
	/**
	 * Number currently being dialled. makeCall, bindCaSpeedDial and the speed-dial paths overwrite
	 * it, and callback, isEmergencyNumber and the logging code read it later.
	 */
	public String number;
	/**
	 * Original number of the confirm-screen message that started a bind. requestSuccess saves it
	 * as split_number for BIND_ASIDE_TAG and BIND_CASPEED_TAG results.
	 */
	public String secondNumber;
	/**
	 * Parsed form of the number, from PhoneNumberCommon recognition or from the confirm-screen
	 * message. setCallManagePhone derives callManagePhone from it.
	 */
	public Phone callPhone;
	/**
	 * callPhone with the leading zero removed for its country. This form is what gets bound,
	 * dialled and stored.
	 */
	public Phone callManagePhone;
	private MyHttp myHttp;
	/**
	 * Access number of the last speed-dial call, kept so the handler can dial it after the
	 * background contact update finishes.
	 */
	public String mAccessNumber;
	private PreferencesWrapper prefs;
	public CallOperation_v2(Context context) {
		mContext = context;
		// handler is a field initialiser, and those run before the constructor body, so it is
		// already non-null when passed to MyHttp here.
		myHttp = new MyHttp(mContext, this,handler);
		dao = new DID_SpeedDialDBTool(context);
		prefs = new PreferencesWrapper(mContext);
	}

	/**
	 * Presets number and callPhone for callers that already hold them. prefs stays unset, and only
	 * the data-switch dialog in callback reads it.
	 */
	public CallOperation_v2(String number, Phone callPhone, Context context) {
		this.number = number;
		this.callPhone = callPhone;
		mContext = context;
		myHttp = new MyHttp(mContext, this,handler);
		dao = new DID_SpeedDialDBTool(mContext);
	}

	// 判断输入的号码是否能voip拨打
	public CallMessage voipCall(String number, ISipService service, boolean isFromConfirm) {
		CallMessage callMessage;
		// All later checks use the cleaned number, and it is also what a successful result
		// carries.
		String clearNumber = Util.CallPrioPhone(mContext, number);

		// When the call comes from the confirm screen, callPhone was already set by makeCall, so
		// it is not parsed again.
		if (!isFromConfirm) {
			callPhone = PhoneNumberCommon.splitAndRecognizeCityPhoneNumber(mContext, clearNumber);
		}
		if (callPhone != null && callPhone.isSuccess) {
			setCallManagePhone();
			String countryCode = callPhone.getCountryCode();
			// An empty country code is validated as "0" so that Util.isCorrectCallNumber always
			// receives a code.
			if(callPhone.getCountryCode().equals("")){
				countryCode = "0";
			}
			if (!Util.isCorrectCallNumber(mContext, countryCode, callPhone.getPhoneNumber())) {
				callMessage = new CallMessage(102,
						R.string.call_number_error);
			} else {
				dao.open();
				// Numbers already stored as speed-dial access numbers are rejected for VoIP with
				// code 134.
				if (dao.isSpeedDial(callManagePhone.getPhoneNumber())) {
					callMessage = new CallMessage(134,
							R.string.is_speeddial);
				} else {
					if (callPhone.isSuccess) {
						callMessage = new CallMessage(100, 0,
								clearNumber);
						callMessage.callType = "Voip";
						callMessage.isFromConfirm = isFromConfirm;
						callMessage.areaName = callPhone.areaName;
					} else {
						callMessage = new CallMessage(135, 0,clearNumber);
					}
				}

			}
		} else {
			// Unrecognised numbers give 101. callback then opens NumberConfirmActivity with the
			// Voip call type so the user can supply the country.
			callMessage = new CallMessage(101,0, clearNumber);
			callMessage.callType = "Voip";
		}
		return callMessage;
	}

	public CallMessage speedDialCall(String name, String number, boolean isCanVoip) {

		CallMessage callMessage = null;
		// While roaming, VoIP is only offered when isCanVoip is set and Util.checkWifiOr3G passes.
		// The dialog route returns null, and callers skip null, so the dialog's button drives the
		// call itself.
		if (Util.isRoming(mContext)) {
			if (isCanVoip && Util.checkWifiOr3G(mContext)) {
				showTrasferVoip(number, MainTabActivity.service);
			} else {
				callMessage = new CallMessage(152,
						R.string.voip_oversea);
			}

		} else {
			callPhone = PhoneNumberCommon.splitAndRecognizeCityPhoneNumber(mContext, number);
			// When Util.loginPhoneIsCa() is true, the recognised number goes to
			// handlerCaSpeedDial, which reads the field number and not the parameter.
			if(Util.loginPhoneIsCa()){
				callMessage = handlerCaSpeedDial(callPhone);
			}else if (callPhone != null && callPhone.isSuccess) {
				callPhone.getCountryCode();
				setCallManagePhone();
				// 950 numbers are dialled directly as speed dial numbers
				if (number.startsWith("950") && number.length() == 11) {
					callMessage = new CallMessage(100, 0);
					callMessage.originalNumber = number;
					callMessage.speedNumber = number;
					callMessage.callType = "SpeedDial";
				} else {

					// Without a country code the number is only dialled as VoIP, and only if the
					// switch_free_call preference is on. Otherwise code 160 shows a toast asking
					// to enable it.
					if (callPhone.getCountryCode().equals("")) {
						if (Util.getSharedPreferences().getBoolean("switch_free_call", false)) {
							callMessage = canCallVoip(number, false);
						} else {
							callMessage = new CallMessage(160,R.string.toast_access_enable_freecall);
						}

					} else {
						// Validation here always passes the fixed code "0", whatever the parsed
						// country code is.
						String countryCode = "0";
						if (!Util.isCorrectCallNumber(mContext, countryCode, callPhone.getPhoneNumber())) {
							callMessage = new CallMessage(102,R.string.call_number_error);
						} else {
							dao.open();
							// 判断是否已经绑定过,若已绑定，则服务里不再绑定，直接取
							String speedDialNumber = dao.selectSpeedDial(callPhone.getPhoneNumber(),callPhone.getCountryCode());
							// A stored binding for this country code and number gives code 158.
							// callback then dials it or shows it on the confirm screen.
							if (speedDialNumber != null) {
								callMessage = new CallMessage();
								callMessage.callType = "SpeedDial";
								callMessage.originalNumber = number;
								callMessage.phone = callPhone;
								callMessage.speedNumber = speedDialNumber;
								callMessage.areaName = callPhone.areaName;
								callMessage.errorCode = 158;
							} else {
								// number commit to server 取speeddial number 后返回
								String bindMode = Util.getSharedPreferences().getString("callmodle", "0");
								// Tag 1 is BIND_TAG. When the request is sent the method returns
								// null, and the result arrives later through requestSuccess.
								callMessage = getSpeedDialFromService(number,
										1, bindMode, "");
							}
						}
					}
				}

			} else {
				// sgapiDial判断是不是已经绑定，已绑定则直接取
				dao.open();
				// When the number cannot be recognised, the lookup uses the raw number. A miss
				// sends a tag-2 request (GET_ASIDE_TAG), and a hit gives code 157.
				String speedDialNumber = dao.selectSDByOriginalNum(number);
				if (speedDialNumber == null) {
					Log.d("---Call---", "开始这里");
					String bindMode = Util.getSharedPreferences().getString(
							"callmodle", "0");
					callMessage = getSpeedDialFromService(number, 2, bindMode,
							"");
				} else {
					callMessage = new CallMessage(
							157, 0);
					callMessage.originalNumber = number;
					callMessage.speedNumber = speedDialNumber;
					callMessage.callType = "SpeedDial";
				}
			}
		}

		return callMessage;
	}

	/**
	 * The button labelled ok is attached as the negative button. It places the number through
	 * voipCall and callback. The other button only closes the dialog.
	 */
	private void showTrasferVoip(final String number,
			final ISipService service) {
		BBDialog.Builder builder = new BBDialog.Builder(mContext);
		builder.setTitle(R.string.notice).setMessage(R.string.speed_trafer_voip)
				.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback(voipCall(number, service, false));
						dialog.cancel();
					}
				}).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create().show();
	}

	/**
	 * Sends the bind request and returns null once it is sent. It returns a 151 network_fail
	 * message only when there is no connection, so a null result means "wait for requestSuccess".
	 */
	public CallMessage getSpeedDialFromService(String phone, int bindtag,
			String bindmode, String cacity) {
		CallMessage callMessage = null;
		if (Util.isConnectInternet()) {

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", "");
			map.put("city", cacity);
			// Despite its name, this holds the nation code and is passed as the third Phone
			// argument, the same position setCallManagePhone uses for getNationCode().
			String number = Util.getSharedPreferences().getString(
					"speedial_local_nation_code", "");
			String countrycode = Util.getSharedPreferences().getString(
					"speedial_local_country_code", "");
			String inphoneNumber = Util.getSharedPreferences().getString(
					"speedial_local_number", "");
			Gson gson2 = new Gson();
			Phone inphone = new Phone(countrycode, inphoneNumber, number);
			map.put("phone", gson2.toJson(inphone));
			Log.e("phone.", gson2.toJson(inphone));
			Phone outphone;
			// Tag 2 sends the raw number with empty codes. Mode "0" selects assign_speed_dial and
			// mode "1" selects assign_speed_callback. For example, tag 2 with mode "1" and "12345"
			// gives outPhone ("", "12345", "").
			if (bindtag == 2 && bindmode.equals("0")) {
				outphone = new Phone("", phone, "");
				map.put("operate", "assign_speed_dial");
			} else if (bindtag == 2 && bindmode.equals("1")) {
				outphone = new Phone("", phone, "");
				map.put("operate", "assign_speed_callback");
			} else if ((bindtag == 1 || bindtag == 3 || bindtag == BIND_CASPEED_TAG) && bindmode.equals("1")) {
				map.put("operate", "speed_callback");
				outphone = new Phone(callManagePhone.getCountryCode(),
						callManagePhone.getPhoneNumber(), "");
			} else if ((bindtag == 1 || bindtag == 3) && bindmode.equals("0")) {
				map.put("operate", "speed_dial");
				outphone = new Phone(callManagePhone.getCountryCode(),
						callManagePhone.getPhoneNumber(), "");
			} else {
				map.put("operate", "speed_dial");
				outphone = new Phone(callManagePhone.getCountryCode(),
						callManagePhone.getPhoneNumber(), "");
			}

			Gson gson = new Gson();
			String outphonestr = gson.toJson(outphone);
			map.put("outPhone", outphonestr);

			MyHttpRequestParams myHttpRequestParams = new MyHttpRequestParams(
					"https://appservice.voipcarrier.example/AppMobileV2/Mercury/BindSpeedDial",
					"POST", map, null, bindtag,
					true, false);

			myHttp.startRequest(myHttpRequestParams);

		} else {
			callMessage = new CallMessage(
					151,
					R.string.network_fail);
		}
		return callMessage;
	}

	/**
	 * Binds the access number chosen on the confirm screen to callManagePhone. Like
	 * getSpeedDialFromService, it returns null while the request is pending and a 151 message when
	 * offline.
	 */
	public CallMessage bindAssignSpeedDial(String accessNumber) {
		CallMessage callMessage = null;
		if (Util.isConnectInternet()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			String number = Util.getSharedPreferences().getString(
					"speedial_local_nation_code", "");
			String countrycode = Util.getSharedPreferences().getString(
					"speedial_local_country_code", "");
			String inphoneNumber = Util.getSharedPreferences().getString(
					"speedial_local_number", "speed_dial");
			Gson gson2 = new Gson();
			Phone inphone = new Phone(countrycode, inphoneNumber, number);
			Phone outphone = new Phone(callManagePhone.getCountryCode(),
					callManagePhone.getPhoneNumber(), "");
			map.put("phone", gson2.toJson(inphone));
			map.put("outPhone", gson2.toJson(outphone));
			map.put("accessNumber", accessNumber);
			// Call mode "1" asks the server for the callback variant. Any other stored mode asks
			// for speed_dial.
			if (Util.getSharedPreferences().getString("callmodle", "0")
					.equals("1")) {
				map.put("operation", "speed_callback");
			} else {
				map.put("operation", "speed_dial");
			}

			MyHttpRequestParams myHttpRequestParams = new MyHttpRequestParams(
					"https://appservice.voipcarrier.example/AppMobileV2/Mercury/BindAssignSpeedDialV2",
					"POST", map, null, BIND_ASIDE_TAG,
					true, false);
			myHttp.startRequest(myHttpRequestParams);
		} else {
			callMessage = new CallMessage(
					151,
					R.string.network_fail);
		}
		return callMessage;
	}

	@Override
	public void requestSuccess(RequestResult requestResult) {

		// Dispatches on requestResult.TAG, compared with the tag constants the request builders
		// pass in. Tags not listed produce no callback.
		CallMessage callMessage = new CallMessage();
		// Every case parses ACCESSNUMBER from a JSON object. A malformed body, a missing key or a
		// DB error is printed, and the bind failure is then shown.
		switch (requestResult.TAG) {
		case BIND_TAG:
		case BIND_ASIDE_TAG:
			try {
				String accessnumberstring;
				accessnumberstring = requestResult.data;
				JSONTokener jsonTokener = new JSONTokener(accessnumberstring);
				JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
				String accessnumber = jsonObject.getString("ACCESSNUMBER");
				Log.d("hanlx", "accessNumber:" + accessnumber);

				ContentValues values = new ContentValues();
				// The country code comes from callPhone, but the number comes from
				// callManagePhone, the zero-stripped form that was sent to the server. The row is
				// then added or updated for this access number.
				values.put("out_phone_countrycode", callPhone.getCountryCode());
				values.put("out_phonenumber", callManagePhone.getPhoneNumber());
				values.put("speed_dial", accessnumber);
				values.put("call_mode", Util.getSharedPreferences().getString("callmodle", "0"));
				values.put("dial_countrycode",Util.getSharedPreferences().getString("speedial_local_country_code", ""));
				values.put("dial_number", Util.getSharedPreferences().getString("speedial_local_number", ""));

				// BIND_TAG came from speedDialCall without confirmation, so it returns 158 to show
				// the confirm screen. A BIND_ASIDE_TAG reply already came through the confirm
				// screen, so it returns 100 to dial at once.
				if (requestResult.TAG == BIND_TAG) {
					callMessage.errorCode = 158;
					callMessage.isFromConfirm = false;
					values.put("split_number", number);
				} else {
					callMessage.errorCode = 100;
					callMessage.isFromConfirm = true;
					values.put("split_number", secondNumber);
				}
				// The table is opened only for this write and closed right after it.
				dao.open();
				dao.addOrUpdateSpeedDial(values, accessnumber);
				dao.close();

				callMessage.callType = "SpeedDial";
				callMessage.phone = callPhone;
				callMessage.speedNumber = accessnumber;
				callMessage.originalNumber = number;
				callMessage.areaName = callPhone.areaName;
				callback(callMessage);

			} catch (Exception e) {
				e.printStackTrace();
				requestFailed(requestResult);
			}
			break;

		case GET_ASIDE_TAG:
			try {
				String accessnumberstring;
				accessnumberstring = requestResult.data;
				JSONTokener jsonTokener = new JSONTokener(accessnumberstring);
				JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
				// The assigned access number is not stored. Code 157 makes callback open the
				// confirm screen with it.
				String accessnumber = jsonObject.getString("ACCESSNUMBER");
				Log.d("hanlx", "accessNumber1:" + accessnumber);

				callMessage.callType = "SpeedDial";
				callMessage.originalNumber = number;
				callMessage.speedNumber = accessnumber;
				callMessage.errorCode = 157;

				callback(callMessage);
			} catch (Exception e) {
				e.printStackTrace();
				requestFailed(requestResult);
			}

			break;
		case BIND_CASPEED_TAG:
			try {
				String accessnumberstring;
				accessnumberstring = requestResult.data;
				JSONTokener jsonTokener = new JSONTokener(accessnumberstring);
				JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
				String accessnumber = jsonObject.getString("ACCESSNUMBER");
				Log.d("hanlx", "accessNumber:" + accessnumber);

				ContentValues values = new ContentValues();
				values.put("out_phone_countrycode", callPhone.getCountryCode());
				values.put("out_phonenumber", callManagePhone.getPhoneNumber());
				values.put("speed_dial", accessnumber);
				values.put("call_mode", Util.getSharedPreferences().getString("callmodle", "0"));
				// The city is stored upper-cased with the default locale, matching the key
				// bindCaSpeedDial uses for its later isCaSDExist lookup.
				values.put("city",Util.getSharedPreferences().getString("cacity_en", "").toUpperCase(Locale.getDefault()));
				values.put("dial_countrycode",Util.getSharedPreferences().getString("speedial_local_country_code", ""));
				values.put("dial_number", Util.getSharedPreferences().getString("speedial_local_number", ""));
				// Always 100 here, because this tag is only sent from bindCaSpeedDial, which runs
				// after the confirm screen.
				callMessage.errorCode = 100;
				callMessage.isFromConfirm = true;
				values.put("split_number", secondNumber);
				dao.open(); 

				dao.addOrUpdateSpeedDial(values, accessnumber);
				dao.close(); 
				callMessage.callType = "SpeedDial";
				callMessage.phone = callPhone;
				callMessage.speedNumber = accessnumber;
				callMessage.originalNumber = number;
				callMessage.areaName = callPhone.areaName;
				callback(callMessage);

			} catch (Exception e) {
				e.printStackTrace();
				requestFailed(requestResult);
			}

			break;
			
			
		}

	}

	@Override
	public void requestFailed(RequestResult requestResult) {
		// Carries callPhone and number so that isEmergencyNumber can test them. An emergency
		// number is dialled instead of showing the failure toast.
		CallMessage callMessage = new CallMessage();
		callMessage.phone = callPhone;
		callMessage.originalNumber = number;
		 try {
			 // Looper.prepare() gives a thread without a looper one, so the toast can be shown and
			 // Looper.loop() can process it. Looper.prepare() throws on a thread that already has
			 // a looper, and the catch then shows the toast directly.
			 if (!isEmergencyNumber(callMessage)) {
					Looper.prepare();
					CustomToast.makeText(mContext .getApplicationContext(),
							mContext.getString(R.string.msg_bind_speed_failed), 0, 0).show();
					Looper.loop();
				}
		} catch (Exception e) {
			if (!isEmergencyNumber(callMessage)) {
				CustomToast.makeText(mContext .getApplicationContext(),
						mContext.getString(R.string.msg_bind_speed_failed), 0, 0).show();
			}
		}
	}

	@Override
	public void requestException(Exception e) {

	}

	/**
	 * if is emergency number,call directly and return true
	 * 
	 * @param callMessage
	 * @return
	 */
	private boolean isEmergencyNumber(CallMessage callMessage) {

		String number2 = "";
		// When callPhone or its number is missing, an empty split number is tested, and the field
		// number stands in for a missing original number.
		if (callPhone != null && callPhone.getPhoneNumber() != null) {
			number2 = callPhone.getPhoneNumber();
		}
		String originedNumber = "";
		if (callMessage.originalNumber != null) {
			originedNumber = callMessage.originalNumber;
		} else {
			originedNumber = number;
		}
		boolean isEmergency = false;
		String tempNumber = null;
		// Util.isEmergencyNumber returns the number to dial or null. On a match the call is
		// started here as a side effect, so callers only need to stop their own flow when this
		// returns true.
		if ((tempNumber = Util.isEmergencyNumber(mContext, originedNumber,
				number2)) != null) {
			isEmergency = true;

			Intent intent = new Intent("android.intent.action.CALL",
					Uri.parse("tel:" + tempNumber));
			mContext.startActivity(intent);
		}
		return isEmergency;
	}

	/*加拿大分机号处理类*/
	public CallMessage handlerCaSpeedDial(Phone phone){
		CallMessage callMessage = null;
		if (phone != null && phone.isSuccess) {
			phone.getCountryCode();
			// callManagePhone is derived from callPhone, not from the phone argument, so callers
			// pass callPhone as the argument.
			setCallManagePhone();
			// 950 numbers are dialled directly as speed dial numbers
			if (number.startsWith("950") && number.length() == 11) {
				callMessage = new CallMessage(100, 0);
				callMessage.originalNumber = number;
				callMessage.speedNumber = number;
				callMessage.callType = "SpeedDial";
			} else {

				if (phone.getCountryCode().equals("")) {
					if (Util.getSharedPreferences().getBoolean("switch_free_call", false)) {
						callMessage = canCallVoip(number, false);
					} else {
						callMessage = new CallMessage(160,R.string.toast_access_enable_freecall);
					}

				} else {
					String countryCode = "0";
					if (!Util.isCorrectCallNumber(mContext, countryCode, phone.getPhoneNumber())) {
						callMessage = new CallMessage(102,R.string.call_number_error);
					} else {
						callMessage = new CallMessage();
						callMessage.callType = "SpeedDial";
						callMessage.originalNumber = number;
						callMessage.phone = phone;
						callMessage.speedNumber = "";
						callMessage.areaName = phone.areaName;
						callMessage.errorCode = 162;
					}
				}
			}

		} else {
			callMessage = new CallMessage(161, 0);
			callMessage.originalNumber = number;
			callMessage.speedNumber = "";
			callMessage.callType = "SpeedDial";
		}
		return callMessage;
	}
	/**
	 * Rewrites number to the international form, for example country code "1" and "6135550100"
	 * become "+16135550100". It keeps the confirm screen's original number in secondNumber for
	 * requestSuccess.
	 */
	public void bindCaSpeedDial(CallMessage callMessage){
		number = "+" + callManagePhone.getCountryCode()+ callManagePhone.getPhoneNumber();
		secondNumber = callMessage.originalNumber;
		callMessage.isFromConfirm = true;
		dao.open(); 
		String bindMode = Util.getSharedPreferences().getString("callmodle", "0");
		// The existing binding is keyed by country code, zero-stripped number and upper-cased
		// cacity_en city. A hit dials at once with code 100.
		String speedDialNumber = dao.isCaSDExist(callManagePhone.getCountryCode(), callManagePhone.getPhoneNumber(), Util.getSharedPreferences().getString("cacity_en", "").toUpperCase(Locale.getDefault()));
		if (speedDialNumber != null) {
			callMessage.speedNumber = speedDialNumber;
			callMessage.errorCode = 100;
			callback(callMessage);
		} else {
			// The city is sent as stored, before upper-casing. A non-null result is only the
			// offline 151 message. Otherwise BIND_CASPEED_TAG continues in requestSuccess.
			callMessage = getSpeedDialFromService(number,BIND_CASPEED_TAG, bindMode,Util.getSharedPreferences().getString("cacity_en", ""));
			if (callMessage != null) {
				callback(callMessage);
			}
		}
	
	}
	/**
	 * @param number
	 * @param isFromConfirm :是否从确认拨打页面拨打
	 * @return
	 */
	public CallMessage canCallVoip(String number, boolean isFromConfirm) {
		// Checks run in this order: the novoip flag, then connectivity, then Util.checkWifiOr3G,
		// then the stored call mode with its enable switches. Refusals due to switches or network
		// state use message 1, which callback turns into the data-switch dialog.
		ISipService iService = MainTabActivity.service;
		CallMessage callMessage = null;
		String netCall = Util.getSharedPreferences_sim().getString("call", "Voip");
		if (Util.getSharedPreferences().getString("novoip", "").equals("yes")) {
			callMessage = new CallMessage(132,R.string.no_surport_wificall);
		} else {
			if (Util.isConnectInternet()) {
				if (Util.checkWifiOr3G(mContext)) {

					callMessage = voipCall(number, iService, isFromConfirm);
				} else {// 3g
					
					// In Voip mode, VoIP over this connection needs both the wifi_3g_enable switch
					// and Util.checkIsDail. Failing the first gives 132 and failing the second
					// gives 131, both with message 1.
					if (netCall.equals("Voip")) {
						if (Util.getSharedPreferences_sim().getBoolean("wifi_3g_enable", false)) {
							if (Util.checkIsDail(mContext)) {
								callMessage = voipCall(number, iService, isFromConfirm);
							} else {
								callMessage = new CallMessage(131,1);
							}
						} else {
							callMessage = new CallMessage(132,1);
						}
					} else {
						// In any other call mode only the mixed_3g_enable switch is checked.
						if (Util.getSharedPreferences_sim().getBoolean("mixed_3g_enable", false)) {
							callMessage = voipCall(number, iService, isFromConfirm);
						} else {
							callMessage = new CallMessage(132,1);
						}

					}
					
				}
			} else {
				callMessage = new CallMessage(131,R.string.network_fail);
			}
		}
		return callMessage;
	}

	public void call(CallMessage canCallMessage) {
		//如果开屏广告有在下载，停止下载。
		if (DownLoadFile.httpHandlers != null) {
			for (int i=0;i<DownLoadFile.httpHandlers.size();i++) {
				DownLoadFile.httpHandlers.get(i).stop();
			}
			Util.getSharedPreferences_sim().edit().putBoolean(AdsInfo.Ads_IsStop, true).commit();
		}
		// Only the exact type "Voip" goes through the SIP service. Every other callType, including
		// "SpeedDial" and "SpeedDail", dials the access number.
		if (canCallMessage.callType.equals("Voip")) {
			SharedPreferences.Editor editor = Util.getSharedPreferences_sim().edit();
			String call_phoneNumber = callManagePhone.getPhoneNumber();
			String call_countryCode = callPhone.getCountryCode();
			// 保存OUTPHONE
			if (PhoneNumberCommon.getPhoneNumberType(mContext, call_phoneNumber).equals(PhoneNumberCommon.PhoneNumberType.sipNum)) {

				Util.getSharedPreferences().edit()	.putString("outPhoneNumber", call_phoneNumber)	.commit();
			} else {

				Util.getSharedPreferences().edit()	.putString("outPhoneNumber", "+" + call_countryCode+ call_phoneNumber)	.commit();
			}
			String showNumber;
			// Confirmed calls display the rebuilt international form, and other calls display the
			// number as typed.
			if (canCallMessage.isFromConfirm) {
				showNumber = "+" + call_countryCode + call_phoneNumber;

			} else {
				showNumber = number;
			}
			String tocall;
			// If Util.CheckphoneNumber accepts the original number, the bare split number is
			// dialled. Otherwise codes starting with "1" are joined directly and other codes get
			// "011" in front; for example "44" and "2071234567" give "011442071234567".
			if (Util.CheckphoneNumber(canCallMessage.originalNumber)) {
				tocall = call_phoneNumber;
			} else {
				if (!call_countryCode.equals("")) {
					if (call_countryCode.startsWith("1")) {
						tocall = call_countryCode + call_phoneNumber;
					} else {
						tocall = "011" + call_countryCode + call_phoneNumber;
					}

				} else {
					tocall = call_phoneNumber;
				}
			}
			// Stores calltype "1" or "4" depending on Util.checkWifiOr3G. insertSpeeddialLog uses
			// "2" for speed-dial calls.
			if (Util.checkWifiOr3G(mContext)) {
				editor.putString("calltype", "1").commit();
			} else {
				editor.putString("calltype", "4").commit();
			}
			editor.putString("call_number", showNumber).commit();
			editor.putString("call_countryCode", call_countryCode).commit();
			editor.putString("call_phoneNumber", call_phoneNumber).commit();
			try {
				// The display name travels after the "&##&" separator in the dial string. It comes
				// from the message's contact name, then a contact lookup, then the SIP info name
				// or memo, then an unknown label, and last the shown number.
				if (canCallMessage.contactName != null) {
					tocall += "&##&" + canCallMessage.contactName;
				} else {
					// 查询数据库联系人名字
					Contact cont = DBAdapter.checkContactsName(call_countryCode, call_phoneNumber);
					if (cont != null) {
						tocall += "&##&" + cont.getName();
					} else if ( Util.isSipNumber(tocall)) {
						Sipinfo sipinfo = DBUtil.querySingle(mContext, tocall);
						if (sipinfo != null) {
							if (! sipinfo.getName().equals("")) {
								tocall += "&##&" + sipinfo.getName();
							} else {
								tocall += "&##&" + sipinfo.getMemo();
							}
						} else {
							tocall += "&##&" + mContext.getString(R.string.incall_contact_unkown);
						}
					} else {
						tocall += "&##&" + showNumber;
					}

				}

				// The SIP service is a static set elsewhere. While it is null the call is not
				// placed and a toast is shown instead.
				if(MainTabActivity.service!=null){
					MainTabActivity.service.makeCallWithOptions(tocall, 0, null);
					Log.e("call", "tocall" + tocall);
				}else{
					CustomToast.makeText(mContext, R.string.call_service_null, 0, 0).show();
				}
				
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// The confirm screen closes itself after a VoIP call has been handed over.
			if (mContext instanceof NumberConfirmActivity) {
				NumberConfirmActivity numberConfirmActivity = (NumberConfirmActivity) mContext;
				numberConfirmActivity.finish();
			}

		} else {
			// speeddial call加入联系人
			final String accessNumber = canCallMessage.speedNumber;
			// Kept in a field because the handler dials it later on its own thread and has no
			// other access to this value.
			mAccessNumber = accessNumber;
			insertSpeeddialLog("",
					callManagePhone,
					number);

			// Updates the access-number contacts off the caller's thread and only then signals the
			// handler, so the tel: dial starts after the contact entry exists.
			Thread t = new Thread() {
				public void run() {
					dao.open();
					// With call mode "1" and market name "65", one contact gets the access number.
					// Otherwise the default access contacts are ensured and the accessID contact
					// is updated, when that ID is stored.
					if (Util.getSharedPreferences().getString("callmodle","0").equals("1")
							&& Util.getMarketName("0").equals("65")) {
						dao.addContact("sg_callback", accessNumber,
								R.string.italk_contack_callback);
					} else {
						dao.addAccessContacts(Util.getSharedPreferences()
								.getString("DEFAULTACCESSNUMBER", null));
						String contactIDAccess = Util
								.getSharedPreferences_sim().getString(
										"accessID", null);
						if (contactIDAccess != null) {
							dao.updateOneNumber(contactIDAccess, accessNumber,
									2);
						}
					}
					handler.sendEmptyMessage(ADD_ACCESSNUBER_OK);

				};
			};
			// 10 is Thread.MAX_PRIORITY.
			t.setPriority(10);
			t.start();
		}
	}
	/**
	 * Built without an explicit Looper, so it uses the looper of the thread that creates this
	 * object, and ADD_ACCESSNUBER_OK is handled there. It dials mAccessNumber and closes the
	 * confirm screen if that is the context.
	 */
	public Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case ADD_ACCESSNUBER_OK:
				Intent intent = new Intent("android.intent.action.CALL",Uri.parse("tel:" + mAccessNumber));
				mContext.startActivity(intent);
				if (mContext instanceof NumberConfirmActivity) {
					((NumberConfirmActivity) mContext).finish();
					MainTabActivity.is_speedialcall = true;
				}
				break;
			}
			return false;
		}
	});

	public void makeCall(String number, CallMessage canCallMessage) {
		// Clears state from any previous call so that stale parsed numbers cannot leak into this
		// one.
		callPhone = null;
		callManagePhone =null;
		if(number != null)	{
			number = Util.deleteAllSpecialCha(number);
		}
		// When the block dialog is shown, the call stops here, and that dialog offers its own way
		// forward.
		if (showBlockDialog()) {

		} else {
			// A non-null message comes from the confirm screen and must carry a non-null phone. A
			// null message means a fresh dial from the raw number.
			if (canCallMessage != null) {
				if (!isEmergencyNumber(canCallMessage)) {
					
					if (canCallMessage.phone.getPhoneNumber() != null) { // 去掉splitnumber中的特殊字符
						canCallMessage.phone.setPhoneNumber(Util.deleteAllSpecialCha(canCallMessage.phone.getPhoneNumber()));
						
					}
					 
					String countryCode = canCallMessage.phone.getCountryCode();
					if(countryCode.equals("")){
						countryCode = "0";
					}else{
						String phone = canCallMessage.phone.getPhoneNumber();
						// For a known country code, PhoneNumberCommon.correctPhoneNumber may
						// rewrite the number. A null result keeps the stripped number.
						String tmpPhone = PhoneNumberCommon.correctPhoneNumber(countryCode, phone);
						if(tmpPhone != null){
							canCallMessage.phone.setPhoneNumber(tmpPhone);
						} 
					}
					// Numbers shorter than three characters after trimming are refused, as are any
					// that Util.isCorrectCallNumber rejects.
					if (!Util.isCorrectCallNumber(mContext, countryCode, canCallMessage.phone.getPhoneNumber()) || canCallMessage.phone.getPhoneNumber().trim().length() < 3) {
						CustomToast.makeText(mContext, R.string.call_number_error, 0, 0).show();
					} else {
						callPhone = canCallMessage.phone;
						callPhone.isSuccess = true;
						this.setCallManagePhone();
						if (canCallMessage.callType.startsWith("Voip")) {
							
							// Rebuilt as "+" plus country code plus number and stored in the
							// field, so that callback's later checks see the confirmed form. The
							// contact name is copied across because canCallVoip returns a new
							// message.
							number = "+" + callManagePhone.getCountryCode()	+ callManagePhone.getPhoneNumber();
							this.number = number;
							String contactName = canCallMessage.contactName;
							canCallMessage = canCallVoip(number, true);
							canCallMessage.contactName = contactName;
							callback(canCallMessage);
						} else if (canCallMessage.callType.startsWith("SpeedDial_assign")) {
								if(Util.loginPhoneIsCa()){
									bindCaSpeedDial(canCallMessage);
								}else{
									this.number = "+" + callManagePhone.getCountryCode() + callManagePhone.getPhoneNumber();
									secondNumber = canCallMessage.originalNumber;
									canCallMessage.isFromConfirm = true;
									dao.open(); 
									if (dao.isSDExist(callManagePhone.getCountryCode(),callManagePhone.getPhoneNumber(),canCallMessage.speedNumber)) {
										canCallMessage.errorCode = 100;
										callback(canCallMessage);
									} else {
										canCallMessage = bindAssignSpeedDial(canCallMessage.speedNumber);
										if (canCallMessage != null) {
											callback(canCallMessage);
										}
									}
								}
						} else {
							if (Util.loginPhoneIsCa()) {
								bindCaSpeedDial(canCallMessage);
								
							} else {
								canCallMessage.errorCode = 100;
								canCallMessage.callType = "SpeedDial";
								this.number = canCallMessage.originalNumber;
								// When the speed-dial number is the original number itself, the
								// international form of the parsed number is dialled instead.
								if (this.number.equals(canCallMessage.speedNumber)) {
									canCallMessage.speedNumber = "+" + callManagePhone.getCountryCode()	+ callManagePhone.getPhoneNumber();
								}
								canCallMessage.isFromConfirm = false;
								callback(canCallMessage);
							}
						}
					}
				}

			} else {
				if (number == null || number.trim().length() < 3) {
					CustomToast.makeText(mContext, R.string.call_number_error, 0, 0).show();
				} else {
					this.number = number;
					// The typed number is stored before routing so other screens can read it as
					// originalNumber.
					Util.getSharedPreferences().edit().putString("originalNumber", number).commit();
					if (!isEmergencyNumber(new CallMessage(0, 0,number))) {
						String netCall = Util.getSharedPreferences_sim().getString("call", "Voip");
						Log.d("---CallOperation----", netCall);
						// Routing follows the stored call mode, and any mode not listed here
						// places no call. SpeedDialOnly and SpeedDial differ only in whether
						// roaming may switch to VoIP.
						if (netCall.equals("Voip")) {
							callback(canCallVoip(number, false));
						} else if (netCall.equals("SpeedDialOnly")) {
							CallMessage callMessage = speedDialCall("", number,
									false);
							if (callMessage != null) {
								callback(callMessage);
							}
						} else if (netCall.equals("SpeedDial")) {
							CallMessage callMessage = speedDialCall("", number,
									true);
							if (callMessage != null) {
								callback(callMessage);
							}

						} else if (netCall.equals("VoipAndSpeedDial")) {
							CallMessage canCall = canCallVoip(number, false);
							CallMessage callMessage;
							// The VoIP result is kept only for codes 100 (dial) and 101 (confirm
							// the country). Every other refusal falls back to speed dial without
							// the VoIP option.
							if (canCall.errorCode == 100
									|| canCall.errorCode == 101) {
								callMessage = canCall;
							} else {
								callMessage = speedDialCall("", number, false);

							}

							if (callMessage != null) {
								callback(callMessage);
							}
						}
					}
				}

			}
		}

	}

	/**
	 * Logs the speed-dial call with call_type "2" and the current time. It raises the search
	 * weight of the number, broadcasts CALL_LOG_CHANGED and sends the analytics event. It is
	 * called with callManagePhone, so that field must be set.
	 */
	private void insertSpeeddialLog(String name, Phone phone,
			String allThePhoneNumber) {
		Util.getSharedPreferences_sim().edit().putString("calltype", "2").commit();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("number", allThePhoneNumber);
		values.put("country_codes", phone.getCountryCode());
		values.put("split_number",
				phone
				.getPhoneNumber());
		values.put("date",
				System.currentTimeMillis());
		values.put("call_type", "2");
		final DBAdapter dbAdapter = DBAdapter.getInstance(mContext);
		dbAdapter.insertCallLog(values);
		SearchUtil.changSearchWeight(allThePhoneNumber, 1);
		Intent intent = new Intent(CALL_LOG_CHANGED);
		mContext.sendBroadcast(intent);
		setCallFlurry("speedDial",
				phone.getCountryCode(),
				phone.getPhoneNumber());
	}

	public void callback(CallMessage canCall) {
		// Checks the field number, not the message. When Util.isNoDailNumber returns false, only a
		// toast is shown.
		if (!Util.isNoDailNumber(mContext, number)) {
			CustomToast.makeText(mContext, R.string.dialog_nodialnumber, 1000, 0)
			.show();
		} else {
			if (!isEmergencyNumber(canCall)) {
				final Intent intent = new Intent(mContext,NumberConfirmActivity.class);
				// The codes are tested in order. 100, 101 and 135 come before the message check,
				// so a message other than 0 wins over 157, 158, 162 and 161.
				if (canCall.errorCode == 100) {
					call(canCall);
				} else if (canCall.errorCode == 101) {
					if (canCall.callType.equals("Voip")) {
						intent.putExtra("callType", "Voip");
						intent.putExtra("orginalNumber",callPhone.getPhoneNumber());
						intent.putExtra("countryCode",callPhone.getCountryCode());
						intent.putExtra("nationCode",callPhone.getNationCode());
						mContext.startActivity(intent);
					}
				} 
				else if(canCall.errorCode == 135)
				{
					intent.putExtra("callType", "Voip_area");
					intent.putExtra("countryCode", callPhone.getCountryCode());
					intent.putExtra("nationCode", callPhone.getNationCode());
					intent.putExtra("splitNumber", callPhone.getPhoneNumber());
					intent.putExtra("orginalNumber", canCall.originalNumber);
					mContext.startActivity(intent);
				}
				else if (canCall.message != 0) {
					// Message 1 marks a refused VoIP call on the current connection. Any other
					// value is shown as a toast resource.
					if (canCall.message == 1) {
						if (Util.checkIsDail(mContext)) {
							BBDialog.Builder dialog=new BBDialog.Builder(mContext);
							dialog.setTitle(R.string.notice);
							dialog.setMessage(R.string.data_switch_off);
							dialog.setPositiveButton(R.string.callmode_flag_airtime,
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
									// Choosing the airtime button switches the call mode to
									// SpeedDial, sets callflag once, and restarts makeCall from
									// the raw number.
									Util.getSharedPreferences_sim().edit().putString("call", "SpeedDial").commit();
									boolean callflag = Util.getSharedPreferences_sim()
											.getBoolean("callflag", false);
									if (!callflag) {
										Util.getSharedPreferences_sim()
										.edit()
										.putBoolean(
												"callflag",
												true).commit();
									}
									makeCall(number,null);
								}
							});
							dialog.setNegativeButton(
									R.string.callmode_flag_data,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
											// Choosing the data button switches data on, sets
											// callflagdata once, starts SipService, and retries
											// the same number as VoIP.
											Util.switch3G(Util.getSharedPreferences_sim().getString("call",""), true,
													mContext, prefs);
											boolean callflag = Util.getSharedPreferences_sim()
													.getBoolean("callflagdata",
															false);
											if (!callflag) {
												Util.getSharedPreferences_sim()
														.edit()
														.putBoolean(
																"callflagdata",
																true).commit();
											}
											Intent sipservice = new Intent(
													mContext,
													SipService.class);
											mContext.startService(sipservice);
											callback(voipCall(number, MainTabActivity.service, false));
										}

									});
							dialog.create().show();
						} else {
							CustomToast.makeText(mContext, R.string.network_fail,
									1000, 0).show();
						}
					} else
						CustomToast.makeText(mContext, canCall.message, 1, 0).show();
				} else if (canCall.errorCode == 157) {
					// Without a parsed number the confirm screen gets only the original and access
					// numbers. Otherwise it also gets the country, nation and split parts.
					if (callPhone == null) {
						intent.putExtra("callType",
								"SpeedDial_assign");
					} else {
						intent.putExtra("callType",
								"SpeedDial_assign_area");
						intent.putExtra("countryCode",
								callPhone.getCountryCode());
						intent.putExtra("nationCode",
								callPhone.getNationCode());
						intent.putExtra("splitNumber",
								callPhone.getPhoneNumber());
					}
					intent.putExtra("orginalNumber",
							canCall.originalNumber);
					intent.putExtra("speedDial", canCall.speedNumber);
					mContext.startActivity(intent);
				} else if (canCall.errorCode == 158) {
					// When isGoConfirmAct is set, the confirm screen is skipped. Because the type
					// becomes "SpeedDail", not "Voip", call() dials the access number.
					if (Util.getSharedPreferences_sim().getBoolean("isGoConfirmAct", false)) {
						canCall.callType = "SpeedDail";
						// As in makeCall, a speed-dial number equal to the dialled number is
						// replaced with the international form of callManagePhone.
						if (canCall.speedNumber.equals(number)) {
									
									canCall.speedNumber = "+" + callManagePhone.getCountryCode() + callManagePhone.getPhoneNumber();
						}
						call(canCall);
					} else {
						intent.putExtra("callType",
								"SpeedDial_canCall");
						intent.putExtra("orginalNumber",
								canCall.originalNumber);
						intent.putExtra("countryCode",
								canCall.phone.getCountryCode());
						intent.putExtra("nationCode",
								canCall.phone.getNationCode());
						intent.putExtra("splitNumber",
								canCall.phone.getPhoneNumber());
						intent.putExtra("areaName",
								canCall.areaName);
						intent.putExtra("speedDial", canCall.speedNumber);
						mContext.startActivity(intent);
					}

				} else if (canCall.errorCode == 162) {
					
						// Code 162 comes from handlerCaSpeedDial with an empty speedNumber, so the
						// confirm screen gets no access number yet.
						intent.putExtra("callType",
								"SpeedDial_canCall");
						intent.putExtra("orginalNumber",
								canCall.originalNumber);
						intent.putExtra("countryCode",
								canCall.phone.getCountryCode());
						intent.putExtra("nationCode",
								canCall.phone.getNationCode());
						intent.putExtra("splitNumber",
								canCall.phone.getPhoneNumber());
						intent.putExtra("areaName",
								canCall.areaName);
						intent.putExtra("speedDial", canCall.speedNumber);
						mContext.startActivity(intent);		
				}else if (canCall.errorCode == 161){
					if (callPhone == null) {
						intent.putExtra("callType","SpeedDial_assign");
					} else {
						intent.putExtra("callType","SpeedDial_assign_area");
						intent.putExtra("countryCode",callPhone.getCountryCode());
						intent.putExtra("nationCode",callPhone.getNationCode());
						intent.putExtra("splitNumber",callPhone.getPhoneNumber());
					}
					intent.putExtra("orginalNumber",canCall.originalNumber);
					intent.putExtra("speedDial", canCall.speedNumber);
					mContext.startActivity(intent);
				}
			}
		}
	

	}

	/**
	 * Needs callPhone to be non-null. The result is a new Phone with the same country and nation
	 * codes and the number passed through PhoneNumberCommon.removeIntialZeroByCountry.
	 */
	public void setCallManagePhone() {
		String countryCode = callPhone.getCountryCode();
		String phoneNumber = callPhone.getPhoneNumber();
		String pnumber = PhoneNumberCommon.removeIntialZeroByCountry(mContext,
				countryCode, phoneNumber);
		callManagePhone = new Phone(countryCode, pnumber, callPhone
				.getNationCode());
	}

	public boolean showBlockDialog() {
		// The dialog shows unless isBlock holds a value other than 1; the default is 1. A true
		// return stops makeCall.
		if (Util.getSharedPreferences().getInt("isBlock", 1) == 1) {
			BBDialog.Builder dialog=new BBDialog.Builder(mContext);
			dialog.setTitle(R.string.block_dialog_title);
			dialog.setTitleImage(R.drawable.icon_block);
			dialog.setMessage(R.string.block_dialog_content);
			dialog.setPositiveButton(R.string.block_dialog_cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();

							}
						});
			// Market names that contain "sg" get no call button. Others dial a fixed number, which
			// depends on whether the name contains "kr", and set iscallBlock.
			if (!Util.getSharedPreferences().getString("account_marketName", "").contains("sg")) {
				dialog.setNegativeButton(R.string.block_dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent in1;
						if (Util.getSharedPreferences().getString("account_marketName", "").contains("kr")) {
							in1 = new Intent(
									"android.intent.action.CALL",
									Uri.parse("tel:+15555550100"));
						} else {
							in1 = new Intent(
									"android.intent.action.CALL",
									Uri.parse("tel:"
											+ mContext
											.getString(R.string.block_call_number)));
						}
						mContext.startActivity(in1);
						Util.getSharedPreferences_sim()
						.edit().putBoolean("iscallBlock", true)
						.commit();
						dialog.cancel();
					}
				});
			}
			dialog.create().show();
			return true;
		} else
			return false;
	}

	public void setCallFlurry(String calltype, String callCode, String callNumber) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("userNum", MyApplication.userNum);
		parameters.put("callType", calltype);
		parameters.put("during", "-1");
		parameters.put("callPage", MyApplication.CallPage);
		// The number is logged as country code, length and last four digits. For example "44" and
		// "2071234567" give "44_10_4567", and numbers of four characters or fewer are logged
		// whole.
		int length = callNumber.length();
		if (length > 4) {
			parameters.put("number", callCode + "_" + length + "_"
					+ callNumber.substring(length - 4));
		} else {
			parameters.put("number", callCode + "_" + length + "_" + callNumber);
		}
		Flurry.logEvent("call_out", parameters);
	}

}
