/*
 * Builds the ContentValues row that records one finished SIP call in the call log. Incoming
 * numbers come from the remote contact, while outgoing ones are read from shared preferences that
 * must already be set when the call ends. The method then derives the type, missed flag and
 * duration, fills in the name, and for a missed incoming call may store an unknown number through
 * DBUtil.
 */
package com.galrivio.softphone.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.galrivio.softphone.api.SipCallSession;
import com.galrivio.softphone.api.SipUri;
import com.galrivio.softphone.entity.Sipinfo;
import com.galrivio.softphone.models.CallerInfo;
import com.galrivio.softphone.models.Filter;
import com.galrivio.softphone.util.DBUtil;
import com.galrivio.softphone.util.PhoneNumberCommon;
import com.galrivio.softphone.util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallLogHelper {
	public static final String EXTRA_SIP_PROVIDER = "provider";


	@SuppressLint("WorldReadableFiles")
	public static ContentValues logValuesForCall(Context context, SipCallSession call, long callStart) {
		ContentValues cv = new ContentValues();
		String remoteContact = call.getRemoteContact();
		SharedPreferences sp = Util.getSharedPreferences_sim();
		String number = remoteContact;
		// Remote contact may be "name" <sip:user@host> or sip:user@host; extract user@host

		String pattern = "^(?:\")?([^<\"]*)(?:\")?[ ]*(?:<)?sip(?:s)?:([^@]*@[^>]*)(?:>)?";

		// 创建 Pattern 对象
		Pattern r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
		Matcher m = r.matcher(remoteContact);
		if (m.matches()) {
			number = m.group(2);
		}
		// Only the user part before the first @ is logged as the incoming number; with no @ the
		// whole string is used.
		String[] sipnums = number.split("@");
		String cNumberString = sipnums[0];
		Log.d("CallLogHelper", "cNumberString" + cNumberString);
		if (call.isIncoming()) {
			cv.put("number", cNumberString);
			cv.put("country_codes", "");
			cv.put("split_number", cNumberString);
		} else {
			cv.put("number", sp.getString("call_number", ""));
			cv.put("country_codes", sp.getString("call_countryCode", ""));
			cv.put("split_number", sp.getString("call_phoneNumber", ""));
		}
		cv.put("date", callStart > 0 ? callStart : System.currentTimeMillis());
		cv.put("call_date", call.callEarly);
		boolean missed = false;
		int type;

		// Type codes: 1 answered incoming, 2 outgoing, 3 missed incoming. An incoming call with
		// callStart above zero, or one that ended with status 603, counts as answered.
		if (call.isIncoming()) {
			type = 3;
			missed = true;
			Log.d("CallLogHelper", "Last status code is " + call.getLastStatusCode());
			if (callStart > 0) {
				type = 1;
				missed = false;
			} else {
				if (call.getLastStatusCode() == 603) {
					type = 1;
					missed = false;
				}

			}
		} else {
			// an outgoing call is never missed
			missed = false;
			type = 2;
		}

		// Check if this call has been auto answered depending on preference
		int autoAnswer = Filter.isAutoAnswerNumber(context, call.getAccId(), number);
		// A call is also not missed when the auto-answer code the filter returns for this account
		// and number equals the last status code.
		if (autoAnswer == call.getLastStatusCode()) {
			missed = false;
		}

		cv.put("type", type);
		cv.put("new", missed ? 1 : 0);
		// Duration is whole seconds from callStart to now, so a call answered 65400 ms ago logs
		// 65, and an unanswered call logs 0.
		cv.put("duration", callStart > 0 ? (System.currentTimeMillis() - callStart) / 1000 : 0);

		String callType = sp.getString("calltype", "");
		cv.put("call_type", callType);
		cv.put("account_id", call.getAccId());
		cv.put("status_code", call.getLastStatusCode());
	
		cv.put("status_text", call.getLastStatusComment());

		CallerInfo callerInfo = CallerInfo.getCallerInfoFromSipUri(context, remoteContact);
		if (callerInfo != null) {
			cv.put("name", callerInfo.name);
			cv.put("numberlabel", callerInfo.numberLabel);
			cv.put("numbertype", callerInfo.numberType);
		}
		// For a missed incoming call the caller-info name is replaced: a non-empty name stored in
		// the SIP number table wins, else the display number is used. A number not yet in the
		// table is split into country code and number and inserted, so later lookups find it.
		if (call.isIncoming() && missed) {

			String prenum = SipUri.getDisplaySipNumber(remoteContact);
			String phoneNum = SipUri.getDisplayNumber(remoteContact);
			Sipinfo sipinfo = DBUtil.querySingle(context, prenum);
			if (sipinfo != null) {
				if (!sipinfo.getName().equals("")) {
					cv.put("name", sipinfo.getName());
				} else {
					cv.put("name", phoneNum);
				}

			} else {
				cv.put("name", phoneNum);
				com.galrivio.softphone.entity.Phone phonenumber = PhoneNumberCommon.phoneNumberSplit(context, phoneNum);
				if (phonenumber != null) {
					ContentValues cv_sip = new ContentValues();
					cv_sip.put("phonenum", phonenumber.getPhoneNumber());
					cv_sip.put("sipnumber", prenum);
					cv_sip.put("status", "");
					cv_sip.put("countrycode", phonenumber.getCountryCode());
					cv_sip.put("memo", phoneNum);
					DBUtil.insertSingleSipNum(context, cv_sip);
				}
			}

		}

		return cv;
	}
}
