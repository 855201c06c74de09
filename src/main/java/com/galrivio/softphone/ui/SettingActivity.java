/*
 * Runs a multi-screen settings activity by swapping the content view in place rather than starting
 * new activities: init() builds the main screen, and initMore, initeNum, initDebug, initAbout,
 * initEvaluate, initT9 and initCallMethod each replace it with a sub-screen and rebind every view
 * they use. The issettings flag records whether the main screen is showing, so the back key either
 * finishes the activity or restores the main screen through init(). Most state lives in the two
 * shared-preference stores from Util, which click handlers write and the screen builders read back
 * to draw arrows, switches and labels. Network work goes through MyHttp and returns through
 * requestSuccess and requestFailed, keyed by tag: GETAPPVDIDINFOANDSDINFO_TAG for the access
 * refresh and 101 for saving the displayed number.
 */
package com.galrivio.softphone.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.galrivio.softphone.R;
import com.galrivio.softphone.api.SipProfile;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.DID_SpeedDialDBTool;
import com.galrivio.softphone.entity.Account;
import com.galrivio.softphone.entity.DID;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.service.ListenerCallLogService;
import com.galrivio.softphone.service.ListenerContactService;
import com.galrivio.softphone.service.SipService;
import com.galrivio.softphone.t9.model.MatchType;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.FileUtil;
import com.galrivio.softphone.util.Flurry;
import com.galrivio.softphone.util.GuideAdapter;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.NumberChoseAdapter;
import com.galrivio.softphone.util.OauthUtil;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.UpdateTool;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.util.VDIDManger;
import com.galrivio.softphone.utils.AccountListUtils;
import com.galrivio.softphone.utils.PreferencesWrapper;
import com.galrivio.softphone.view.BBDialog;
import com.galrivio.softphone.view.CustomToast;
import com.galrivio.softphone.view.MyProgressDialog;
import com.galrivio.softphone.view.MySlipSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SettingActivity extends BaseActivity implements OnClickListener,
		IMyHttp, PlatformActionListener {

	/**
	 * Log tag used when binding a switch view throws inside the try blocks of initMore, initT9 and
	 * initCallMethod.
	 */
	private static final String THIS_FILE = "Sip Setting";
	/**
	 * Tag handed to VDIDManger for the access refresh; requestSuccess and requestFailed switch on
	 * it to tell this reply apart from tag 1 and tag 101.
	 */
	public static final int GETAPPVDIDINFOANDSDINFO_TAG = 2;

	private TextView title;
	private TextView aboutversion;
	private RelativeLayout login_out;
	private ImageView backView;
	private RelativeLayout call_method;
	private RelativeLayout myaccount;
	private RelativeLayout more;
	/**
	 * Refreshed by init() and changLanague; initMore reads config.locale to label the current
	 * language, so init() must have run first.
	 */
	private Resources res;
	private Configuration config;
	private RelativeLayout rate;
	private RelativeLayout evaluate;

	/**
	 * Created lazily during logout and reused if logout runs again, so the same SipService intent
	 * is passed to stopService.
	 */
	private Intent serviceIntent;
	private PreferencesWrapper prefs;

	private RelativeLayout t9_setting;

	private DBAdapter dbAdapter;
	/**
	 * Set from myApplication.account each time the More screen is built.
	 */
	public Account acc;
	private ImageView imgCallMethod;
	private ImageView img_;
	/**
	 * Index into didlist of the number picked on the number screen; -1 means the SIM's own local
	 * number. initeNum sets it, and the save button and the tag-101 success branch both read it.
	 */
	private int chosenum;
	private NumberChoseAdapter numAdapter;
	/**
	 * Replaced with a new empty list on every initMore call; initeNum shows it in the list view
	 * and matches code against its DIDs.
	 */
	private List<DID> didlist;
	private DID_SpeedDialDBTool didNumber;
	/**
	 * The currently saved display number, or "-1" when the local number is in use. Set by initMore
	 * from preferences and by the tag-101 success branch; initeNum calls equals on it, so it must
	 * already be set when that screen opens.
	 */
	private String code;
	/**
	 * Filled by init() from the comma-separated "bindable_country" preference; init clears it
	 * first so going back to the main screen does not add the entries a second time.
	 */
	private List<String> lists = new ArrayList<String>();
	/**
	 * Built anew right before each request so that replies reach this activity and mHandler.
	 */
	private MyHttp myHttp;
	/**
	 * The full-screen explanation dialog shown last; the dialog_close branch of onClick and the
	 * listener in showDialogVS dismiss whichever one this holds.
	 */
	private Dialog dialog1;
	/**
	 * Progress dialog opened by commitNum and dismissed on either result of request 101.
	 */
	private MyProgressDialog dialog;
	private MyApplication myApplication;

	private RelativeLayout aboutLayout;
	private RelativeLayout recharge;

	/**
	 * Mirrors the "isvible" preference: true while a VoIP-based call mode (Voip or
	 * VoipAndSpeedDial) is chosen, false for speed dial, callback or accounts without the voip
	 * function.
	 */
	boolean isvible = true;

	private RemoteViews view;// 进度条
	private Notification notification = null;
	private PendingIntent pIntent = null;
	private NotificationManager notificationManager = null;
	private int progress = 0;
	/**
	 * True only while the main settings layout is on screen; every sub-screen builder sets it
	 * false, and onKeyDown uses it to choose between finish() and rebuilding the main screen.
	 */
	boolean issettings = true;
	private UpdateTool tool;
	private Platform plat = null;
	private Wechat.ShareParams sp = null;
	private RelativeLayout invite_sms;
	private RelativeLayout invite_email;
	private RelativeLayout invite_webchat;
	private RelativeLayout invite_weibo;
	private RelativeLayout evaluate_mobo;

	private RelativeLayout accessLayout;
	private TextView statusTv;
	private ImageView dialog_close;
	private ImageView call_telecome_arrow;
	private ImageView call_back_arrow;
	private ImageView call_internet_arrow;
	private ImageView call_voip_speedail_arrow;
	private RelativeLayout ll_3g;
	private MySlipSwitch slipswitch_MSL;

	/**
	 * Pages handed to GuideAdapter by the explanation dialogs; each dialog builds a new list.
	 */
	private ArrayList<View> list;
	private TextView call_different_explain;
	private ImageView access_dialog_close, data_dialog_close, wifi_dialog_close,
			mixed_dialog_close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this line has
		// to stay ahead of the next one.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		myApplication = (MyApplication) getApplication();
		// init() binds views from the layout just set, so it must run after setContentView.
		init();
	}

	/**
	 * Binds and wires the main settings screen. It runs on creation and again whenever a
	 * sub-screen returns, because setContentView has thrown away the earlier views and listeners.
	 */
	private void init() {
		issettings = true;
		// Clearing before the refill below keeps repeated init() calls from duplicating entries.
		lists.clear();

		prefs = new PreferencesWrapper(this);
		backView = (ImageView) findViewById(R.id.setting_back);
		imgCallMethod = (ImageView) findViewById(R.id.call_method_status);
		login_out = (RelativeLayout) findViewById(R.id.logout_layout);
		login_out.setOnClickListener(this);
		call_method = (RelativeLayout) findViewById(R.id.call_method);
		call_method.setOnClickListener(this);
		backView.setOnClickListener(this);

		myaccount = (RelativeLayout) findViewById(R.id.myaccount);
		myaccount.setOnClickListener(this);
		more = (RelativeLayout) findViewById(R.id.more);
		more.setOnClickListener(this);
		recharge = (RelativeLayout) findViewById(R.id.recharge);
		recharge.setOnClickListener(this);
		t9_setting = (RelativeLayout) findViewById(R.id.t9_setting);
		t9_setting.setOnClickListener(this);
		// The recharge row gets a click listener but is hidden right away, so that branch of
		// onClick is reachable only if this line changes.
		recharge.setVisibility(View.GONE);

		title = (TextView) this.findViewById(R.id.textView3);
		title.setOnClickListener(this);

		res = getResources();
		config = res.getConfiguration();
		// Locale.ENGLISH.toString() is "en", so any locale whose string contains it, such as
		// "en_US", stores the English language value; every other locale stores the default
		// language string.
		if (config.locale.toString().contains(Locale.ENGLISH.toString())) {
			Util.getSharedPreferences()
					.edit()
					.putString(Config.LANGUAGE,
							res.getString(R.string.en_language)).commit();
		} else {
			Util.getSharedPreferences()
					.edit()
					.putString(Config.LANGUAGE, res.getString(R.string.language))
					.commit();
		}

		rate = (RelativeLayout) findViewById(R.id.rate);
		rate.setOnClickListener(this);
		evaluate = (RelativeLayout) findViewById(R.id.evaluate);
		evaluate.setOnClickListener(this);

		String bindable_country = Util.getSharedPreferences().getString(
				"bindable_country", "");
		// An empty preference adds nothing; "a,b" splits into two entries, "a" and "b", added in
		// order.
		if (!bindable_country.equals("")) {
			String[] array = bindable_country.split(",");
			for (int i = 0; i < array.length; i++) {
				lists.add(array[i]);
			}
		}
		didNumber = new DID_SpeedDialDBTool(getApplicationContext());
		
		// Picks the call-method icon: style 2 when VoIP is enabled and the mode is "Voip", style 3
		// for "VoipAndSpeedDial", style 1 otherwise, including every case where isvible is false.
		// The check reads the stored isvible before the block below rewrites it.
		if (Util.getSharedPreferences().getBoolean("isvible", true)
				&& Util.getSharedPreferences_sim().getString("call", "").equals("Voip")) {
			imgCallMethod.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_callingmethod_setting_2));
		} 
		else if(Util.getSharedPreferences().getBoolean("isvible", true)&&Util.getSharedPreferences_sim().getString("call", "").equals("VoipAndSpeedDial")){
			imgCallMethod.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_callingmethod_setting_3));
		}
		else{
			imgCallMethod.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_callingmethod_setting_1));
		}
		// Only accounts whose "account_function" is "voip" see the call-method row; for the rest,
		// isvible is forced to false in memory and in preferences.
		if(Util.getSharedPreferences().getString("account_function","").equals("voip"))
		{
			call_method.setVisibility(View.VISIBLE);
			Util.getSharedPreferences().edit().putBoolean("isvible", true).commit();
			isvible=true;
			
		}
		else
		{
			call_method.setVisibility(View.GONE);
			Util.getSharedPreferences().edit().putBoolean("isvible", false).commit();
			isvible=false;
			
		}
		
	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by every branch; only the branches that start an activity fill it
		// in.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 关于
		case R.id.version:
			// initAbout sets this same layout again and wires its views, so this call only matters
			// for the view binding that follows.
			setContentView(R.layout.about_layout);
			initAbout();
			break;
		case R.id.recharge:
			intent.setClass(this, RechargePassword.class);
			startActivity(intent);
		    break;
		// 返回设置主界面
		case R.id.back:
			setContentView(R.layout.activity_setting);
			init();
			break;
		case R.id.language:
			intent.setClass(this, LanguageActivity.class);
			startActivity(intent);
			break;
		// 退出当前页面
		case R.id.setting_back:
			finish();
			break;
		case R.id.textView3:
			FileUtil.copyDatabase();// COPY DATABASE INTO SDCARD
			FileUtil.copySharePrefs();// COPY SHAREPREFS INTO SDCARD
			break;
		case R.id.myaccount:
			// The account screen opens only with a network connection; otherwise a network-failure
			// toast is shown.
			if (Util.isConnectInternet()) {
				intent.setClass(this, MyAccountActivity.class);
				startActivity(intent);
			}else
			{
				CustomToast.makeText(SettingActivity.this, R.string.network_fail, 1000,
						0).show();
	    	}
			break;
		case R.id.call_method:
			initCallMethod();
			// initCallMethod rebuilds the arrows from preferences each time it runs.
			break;
		case R.id.t9_setting:
			initT9();
			break;
		case R.id.rate:
			intent.setClass(this, RateQueryActivity.class);
			startActivity(intent);
			break;
		case R.id.evaluate:
			initEvaluate();
			break;
		case R.id.more:
		// The More row and the number screen's back arrow share this branch, so leaving the number
		// screen returns to More, not to the main screen.
		case R.id.num_back:
			initMore();
			break;
		case R.id.logout_layout:
			// Logout asks for confirmation first; nothing changes until the positive button is
			// pressed.
			BBDialog.Builder builder1 = new BBDialog.Builder(
					SettingActivity.this);
			builder1.setTitle(R.string.notice);
			builder1.setMessage(R.string.logout_content);
			builder1.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The Thread object is used only as a Runnable: the pool calls its
							// run() on a pool thread, so stopping SipService does not block the UI
							// thread.
							Config.pool.execute(new Thread() {
								@Override
								public void run() {							
									if (serviceIntent == null) {
										serviceIntent = new Intent(SettingActivity.this,
												SipService.class);
									}
									SettingActivity.this.stopService(serviceIntent);

								}
							});
							CustomToast.makeText(SettingActivity.this, R.string.log_out, 0,
									0).show();
							// Resets the stored "prodowntime" value to 0 as part of logout.
							Util.getSharedPreferences_sim().edit().putLong("prodowntime",0).commit();
							Intent intent = new Intent();
							intent.setClass(SettingActivity.this,
									LoginActivity.class);
							// CLEAR_TOP with the "from" and "local_number" extras opens the login
							// screen; the session is cleared and the app exited only after that
							// activity has been requested.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("from", "SettingActivity1");
							intent.putExtra("local_number", Util
									.getSharedPreferences()
									.getString("local_number", ""));
							startActivity(intent);
							OauthUtil.loginout();
							MyApplication.Exit();
							Config.ISPOPUSHOW = false;
						}
					});

			builder1.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder1.create().show();
			break;
		case R.id.call_type:
			// Debug-only picker that writes the "call" mode directly: index 0 stores "Voip", 1
			// "SpeedDial", 2 "SpeedDialOnly", and any other index "Local". Unlike the call-method
			// rows, it leaves isvible and callmodle unchanged.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					SettingActivity.this);
			builder.setItems(new String[] { "voip", "speedDial",
					"speedDial_Only", "local" },
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							if (arg1 == 0) {
								Util.getSharedPreferences_sim()
										.edit()
										.putString("call",
												"Voip").commit();
							} else if (arg1 == 1) {
								Util.getSharedPreferences_sim()
										.edit()
										.putString("call",
												"SpeedDial").commit();
							} else if (arg1 == 2) {
								Util.getSharedPreferences_sim()
										.edit()
										.putString("call",
												"SpeedDialOnly").commit();
							} else {
								Util.getSharedPreferences_sim()
										.edit()
										.putString("call",
												"Local").commit();
							}
						}
					}).show();
			break;
		// 通讯方式
		//voip and speeddial
		case R.id.call_voip_speedail:
			call_internet_arrow.setVisibility(View.GONE);
			call_voip_speedail_arrow.setVisibility(View.VISIBLE);
			call_telecome_arrow.setVisibility(View.GONE);
			call_back_arrow.setVisibility(View.GONE);
			if (Util.isFunctionUseable("callback")==true) {
				Util.getSharedPreferences()
						.edit().putString("callmodle",
								"0").commit();
			}
			// KeyboardActivity.callBtn is a static view, touched only while the dial pad reports
			// itself visible.
			if (KeyboardActivity.display == KeyboardActivity.WindowStatus.VISIBLE) {
				KeyboardActivity.callBtn
						.setBackgroundResource(R.drawable.callbymixed);
				Util.callBtn_Block(true);
			}
			Util.getSharedPreferences().edit().putBoolean("isvible", true).commit();
			isvible = true;
			Util.getSharedPreferences_sim()
			.edit()
			.putString("call", "VoipAndSpeedDial")
			.commit();
			ll_3g.setVisibility(View.VISIBLE);
			// The mixed mode uses its own "mixed_3g_enable" flag; ll_3g was bound by the
			// initCallMethod call that put this row on screen.
			Util.switch3G("VoipAndSpeedDial",
					Util.getSharedPreferences_sim().getBoolean("mixed_3g_enable", false)
			, SettingActivity.this, prefs);
			// Rebuilding the screen redraws the arrows from the preferences just written, so the
			// arrow changes above are replaced by the same result.
			initCallMethod();
			break;
		//voip
		case R.id.call_internet:
			call_internet_arrow.setVisibility(View.VISIBLE);
			call_telecome_arrow.setVisibility(View.GONE);
			call_voip_speedail_arrow.setVisibility(View.GONE);
			call_back_arrow.setVisibility(View.GONE);
			if (Util.isFunctionUseable("callback")==true) {
				Util.getSharedPreferences()
						.edit().putString("callmodle",
								"0").commit();
			}
			if (KeyboardActivity.display == KeyboardActivity.WindowStatus.VISIBLE) {
				KeyboardActivity.callBtn
						.setBackgroundResource(R.drawable.callbyvoip);
				Util.callBtn_Block(true);
			}
			Util.getSharedPreferences().edit().putBoolean("isvible", true).commit();
			isvible = true;
			Util.getSharedPreferences_sim()
			.edit()
			.putString("call", "Voip")
			.commit();
			ll_3g.setVisibility(View.VISIBLE);
			// Plain VoIP reads "wifi_3g_enable" rather than the mixed-mode flag; switchShow
			// follows the same split.
			Util.switch3G("Voip",
					Util.getSharedPreferences_sim().getBoolean("wifi_3g_enable", false), 
					SettingActivity.this, prefs);
			initCallMethod();
			break;
		//speeddial
		case R.id.call_telecome:
			call_internet_arrow.setVisibility(View.GONE);
			call_voip_speedail_arrow.setVisibility(View.GONE);
			call_back_arrow.setVisibility(View.GONE);
			call_telecome_arrow.setVisibility(View.VISIBLE);
			if (Util.isFunctionUseable("callback")==true) {
				Util.getSharedPreferences()
						.edit().putString("callmodle",
								"0").commit();
			}
			if (KeyboardActivity.display == KeyboardActivity.WindowStatus.VISIBLE) {
				KeyboardActivity.callBtn
						.setBackgroundResource(R.drawable.callbyspeeddial);
				Util.callBtn_Block(true);
			}
			// Speed dial turns isvible off and does not touch the 3G row or call switch3G.
			Util.getSharedPreferences().edit().putBoolean("isvible", false).commit();
			isvible = false;
			Util.getSharedPreferences_sim()
			.edit()
			.putString("call", "SpeedDial")
			.commit();
			initCallMethod();
			break;
			
		case R.id.call_back:
			call_internet_arrow.setVisibility(View.GONE);
			call_voip_speedail_arrow.setVisibility(View.GONE);
			call_back_arrow.setVisibility(View.VISIBLE);
			call_telecome_arrow.setVisibility(View.GONE);
			if (KeyboardActivity.display == KeyboardActivity.WindowStatus.VISIBLE) {
				KeyboardActivity.callBtn
						.setBackgroundResource(R.drawable.callbyspeeddial);
				Util.callBtn_Block(true);
			}
			Util.getSharedPreferences().edit().putBoolean("isvible", false).commit();
			isvible = false;
			// Callback stores "SpeedDial" as the call mode like the row above, and it always sets
			// callmodle to "1"; initCallMethod tells the two apart only by that callmodle value.
			Util.getSharedPreferences().edit().putString("callmodle", "1").commit();
			Util.getSharedPreferences_sim()
			.edit()
			.putString("call", "SpeedDial")
			.commit();
			initCallMethod();
			break;
		case R.id.call_different_explain:
			// With the callback feature, the two-page Wi-Fi and callback explainer is shown;
			// without it, only the single Wi-Fi page.
			if (Util.isFunctionUseable("callback")==true) {
				showDialogdifference_v1();
			} else {
				showDialogVS();
			}
			
			break;
		case R.id.dialog_close:
			// Closes whichever explanation dialog dialog1 currently holds; showDialogdifference_v1
			// wires this id to this listener.
			dialog1.dismiss();
			break;
		case R.id.debug:
			setContentView(R.layout.debug_layout);
			initDebug();
			break;
		case R.id.sip_log:
			intent.setClass(this, SipLogActivity.class);
			intent.putExtra("activity","SipLogActivity");
			startActivity(intent);
			break;
		case R.id.calllogs_info:
			intent.setClass(this, CallLogsInfo.class);
			startActivity(intent);
			break;
		case R.id.access_update:
			// The reply comes back through requestSuccess or requestFailed with
			// GETAPPVDIDINFOANDSDINFO_TAG.
			myHttp = new MyHttp(this, this, mHandler);
			VDIDManger.getVDIDInfoAndSDInfo(myHttp, GETAPPVDIDINFOANDSDINFO_TAG);
			break;
		case R.id.invite_webchat:
			// Shares plain text through the ShareSDK WeChat platform; failures are reported
			// through onError below.
			plat = ShareSDK.getPlatform(this, "Wechat");
			sp = new Wechat.ShareParams();
			sp.title = getString(R.string.share_email_subject);
			sp.text = getString(R.string.share_sms_content);
			sp.shareType = Platform.SHARE_TEXT;
			plat.setPlatformActionListener(this);
			plat.share(sp);
			break;
		case R.id.evaluate_mobo:
			Intent intent2 = new Intent(
					"android.intent.action.VIEW",
					Uri.parse("https://play.google.com/store/apps/details?id=com.galrivio.softphone"));
			startActivity(intent2);
			break;
		case R.id.more_phonenumber:
			initeNum();
			break;
		case R.id.push: //CHANGE PUSH IFNO
			// The push settings screen opens only with a network connection, otherwise a toast is
			// shown.
			if(Util.isConnectInternet()){//JUDGE NET IS AVALIABLE
				intent.setClass(this, PushActivity.class);
				intent.putExtra("from","SettingActivity");
				startActivity(intent);
			}else {//NO INTERNET
				CustomToast.makeText(SettingActivity.this, R.string.network_fail, 1000,
						0).show();
			}
			break;
		case R.id.condition:
			intent.setClass(getApplicationContext(),
					ConditionActivity.class);
			startActivity(intent);
			break;
		case R.id.help_doc:
			Intent intentHelp = new Intent(this, HelpDocActivity.class);
			startActivity(intentHelp);
			break;
		case R.id.help_clean_cache:
			BBDialog.Builder build = new BBDialog.Builder(SettingActivity.this);
			build.setTitle(R.string.notice);
			build.setMessage(R.string.clean_cache_notice);
			build.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							DBAdapter db = DBAdapter
									.getInstance(SettingActivity.this);
							// Clears only DBAdapter's auto-match table, then shows a toast and
							// logs the "cleanCache" event.
							db.clearAutoMatchTable();
							CustomToast
									.makeText(
											SettingActivity.this,
											SettingActivity.this.getResources()
													.getString(
															R.string.clean_cache_success),
											1, 0).show();
							Flurry.logEvent("cleanCache");
						}
					});
			build.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			build.create().show();
			break;
		default:
			break;
		}
	}
	

	@Override
	@SuppressLint("NewApi")
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with ShareSDK.initSDK in initEvaluate.
		ShareSDK.stopSDK(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled; held-key repeats are ignored. The method
		// always returns false and never calls super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// On the main screen back closes the activity; on any sub-screen it rebuilds the main
			// screen instead.
			if (issettings)
				finish();
			else {
				setContentView(R.layout.activity_setting);
				init();
			}
		}
		return false;
	}

	/**
	 * Applies the new locale to the app resources, then starts MainTabActivity with CLEAR_TOP and
	 * finishes, so screens are rebuilt with the new strings.
	 */
	public void changLanague(Locale locale) {
		res = getResources();
		config = res.getConfiguration();
		config.locale = locale;
		DisplayMetrics dm = res.getDisplayMetrics();
		res.updateConfiguration(config, dm);

		Intent intent = new Intent(this, MainTabActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Builds the More screen. Besides wiring its rows, it works out which number is shown and sets
	 * code, which initeNum needs.
	 */
	public void initMore() {
		issettings = false;
		setContentView(R.layout.more_layout);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.name);
		titleView.setText(R.string.title_more);
		RelativeLayout push = (RelativeLayout) findViewById(R.id.push);
		push.setOnClickListener(this);
		RelativeLayout debug = (RelativeLayout) findViewById(R.id.debug);
		debug.setOnClickListener(this);
		RelativeLayout condition = (RelativeLayout) findViewById(R.id.condition);
		condition.setOnClickListener(this);
		final RelativeLayout help = (RelativeLayout) findViewById(R.id.help_doc);
		help.setOnClickListener(this);
		RelativeLayout clean = (RelativeLayout) findViewById(R.id.help_clean_cache);
		clean.setOnClickListener(this);
		// The debug row appears only when the stored "sip_userLevel" is 3 or higher; the default
		// is 0.
		if(Util.getSharedPreferences().getInt("sip_userLevel", 0) >= 3) {
			debug.setVisibility(View.VISIBLE);
		} else {
			debug.setVisibility(View.GONE);
		}
		TextView textView = (TextView) findViewById(R.id.language_what);
		RelativeLayout changlanguage = (RelativeLayout) findViewById(R.id.language);
		aboutLayout = (RelativeLayout) findViewById(R.id.version);
		aboutversion = (TextView) findViewById(R.id.about_version);
		aboutLayout.setOnClickListener(this);
		changlanguage.setOnClickListener(this);

		aboutversion.setText(getResources().getString(R.string.version_name));
		// Uses the config read by the last init() or changLanague.
		textView.setText(Util.getLanguage(this, config.locale.toString()));
		TextView num = (TextView) findViewById(R.id.more_num);
		acc = myApplication.account;
		didlist = new ArrayList<DID>();

		String shnum = Util.getSharedPreferences().getString("inv_phone", "");
		// A stored "inv_phone" that is empty or equal to the local number counts as "use the local
		// number": the label becomes "+" country_code, a space, then local_number, and code
		// becomes "-1". Any other value is shown with "inv_contrycode" and becomes code.
		if(shnum==null){
			num.setText("+"
					+ Util.getSharedPreferences().getString("country_code", "")
					+ " "
					+ Util.getSharedPreferences().getString("local_number", ""));
			code = "-1";
		}else{
			if (shnum.equals("") || shnum.equals(Util.getSharedPreferences().getString("local_number", ""))) {
				num.setText("+"
						+ Util.getSharedPreferences().getString("country_code", "")
						+ " "
						+ Util.getSharedPreferences().getString("local_number", ""));
				code = "-1";
			} else {
				num.setText("+"
						+ Util.getSharedPreferences().getString("inv_contrycode", "")
						+ " " + shnum);
				code = shnum;
			}
		}
		
		try {
			numberconfirm_isgoswitch =(MySlipSwitch) findViewById(R.id.numberconfirm_isgoswitch);
			// Switch images are passed in on/off order; when "isGoConfirmAct" is stored true, the
			// first two are swapped.
			numberconfirm_isgoswitch.setImageResource(R.drawable.bg_switch_on,
                    R.drawable.bg_switch_off, R.drawable.btn_switch);
			boolean getBoolean = Util.getSharedPreferences_sim().getBoolean("isGoConfirmAct", false);
			if (getBoolean) {
				numberconfirm_isgoswitch.setImageResource(R.drawable.bg_switch_off,
	                    R.drawable.bg_switch_on, R.drawable.btn_switch);
			}
		} catch (Exception e) {
			Log.e(THIS_FILE, e.getMessage());
		}
		numberconfirm_isgoswitch.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {			
			@Override
			public void onSwitched(boolean isSwitchOn) {
				// Each change resets the images to on/off order and stores the new state as
				// "isGoConfirmAct".
				numberconfirm_isgoswitch.setImageResource(R.drawable.bg_switch_on,
                        R.drawable.bg_switch_off, R.drawable.btn_switch);
				if (isSwitchOn) {
					Util.getSharedPreferences_sim().edit().putBoolean("isGoConfirmAct", true).commit();
				}else {
					Util.getSharedPreferences_sim().edit().putBoolean("isGoConfirmAct", false).commit();
				}
			}
		});
		
		// The state is applied after the listener is attached.
		if (Util.getSharedPreferences_sim().getBoolean("isGoConfirmAct", false)) {
			numberconfirm_isgoswitch.setSwitchState(true);
		}else {
			numberconfirm_isgoswitch.setSwitchState(false);
		}
	}

	// 勾选号码界面
	public void initeNum() {
		// Number picker. Its back arrow goes to More, and the save button sends a request only
		// when the choice differs from the saved one.
		setContentView(R.layout.number_layout);
		ImageView back = (ImageView) findViewById(R.id.num_back);
		back.setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.num_name);
		titleView.setText(R.string.setting_mynumber);

		ImageView done = (ImageView) findViewById(R.id.num_done);
		done.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.savebtn));
		done.setVisibility(View.VISIBLE);

		RelativeLayout num_sim = (RelativeLayout) findViewById(R.id.num_sim);
		TextView num_sim_num = (TextView) findViewById(R.id.num_sim_num);
		img_ = (ImageView) findViewById(R.id.num_sim_flag);

		ListView lvs = (ListView) findViewById(R.id.num_lv);
		num_sim_num.setText("+"
				+ Util.getSharedPreferences().getString("country_code", "")
				+ " "
				+ Util.getSharedPreferences().getString("local_number", ""));
		// Starts at -1 and is set to the index whose DID equals code. With DIDs "A" and "B" and
		// code "B", chosenum is 1. With no match it stays -1 even when code is not "-1", and with
		// duplicate DIDs the last match wins.
		chosenum = -1;

		if (code.equals("-1")) {
			img_.setVisibility(View.VISIBLE);
		} else {
			img_.setVisibility(View.INVISIBLE);
		}
		numAdapter = new NumberChoseAdapter(SettingActivity.this, didlist);
		numAdapter.setCode(code);
		lvs.setAdapter(numAdapter);
		for (int i = 0; i < didlist.size(); i++) {
			if (didlist.get(i).getDID().equals(code)) {
				chosenum = i;
			}
		}

		// Choosing the SIM row sets the selection to -1 and passes "-1" to the adapter, matching
		// the code convention for the local number.
		num_sim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				img_.setVisibility(View.VISIBLE);
				chosenum = -1;
				numAdapter.setCode(chosenum+"");
				numAdapter.notifyDataSetChanged();
			}
		});

		// A list row selects that index; the adapter highlights the row through its DID.
		lvs.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				img_.setVisibility(View.INVISIBLE);
				chosenum = arg2;
				numAdapter.setCode(didlist.get(arg2).getDID());
				numAdapter.notifyDataSetChanged();
			}
		});

		// A new MyHttp is created before any commit because commitNum sends through the myHttp
		// field. If chosenum is -1 and code is "-1", or the picked DID already equals code,
		// nothing is sent and no dialog appears.
		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myHttp = new MyHttp(SettingActivity.this, SettingActivity.this,
						mHandler);
				if (chosenum != -1) {
					if (!code.equals(didlist.get(chosenum).getDID())) {
						commitNum(Util.getSharedPreferences().getString(
								"local_number", ""), Util
								.getSharedPreferences().getString(
										"country_code", ""),

								didlist.get(chosenum).getDID(), didlist.get(
										chosenum).getCountrycode());
					}
				} else {
					if (!code.equals("-1")) {
						// Choosing the SIM number sends the local number and its country code as
						// both the phone and the display number.
						commitNum(
								Util.getSharedPreferences().getString(
										"local_number", ""),
								Util.getSharedPreferences().getString(
										"country_code", ""),

								Util.getSharedPreferences().getString(
										"local_number", ""),
								Util.getSharedPreferences().getString(
										"country_code", ""));
					}
				}
			}
		});
	}

	/**
	 * Debug screen; its back arrow returns to More through its own listener rather than through
	 * onClick.
	 */
	public void initDebug() {
		issettings = false;
		setContentView(R.layout.debug_layout);
		final ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initMore();
			}
		});

		TextView titleView = (TextView) findViewById(R.id.name);
		titleView.setText(R.string.setting_debug);

		RelativeLayout callLogsInfo = (RelativeLayout) findViewById(R.id.calllogs_info);
		callLogsInfo.setOnClickListener(this);
		RelativeLayout sipLogLayout = (RelativeLayout) findViewById(R.id.sip_log);
		sipLogLayout.setOnClickListener(this);
		RelativeLayout callType = (RelativeLayout) findViewById(R.id.call_type);
		callType.setOnClickListener(this);
		accessLayout = (RelativeLayout) findViewById(R.id.access_update);
		accessLayout.setOnClickListener(this);
		statusTv = (TextView) findViewById(R.id.sip_status);
		dbAdapter = DBAdapter.getInstance(this);
		// Shows the status label of the account stored under the "BASIC" wizard, read through
		// AccountListUtils.
		SipProfile account = dbAdapter.getAccountIdForWizard("BASIC");
		AccountListUtils.AccountStatusDisplay accountStatusDisplay = AccountListUtils
				.getAccountDisplay(this, account.id);
		statusTv.setText(accountStatusDisplay.statusLabel);
	}

	// 关于
	public void initAbout() {
		// About screen; back returns to More, the update button opens the app's store page, and
		// the guide button starts GuideActivity with CLEAR_TOP.
		issettings = false;
		setContentView(R.layout.about_layout);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initMore();
			}
		});

		TextView titleView = (TextView) findViewById(R.id.name);
		titleView.setText(R.string.setting_about);
		Button guideBtn = (Button) findViewById(R.id.about_guide);
		Button btn = (Button) findViewById(R.id.checkupdate);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"android.intent.action.VIEW",
						Uri.parse("https://play.google.com/store/apps/details?id=com.galrivio.softphone"));
				startActivity(intent);

			}
		});
		guideBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
						GuideActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	// 评价
	public void initEvaluate() {
		// ShareSDK is set up here, only when this screen opens, and stopped in onDestroy; the back
		// arrow goes through onClick and so returns to the main screen.
		issettings = false;
		setContentView(R.layout.evaluate);
		ShareSDK.initSDK(this);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.name);
		titleView.setText(R.string.evaluate);
		invite_sms = (RelativeLayout) findViewById(R.id.invite_sms);
		invite_email = (RelativeLayout) findViewById(R.id.invite_email);
		invite_webchat = (RelativeLayout) findViewById(R.id.invite_webchat);
		invite_weibo = (RelativeLayout) findViewById(R.id.invite_weibo);
		evaluate_mobo = (RelativeLayout) findViewById(R.id.evaluate_mobo);
		invite_sms.setOnClickListener(this);
		invite_email.setOnClickListener(this);
		invite_webchat.setOnClickListener(this);
		invite_weibo.setOnClickListener(this);
		evaluate_mobo.setOnClickListener(this);
	}

	// T9 搜索设置
	private RelativeLayout t9_simple_setting,t9_pinyinall_setting,t9_number_setting;
	private MySlipSwitch slipswitch_T9;
	private CheckBox slipswitch_number, 
	slipswitch_pinyinall,slipswitch_simple;
	private TextView searchTv,simpleTv,pinyinAllTv,numberTv;

	/**
	 * Bound in initMore; it stays null if that layout lacks the view and the lookup inside the try
	 * fails.
	 */
	private MySlipSwitch numberconfirm_isgoswitch;
	/**
	 * Builds the T9 search screen. Stored strings "open"/"close" (default "open") drive the master
	 * switch, the three method checkboxes and row visibility, and matchStatus turns the checkbox
	 * states into MatchType flags.
	 */
	private void initT9() {
		issettings = false;
		setContentView(R.layout.t9_setting);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		t9_simple_setting =(RelativeLayout) findViewById(R.id.t9_simple_setting);
		t9_pinyinall_setting =(RelativeLayout) findViewById(R.id.t9_pinyinall_setting);
		t9_number_setting =(RelativeLayout) findViewById(R.id.t9_number_setting);
		
		try {
			slipswitch_T9 = (MySlipSwitch) findViewById(R.id.main_myslipswitch);
			searchTv = (TextView)findViewById(R.id.tv_search);
			// When the master setting is "close", the switch is off with black text; otherwise it
			// is on, the images are swapped and the text is blue.
			if (Util.getSharedPreferences().getString("t9AllSetting", "open").equals("close")) {
				slipswitch_T9.setSwitchState(false);
				slipswitch_T9.setImageResource(R.drawable.bg_switch_on,
	                    R.drawable.bg_switch_off, R.drawable.btn_switch);
				searchTv.setTextColor(Color.BLACK);
			}else {
				slipswitch_T9.setSwitchState(true);
				slipswitch_T9.setImageResource(R.drawable.bg_switch_off,
	                    R.drawable.bg_switch_on, R.drawable.btn_switch);
				searchTv.setTextColor(getResources().getColor(R.color.blue));
			}
			slipswitch_T9.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
				@Override
				public void onSwitched(final boolean isSwitchOn) {
					// Clears the dial pad's number field, a static view in KeyboardActivity.
					KeyboardActivity.numEt.setText("");
					
					slipswitch_T9.setImageResource(R.drawable.bg_switch_on,
		                    R.drawable.bg_switch_off, R.drawable.btn_switch);
					// Flips each row's visibility, then flips the stored "t9AllSetting". Both are
					// toggles, not the switch state, so they stay in step with the switch only
					// while the rows started out matching the stored value, as set at the end of
					// this method.
					showOrCloseT9Layout();
					if (Util.getSharedPreferences().getString("t9AllSetting", "open").equals("close")) {
						Util.getSharedPreferences().edit().putString("t9AllSetting", "open").commit();
					}else {
						Util.getSharedPreferences().edit().putString("t9AllSetting", "close").commit();
					}
					if (isSwitchOn) {
						matchStatus();
						searchTv.setTextColor(getResources().getColor(R.color.blue));
					}else {
						// Turning search off sets all four MatchType flags to "0", orderSearch
						// included, and persists each under a key of the form "MatchType.<field>".
						MatchType.simplePinYinSearch = "0";
						Util.getSharedPreferences().edit().putString("MatchType.simplePinYinSearch", MatchType.simplePinYinSearch).commit();
						MatchType.allPinYinSearch = "0";
						Util.getSharedPreferences().edit().putString("MatchType.allPinYinSearch", MatchType.allPinYinSearch).commit();
						MatchType.numberSearch = "0";
						Util.getSharedPreferences().edit().putString("MatchType.numberSearch", MatchType.numberSearch).commit();
						MatchType.orderSearch = "0";
						Util.getSharedPreferences().edit().putString("MatchType.orderSearch", MatchType.orderSearch).commit();
						searchTv.setTextColor(Color.BLACK);
					}
					
                }
			});
			
			slipswitch_simple = (CheckBox)findViewById(R.id.main_myslipswitch_simple);
			simpleTv = (TextView)findViewById(R.id.tv_simple);
			// Each checkbox is set before its listener is attached, so this first setChecked does
			// not flip the stored value.
			if (Util.getSharedPreferences().getString("t9SimpleSetting", "open").equals("close")) {
				slipswitch_simple.setChecked(false);
				simpleTv.setTextColor(Color.GRAY);
			}else {
				slipswitch_simple.setChecked(true);
				simpleTv.setTextColor(Color.BLACK);
			}
			slipswitch_simple.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Flips the stored string instead of writing isChecked, then recomputes the
					// flags; the text turns black when checked and gray when not.
					if (Util.getSharedPreferences().getString("t9SimpleSetting", "open").equals("open")) {
						Util.getSharedPreferences().edit().putString("t9SimpleSetting", "close").commit();
					}else {
						Util.getSharedPreferences().edit().putString("t9SimpleSetting", "open").commit();
					}
					
					matchStatus();
					
					if (isChecked) {
						simpleTv.setTextColor(Color.BLACK);
					}else {
						simpleTv.setTextColor(Color.GRAY);
					}
				}

			});
			
			slipswitch_pinyinall = (CheckBox)findViewById(R.id.main_myslipswitch_pinyinall);
			pinyinAllTv = (TextView)findViewById(R.id.tv_pinyinall);
			if (Util.getSharedPreferences().getString("t9PinYinAllSetting", "open").equals("close")) {
				slipswitch_pinyinall.setChecked(false);
				pinyinAllTv.setTextColor(Color.GRAY);
			}else {
				slipswitch_pinyinall.setChecked(true);
				pinyinAllTv.setTextColor(Color.BLACK);
			}
			slipswitch_pinyinall
			.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(
						CompoundButton buttonView,
						boolean isChecked) {
					if (Util
							.getSharedPreferences()
							.getString(
									"t9PinYinAllSetting",
									"open")
							.equals("open")) {
						Util.getSharedPreferences().edit().putString("t9PinYinAllSetting","close").commit();
					} else {
						Util.getSharedPreferences().edit().putString("t9PinYinAllSetting","open").commit();
					}
					matchStatus();
					
					if (isChecked) {
						pinyinAllTv.setTextColor(Color.BLACK);
					}else {
						pinyinAllTv.setTextColor(Color.GRAY);
					}
				}

			});
			
			slipswitch_number = (CheckBox)findViewById(R.id.main_myslipswitch_number);
			numberTv = (TextView)findViewById(R.id.tv_number);
			if (Util.getSharedPreferences().getString("t9NumberSetting", "open").equals("close")) {
				slipswitch_number.setChecked(false);
				numberTv.setTextColor(Color.GRAY);
			}else {
				slipswitch_number.setChecked(true);
				numberTv.setTextColor(Color.BLACK);
			}
			slipswitch_number.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(
						CompoundButton buttonView,
						boolean isChecked) {
					if (Util
							.getSharedPreferences()
							.getString("t9NumberSetting",
									"open").equals("open")) {
						Util.getSharedPreferences().edit().putString("t9NumberSetting","close").commit();
						
					} else {
						Util.getSharedPreferences().edit().putString("t9NumberSetting","open").commit();
					}
					
					matchStatus();
					
					if (isChecked) {
						numberTv.setTextColor(Color.BLACK);
					}else {
						numberTv.setTextColor(Color.GRAY);
					}
				}

			});
			
			// The three method rows follow the stored master setting, so showOrCloseT9Layout
			// toggles from a matching state.
			if (Util.getSharedPreferences().getString("t9AllSetting", "open").equals("close")) {
				t9_simple_setting.setVisibility(View.GONE);
				t9_pinyinall_setting.setVisibility(View.GONE);
				t9_number_setting.setVisibility(View.GONE);
			}else {
				t9_simple_setting.setVisibility(View.VISIBLE);
				t9_pinyinall_setting.setVisibility(View.VISIBLE);
				t9_number_setting.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Log.e(THIS_FILE, e.getMessage());
		}
		
	}
	
	/**
	 * Turns the three checkbox states into MatchType flags, both in the static fields and in
	 * preferences: each checked box gives "1", each unchecked box "0". For example, simple and
	 * number checked with pinyin-all unchecked gives simple "1", allPinYin "0", number "1".
	 * orderSearch is written only when all three are unchecked, where it becomes "2". The final
	 * else covers all three checked.
	 */
	private void matchStatus() {
		if (slipswitch_simple.isChecked() && !slipswitch_pinyinall.isChecked() && !slipswitch_number.isChecked()) {
			MatchType.simplePinYinSearch = "1";
			Util.getSharedPreferences().edit().putString("MatchType.simplePinYinSearch", MatchType.simplePinYinSearch).commit();
			MatchType.allPinYinSearch = "0";
			Util.getSharedPreferences().edit().putString("MatchType.allPinYinSearch", MatchType.allPinYinSearch).commit();
			MatchType.numberSearch = "0";
			Util.getSharedPreferences().edit().putString("MatchType.numberSearch", MatchType.numberSearch).commit();
		}else if (!slipswitch_simple.isChecked() && slipswitch_pinyinall.isChecked() && !slipswitch_number.isChecked()) {
			MatchType.simplePinYinSearch = "0";
			Util.getSharedPreferences().edit().putString("MatchType.simplePinYinSearch", MatchType.simplePinYinSearch).commit();
			MatchType.allPinYinSearch = "1";
			Util.getSharedPreferences().edit().putString("MatchType.allPinYinSearch", MatchType.allPinYinSearch).commit();
			MatchType.numberSearch = "0";
			Util.getSharedPreferences().edit().putString("MatchType.numberSearch", MatchType.numberSearch).commit();
		}else if (!slipswitch_simple.isChecked() && !slipswitch_pinyinall.isChecked() && slipswitch_number.isChecked()) {
			MatchType.simplePinYinSearch = "0";
			Util.getSharedPreferences().edit().putString("MatchType.simplePinYinSearch", MatchType.simplePinYinSearch).commit();
			MatchType.allPinYinSearch = "0";
			Util.getSharedPreferences().edit().putString("MatchType.allPinYinSearch", MatchType.allPinYinSearch).commit();
			MatchType.numberSearch = "1";
			Util.getSharedPreferences().edit().putString("MatchType.numberSearch", MatchType.numberSearch).commit();
		}else if (slipswitch_simple.isChecked() && slipswitch_pinyinall.isChecked() && !slipswitch_number.isChecked()) {
			MatchType.simplePinYinSearch = "1";
			Util.getSharedPreferences().edit().putString("MatchType.simplePinYinSearch", MatchType.simplePinYinSearch).commit();
			MatchType.allPinYinSearch = "1";
			Util.getSharedPreferences().edit().putString("MatchType.allPinYinSearch", MatchType.allPinYinSearch).commit();
			MatchType.numberSearch = "0";
			Util.getSharedPreferences().edit().putString("MatchType.numberSearch", MatchType.numberSearch).commit();
		}else if (!slipswitch_simple.isChecked() && slipswitch_pinyinall.isChecked() && slipswitch_number.isChecked()) {
			MatchType.simplePinYinSearch = "0";
			Util.getSharedPreferences().edit().putString("MatchType.simplePinYinSearch", MatchType.simplePinYinSearch).commit();
			MatchType.allPinYinSearch = "1";
			Util.getSharedPreferences().edit().putString("MatchType.allPinYinSearch", MatchType.allPinYinSearch).commit();
			MatchType.numberSearch = "1";
			Util.getSharedPreferences().edit().putString("MatchType.numberSearch", MatchType.numberSearch).commit();
		}else if (slipswitch_simple.isChecked() && !slipswitch_pinyinall.isChecked() && slipswitch_number.isChecked()) {
			MatchType.simplePinYinSearch = "1";
			Util.getSharedPreferences().edit().putString("MatchType.simplePinYinSearch", MatchType.simplePinYinSearch).commit();
			MatchType.allPinYinSearch = "0";
			Util.getSharedPreferences().edit().putString("MatchType.allPinYinSearch", MatchType.allPinYinSearch).commit();
			MatchType.numberSearch = "1";
			Util.getSharedPreferences().edit().putString("MatchType.numberSearch", MatchType.numberSearch).commit();
		}else if (!slipswitch_simple.isChecked() && !slipswitch_pinyinall.isChecked() && !slipswitch_number.isChecked()) {
			MatchType.simplePinYinSearch = "0";
			Util.getSharedPreferences().edit().putString("MatchType.simplePinYinSearch", MatchType.simplePinYinSearch).commit();
			MatchType.allPinYinSearch = "0";
			Util.getSharedPreferences().edit().putString("MatchType.allPinYinSearch", MatchType.allPinYinSearch).commit();
			MatchType.numberSearch = "0";
			Util.getSharedPreferences().edit().putString("MatchType.numberSearch", MatchType.numberSearch).commit();
			MatchType.orderSearch = "2";
			Util.getSharedPreferences().edit().putString("MatchType.orderSearch", MatchType.orderSearch).commit();
		}else {
			MatchType.simplePinYinSearch = "1";
			Util.getSharedPreferences().edit().putString("MatchType.simplePinYinSearch", MatchType.simplePinYinSearch).commit();
			MatchType.allPinYinSearch = "1";
			Util.getSharedPreferences().edit().putString("MatchType.allPinYinSearch", MatchType.allPinYinSearch).commit();
			MatchType.numberSearch = "1";
			Util.getSharedPreferences().edit().putString("MatchType.numberSearch", MatchType.numberSearch).commit();
		}
	}

	/**
	 * Toggles each row on its own, so the rows must start with the same visibility for the screen
	 * to stay consistent.
	 */
	private void showOrCloseT9Layout() {
		if (t9_simple_setting.getVisibility() == View.VISIBLE) {
			t9_simple_setting.setVisibility(View.GONE);
		}else {
			t9_simple_setting.setVisibility(View.VISIBLE);
		}
		
		if (t9_pinyinall_setting.getVisibility() == View.VISIBLE) {
			t9_pinyinall_setting.setVisibility(View.GONE);
		}else {
			t9_pinyinall_setting.setVisibility(View.VISIBLE);
		}
		
		if (t9_number_setting.getVisibility() == View.VISIBLE) {
			t9_number_setting.setVisibility(View.GONE);
		}else {
			t9_number_setting.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the call-method screen and sets its arrow from preferences. The click cases for its
	 * rows call this method again after writing, so this is the single place the arrow state is
	 * drawn.
	 */
	public void initCallMethod() {
		issettings = false;
		setContentView(R.layout.call_method);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.name);
		titleView.setText(R.string.setting_callmethod);
		RelativeLayout call_back = (RelativeLayout) findViewById(R.id.call_back);
		RelativeLayout call_internet = (RelativeLayout) findViewById(R.id.call_internet);
		TextView call_internet_name = (TextView) findViewById(R.id.call_internet_name);
		call_different_explain = (TextView) findViewById(R.id.call_different_explain);
		RelativeLayout call_telecome = (RelativeLayout) findViewById(R.id.call_telecome);
		RelativeLayout call_voip_speedail = (RelativeLayout) findViewById(R.id.call_voip_speedail);
		call_internet_arrow = (ImageView) findViewById(R.id.call_internet_arrow);
		call_telecome_arrow = (ImageView) findViewById(R.id.call_telecome_arrow);
		call_voip_speedail_arrow = (ImageView) findViewById(R.id.call_voip_speedail_arrow);
		call_back_arrow = (ImageView) findViewById(R.id.call_back_arrow);
		// Accounts without the voip function lose the internet row and the explanation link, and
		// "call" is forced to "SpeedDialOnly" with isvible false. The arrow logic below then
		// always takes its last branch.
		if(!Util.getSharedPreferences().getString("account_function", "").equals("voip")) {
			call_internet.setVisibility(View.GONE);
			call_different_explain.setVisibility(View.GONE);
			Util.getSharedPreferences().edit().putBoolean("isvible", false).commit();
			Util.getSharedPreferences_sim().edit().putString("call", "SpeedDialOnly").commit();
		}
		// The internet row is labelled as a Wi-Fi call when Util.checkWifiOr3G returns true, and
		// as a data call otherwise.
		if(Util.checkWifiOr3G(this)==true){
			call_internet_name.setText(R.string.wifi_call);
		}else{
			call_internet_name.setText(R.string.data_call);
		}
		call_internet.setOnClickListener(this);
		call_telecome.setOnClickListener(this);
		call_voip_speedail.setOnClickListener(this);
		call_back.setOnClickListener(this);
		call_different_explain.setOnClickListener(this);
		call_different_explain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// The mixed row is hidden unless the "mixedcall" function is usable; the callback row is
		// only ever made visible here, never hidden.
		if (Util.isFunctionUseable("mixedcall")==false) {
			call_voip_speedail.setVisibility(View.GONE);
		}
		if (Util.isFunctionUseable("callback")==true) {
			call_back.setVisibility(View.VISIBLE);
		}
		// Arrow choice: the internet arrow for "Voip", the mixed arrow for "VoipAndSpeedDial",
		// both only while isvible; otherwise the callback arrow when callmodle is "1" and the
		// speed-dial arrow for anything else. For example, "SpeedDialOnly" with callmodle "0"
		// shows the speed-dial arrow.
		if (Util.getSharedPreferences().getBoolean("isvible", true)
				&& Util.getSharedPreferences_sim().getString("call", "").equals("Voip")) {
			call_internet_arrow.setVisibility(View.VISIBLE);
			call_telecome_arrow.setVisibility(View.GONE);
			call_back_arrow.setVisibility(View.GONE);
			call_voip_speedail_arrow.setVisibility(View.GONE);
		} 
		else if(Util.getSharedPreferences().getBoolean("isvible", true) 
				&& Util.getSharedPreferences_sim().getString("call", "").equals("VoipAndSpeedDial")) {
			call_internet_arrow.setVisibility(View.GONE);
			call_telecome_arrow.setVisibility(View.GONE);
			call_back_arrow.setVisibility(View.GONE);
			call_voip_speedail_arrow.setVisibility(View.VISIBLE);
		}
		else{
			if (Util.getSharedPreferences().getString("callmodle", "").equals("1")) {
				call_internet_arrow.setVisibility(View.GONE);
				call_telecome_arrow.setVisibility(View.GONE);
				call_voip_speedail_arrow.setVisibility(View.GONE);
				call_back_arrow.setVisibility(View.VISIBLE);
			}
			else {
				call_internet_arrow.setVisibility(View.GONE);
				call_telecome_arrow.setVisibility(View.VISIBLE);
				call_voip_speedail_arrow.setVisibility(View.GONE);
				call_back_arrow.setVisibility(View.GONE);
			}
		}
		
		// Bound here because the Voip and mixed click cases make this row visible after this
		// screen has been built.
		ll_3g = (RelativeLayout) findViewById(R.id.ll_3g);
		
		try {
			slipswitch_MSL = (MySlipSwitch) findViewById(R.id.main_myslipswitch);
			slipswitch_MSL.setImageResource(R.drawable.bg_switch_on,
                    R.drawable.bg_switch_off, R.drawable.btn_switch);
			switchShow();
		} catch (Exception e) {
			Log.e(THIS_FILE, e.getMessage());
		}
		// Passes the current "call" mode and the new state to Util.switch3G; turning it off also
		// stops SipService.
		slipswitch_MSL.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
			@Override
			public void onSwitched(boolean isSwitchOn) {
				slipswitch_MSL.setImageResource(R.drawable.bg_switch_on,
	                    R.drawable.bg_switch_off, R.drawable.btn_switch);
				if (isSwitchOn) {
					Util.switch3G(Util.getSharedPreferences_sim().getString("call", ""), isSwitchOn,
							SettingActivity.this, prefs);
					CustomToast.makeText(SettingActivity.this, getString(R.string.msg_network_3g_on), 0, 0).show();
				}else {
					CustomToast.makeText(SettingActivity.this, getString(R.string.msg_network_3g_off), 0, 0).show();
					Util.switch3G(Util.getSharedPreferences_sim().getString("call", ""), isSwitchOn,
							SettingActivity.this, prefs);
					Intent intent = new Intent(getApplicationContext(), SipService.class);
					SettingActivity.this.stopService(intent);
				}
			}
		});
	}

	@Override
	public void requestSuccess(RequestResult result) {
		// Tag 1 hands the data to the update tool; tag 2 restarts both listener services; tag 101
		// saves the chosen display number.
		switch (result.TAG) {
		case 1:
			tool.updateMessage(result.data);
			break;
		case GETAPPVDIDINFOANDSDINFO_TAG:
			// New service objects are created only to call unregisterContentObserver; both
			// services are then started through intents.
			ListenerContactService mListenerContactService = new ListenerContactService();
			ListenerCallLogService mListenerCallLogService = new ListenerCallLogService();
			mListenerContactService.unregisterContentObserver();
			mListenerCallLogService.unregisterContentObserver();
			startService(new Intent(SettingActivity.this,
					ListenerContactService.class));
			startService(new Intent(SettingActivity.this,
					ListenerCallLogService.class));
			CustomToast.makeText(this, R.string.access_update_success, 0,
					0).show();
			break;
		// 设置号码结果
		case 101:
			// Stores the choice in preferences and on the shared Account. -1 clears "inv_phone"
			// and points the account at its own country code and local number; any other index
			// saves that DID and its country code.
			if (chosenum == -1) {
				Util.getSharedPreferences().edit().putString("inv_phone", "")
						.commit();
				myApplication.account.setInvPhone(
						myApplication.account.countryCode,
						myApplication.account.local_number);
				code = "-1";
			} else {
				Util.getSharedPreferences()
						.edit()
						.putString("inv_phone", didlist.get(chosenum).getDID())
						.commit();
				Util.getSharedPreferences()
						.edit()
						.putString("inv_contrycode",
								didlist.get(chosenum).getCountrycode())
						.commit();
				myApplication.account.setInvPhone(didlist.get(chosenum)
						.getCountrycode(), didlist.get(chosenum).getDID());
				code = didlist.get(chosenum).getDID();
			}
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			// initMore reads "inv_phone" again, so the More label and code follow the values just
			// stored.
			initMore();
			
			CustomToast.makeText(SettingActivity.this, R.string.my_number_setsuccess,
					0, 0).show();
		}
	}

	@Override
	public void requestFailed(RequestResult result) {
		switch (result.TAG) {
		case 1:
			// For tag 1, any error code other than 501 or 502 logs out, opens the login screen
			// with "from" set to "setting", and exits the app.
			if(result.errorCode != 501 && result.errorCode != 502){
			OauthUtil.loginout();
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("from", "setting");
			startActivity(intent);
			MyApplication.Exit();
			}
			break;
		case GETAPPVDIDINFOANDSDINFO_TAG:
			try {
				// On a thread without a looper, prepare lets the toast be created there; on a
				// thread that already has one, prepare throws and the catch shows the same toast
				// directly.
				Looper.prepare();
				CustomToast
						.makeText(this, R.string.access_update_fail, 0,
								0).show();
				Looper.loop();
			} catch (Exception e) {
				CustomToast
				.makeText(this, R.string.access_update_fail, 0,
						0).show();
			}
			break;
		case 101:
			// The progress dialog from commitNum is closed before the failure toast, whichever
			// thread reports the failure.
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			try {
				Looper.prepare();
				CustomToast.makeText(SettingActivity.this, R.string.my_number_setfail,
						0, 0).show();
				Looper.loop();
			} catch (Exception e) {
				 CustomToast.makeText(SettingActivity.this, R.string.my_number_setfail,
							0, 0).show();
			}
			break;
		}
	}

	/**
	 * Request exceptions are ignored here; the progress dialog from commitNum stays open in that
	 * case.
	 */
	@Override
	public void requestException(Exception e) {

	}

	/**
	 * Sends the phone and display-number pairs as brace-delimited strings built by concatenation.
	 * For example, num1 "123" and num2 "1" give { phoneNumber:"123",CountryCode:"1"}. The POST
	 * goes through the myHttp field with tag 101, so myHttp must be created first, as the save
	 * button does.
	 */
	private void commitNum(String num1, String num2, String num3, String num4) {
		dialog = MyProgressDialog.show(SettingActivity.this,
				getString(R.string.dialog_processing));
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("phone", "{ phoneNumber:\"" + num1
				+ "\",CountryCode:\"" + num2 + "\"}");
		map.put("InvPhone", "{ phoneNumber:\"" + num3
				+ "\",CountryCode:\"" + num4 + "\"}");

		myHttp.startRequest(new MyHttpRequestParams(
				"https://appservice.example/AppMobileV2/Mercury/SetUserInvmapPhone", "POST", map, null,
				101, false, false));
	}
	/**
	 * Given to each MyHttp. What 290 triggers the update tool's install; what 291 takes an Integer
	 * percent out of 100 and reposts notification 0; what 1 broadcasts the contact-change and
	 * call-log-change actions. Returning false lets Handler's own handleMessage run after this
	 * callback.
	 */
	public Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 290:
				tool.installApk();
				break;
			case 291:// 更新下载
				progress = (Integer) msg.obj;
				view.setProgressBar(R.id.notification_pb, 100, progress, false);
				view.setTextViewText(R.id.notification_tv, "下载" + progress + "%");
				notification.contentView = view;
				notification.contentIntent = pIntent;
				notificationManager.notify(0, notification);
				break;
			// 通知联系人和通话记录刷新
			case 1:
				Intent mIntent = new Intent("com.galrivio.softphone.CONTACT_CHANGE");
				SettingActivity.this.sendBroadcast(mIntent);
				Intent mIntent1 = new Intent("com.galrivio.softphone.CALL_LOG_CHANGE");
				SettingActivity.this.sendBroadcast(mIntent1);
				break;
			}
			return false;
		}
	});
	/**
	 * Mixed mode reads "mixed_3g_enable"; every other mode reads "wifi_3g_enable". When on, the
	 * state is set true and the images are swapped; when off, on/off order is kept. The last
	 * else-if is always true once reached.
	 */
	public void switchShow() {
		if (Util.getSharedPreferences_sim().getString("call", "").equals("VoipAndSpeedDial")
				&& Util.getSharedPreferences_sim().getBoolean("mixed_3g_enable", false)) {
			slipswitch_MSL.setSwitchState(true);
			slipswitch_MSL.setImageResource(R.drawable.bg_switch_off,
                    R.drawable.bg_switch_on, R.drawable.btn_switch);
		}
		else if (Util.getSharedPreferences_sim().getString("call", "").equals("VoipAndSpeedDial")
		&& !Util.getSharedPreferences_sim().getBoolean("mixed_3g_enable", false)) {
			slipswitch_MSL.setSwitchState(false);
			slipswitch_MSL.setImageResource(R.drawable.bg_switch_on,
                    R.drawable.bg_switch_off, R.drawable.btn_switch);
		}
		else if (Util.getSharedPreferences_sim().getBoolean("wifi_3g_enable", false)) {
			slipswitch_MSL.setSwitchState(true);
			slipswitch_MSL.setImageResource(R.drawable.bg_switch_off,
                    R.drawable.bg_switch_on, R.drawable.btn_switch);
		}else if(!Util.getSharedPreferences_sim().getBoolean("wifi_3g_enable", false)) {
			slipswitch_MSL.setSwitchState(false);
			slipswitch_MSL.setImageResource(R.drawable.bg_switch_on,
                    R.drawable.bg_switch_off, R.drawable.btn_switch);
		}
		
	}
	/**
	 * Three-page explainer (mixed, Wi-Fi, access) in a full-screen dialog; the dot of the selected
	 * page turns black and the others white.
	 */
	public void showDialogdifference() {
    	dialog1=new Dialog(this , R.style.Dialog_Fullscreen);
		LayoutInflater inflater=getLayoutInflater();
		View callmethod_difference =inflater.inflate(R.layout.callmethod_difference, null);
		dialog1.setContentView(callmethod_difference);
		
		final ViewPager viewpager_difference = (ViewPager) callmethod_difference.findViewById(R.id.viewpager_difference);
		
		list=new ArrayList<View>();
		View mixed_explain =inflater.inflate(R.layout.mixedcall_explain, null);
		View wifi_explain =inflater.inflate(R.layout.wificall_explain, null);
		View access_explain =inflater.inflate(R.layout.accesscall_explain, null);
		
		list.add(mixed_explain);
		list.add(wifi_explain);
		list.add(access_explain);
		
		final ImageView mixed_point = (ImageView) callmethod_difference.findViewById(R.id.mixed_point);
		final ImageView wifi_point = (ImageView) callmethod_difference.findViewById(R.id.wifi_point);
		final ImageView access_point = (ImageView) callmethod_difference.findViewById(R.id.access_point);
		
		mixed_dialog_close = (ImageView) mixed_explain.findViewById(R.id.mixed_dialog_close);
		wifi_dialog_close = (ImageView) wifi_explain.findViewById(R.id.wifi_dialog_close);
		access_dialog_close = (ImageView) access_explain.findViewById(R.id.access_dialog_close);
		
		mixed_dialog_close.setOnClickListener(this);
		wifi_dialog_close.setOnClickListener(this);
		access_dialog_close.setOnClickListener(this);
		
		GuideAdapter adapter=new GuideAdapter(list);
	
		viewpager_difference.setAdapter(adapter);
		viewpager_difference.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				if (arg0==0) {
					mixed_point.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_black));
					wifi_point.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
					access_point.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
				
				}else if (arg0==1) {
					mixed_point.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
					wifi_point.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_black));
					access_point.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
				}
				else if (arg0==2) {
					mixed_point.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
					wifi_point.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
					access_point.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_black));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		dialog1.show();

	}
	/**
	 * Two-page explainer (Wi-Fi, callback); the mixed dot is hidden, and the shared close button
	 * goes through onClick's dialog_close branch.
	 */
	public void showDialogdifference_v1() {
    	dialog1=new Dialog(this , R.style.Dialog_Fullscreen);
		LayoutInflater inflater=getLayoutInflater();
		View callmethod_difference =inflater.inflate(R.layout.callmethod_difference, null);
		dialog1.setContentView(callmethod_difference);
		
		final ViewPager viewpager_difference = (ViewPager) callmethod_difference.findViewById(R.id.viewpager_difference);
		
		list=new ArrayList<View>();
	
		View wifi_explain =inflater.inflate(R.layout.wificall_explain, null);
		View callback_explain =inflater.inflate(R.layout.opendata_callback_explain, null);
		
		list.add(wifi_explain);
		list.add(callback_explain);
		
		final ImageView mixed_point = (ImageView) callmethod_difference.findViewById(R.id.mixed_point);
		mixed_point.setVisibility(View.GONE);
		final ImageView wifi_point = (ImageView) callmethod_difference.findViewById(R.id.wifi_point);
		final ImageView access_point = (ImageView) callmethod_difference.findViewById(R.id.access_point);
		
		dialog_close = (ImageView) callmethod_difference.findViewById(R.id.dialog_close);
		
		dialog_close.setOnClickListener(this);
		
		GuideAdapter adapter=new GuideAdapter(list);
	
		viewpager_difference.setAdapter(adapter);
		viewpager_difference.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Page 0 highlights the Wi-Fi dot and page 1 the access dot, which stands for the
				// callback page here.
				if (arg0==0) {
					wifi_point.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_black));
					access_point.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
				
				}else if (arg0==1) {
					wifi_point.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
					access_point.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_black));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		dialog1.show();

	}
	/**
	 * Single-page data explainer whose close button is routed to onClick.
	 */
	public void showDialog3G() {
		dialog1 = new Dialog(this , R.style.Dialog_Fullscreen);
		LayoutInflater inflater=getLayoutInflater();
		View opendata_explain =inflater.inflate(R.layout.opendata_explain, null);
		dialog1.setContentView(opendata_explain);
		data_dialog_close = (ImageView) opendata_explain.findViewById(R.id.data_dialog_close);
		data_dialog_close.setOnClickListener(this);
		dialog1.show();
	}
	
	/**
	 * Single Wi-Fi page whose close button dismisses dialog1 through its own listener; the close
	 * button is made visible explicitly.
	 */
	public void showDialogVS() {
		dialog1 = new Dialog(this , R.style.Dialog_Fullscreen);
		LayoutInflater inflater=getLayoutInflater();
		View wifi_explain =inflater.inflate(R.layout.wificall_explain, null);
		dialog1.setContentView(wifi_explain);
		data_dialog_close = (ImageView) wifi_explain.findViewById(R.id.wifi_dialog_close);
		data_dialog_close.setVisibility(View.VISIBLE);
		data_dialog_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog1.dismiss();
			}
		});
		dialog1.show();
	}
	/**
	 * Single callback explainer; its close button, looked up by data_dialog_close, is routed to
	 * onClick.
	 */
	public void showDialogCallBack() {
		dialog1 = new Dialog(this , R.style.Dialog_Fullscreen);
		LayoutInflater inflater=getLayoutInflater();
		View opendata_explain =inflater.inflate(R.layout.opendata_callback_explain, null);
		dialog1.setContentView(opendata_explain);
		data_dialog_close = (ImageView) opendata_explain.findViewById(R.id.data_dialog_close);
		data_dialog_close.setOnClickListener(this);
		dialog1.show();
	}

	/**
	 * Cancelled and completed shares give no feedback; only errors are reported.
	 */
	@Override
	public void onCancel(Platform arg0, int arg1) {

	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		// Only WeChat errors show a toast, posted with runOnUiThread so it runs on the UI thread
		// whatever thread reports the error.
		if (arg0.getName().equals("Wechat")) {
			runOnUiThread(new Runnable() {
				public void run() {
					CustomToast.makeText(SettingActivity.this, getString(R.string.share_webchat_error),
							1000, 0).show();
				}
			});
		}
	}
}
