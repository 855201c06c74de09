/*
 * Wraps the Flurry analytics SDK so that every event name is prefixed with a market name read from
 * shared preferences. onStartSession configures and starts the agent and then loads that prefix,
 * so events logged before it carry an empty prefix, such as "_call".
 */
package com.galrivio.softphone.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.Map;

public class Flurry {

	private static final String API_KEY = "YOUR_FLURRY_API_KEY";

	/**
	 * With "gp" stored, logEvent("call") sends "gp_call"; the value is reloaded on each
	 * onStartSession.
	 */
	private static String market_name = "";

	public static void onStartSession(Activity context) {
		// Flurry 12 takes the settings and the key through its Builder; events are logged by default.
		new FlurryAgent.Builder().withLogEnabled(false).withCaptureUncaughtExceptions(true)
				.withLogLevel(Log.VERBOSE).build(context, API_KEY);
		FlurryAgent.onStartSession(context);
		market_name = Util.getSharedPreferences().getString(
				"account_marketName", "");
	}

	public static void onEndSession(Context context) {
		Log.v("myFlurry", "ending flurry session...");
		FlurryAgent.onEndSession(context);
	}

	/*
	 * log自定义event
	 */
	public static void logEvent(String eventId) {
		FlurryAgent.logEvent(market_name + "_" + eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		FlurryAgent.logEvent(market_name + "_" + eventId, parameters);
	}

	/*
	 * 开始计时事件，与endTimedEvent()结合使用
	 */
	public static void logEvent(String eventId, boolean timed) {
		FlurryAgent.logEvent(market_name + "_" + eventId, timed);
	}

	public static void logEvent(String eventId, Map<String, String> parameters,
			boolean timed) {
		FlurryAgent.logEvent(market_name + "_" + eventId, parameters, timed);
	}

	/*
	 * 结束事件计时
	 */
	public static void endTimedEvent(String eventId) {
		// Pass the same eventId, under the same market name, as the timed logEvent call, or the
		// two names will not match.
		FlurryAgent.endTimedEvent(market_name + "_" + eventId);
	}

	/*
	 * 上报页面浏览
	 */
	public static void onPageView() {
		// Flurry 12 has no page-view call: the view is logged as an event.
		logEvent("pageView");
	}

}
