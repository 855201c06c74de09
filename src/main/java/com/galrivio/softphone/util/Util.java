/*
 * Collects static helpers that many parts of the app call: account and SIM checks, phone-number
 * classification and formatting, contact and message list upkeep, codec and 3G preference
 * switching, unit and currency conversion, and voicemail file handling. Most shared state lives in
 * two SharedPreferences files, "config" from getSharedPreferences and "sim" from
 * getSharedPreferences_sim, both opened through MyApplication.baseContext, so many methods read or
 * write the same keys such as account_marketName, country_code and nation_code. Conversion runs as
 * a chain: currencyChange loads the enabled unit list, getUnit picks each country's unit,
 * getUnitRate and its helpers compute a factor, and SCMToString formats the result. Voicemail
 * helpers all build paths from Config.VoiceMailPath and name files through getFileName, so
 * download, lookup and delete must agree on that naming. No member keeps instance state; every
 * method and field is static.
 */
package com.galrivio.softphone.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrivio.softphone.R;
import com.galrivio.softphone.api.SipUri;
import com.galrivio.softphone.check_phone_number.BBData;
import com.galrivio.softphone.check_phone_number.CheckNUM;
import com.galrivio.softphone.check_phone_number.ResultElement;
import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.contact.model.PhoneContactReceiver;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.DID_SpeedDialDBTool;
import com.galrivio.softphone.entity.CallLogBean;
import com.galrivio.softphone.entity.CityName_Num;
import com.galrivio.softphone.entity.DBBeanConversation;
import com.galrivio.softphone.entity.DBBeanSMSInfo;
import com.galrivio.softphone.entity.ExchangeRate;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.OauthObject;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.entity.Sipinfo;
import com.galrivio.softphone.entity.TimeZone;
import com.galrivio.softphone.entity.TimeZoneEntiy;
import com.galrivio.softphone.entity.UnitBean;
import com.galrivio.softphone.entity.UnitList;
import com.galrivio.softphone.fragment.FragmentKeyboard;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.models.SpliteAreaCodeResult;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.t9.model.PhoneContact;
import com.galrivio.softphone.ui.MyApplication;
import com.galrivio.softphone.ui.VoiceMailActivity;
import com.galrivio.softphone.ui.incall.InCallCardActivity;
import com.galrivio.softphone.util.PhoneNumberCommon.PhoneNumberType;
import com.galrivio.softphone.utils.PreferencesWrapper;
import com.galrivio.softphone.utils.ThreadSafeSimpleDateFormat;
import com.galrivio.softphone.view.BBDialog;
import com.galrivio.softphone.view.CustomToast;
import com.galrivio.softphone.view.MyProgressDialog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Every member is static, so the class is used only through its name and never instantiated by the
 * code shown.
 */
@SuppressLint("WorldReadableFiles")
public class Util {
	/**
	 * These strings match the comma-separated tokens written into the marketinfo rows by the
	 * insert*MarketInfo methods, and are the names passed to isFunctionUseable.
	 */
	public static final String callback = "callback";
	public static final String did = "did";
	public static final String mixedcall = "mixedcall";
	public static final String myaccount_minit = "myaccount_minit";
	public static final String voicemail = "voicemail";
	public static final String voip = "voip";
	public static final String weather = "weather";
	
	public static int getRandomNum()
	{
		// nextInt(100000) yields 0..99999, so adding 1 gives a value from 1 to 100000 inclusive.
		int randomNUM = new Random().nextInt(100000) + 1;
		return randomNUM;
	}
	public static void printLog(Object object, String msg) {
		// Uses the runtime class name of the caller object as the log tag, so object must not be
		// null.
		Log.i(object.getClass().getSimpleName(), msg);
	}

	/**
	 * Reads the stream in 1 KB chunks until read returns -1, then decodes all bytes with the
	 * platform default charset; the stream is not closed here, so the caller keeps ownership of
	 * it.
	 */
	public static String inputStream2String(InputStream inputStream) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			byte[] buff = new byte[1024];
			int len = -1;
			while ((len = inputStream.read(buff)) != -1) {
				bos.write(buff, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bos.toString();
	}

	public static MyProgressDialog showWaitDialog(Context context,
			boolean showDialog) {
		// Returns null when showDialog is false, so callers must null-check before dismissing the
		// result.
		return showDialog ? MyProgressDialog.show(context, context
				.getResources().getString(R.string.dialog_processing)) : null;
	}

	public static MyProgressDialog showWaitDialogProhibitBack(Context context,
			boolean showDialog) {
		// Same as showWaitDialog but built through showOnTouchBack; again null when showDialog is
		// false.
		return showDialog ? MyProgressDialog.showOnTouchBack(context, context
				.getResources().getString(R.string.dialog_processing)) : null;
	}

	public static void showNetErrorDialog(final Context context, Handler handler) {
		// The dialog is built inside a Runnable posted to the given handler so it is created on
		// that handler's thread, letting network callbacks on other threads call this method.
		Runnable r = new Runnable() {
			@Override
			public void run() {
				try {
					BBDialog
							.Builder builder = new BBDialog
							.Builder(
							context);
					builder.setMessage(context.getResources().getString(
							R.string.dialog_networkerror));

					builder.setNegativeButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
								}
							});
					BBDialog dialog = builder
							.create();
					dialog.show();
				} catch (Exception e) {

				}
			}
		};
		handler.post(r);
	}

	public static OauthObject subUserID(String str) {
		// Fills the three fields in order; if a key is missing the JSONException stops parsing,
		// leaving earlier fields set and later ones at their defaults, and the object is still
		// returned.
		OauthObject oauthobject = new OauthObject();
		JSONObject object = null;
		try {
			object = new JSONObject(str);
			oauthobject.setUserID(object.getString("UserID"));
			oauthobject.setToken(object.getString("Token"));
			oauthobject.setAccesssecret(object.getString("TokenSecret"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return oauthobject;
	}

	public static boolean isConnectInternet() {
		// Only checks that an active network exists and reports itself available; it does not test
		// reachability of any server.
		ConnectivityManager conManager = (ConnectivityManager) MyApplication.baseContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		return networkInfo != null ? networkInfo.isAvailable() : false;
	}

	public static String hashMap2String(HashMap<String, Object> params) {
		// A null map yields an empty string; otherwise each entry becomes "key:K--value:V;" in the
		// map's iteration order.
		if (params == null) {
			return "";
		} else {
			StringBuffer sb = new StringBuffer();
			Set<Entry<String, Object>> s = params.entrySet();
			for (Entry<String, Object> entry : s) {
				sb.append("key:" + entry.getKey() + "--value:"
						+ entry.getValue() + ";");
			}
			return sb.toString();
		}
	}

	public static String getVersionName() {
		// Returns an empty string when the package lookup fails.
		String version = "";
		try {
			PackageManager manager = MyApplication.baseContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					MyApplication.baseContext.getPackageName(), 0);
			version = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static int getAppVersion() {
		// Defaults to 1 and swallows every exception, unlike getVersionCode, which defaults to 0.
		int version = 1;
		try {
			PackageManager manager = MyApplication.baseContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					MyApplication.baseContext.getPackageName(), 0);
			version = info.versionCode;
		} catch (Exception e) {
		}
		return version;
	}

	public static String getAppName() {
		String appname = "";
		try {
			PackageManager manager = MyApplication.baseContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					MyApplication.baseContext.getPackageName(), 0);
			// The label is loaded from the application info, so it reflects the localized app
			// name.
			appname = info.applicationInfo.loadLabel(manager).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appname;
	}

	public static int getDeviceVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	public static SharedPreferences getSharedPreferences() {
		// The "config" file holds account data such as country_code, nation_code,
		// account_marketName, local_number and disablefunction that many methods here read.
		return MyApplication.baseContext.getSharedPreferences("config",
				Context.MODE_PRIVATE);
	}

	public static SharedPreferences getSharedPreferences_sim() {
		// The "sim" file holds SIM-related flags, the chosen language, promotion image URLs and
		// codec switches.
		return MyApplication.baseContext.getSharedPreferences("sim",
				Context.MODE_PRIVATE);
	}

	public static boolean SDcardAvailable() {
		// True only when external storage reports MEDIA_MOUNTED; read-only mounts return false.
		return (android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED)) ? true : false;
	}

	public static void generateNotification(Context context, String ticker) {
		// Posts a single notification with id 0, so each new call replaces the previous one;
		// tapping it opens VoiceMailActivity with the pushVoiceMail category.
		int icon = R.drawable.mercury_72x72;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, ticker, when);

		String title = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context, VoiceMailActivity.class);
		notificationIntent.addCategory("pushVoiceMail");
		// CLEAR_TOP with SINGLE_TOP reuses an existing VoiceMailActivity instance instead of
		// stacking a new one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);

		notification.setLatestEventInfo(context, title, ticker, intent);
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(0, notification);
	}

	public static Date stringToDate(String strTime, String formatType)
			throws ParseException {
		// Parses with the default locale; throws ParseException when strTime does not fit
		// formatType.
		SimpleDateFormat formatter = new SimpleDateFormat(formatType,
				Locale.getDefault());
		return formatter.parse(strTime);
	}

	public static Date longToDate(long currentTime, String formatType)
			throws ParseException {
		@SuppressWarnings("deprecation")
		Date dateOld = new Date(currentTime);
		// Formats and reparses the time, which drops every field the pattern lacks; for example
		// with "yyyy/MM/dd" any time of day becomes local midnight of that date.
		String sDateTime = dateToString(dateOld, formatType);
		Date date = stringToDate(sDateTime, formatType);
		return date;
	}

	public static String dateToString(Date data, String formatType) {
		// Formats with the default locale and time zone.
		return new SimpleDateFormat(formatType, Locale.getDefault())
				.format(data);
	}

	public static double timeToInt(String time) {
		// Splits on ":" and weights each part by 60 raised to its distance from the right;
		// "1:02:03" gives 3 + 2*60 + 1*3600 = 3723 seconds, and "45" gives 45.
		double second = 0;
		String str[] = time.split(":");
		int len = str.length;
		for (int i = len - 1; i >= 0; i--) {
			// Each part is trimmed before parsing, so spaces around the colons are allowed, but a
			// non-numeric part throws NumberFormatException.
			second += Integer.parseInt(str[i].trim())
					* Math.pow(60, len - i - 1);
		}
		return second;
	}

	public static String longToString(long currentTime, String formatType)
			throws ParseException {
		// Goes through longToDate, so the result keeps only the precision of formatType.
		Date date = longToDate(currentTime, formatType);
		String strTime = dateToString(date, formatType);
		return strTime;
	}

	public static float stringToFloat(String str) {
		// Parses a number that may end with a K, M or G multiplier; "1.5K" gives 1500 and "2M"
		// gives 2000000.
		float f = 0;
		// For strings longer than one character the last character is dropped before parsing, so
		// the suffix never reaches Float.parseFloat.
		if (str.length() > 1) {
			float fl = Float.parseFloat(str.substring(0, str.length() - 1));
			if (str.contains("K")) {
				f = fl * 1000;
			} else if (str.contains("M")) {
				f = fl * 1000000;
			} else if (str.contains("G")) {
				f = fl * 1000000000;
			} else {
				f = Float.parseFloat(str);
			}
		} else {
			f = Float.parseFloat(str);
		}

		return f;
	}

	public static Contact checkContactsName(String phonenumber,
			int remainPhoneNumberLengthLimit) {
		// Returns the first cached contact whose stripped number and the query share a suffix
		// within the allowed length difference, or null.
		String[] str = null;
		if (ContactStore.getInstance().contacts != null) {
			try {
				for (Contact receiver : ContactStore.getInstance().contacts) {
					str = receiver.getTelnum();
					for (int i = 0; i < str.length; i++) {
						// Spaces, dashes and parentheses are removed from the stored number so
						// formatting does not block a match.
						String tel = str[i].replace(" ", "").replace("-", "")
								.replace("(", "").replace(")", "");
						phonenumber = phonenumber.replace(" ", "");
						// Matches either way round: with limit 2, stored "0012345678" matches
						// query "12345678" because the stored number ends with the query and is 2
						// digits longer; queries under 3 characters never match.
						if (phonenumber.length() >= 3
								&& ((tel.endsWith(phonenumber) && tel.length()
										- phonenumber.length() <= remainPhoneNumberLengthLimit) || (phonenumber
										.endsWith(tel) && phonenumber.length()
										- tel.length() <= remainPhoneNumberLengthLimit))) {
							return receiver;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static PhoneContactReceiver getContactsInfo(String contactid,
			Context context) {
		// Loads one contact and all of its phone rows from the local database, or returns null
		// when the id has no row.
		DBAdapter dbadapter = DBAdapter.getInstance(context);
		SQLiteDatabase db = dbadapter.open();
		// The LEFT JOIN yields one row per phone number, or a single row with null phone columns
		// when the contact has no numbers.
		String sql = "select a.name , a.contact_id , d.original_number , d.phone_type , d.phone_label  from contact_information a LEFT JOIN contact_phone_num d on a.contact_id=d.contact_id where a.contact_id=?";
		Cursor cursor = db.rawQuery(sql, new String[] { contactid });
		// flag holds the contact_id of the contact being built so later rows for the same id
		// append to it instead of starting a new object.
		String flag = "";
		PhoneContactReceiver contact = null;
		while (cursor.moveToNext()) {
			// Because the query filters by one id, every row after the first takes this branch and
			// adds its number, type and label to the same lists in row order.
			if (flag.equals(cursor.getString(cursor
					.getColumnIndex("contact_id")))) {
				contact.getOriginalNumber().add(
						cursor.getString(cursor
								.getColumnIndex("original_number")));
				contact.getPhoneType().add(
						cursor.getString(cursor
								.getColumnIndex("phone_type")));
				contact.getPhoneLabel().add(
						cursor.getString(cursor
								.getColumnIndex("phone_label")));
			} else {
				// The first row creates the receiver and also sets name and id; the three lists
				// stay index-aligned because each row adds to all of them.
				contact = new PhoneContactReceiver();
				contact.getOriginalNumber().add(
						cursor.getString(cursor
								.getColumnIndex("original_number")));
				contact.getPhoneType().add(
						cursor.getString(cursor
								.getColumnIndex("phone_type")));
				contact.getPhoneLabel().add(
						cursor.getString(cursor
								.getColumnIndex("phone_label")));
				flag = cursor.getString(cursor
						.getColumnIndex("contact_id"));
				contact.setName(cursor.getString(cursor.getColumnIndex("name")));
				contact.setContactId(cursor.getString(cursor
						.getColumnIndex("contact_id")));
			}
		}
		// The cursor is closed here, but the database handle from open() is left open for the
		// shared adapter.
		cursor.close();
		return contact;
	}

	public static int getflag(String countrycode, String nationcode, String size) {
		// Returns 0, meaning no drawable, for a null or empty country code; a non-numeric code
		// throws NumberFormatException.
		if (countrycode == null || countrycode.length() == 0) {
			return 0;
		}
		switch (Integer.parseInt(countrycode)) {
		case 1:
			if (nationcode.contains("US")) {
				return R.drawable.flag_small_us;
			} else if (nationcode.contains("CA")) {
				return R.drawable.flag_small_ca;
			}
			// falls through
		case 61:
			return R.drawable.flag_small_au;
		case 65:
			return R.drawable.flag_small_sg;
		case 852:
			// For these codes the size argument must be non-null; "big" picks the large flag and
			// any other value the small one.
			if (size.equals("big")) {
				return R.drawable.flag_big_hongkong;
			} else {
				return R.drawable.flag_small_hk;
			}
		case 86:
			if (size.equals("big")) {
				return R.drawable.flag_big_china;
			} else {
				return R.drawable.flag_small_cn;
			}
		case 886:
			if (size.equals("big")) {
				return R.drawable.flag_big_taiwan;
			} else {
				return R.drawable.flag_small_tw;
			}
		case 82:
			if (size.equals("big")) {
				return R.drawable.flag_big_korea;
			} else {
				return R.drawable.flag_small_kr;
			}
		}
		return 0;
	}

	public static int getCountrys(String countrycode, String nationcode) {
		// Any country code other than the three listed maps to R.string.chinese; a non-numeric
		// code throws.
		int country = R.string.chinese;
		switch (Integer.parseInt(countrycode)) {
		case 852:
			country = R.string.hongkongs;
			break;
		case 886:
			country = R.string.taiwanese;
			break;
		case 82:
			country = R.string.korean;
			break;
		}
		return country;
	}

	public static String getCountryName(Context context, String countrycode,
			String nationcode) {
		// Each entry of R.array.country_code is read as "code,name", split on the comma and
		// trimmed.
		String country[] = context.getResources().getStringArray(
				R.array.country_code);
		// Code "1" or null is resolved through the nation code, because several countries share
		// calling code 1.
		if (countrycode != null && !countrycode.equals("1")) {
			for (int i = 0; i < country.length; i++) {
				if (countrycode.equals(country[i].split(",")[0].trim())) {
					return country[i].split(",")[1].trim();
				}
			}
			// A non-"1" code absent from the array yields an empty string.
			return "";
		} else if (nationcode != null && nationcode.equals("US")) {
			// The language choice comes from the stored changelanguage preference through
			// isChinesEnvironment, not from the device locale.
			return isChinesEnvironment(context) ? "美国" : "USA";
		} else {
			return isChinesEnvironment(context) ? "加拿大" : "Canada";
		}
	}

	public static Map<String, String> getCountry() {
		// Returns a fresh map on every call, so callers may modify it freely.
		Map<String, String> countryCodes = new HashMap<String, String>();
		countryCodes.put("CN", "86");// 中国
		countryCodes.put("HK", "852");// 香港
		countryCodes.put("KR", "82");// 韩国
		countryCodes.put("TW", "886");// 台湾
		return countryCodes;
	}

	public static String subToken(String str) {
		String token = "oauth_token=";
		String secre = "&oauth_callback";
		int index = str.indexOf(token);
		int index_secre = str.indexOf(secre);
		String token_num = "TEST";
		if (token_num.equals("TEST")) {
			return str.substring(token.length() + index,
					token.length() + index + 36);
		} else {
			return str.substring(token.length() + index, index_secre);
		}
	}

	/**
	 * Compares the current SIM's subscriber id with the stored SIMCODE and records the outcome in
	 * the SIMCHANGE flag; the return value is always true, so callers must read the flag instead.
	 */
	public static boolean checkChangeSim(Context mContext) {
		TelephonyManager telManager = (TelephonyManager) mContext
				.getSystemService(mContext.TELEPHONY_SERVICE);
		String current_SIM_IMSI = telManager.getSubscriberId();
		int simState = telManager.getSimState();
		// An absent SIM always counts as a change.
		if (simState == TelephonyManager.SIM_STATE_ABSENT) {
			getSharedPreferences_sim().edit()
					.putBoolean(Config.SIMCHANGE, true).commit();
		} else {
			// When the subscriber id cannot be read, a change is recorded only if an earlier SIM
			// id was stored.
			if (current_SIM_IMSI == null || current_SIM_IMSI.length() == 0) {
				if (!getSharedPreferences_sim().getString(Config.SIMCODE, "")
						.equals("")) {
					getSharedPreferences_sim().edit()
							.putBoolean(Config.SIMCHANGE, true).commit();
				} else {
					getSharedPreferences_sim().edit()
							.putBoolean(Config.SIMCHANGE, false).commit();
				}
			} else {
				// An empty stored SIMCODE counts as no change, so the first run after install
				// never reports a swap.
				if (current_SIM_IMSI.equals(getSharedPreferences_sim()
						.getString(Config.SIMCODE, ""))
						|| getSharedPreferences_sim().getString(Config.SIMCODE,
								"").equals("")) {
					getSharedPreferences_sim().edit()
							.putBoolean(Config.SIMCHANGE, false).commit();
				} else {
					getSharedPreferences_sim().edit()
							.putBoolean(Config.SIMCHANGE, true).commit();
				}
			}
		}
		return true;
	}

	public static void verifyAccount(Context mContext, MyHttp myHttp,
			String issms, int tag) {
		// Sends a POST that checks the stored account against this device using values from the
		// config preferences; the response goes to myHttp under the given tag.
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The phone value is a hand-built JSON-like object, for example {
		// phoneNumber:"123",CountryCode:"1"}, with keys left unquoted.
		params.put(
				"phone",
				(new StringBuilder("{ phoneNumber:\"")).append(
						getSharedPreferences().getString("local_number", ""))
						.append("\"").append(",").append("CountryCode:\"")
						.append(getSharedPreferences().getString("country_code", ""))
						.append("\"").append("}").toString());
		// With issms "1" the guid is the device id from MVNOLogin; otherwise the stored GUID
		// preference is sent. issms must not be null.
		if (issms.equals("1"))
			params.put("guid", MVNOLogin.getDeviceId(mContext));
		else
			params.put("guid",
					getSharedPreferences().getString(Config.GUID, ""));
		params.put("isSmsVerify", issms);
		params.put("accountId",
				getSharedPreferences().getString("accountid", ""));
		myHttp.startRequest(new MyHttpRequestParams(
				"https://appservice.softphone.example/AppMobileV2/NoLogin/VerifyUserGuid",
				"POST", params, null, tag, false, false));
	}

	public static void verifyAccount2(Context mContext, MyHttp myHttp,
			String issms, int tag) {
		// Same request body as verifyAccount plus local date, a fixed market flag and the current
		// language, sent to the endpoint that also returns user info.
		ThreadSafeSimpleDateFormat sDateFormat = new ThreadSafeSimpleDateFormat(
				"yyyy/M/d");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(
				"phone",
				(new StringBuilder("{ phoneNumber:\"")).append(
						getSharedPreferences().getString("local_number", ""))
						.append("\"").append(",").append("CountryCode:\"")
						.append(getSharedPreferences().getString("country_code", ""))
						.append("\"").append("}").toString());
		if (issms.equals("1"))
			params.put("guid", MVNOLogin.getDeviceId(mContext));
		else
			params.put("guid",
					getSharedPreferences().getString(Config.GUID, ""));
		params.put("isSmsVerify", issms);
		params.put("accountId",
				getSharedPreferences().getString("accountid", ""));
		// The local date uses the pattern yyyy/M/d without zero padding, for example 2024/3/5.
		params.put("userLocalTime", sDateFormat.format(new Date()));
		params.put("appdidmarketnotshow", "appdidmarketnotshow");
		params.put("language", LanguageUtil.getLanguage());
		myHttp.startRequest(new MyHttpRequestParams(
				"https://appservice.softphone.example/AppMobileV2/Mercury/VerifyUserGuidAndGetUserInfo",
				"POST", params, null, tag, false, false));
	}

	/**
	 * 通过EditText控制跟随着其的按钮颜色,一个是绿色
	 * 
	 * @param editText
	 * @param btn
	 * @param num
	 * @param color
	 */
	public static void activeBtn(final EditText editText, final Button btn,
			final int num, final boolean color) {
		// Sets the button's state once from the current text, then keeps it in sync through a
		// TextWatcher; the button is enabled only when the text is longer than num, so num 0 needs
		// at least one character.
		btn.setClickable(false);
		if (editText.getText().toString().length() > num) {
			btn.setClickable(true);
			// color true uses the green background set, false the blue set; the disabled look is
			// chosen the same way below.
			if (color) {
				UIControl.setViewBackGroundRes(btn, "btn_all_green.xml",
						"btn_public_mouseout_1.webp",
						"btn_public_mouseover_1.webp");
			} else {
				UIControl.setViewBackGroundRes(btn, "btn_blue.xml",
						"rate_btn_mouseout.webp", "rate_btn_mouseover.webp");
			}
		} else {
			btn.setClickable(false);
			if (color) {
				UIControl.setViewBackGroundRes(btn, "btn_public_disabled_1.webp",
						null, null);
			} else {
				UIControl.setViewBackGroundRes(btn, "rate_btn1_mouseout.webp",
						null, null);
			}
		}
		// Each call adds another TextWatcher, so calling this twice on the same field stacks
		// listeners that both update the button.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				if (arg0.length() > num) {
					btn.setClickable(true);
					if (color) {
						UIControl.setViewBackGroundRes(btn, "btn_all_green.xml",
								"btn_public_mouseout_1.webp",
								"btn_public_mouseover_1.webp");
					} else {
						UIControl.setViewBackGroundRes(btn, "btn_blue.xml",
								"rate_btn_mouseout.webp", "rate_btn_mouseover.webp");
					}
				} else {
					btn.setClickable(false);
					if (color) {
						UIControl.setViewBackGroundRes(btn, "btn_public_disabled_1.webp",
								null, null);
					} else {
						UIControl.setViewBackGroundRes(btn, "rate_btn1_mouseout.webp",
								null, null);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	public static void activeBtn2(final Context mcontext,final EditText editText1,
			final EditText editText2,final TextView btn, final int num1, final int num2) {
		btn.setClickable(false);
		// The initial state is enabled when both fields exceed their limits, or when the second
		// field is not visible and the first exceeds its limit.
		activeBtn2Help(mcontext
				,btn,(editText1.getText().toString().length() > num1
				&& editText2.getText().toString().length() > num2)
				|| ((editText2.getVisibility() != View.VISIBLE) && editText1
				.getText().toString().length() > num1));
		editText1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Edits to the first field re-evaluate the same rule, including the hidden second
				// field case.
				activeBtn2Help(mcontext
						,btn,(arg0.length() > num1 && editText2.getText()
						.toString().length() > num2)
						|| ((editText2.getVisibility() != View.VISIBLE) && arg0
						.length() > num1));
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		editText2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Edits to the second field check only the two lengths, without the visibility
				// case.
				activeBtn2Help(mcontext
						,btn,arg0.length() > num2
						&& editText1.getText().toString().length() > num1);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	
	public static void activeBtn2Help(Context mcontext,TextView btn,boolean condition)
	{
		// Enabled buttons get the common_threecolor selector and disabled ones common_onecolor,
		// both built by UIControl from the theme resources.
		if(condition){
			btn.setClickable(true);
			btn.setTextColor(UIControl.createColorSelector(mcontext,"common_threecolor",""));
		}else
		{
			btn.setClickable(false);
			btn.setTextColor(UIControl.createColorSelector(mcontext,"common_onecolor",""));
		}
	}
	
	/**
	 * 通过EditText控制跟随着其的按钮预览图片
	 * 
	 * @param editText
	 * @param v
	 * @param num
	 */
	public static void activeIcon(final EditText editText, final View v,
			final int num) {
		// num 8 selects the account icon and any other value the password icon.
		if (num != 8) {
			// The icon is set only when the text exceeds num; nothing here reverts it when the
			// text becomes shorter again.
			if (editText.getText().toString().length() > num) {
				UIControl.setViewBackGroundRes(v, "icon_pwd_mouseout.webp",
						null, null);
			}
			editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					if (arg0.length() > num) {
						UIControl.setViewBackGroundRes(v, "icon_pwd_mouseout.webp",
								null, null);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable arg0) {

				}
			});
		} else {
			if (editText.getText().toString().length() > num) {
				UIControl.setViewBackGroundRes(v,
						"icon_account_mouseout.webp", null, null);
			}
			editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					if (arg0.length() > num) {
						UIControl.setViewBackGroundRes(v,
								"icon_account_mouseout.webp", null, null);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable arg0) {

				}
			});
		}
	}

	public static String getNumberProperty(String contactNUM, Context context) {
		String countryCode = "";
		// Builds a key of the form countryCode_length_tail from a SIP contact's user name; the
		// tail is a short run of final digits and length excludes a leading prefix.
		String number = SipUri.parseSipContact(contactNUM).userName;
		String length_suffix;
		// A leading "1" is prefixed with "+", and length counts the digits after "+";
		// "12345678901" becomes "+12345678901", length 11, tail substring(8) "8901", giving
		// "11_8901".
		if (number.startsWith("1")) {
			number = "+" + number;
			int length = number.length() - 1;
			if (length > 4) {
				length_suffix = length + "_"
						+ number.substring(length - 3);
			} else {
				length_suffix = length + "_" + number.substring(1);
			}
		} else if (number.startsWith("899") && number.length() == 10) {
			return "_10_" + number.substring(6);
		} else if (number.startsWith("698") && number.length() == 11) {
			return "_11_" + number.substring(7);
		} else {
			// Other numbers drop three digits from the length; "4412345678" gives length 7 and
			// tail substring(6) "5678", so "7_5678".
			int length = number.length() - 3;
			if (length > 4) {
				length_suffix = length + "_"
						+ number.substring(length - 1);
			} else {
				length_suffix = length + "_" + number.substring(3);
			}
		}

		// determine real countrycode by checking nation code
		String cc = Util.getSharedPreferences().getString("country_code",
				"");
		String cc2 = Util.getSharedPreferences().getString("nation_code", "");
		String cc3 = "";
		if (cc.equals("1")) {
			if (cc2.equals("US")) {
				cc = "1USA";
				cc3 = "1CAN";
			} else {
				cc = "1CAN";
				cc3 = "1USA";
			}
		}

		ResultElement ele = CheckNUM.check_new(number, context, cc, cc3,
				"voip/bb");

		// The lookup's country code is used only when non-empty; its country id then overrides
		// plain "1" with 1CAN or 1USA.
		if (ele != null && !ele.getCountryCode().equals("")) {
			countryCode = ele.getCountryCode();
			String id = ele.getCountryID();

			if ("CAN".equals(id)) {
				countryCode = "1CAN";
			} else if ("USA".equals(id)) {
				countryCode = "1USA";
			}
		}
		if (countryCode == null) {
			countryCode = "";
		}
		// When nothing matched, the result starts with "_", for example "_7_5678".
		countryCode = countryCode + "_" + length_suffix;
		return countryCode;
	}

	public static boolean CheckphoneNumber(String number) {
		// True for any number starting with 698 or 899, regardless of length, unlike isSipNumber
		// which also checks length.
		if (number.startsWith("698") || number.startsWith("899")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean checkWifiOr3G(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Despite the name, only a connected Wi-Fi network yields true; mobile data alone yields
		// false.
		State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		return wifi == State.CONNECTED;
	}

	public static boolean isRoming(Context context) {
		TelephonyManager telMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Roaming is reported when the SIM country ISO is null or differs from the network country
		// ISO.
		return telMgr.getSimCountryIso() == null ? true : telMgr
				.getSimCountryIso().equals(telMgr.getNetworkCountryIso()) ? false
				: true;
	}

	public static void networkToast(Context mcontext) {
		// Shows the network failure text for 2000 ms through CustomToast.
		CustomToast.makeText(
				mcontext,
				mcontext.getString(R.string.network_fail), 2000,
				0).show();
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// Sizes a ListView to the sum of its measured rows so it can sit inside a scrolling parent
		// without scrolling itself; a null adapter leaves it unchanged.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each row is created fresh and measured with 0, 0, which means unspecified size, so
			// rows report their natural height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows; three rows of 50 px with 2 px dividers give
		// 150 + 2*2 = 154.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		listView.setLayoutParams(params);
	}
	
	public static void systemPrintln(String string) {
	}

	public static int getVersionCode(Context context) {
		// Returns 0 when the package lookup fails.
		int versionCode = 0;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static boolean checkFirstLoad(Context context) {
		// True when the version code stored under vcode in the versioncode preferences equals the
		// installed version code; the stored value defaults to 0.
		SharedPreferences preferences = context.getSharedPreferences(
				"versioncode", Context.MODE_PRIVATE);
		int localversion = preferences.getInt("vcode", 0);
		int code = Util.getVersionCode(context);
		if (localversion == code) {
			return true;
		} else {
			return false;
		}
	}

	public static byte[] getSipLogTxt(String date, Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Looks for logs/<date>.txt under the SoftPhone folder of external storage; date must
			// match the file name exactly.
			File f = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "SoftPhone"
					+ File.separator + "logs/" + date + ".txt");
			if (f.exists()) {
				// An empty file only shows a toast and falls through to return null.
				if (f.length() == 0) {
					Toast.makeText(context, "No siplog ", Toast.LENGTH_SHORT)
							.show();
				} else {
					try {
						FileInputStream fin = new FileInputStream(f);
						// The buffer is sized from available(), and a single read is relied on to
						// fill it.
						int length = fin.available();
						byte[] buffer = new byte[length];
						fin.read(buffer);
						fin.close();
						return buffer;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		}
		return null;
	}

	public static boolean isCorrectCallNumber(Context context,
			String countryCode, String number) {

		// Delegates entirely to PhoneNumberCommon.phoneNumberVerify; note the argument order
		// differs from this method's parameters.
		return PhoneNumberCommon.phoneNumberVerify(context, number, countryCode);

	}

	public static TimeZoneEntiy showTimeZone(Context context, String code,
			String num, View view) {
		// Builds the time zone lookup prefix: for calling code 1 it is "1" plus the first three
		// digits, so "4155550000" gives "1415"; other codes use the code itself.
		String ss = "";
		if (code.equals("1")) {
			// With code "1" and fewer than three digits the prefix stays empty.
			if (num.length() > 2) {
				String sss = num.substring(0, 3);
				ss = "1" + sss;
			}
		} else {
			ss = code;
		}
		TimeZone tz = BBData.DBOperator.getInstance(context)
				.getTimeZoneByPhoneNumPrefix(ss);
		TimeZoneEntiy entiy = null;
		// Returns null when no time zone row is found; otherwise copies the hour, minute, day,
		// month and week of that zone's current date.
		if (tz != null && code != null) {
			entiy = new TimeZoneEntiy();
			entiy.setHour(tz.getMyDate().getHour());
			entiy.setMin(tz.getMyDate().getMin());
			entiy.setDay(tz.getMyDate().getDay());
			entiy.setMonth(tz.getMyDate().getMonth());
			entiy.setWeek(tz.getMyDate().getWeek());
		}
		return entiy;
	}

	public static String getSysTime() {
		// 获取当前系统时间
		java.util.Calendar c = java.util.Calendar.getInstance();
		int hour = c.get(java.util.Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		// Values are not zero-padded, so 9:05 is returned as "9:5".
		return hour + ":" + minute;
	}

	public static boolean isDay(int hour) {
		// The range is inclusive on both ends, so hours 6 and 18 both count as day.
		if (6 <= hour && hour <= 18) {
			return true;
		}
		return false;
	}

	public static void invisibleSysKeyboard(Activity context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard using the window token of the activity's decor view.
		if (imm != null) {
			imm.hideSoftInputFromWindow(context.getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}

	public static String getCityNameFromAreaCode(String num,
			ArrayList<CityName_Num> list, boolean isCH) {
		// Starts with the "unknown city" text in the requested language and replaces it only on an
		// exact, case-insensitive code match.
		String name = "";
		if (isCH) {
			name = "未知城市";
		} else
			name = "Unkown City";
		// Numbers shorter than three characters skip the search and return the unknown text.
		if (num.length() >= 3) {
			for (CityName_Num na : list) {
				if (num.equalsIgnoreCase(na.getCode())) {
					if (isCH) {
						name = na.getCityname_ch();
					} else
						name = na.getCityname_en();
					break;
				}
			}
		}
		return name;
	}

	public static SpliteAreaCodeResult getCityNameFromNumber(Context context,
			String countryCode, String num, ArrayList<CityName_Num> list,
			boolean isSpliting, boolean isCH) {

		// Classifies a dialed number and, for Chinese landlines, finds its area code; the outcome
		// sits in the result's success flag, area name, area code and possibly rewritten phone
		// number.
		SpliteAreaCodeResult result = new SpliteAreaCodeResult();
		result.setPhoneNumber(num);
		if (!countryCode.equalsIgnoreCase("86")) {// 不是中国号码，直接拨打
			result.setSuccedd(true);
			result.setAreaName("0x02");// 0x02代表国际号码
			return result;

		}
		if (num.length() < 3) {// 号码小于3位
			result.setSuccedd(false);
			result.setAreaName("0x01");// 代表没有匹配上
			return result;
		}
		if (isPhoneNumber(context, num)) {
			// 手机号码直接拨打
			result.setSuccedd(true);
			result.setAreaName("0x00");// 0x00代表手机号码
			return result;
		} else {
			// When splitting, a missing trunk 0 is added first so "10xxxxxxxx" is matched as
			// "010xxxxxxxx".
			if (isSpliting && !num.substring(0, 1).equals("0")) {
				num = "0" + num;
			}
			for (CityName_Num na : list) {
				// The first list entry whose code prefixes the number wins, so list order decides
				// between overlapping codes.
				if (num.startsWith(na.getCode())) {
					// At least three local digits must follow the area code; more than five count
					// as a full local number.
					if (num.length() - na.getCode().length() >= 3) {
						if (num.length() - na.getCode().length() > 5) {

							result.setSuccedd(true);
							result.setAreaName(na.getCityname_ch());
							result.setAreaCode(na.getCode());
							result.setPhoneNumber(num);
							return result;

						} else {
							// Three to five local digits succeed only when they are in
							// R.array.phoneNumber; otherwise the area is returned with success
							// false and the number left unchanged.
							if (isSpecialNumber(context,
									num.substring(na.getCode().length()))) {

								result.setSuccedd(true);
								result.setAreaName(na.getCityname_ch());
								result.setAreaCode(na.getCode());
								result.setPhoneNumber(num);
								return result;

							} else {
								result.setSuccedd(false);
								result.setAreaName(na.getCityname_ch());
								result.setAreaCode(na.getCode());
								return result;
							}
						}
					} else {
						result.setSuccedd(false);
						result.setAreaName(na.getCityname_ch());
						result.setAreaCode(na.getCode());
						return result;
					}

				}
			}
			// 若是0开头，但没有匹配上，要进行长度判断进行 国际号码拨打
			if (num.substring(0, 1).equals("0")) {

				// An unmatched number starting with 0 and longer than eight digits succeeds with
				// area name 0x03.
				if (num.length() > 8) {
					result.setSuccedd(true);
					result.setAreaName("0x03");
					return result;
				}
			} else {// 不是0开头，还没有匹配上,长度再进一步判断
				boolean isLocalNumber = false;
				// An unmatched number without 0 is checked again with 0 added; only if that also
				// fails and it is longer than eight digits does it get 0x03.
				for (CityName_Num na : list) {
					if (("0" + num).startsWith(na.getCode())) {
						isLocalNumber = true;
						break;
					}
				}
				if (!isLocalNumber && num.length() > 8) {
					result.setSuccedd(true);
					result.setAreaName("0x03");
					return result;
				}
			}
			// 走到这一步就是默认区号拨打
			String code = getSharedPreferences().getString("ChinaCityNumber",
					"");

			if (code.equals("")) {
				result.setSuccedd(false);
				result.setAreaName("0x01");
				return result;
			}
			result.setAreaName("0x01");
			// The default code's entry rewrites the number as code plus number; if the code is
			// missing from the list the name stays 0x01 and the number is unchanged.
			for (CityName_Num na : list) {
				if (na.getCode().equals(code)) {
					result.setAreaCode(na.getCode());
					result.setAreaName(na.getCityname_ch());
					result.setPhoneNumber(na.getCode() + num);
				}
			}
			// When splitting, the default-code result is reported as not successful even though
			// the number was rewritten.
			if (isSpliting) {
				result.setSuccedd(false);
				return result;
			} else {
				result.setSuccedd(true);
				return result;
			}
		}
	}

	public static boolean isSpecialNumber(Context mContext, String code) {
		boolean isspecial = false;
		// True only for an exact match against an entry of R.array.phoneNumber.
		String[] strs = mContext.getResources().getStringArray(
				R.array.phoneNumber);
		for (int i = 0; i < strs.length; i++) {
			if (strs[i].equals(code)) {
				isspecial = true;
				break;
			}
		}
		return isspecial;
	}

	public static boolean isChinesEnvironment(Context context) {
		String language = Util.getSharedPreferences_sim().getString(
				"changelanguage", "");
		// Uses a substring test, so any stored value containing "ch", such as "ch" or "cht",
		// counts as Chinese.
		if (!language.equals("") && (language.contains("ch"))) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isPhoneNumber(Context context, String num) {
		boolean isPhoneNumber = false;
		String[] nums = context.getResources().getStringArray(
				R.array.mobileNumber);
		// Only 11-character numbers are tested, and then only for a prefix from
		// R.array.mobileNumber.
		if (num.length() == 11) {
			for (String str : nums) {
				if (num.startsWith(str)) {
					isPhoneNumber = true;
					break;
				}
			}
		}
		return isPhoneNumber;
	}

	public static String deleteSubZero(String str) {
		// Strips every leading zero; "0086" becomes "86" and "000" becomes an empty string.
		return str.replaceAll("^(0+)", "");
	}

	public static boolean callClick() {
		 boolean click = false;
		 // Allows a call action only when more than 2000 ms passed since the last attempt and no
		 // call is active.
		 long afterTime = System.currentTimeMillis();
		 if (afterTime - MainTabActivity.clicTime > 2000 &&
		 !InCallCardActivity.isCall) {
		 click = true;
		 MainTabActivity.clicTime = afterTime;
		 } else {
		 click = false;
		 // The timestamp is updated even on refusal, so repeated taps within two seconds keep
		 // extending the block.
		 MainTabActivity.clicTime = afterTime;
		 }
		 return click;
	}

	public static boolean callBtn_Block(boolean display) {
		boolean click = true;
		 // isBlock defaults to 1, so an unset preference allows the action; when display is true
		 // the keypad call button also gets its block background.
		 if (getSharedPreferences().getInt("isBlock", 1) == 1) {
			 click = true;
			 if(display){
				 UIControl.setViewBackGroundRes(FragmentKeyboard.callBtn,
							"keyborad_call_block.xml", "btn_dial_mouseout_3.webp",
							"btn_dial_mouseout_3.webp");
			 }
		 } else {
			 click = false;
		 }
		return click;
	}

	/*************************** 判断是否可用--(做到区域控制功能的开启与关闭) **************************************/

	public static String insertSingaporeMarketInfo() {
		// Each method returns a fixed SQL insert for one market row whose disablefunction column
		// lists comma-separated feature tokens.
		return "insert into marketinfo (market_name, disablefunction) values ( 'sgcn', 'mixedcall,voicemail,did,myaccount_minit')";
	}

	public static String insertSGMarketInfo() {
		return "insert into marketinfo (market_name, disablefunction) values ( 'sgph', 'mixedcall,voicemail,did,myaccount_minit')";
	}

	public static String insertUSMarketInfo() {
		return "insert into marketinfo (market_name, disablefunction) values ( 'uscn', 'mixedcall,callback,voicemail,weather,did,3g')";
	}
	public static String insertUSKRMarketInfo() {
		return "insert into marketinfo (market_name, disablefunction) values ( 'uskr', 'mixedcall,callback,voicemail,weather,did,3g')";
	}
	public static String insertAUMarketInfo() {
		return "insert into marketinfo (market_name, disablefunction) values ( 'aucn', 'mixedcall,callback,voicemail,weather,did,myaccount_minit,3g')";
	}

	public static String insertCAMarketInfo() {
		return "insert into marketinfo (market_name, disablefunction) values ( 'cacn', 'mixedcall,callback,voicemail,weather,did,3g')";
	}
	public static String insertCAKRMarketInfo() {
		return "insert into marketinfo (market_name, disablefunction) values ( 'cakr', 'mixedcall,callback,voicemail,weather,did,3g')";
	}

	public static boolean isFunctionUseable(String function) {
		// Uses a substring test on the stored list, so a token that is part of a longer disabled
		// token also counts as disabled.
		String disablefunction = Util.getSharedPreferences().getString(
				"disablefunction", "");
		if (disablefunction.contains(function)) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isNoDailNumber(Context context, String number) {
		// true means the number may be dialed; it becomes false only when the number is classified
		// as banCallNum.
		boolean isNoDaialNumber = true;// true:可拨打
		Phone nodailnumber = PhoneNumberCommon.phoneNumberSplit(context, number);
		// The first two characters of account_marketName are taken as the nation code, so the
		// stored name must have at least two characters.
		String nationCode = Util.getSharedPreferences()
				.getString("account_marketName", "").substring(0, 2);

		if (nodailnumber != null) {
			String countrycode = nodailnumber.getCountryCode();
			// A number split into another country's calling code is allowed straight away; for the
			// account's own country only the local part is classified.
			if (!getCountryCode(nationCode.toUpperCase()).equals(countrycode)) {
				return isNoDaialNumber;
			}
			number = nodailnumber.getPhoneNumber();
		}
		PhoneNumberType nodailnumbertype = PhoneNumberCommon.getPhoneNumberType(
				context, number);
		if (nodailnumbertype.toString().equals(
				PhoneNumberType.banCallNum.toString())) {
			isNoDaialNumber = false;
		}
		return isNoDaialNumber;
	}

	public static String isEmergencyNumber(Context context, String orgNumber,
			String number) {
		// Returns orgNumber when it is a special number, otherwise number when that one is
		// special, and null when neither is.
		PhoneNumberType type = PhoneNumberCommon.getPhoneNumberType(context,
				orgNumber);
		if (!type.toString().equals(PhoneNumberType.specialNum.toString())) {
			type = PhoneNumberCommon.getPhoneNumberType(context, number);
			if (type.toString().equals(PhoneNumberType.specialNum.toString())) {
				orgNumber = number;
			} else {
				orgNumber = null;
			}
		}
		return orgNumber;
	}

	public static String deleteAllSpecialCha(String num) {
		// Keeps only digits and "+"; "+1 (415) 555-0100" becomes "+14155550100".
		String regEx = "[^+0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(num);
		return m.replaceAll("");
	}

	public static String numberFormatter(String firstNum, String newNum,
			Handler handler, Context context, TextView txt) {
		// Thin wrapper over PhoneNumberCommon.phoneNumberFormat with the same arguments.
		return PhoneNumberCommon.phoneNumberFormat(firstNum, newNum, handler,
				context, txt);
	}

	public static String isPhoneNumberValid(String phoneNumber,
			String countryCode) {
		// Returns "1" when the number fits the pattern for its calling code, "2" to "4" for the
		// other Chinese patterns, and "0" when nothing matches.
		String expreUSCA = "[1-9]\\d{9}";
		String expreau = "\\d{9}";
		String expresg = "\\d{8}";
		String exprecn = "[1-2]\\d{9}";
		String exprecn_1 = "[3-9]\\d{9}";
		String exprecn_2 = "[3-9]\\d{10}";
		String exprecn_mobile="^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";

		CharSequence inputStr = phoneNumber;
		if (countryCode.equals("1")) {
			Pattern pattern = Pattern.compile(expreUSCA);
			Matcher matcher = pattern.matcher(inputStr);
			if (matcher.matches()) {
				return "1";
			}
		}

		if (countryCode.equals("61")) {
			Pattern pattern = Pattern.compile(expreau);
			Matcher matcher = pattern.matcher(inputStr);
			if (matcher.matches()) {
				return "1";
			}
		}

		if (countryCode.equals("65")) {
			Pattern pattern = Pattern.compile(expresg);
			Matcher matcher = pattern.matcher(inputStr);
			if (matcher.matches()) {
				return "1";
			}
		}
		// Code 82 reuses the eight-digit pattern used for 65.
		if (countryCode.equals("82")) {
			Pattern pattern = Pattern.compile(expresg);
			Matcher matcher = pattern.matcher(inputStr);
			if (matcher.matches()) {
				return "1";
			}
		}
		if (countryCode.equals("86")) {
			// For 86 the mobile pattern is tried first: "13812345678" gives "1"; a ten-digit
			// number starting with 1 or 2 gives "2", one starting with 3 to 9 gives "3", and an
			// eleven-digit one starting with 3 to 9 gives "4".
			Pattern pattern = Pattern.compile(exprecn_mobile);
			Matcher matcher = pattern.matcher(inputStr);
			
			if (matcher.matches()) {
				return "1";
			} else {
				pattern = Pattern.compile(exprecn);
				matcher = pattern.matcher(inputStr);
				if (matcher.matches()) {
					return "2";
				} else {
					pattern = Pattern.compile(exprecn_1);
					matcher = pattern.matcher(inputStr);
					if (matcher.matches()) {
						return "3";
					} else {
						pattern = Pattern.compile(exprecn_2);
						matcher = pattern.matcher(inputStr);
						if (matcher.matches()) {
							return "4";
						}
					}
				}
			}

		}

		return "0";
	}

	public static String getMarketName(String countryCode) {
		// The stored market prefix overrides the argument: ca gives 1CAN, us 1USA, sg 65 and au
		// 61; any other market returns countryCode unchanged.
		String marketName = Util.getSharedPreferences().getString(
				"account_marketName", "");
		if (marketName.startsWith("ca")) {
			countryCode = "1CAN";
		} else if (marketName.startsWith("us")) {
			countryCode = "1USA";
		} else if (marketName.startsWith("sg")) {
			countryCode = "65";
		} else if (marketName.startsWith("au")) {
			countryCode = "61";
		}
		return countryCode;
	}

	public static String getLanguage(Context mContext, String language) {
		String languageCode = "";
		Resources res = mContext.getResources();
		// Any value containing the English locale string maps to English; exact matches against
		// the regional Chinese and Korean resource strings pick the other codes, and anything else
		// falls back to English.
		if (language.toString().contains(Locale.ENGLISH.toString())) {
			languageCode = res.getString(R.string.language_en);
		} else if (language.equals(res.getString(R.string.ch_us))
				|| language.equals(res.getString(R.string.ch_ca))
				|| language.equals(res.getString(R.string.ch_au))
				|| language.equals(res.getString(R.string.ch_sg))) {
			languageCode = res.getString(R.string.language_chs);
		} else if (language.equals(res.getString(R.string.cht_us))
				|| language.equals(res.getString(R.string.cht_ca))
				|| language.equals(res.getString(R.string.cht_au))
				|| language.equals(res.getString(R.string.cht_sg))) {
			languageCode = res.getString(R.string.language_cht);
		} else if (language.equals(res.getString(R.string.ko_kr))) {
			languageCode = res.getString(R.string.language_ko);
		} else {
			languageCode = res.getString(R.string.language_en);
		}
		return languageCode;
	}

	public static String getCountry(Context context) {
		// Derives a market name from the SIM's mobile country code, stores six promotion image
		// URLs and sim_country in the sim preferences, and returns the market; uscn is the
		// fallback.
		String country_code = "";
		String sim_mcc = "";
		Resources res = context.getResources();
		String language;
		Configuration config = res.getConfiguration();
		// Only exact simplified or traditional Chinese locales pick the chs or cht image folder;
		// every other locale uses en.
		if (config.locale.equals(Locale.SIMPLIFIED_CHINESE)) {
			language = "chs";
		} else if (config.locale.equals(Locale.TRADITIONAL_CHINESE)) {
			language = "cht";
		} else {
			language = "en";
		}
		BBData.DBOperator dOperator = BBData.DBOperator.getInstance(context
				.getApplicationContext());
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(context.TELEPHONY_SERVICE);
		String current_SIM_IMSI = telManager.getSubscriberId();
		telManager.getSimState();
		if (current_SIM_IMSI != null && !current_SIM_IMSI.equals("")) {
			try {
				// The first three digits of the subscriber id are its mobile country code; a
				// shorter id leaves sim_mcc empty.
				sim_mcc = current_SIM_IMSI.substring(0, 3);
			} catch (Exception e) {
			}
			BBData.DBOperator.getInstance(context).getPhone(sim_mcc);
			country_code = dOperator.getCountryCodeByMCC(sim_mcc);
			String country[] = context.getResources().getStringArray(
					R.array.country_code);
			// The code from the database must also appear in R.array.country_code; otherwise the
			// fallback below runs.
			if (country_code != null) {
				for (int i = 0; i < country.length; i++) {
					if (country_code.equals(country[i].split(",")[0].trim())) {
						if (country_code.equals("1USA")) {
							getSharedPreferences_sim()
									.edit()
									.putString(
											"loginimg",
											"http://www.softphone.example/bb/app_terms/promotion/uscn/"
													+ language
													+ "/activity_1.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"pinimg",
											"http://www.softphone.example/bb/app_terms/promotion/uscn/"
													+ language
													+ "/activity_2.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"newuserimg",
											"http://www.softphone.example/bb/app_terms/promotion/uscn/"
													+ language
													+ "/activity_results_1.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"olduserimg",
											"http://www.softphone.example/bb/app_terms/promotion/uscn/"
													+ language
													+ "/activity_results_2.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"exchangecodeimg",
											"http://www.softphone.example/bb/app_terms/promotion/uscn/"
													+ language
													+ "/activity_results_big.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"codefailimg",
											"http://www.softphone.example/bb/app_terms/promotion/uscn/"
													+ language
													+ "/activity_results_3.png")
									.commit();
							// Each market branch writes the same six image keys with its own
							// folder and then returns at once.
							getSharedPreferences_sim().edit()
									.putString("sim_country", "uscn").commit();
							return "uscn";
						} else if (country_code.equals("1CAN")) {
							getSharedPreferences_sim()
									.edit()
									.putString(
											"loginimg",
											"http://www.softphone.example/bb/app_terms/promotion/cacn/"
													+ language
													+ "/activity_1.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"pinimg",
											"http://www.softphone.example/bb/app_terms/promotion/cacn/"
													+ language
													+ "/activity_2.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"newuserimg",
											"http://www.softphone.example/bb/app_terms/promotion/cacn/"
													+ language
													+ "/activity_results_1.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"olduserimg",
											"http://www.softphone.example/bb/app_terms/promotion/cacn/"
													+ language
													+ "/activity_results_2.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"exchangecodeimg",
											"http://www.softphone.example/bb/app_terms/promotion/cacn/"
													+ language
													+ "/activity_results_big.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"codefailimg",
											"http://www.softphone.example/bb/app_terms/promotion/cacn/"
													+ language
													+ "/activity_results_3.png")
									.commit();
							getSharedPreferences_sim().edit()
									.putString("sim_country", "cacn").commit();
							return "cacn";
						} else if (country_code.equals("61")) {
							getSharedPreferences_sim()
									.edit()
									.putString(
											"loginimg",
											"http://www.softphone.example/bb/app_terms/promotion/aucn/"
													+ language
													+ "/activity_1.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"pinimg",
											"http://www.softphone.example/bb/app_terms/promotion/aucn/"
													+ language
													+ "/activity_2.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"newuserimg",
											"http://www.softphone.example/bb/app_terms/promotion/aucn/"
													+ language
													+ "/activity_results_1.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"olduserimg",
											"http://www.softphone.example/bb/app_terms/promotion/aucn/"
													+ language
													+ "/activity_results_2.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"exchangecodeimg",
											"http://www.softphone.example/bb/app_terms/promotion/aucn/"
													+ language
													+ "/activity_results_big.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"codefailimg",
											"http://www.softphone.example/bb/app_terms/promotion/aucn/"
													+ language
													+ "/activity_results_3.png")
									.commit();
							getSharedPreferences_sim().edit()
									.putString("sim_country", "aucn").commit();
							return "aucn";
						} else if (country_code.equals("65")) {
							getSharedPreferences_sim()
									.edit()
									.putString(
											"loginimg",
											"http://www.softphone.example/bb/app_terms/promotion/sgcn/"
													+ language
													+ "/activity_1.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"pinimg",
											"http://www.softphone.example/bb/app_terms/promotion/sgcn/"
													+ language
													+ "/activity_2.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"newuserimg",
											"http://www.softphone.example/bb/app_terms/promotion/sgcn/"
													+ language
													+ "/activity_results_1.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"olduserimg",
											"http://www.softphone.example/bb/app_terms/promotion/sgcn/"
													+ language
													+ "/activity_results_2.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"exchangecodeimg",
											"http://www.softphone.example/bb/app_terms/promotion/sgcn/"
													+ language
													+ "/activity_results_big.png")
									.commit();
							getSharedPreferences_sim()
									.edit()
									.putString(
											"codefailimg",
											"http://www.softphone.example/bb/app_terms/promotion/sgcn/"
													+ language
													+ "/activity_results_3.png")
									.commit();
							// For code 65 the stored and returned market is sgph.
							getSharedPreferences_sim().edit()
									.putString("sim_country", "sgph").commit();
							return "sgph";
						}
					}
				}
			}	
		}
		// Reached when there is no subscriber id, no known code or no array match; the US market
		// images and uscn are stored.
		getSharedPreferences_sim()
				.edit()
				.putString(
						"loginimg",
						"http://www.softphone.example/bb/app_terms/promotion/uscn/"
								+ language + "/activity_1.png").commit();
		getSharedPreferences_sim()
				.edit()
				.putString(
						"pinimg",
						"http://www.softphone.example/bb/app_terms/promotion/uscn/"
								+ language + "/activity_2.png").commit();
		getSharedPreferences_sim()
				.edit()
				.putString(
						"newuserimg",
						"http://www.softphone.example/bb/app_terms/promotion/uscn/"
								+ language + "/activity_results_1.png")
				.commit();
		getSharedPreferences_sim()
				.edit()
				.putString(
						"olduserimg",
						"http://www.softphone.example/bb/app_terms/promotion/uscn/"
								+ language + "/activity_results_2.png")
				.commit();
		getSharedPreferences_sim()
				.edit()
				.putString(
						"exchangecodeimg",
						"http://www.softphone.example/bb/app_terms/promotion/uscn/"
								+ language + "/activity_results_big.png")
				.commit();
		getSharedPreferences_sim()
				.edit()
				.putString(
						"codefailimg",
						"http://www.softphone.example/bb/app_terms/promotion/uscn/"
								+ language + "/activity_results_3.png")
				.commit();
		getSharedPreferences_sim().edit().putString("sim_country", "uscn")
				.commit();
		return "uscn";
	}

	public static String getLoginImgUrl() {
		// The six getters return the URLs stored by getCountry, or an empty string if it has not
		// run yet.
		return getSharedPreferences_sim().getString("loginimg", "");
	}

	public static String getPINImgUrl() {
		return getSharedPreferences_sim().getString("pinimg", "");
	}

	public static String getNewUserImgUrl() {
		return getSharedPreferences_sim().getString("newuserimg", "");
	}

	public static String getExchangeCodeImgUrl() {
		return getSharedPreferences_sim().getString("exchangecodeimg", "");
	}

	public static String getOldUserImgUrl() {
		return getSharedPreferences_sim().getString("olduserimg", "");
	}

	public static String getCodeFailImgUrl() {
		return getSharedPreferences_sim().getString("codefailimg", "");
	}

	public static Drawable bitmapchangeDrawable(Bitmap bitmap) {
		// Uses the deprecated constructor without Resources, so the drawable's density handling is
		// not adjusted to the screen.
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		return bd;
	}

	public static boolean isSipNumber(String number) {
		// Ten-digit numbers starting with 899 and eleven-digit ones starting with 698 count as SIP
		// numbers.
		if ((number.startsWith("899") && number.length() == 10)
				|| (number.startsWith("698") && number.length() == 11)
				|| ("https://appservice.softphone.example/AppMobileV2/".contains("test")
						&& number.startsWith("689") && number.length() == 8)) {
			return true;
		} else {
			return false;
		}
	}

	// ---------------------------获取launcherName---------------------------------//
	public static String getLauncherPackageName(Context context) {
		// Resolves the default activity for the home intent; a result in package "android" is
		// treated as no launcher, and null is returned.
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		final ResolveInfo res = context.getPackageManager().resolveActivity(
				intent, 0);
		if (res.activityInfo == null) {
			return null;
		}
		if (res.activityInfo.packageName.equals("android")) {
			return null;
		} else {
			return res.activityInfo.packageName;
		}
	}

	// ----------------------------------------------------------------------//
	public static void deleteGalrivioCall(Context context, String name) {
		// The contact is left in place when the launcher package name contains the checked marker,
		// and deleted through DID_SpeedDialDBTool otherwise.
		String luncher = getLauncherPackageName(context);
		if (null != luncher && luncher.contains("miui")) {
		} else {
			new DID_SpeedDialDBTool(context).deleteitalkbbContact(name);
		}
	}

	public static String deletePastechar(String num) {
		// Keeps digits and the dial characters "+", "*" and "#", dropping everything else from
		// pasted text.
		String regEx = "[^0-9+*#]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(num);

		return m.replaceAll("");
	}

	public static void getToastByUser(Context mContext, String countrycode) {
		// Codes 61 and 65 get their own error text; every other code uses the US text.
		if (countrycode.equals("61")) {
			CustomToast.makeText(mContext, R.string.phone_number_error_au,
					1000, 0).show();
		} else if (countrycode.equals("65")) {
			CustomToast.makeText(mContext, R.string.phone_number_error_sg,
					1000, 0).show();
		} else {
			CustomToast.makeText(mContext, R.string.phone_number_error_us,
					1000, 0).show();
		}
	}

	public static Map<String, Integer> getDialogByUser(Context mContext,
			String countrycode) {
		// Only code 61 has its own dialog texts; every other code uses the default set.
		Map<String, Integer> map = new HashMap<String, Integer>();
		if (countrycode.equals("61")) {
			map.put("NotUserContent", R.string.dialog_css_notuser_au);
			map.put("BBUserContent", R.string.dialog_css_bbuser_au);
			map.put("QuestionContent", R.string.dialog_css_questionconent_au);
		} else {
			map.put("NotUserContent", R.string.dialog_css_notuser);
			map.put("BBUserContent", R.string.dialog_css_bbuser);
			map.put("QuestionContent", R.string.dialog_css_questionconent);
		}
		return map;
	}

	public static void switch3G(String callType, boolean on, Context mcontext,
			PreferencesWrapper prefs) {
		// Turning on or off updates the mode-specific flag, the shared network_3g_enable flag in
		// both the sim preferences and the PreferencesWrapper, and switch_free_call, then opens
		// PrefsFast.
		if (on) {
			if (callType.equals("VoipAndSpeedDial")) {
				getSharedPreferences_sim().edit()
						.putBoolean("mixed_3g_enable", true).commit();
			} else if (callType.equals("Voip")) {
				getSharedPreferences_sim().edit()
						.putBoolean("wifi_3g_enable", true).commit();
			} else {
				getSharedPreferences_sim().edit()
						.putBoolean("wifi_3g_enable", true).commit();
			}
			getSharedPreferences_sim().edit()
					.putBoolean("network_3g_enable", true).commit();
			prefs.setPreferenceBooleanValue("network_3g_enable", true);
			// 免费通话
			getSharedPreferences().edit()
					.putBoolean("switch_free_call", true).commit();
			// PrefsFast is started with the same "3G" extra in both branches; the new state
			// travels through the preferences written above.
			Intent intent = new Intent(mcontext, PrefsFast.class);
			intent.putExtra("3G", "ALWAYS");
			mcontext.startActivity(intent);
		} else {
			if (callType.equals("VoipAndSpeedDial")) {
				getSharedPreferences_sim().edit()
						.putBoolean("mixed_3g_enable", false).commit();
			} else if (callType.equals("Voip")) {
				getSharedPreferences_sim().edit()
						.putBoolean("wifi_3g_enable", false).commit();
			} else {
				getSharedPreferences_sim().edit()
						.putBoolean("wifi_3g_enable", false).commit();
			}
			// 关闭开关.
			getSharedPreferences().edit()
					.putBoolean("switch_free_call", false).commit();
			getSharedPreferences_sim().edit()
					.putBoolean("network_3g_enable", false).commit();
			prefs.setPreferenceBooleanValue("network_3g_enable", false);
			Intent intent = new Intent(mcontext, PrefsFast.class);
			intent.putExtra("3G", "ALWAYS");
			mcontext.startActivity(intent);
		}
	}

	// data-->type
	public static <T> T getEntryFromJson(T t, String str) {
		// The target type is the runtime class of t, so t must be non-null and generic type
		// arguments inside it are lost.
		Type type = t.getClass();
		Gson gson = new Gson();
		T entry = gson.fromJson(str, type);
		return entry;
	}

	/**
	 * 检测当前手机网络，用来判断是否为2G network
	 * 
	 */
	public static boolean checkIsDail(Context mContext) {
		// Dialing is refused only on an active mobile network with an EDGE or GPRS subtype; no
		// network or any other type allows it.
		boolean flag = true;
		ConnectivityManager conMan = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMan.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE || info
						.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS)) {
			flag = false;
		}
		return flag;
	}

	public static boolean loginPhoneIsCa() {
		// True only when country code is 1, nation code is CA and the market name contains ca.
		if (getSharedPreferences().getString("country_code", "").equals("1")
				&& getSharedPreferences().getString("nation_code", "").equals(
						"CA")
				&& getSharedPreferences().getString("account_marketName", "")
						.contains("ca"))
			return true;
		else
			return false;
	}

	public static int checkJumpPage(Context context) {
		// Returns 1 when no version code was ever stored under vcode, and 0 in the remaining cases
		// shown.
		int jumpTo = 0;
		boolean isShowVsersion = false;
		if (getSharedPreferences().getString("account_marketName", "")
				.startsWith("sg")) {
			isShowVsersion = false;
		}
		SharedPreferences preferences = context.getSharedPreferences(
				"versioncode", Context.MODE_PRIVATE);
		int localversion = preferences.getInt("vcode", 0);
		if (localversion == 0)
			jumpTo = 1;
		else if (!Util.checkFirstLoad(context) && isShowVsersion)
			jumpTo = 2;
		return jumpTo;
	}

	public static ArrayList<CallLogBean> distinct(
			ArrayList<CallLogBean> phoneCallLogList) {
		// Removes entries whose call log id repeats from the input list in place and returns a new
		// list of the surviving entries in order.
		ArrayList<CallLogBean> strList = new ArrayList<CallLogBean>();
		for (int i = 0; i < phoneCallLogList.size(); i++) {
			for (int j = 0; j < phoneCallLogList.size(); j++) {
				// Ids are compared with ==, which is a value test only if getCallLogCallsID
				// returns a primitive.
				if (phoneCallLogList.get(i).getCallLogCallsID() == phoneCallLogList
						.get(j).getCallLogCallsID()) {
					if (i != j) {
						// Removing at j shifts later items left, so j is decremented to recheck
						// that index; ids [5,7,5] leave both lists as [5,7].
						phoneCallLogList.remove(j);
						j--;
					} else {
						strList.add(phoneCallLogList.get(i));
					}
				}
			}
		}
		return strList;
	}

	public static List<PhoneContact> distincts(
			List<PhoneContact> phoneCallLogList) {
		// Same in-place removal and returned copy as distinct, for PhoneContact items.
		ArrayList<PhoneContact> strList = new ArrayList<PhoneContact>();
		for (int i = 0; i < phoneCallLogList.size(); i++) {
			for (int j = 0; j < phoneCallLogList.size(); j++) {
				if (phoneCallLogList.get(i).getCallLogCallsID() == phoneCallLogList
						.get(j).getCallLogCallsID()) {
					if (i != j) {
						phoneCallLogList.remove(j);
						j--;
					} else {
						strList.add(phoneCallLogList.get(i));
					}
				}
			}
		}
		return strList;
	}

	/*
	 * 去掉List中重复元素
	 */
	public static <T> ArrayList<T> removeDuplicateWithOrder(ArrayList<T> list) {
		// Keeps the first occurrence of each element by equals and hashCode, then rewrites the
		// given list in place and returns that same list.
		Set<T> set = new HashSet<T>();
		List<T> newList = new ArrayList<T>();
		for (Iterator<T> iter = list.iterator(); iter.hasNext();) {
			T element = iter.next();
			if (set.add(element))
				newList.add(element);
		}
		list.clear();
		list.addAll(newList);
		return list;
	}

	/**
	 * @param db
	 * @param contact
	 * @param state
	 *            :星星的状态--判断有没有收藏
	 * @return 操作后是否已收藏
	 */
	public static boolean favoriteOpt(DBAdapter db, PhoneContactReceiver contact,
			boolean state) {
		// state true means the contact is a favorite now, so it is removed and false returned;
		// otherwise it is inserted and true returned.
		if (state) {
			db.deleteReciever(contact.getContactId());
			return false;
		} else {
			db.insertRecieverContact(contact);
			return true;
		}
	}

	public static String roundDigit(int digits, String number) {
		// Rounds half up to the given decimals, so "2.34567" with 4 gives "2.3457"; converting to
		// double means trailing zeros disappear and large values print in exponent form.
		BigDecimal bigDecimal = new BigDecimal(number);
		double f1 = bigDecimal.setScale(digits, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		return String.valueOf(f1);
	}
	/**
	 * *
	 * 把输入的时间戳按 date_language 格式转换
	 * 
	 * @param date
	 * @param date_language
	 *            例如 yyyy/M/d HH:mm:ss.SSS
	 * @return
	 */
	public static String dateMultiLanguage(Long date, String date_language) {
		// Formats the timestamp with the given pattern and the default locale and time zone.
		String dateformate = "";
		SimpleDateFormat sdf = new SimpleDateFormat(date_language,Locale.getDefault());
		dateformate = sdf.format(date);
		return dateformate;
	}
	
	public static String getTotalMemory() {
		// Reads only the first line of /proc/meminfo, takes its second field as kilobytes and
		// multiplies by 1024; a line "MemTotal: 2048 kB" gives "2097152". Any I/O error returns
		// "0".
		String str1 = "/proc/meminfo";// 系统内存信息文件
		String str2;
		String[] arrayOfString;
		long initial_memory = 0;
		try {
			FileReader localFileReader = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
			arrayOfString = str2.split("\\s+");
			initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
			localBufferedReader.close();

		} catch (IOException e) {
		}
		return String.valueOf(initial_memory);
	}

	public static String calllogTimeHandler(int duration, Context mContext) {
		int min, hour;
		String calllogtime = "";
		// Converts seconds to hours and minutes, rounding any partial minute up: 3661 gives 1
		// hour, 61 seconds left, 1 minute, 1 second over, so 2 minutes.
		hour = duration / 3600;
		min = duration - hour * 3600;
		min = min / 60;
		if ((duration - hour * 3600 - min * 60) > 0)
			min++;
		// Rounding can reach 60 minutes, which is carried into the hour: 3599 seconds becomes 59
		// minutes, then 60, then 1 hour 0 minutes.
		if (min == 60) {
			min = 0;
			hour++;
		}
		// Singular or plural unit strings are chosen separately for hours and minutes; a
		// zero-second duration returns an empty string.
		if (hour > 0) {
			if (min > 0) {
				if (hour == 1) {
					if (min == 1)
						calllogtime = hour
								+ " "
								+ mContext
										.getString(R.string.calllog_unit_hour)
								+ min
								+ " "
								+ mContext.getString(R.string.calllog_unit_min);
					else
						calllogtime = hour
								+ " "
								+ mContext
										.getString(R.string.calllog_unit_hour)
								+ min
								+ " "
								+ mContext
										.getString(R.string.calllog_unit_mins);
				} else {
					if (min == 1)
						calllogtime = hour
								+ " "
								+ mContext
										.getString(R.string.calllog_unit_hours)
								+ min
								+ " "
								+ mContext.getString(R.string.calllog_unit_min);
					else
						calllogtime = hour
								+ " "
								+ mContext
										.getString(R.string.calllog_unit_hours)
								+ min
								+ " "
								+ mContext
										.getString(R.string.calllog_unit_mins);
				}
			} else {
				if (hour == 1)
					calllogtime = hour
							+ " "
							+ mContext.getString(R.string.calllog_unit_hour);
				else
					calllogtime = hour
							+ " "
							+ mContext.getString(R.string.calllog_unit_hours);

			}
		} else {
			if (min > 0) {
				if (min == 1) {
					calllogtime = min
							+ " "
							+ mContext.getString(R.string.calllog_unit_min);
				} else
					calllogtime = min
							+ " "
							+ mContext.getString(R.string.calllog_unit_mins);
			}
		}
		return calllogtime;
	}

	public static void changeLanguageBySelected(Configuration config,
			Resources res) {
		// Does nothing when no language is stored; otherwise exactly "ch" maps to zh_CN, "cht" to
		// zh_TW, values containing "ko" to ko_KR and all others to English.
		if (!Util.getSharedPreferences_sim().getString("changelanguage",
				"").equals("")) {
			String language = Util.getSharedPreferences_sim().getString(
					"changelanguage", "");
			if (language.equals("ch")) {
				config.locale = new Locale("zh", "CN");
			} else if (language.equals("cht")) {
				config.locale = new Locale("zh", "TW");
			} else if (language.contains("ko")) {
				config.locale = new Locale("ko", "KR");
			} else {
				config.locale = new Locale("en");
			}
			DisplayMetrics dm = res.getDisplayMetrics();

			// The configuration change applies to the given Resources object only.
			res.updateConfiguration(config, dm);
		}

	}

	public static String getNetWorkName(Context mContext) {
		TelephonyManager telManager = (TelephonyManager) mContext
				.getSystemService(mContext.TELEPHONY_SERVICE);
		// A null operator name is returned as an empty string.
		String NetWorkName = telManager.getNetworkOperatorName();
		if (NetWorkName == null) {
			NetWorkName = "";
		}
		return NetWorkName;
	}

	public static void initCallCodec(Context mcontext,
			PreferencesWrapper prefsWrapper, boolean on, boolean isSipNumber) {
		// Writes codec priorities for PCMU, PCMA, G729 and iLBC in both narrow and wide band
		// according to call type and market, then restarts the SIP stack.
		String market_name = Util.getSharedPreferences().getString(
				"account_marketName", "");
		if (on) {
			// For SIP numbers only iLBC gets a nonzero priority, 60.
			if (isSipNumber) {
				prefsWrapper.setCodecPriority("PCMU/8000/1", "nb", "0");
				prefsWrapper.setCodecPriority("PCMA/8000/1", "nb", "0");
				prefsWrapper.setCodecPriority("PCMU/8000/1", "wb", "0");
				prefsWrapper.setCodecPriority("PCMA/8000/1", "wb", "0");
				prefsWrapper.setCodecPriority("G729/8000/1", "nb", "0");
				prefsWrapper.setCodecPriority("G729/8000/1", "wb", "0");
				prefsWrapper.setCodecPriority("iLBC/8000/1", "nb", "60");
				prefsWrapper.setCodecPriority("iLBC/8000/1", "wb", "60");
			} else {
				// For sg or au markets only G729 keeps priority 60 and the others are 0.
				if (market_name.contains("sg") || market_name.contains("au")) {
					prefsWrapper.setCodecPriority("PCMU/8000/1", "nb", "0");
					prefsWrapper.setCodecPriority("PCMA/8000/1", "nb", "0");
					prefsWrapper.setCodecPriority("PCMU/8000/1", "wb", "0");
					prefsWrapper.setCodecPriority("PCMA/8000/1", "wb", "0");
					prefsWrapper.setCodecPriority("G729/8000/1", "nb", "60");
					prefsWrapper.setCodecPriority("G729/8000/1", "wb", "60");
					prefsWrapper.setCodecPriority("iLBC/8000/1", "nb", "0");
					prefsWrapper.setCodecPriority("iLBC/8000/1", "wb", "0");
				} else {
					prefsWrapper.setCodecPriority("PCMU/8000/1", "nb", "50");
					prefsWrapper.setCodecPriority("PCMA/8000/1", "nb", "50");
					prefsWrapper.setCodecPriority("PCMU/8000/1", "wb", "50");
					prefsWrapper.setCodecPriority("PCMA/8000/1", "wb", "50");
					prefsWrapper.setCodecPriority("G729/8000/1", "nb", "60");
					prefsWrapper.setCodecPriority("G729/8000/1", "wb", "60");
					prefsWrapper.setCodecPriority("iLBC/8000/1", "nb", "0");
					prefsWrapper.setCodecPriority("iLBC/8000/1", "wb", "0");
					// no service restart for this market
					return;
				}
			}
			// The restart goes through MainTabActivity.service, which must already be bound when
			// this runs.
			try {

				MainTabActivity.service.askThreadedRestart();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			// Turning off restores PCMU and PCMA at 50, G729 at 60 and iLBC at 30, then asks for a
			// restart through a broadcast rather than the bound service.
			prefsWrapper.setCodecPriority("PCMU/8000/1", "nb", "50");
			prefsWrapper.setCodecPriority("PCMA/8000/1", "nb", "50");
			prefsWrapper.setCodecPriority("PCMU/8000/1", "wb", "50");
			prefsWrapper.setCodecPriority("PCMA/8000/1", "wb", "50");
			prefsWrapper.setCodecPriority("G729/8000/1", "nb", "60");
			prefsWrapper.setCodecPriority("G729/8000/1", "wb", "60");
			prefsWrapper.setCodecPriority("iLBC/8000/1", "nb", "30");
			prefsWrapper.setCodecPriority("iLBC/8000/1", "wb", "30");
			mcontext.sendBroadcast(new Intent("com.galrivio.softphone.service.ACTION_SIP_REQUEST_RESTART"));
		}
	}

	public static String CallPrioPhone(Context mcontext, String num) {
		Sipinfo sipinfo = null;
		// From the call log page the number is split before its SIP info lookup; elsewhere it is
		// looked up by memo.
		boolean isPrio = getSharedPreferences().getBoolean("call_prio", false);
		if (MyApplication.CallPage.equals("CallPage_CallLog")) {
			Phone phone = PhoneNumberCommon
					.splitAndRecognizeCityPhoneNumber(mcontext, num);
			if (phone != null) {
				sipinfo = DBUtil.querySingleBySpliteNumber(mcontext,
						phone.getPhoneNumber());
			}
		} else {
			sipinfo = DBUtil.querySingleByMemo(mcontext, num);
		}
		// The SIP number replaces num only when call_prio is set and a record was found; otherwise
		// num is returned unchanged.
		if (isPrio) {
			num = sipinfo != null ? sipinfo.getSipnumber() : num;
		}
		return num;
	}

	public static boolean loginCountryJuge(Context mContext) {
		// Compares the SIM's country with the logged-in account, sets SIMCHANGE when they disagree
		// and returns false in that case.
		boolean flag = true;
		String sim_mcc = "";
		BBData.DBOperator dOperator = BBData.DBOperator
				.getInstance(MyApplication.baseContext);
		TelephonyManager telManager = (TelephonyManager) mContext
				.getSystemService(mContext.TELEPHONY_SERVICE);
		String current_SIM_IMSI = telManager.getSubscriberId();
		String countryCode = Util.getSharedPreferences().getString(
				"country_code", "");
		String nationCode = Util.getSharedPreferences().getString(
				"nation_code", "");
		String local_number = getSharedPreferences().getString("local_number",
				"");
		// The account's own country, nation code and number are first copied into the
		// speedial_local_* keys; the SIM-specific branches below may overwrite them.
		getSharedPreferences().edit()
				.putString("speedial_local_country_code", countryCode)
				.putString("speedial_local_number", local_number)
				.putString("speedial_local_nation_code", nationCode).commit();
		int simState = telManager.getSimState();
		// An absent SIM sets SIMCHANGE and returns false.
		if (simState == TelephonyManager.SIM_STATE_ABSENT) {
			getSharedPreferences_sim().edit()
					.putBoolean(Config.SIMCHANGE, true).commit();
			flag = false;
		} else {
			// 每次进入查找现在的sim卡，然后更新sim卡
			if (current_SIM_IMSI != null && !current_SIM_IMSI.equals("")) {
				try {
					sim_mcc = current_SIM_IMSI.substring(0, 3);
				} catch (Exception e) {
				}
				String country_code = dOperator.getCountryCodeByMCC(sim_mcc);
				// An unknown mobile country code leaves flag true and returns without touching
				// SIMCHANGE.
				if(country_code==null)
					return flag;
				if (country_code.equals("1USA")) {
					// A SIM matching the stored USAIMSI is accepted, and the speedial_local_* keys
					// switch to code 1, nation US and the stored Local_PhoneNumber.
					if (isMVNOSimCard(current_SIM_IMSI) == 2) {// 美国Mercury
						getSharedPreferences_sim()
								.edit()
								.putBoolean(Config.SIMCHANGE, false)
								.commit();
						getSharedPreferences()
								.edit()
								.putString("speedial_local_country_code", "1")
								.putString("speedial_local_nation_code", "US")
								.putString(
										"speedial_local_number",
										getSharedPreferences().getString(
												"Local_PhoneNumber", ""))
								.commit();
					} else {
						// Other US SIMs must belong to an account with code 1 and nation US.
						if (!countryCode.equals("1")
								|| !nationCode.equals("US")) {
							getSharedPreferences_sim()
									.edit()
									.putBoolean(Config.SIMCHANGE, true)
									.commit();
							flag = false;
						}
					}
				} else if (country_code.equals("1CAN")) {
					if (!countryCode.equals("1") || !nationCode.equals("CA")) {
						getSharedPreferences_sim()
								.edit()
								.putBoolean(Config.SIMCHANGE, true).commit();
						flag = false;
					}
				} else {
					// Outside North America a SIM matching MVNOIMSI is accepted and the
					// speedial_local_* keys switch to code 86, nation CN and the showMessage
					// value.
					if (isMVNOSimCard(current_SIM_IMSI) == 1) {// 中国mercury
						getSharedPreferences_sim()
								.edit()
								.putBoolean(Config.SIMCHANGE, false)
								.commit();
						getSharedPreferences()
								.edit()
								.putString("speedial_local_country_code", "86")
								.putString("speedial_local_nation_code", "CN")
								.putString("speedial_local_number",
										getSharedPreferences().getString(
												"showMessage", ""))
								.commit();
					} else {
						// Other SIMs must match the account's country code exactly.
						if (!countryCode.equals(country_code)) {
							getSharedPreferences_sim()
									.edit()
									.putBoolean(Config.SIMCHANGE, true)
									.commit();
							flag = false;
						}
					}
				}
			}
		}
		return flag;
	}

	public static String getCountryCode(String nationCode) {
		// Only US, CA, SG and AU are mapped; every other nation code returns an empty string.
		String countryCode = "";
		if (nationCode.equals("US") || nationCode.equals("CA")) {
			countryCode = "1";
		} else if(nationCode.equals("SG")){
			countryCode = "65";
		} else if(nationCode.equals("AU")){
			countryCode = "61";
		}
		return countryCode;
	}
	public static void activeBlueBtn(final EditText editText, final Button btn,
			final int num) {
		// Same as activeBtn with color false: enabled and blue only while the text is longer than
		// num, and each call adds another watcher.
		btn.setClickable(false);
		if (editText.getText().toString().length() > num) {
			btn.setClickable(true);
			UIControl.setViewBackGroundRes(btn,
						"btn_blue.xml", "rate_btn_mouseout.webp",
						"rate_btn_mouseover.webp");
		} else {
			btn.setClickable(false);
				UIControl.setViewBackGroundRes(btn, "rate_btn1_mouseout.webp",
						null, null);
		}
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				if (arg0.length() > num) {
					btn.setClickable(true);
					UIControl.setViewBackGroundRes(btn, "btn_blue.xml",
								"rate_btn_mouseout.webp", "rate_btn_mouseover.webp");
				} else {
					btn.setClickable(false);
					UIControl.setViewBackGroundRes(btn, "rate_btn1_mouseout.webp",
								null, null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	public static SpannableString handlerText(Context mContext, int id) {
		String phoneString = mContext.getString(id);
		int x = 0;
		int y = 0;
		// Finds the first digit, scanning up to but not including the last character, and one past
		// the last digit, scanning down to index 1.
		for (int i = 0; i < phoneString.length() - 1; i++) {
			if (phoneString.charAt(i) >= '0' && phoneString.charAt(i) <= '9') {
				x = i;
				break;
			}
		}
		for (int i = phoneString.length() - 1; i > 0; i--) {
			if (phoneString.charAt(i) >= '0' && phoneString.charAt(i) <= '9') {
				y = i + 1;
				break;
			}
		}
		// The span covers that digit run, for example the number inside "Call 123 now"; with no
		// digits both ends stay 0 and the span is empty. The click handler does nothing.
		SpannableString sp = new SpannableString(phoneString);
		sp.setSpan(new IntentSpan(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		}), x, y, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return sp;
	}

	public static boolean isUpdateRefferal() {
		// Both versions default to the same value, so the result is false until the two stored
		// versions differ.
		String new_referral_version = getSharedPreferences_sim().getString(
				"new_referral_version", "20150101");
		String old_referral_version = getSharedPreferences_sim().getString(
				"old_referral_version", "20150101");
		return !(new_referral_version.equals(old_referral_version));
	}

	public static boolean isMask(Context mContext, int page) {
		// When the installed version code differs from MaskCode, both masks are reset to true and
		// the new code recorded, except for sg markets.
		int CurrentCode = Util.getVersionCode(mContext);
		int PreCode = Util.getSharedPreferences_sim().getInt("MaskCode", 1);
		if (CurrentCode != PreCode) {
			// For sg markets MaskCode is not updated, so this comparison repeats on every call.
			if (!Util.getSharedPreferences().getString("account_marketName",
					"").startsWith("sg"))
				Util.getSharedPreferences_sim().edit()
						.putBoolean("keypad_mask", true)
						.putBoolean("contact_mask", true)
						.putInt("MaskCode", CurrentCode).commit();
		}
		boolean keypad_mask = Util.getSharedPreferences_sim().getBoolean(
				"keypad_mask", false);
		boolean contact_mask = Util.getSharedPreferences_sim().getBoolean(
				"contact_mask", false);
		boolean mask = false;
		// page 0 reads the keypad mask, 1 the contact mask, and any other page returns false.
		switch (page) {
		case 0:
			mask = keypad_mask;
			break;

		case 1:
			mask = contact_mask;
			break;
		}
		return mask;
	}

	public static void initChinaCodec(Context mContext, String newIP, int type) {
		PreferencesWrapper prefsWrapper = new PreferencesWrapper(mContext);
		// Both stored and new IP values are ";"-separated, and only their third field is compared;
		// "a;b;c1" yields "c1". Values with fewer than three fields are compared whole.
		String oldIP = getSharedPreferences().getString("IP", "");
		if (!oldIP.equals("") && oldIP.length() > 2) {
			String[] oldIPs = oldIP.split(";");
			if (oldIPs.length > 2) {
				oldIP = oldIPs[2];
			}
		}
		if (!newIP.equals("") && newIP.length() > 2) {
			String[] newIPs = newIP.split(";");
			if (newIPs.length > 2) {
				newIP = newIPs[2];
			}
		}
		String market_name = Util.getSharedPreferences().getString(
				"account_marketName", "");
		// Nothing changes when the third field is unchanged; otherwise a value containing CN sets
		// PCMU and PCMA to 0, and others set them to 50 unless the market is au with codec_switch
		// on.
		if (!newIP.equals(oldIP)) {
			if (newIP.contains("CN")) {
				prefsWrapper.setCodecPriority("PCMU/8000/1", "nb", "0");
				prefsWrapper.setCodecPriority("PCMA/8000/1", "nb", "0");
				prefsWrapper.setCodecPriority("PCMU/8000/1", "wb", "0");
				prefsWrapper.setCodecPriority("PCMA/8000/1", "wb", "0");
			} else {
				if (!(market_name.startsWith("au") && getSharedPreferences_sim()
						.getBoolean("codec_switch", true))) {
					prefsWrapper.setCodecPriority("PCMU/8000/1", "nb", "50");
					prefsWrapper.setCodecPriority("PCMA/8000/1", "nb", "50");
					prefsWrapper.setCodecPriority("PCMU/8000/1", "wb", "50");
					prefsWrapper.setCodecPriority("PCMA/8000/1", "wb", "50");
				}
			}
			// Only type 1 with codec_switch turned off restarts the service thread.
			if (type == 1) {// type等于1时需要重启线程
				if (!getSharedPreferences_sim().getBoolean("codec_switch", true)) {
					try {
						MainTabActivity.service.askThreadedRestart();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	public static List<UnitBean> currencyChange(Context mContext,
			String fromCountry, String toCountry, String amountValues) {
		// Strips the amount to digits, "+" and ".", then parses it, so the result must form a
		// valid double.
		String s1 = OnlyLeft(amountValues);
		double amount = Double.parseDouble(s1);
		List<UnitBean> unitList = new ArrayList<>();
		String fromUnit;
		String toUnit;
		String _fromUnit ;
		String _toUnit ; 
		List<UnitList> unitLists = new ArrayList<>();
		// The enabled unit list is stored as JSON under UnitList; on first use the defaults are
		// saved so later edits persist.
		String jsonStr = getSharedPreferences().getString("UnitList", "");
		Gson gson = new Gson();
		if(TextUtils.isEmpty(jsonStr)){
			unitLists.addAll(getdefault());
			getSharedPreferences().edit().putString("UnitList", gson.toJson(unitLists)).commit();
		}else{
			unitLists = gson.fromJson(jsonStr, new TypeToken<List<UnitList>>() {}.getType());
		}
		
		for (int i = 0; i < unitLists.size(); i++) {
			double num = 1;
			// Status 1 is a direct conversion, status 2 a price per unit, and status 0 units are
			// skipped.
			if(unitLists.get(i).getStatus() == 1){
				fromUnit = getUnit(mContext, fromCountry, unitLists.get(i).getUnitName());
				toUnit = getUnit(mContext, toCountry, unitLists.get(i).getUnitName());
				double rate = getUnitRate(mContext, fromUnit, toUnit, unitLists.get(i).getUnitName(), amount);
				// For TEMP a rate above 1 gives amount*rate + 32 and below 1 gives (amount -
				// 32)*rate; 20 with rate 1.8 gives 68, and 68 with 1/1.8 gives 20.
				if (unitLists.get(i).getUnitName().equals("TEMP")) {
					if (rate > 1) {
						num = amount * rate + 32;
					} else if (rate < 1) {
						num = (amount - 32) * rate;
					} else {
						num = amount;
					}
				} else if (unitLists.get(i).getUnitName().contains("ShoeSize")) {
					num = rate;
				} else
					num = amount * rate;
				UnitBean listTempBean = new UnitBean();
				listTempBean.setFromUnit(ProcessingDisplayNum(s1));
				listTempBean.setUnitImage(unitLists.get(i).getIcon());
				listTempBean.setFromUnitName(fromUnit);
				listTempBean.setToUnit(SCMToString(String.valueOf(num),
						unitLists.get(i).getUnitName()));
				listTempBean.setToUnitName(toUnit);
				unitList.add(listTempBean);
			} else if(unitLists.get(i).getStatus() == 2){
				// The base unit is the part before "_", so "Weight_Currency" converts with Weight
				// and Currency.
				String unit = unitLists.get(i).getUnitName().substring(0, unitLists.get(i).getUnitName().indexOf("_"));
				fromUnit = getUnit(mContext, fromCountry, unit);
				toUnit = getUnit(mContext, toCountry, unit);
				_fromUnit = getUnit(mContext, fromCountry, "Currency");
				_toUnit = getUnit(mContext, toCountry, "Currency");
				double rate = getUnitRate(mContext, fromUnit, toUnit, unit, amount);
				double Currency_rate = getUnitRate(mContext, _fromUnit, _toUnit, "Currency", amount);
				// Converts the price and divides by the unit factor; 10 per source unit with
				// currency rate 2 and unit rate 0.5 gives 10*2/0.5 = 40.
				num = amount * Currency_rate / rate;
				UnitBean listTempBean = new UnitBean();
				listTempBean.setFromUnit(ProcessingDisplayNum(s1));
				listTempBean.setUnitImage(unitLists.get(i).getIcon());
				listTempBean.setFromUnitName(_fromUnit + "/" + fromUnit);
				listTempBean.setToUnit(SCMToString(String.valueOf(num),"Currency"));
				listTempBean.setToUnitName(_toUnit + "/" + toUnit);
				unitList.add(listTempBean);
			}
			
		}
		return unitList;
	}
	
	public static List<UnitList> getdefault(){
		// Builds the default unit list: Currency and Square enabled, the two price units at status
		// 2, and the rest at status 0. List order is the display order.
		List<UnitList> listunit = new ArrayList<>();
		UnitList unitList0 = new UnitList();
		unitList0.setUnitName("Currency");
		unitList0.setIcon(R.drawable.icon_currency);
		unitList0.setStatus(1);
		UnitList unitList01 = new UnitList();
		unitList01.setUnitName("Capacity_Currency");
		unitList01.setIcon(R.drawable.icon_oil);
		unitList01.setStatus(2);
		UnitList unitList02 = new UnitList();
		unitList02.setUnitName("Weight_Currency");
		unitList02.setIcon(R.drawable.icon_vegetables);
		unitList02.setStatus(2);
		UnitList unitList1 = new UnitList();
		unitList1.setUnitName("Square");
		unitList1.setIcon(R.drawable.icon_square);
		unitList1.setStatus(1);
		UnitList unitList3 = new UnitList();
		unitList3.setUnitName("Capacity");
		unitList3.setIcon(R.drawable.icon_capacity);
		unitList3.setStatus(0);
		UnitList unitList4 = new UnitList();
		unitList4.setUnitName("Weight");
		unitList4.setIcon(R.drawable.icon_weight);
		unitList4.setStatus(0);
		UnitList unitList5 = new UnitList();
		unitList5.setUnitName("Length");
		unitList5.setIcon(R.drawable.icon_length);
		unitList5.setStatus(0);
		UnitList unitList6 = new UnitList();
		unitList6.setUnitName("TEMP");
		unitList6.setIcon(R.drawable.icon_temp);
		unitList6.setStatus(0);
		UnitList unitList7 = new UnitList();
		unitList7.setUnitName("Power");
		unitList7.setIcon(R.drawable.icon_power);
		unitList7.setStatus(0);
		UnitList unitList8 = new UnitList();
		unitList8.setUnitName("WomanShoeSize");
		unitList8.setIcon(R.drawable.icon_womenshoe);
		unitList8.setStatus(0);
		UnitList unitList9 = new UnitList();
		unitList9.setUnitName("ManShoeSize");
		unitList9.setIcon(R.drawable.icon_menshoe);
		unitList9.setStatus(0);
		listunit.add(unitList0);
		listunit.add(unitList01);
		listunit.add(unitList02);
		listunit.add(unitList1);
		listunit.add(unitList3);
		listunit.add(unitList4);
		listunit.add(unitList5);
		listunit.add(unitList6);
		listunit.add(unitList7);
		listunit.add(unitList8);
		listunit.add(unitList9);
		return listunit;
	}

	public static String getUnit(Context mContext, String Country, String unitName) {
		String unit;
		// Maps each localized country name to its unit name for each category; a country absent
		// from the map yields null.
		Map<String, String> currencys = new HashMap<>();
		currencys.put(mContext.getResources().getString(R.string.cn_country), mContext.getResources().getString(R.string.cn_currency));
		currencys.put(mContext.getResources().getString(R.string.us_country),  mContext.getResources().getString(R.string.us_currency));
		currencys.put(mContext.getResources().getString(R.string.ca_country), mContext.getResources().getString(R.string.ca_currency));
		currencys.put(mContext.getResources().getString(R.string.au_country), mContext.getResources().getString(R.string.au_currency));
		currencys.put(mContext.getResources().getString(R.string.sg_country), mContext.getResources().getString(R.string.sg_currency));
		currencys.put(mContext.getResources().getString(R.string.ko_country), mContext.getResources().getString(R.string.ko_currency));
		currencys.put(mContext.getResources().getString(R.string.tw_country), mContext.getResources().getString(R.string.tw_currency));
	
		Map<String, String> temps = new HashMap<>();
		temps.put(mContext.getResources().getString(R.string.cn_country), mContext.getResources().getString(R.string.cn_temp));
		temps.put(mContext.getResources().getString(R.string.us_country),  mContext.getResources().getString(R.string.us_temp));
		temps.put(mContext.getResources().getString(R.string.ca_country), mContext.getResources().getString(R.string.ca_temp));
		temps.put(mContext.getResources().getString(R.string.au_country), mContext.getResources().getString(R.string.au_temp));
		temps.put(mContext.getResources().getString(R.string.sg_country), mContext.getResources().getString(R.string.sg_temp));
		temps.put(mContext.getResources().getString(R.string.ko_country), mContext.getResources().getString(R.string.ko_temp));
		temps.put(mContext.getResources().getString(R.string.tw_country), mContext.getResources().getString(R.string.tw_temp));
		Map<String, String> lengths = new HashMap<>();
		lengths.put(mContext.getResources().getString(R.string.cn_country), mContext.getResources().getString(R.string.cn_length));
		lengths.put(mContext.getResources().getString(R.string.us_country),  mContext.getResources().getString(R.string.us_length));
		lengths.put(mContext.getResources().getString(R.string.ca_country), mContext.getResources().getString(R.string.ca_length));
		lengths.put(mContext.getResources().getString(R.string.au_country), mContext.getResources().getString(R.string.au_length));
		lengths.put(mContext.getResources().getString(R.string.sg_country), mContext.getResources().getString(R.string.sg_length));
		lengths.put(mContext.getResources().getString(R.string.ko_country), mContext.getResources().getString(R.string.ko_length));
		lengths.put(mContext.getResources().getString(R.string.tw_country), mContext.getResources().getString(R.string.tw_length));
		Map<String, String> squares = new HashMap<>();
		squares.put(mContext.getResources().getString(R.string.cn_country), mContext.getResources().getString(R.string.cn_square));
		squares.put(mContext.getResources().getString(R.string.us_country),  mContext.getResources().getString(R.string.us_square));
		squares.put(mContext.getResources().getString(R.string.ca_country), mContext.getResources().getString(R.string.ca_square));
		squares.put(mContext.getResources().getString(R.string.au_country), mContext.getResources().getString(R.string.au_square));
		squares.put(mContext.getResources().getString(R.string.sg_country), mContext.getResources().getString(R.string.sg_square));
		squares.put(mContext.getResources().getString(R.string.ko_country), mContext.getResources().getString(R.string.ko_square));
		squares.put(mContext.getResources().getString(R.string.tw_country), mContext.getResources().getString(R.string.tw_square));
		Map<String, String> capacitys = new HashMap<>();
		capacitys.put(mContext.getResources().getString(R.string.cn_country), mContext.getResources().getString(R.string.cn_capacity));
		capacitys.put(mContext.getResources().getString(R.string.us_country),  mContext.getResources().getString(R.string.us_capacity));
		capacitys.put(mContext.getResources().getString(R.string.ca_country), mContext.getResources().getString(R.string.ca_capacity));
		capacitys.put(mContext.getResources().getString(R.string.au_country), mContext.getResources().getString(R.string.au_capacity));
		capacitys.put(mContext.getResources().getString(R.string.sg_country), mContext.getResources().getString(R.string.sg_capacity));
		capacitys.put(mContext.getResources().getString(R.string.ko_country), mContext.getResources().getString(R.string.ko_capacity));
		capacitys.put(mContext.getResources().getString(R.string.tw_country), mContext.getResources().getString(R.string.tw_capacity));
		Map<String, String> weights = new HashMap<>();
		weights.put(mContext.getResources().getString(R.string.cn_country), mContext.getResources().getString(R.string.cn_weight));
		weights.put(mContext.getResources().getString(R.string.us_country),  mContext.getResources().getString(R.string.us_weight));
		weights.put(mContext.getResources().getString(R.string.ca_country), mContext.getResources().getString(R.string.ca_weight));
		weights.put(mContext.getResources().getString(R.string.au_country), mContext.getResources().getString(R.string.au_weight));
		weights.put(mContext.getResources().getString(R.string.sg_country), mContext.getResources().getString(R.string.sg_weight));
		weights.put(mContext.getResources().getString(R.string.ko_country), mContext.getResources().getString(R.string.ko_weight));
		weights.put(mContext.getResources().getString(R.string.tw_country), mContext.getResources().getString(R.string.tw_weight));
		Map<String, String> powers = new HashMap<>();
		powers.put(mContext.getResources().getString(R.string.cn_country), mContext.getResources().getString(R.string.cn_power));
		powers.put(mContext.getResources().getString(R.string.us_country),  mContext.getResources().getString(R.string.us_power));
		powers.put(mContext.getResources().getString(R.string.ca_country), mContext.getResources().getString(R.string.ca_power));
		powers.put(mContext.getResources().getString(R.string.au_country), mContext.getResources().getString(R.string.au_power));
		powers.put(mContext.getResources().getString(R.string.sg_country), mContext.getResources().getString(R.string.sg_power));
		powers.put(mContext.getResources().getString(R.string.ko_country), mContext.getResources().getString(R.string.ko_power));
		powers.put(mContext.getResources().getString(R.string.tw_country), mContext.getResources().getString(R.string.tw_power));
		Map<String, String> shoesize = new HashMap<>();
		shoesize.put(mContext.getResources().getString(R.string.cn_country), mContext.getResources().getString(R.string.cn_shoesize));
		shoesize.put(mContext.getResources().getString(R.string.us_country),  mContext.getResources().getString(R.string.us_shoesize));
		shoesize.put(mContext.getResources().getString(R.string.ca_country), mContext.getResources().getString(R.string.ca_shoesize));
		shoesize.put(mContext.getResources().getString(R.string.au_country), mContext.getResources().getString(R.string.au_shoesize));
		shoesize.put(mContext.getResources().getString(R.string.sg_country), mContext.getResources().getString(R.string.sg_shoesize));
		shoesize.put(mContext.getResources().getString(R.string.ko_country), mContext.getResources().getString(R.string.ko_shoesize));
		shoesize.put(mContext.getResources().getString(R.string.tw_country), mContext.getResources().getString(R.string.tw_shoesize));
		
		// Both shoe categories share one map; any unknown category returns the US currency name.
		switch(unitName){
		case "Currency":
			unit = currencys.get(Country);
			break;
		case "TEMP":
			unit = temps.get(Country);
			break;
		case "Length":
			unit = lengths.get(Country);
			break;
		case "Square":
			unit = squares.get(Country);
			break;
		case "Capacity":
			unit = capacitys.get(Country);
			break;
		case "Weight":
			unit = weights.get(Country);
			break;
		case "Power":
			unit = powers.get(Country);
			break;
		case "WomanShoeSize":
		case "ManShoeSize":
			unit = shoesize.get(Country);
			break;
		default:
			unit = mContext.getResources().getString(R.string.us_currency);
			break;
		}
		return unit;
	}

	public static double getUnitRate(Context mContext, String fromUnit,
			String toUnit, String unitName, double amount) {
		double rate = 1;

		// Equal units give a factor of 1, except shoe sizes, where the amount itself is the
		// result.
		if (fromUnit.equals(toUnit)) {
			if(!unitName.contains("ShoeSize"))
			return rate;
			else return amount;
		}
		switch (unitName) {
		case "Currency":
			rate = getExchangeRate(mContext, fromUnit, toUnit);
			break;
		case "Length":
			// Length, TEMP, Capacity, Weight and Power pick one factor when converting from the
			// Chinese unit and its reverse otherwise; 10 from the Chinese length unit gives
			// 10/1.609344, about 6.2137.
			if (fromUnit
					.equals(mContext.getResources().getString(R.string.cn_length))) {
				rate = 1.0 / 1.609344;
			} else {
				rate = 1.609344;
			}
			break;
		case "TEMP":
			if (fromUnit.equals(mContext.getResources().getString(R.string.cn_temp)))
				rate = 1.8;
			else
				rate = 1.0 / 1.8;
			break;
		case "Square":
			rate = squareHandler(mContext, fromUnit, toUnit, rate);
			break;
		case "Capacity":
			if (fromUnit.equals(mContext.getResources().getString(R.string.cn_capacity)))
				rate = 0.26417205235815;
			else
				rate = 3.7854117839999772;
			break;
		case "Weight":
			if (fromUnit.equals(mContext.getResources().getString(R.string.cn_weight)))
				rate = 2.2046226218488;
			else
				rate = 0.453592369999995;
			break;

		// Shoe sizes pass the amount through HandlerShoeUnit, so the returned rate is the
		// converted size.
		case "WomanShoeSize":
		case "ManShoeSize":
			rate = HandlerShoeUnit(mContext, fromUnit, toUnit, amount,
					unitName);
			break;
		case "Power":
			if (fromUnit.equals(mContext.getResources().getString(R.string.cn_power))) {
				rate = 0.00134099997;
			} else {
				rate = 745.7121717907271;
			}
			break;
		default:
			rate = 1;
			break;
		}
		return rate;
	}

	public static double squareHandler(Context mContext, String fromUnit, String toUnit,
			double rate) {
		// Four direct pairs apply fixed factors to rate; any other pair converts through the
		// Chinese unit in two steps.
		if (fromUnit.equals(mContext.getResources().getString(R.string.cn_square))
				&& toUnit
				.equals(mContext.getResources().getString(R.string.us_square))) {
			// One Chinese square unit to the US unit multiplies by 10.76391041670972, so rate 1
			// becomes about 10.7639.
			rate = rate * 10.76391041670972;
		} else if (fromUnit.equals(mContext.getResources().getString(R.string.us_square))
				&& toUnit
				.equals(mContext.getResources().getString(R.string.cn_square))) {
			rate = 1.0 * rate / 10.76391041670972;
		} else if (fromUnit.equals(mContext.getResources().getString(R.string.cn_square))
				&& toUnit
				.equals(mContext.getResources().getString(R.string.tw_square))) {
			rate = 1.0 * rate / 3.305785123967; // china square -- Taiwan square
		} else if (fromUnit.equals(mContext.getResources().getString(R.string.tw_square))
				&& toUnit
				.equals(mContext.getResources().getString(R.string.cn_square))) {
			rate = 3.305785123967 * rate; // Taiwan square -- china square
		} else {
			// The inner call converts fromUnit to the Chinese unit and the outer call converts
			// that to toUnit; this works only when both halves are direct pairs.
			rate = squareHandler(mContext, mContext.getResources().getString(R.string.cn_square), toUnit,
					squareHandler(mContext, fromUnit, mContext.getResources().getString(R.string.cn_square), rate));
		}
		return rate;
	}

	public static double HandlerShoeUnit(Context mContext, String fromUnit, String toUnit,
			double rate, String sexSize) {
		// Equal units and a zero size return the input unchanged.
		if (fromUnit.equals(toUnit))
			return rate;
		if (rate == 0)
			return rate;
		if (fromUnit.equals(mContext.getResources().getString(R.string.cn_shoesize))
				&& (toUnit.equals(mContext.getResources().getString(R.string.ko_shoesize)) || toUnit
						.equals(mContext.getResources().getString(R.string.tw_shoesize)))) {
			// Chinese to Korean or Taiwanese uses 235 + (size - 38) * 7.5, so 40 becomes 250; the
			// reverse gives (250 - 235)/7.5 + 38 = 40.
			rate = 235d + (rate - 38d) * 7.5;
		} else if (toUnit.equals(mContext.getResources().getString(R.string.cn_shoesize))
				&& (fromUnit.equals(mContext.getResources().getString(R.string.ko_shoesize)) || fromUnit
						.equals(mContext.getResources().getString(R.string.tw_shoesize)))) {
			rate = (rate - 235d) / 7.5 + 38;
		} else if (fromUnit.equals(mContext.getResources().getString(R.string.cn_shoesize))
				&& toUnit.equals(mContext.getResources().getString(R.string.au_shoesize))) {
			// Chinese to Australian uses (size - 36) * 0.75 + 3.5, so 40 becomes 6.5.
			rate = (rate - 36) * 0.75 + 3.5;
		} else if (toUnit.equals(mContext.getResources().getString(R.string.cn_shoesize))
				&& fromUnit.equals(mContext.getResources().getString(R.string.au_shoesize))) {
			rate = (rate - 3.5) / 0.75 + 36;
		} else if (fromUnit.equals(mContext.getResources().getString(R.string.cn_shoesize))
				&& toUnit.equals(mContext.getResources().getString(R.string.us_shoesize))) {
			// Chinese to US adds 4 for men and 5 for women after scaling; 40 becomes 7 or 8.
			if (sexSize.equals("ManShoeSize"))
				rate = (rate - 36) * 0.75 + 4;
			else
				rate = (rate - 36) * 0.75 + 5;
		} else if (toUnit.equals(mContext.getResources().getString(R.string.cn_shoesize))
				&& fromUnit.equals(mContext.getResources().getString(R.string.us_shoesize))) {
			if (sexSize.equals("ManShoeSize"))
				rate = (rate - 4) / 0.75 + 36;
			else
				rate = (rate - 5) / 0.75 + 36;
		} else {
			// Any other pair goes through the Chinese size first, for example Korean 250 becomes
			// Chinese 40 and then Australian 6.5.
			rate = HandlerShoeUnit(
					mContext,
					mContext.getResources().getString(R.string.cn_shoesize),
					toUnit,
					HandlerShoeUnit(mContext, fromUnit,
							mContext.getResources().getString(R.string.cn_shoesize), rate, sexSize),
					sexSize);
		}
		return rate;
	}

	public static double getExchangeRate(Context mContext, String fromCurrency,
			String toCurrency) {
		// Converts both localized currency names to three-letter codes before reading the stored
		// rate table.
		String fromcurrency = getEnglishCurrency(mContext, fromCurrency);
		String tocurrency = getEnglishCurrency(mContext, toCurrency);
		ExchangeRate mExchangeRate = new ExchangeRate();
		Map<String, Double> map = new HashMap<>();
		String fromCountry = "";

		double rate = 1;
		String data = getSharedPreferences().getString("ExchangeRate", "");
		if (!TextUtils.isEmpty(data)) {
			// Removes escaping so JSON stored inside strings can be parsed as nested objects.
			data = data.replace("\\", "").replace("\"{", "{").replace("}\"","}");
			try {
				JSONObject object = new JSONObject(data);
				JSONArray arr = object.getJSONArray("Data");
				// Each non-null Result adds toCurrency to its rate from one base; the last
				// fromCurrency read becomes the base.
				for (int i = 0; i < arr.length(); i++) {
					JSONObject temp = (JSONObject) arr.get(i);
					if (temp.get("Result") != JSONObject.NULL) {
						JSONObject retData = temp.getJSONObject("Result").getJSONObject("retData");
						fromCountry = retData.getString("fromCurrency");
						map.put(retData.getString("toCurrency"),retData.getDouble("currency"));	
					}

				}
				mExchangeRate.setFromCurrency(fromCountry);
				mExchangeRate.setToCurrency(map);
				// From the base, the target rate is read directly; otherwise the rate goes through
				// the base, so CAD to CNY with base rates CAD 1.4 and CNY 7 gives 1/1.4*7 = 5.
				if (fromcurrency.equals(mExchangeRate.getFromCurrency())) {
					for (Map.Entry<String, Double> currency : mExchangeRate.getToCurrency().entrySet()) {
						if (currency.getKey().equals(tocurrency))
							rate = currency.getValue();
					}
				} else {
					for (Map.Entry<String, Double> currency : mExchangeRate.getToCurrency().entrySet()) {
						if (currency.getKey().equals(fromcurrency))
							rate = rate / currency.getValue();
						if (currency.getKey().equals(tocurrency))
							rate = rate * currency.getValue();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return rate;
	}

	public static String parseCurrentTime(Context mContext, String time,
			String UTC) {
		new Date();
		String ptime;
		SimpleDateFormat messageformat = new SimpleDateFormat("MM/dd/yyyy");
		messageformat.setTimeZone(java.util.TimeZone.getDefault());
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		// The GMT formatter is used only for UTC "0" input; the others use the default time zone.
		format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
		SimpleDateFormat detailformat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		detailformat.setTimeZone(java.util.TimeZone.getDefault());
		try {
			Date date = null;
			boolean date_flag = false;
			// With UTC "0", time is a GMT string that is returned as epoch milliseconds; an
			// unparseable string gives the current time.
			if (UTC.equals("0")) {
				try {
					date = format.parse(time.toString().trim());
				} catch (ParseException e) {
					date = new Date();
				}

				return String.valueOf(date.getTime());
			} else if (UTC.equals("1")) {
				date_flag = true;
				date = new Date(Long.valueOf(time));
			} else {
				// 响应返回为系统时间
				date = new Date(Long.valueOf(time));
			}
			String pullTime = "";
			int flags = DateUtils.FORMAT_24HOUR
					| DateUtils.FORMAT_SHOW_TIME;
			pullTime = DateUtils.formatDateTime(mContext, date.getTime(), flags);

			// Other values treat time as epoch milliseconds: today shows only the time, within one
			// day shows yesterday, and two to six days show the weekday.
			if (DateUtils.isToday(Long.valueOf(time))) {
				return pullTime;
			} else if (getDate(Long.valueOf(time)) <= 1) {
				// With UTC "1", date_flag adds the time to the label; other values show only the
				// label.
				return !date_flag ? mContext.getString(R.string.yesterday)
						: mContext.getString(R.string.yesterday) + " "
								+ pullTime;
			} else if (getDate(Long.valueOf(time)) > 1
					&& getDate(Long.valueOf(time)) < 7) {
				Calendar c = Calendar.getInstance();
				try {
					ptime = longToString(Long.valueOf(time), "MM/dd/yyyy");
					c.setTime(messageformat.parse(ptime));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Calendar numbers weekdays from 1 for Sunday to 7 for Saturday.
				if (c.get(Calendar.DAY_OF_WEEK) == 1) {
					return !date_flag ? mContext.getString(R.string.sunday)
							: mContext.getString(R.string.sunday) + " "
									+ pullTime;
				} else if (c.get(Calendar.DAY_OF_WEEK) == 2) {
					return !date_flag ? mContext.getString(R.string.monday)
							: mContext.getString(R.string.monday) + " "
									+ pullTime;
				} else if (c.get(Calendar.DAY_OF_WEEK) == 3) {
					return !date_flag ? mContext.getString(R.string.tuesday)
							: mContext.getString(R.string.tuesday) + " "
									+ pullTime;
				} else if (c.get(Calendar.DAY_OF_WEEK) == 4) {
					return !date_flag ? mContext.getString(R.string.wednesday)
							: mContext.getString(R.string.wednesday) + " "
									+ pullTime;
				} else if (c.get(Calendar.DAY_OF_WEEK) == 5) {
					return !date_flag ? mContext.getString(R.string.thursday)
							: mContext.getString(R.string.thursday) + " "
									+ pullTime;
				} else if (c.get(Calendar.DAY_OF_WEEK) == 6) {
					return !date_flag ? mContext.getString(R.string.friday)
							: mContext.getString(R.string.friday) + " "
									+ pullTime;
				} else if (c.get(Calendar.DAY_OF_WEEK) == 7) {
					return !date_flag ? mContext.getString(R.string.saturday)
							: mContext.getString(R.string.saturday) + " "
									+ pullTime;
				}

			} else {
				try {
					// Older dates use MM/dd/yyyy, with HH:mm added when date_flag is set.
					return !date_flag ? messageformat.format(date) : detailformat.format(date);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 时间格式为yyyy/MM/dd HH:mm:ss
	 * 
	 * @param date
	 */
	public static double getDate(long date) {
		double days = 0;
		// Returns the absolute distance from now in days as a fraction; both times are reformatted
		// to whole seconds first.
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
				Locale.getDefault());
		try {
			Date d1 = df.parse(longToString(System.currentTimeMillis(),
					"yyyy/MM/dd HH:mm:ss"));
			Date d2 = df.parse(longToString(date, "yyyy/MM/dd HH:mm:ss"));
			// 36 hours gives 1.5.
			days = (Math.abs(d1.getTime() - d2.getTime()) / (1000 * 3600 * 24d));
			if (days < 1) {
				// Under one day but on a different weekday counts as 1, so 23:00 yesterday seen at
				// 00:30 gives 1 rather than about 0.06.
				if (d1.getDay() != d2.getDay()) {
					return 1;
				}
			}
		} catch (Exception e) {

		}
		return days;
	}
	
	public static String getContactPhone(Cursor cursor, Context mContext) {
		// The cursor must already be positioned on a contact row; contacts without a phone number
		// return an empty string.
		int phoneColumn = cursor
				.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
		int phoneNum = cursor.getInt(phoneColumn);
		String result = "";
		if (phoneNum > 0) {
			// 获得联系人的ID号
			int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			String contactId = cursor.getString(idColumn);
			// 获得联系人电话的cursor
			Cursor phone = mContext.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
					null, null);
			if (phone.moveToFirst()) {
				// Every row overwrites result, so the last phone number returned by the query is
				// kept.
				for (; !phone.isAfterLast(); phone.moveToNext()) {
					int index = phone
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					String phoneNumber = phone.getString(index);
					result = phoneNumber;
				}
			}
			if (!phone.isClosed()) {
				phone.close();
			}
		}
		return result;
	}

	public static String giveSmsId(){
		// A random UUID without dashes, giving 32 hexadecimal characters.
		return UUID.randomUUID().toString().replace("-", "");
	}
	
	@SuppressWarnings("deprecation")
	public static void setClipboardManager(String content, Context mContext){
		// Above API 11 the content package clipboard is used; otherwise the older text package
		// one.
		if (Build.VERSION.SDK_INT > 11) {
			ClipboardManager clipboardManager = (ClipboardManager) mContext
					.getSystemService(mContext.CLIPBOARD_SERVICE);
			clipboardManager.setPrimaryClip(ClipData.newPlainText(null, content));
		} else {
			android.text.ClipboardManager c = (android.text.ClipboardManager) mContext
					.getSystemService(mContext.CLIPBOARD_SERVICE);
			c.setText(content);
		}
	}
	/**
	 *  process and convert the DBBeanSMSInfo number
	 * @param mcontext
	 * @param number
	 */
	public static DBBeanConversation checkNumber(Context mcontext, String number){
		// When the number cannot be split, country code 86 and the cleaned number are used.
		Phone phone = PhoneNumberCommon.phoneNumberSplit(mcontext, deleteAllSpecialCha(number));
		if(phone == null){
			phone = new Phone();
			phone.setCountryCode("86");
			phone.setPhoneNumber(deleteAllSpecialCha(number));
		}
		Contact contact = DBAdapter.checkContactsName(phone.getCountryCode(), phone.getPhoneNumber());
		DBBeanConversation dbBeanConversation = new DBBeanConversation();
		// When a contact matches, its id is parsed as an int and its name copied into the
		// conversation; otherwise both stay unset.
		if(contact!=null){
			dbBeanConversation.setId(Integer.parseInt(contact.getContactId()));
			dbBeanConversation.setName(contact.getName());
		}
		DBBeanSMSInfo info = new DBBeanSMSInfo();
		info.setCountryCode(phone.getCountryCode());
		info.setPhoneNumber(phone.getPhoneNumber());
		dbBeanConversation.setInfo(info);
		return dbBeanConversation;
	}
	
	/**
	 * clear the notification
	 */
	public static void clearNotification(Context mContext) {
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(mContext.NOTIFICATION_SERVICE);
		// Cancels every notification this app has posted, not only voicemail ones.
		notificationManager.cancelAll();
	}
	/**
	 * return the alter message position
	 */
	public static int MessageIsShow(){
		// Returns 3 when showMessage holds a value and 0 otherwise.
		return !Util.getSharedPreferences().getString("showMessage", "").equals("") ? 3 : 0;
	}
	
	public static String getCountryName(Context mcontext,int flag){
		String marketName = getSharedPreferences().getString("account_marketName", "");
		// flag 1 picks the country from the market prefix: ca, us, sg and au, with cn as fallback;
		// other flags give kr for markets containing kr, else cn.
		return flag == 1?((marketName.startsWith("ca")) ? mcontext.getResources().getString(R.string.ca_country) :
			(marketName.startsWith("us") ? mcontext.getResources().getString(R.string.us_country):
				(marketName.startsWith("sg") ? mcontext.getResources().getString(R.string.sg_country):
					(marketName.startsWith("au") ? mcontext.getResources().getString(R.string.au_country):
						mcontext.getResources().getString(R.string.cn_country))))):
							((marketName.contains("kr") ?  mcontext.getResources().getString(R.string.ko_country):mcontext.getResources().getString(R.string.cn_country)));
	}
	
	public static String SCMToString(String stringValue, String unitName) {
		String s;
		// Currency values print "-" while no exchange data is stored, since no real rate exists
		// yet.
		String data = Util.getSharedPreferences().getString("ExchangeRate", "");
		if (unitName.contains("Currency") && TextUtils.isEmpty(data)) {
			s = "-";
		} else {
			NumberFormat nf = NumberFormat.getInstance();
			nf.setGroupingUsed(false);
			nf.setMaximumFractionDigits(12);
			// Rounds to four decimals first; short results other than Currency are reformatted
			// without grouping or exponent, so 12345678 shown as "1.2345678E7" becomes "12345678".
			s = Util.roundDigit(4, stringValue);
			// Results of 13 or more characters use a five-digit mantissa exponent form, so
			// 123456789012.5 becomes "1.23457E11".
			if (s.length() < 13) {
				if(!unitName.equals("Currency")){
					s = nf.format(Double.parseDouble(s)).toString();
				}
			} else {
				DecimalFormat decimalFormat = new DecimalFormat("0.00000E0");
				s = decimalFormat.format(Double.parseDouble(s)).toString();
			}
		}
		return s;
	}
	
	public static String getUnitName(Context mContext,String unit){
		// Maps a unit key from the unit list to its display string; unknown keys give an empty
		// string.
		switch(unit){
		case "Currency":
			unit = mContext.getString(R.string.unit_currency);
			break;
		case "TEMP":
			unit = mContext.getString(R.string.unit_temp);
			break;
		case "Length":
			unit = mContext.getString(R.string.unit_length);
			break;
		case "Square":
			unit = mContext.getString(R.string.unit_square);
			break;
		case "Capacity":
			unit = mContext.getString(R.string.unit_capacity);
			break;
		case "Weight":
			unit = mContext.getString(R.string.unit_weight);
			break;
		case "Power":
			unit = mContext.getString(R.string.unit_power);
			break;
		case "ManShoeSize":
			unit = mContext.getString(R.string.unit_manshoes);
			break;
		case "WomanShoeSize":
			unit = mContext.getString(R.string.unit_womanshoes);
			break;
		case "Capacity_Currency":
			unit = mContext.getString(R.string.unit_oil);
			break;
		case "Weight_Currency":
			unit = mContext.getString(R.string.unit_vegetables);
			break;
		default:
			unit = "";
			break;
		}
		return unit;
	}
	
	public static String ProcessingDisplayNum(String values){
		// Drops one trailing dot, so "12." becomes "12"; an empty string throws.
		if(values.substring(values.length()-1).equals(".")){
			values = values.substring(0, values.length()-1);
		}
		return values;
	}
	
	public static String KillZero(String value){
		boolean flag = false;
		// Cleans input while keeping a trailing dot: "007.50" becomes "7.50", "00.5" becomes
		// "0.5", "000" becomes "0" and "5." stays "5.".
		value = OnlyLeft(value);
		String values = value.substring(value.length()-1,value.length());
		if(values.equals(".")){
			flag = true;
			value = value.substring(0, value.length() - 1);
		} 
		// Values below 1 keep a single leading zero; others lose all leading zeros.
		if (value.contains(".") && Double.parseDouble(value) < 1)
			value = value.replaceAll("^(0+)", "0");
		else
			value = value.replaceAll("^(0+)", "");
		if(value.equals("")){
			value = "0";
		}
		if(flag) value = value + ".";
		return value;
	}
	
	/**
	 * 单位名称转换为英文货币代码
	 * @param mContext 上下文
	 * @param UnitName 单位
	 * @return
	 */
	public static String getEnglishCurrency(Context mContext,String UnitName) {
		// Any name other than the seven localized currency names maps to USD.
		return UnitName.equals(mContext.getResources().getString(
				R.string.cn_currency)) ? "CNY" : (UnitName
				.equals(mContext.getResources().getString(R.string.us_currency)) ? "USD"
				: UnitName.equals(mContext.getResources().getString(
						R.string.ca_currency)) ? "CAD"
						: UnitName
								.equals(mContext.getResources().getString(
										R.string.au_currency)) ? "AUD"
								: (UnitName
										.equals(mContext.getResources()
												.getString(R.string.sg_currency)) ? "SGD"
										: UnitName
												.equals(mContext.getResources()
														.getString(
																R.string.ko_currency)) ? "KRW"
												: UnitName
														.equals(mContext.getResources()
																.getString(
																		R.string.tw_currency)) ? "TWD"
														: "USD"));
	}
	
	public static String OnlyLeft(String number) {
		// Keeps digits, "+" and ".", so "$1,234.5" becomes "1234.5".
		String regEx = "[^+0-9.]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(number);
		return m.replaceAll("");
	}
	
	// ----------------------------------------------------------------------//
	public static String getAgent_Content(Context ctx) {
		String re = "";
		ConnectivityManager conMan = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi connected gives "_wi_v" plus the version name; another active network gives
		// "_da_v"; no network gives an empty string.
		State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		if (wifi == State.CONNECTED) {
			re = "_wi_v" + Util.getVersionName();
		} else {
			NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
			if (networkInfo != null) {
				re = "_da_v" + Util.getVersionName();
			}
		}
		return re;
	}
	// ----------------------------------------------------------------------//

	/**
	 * 判断是否是MVNO的Sim卡
	 * @param current_SIM_IMSI 当前sim卡IMSI串码
	 * @return 0：非MVNO的Sim卡；1：中国MVNO的sim卡；2：美国MVNO的sim卡
	 */
	public static int isMVNOSimCard(String current_SIM_IMSI){
		// Returns 1 for the stored MVNOIMSI, 2 for the stored USAIMSI and 0 for anything else,
		// including an empty id.
		String MVNO_IMSI = getSharedPreferences().getString("MVNOIMSI", "");
		String USA_IMSI = getSharedPreferences().getString("USAIMSI", "");
		if(!TextUtils.isEmpty(current_SIM_IMSI)){
			if(current_SIM_IMSI.equals(MVNO_IMSI)){
				return 1;
			}else if(current_SIM_IMSI.equals(USA_IMSI)){
				return 2;
			}
			return 0;
		}
		return 0;
	}
	
	public static String getSubscriberId(int subId, TelephonyManager mTelephonyManager){
		String serialNumber = null;
		Method method2;
		try {
			// Looks up the getSubscriberId overload that takes an int through reflection; any
			// failure leaves null.
			method2 = TelephonyManager.class.getDeclaredMethod("getSubscriberId",new Class[] { int.class });
			serialNumber = (String) method2.invoke(mTelephonyManager, subId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serialNumber;
	}
	
	public static boolean isDualSIM(Context mContext) {
		// Below API 22 there is no subscription count, so the answer is false.
		if (Build.VERSION.SDK_INT >= 22) {
			SubscriptionManager subscriptionManager = (SubscriptionManager) mContext
					.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
			int count = subscriptionManager.getActiveSubscriptionInfoCount();
			if (count > 1) {
				return true;
			} else {
				return false;
			}
		} else
			return false;
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
	public static void getDualSIMInfo(Context mContext) {
		TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		SubscriptionManager subscriptionManager = (SubscriptionManager) mContext
				.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
		String current_SIM_IMSI = "";
		List<SubscriptionInfo> infos = new ArrayList<SubscriptionInfo>();
		// The list is filled only on API 22 and up; each subscriber id is looked up and logged.
		if (Build.VERSION.SDK_INT >= 22) {
			infos = subscriptionManager.getActiveSubscriptionInfoList();
		}

		if (telManager != null && infos != null) {
			for(int i=0;i<infos.size();i++){
				current_SIM_IMSI = getSubscriberId(infos.get(i).getSubscriptionId(), telManager);
				Log.e(",,,,,,", current_SIM_IMSI);				
			}
		}

	}
	
	public static int calculateLength(String etstring) {
		// Counts GBK bytes: ASCII letters take one byte and Chinese characters two, so "ab中" gives
		// 4.
		int count = etstring.getBytes(Charset.forName("GBK")).length;
		return count;
	}

	public static int getSortPosition(List<DBBeanSMSInfo> dbBeanSMSInfos, DBBeanSMSInfo dbBeanSMSInfo) {
		// Finds where a message fits in a list sorted by ascending time, scanning from the end:
		// times [10,20,30] give 3 for 35, 2 for 25 and 0 for 5.
		int length = dbBeanSMSInfos.size();
		for (int i = length - 1; i >= 0; i--) {
			if(Long.parseLong(dbBeanSMSInfo.getTime()) >= Long.parseLong(dbBeanSMSInfos.get(i).getTime())){
				return i+1;
			}else if(i == 0){
				return 0;
			}else{
				// When the new time is greater than the previous entry, it goes between that entry
				// and the one at i.
				if(Long.parseLong(dbBeanSMSInfo.getTime()) > Long.parseLong(dbBeanSMSInfos.get(i-1).getTime())){
					return i;
				}
			}
		}
		return 0;
	}
	/**
	 * 获取会话中最顶端未读会话
	 * @param smsInfos
	 * @return
	 */
	public static int getTopBubblePosition(List<DBBeanSMSInfo> smsInfos) {
		int length = smsInfos.size();
		// Scans from the end, so the last message not marked as top read wins; -1 means none.
		for (int i = length - 1; i >= 0; i--) {
			if(!smsInfos.get(i).isTopRead()){
				return i;
			}
		}
		return -1;
	}

	/**
	 * 下载语音短信
	 * @param target
	 * @param description
	 * @param progressCallback 下载回调
	 */
	public static void downloadFile(String target, String description, Callback.ProgressCallback progressCallback){
		// Creates the voicemail folder if needed, then downloads target to that folder plus
		// description with a 5 second connect timeout; progressCallback receives the result.
		File file = new File(Config.VoiceMailPath);
		domkdir(file);
		String targetFile = Config.VoiceMailPath + description;
		RequestParams params = new RequestParams(target);    
        params.setSaveFilePath(targetFile);   
        params.setConnectTimeout(5*1000);
        x.http().get(params,progressCallback );   
	}
	
	/**
	 * 删除语音短信
	 * @param description
	 */
	public static boolean deleteFile(String description, boolean isOriginalData){
		String targetFile;
		// Original data uses description as the file name; otherwise the hashed name from
		// getFileName is used.
		if(isOriginalData){
			targetFile = Config.VoiceMailPath + description;
		}else{
			targetFile = Config.VoiceMailPath + getFileName(description);
		}
		File file = new File(targetFile);
		// True only when a regular file existed and was deleted.
		return file.exists() && file.isFile() && file.delete();
	}
	
	public static void domkdir(File file){
		if(!file.exists()){
			file.mkdirs();
		}
	}
	
	public static boolean checkNeedDownload(String targetFile){
		File file = new File(Config.VoiceMailPath + targetFile);
		// A download is needed when the path is missing or is not a regular file.
		return !file.exists() || !file.isFile();
	}
	
	public static String getPlayTime(int maxTime){
		Date dates = new Date(maxTime);
		// Formats milliseconds as minutes and seconds; the minute field wraps every hour.
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
		return sdf.format(dates);
	}
	
	public static String getFileName(String description) {
		// The file name is the description's hashCode plus a fixed extension, so equal
		// descriptions always map to the same file.
		String name = String.valueOf(description.hashCode());
		return name + ".galrivio";
	}

	public static String getVoiceMailTime(DBBeanConversation SMS) {
		// The message time is stored as epoch milliseconds and shown in the default time zone.
		Date date = new Date(Long.valueOf(SMS.getInfo().getTime()));
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		format.setTimeZone(java.util.TimeZone.getDefault());
		return format.format(date);
	}

	public static int getRawSize(int complexUnitDip, int dp, Context context) {
		Resources res = context.getResources();
		// Converts a size in the given TypedValue unit to pixels with the display metrics,
		// truncating the fraction.
		return (int) TypedValue.applyDimension(complexUnitDip, dp, res.getDisplayMetrics());
	}

	public static SpannableString getSpannableString(Context context, ClickableSpan csp, DBBeanSMSInfo SMS) {
		String clickText = MessageHandler.defaultMessage(context, SMS);
		SpannableString sp = new SpannableString(clickText);
		// The whole text is black; the clickable span covers the help word only when a service
		// center message has content "help".
		sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_blackcolor)), 0, clickText.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		int startIndex = 0;
		int endIndex = 0;
		if (MessageHandler.isMessageServiceCenter(SMS) && SMS.getContent().equals("help")) {
			// Simplified and traditional Chinese words are searched first, then the English word;
			// without a match the span ends at 0.
			if (clickText.contains("帮助")) {
				startIndex = clickText.indexOf("帮");
				endIndex = clickText.indexOf("助") + 1;
			} else if (clickText.contains("幫助")) {
				startIndex = clickText.indexOf("幫");
				endIndex = clickText.indexOf("助") + 1;
			} else {
				startIndex = clickText.indexOf("Help");
				endIndex = clickText.indexOf("Help") + 4;
			}
		}
		sp.setSpan(csp, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return sp;
	}
	/**
	 * 获取所更改的信息位置
	 * @param conversations 信息链表
	 * @param dbBeanSMSInfo 所更改的信息
	 * @return
	 */
	public static int getChangePosition(List<DBBeanConversation> conversations, DBBeanSMSInfo dbBeanSMSInfo) {
		// Matches by SMS id and returns the first index, or -1.
		for (int i = 0; i < conversations.size(); i++) {
			if (conversations.get(i).getInfo().getSmsId().equals(dbBeanSMSInfo.getSmsId())) {
				return i;
			}
		} 
		return -1;
	}
	
	public static void RecursionDeleteFile(String fileDir) {
		File file = new File(fileDir);
		// Deletes only plain files directly inside the folder; subfolders are kept.
		if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			for (File f : childFile) {
				if (f.isFile()) {
					f.delete();
				}
			}
		}
	}
	
	/**
	 * 判断语音信息是否已下载或未过期
	 * @param SMSInfo
	 * @param OutDate
	 * @return
	 */
	public static  boolean checkVoiceMailOutdated(DBBeanSMSInfo SMSInfo, int OutDate){
		// True when the voicemail file exists, or when its message is younger than OutDate days.
		return !Util.checkNeedDownload(Util.getFileName(SMSInfo.getSmsId())) ||
				!(getDate(Long.valueOf(SMSInfo.getTime())) >= OutDate);
	}
	
	public static String getPlayerUrl(String playUrl){
		// Appends the stored account id, token and secret as query parameters; playUrl must
		// already contain a query string for "&" to fit.
		return playUrl +="&loginName=" +
				Util.getSharedPreferences().getString("accountid", "") +
				"&AccessToken=" +
				Util.getSharedPreferences().getString("token", "") +
				"&AccessSecret=" +
				Util.getSharedPreferences().getString("accesssecret", "") +
				"&LoginType=customer";
	}
	
	public static String getVoiceMailId(String fromNumber){
		// Takes the text after "msgId=", which must be present in fromNumber.
		return fromNumber.substring(fromNumber.indexOf("msgId=")+6, fromNumber.length());
	}
	
	public static void unregisterReceiver(Context mContext, BroadcastReceiver receiver){
		// A null receiver is ignored, and errors from unregistering, such as a receiver that was
		// not registered, are only printed.
		if(receiver != null)
			try {
				mContext.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
}
