package com.galrivio.softphone.fragment;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.flurry.android.FlurryAgent;
import com.getui.push.PushHandlerMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.galrivio.softphone.R;
import com.galrivio.softphone.api.ISipService;
import com.galrivio.softphone.api.SipProfile;
import com.galrivio.softphone.api.SipProfileState;
import com.galrivio.softphone.calllogs.control.OperateCallLogs;
import com.galrivio.softphone.check_phone_number.CheckCountryCode;
import com.galrivio.softphone.contact.control.ContactManager;
import com.galrivio.softphone.contact.model.PhoneContactReceiver;
import com.galrivio.softphone.contact.view.FragmentContacts;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.DBMoboCallRuleTool;
import com.galrivio.softphone.db.DID_SpeedDialDBTool;
import com.galrivio.softphone.entity.CheckPhoneData;
import com.galrivio.softphone.entity.LogInfo;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.OutDateConfig;
import com.galrivio.softphone.entity.PhoneCallLogArray;
import com.galrivio.softphone.entity.UpContactEntity;
import com.galrivio.softphone.pjsip.UAStateReceiver;
import com.galrivio.softphone.ratequery.control.RateQueryOperate;
import com.galrivio.softphone.service.SipNotifications;
import com.galrivio.softphone.service.SipService;
import com.galrivio.softphone.skin.AdsInfo;
import com.galrivio.softphone.skin.DownLoadFile;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.LoginActivity;
import com.galrivio.softphone.ui.MyApplication;
import com.galrivio.softphone.ui.ReferralActivity;
import com.galrivio.softphone.util.AnimationUtil;
import com.galrivio.softphone.util.BitmapUtil;
import com.galrivio.softphone.util.CallOperation_v2;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.DBUtil;
import com.galrivio.softphone.util.Flurry;
import com.galrivio.softphone.util.HomeWatcher;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.OauthUtil;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.AccountListUtils;
import com.galrivio.softphone.utils.PreferencesProviderWrapper;
import com.galrivio.softphone.utils.PreferencesWrapper;
import com.galrivio.softphone.view.CustomToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;
import org.pjsip.pjsua.pjsua;

public class MainTabActivity extends BaseFragmentActivity implements
		IMyHttp {
	private FragmentTabHost mTabHost;
	private LayoutInflater inflater;
	private Class fragmentArray[];
	private File file = null;
	private boolean isShowAd;
	private boolean isAdShowed;
	private boolean isAdAutoShow;
	private RelativeLayout lay_ad_img;
	public static ImageView adBar;
	private ImageView adImg;
	private Button imgEnter;
	private RelativeLayout lay_ad_video;
	private VideoView video;
	private Button videoEnter;

	private Button adType;
	private Button animType;

	private String jumpTo;

	// 刷新Tab广播
	BroadcastReceiver refreshTab = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshTab();
		}
	};

	private WindowManager wm;
	private float x, y;
	private float width, high;
	private float mWidth;

	private Animation imgAnimShow, imgAnimHide;
	private Animation btnShow, btnHide;
	private Animation translateAnimShow, translateAnimHide;
	private Animation scaleAnimShow, scaleAnimHide;
	private Animation alphaAnimShow, alphaAnimHide;
	private Animation centerScaleAnimShow, centerScaleAnimHide;
	private Animation viewAnimShow, viewAnimHide;

	private int[] mImageViewArray;

	public static final String REFRESHTAB = "com.galrivio.softphone.refreshtab";
	public static ISipService service = null;
	/**
	 * These tags tell requestSuccess and requestFailed which request answered.
	 */
	public static final int VERIFYUSERGUID_TAG = 2;
	public static final int GETSIPNUMBERBYPHONES_TAG = 6;
	public static final int UPDATECONTACTS = 7;
	public static final int GET_PHONECALLLOG_BY_PHONE = 8;
	public static final int CHECK_PHONE_DATA_VERSION = 9;
	public static final int GET_UPDATE = 11;
	public static final int CHANGEDATABASE = 12;
	public static final int RECEIVESMS_TAG = 13;

	public static boolean changeSipAccount = false;
	public static long clicTime;

	public static ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			service = ISipService.Stub.asInterface(binder);
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {

		}
	};
	private Intent serviceIntent = null;
	private Intent sipService = null;
	private FragmentKeyboard keyboardActivity = null;
	private PreferencesProviderWrapper prefProviderWrapper = null;
	private BroadcastReceiver r = null, receiverClear = null;
	private DBAdapter dbAdapter = null;
	private MyHttp myHttp = null;
	private Intent intent = null;
	private HomeWatcher mHomeWatcher = null;
	private boolean isbind = false, isregist = false, canReSet = false;
	private String sipInfo = null;
	private Gson gson = null;
	private Type type = null;
	private CallOperation_v2 callOperation_v2 = null;
	public static boolean is_speedialcall = false;
	private DID_SpeedDialDBTool dao = null;
	private int uploadnum = 0;
	private List<PhoneContactReceiver> uploadContactses = new ArrayList<PhoneContactReceiver>();
	private PreferencesWrapper prefs;
	private View view;
	private int downLoadSMSCount = 50;

	private String adTypes = "img";
	private String animTypes = "adBgCircleBiggerAnim";

	private boolean notInKeypad;
	private String TAB1;
	private String TAB2;
	private String TAB3;
	private String TAB4;
	private String TAB0;
	private String mTextViewArray[];
	public static boolean telstate = false;

	/**
	 * While true, the ad bar is not made visible by onResume or the tab listener.
	 */
	public static boolean isHasText;

	private List<LogInfo> lists = new ArrayList<LogInfo>();
	/**
	 * Static so that showAdBar can check the loaded ad paths.
	 */
	private static List<String> uris;
	PushHandlerMessage message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.main_tab_layout, null);
		UIControl.setViewBackGroundRes(view, "bg_public_white.webp", null, null);
		setContentView(view);
		prefs = new PreferencesWrapper(this);

		dbAdapter = DBAdapter.getInstance(this);
		dbAdapter.open();

		message = new PushHandlerMessage(this);

		/* 初始化 */
		initData();
		makePushOpenToast();
		init();
		initView();

		/* 主页面事件注册 */
		homeEvents();

		regGcm();
		initCallMethod();
		/* 号码更新广播 */

		registerReceiver(idleCallReceiver,
				new IntentFilter("com.number.update"));

		/* 通话记录变化时清空拨号输入 */
		receiverClear = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// keyboardActivity is created in init(), which runs before this receiver is
				// registered.
				if (null != keyboardActivity.numEt)
					keyboardActivity.numEt.setText("");
			}
		};
		IntentFilter filter = new IntentFilter(
				"com.galrivio.softphone.CALL_LOG_CHANGE");
		registerReceiver(receiverClear, filter);
		// The crash log is sent and deleted on the pool thread. Without a connection the file is
		// kept for a later launch.
		File dir = PreferencesWrapper.getLogsFolder(this);
		if (dir != null) {
			file = new File(dir.getAbsoluteFile() + File.separator + "error.txt");
			if (file.exists() && Util.isConnectInternet()) {
				Config.pool.execute(new Runnable() {
					@Override
					public void run() {
						sendCrashLog2PM(file.getPath());
						file.delete();
					}
				});
			}
		}
		if (Util.getSharedPreferences_sim().getString("call", "")
				.equals("SpeedDial")) {

			Util.deleteGalrivioCall(this, Util.getSharedPreferences().getString(
					"DEFAULTACCESSNUMBER", null));
			DID_SpeedDialDBTool dbTool = new DID_SpeedDialDBTool(this);
			dbTool.addAccessContacts(Util.getSharedPreferences().getString(
					"DEFAULTACCESSNUMBER", ""));
			Util.getSharedPreferences_sim().edit()
					.putBoolean("accessnumchange", true).commit();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// This keeps outState non-empty. The key and value are only a marker and are not read
		// anywhere in this class.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setFlurryUserID();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While paused, reSetSip does nothing. A VERIFYUSERGUID response that arrives now leaves
		// noSeted and sipInfo set, and onResume applies it later.
		canReSet = false;
		Util.unregisterReceiver(this, r);
	}

	@Override
	protected void onResume() {
		if (Util.MessageIsShow() == 3) {
			message.getAllMessages();
		}
		refreshTab();

		canReSet = true;

		isAdAutoShow = false;
		Util.loginCountryJuge(this);
		UAStateReceiver.hostlist_tag = 1;
		if (noSeted && sipInfo != null) {
			reSetSip(sipInfo);
		}
		// The SIP service is started and bound only for "voip" accounts with connectivity. isbind
		// records whether binding succeeded, for onDestroy and startSipService.
		if (Util.isConnectInternet()
				&& Util.getSharedPreferences().getString("account_function", "")
						.equals("voip")) {
			startSipService();
			sipService = new Intent(this, SipService.class);
			isbind = bindService(sipService, connection,
					Context.BIND_AUTO_CREATE);
			isregist = true;
		}
		// 进行广告下载
		if (Util.getSharedPreferences_sim().getBoolean(AdsInfo.Ads_IsStop,
				false)) {
			if (Util.checkWifiOr3G(this)) {
				DownLoadFile.adsDownLoad();
				Util.getSharedPreferences_sim().edit()
						.putBoolean(AdsInfo.Ads_IsStop, false).commit();
			} else if (Util.isConnectInternet()
					&& Util.getSharedPreferences_sim().getBoolean(
							"wifi_3g_enable", true)) {
				DownLoadFile.adsDownLoad();
				Util.getSharedPreferences_sim().edit()
						.putBoolean(AdsInfo.Ads_IsStop, false).commit();
			}
		}
		Config.ISBACKSHOW = false;

		// A new receiver is made on every resume because onPause unregisters r. A language change
		// restarts this activity.
		r = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// 恢复到主页面
				Intent i = new Intent(getApplicationContext(),
						MainTabActivity.class);
				startActivity(i);
				finish();
			}
		};
		IntentFilter filter = new IntentFilter(
				"com.galrivio.softphone.change_language");
		registerReceiver(r, filter);
		registerReceiver(refreshTab, new IntentFilter(REFRESHTAB));

		IntentFilter filterVVoicemail = new IntentFilter(
				"com.galrivio.softphone.voicemail_change");

		disconnect();

		lay_ad_img.clearAnimation();
		lay_ad_video.clearAnimation();
		isShowAd = DownLoadFile.isPlayAds();

		animTypes = DownLoadFile.playAnimType();
		jumpTo = DownLoadFile.getAds_JumpTo();
		uris = DownLoadFile.getPlayAdsPath();
		// The ad type follows the first path only: a path ending in "mp4" plays as video, anything
		// else as an image.
		if (uris != null && uris.size() > 0) {
			if (!isHasText) {
				adBar.setVisibility(View.VISIBLE);
			}
			if (uris.get(0).endsWith("mp4"))
				adTypes = "video";
			else
				adTypes = "img";
			initAd();
			// The ad auto-shows only while the keypad tab is current. The 300 ms wait runs off the
			// main thread and then hands over to mHandler.
			if (!notInKeypad) {
				Config.pool.execute(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mHandler.sendEmptyMessage(0);
					}
				});
				if (!isHasText) {
					adBar.setVisibility(View.VISIBLE);
				}
			} else {
				adBar.setVisibility(View.GONE);
				adBar.setClickable(false);
			}

		} else {
			adBar.setVisibility(View.GONE);
		}

		super.onResume();

		// This one-time flag resets a non-Voip call mode back to "Voip" and then clears itself.
		boolean flag = Util.getSharedPreferences_sim().getBoolean("callflag",
				false);
		if (flag
				&& !Util.getSharedPreferences_sim().getString("call", "Voip")
						.equals("Voip")) {
			Util.getSharedPreferences_sim().edit().putString("call", "Voip")
					.commit();
			Util.getSharedPreferences_sim().edit()
					.putBoolean("callflag", false).commit();
		}
		// This one-time flag switches mobile data calling off for the current mode and then clears
		// itself.
		boolean flagdata = Util.getSharedPreferences_sim().getBoolean(
				"callflagdata", false);
		if (flagdata) {
			Log.d("---MainTabActivity---", "将3G开关关闭");
			Util.switch3G(Util.getSharedPreferences_sim().getString("call", ""),
					false, this, prefs);
			Util.getSharedPreferences_sim().edit()
					.putBoolean("callflagdata", false).commit();
		}
	}

	/** 广播：号码更新 */
	BroadcastReceiver idleCallReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (Util.getSharedPreferences().getString("callmodle", "0")
					.equals("1")
					&& Util.getMarketName("0").equals("65")) {
				String sg_call = Util.getSharedPreferences_sim().getString(
						"sg_callback", null);
				if (sg_call != null) {
					Uri uri = Uri.withAppendedPath(
							ContactsContract.RawContacts.CONTENT_URI, sg_call);
					getContentResolver().delete(uri, null, null);
				}
			} else {
				String accessID = Util.getSharedPreferences_sim().getString(
						"accessID", null);

				if (accessID != null) {
					dao.updateOneNumber(Util.getSharedPreferences_sim()
							.getString("accessID", null), Util
							.getSharedPreferences().getString(
									"DEFAULTACCESSNUMBER", null), 2);
				}

			}
		}

	};

	@Override
	protected void onDestroy() {
		// Any exception skips the remaining cleanup steps without reporting.
		super.onDestroy();
		try {
			UIControl.clearCache(mTabHost);
			SipNotifications sp = new SipNotifications(this);
			sp.cancelCalls();
			sp.CALLABLE = false;

			Util.unregisterReceiver(this, idleCallReceiver);
			Util.unregisterReceiver(this, refreshTab);
			Util.unregisterReceiver(this, receiverClear);

			// Unbinds only when bindService reported success.
			if (isbind && connection != null) {
				unbindService(connection);
			}
			mHomeWatcher.stopWatch();
			serviceIntent = null;
			prefProviderWrapper = null;
			dbAdapter = null;

			/* 去除Destroy后的滑动动画 */
			setContentView(R.layout.viewnull);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The three arrays are parallel: index i gives the tab's label, fragment class and icon. With
	 * messages shown there are five tabs, with the message tab first; otherwise there are four. In
	 * both layouts TAB3 labels the FragmentKeyboard tab, at index 3 or index 2 respectively.
	 */
	private void initData() {
		TAB1 = getString(R.string.tab_text_1).toString();
		TAB2 = getString(R.string.tab_text_2).toString();
		TAB3 = getString(R.string.tab_text_3).toString();
		TAB4 = getString(R.string.tab_text_4).toString();
		TAB0 = getString(R.string.tab_text_5).toString();
		if (Util.MessageIsShow() > 0) {
			mTextViewArray = new String[] { TAB0, TAB1, TAB2, TAB3, TAB4 };
			fragmentArray = new Class[] { FragmentMessage.class,
					FragmentCallLog.class, FragmentContacts.class,
					FragmentKeyboard.class, FragmentSetting.class };
			mImageViewArray = new int[] { R.drawable.tab_message_btn,
					R.drawable.tab_calllog_btn, R.drawable.tab_contact_btn,
					R.drawable.tab_keypad_btn, R.drawable.tab_setting_btn };
		} else {
			mTextViewArray = new String[] { TAB1, TAB2, TAB3, TAB4 };
			fragmentArray = new Class[] { FragmentCallLog.class,
					FragmentContacts.class, FragmentKeyboard.class,
					FragmentSetting.class };
			mImageViewArray = new int[] { R.drawable.tab_calllog_btn,
					R.drawable.tab_contact_btn, R.drawable.tab_keypad_btn,
					R.drawable.tab_setting_btn };
		}
		btnHide = AnimationUtil.instanceAlphaHide();
		btnShow = AnimationUtil.instanceAlphaShow();
	}

	private void initView() {
		inflater = LayoutInflater.from(this);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);// 找到fragment容器
		// Each tab's tag is its localized label. setCurrentTabByTag(TAB3) and the TAB3 check in
		// onTabChanged rely on this.
		int count = fragmentArray.length;
		for (int i = 0; i < count; i++) {
			// 为每一个Tab按钮设置图标、文字和内容
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextViewArray[i])
					.setIndicator(getTabItemView(i));// 将布局父view（tabItem_view）包括里面所有内容取出来，设置了ImageView的背景和
														// 文本的内容
			// 将Tab按钮添加进Tab选项卡中
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
		}

		// 默认为选中拨号tab
		mTabHost.setCurrentTabByTag(TAB3);
		UIControl.setViewBackGroundResSelected(mTabHost, "bg_labbar_2.webp",
				null, null);
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// The image ad's enter button stops responding on every tab switch.
				imgEnter.setClickable(false);
				if (tabId.equals(TAB3)) {
					notInKeypad = false;

					Animation alphaAnim = new AlphaAnimation(0.2f, 1f);
					alphaAnim.setDuration(1000);
					alphaAnim.setFillAfter(true);
					mTabHost.startAnimation(alphaAnim);
					UIControl.setViewBackGroundResSelected(mTabHost,
							"bg_labbar_2.webp", null, null);

					if (uris != null) {
						adBar.startAnimation(btnShow);
						adBar.setClickable(true);
						if(!isHasText){
						adBar.setVisibility(View.VISIBLE);
						}
						adBar.setBackgroundResource(R.drawable.icon_gift);
					}

				} else {
					notInKeypad = true;
					UIControl.setViewBackGroundResSelected(mTabHost,
							"bg_labbar_1.webp", null, null);
					if (adBar.getVisibility() == View.VISIBLE) {
						adBar.startAnimation(btnHide);
						adBar.setClickable(false);
						adBar.setVisibility(View.GONE);
					}
				}
			}
		});

		// The change listener above dereferences imgEnter and adBar. These lookups therefore stay
		// before any tab change; the initial setCurrentTabByTag runs before the listener is
		// installed.
		lay_ad_img = (RelativeLayout) findViewById(R.id.ad_view_img);
		adImg = (ImageView) findViewById(R.id.ad_img);
		imgEnter = (Button) findViewById(R.id.ad_img_enter);
		lay_ad_video = (RelativeLayout) findViewById(R.id.ad_view_video);
		video = (VideoView) findViewById(R.id.ad_video);
		videoEnter = (Button) findViewById(R.id.ad_video_enter);
		adBar = (ImageView) view.findViewById(R.id.iamtestimg);

	}

	/**
	 * The index-to-icon mapping must match the order in initData. Without the message tab every
	 * icon shifts down one index, so index 0 uses the btn_labbar_1 set.
	 */
	private View getTabItemView(int index) {
		View view = inflater.inflate(R.layout.tab_item_view, null);
		ImageView img = (ImageView) view.findViewById(R.id.imageview);
		if (Util.MessageIsShow() > 0) {
			switch (index) {
			case 0:
				UIControl.setViewBackGroundResSelected(img,
						"tab_message_btn.xml", "btn_labbar_0.webp",
						"btn_labbar_choosed_0.webp");
				break;
			case 1:
				UIControl.setViewBackGroundResSelected(img,
						"tab_calllog_btn.xml", "btn_labbar_1.webp",
						"btn_labbar_choosed_1.webp");
				break;
			case 2:
				UIControl.setViewBackGroundResSelected(img,
						"tab_contact_btn.xml", "btn_labbar_2.webp",
						"btn_labbar_choosed_2.webp");
				break;
			case 3:
				UIControl.setViewBackGroundResSelected(img,
						"tab_keypad_btn.xml", "btn_labbar_3.webp",
						"btn_labbar_choosed_3.webp");
				break;
			case 4:
				UIControl.setViewBackGroundResSelected(img,
						"tab_setting_btn.xml", "btn_labbar_4.webp",
						"btn_labbar_choosed_4.webp");
				break;
			default:
				break;
			}

		} else {
			switch (index) {
			case 0:
				UIControl.setViewBackGroundResSelected(img,
						"tab_calllog_btn.xml", "btn_labbar_1.webp",
						"btn_labbar_choosed_1.webp");
				break;
			case 1:
				UIControl.setViewBackGroundResSelected(img,
						"tab_contact_btn.xml", "btn_labbar_2.webp",
						"btn_labbar_choosed_2.webp");
				break;
			case 2:
				UIControl.setViewBackGroundResSelected(img,
						"tab_keypad_btn.xml", "btn_labbar_3.webp",
						"btn_labbar_choosed_3.webp");
				break;
			case 3:
				UIControl.setViewBackGroundResSelected(img,
						"tab_setting_btn.xml", "btn_labbar_4.webp",
						"btn_labbar_choosed_4.webp");
				break;
			default:
				break;
			}

		}

		TextView txv = (TextView) view.findViewById(R.id.textview);
		txv.setTextColor(UIControl.createColorSelector(this,
				"common_tabbar_normalcolor", "common_tabbar_hightlightcolor"));
		txv.setText(mTextViewArray[index]);
		return view;
	}

	/**
	 * "#" in the message is replaced by the missed-call number. The toast appears only for intents
	 * with from "push" and a number.
	 */
	private void makePushOpenToast() {
		String from = getIntent().getStringExtra("from");
		String num = getIntent().getStringExtra("number");
		String msg = null;
		if (from != null && from.equals("push") && num != null) {
			msg = getResources().getString(R.string.miss_call_toast_msg).replace("#",num);
			CustomToast.makeText(this, msg, Toast.LENGTH_LONG, 0).show();
		}
	}

	/** 主页面事件注册 */
	private void homeEvents() {

		/* home键切换时激发事件 */
		mHomeWatcher = new HomeWatcher(this);
		// Acts only when the SIM has changed. It stops ad downloads, re-verifies the account
		// unless a call is in progress, checks the phone data versions and hides the ad views.
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				isAdShowed = false;
				/* 检查sim是否改变了 */
				if (Util.checkChangeSim(MainTabActivity.this)) {
					// 停止正在进行的广告下载
					if (DownLoadFile.httpHandlers != null) {
						for (int i = 0; i < DownLoadFile.httpHandlers.size(); i++) {
							DownLoadFile.httpHandlers.get(i).stop();
						}
					}
					if (!prefProviderWrapper.getPreferenceBooleanValue(
							"calling", false)) {
						Util.verifyAccount2(
								MainTabActivity.this,
								myHttp,
								"0",
								VERIFYUSERGUID_TAG);
					}
					// 进行对外号码号段服务器更新
					synchronizeOutDateBase();

					lay_ad_img.setVisibility(View.GONE);
					lay_ad_video.setVisibility(View.GONE);
					adBar.clearAnimation();
					adBar.setVisibility(View.GONE);
					adBar.setBackgroundResource(R.drawable.icon_gift);
				}
			}

			@Override
			public void onHomeLongPressed() {
			}

		});
		mHomeWatcher.startWatch();
	}

	/** 初始化默认呼叫方式 */

	public void initCallMethod() {
		if (Util.getSharedPreferences().getString("account_function", "")
				.equals("voip")) {
			if (Util.getSharedPreferences_sim().getString("call", "").equals("")) {
				Util.getSharedPreferences_sim()
						.edit()
						.putString(
								"call",
								this.getResources().getString(
										R.string.default_call_method)).commit();
			}
		} else {
			Util.getSharedPreferences_sim().edit()
					.putString("call", "SpeedDialOnly").commit();
		}
	}

	/**
	 * Call logs and contacts load only when a country code is stored; otherwise uploadContactses
	 * stays empty.
	 */
	public void init() {
		String countrycode = Util.getSharedPreferences().getString(
				"country_code", "");
		if (countrycode != null && !countrycode.equals("")) {
			// 初始化国家前缀
			OperateCallLogs.splitPhoneNumberPrefixAndCountryCode(this,
					countrycode);
			// 获取通话记录及匹配数据库
			OperateCallLogs.get(this);
			// 联系人上传
			ContactManager manager = new ContactManager(this);
			uploadContactses = manager.getUploadContacts();
		}

		myHttp = new MyHttp(this, this, handler);
		gson = new Gson();
		callOperation_v2 = new CallOperation_v2(this);
		prefProviderWrapper = new PreferencesProviderWrapper(this);
		intent = new Intent(this, MainTabActivity.class);
		keyboardActivity = new FragmentKeyboard();
		/* 检查状态 */
		callOperation_v2.showBlockDialog();
		if (Util.getSharedPreferences().getInt("sip_userLevel", 0) > 0) {
			getSipNumber();
		}
		// The call-log fetch repeats on each launch until a successful response stores "inserted".
		if (Util.getSharedPreferences_sim()
				.getString("isToInsertUnrecognizePhoneNum", "insert")
				.equals("insert")) {
			getPhoneCallLogByPhone();
		}
		prefProviderWrapper = new PreferencesProviderWrapper(this);
		dao = new DID_SpeedDialDBTool(this);
		clicTime = System.currentTimeMillis();
	}

	private void regGcm() {
		Log.d("GetuiSdkDemo", "initializing sdk...");
		PushManager.getInstance().initialize(getApplicationContext());
	}

	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(getString(R.string.error_config,
					name));
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			if ((System.currentTimeMillis() - exitTime) > 2000) { // 两次返回键间隔超过2秒时只提示
				exitTime = System.currentTimeMillis();
				CustomToast.makeText(this, R.string.cancel_app_message,
						Toast.LENGTH_SHORT, 0).show();
				return flag;
			}
			prefProviderWrapper.setPreferenceBooleanValue("has_been_quit",
					false);
			MyApplication.Exit();
			startSipService();
		}
		flag = super.dispatchKeyEvent(event);
		return flag;
	}

	/**
	 * When the service binder is known, accounts are re-added if pjsua reports the profile's
	 * account id as invalid. The service is restarted when the profile cannot call or its status
	 * label differs from the localized "registered" string. Without a binder, the service is
	 * started, or stopped and started again, with no checks. Restarts run on the pool thread.
	 */
	private void startSipService() {
		if (service != null) {
			SipProfileState accountInfo = null;
			SipProfile account = null;
			AccountListUtils.AccountStatusDisplay asd = null;
			try {
				dbAdapter = DBAdapter.getInstance(this);
				account = dbAdapter.getAccountIdForWizard("BASIC");
				int id = (int) account.id;
				accountInfo = service.getSipProfileState(id);
				asd = AccountListUtils.getAccountDisplay(this, account.id);
			} catch (RemoteException e1) {
				accountInfo = null;
				e1.printStackTrace();
			}
			if (accountInfo != null
					&& pjsua.acc_is_valid(accountInfo.getPjsuaId()) != 1) {
				try {
					service.addAllAccounts();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			if ((accountInfo != null && !accountInfo.isValidForCall())
					|| !asd.statusLabel.equals(getResources().getString(
							R.string.acct_registered))) {
				Config.pool.execute(new Runnable() {
					@Override
					public void run() {
						// The first start only creates the intent. Later restarts unbind first,
						// but only when both the bind and the registration from onResume are still
						// recorded.
						if (serviceIntent == null) {
							serviceIntent = new Intent(MainTabActivity.this,
									SipService.class);
						} else if (isbind && isregist) {
							try {
								unbindService(connection);
								isbind = false;
								isregist = false;
							} catch (Exception e) {

							}
							stopService(serviceIntent);
						}
						startService(serviceIntent);
					}
				});
			}
		} else {
			Config.pool.execute(new Runnable() {
				@Override
				public void run() {
					if (serviceIntent == null)
						serviceIntent = new Intent(MainTabActivity.this,
								SipService.class);
					else
						stopService(serviceIntent);

					startService(serviceIntent);
				}
			});
		}
	}

	private long exitTime = 0;
	private boolean noSeted = false;

	@Override
	public void requestSuccess(RequestResult result) {
		switch (result.TAG) {
		// sipInfo and noSeted are stored before reSetSip so the account data survives if the
		// activity is paused and canReSet is false. The rate-version check then follows with the
		// stored version (default "20140101") and comboId (default 0).
		case VERIFYUSERGUID_TAG:
			canReSet = true;
			noSeted = true;
			sipInfo = result.data;
			reSetSip(result.data);
			HashMap<String, Object> HttpPost = new HashMap<String, Object>();
			HttpPost.put("callRateVersion", Util.getSharedPreferences()
					.getString("callRateVersion", "20140101"));
			HttpPost.put("comboId", Util.getSharedPreferences().getInt(
					"comboId", 0));
			Log.d("callRateVersion", Util.getSharedPreferences().getString(
					"callRateVersion", "20140101"));
			Log.d("comboId",
					Util.getSharedPreferences().getInt("comboId", 0) + "");
			myHttp.startRequest(new MyHttpRequestParams(
					"https://api.voiceapp.example/AppMobileV2/Mercury/CheckCallRateVersion",
					"POST", HttpPost, null, GET_UPDATE, false, false));
			break;
		case GETSIPNUMBERBYPHONES_TAG:
			Util.getSharedPreferences_sim().edit()
					.putLong("prodowntime", System.currentTimeMillis())
					.commit();
			DBUtil.insertSipnum(this, result.data);
			Intent bintent = new Intent();
			bintent.setAction("com.galrivio.softphone.CONTACT_CHANGE");
			sendBroadcast(bintent);
			break;
		// The contacts' numbers are uploaded in batches of 250, and uploadnum counts the acknowledged
		// batches. With 600 numbers: after batch 1, 250 < 600, so another batch is sent; after batch 2,
		// 500 < 600, so another; after batch 3, 750 >= 600, so the upload time is stored and
		// message 292 triggers the SIP-number download. The next batch goes through getSipNumber,
		// which uploads again only while prouptime is still 0 or its daily-change conditions hold.
		case UPDATECONTACTS:
			uploadnum = uploadnum + 1;
			int numbers = 0;
			for (PhoneContactReceiver contact : uploadContactses) {
				numbers += contact.getOriginalNumber().size();
			}
			if ((uploadnum * 250) >= numbers) {
				Util.getSharedPreferences_sim().edit()
						.putLong("prouptime", System.currentTimeMillis())
						.commit();
				handler.sendEmptyMessage(292);
			} else {
				getSipNumber();
			}
			break;
		case GET_PHONECALLLOG_BY_PHONE:
			PhoneCallLogArray callLog = new PhoneCallLogArray();
			type = new TypeToken<PhoneCallLogArray>() {
			}.getType();
			callLog = gson.fromJson(result.data, type);
			dbAdapter = DBAdapter.getInstance(this);
			dbAdapter.batchInsertAutoMatchPhoneNumber(callLog);
			Util.getSharedPreferences_sim()
					.edit()
					.putString("isToInsertUnrecognizePhoneNum", "inserted")
					.commit();
			break;
		case CHECK_PHONE_DATA_VERSION:
			updateOutDbData(result.data);
			break;

		case GET_UPDATE:// 服务器查询
		{
			RateQueryOperate.rateJson2String(this, result.data.toString(),
					"check");
		}
			break;
		}
	}

	@Override
	public void requestFailed(RequestResult result) {
		// Only verification failures are acted on. Codes 501 and 502 are ignored. Codes 111 and 78
		// log out, open LoginActivity and exit the app. Failures for other tags are dropped.
		switch (result.TAG) {
		case VERIFYUSERGUID_TAG:
			if (result.errorCode == 501 || result.errorCode == 502) {
				// 501、502 不做处理
			} else {
				if (result.errorCode == 111) {
					OauthUtil.loginout();
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("from", "MainActivity2");
					startActivity(intent);
					MyApplication.Exit();
					return;
				}
				if (result.errorCode == 78) {
					OauthUtil.loginout();
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("from", "MainActivity2");
					startActivity(intent);
					MyApplication.Exit();
					return;
				}
			}
			break;
		}
	}

	@Override
	public void requestException(Exception e) {

	}

	/** 上传，获取相关处理 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message arg0) {
			if (arg0.what == 292) {
				getContactSipnum();
			}
			return false;
		}
	});

	/**
	 * Example: country_code "1" and local_number "5551234" set userNum to "1_5551234" and the
	 * Flurry id to "1_5551234_" followed by userID.
	 */
	private void setFlurryUserID() {
		MyApplication myapp = (MyApplication) this.getApplicationContext();
		StringBuffer userId = new StringBuffer(Util.getSharedPreferences()
				.getString("country_code", ""));
		userId.append("_");
		userId.append(Util.getSharedPreferences().getString("local_number", ""));
		MyApplication.userNum = userId.toString();
		userId.append("_");
		userId.append(MyApplication.userID);
		FlurryAgent.setUserId(userId.toString());
	}

	/**
	 * A SecurityException from getRunningTasks is caught. An active call brings the in-call screen
	 * back only if it appears among the top 30 tasks.
	 */
	private void disconnect() {
		try {
			if (service != null && service.getCalls() != null) {
				if (prefProviderWrapper.getPreferenceBooleanValue("isCalling",
						false) && service.getCalls().length > 0) {
					ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					List<ActivityManager.RunningTaskInfo> list = am
							.getRunningTasks(30);
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).topActivity.getShortClassName()
								.equals(".ui.incall.InCallCardActivity")) {
							Intent intent = new Intent(
									"com.galrivio.softphone.phone.action.INCALL");
							startActivity(intent);
						}
					}
				} else {
					if (changeSipAccount) {
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This runs at most once per window in which canReSet is true, because it clears the flag
	 * itself. An isBlock value other than 1 means the call button icon is updated for the current
	 * call mode. A missing isBlock counts as 1 and shows the block dialog.
	 */
	private void reSetSip(String http_data) {
		if (canReSet) {
			noSeted = false;
			MyApplication myapp = (MyApplication) getApplication();
			myapp.account.setSipAccount(http_data, this, intent, true);
			startSipService();
			canReSet = false;
			if (Util.getSharedPreferences().getInt("isBlock", 1) != 1) {

				if (keyboardActivity.display == FragmentKeyboard.WindowStatus.VISIBLE) {
					if (Util.getSharedPreferences_sim().getString("call", "")
							.equals("Voip")) {
						keyboardActivity.callBtn
								.setBackgroundResource(R.drawable.callbyvoip);
					} else if (Util.getSharedPreferences_sim()
							.getString("call", "").equals("VoipAndSpeedDial")) {
						keyboardActivity.callBtn
								.setBackgroundResource(R.drawable.callbymixed);
					} else {
						keyboardActivity.callBtn
								.setBackgroundResource(R.drawable.callbyspeeddial);
					}
				}

			} else {
				callOperation_v2.showBlockDialog();
			}
		}
	}

	/**
	 * 获取匹配号码
	 **/
	public void getSipNumber() {
		long nowTime = System.currentTimeMillis();
		long uptime = Util.getSharedPreferences_sim()
				.getLong("prouptime", 0);
		long downTime = Util.getSharedPreferences_sim().getLong("prodowntime",
				0);
		boolean isContactChange = Util.getSharedPreferences_sim().getBoolean(
				"contactchange", false);
		boolean isAccessNumChange = Util.getSharedPreferences_sim().getBoolean(
				"accessnumchange", false);
		if (uptime == 0) {
			upLoadContacts();
		} else {

			// 86400000 毫秒即一天
			if (((nowTime - downTime) > 86400000L)
					|| (downTime == 0)) {
				getContactSipnum();
			}
			if (((nowTime - uptime) > 86400000L) && isContactChange
					&& isAccessNumChange) {
				Util.getSharedPreferences_sim().edit()
						.putBoolean("contactchange", false).commit();
				Util.getSharedPreferences_sim().edit()
						.putBoolean("accessnumchange", false).commit();
				upLoadContacts();
			}
		}
	}

	/** 上传联系人 */
	private void upLoadContacts() {
		List<UpContactEntity> addContactses = new ArrayList<UpContactEntity>();
		try {
			addContactses = CheckCountryCode.splitNumber2(this, uploadContactses,
					uploadnum);
			HashMap<String, Object> HttpPost = new HashMap<String, Object>();
			HttpPost.put(
					"phone",
					"{ PhoneNumber:\""
							+ Util.getSharedPreferences().getString(
									"local_number", "") + "\",CountryCode:\""
							+ Util.getSharedPreferences().getString(
									"country_code", "") + "\"}");
			HttpPost.put("list", new Gson().toJson(addContactses));
			String variable = "";
			// isDelete is "1" only for the first batch (uploadnum 0) and "0" for every later
			// batch.
			if (uploadnum == 0) {
				variable = "1";
			} else {
				variable = "0";
			}
			HttpPost.put("isDelete", variable);
			myHttp.startRequest(new MyHttpRequestParams(
					"https://api.voiceapp.example/AppMobileV2/Mercury/UploadUserContactsV2",
					"POST", HttpPost, null,
					UPDATECONTACTS, false, false));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void getContactSipnum() {
		try {
			HashMap<String, Object> HttpPost = new HashMap<String, Object>();
			HttpPost.put(
					"Phone",
					"{ PhoneNumber:\""
							+ Util.getSharedPreferences().getString(
									"local_number", "") + "\",CountryCode:\""
							+ Util.getSharedPreferences().getString(
									"country_code", "") + "\"}");
			Log.d("MainTab-time3:", System.currentTimeMillis() + "");
			myHttp.startRequest(new MyHttpRequestParams(
					"https://api.voiceapp.example/AppMobileV2/Mercury/GetUserContactsAndSipNumberV2",
					"POST", HttpPost, null,
					GETSIPNUMBERBYPHONES_TAG, false, false));
		} catch (Exception e) {
		}
	}

	/** 同步通话记录与后台 */
	private void getPhoneCallLogByPhone() {
		try {
			HashMap<String, Object> HttpPost = new HashMap<String, Object>();
			HttpPost.put(
					"Phone",
					"{ PhoneNumber:\""
							+ Util.getSharedPreferences().getString(
									"local_number", "") + "\",CountryCode:\""
							+ Util.getSharedPreferences().getString(
									"country_code", "") + "\"}");
			myHttp.startRequest(new MyHttpRequestParams(
					"https://api.voiceapp.example/AppMobileV2/NoLogin/GetPhoneCallLogByPhone",
					"POST", HttpPost, null,
					GET_PHONECALLLOG_BY_PHONE, false, false, false));
		} catch (Exception e) {
		}
	}

	/** 检查服务器号段是否更新 */
	private void synchronizeOutDateBase() {
		List<OutDateConfig> versions = new ArrayList<OutDateConfig>();
		String prefixVersion = Util.getSharedPreferences_sim().getString(
				"AppiTalkbbPhonePrefix", "20140716");
		String operationVersion = Util.getSharedPreferences_sim().getString(
				"AppiTalkbbPhoneOperation", "20140716");
		String ruleVersion = Util.getSharedPreferences_sim().getString(
				"AppiTalkbbPhoneRule", "20140716");
		String phoneVersion = Util.getSharedPreferences_sim().getString(
				"AppiTalkbbSpecialPhone", "20140716");
		OutDateConfig prefix = new OutDateConfig("AppiTalkbbPhonePrefix",
				prefixVersion);
		OutDateConfig operation = new OutDateConfig("AppiTalkbbPhoneOperation",
				operationVersion);
		OutDateConfig rule = new OutDateConfig("AppiTalkbbPhoneRule",
				ruleVersion);
		OutDateConfig phone = new OutDateConfig("AppiTalkbbSpecialPhone",
				phoneVersion);
		versions.add(prefix);
		versions.add(operation);
		versions.add(rule);
		versions.add(phone);
		try {
			HashMap<String, Object> HttpPost = new HashMap<String, Object>();
			HttpPost.put("versions", new Gson().toJson(versions));
			myHttp.startRequest(new MyHttpRequestParams(
					"https://api.voiceapp.example/AppMobileV2/NoLogin/CheckPhoneDataVersion",
					"POST", HttpPost, null,
					CHECK_PHONE_DATA_VERSION, false, false, false));
		} catch (Exception e) {
		}
	}

	/** 二次更新本地数据库 */
	private void updateOutDbData(String result) {
		CheckPhoneData returnData = new CheckPhoneData();
		try {
			type = new TypeToken<CheckPhoneData>() {
			}.getType();
			returnData = gson.fromJson(result, type);
			if (returnData.getData().getIsNeedUpdate()) {
				DBMoboCallRuleTool dbTool = DBMoboCallRuleTool
						.getInstance(this);
				if (returnData.getData().getOperateZeroCountryList() != null) {
					dbTool.batchInsertOperateZero(returnData.getData()
							.getOperateZeroCountryList());

					Util.getSharedPreferences_sim()
							.edit()
							.putString(
									"AppiTalkbbPhoneOperation",
									returnData.getData().getOperateZeroCountryVersion())
							.commit();
				}
				if (returnData.getData().getPhonePrefixList() != null) {
					dbTool.batchInsertCountryPrefix(returnData.getData()
							.getPhonePrefixList());

					Util.getSharedPreferences_sim()
							.edit()
							.putString("AppiTalkbbPhonePrefix",
									returnData.getData().getPhonePrefixVersion())
							.commit();
				}
				if (returnData.getData().getPhoneVerificationRuleList() != null) {
					dbTool.batchInsertRegularExpress(returnData.getData()
							.getPhoneVerificationRuleList());
					Util.getSharedPreferences_sim()
							.edit()
							.putString(
									"AppiTalkbbPhoneRule",
									returnData.getData()
											.getPhoneVerificationVersion())
							.commit();
				}
				if (returnData.getData().getSpecialPhoneList() != null) {
					dbTool.batchInsertSpecialNumber(returnData.getData()
							.getSpecialPhoneList());

					Util.getSharedPreferences_sim()
							.edit()
							.putString(
									"AppiTalkbbSpecialPhone",
									returnData.getData()
											.getSpecialPhoneVersion())
							.commit();
				}
			}
		} catch (Exception e) {
		}

	}

	private void initAd() {
		adType = (Button) findViewById(R.id.adtype);
		animType = (Button) findViewById(R.id.animtype);
		wm = this.getWindowManager();
		if (adTypes.equals("img")) {
			initAdImg();
		} else {
			initAdVideo();
		}
		adType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adTypes.equals("img")) {
					adTypes = "video";
				} else {
					adTypes = "img";
				}
			}
		});
		animType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (animTypes.equals("adBgCircleBiggerAnim")) {
					animTypes = "adBiggerInCenterAnim";
				} else {
					animTypes = "adBgCircleBiggerAnim";
				}
			}
		});
		adBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isAdAutoShow = false;
				initAnimation();
				adShow();
			}
		});

	}

	/**
	 * Posted from the pool thread so that initAnimation and adShow touch views on the main thread.
	 * Auto-show happens once until isAdShowed is cleared, which only the home-press handler does.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			initAnimation();
			if (isShowAd && !isAdShowed) {
				isAdShowed = true;
				isAdAutoShow = true;
				adShow();
			}
			return false;
		}
	});

	/**
	 * Circle mode uses scale and alpha animations. Otherwise the bar moves toward the screen
	 * centre. Example: screen width 1080, bar x 900, bar width 100 gives mWidth 50, a show offset
	 * of 50 + 900 - 540 = 410, and a hide start of 540 - 900 - 50 = -410, the negation of the show
	 * offset. This mode reads adBar's width and position, so the bar must already be laid out.
	 */
	private void initAnimation() {
		if (animTypes.equals("adBgCircleBiggerAnim")) {
			imgAnimShow = AnimationUtil.instanceScaleAnimShow();
			imgAnimHide = AnimationUtil.instanceScaleAnimHide();
			viewAnimShow = AnimationUtil.instanceAlphaShow();
			viewAnimHide = AnimationUtil.instanceAlphaHide();
		} else {
			width = wm.getDefaultDisplay().getWidth();
			high = wm.getDefaultDisplay().getHeight();
			mWidth = adBar.getWidth() / 2;
			int[] location = new int[2];
			adBar.getLocationInWindow(location);
			x = adBar.getX();
			y = adBar.getY();
			imgAnimShow = AnimationUtil.instanceTranslateAnimShow(0, mWidth + x - width / 2,
					0, high / 2);
			imgAnimHide = AnimationUtil.instanceTranslateAnimHide(width / 2 - x - mWidth, 0,
					high / 2, 0);
			viewAnimShow = AnimationUtil.instanceCenterScaleAnimShow();
			viewAnimHide = AnimationUtil.instanceCenterScaleAnimHide();
		}

		// The gift icon replaces icon_advertisement2, which adShow sets in circle mode, once the
		// hide animation ends.
		imgAnimHide.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				adBar.setBackgroundResource(R.drawable.icon_gift);
			}
		});
	}

	private long adShowTime;
	private String date;

	/**
	 * adShowTime and date record when the ad opened for the later Flurry events. The pattern
	 * combines 24-hour HH with an am/pm marker.
	 */
	private void adShow() {
		adShowTime = System.currentTimeMillis();
		Date dt = new Date();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss aa");
		date = sdf.format(dt);

		if (animTypes.equals("adBgCircleBiggerAnim")) {
			adBar.setBackgroundResource(R.drawable.icon_advertisement2);
		}

		if (adTypes.equals("img")) {
			imgEnter.setClickable(true);
			adBar.startAnimation(imgAnimShow);
			lay_ad_img.startAnimation(viewAnimShow);
			lay_ad_img.setVisibility(View.VISIBLE);
			lay_ad_img.setClickable(true);
			adImg.setVisibility(View.VISIBLE);
			adImg.setClickable(true);
		} else {
			videoEnter.setClickable(true);
			adBar.startAnimation(imgAnimShow);
			lay_ad_video.startAnimation(viewAnimShow);
			lay_ad_video.setVisibility(View.VISIBLE);
			lay_ad_video.setClickable(true);
			video.setClickable(true);
			video.start();

			// After 200 ms the video background is made transparent. Any exception here, including
			// a null background, hides the video again and shows a "not supported" toast.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					try {
						video.getBackground().setAlpha(0);
					} catch (Exception e) {
						/* 不支持 */
						CustomToast.makeText(MainTabActivity.this,
								"抱歉暂不支持您的手机！", Toast.LENGTH_LONG).show();
						video.pause();
						lay_ad_video.startAnimation(viewAnimHide);
						lay_ad_video.setVisibility(View.GONE);
						adBar.startAnimation(imgAnimHide);
					}
				}
			}, 200);
		}
	}

	/**
	 * Only the first path is used. A null bitmap leaves the background unchanged.
	 */
	private void initAdImg() {
		Bitmap bitmap = BitmapUtil.getBitmap(this, uris.get(0));
		if (bitmap != null) {
			adImg.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap));
		}

		adImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lay_ad_img.clearAnimation();
				lay_ad_img.startAnimation(viewAnimHide);
				lay_ad_img.setVisibility(View.GONE);
				adBar.startAnimation(imgAnimHide);
				imgEnter.setClickable(false);
				lay_ad_img.setClickable(false);

				activityJumpTo(jumpTo);
			}
		});

		imgEnter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lay_ad_img.clearAnimation();
				lay_ad_img.startAnimation(viewAnimHide);
				lay_ad_img.setVisibility(View.GONE);
				adImg.setVisibility(View.GONE);
				adBar.startAnimation(imgAnimHide);
				imgEnter.setClickable(false);
				lay_ad_img.setClickable(false);
				adImg.setClickable(false);
				// adShowTime switches from the start timestamp to the elapsed milliseconds and is
				// logged as the Duration.
				adShowTime = System.currentTimeMillis() - adShowTime;
				Map<String, String> param = new HashMap<String, String>();
				param.put("AdvertType", adTypes);
				param.put("UserAction", "close");
				param.put("isAutoShow", isAdAutoShow + "");
				param.put("Time", date);
				param.put("Duration", adShowTime + "");
				Flurry.logEvent("APP_AD", param);
			}
		});
	}

	private void initAdVideo() {

		video.setVideoURI(Uri.parse("file:///" + uris.get(0)));
		video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				video.pause();
				lay_ad_video.clearAnimation();
				lay_ad_video.startAnimation(viewAnimHide);
				lay_ad_video.setVisibility(View.GONE);
				adBar.startAnimation(imgAnimHide);
				videoEnter.setClickable(false);
				lay_ad_video.setClickable(false);

				activityJumpTo(jumpTo);
			}
		});

		videoEnter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				video.pause();
				lay_ad_video.clearAnimation();
				lay_ad_video.startAnimation(viewAnimHide);
				lay_ad_video.setVisibility(View.GONE);
				adBar.startAnimation(imgAnimHide);
				videoEnter.setClickable(false);
				lay_ad_video.setClickable(false);
				video.setClickable(false);
				adShowTime = System.currentTimeMillis() - adShowTime;
				Map<String, String> param = new HashMap<String, String>();
				param.put("AdvertType", adTypes);
				param.put("UserAction", "close");
				param.put("isAutoShow", isAdAutoShow + "");
				param.put("Time", date);
				param.put("Duration", adShowTime + "");
				Flurry.logEvent("APP_AD", param);
			}
		});
	}

	public void sendCrashLog2PM(String fileName) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(fileName);
			int length = fis.available();
			byte[] buffer = new byte[length];
			fis.read(buffer);
			String log = EncodingUtils.getString(buffer, "UTF-8");
			if (log != null) {
				String appName = Util.getAppName();
				String version = Util.getVersionName();
				int versionCode = Util.getDeviceVersion();
				lists.add(new LogInfo("error", log, version, appName,
						versionCode));
				LogInfo[] l1 = lists.toArray(new LogInfo[0]);
				HttpPost httpRequest = new HttpPost(
						"https://api.voiceapp.example/AppMobileV2/NoLogin/AddMobileLog");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("logList", "{\"ListInfo\":"
						+ new Gson().toJson(l1) + "}"));
				httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpResponse httpResponse;
				httpResponse = new DefaultHttpClient().execute(httpRequest);
				Util.inputStream2String(httpResponse.getEntity().getContent());
				Log.i("info", log.toString());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Requires adBar to have been assigned by an instance's initView. It shows the bar only when
	 * ad paths are loaded and clears isHasText.
	 */
	public static void showAdBar() {

		if (uris != null && uris.size() > 0) {
			isHasText = false;
			adBar.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * The "intent" field is reassigned here, and reSetSip later passes that same field to
	 * setSipAccount. After an ad jump, that call receives the jump intent instead of the one built
	 * in init(). "Appraisal" opens ReferralActivity, "Referral" opens this package's Play Store
	 * page, and any other value starting with "http" is opened as a URL.
	 */
	private void activityJumpTo(String jumpTo ){
		Map<String, String> param = new HashMap<String, String>();
		param.put("AdvertType", adTypes);
		param.put("UserAction", jumpTo);
		param.put("isAutoShow", isAdAutoShow + "");
		param.put("Time", date);
		param.put("Duration", adShowTime + "");
		Flurry.logEvent("APP_AD", param);
		if (jumpTo.equals("Appraisal")) {
			Intent intents = new Intent(this, ReferralActivity.class);
			startActivity(intents);
		} else if (jumpTo.equals("Referral")) {
			intent = new Intent("android.intent.action.VIEW",
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ MyApplication.baseContext.getPackageName()));
			startActivity(intent);
			Flurry.logEvent("APP_Evaluate");
		} else if (!jumpTo.equals("") && jumpTo.startsWith("http")) {
			intent = new Intent("android.intent.action.VIEW", Uri.parse(jumpTo));
			startActivity(intent);
			Flurry.logEvent("APP_Evaluate");
		}
	}

	/** 根据消息,刷新Tab */
	public void refreshTab() {
		TextView iconTab;
		if (Util.MessageIsShow() > 0) {
			iconTab = (TextView) mTabHost.getTabWidget().getChildTabViewAt(4)
					.findViewById(R.id.icon_imageview);
			TextView messageNum = (TextView) mTabHost.getTabWidget()
					.getChildTabViewAt(0).findViewById(R.id.icon_imageview);
			int unread = dbAdapter.getUnreadSMSInfo();
			if (unread == 0) {
				messageNum.setVisibility(View.GONE);
				messageNum.setTextSize(0);
			} else {
				UIControl.setViewBackGroundRes(messageNum,
						"bg_unread_message.webp", null, null);
				if (unread > 99) {
					messageNum.setVisibility(View.VISIBLE);
					messageNum.setText("99+");
					messageNum.setTextSize(11);
				} else {
					messageNum.setVisibility(View.VISIBLE);
					messageNum.setText(unread + "");
					messageNum.setTextSize(11);
				}
			}
		} else {
			iconTab = (TextView) mTabHost.getTabWidget().getChildTabViewAt(3)
					.findViewById(R.id.icon_imageview);
		}
		if (Util.isUpdateRefferal()) {
			iconTab.setVisibility(View.VISIBLE);
			UIControl.setViewBackGroundRes(iconTab, "icon_newinfo.webp", null,
					null);
		} else {
			iconTab.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			AudioManager audioManager = (AudioManager) this
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			handle = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			AudioManager audioManager2 = (AudioManager) this
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager2.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			handle = true;
			break;
		}
		if (handle) {
			return handle;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
