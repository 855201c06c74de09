/*
 * Parses a rate-list JSON reply, stores its CALLRATES entries through DBMoboCallRuleTool, and
 * saves the list version and combo id in shared preferences once the insert reports rows, then
 * broadcasts "RATE_LOAD_FINISH". getRates normalizes a dialed number with PhoneNumberCommon and
 * asks the same tool for a rate by country code and number. loadRate runs that lookup on
 * Config.pool and passes a display string, or an empty one, back through a Handler to the
 * listener. The "isShowRate" flag saved in check mode decides whether loadRate shows anything.
 */
package com.galrivio.softphone.ratequery.control;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DBMoboCallRuleTool;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.ratequery.model.Rate;
import com.galrivio.softphone.ratequery.model.RateQuery;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.PhoneNumberCommon;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.JSONUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RateQueryOperate {
	/**
	 * 插入数据到rateTabble
	 * */
	public static long insertDatatoRateQuery(Context context, List<RateQuery> list) {
		DBMoboCallRuleTool moboCallRuleTool = DBMoboCallRuleTool.getInstance(context);
		long row = moboCallRuleTool.insertRate(list);
		return row;
	}

	/**
	 * Returns null when the number can't be standardized, when standardizing reports failure, or
	 * when no stored rate matches; otherwise returns the row found by country code and number.
	 */
	public static Rate getRates(Context context, String phoneNumber) {
		Rate rate;
		DBMoboCallRuleTool moboCallRuleTool = DBMoboCallRuleTool.getInstance(context);
		Phone phoneCommon = PhoneNumberCommon.getStandardNumber(context, phoneNumber);
		if (phoneCommon == null) {
			return null;
		}
		String phone = PhoneNumberCommon.removeIntialZeroByCountry(context, phoneCommon.getCountryCode(),
				phoneCommon.getPhoneNumber());
		// A null result from removeIntialZeroByCountry keeps the standardized number unchanged.
		if (phone != null) {
			phoneCommon.setPhoneNumber(phone);
		}
		if (!(phoneCommon == null) && phoneCommon.isSuccess) {
			rate = moboCallRuleTool.queryRate(phoneCommon.getCountryCode(), phoneCommon.getPhoneNumber());
			if (!(rate == null)) {
				return rate;

			}
		}
		return null;
	}

	/**
	 * 解析json
	 * */
	public static void rateJson2String(Context context, String jsontmp, String type) {
		try {
			Log.d("RateQueryOperate---data", jsontmp);
			// In "check" mode ISSHOWRATE is saved before ISNEEDUPDATE is looked at, so the display
			// flag changes even when no update follows; any other type goes straight to the rate
			// list.
			if (type.equals("check")) {
				JSONObject rateJson = new JSONObject(jsontmp);
				boolean isNeedUpdate = rateJson.getBoolean("ISNEEDUPDATE");
				boolean isShowRate = rateJson.getBoolean("ISSHOWRATE");
				Util.getSharedPreferences().edit().putBoolean("isShowRate", isShowRate).commit();

				if (!isNeedUpdate) {
					Log.d("RateQueryOperate----", "检测更新的结果是无需更新数据");
					return;
				}
			}
			// The MESSAGE text of BASERESULT is used as the rate list version.
			JSONObject rateJson = new JSONObject(jsontmp);
			JSONObject calllog = rateJson.getJSONObject("CALLRATELIST");
			int comboId = calllog.getInt("COMBOID");
			JSONObject baseresult = calllog.getJSONObject("BASERESULT");
			String ratelistVersion = baseresult.getString("MESSAGE");

			JSONArray jsonarray = calllog.getJSONArray("CALLRATES");
			// The anonymous subclass keeps the generic List<RateQuery> type, so JSONUtil can build
			// RateQuery elements from the CALLRATES array.
			TypeToken<List<RateQuery>> type2 = new TypeToken<List<RateQuery>>() {
			};
			List<RateQuery> rateList = JSONUtil.fromJson(jsonarray.toString(), type2);
			/**
			 * 添加成功后才把版本号和combo赋值
			 */
			long row = insertDatatoRateQuery(context, rateList);
			Log.d("RateQueryOperate----", row + "行受影响");
			// When no rows are reported, the previous version and comboId stay in place and no
			// broadcast is sent.
			if (row > 0) {
				Log.d("RateQueryOperate----", "费率添加成功");
				Util.getSharedPreferences().edit().putString("callRateVersion", ratelistVersion)
						.putInt("comboId", comboId).commit();
				Intent intent = new Intent("RATE_LOAD_FINISH");
				context.sendBroadcast(intent);
			} else {
				Log.d("RateQueryOperate----", "费率添加失败");
			}

		} catch (JSONException e) {
			// Malformed JSON or a missing key stops parsing here, and nothing later is saved.
			e.printStackTrace();
		}
	}

	// 加载费率
	public void loadRate(final String number, final onLoadRateListener listener, final Context context) {
		// With a null number or listener nothing is scheduled and the listener is never called.
		if (number != null && listener != null) {

			// The Handler binds to the calling thread's Looper, so loadRate must be called from a
			// thread that has one. The listener then runs on that thread with msg.obj as the text
			// and the original number.
			final Handler handler = new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					listener.onLoadRate((String) msg.obj, number);
					return false;
				}
			});

			// The lookup and the preference reads run on the shared pool; the Thread object serves
			// only as a Runnable.
			Config.pool.execute(new Thread() {
				@Override
				public void run() {
					Rate rate = getRates(context, number);
					boolean isShowRate = Util.getSharedPreferences().getBoolean("isShowRate", false);
					// An empty string means nothing to show: either no matching rate, or the rate
					// display is off, which is the default.
					if (rate == null || !isShowRate) {
						sendMessage(handler, "");
					} else {
						String rateCountryString = rate.getCountryNameEN();
						// Names over 20 characters keep 20 plus "..."; a cut name holding an unclosed "("
						// gets ")" added at the end.
						if (rateCountryString.length() > 20) {
							rateCountryString = rate.getCountryNameEN().substring(0, 20) + "...";
							// Example: "United Kingdom (Mobile)" has 23 characters, so it is cut
							// to "United Kingdom (Mobi..." and then becomes "United Kingdom
							// (Mobi...)".
							if (rateCountryString.lastIndexOf("(") > rateCountryString.lastIndexOf(")")) {
								rateCountryString = rateCountryString + ")";
							}
						}

						// The result has the form "<name> <currency symbol><rate>/<minute unit>",
						// and the currency symbol defaults to empty.
						String showrate = rateCountryString + " "
								+ Util.getSharedPreferences().getString("account_currencySymbol", "")
								+ rate.getRate() + "/" + context.getString(R.string.calllog_unit_min);
						sendMessage(handler, showrate);
					}
				}
			});

		}

	}

	private void sendMessage(Handler handler, String obj) {
		Message message = handler.obtainMessage();
		message.obj = obj;
		handler.sendMessage(message);
	}

	/**
	 * Receives the display text, possibly empty, and the number that was looked up.
	 */
	public interface onLoadRateListener {
		void onLoadRate(String rate, String number);
	}

}
