/*
 * Account holds the signed-in user's profile and SIP credentials. It fills them from server JSON
 * responses or from shared preferences, and writes them back to preferences and to a SipProfile
 * stored through DBAdapter. setAccout parses the login response and ends by calling saveAccount.
 * setSipAccount and setSipAccountByValidation parse SIP responses, pick the first non-empty
 * host:port entry and persist the values. When the credentials changed, they rebuild the stored
 * SIP account with deleteSipAccount, buildSipAccount and then an insert or update. buildSipAccount
 * reads the "accountType" and phone preferences that saveAccount writes, so login parsing has to
 * run before an account is built.
 */
package com.galrivio.softphone.entity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrivio.softphone.api.SipProfile;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.DID_SpeedDialDBTool;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.service.SipService;
import com.galrivio.softphone.skin.AdsInfo;
import com.galrivio.softphone.skin.DownLoadFile;
import com.galrivio.softphone.ui.MyApplication;
import com.galrivio.softphone.util.SipServerControl;
import com.galrivio.softphone.util.Util;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Account {
	public String account_useName;// 账户名称
	public String account_currencySymbol;// 货币符号
	public String account_email;// 电子邮件
	public String account_loginName;// 登录名
	public String account_signupDate;// 注册日期
	public String account_DID;// DID号码
	public String account_countryCode;// 国家代码
	public String account_comboName;// combo的名称
	public String account_market;
	public int account_comboId;// comboId
	public String local_number; // 登录时需要的手机号码
	public String login_pwd;// 登录密码
	public String countryCode;// 手机号码的基础信息；
	public String nationCode;// 手机号码的基础信息
	public MyApplication.AccountType accountType;// 账户等级
	/**
	 * Assigned only when the account type is BB; for other types it keeps whatever value it had
	 * before.
	 */
	private String BBNumber;// bb账号下的BB号码
	/**
	 * Comma-separated country prefixes taken from the DID modules in VDIDMODULELIST; setAccout
	 * rebuilds it on each call.
	 */
	public StringBuffer bindable_country;// 可绑定的DID号码所属的国家。
	public String sip_host;// sip服务器
	/**
	 * Semicolon-separated list of host:port entries; the first non-empty entry becomes sip_host
	 * and sip_port.
	 */
	public String sip_hostList;
	public String sip_port;// sip端口号
	public String sip_username;// sip名称
	public String sip_password;// sip密码
	public String sip_AccountId;// sip账号id
	public String sip_mbAccountId;// sip账号
	public int sip_userLevel;// 用户等级
	public String inv_CountryCode;// 邀请人手机号码所属国家代码
	public String inv_Phone;// 邀请人手机号码信息。
	public boolean isopenvoicemail = false;// 语音信箱是否开启
	public String ChinaCityNumber;// 中国城市码
	public String ChinaNumber;// 中国号码
	public String MVNOIMSI;
	public String USAIMSI;
	private int newVoiceMailCount = 0;
	private String voiceMailNumber = "";
	/**
	 * Holds the server's SMSLENGTH minus 10, so a server value of 160 is stored as 150; it stays
	 * 130 when the key is absent.
	 */
	private int SMSLength = 130;// 可发短信长度
	public String Local_PhoneNumber = "";//手机号码(国内用户)
	public String Local_Phone_CountryCode = "";//国家代码(国内用户)
	public String Local_Phone_NationCode = "";//国内代码(国内用户)
	private int isDealer;
	public String balance;//余额
	public String freeminute;//免费分钟
	public String usemiute;//已经使用分钟
	public String billingcycle;//结算日
	public String userFunction;//用户功能
	public boolean isShowTools=false;//是否显示交换单位转换工具
	public String AppReferralImgVersion;
	public String DEFAULTACCESSNUMBER;
	private int isBlock;// 是否被黑名单用户
	private String IP;// IP
	private String disablefunction;//每个渠道禁用功能的集合
	/**
	 * Receives the CODE value of the VERIFYUSERGUID object during SIP parsing.
	 */
	private int code;
	/**
	 * 账户信息初始化
	 */
	public void setAccout(String resulte, String number, String pass,
			String countrycode, String nationcode, Intent intent, Context context) {
		// The whole response is upper-cased before parsing, so every key below is looked up in
		// capitals and string values come back in capitals too.
		String builder = resulte.toUpperCase(Locale.getDefault());
		// An empty number keeps the stored login credentials; a non-empty one replaces all four
		// values together.
		if (!number.equals("")) {
			this.local_number = number;
			this.login_pwd = pass;
			this.nationCode = nationcode;
			this.countryCode = countrycode;
		}
		// Reset on each call so entries from an earlier login do not pile up.
		bindable_country = new StringBuffer();

		try {
			JSONObject jsonObject = new JSONObject(builder);
			JSONObject allData = jsonObject.getJSONObject("DATA");
			// getBoolean, getString and getInt throw on a missing key, which jumps to the catch
			// block and skips everything after it, including saveAccount.
			isopenvoicemail = allData.getBoolean("ISOPENVOICEMAIL");
			isShowTools=allData.getBoolean("ISSHOWTOOLS");
			if (allData.has("NEWVOICEMAILCOUNT"))
				newVoiceMailCount = allData.getInt("NEWVOICEMAILCOUNT");
			if (allData.has("VOICEMAILNUMBER"))
				voiceMailNumber = allData.getString("VOICEMAILNUMBER");
			if (allData.has("SMSLENGTH"))
				SMSLength = allData.getInt("SMSLENGTH")-10;
			account_currencySymbol = allData.getString("CURRENCYSYMBOL");
			// Display name is first and last name joined by one space, for example "ANN" and "LEE"
			// give "ANN LEE".
			account_useName = allData.getString("FIRSTNAME") + " " + allData.getString("LASTNAME");
			account_email = allData.getString("EMAIL");
			account_loginName = allData.getString("LOGINNAME");
			ChinaCityNumber = allData.getString("CHINACITYNUMBER");
			// The market name is lowercased again after the upper-casing, and that lowercase value
			// is the lookup key for the disabled-function set.
			account_market=allData.getString("MARKETNAME").toLowerCase(Locale.getDefault());
			disablefunction=DBAdapter.getInstance(context).getDisableFunction(account_market);
			JSONObject currentuser = allData.getJSONObject("CURRENTUSER");
			// These optional keys fall back to empty strings, so an older value never survives a
			// response that omits them.
			if (currentuser.has("CHINANUMBER")) {
				ChinaNumber = currentuser.getString("CHINANUMBER");
			} else {
				ChinaNumber = "";
			}
			if (currentuser.has("CHINANUMBERIMSI")) {
				MVNOIMSI = currentuser.getString("CHINANUMBERIMSI");
			} else {
				MVNOIMSI = "";
			}
			if (currentuser.has("LOCALNUMBERIMSI")) {
				USAIMSI = currentuser.getString("LOCALNUMBERIMSI");
			} else {
				USAIMSI="";
			}
			// Without LOCALPHONE the three Local_Phone fields keep their previous values.
			if (currentuser.has("LOCALPHONE")) {
				JSONObject localJson = currentuser.getJSONObject("LOCALPHONE");
				Local_Phone_CountryCode = localJson.getString("COUNTRYCODE");
				Local_Phone_NationCode = localJson.getString("NATIONCODE");
				Local_PhoneNumber = localJson.getString("PHONENUMBER");
			}
			// ACCOUNTTYPE arrives as text and is parsed to an int; a non-numeric value throws and
			// ends parsing here.
			accountType =
					getAccountType(Integer.parseInt(currentuser.getString("ACCOUNTTYPE")));
			// SIGNUPDATE carries a millisecond count between the first "(" and the first ")", so
			// "X(123)Y" is parsed as 123 ms and formatted as yyyy-MM-dd.
			String singUpDate = currentuser.getString("SIGNUPDATE");
			account_signupDate = DateFormat.format("yyyy-MM-dd",
					Long.parseLong(singUpDate.substring(
							singUpDate.indexOf("(") + 1, singUpDate.indexOf(")"))))
					.toString();
			if (accountType.equals(MyApplication.AccountType.BB)) {
				account_DID = currentuser.getString("DID");
				BBNumber = currentuser.getString("BBNUMBER");
			}
			account_comboName = currentuser.getString("COMBONAME");
			account_comboId = currentuser.getInt("COMBOID");
			JSONArray jsonArray = allData.getJSONArray("VDIDMODULELIST");
			// Each MODULETYPE containing "DID" contributes the text before "DID". For example
			// "USDID", "CNDID" yields "US,CN". The comma is left off only when the module is the
			// last array entry, so "USDID", "VOICE" yields "US,".
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
				String module_Type = jsonObject2.getString("MODULETYPE");
				if (module_Type.contains("DID")) {
					if (i == jsonArray.length() - 1) {
						bindable_country.append(module_Type.substring(0,
								module_Type.indexOf("DID")));
					} else {
						bindable_country.append(module_Type.substring(0,
								module_Type.indexOf("DID")) + ",");
					}
				}
			}
			// Preferences are written only after every field above parsed successfully.
			saveAccount(currentuser);
		} catch (Exception e) {

		}

	}

	/**
	 * 保存账户
	 */
	protected void saveAccount(JSONObject currentuser) {
		try {
			// Every value goes into one editor and a single commit. Note that ChinaNumber is
			// stored under "showMessage" and the account type under "accountType" as the raw
			// number text, for example "9", which buildSipAccount and resolveFreeMinute compare
			// against.
			Util.getSharedPreferences()
					.edit()
					.putString("local_number", local_number)
					.putString("loginpwd", login_pwd)
					.putString("nation_code", nationCode)
					.putString("country_code", countryCode)
					.putString("bindable_country", bindable_country.toString())
					.putString("accountType", currentuser.getString("ACCOUNTTYPE"))
					// Account Information
					.putString("account_comboName", account_comboName)
					.putInt("comboId", account_comboId)
					.putString("account_countryCode", account_countryCode)
					.putString("account_currencySymbol", account_currencySymbol)
					.putString("account_DID", account_DID).putString("BBNumber", BBNumber)
					.putString("account_email", account_email)
					.putString("account_loginName", account_loginName)
					.putString("account_signupDate", account_signupDate)
					.putString("account_useName", account_useName)
					.putString("account_marketName", account_market)
					.putBoolean("isopenvoicemail", isopenvoicemail)
					.putString("ChinaCityNumber", ChinaCityNumber)
					.putString("showMessage", ChinaNumber)
					.putString("MVNOIMSI", MVNOIMSI)
					.putString("USAIMSI", USAIMSI)
					.putInt("newVoiceMailCount", newVoiceMailCount)
					.putString("voiceMailNumber", voiceMailNumber)
					.putInt("SmsLength", SMSLength)
					.putString("Local_PhoneNumber", Local_PhoneNumber)
					.putString("Local_Phone_CountryCode", Local_Phone_CountryCode)
					.putString("Local_Phone_NationCode", Local_Phone_NationCode)
					.putBoolean("support_unit_tool", isShowTools)
					.putString("disablefunction", disablefunction)
					.commit();

		} catch (JSONException e) {
			// The only checked failure here is a missing ACCOUNTTYPE, and it is thrown before
			// commit, so nothing is written in that case.
			e.printStackTrace();
		}

	}

	/**
	 * 删除以前使用过的sip账户
	 */
	public static void deleteSipAccount(DBAdapter database,
			Context applicationContext) {
		try {
			// All stored SIP accounts are removed first, then SipService is stopped through
			// MyApplication.baseContext rather than the passed context.
			database.removeAllAccounts();
			Intent intent = new Intent(MyApplication.baseContext,
					SipService.class);
			MyApplication.baseContext.stopService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method description : 根据用户信息生存acc_id公式
	 */
	public SipProfile buildSipAccount(SipProfile acc, String username,
			String pass, String host, String port) {
		// Type "9" maps to USSIM in getAccountType; those users are identified by the Local_Phone
		// values, and everyone else by country_code and local_number.
		String data = Util.getSharedPreferences().getString("accountType", "");
		// 国内用户登录的时候
		if (data.equals("9")) {
			// Example: country code "1", number "5551234", username " abc " and host "h" give
			// "+15551234<sip:abc@h>", with the trimmed username URI-encoded.
			acc.acc_id = "+"
					+ Util.getSharedPreferences().getString(
							"Local_Phone_CountryCode", "")
					+ Util.getSharedPreferences().getString("Local_PhoneNumber",
							"")
					+ "<sip:"
					+ Uri.encode(username.trim()).trim()
					+ "@"
					+ host
					+ ">";
		} else {
			acc.acc_id = "+"
					+ Util.getSharedPreferences().getString("country_code", "")
					+ Util.getSharedPreferences().getString("local_number", "")
					+ "<" + "sip:" + Uri.encode(username.trim()).trim() + "@"
					+ host + ">";
		}
		// With host "h" and port "5060" this gives "sip:h:5060", which is also the single proxy
		// entry.
		acc.reg_uri = "sip:" + host + ":" + port;
		acc.proxies = new String[] { acc.reg_uri };
		acc.display_name = "SoftPhone";
		acc.wizard = "BASIC";
		acc.realm = "*";
		acc.username = username.trim();
		// The trimmed password is placed in data with datatype 0 and Digest scheme. The same acc
		// object is changed and returned, so the caller must pass a non-null profile.
		acc.data = pass.trim();
		acc.scheme = "Digest";
		acc.datatype = 0;
		acc.transport = 1;
		return acc;
	}

	/**
	 * 根据账户等级：返回账户类型
	 */
	private MyApplication.AccountType getAccountType(int account) {
		MyApplication.AccountType type;
		// Maps the server's numeric account level. 0, 8 and any unlisted value all become Unknown.
		switch (account) {
		case 0:
			type = MyApplication.AccountType.Unknown;
			break;
		case 1:
			type = MyApplication.AccountType.Master;
			break;
		case 2:
			type = MyApplication.AccountType.BB;
			break;
		case 3:
			type = MyApplication.AccountType.MOBO;
			break;
		case 4:
			type = MyApplication.AccountType.HY;
			break;
		case 5:
			type = MyApplication.AccountType.DSL;
			break;
		case 6:
			type = MyApplication.AccountType.HSPD;
			break;
		case 7:
			type = MyApplication.AccountType.Optus;
			break;
		case 9:
			type = MyApplication.AccountType.USSIM;
			break;
		default:
			type = MyApplication.AccountType.Unknown;
		}
		return type;

	}

	/**
	 * 从本地加载sip账户
	 */
	public void setAccountFromLocal() {

		// Restores the SIP values from the keys that setSipAccount and setSipAccountByValidation
		// write.
		sip_username = Util.getSharedPreferences().getString("username", "");
		sip_password = Util.getSharedPreferences().getString("password", "");
		sip_host = Util.getSharedPreferences().getString("host", "");
		sip_port = Util.getSharedPreferences().getString("sip_port", "");
		sip_mbAccountId = Util.getSharedPreferences().getString("mbaccountid",
				"");
		sip_AccountId = Util.getSharedPreferences().getString("accountid", "");
		// Defaults to "0", which maps to Unknown; stored non-numeric text would make parseInt
		// throw.
		accountType = getAccountType(Integer.parseInt(Util
				.getSharedPreferences().getString("accountType", "0")));
		isopenvoicemail = Util.getSharedPreferences().getBoolean(
				"isopenvoicemail", false);
		ChinaCityNumber = Util.getSharedPreferences().getString(
				"ChinaCityNumber", "");
		local_number = Util.getSharedPreferences().getString("local_number",
				"");
		login_pwd = Util.getSharedPreferences().getString("loginpwd", "");
		countryCode = Util.getSharedPreferences().getString("country_code", "");
		nationCode = Util.getSharedPreferences().getString("nation_code", "");

		// Account Information
		account_comboName = Util.getSharedPreferences().getString(
				"account_comboName", "");
		account_countryCode = Util.getSharedPreferences().getString(
				"account_countryCode", "");
		account_currencySymbol = Util.getSharedPreferences().getString(
				"account_currencySymbol", "");
		account_DID = Util.getSharedPreferences()
				.getString("account_DID", "");
		account_email = Util.getSharedPreferences().getString("account_email",
				"");
		userFunction=Util.getSharedPreferences().getString("userFunction","");
		account_loginName = Util.getSharedPreferences().getString(
				"account_loginName", "");
		account_signupDate = Util.getSharedPreferences().getString(
				"account_signupDate", "");
		account_useName = Util.getSharedPreferences().getString(
				"account_useName", "");
		account_market = Util.getSharedPreferences().getString(
				"account_marketName", "");
		sip_userLevel = Util.getSharedPreferences().getInt("sip_userLevel", 0);
	}
	/**
	 * 解析账单信息
	 */
	public void resolveBillingInfo(String resulte,Context context) {
		try {
			JSONObject jsoninfo = new JSONObject(resulte);
			JSONObject billingobj=jsoninfo.getJSONObject("BILLINGINFO");
			// BigDecimal keeps the exact amount, and toPlainString avoids exponent form, so "1E+2"
			// becomes "100".
			BigDecimal money = new BigDecimal(billingobj.getString("BALANCE"));
			balance = money.toPlainString();
			// BILLINGDATE is read from the top-level object, not from BILLINGINFO. On failure,
			// values set before the error stay in place.
			billingcycle=jsoninfo.getString("BILLINGDATE");
		} catch (Exception e) {
		}
	}
	/**
	 * 获取免费分钟和已使用分钟
	 */
	public void resolveFreeMinute(String resulte) {
		try {
			// Both values are cleared first, so a failed parse leaves empty strings or whatever
			// was set before the error.
			freeminute="";
			usemiute="";
			JSONObject jsoninfo = new JSONObject(resulte);
			String type=Util.getSharedPreferences().getString("accountType","");
			// Type "9" accounts read both values directly from flat fields.
			if(type.equals("9")){
				freeminute=jsoninfo.getString("MVNOFREEMINUTES");
				usemiute=jsoninfo.getString("USEDMVNOFREEMINUTES");
			}else{
				JSONArray inquirelist=jsoninfo.getJSONArray("INQUIRLIST");
				for(int i=0;i<inquirelist.length();i++){
					JSONObject object1=inquirelist.getJSONObject(i);
					// Keeps the MEMO text before its first "(", trimmed, so "UNLIMITED (X)" gives
					// "UNLIMITED". A MEMO without "(" throws and ends the method.
					String  memo=object1.getString("MEMO").substring(0,object1.getString("MEMO").indexOf("(")).trim();
					// Each INQUIRLIST entry overwrites both values, so the last entry decides the
					// result.
					if(memo.equals("UNLIMITED")){
						freeminute=memo.toLowerCase(Locale.getDefault());
						JSONArray zerolist=jsoninfo.getJSONArray("ZEROLIST");
						for(int j=0;j<zerolist.length();j++){
							JSONObject object2=zerolist.getJSONObject(j);
							// Used minutes come from the last ZEROLIST entry whose BUSINESS is
							// ITALKMOBILE; if none matches, usemiute stays empty.
							if(object2.getString("BUSINESS").equals("ITALKMOBILE")){
								usemiute=object2.getString("MONTHLYBMOU");
							}
						}
					}else{
						// For limited plans the QUOTA becomes the free minutes, and usage is
						// looked up in FREE instead of ZEROLIST.
						freeminute=object1.getString("QUOTA");
						JSONArray freelist=jsoninfo.getJSONArray("FREE");
						for(int j=0;j<freelist.length();j++){
							JSONObject object2=freelist.getJSONObject(j);
							if(object2.getString("BUSINESS").equals("ITALKMOBILE")){
								usemiute=object2.getString("MONTHLYBMOU");
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Only the in-memory fields change; the SIP setup methods are what persist inv_phone and
	 * inv_contrycode.
	 */
	public void setInvPhone(String inv_CountryCode,String inv_phone){
		this.inv_CountryCode=inv_CountryCode;
		this.inv_Phone=inv_phone;
	}
	/**
	 * 设置sip账户
	 */
	public void setSipAccount(String resulte, Context context, Intent intent,boolean ischanged) {
		try {
			// The response is parsed twice: this copy in original case serves the mixed-case keys
			// such as "Data", and the upper-cased copy below serves the "DATA" keys.
			JSONObject jsresp = new JSONObject(resulte);
			JSONObject jsresp2 = jsresp.getJSONObject("Data");
			JSONObject jsresp3 = jsresp2.getJSONObject("SipInfo");
			sip_username = jsresp3.getString("Username");
			sip_password = jsresp3.getString("Password");
			String jsons=jsresp2.getString("AdvertInfos");
			// The raw AdvertInfos JSON text is stored in the sim preferences under the AdsInfo key
			// for the ad code to read.
			Util.getSharedPreferences_sim().edit().putString(AdsInfo.AdsInfo, jsons).commit();
			String s = resulte.toUpperCase(Locale.getDefault());
			JSONObject json = new JSONObject(s);
			JSONObject jsonObject = json.getJSONObject("DATA");
			// These optional flags are committed at once, each in its own commit, so they persist
			// even if a later step fails.
			if(jsresp2.has("DIDDetialNotShow")){
				boolean isdetial=jsresp2.getBoolean("DIDDetialNotShow");
				Util.getSharedPreferences().edit().putBoolean("DIDDetialNotShow", isdetial).commit();
			}
			if(jsresp2.has("IsShowTools")){
				boolean isshowtools=jsresp2.getBoolean("IsShowTools");
				Util.getSharedPreferences().edit().putBoolean("support_unit_tool", isshowtools).commit();
			}
			if (jsresp2.has("ChinaPhoneNumber")) {
				ChinaNumber = jsresp2.getString("ChinaPhoneNumber");
			} else {
				ChinaNumber = "";
			}
			if (jsresp2.has("ChinaNumberIMSI")) {
				MVNOIMSI = jsresp2.getString("ChinaNumberIMSI");
			} else {
				MVNOIMSI = "";
			}
			if (jsresp2.has("NewVoiceMailCount"))
				newVoiceMailCount = jsresp2.getInt("NewVoiceMailCount");
			if (jsresp2.has("VoiceMailNumber"))
				voiceMailNumber = jsresp2.getString("VoiceMailNumber");
			if (jsresp2.has("SMSLength"))
				SMSLength = jsresp2.getInt("SMSLength")-10;
			// A non-empty NewPushTextAD is turned into a TextAdvertInfo by Gson and broadcast as
			// the serializable "textAds" extra.
			if (jsresp2.has("NewPushTextAD")&&!TextUtils.isEmpty(jsresp2.getString("NewPushTextAD"))) {
				Gson mGson = new Gson();
				Type type=new TypeToken<TextAdvertInfo>() {}.getType();
				TextAdvertInfo textAds = mGson.fromJson(
						jsresp2.getString("NewPushTextAD"), type);
				Intent it = new Intent();
				Bundle bdb = new Bundle();
				bdb.putSerializable("textAds", textAds);
				it.setAction("com.galrivio.softphone.TEXT_ADS");
				it.putExtras(bdb);
				context.sendBroadcast(it);
			}

			// The voicemail values are committed before the voicemail_change broadcast, so
			// receivers read the new values.
			Util.getSharedPreferences()
					.edit()
					.putString("showMessage", ChinaNumber)
					.putString("MVNOIMSI", MVNOIMSI)
					.putInt("newVoiceMailCount", newVoiceMailCount)
					.putString("voiceMailNumber", voiceMailNumber)
					.putInt("SmsLength", SMSLength)
					.commit();
			MyApplication.baseContext.sendBroadcast(
					new Intent("com.galrivio.softphone.voicemail_change"));
			DEFAULTACCESSNUMBER=jsonObject.getString("DEFAULTACCESSNUMBER");
			isBlock = jsonObject.getInt("ISBLOCK");
			isDealer = jsonObject.getInt("ISDEALER");
			AppReferralImgVersion=jsonObject.getString("APPREFERRALIMGVERSION");
			JSONObject jsresp8 = jsonObject
					.getJSONObject("SIPINFO");
			sip_hostList = jsresp8.getString("HOSTANDPORTLIST");

			// Example: ";h2:5060;h3:5061" skips the empty first entry and picks host h2 and port
			// 5060. If every entry is empty, sip_host and sip_port keep their previous values.
			String[] allsiphostAndPort = sip_hostList.split(";");
			/**
			 * 当主节点不为空的时候，选择一下主节点；当主节点为空的时候，选择二节点；如果二、三节点都为空， 不予操作。
			 */
			for (int i = 0; i < allsiphostAndPort.length; i++) {
				if (allsiphostAndPort[i].equals(""))
					continue;
				String[] siphostAndPort = allsiphostAndPort[i].split(":");
				sip_host = siphostAndPort[0];
				sip_host = SipServerControl.servceControl(sip_host);
				sip_port = siphostAndPort[1];
				break;
			}
			sip_mbAccountId = jsresp8.getString("MBACCOUNTID");
			sip_AccountId = jsresp8.getString("ACCOUNTID");
			sip_userLevel = jsresp8.getInt("USERLEVEL");
			inv_CountryCode=jsresp8.getString("INVCOUNTRYCODE");
			inv_Phone=jsresp8.getString("INVPHONE");
			// Lowercased because it was read from the upper-cased copy.
			userFunction=jsresp8.getString("USERFUNCTION").toLowerCase(Locale.getDefault());
			//处理接口添加的检验用户是否激活的参数
			JSONObject jso=jsonObject.getJSONObject("VERIFYUSERGUID");
			code=jso.getInt("CODE");
			IP = jsonObject.getString("IP");

		} catch (Exception e) {
			// Any parse failure returns here, yet the ads, flags and voicemail values committed
			// above stay stored.
			e.printStackTrace();
			return;
		}
		try {
			// A codec setup failure is only logged and the account update continues.
			Util.initChinaCodec(context, IP,1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		/**
		 * WIFI已连接，无论3G开关处于何种状态，APP都自动下载启动广告素材
		 * WIFI未连接时，需要APP先联网，并且3G开关处于打开状态，才允许自动下载广告素材
		 */
		if (Util.checkWifiOr3G(context)) {
			DownLoadFile.adsDownLoad();
		} else {
			if (Util.isConnectInternet()) {
				if (Util.getSharedPreferences_sim().getBoolean("wifi_3g_enable", true))
					DownLoadFile.adsDownLoad();
			}

		}
		// The previous access number is read before it is overwritten below. Speed-dial entries
		// are updated only when a stored non-empty number differs; for example "A" to "B" updates,
		// while "" to "B" does not.
		String defaultaccessnumber=Util.getSharedPreferences().getString("DEFAULTACCESSNUMBER","");
		Util.getSharedPreferences().edit().putString("account_function",userFunction).commit();
		if(!defaultaccessnumber.equals(DEFAULTACCESSNUMBER)&&!defaultaccessnumber.equals("")){
			DID_SpeedDialDBTool dao=new DID_SpeedDialDBTool(context);
			dao.updateAccessNumber(DEFAULTACCESSNUMBER);
		}
		Util.getSharedPreferences().edit().putString("DEFAULTACCESSNUMBER",
				DEFAULTACCESSNUMBER).commit();
		Util.getSharedPreferences_sim().edit().putString("new_referral_version", AppReferralImgVersion).commit();
		// Sent after the access number, function list and referral version are stored.
		context.sendBroadcast(new Intent("com.galrivio.softphone.refreshtab"));
		if (isBlock == 1) {
			Util.getSharedPreferences().edit()
					.putInt("isBlock", 1).commit();
		} else {
			Util.getSharedPreferences().edit().putInt("isBlock", 0)
					.commit();
		}
		// The account is rebuilt when host (ignoring case), username or password differ from the
		// stored ones, or whenever ischanged is false.
		String oldHost = Util.getSharedPreferences().getString("host", "");
		// 判断获取到的sip账户和本地的数据库中的sip账户是否相同，如果不相同，都作一次相应的更新；
		if (!sip_host.equalsIgnoreCase(oldHost)
				|| !sip_username.equals(Util.getSharedPreferences().getString(
						"username", ""))
				|| !sip_password.equals(Util.getSharedPreferences().getString(
						"password", ""))|| !ischanged) {
			String wizard = "BASIC";
			DBAdapter database = DBAdapter.getInstance(context);
			// The caller's intent supplies the account UID, defaulting to -1; the fetched
			// profile's id later decides insert versus update.
			long intExtra = intent.getLongExtra("android.intent.extra.UID", -1);
			SipProfile acc = database.getAccount(intExtra);
			// 在数据库添加数据之前，先将之前的数据删除
			Util.getSharedPreferences().edit()
					.putString("username", sip_username)
					.putString("host", sip_host)
					.putString("old_host", sip_host)
					.putString("sip_port", sip_port)
					.putString("call_host", sip_host)
					.putString("call_sip_port", sip_port)
					.putString("sip_hostlist", sip_hostList)
					.putString("mbaccountid", sip_mbAccountId)
					.putString("password", sip_password)
					.putString("accountid", sip_AccountId)
					.putString("inv_phone",inv_Phone)
					.putString("inv_contrycode",inv_CountryCode)
					.putInt("sip_userLevel",sip_userLevel)
					.putString("IP",IP)
					.putInt("isDealer",isDealer)
					.commit();
			// The profile was fetched before the deletion, so its id survives the wipe and is
			// reused when the profile is rebuilt.
			deleteSipAccount(database, context);
			acc = buildSipAccount(acc, sip_username, sip_password, sip_host,
					sip_port);
			acc.wizard = wizard;
			// An id of -1 means no row exists, so the new row id returned by insertAccount is
			// stored on the profile as an int.
			if (acc.id == -1) {
				// Insert
				
				acc.id = (int) database.insertAccount(acc);
			} else {
				// Update
				database.updateAccount(acc);
			}
		}
	
	}

/**
 * Rebuilds the SIP account against another host and port using the stored username and password,
 * without reading a server response; the sip_hostList parameter is used as a single host.
 */
public void setSipAccount_v2( Context context,String sip_hostList,String sip_port) {
	DBAdapter database = DBAdapter.getInstance(context);
	String wizard = "BASIC";
		// A fresh Intent has no extras, so this always yields -1 and getAccount is asked for -1.
		long intExtra = new Intent().getLongExtra("android.intent.extra.UID", -1);
		SipProfile acc = database.getAccount(intExtra);
		//先删除account
		deleteSipAccount(database, context);
		//保存呼叫使用的主机和端口
		Util.getSharedPreferences().edit().putString("call_host", sip_hostList).putString("call_sip_port", sip_port).commit();
		acc = buildSipAccount(acc, Util.getSharedPreferences().getString("username", ""), Util.getSharedPreferences().getString("password", ""),
				sip_hostList, sip_port);
		acc.wizard = wizard;
		if (acc.id == -1) {
			// Insert
			acc.id = (int) database.insertAccount(acc);
		} else {
			// Update
			database.updateAccount(acc);
		}
		// The flag is set only when the new call host equals the stored registration host.
		if (Util.getSharedPreferences().getString("host","").equals(sip_hostList)) {
			MainTabActivity.changeSipAccount = true;
		}
	}

	/**通过sms校验接口获取sip信息
	
	 */
	public void setSipAccountByValidation(String resulte, Context context,
                                          Intent intent,boolean ischanged) {
		try {
			// This response uses mixed-case keys and is parsed once, without upper-casing.
			JSONObject allobject = new JSONObject(resulte);
			JSONObject dataObject=allobject.getJSONObject("Data");
			String jsons=dataObject.getString("AdvertInfos");
			Util.getSharedPreferences_sim().edit().putString(AdsInfo.AdsInfo, jsons).commit();
			JSONObject jsresp2 = dataObject
					.getJSONObject("CurrentSipInfo");
            AppReferralImgVersion=dataObject.getString("AppReferralImgVersion");
			JSONObject jsresp3 = jsresp2.getJSONObject("SipInfo");
			sip_username = jsresp3.getString("Username");
			sip_password = jsresp3.getString("Password");
			sip_hostList = jsresp3.getString("HostAndPortList");

			String[] allsiphostAndPort = sip_hostList.split(";");
			/**
			 * 当主节点不为空的时候，选择一下主节点；当主节点为空的时候，选择二节点；如果二、三节点都为空， 不予操作。
			 */
			for (int i = 0; i < allsiphostAndPort.length; i++) {
				if (allsiphostAndPort[i].equals(""))
					continue;
				String[] siphostAndPort = allsiphostAndPort[i].split(":");

				sip_host = siphostAndPort[0];
				sip_host = SipServerControl.servceControl(sip_host);
				sip_port = siphostAndPort[1];
				break;
			}
			sip_mbAccountId = jsresp3.getString("MBAccountId");

			sip_AccountId = jsresp3.getString("AccountId");

			sip_userLevel = jsresp3.getInt("UserLevel");
			inv_CountryCode=jsresp3.getString("InvCountryCode");
			inv_Phone=jsresp3.getString("InvPhone");
			userFunction = jsresp3.getString("UserFunction").toLowerCase(Locale.getDefault());
			// VerifyUserGuid, IP, DefaultAccessNumber, IsBlock and IsDealer sit in CurrentSipInfo
			// here, not in the SipInfo object.
			JSONObject jso=jsresp2.getJSONObject("VerifyUserGuid");
			code=jso.getInt("Code");
			IP = jsresp2.getString("IP");
			DEFAULTACCESSNUMBER=jsresp2.getString("DefaultAccessNumber");
			isBlock = jsresp2.getInt("IsBlock");
			isDealer = jsresp2.getInt("IsDealer");
			// Unlike setSipAccount, a codec setup failure here aborts the whole method through the
			// catch below.
			Util.initChinaCodec(context, IP,0);

		} catch (Exception e) {
			e.printStackTrace();
			// Nothing after this point runs on a parse failure, but the AdvertInfos value
			// committed above stays stored.
			return;
		}
		String defaultaccessnumber=Util.getSharedPreferences().getString("DEFAULTACCESSNUMBER","");
		Util.getSharedPreferences().edit().putString("account_function",userFunction).commit();
		if(!defaultaccessnumber.equals(DEFAULTACCESSNUMBER)&&!defaultaccessnumber.equals("")){
			DID_SpeedDialDBTool dao=new DID_SpeedDialDBTool(context);
			dao.updateAccessNumber(DEFAULTACCESSNUMBER);
		}
		Util.getSharedPreferences().edit().putString("DEFAULTACCESSNUMBER",
				DEFAULTACCESSNUMBER).commit();

		if (isBlock == 1) {
			Util.getSharedPreferences().edit()
					.putInt("isBlock", 1).commit();
		} else {
			Util.getSharedPreferences().edit().putInt("isBlock", 0)
					.commit();
		}
		String oldHost = Util.getSharedPreferences().getString("host", "");
		// 判断获取到的sip账户和本地的数据库中的sip账户是否相同，如果不相同，都作一次相应的更新；
		if (!sip_host.equalsIgnoreCase(oldHost)
				|| !sip_username.equals(Util.getSharedPreferences().getString(
						"username", ""))
				|| !sip_password.equals(Util.getSharedPreferences().getString(
						"password", ""))|| !ischanged) {
			String wizard = "BASIC";
			DBAdapter database = DBAdapter.getInstance(context);
			long intExtra = intent.getLongExtra("android.intent.extra.UID", -1);
			SipProfile acc = database.getAccount(intExtra);
			// 在数据库添加数据之前，先将之前的数据删除
			Util.getSharedPreferences().edit()
					.putString("username", sip_username)
					.putString("host", sip_host)
					.putString("old_host", sip_host)
					.putString("sip_port", sip_port)
					.putString("call_host", sip_host)
					.putString("call_sip_port", sip_port)
					.putString("sip_hostlist", sip_hostList)
					.putString("mbaccountid", sip_mbAccountId)
					.putString("password", sip_password)
					.putString("accountid", sip_AccountId)
					.putString("inv_phone", inv_Phone)
					.putString("inv_contrycode", inv_CountryCode)
					.putInt("sip_userLevel",sip_userLevel)
					.putString("IP",IP)
					.putInt("isDealer",isDealer)
					.commit();
			// Here the referral version is saved only when the account is rebuilt.
			Util.getSharedPreferences_sim()
					.edit()
					.putString("new_referral_version",AppReferralImgVersion)
					.commit();
			deleteSipAccount(database, context);
			acc = buildSipAccount(acc, sip_username, sip_password, sip_host,
					sip_port);
			acc.wizard = wizard;
			if (acc.id == -1) {
				// Insert
				acc.id = (int) database.insertAccount(acc);
			} else {
				// Update
				database.updateAccount(acc);
			}
			/**
			 * WIFI已连接，无论3G开关处于何种状态，APP都自动下载启动广告素材
			 * WIFI未连接时，需要APP先联网，并且3G开关处于打开状态，才允许自动下载广告素材
			 */
			if (Util.checkWifiOr3G(context)) {
				// In this method, ad material is downloaded only inside the rebuild branch.
				DownLoadFile.adsDownLoad();
			} else {
				if (Util.isConnectInternet()) {
					if (Util.getSharedPreferences_sim().getBoolean("wifi_3g_enable", true))
						DownLoadFile.adsDownLoad();
				}

			}
		}

	}

}
