/*
 * Runs the screen for one SIP call, incoming or outgoing, from ringing until the activity
 * finishes. It binds to SipService and listens for call, media and SAS broadcasts; each change
 * picks the current call with getPrioritaryCall and redraws the screen. Button presses go through
 * dispatchTriggerEvent to onTrigger, which maps numeric action codes to ISipService calls. Once a
 * call reaches state 5, a CallThread polls the call statistics every second and fills the packet
 * and jitter fields; the handler turns them into the signal level and the interruption banner. For
 * incoming calls it also resolves the caller's name, stores unknown numbers and fetches weather
 * for a pop-up panel.
 */
package com.galrivio.softphone.ui.incall;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.api.ISipService;
import com.galrivio.softphone.api.MediaState;
import com.galrivio.softphone.api.SipCallSession;
import com.galrivio.softphone.api.SipUri;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.entity.Sipinfo;
import com.galrivio.softphone.entity.TimeZoneEntiy;
import com.galrivio.softphone.entity.Weather;
import com.galrivio.softphone.entity.WeatherEntry;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.service.SipNotifications;
import com.galrivio.softphone.service.SipService;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.BaseActivity;
import com.galrivio.softphone.ui.incall.proximity.ProximitySensorAware;
import com.galrivio.softphone.ui.incall.proximity.ProximitySensorManager;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.DBUtil;
import com.galrivio.softphone.util.Flurry;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.PhoneNumberCommon;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Lunar;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.DialingFeedback;
import com.galrivio.softphone.utils.PreferencesProviderWrapper;
import com.galrivio.softphone.utils.bluetooth.BluetoothWrapper;
import com.galrivio.softphone.utils.keyguard.KeyguardWrapper;
import com.galrivio.softphone.view.CustomToast;
import com.galrivio.softphone.widgets.Dialpad;
import com.galrivio.softphone.widgets.ScreenLocker;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ResourceAsColor")
public class InCallCardActivity extends BaseActivity implements View.OnClickListener, Dialpad.OnDialKeyListener,
		IOnCallActionTrigger, CallProximityManager.ProximityDirector, IMyHttp, ProximitySensorAware {
	/**
	 * Log tag used by every Log call in this activity.
	 */
	private static final String THIS_FILE = "InCallCard";
	/**
	 * The proximity listener waits 100 ms after a "near" reading before blanking the screen, and
	 * 500 ms after a "far" reading before showing it again.
	 */
	private static final long PROXIMITY_BLANK_DELAY_MILLIS = 100L;
	private static final long PROXIMITY_UNBLANK_DELAY_MILLIS = 500L;
	/**
	 * Read from the launching intent in initData. Because it is static, it keeps the last
	 * activity's value until another instance overwrites it.
	 */
	public static String disablefunction;
	public boolean isBluetoothOn = false;
	/**
	 * Binder proxy set in onServiceConnected and cleared in onDestroy. It is static so other
	 * classes can reach the bound service; most calls here check it for null first.
	 */
	public static ISipService service;
	/**
	 * These buttons are static so other classes can reach them; each new instance overwrites them
	 * in initView.
	 */
	public static LinearLayout dtmfButton;
	public static LinearLayout muteButton;
	public static LinearLayout speakerButton;
	public static ImageButton bluetoothButton;
	private LinearLayout endCallButton;
	private LinearLayout speaker;
	private LinearLayout bluetooth;
	private LinearLayout receiver;
	private LinearLayout keyboardButtons;

	private EditText remoteName;
	private TextView net_type;
	private Button btn_hide;
	private Button keypadEndCall;
	private RelativeLayout weather_bg;

	private static String showTime;
	private String apm = "";

	private TextView mute_text;
	private TextView keypad_text;
	private TextView sound_text;
	private TextView end_txt;
	private TextView choose_txt1;
	private TextView choose_txt2;
	private TextView choose_txt3;

	private ImageView soundImageView;
	private ImageView mute_type;
	private ImageView kaypad_type;

	private ImageView choosetype1;
	private ImageView choosetype2;
	private ImageView choosetype3;

	private ImageView sound_tag_1;
	private ImageView sound_tag_2;
	private ImageView sound_tag_3;

	private TextView hideKeypad;
	private ImageView answerCall;
	private ImageView refuseCall;

	private ImageView netSignal;
	/**
	 * Mute toggle state: a click while false sends action 4 (mute on), and a click while true
	 * sends action 5.
	 */
	private boolean isMute = false;
	private boolean isSpeaker = false;
	public boolean isBluetooth = false;

	/**
	 * Frame animation behind the connect_interrupt banner; the handler starts and stops it when
	 * the jitter reading stalls.
	 */
	AnimationDrawable aninDrawable;
	public static RelativeLayout connect_interrupt;
	private TextView connectInterruptText;

	private Dialpad dialpad;
	private Chronometer elapsedTime;
	/**
	 * Timer that runs the countdown after the network drops. A cancelled Timer cannot schedule
	 * again, so connectionReceiver replaces it each time.
	 */
	private Timer time = new Timer();

	private ViewGroup endCallBar;

	private TextView callStatusText;
	private ImageView callConnectingSpot;

	public static boolean ishavevoice = false;

	public static RelativeLayout operationBar;
	private ScreenLocker lockOverlay;

	private LinearLayout anserCalllay;
	public static RelativeLayout lay;
	private LinearLayout incomingCallContactLayout;
	private TextView incomingContact;
	private TextView incomingNumber;
	private TextView incomingTitie;
	private TimerTask timerTask;
	/**
	 * Countdown value sent as the message code on each tick. timeMeter resets it to 15. Ticks send
	 * 14, 13, 12 and so on, so the fifth tick, about five seconds after scheduling, sends 10 and
	 * reaches handler case 10.
	 */
	int countdown = 15;

	private LinearLayout menuLinearLayout;
	private LinearLayout answer_reciver_layout;
	private ImageView icon_location;
	private int soundType = 0;
	private ImageView end_icon;

	/**
	 * Counts consecutive refreshes, after HANG_TIME seconds of talk, in which the jitter text did
	 * not change; 120 / 15 = 8 identical readings bring up the banner.
	 */
	int jitterSignal = 0;
	/**
	 * Handler message codes. They share the message code space with the countdown values from
	 * timeMeter and with 101 from changBlueUI.
	 */
	private static final int REFRESH_NETWORK = 1;
	public static final int CONNECT_NET_FAIL = 2;
	/**
	 * Seconds: compared with the chronometer text before jitter is counted, and with callSec to
	 * detect a call that has carried no packets.
	 */
	public static final int HANG_TIME = 120;
	private PreferencesProviderWrapper prefsWrapper;
	/**
	 * Previous and current cumulative packet counts parsed by CallThread; the handler uses only
	 * their differences.
	 */
	private float lastToalPackets = 0;
	private float currToalPackets = 0;
	private float lastLostPackets = 0;
	private float currLostPackets = 0;
	private String lastJitter = "";
	private String currentJitter = "";
	private View view;
	/**
	 * Ensures CallThread is started only once per activity.
	 */
	public boolean isStart = false;
	public static String contactname;
	/**
	 * Lets the end button send the incoming-call reject action (3) once; every end-button path
	 * clears it.
	 */
	boolean isClickhangup = true;

	private KeyguardWrapper keyguardManager;
	private BluetoothWrapper bWrapper;
	private AnimationDrawable anim;
	AudioManager audioManager;

	private String telNumber;
	/**
	 * Static copy of Config.ISCALL; CallThread keeps polling while it is true.
	 */
	public static boolean isCall = false;
	/**
	 * Current call chosen by getPrioritaryCall. It is replaced from the service connection,
	 * broadcasts and the intent, and read on UI, timer and worker threads.
	 */
	private SipCallSession callInfo;
	/**
	 * Filled only when a call is answered and cleared on service disconnect;
	 * shouldActivateProximity returns false while it is null.
	 */
	private SipCallSession[] callsInfo = null;
	/**
	 * Lock taken around callInfo assignment and around the lastMediaState comparison.
	 */
	private Object callMutex = new Object();
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	public boolean isAnswer = false;
	/**
	 * Last media state seen from MEDIA_CHANGED. It is replaced only when a new state differs, and
	 * shouldActivateProximity reads it.
	 */
	private MediaState lastMediaState;

	/**
	 * Read from the auto_detect_speaker preference. Any manual speaker action (8 or 9) sets it to
	 * false.
	 */
	private boolean useAutoDetectSpeaker = false;
	private DialingFeedback dialFeedback;
	/**
	 * Counts connectivity broadcasts. A receiver for this sticky broadcast gets the current state
	 * at registration, and the checks against 1 skip that first delivery.
	 */
	private int connectionState = 0;
	private boolean isBindService = false;
	private boolean isDialpadShow = false;
	private boolean serviceConnected = false;

	/**
	 * Status code handed to service.hangup: 0 for the end buttons, 486 when the incoming-call
	 * refuse button is used.
	 */
	private int endCallStateCode = 0;

	private ImageView flag_freecall;
	/**
	 * One-shot reinvite Timer; onStart schedules a fresh task on it and onDestroy cancels it.
	 */
	private Timer reinviteTime = new Timer();
	private TimerTask reinviteTask;
	private ProximitySensorManager mProximitySensorManager;
	/**
	 * Full-screen view shown while the proximity sensor reports "near".
	 */
	private View blankView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initView finds the views that initData and initSetting use, and initData
		// loads callInfo, which initViewByCallMethod needs.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Kept in a field so onDestroy can pass it to UIControl.clearCache.
		view = LayoutInflater.from(this).inflate(R.layout.in_call_card, null);
		UIControl.setViewBackGroundRes(view, "bg_calling.webp", null, null);
		setContentView(view);
		MainTabActivity.changeSipAccount = false;
		initView();
		initData();
		initSetting();
		initViewByCallMethod();
	}

	/**
	 * Looks up every view, applies skin backgrounds and colour selectors through UIControl, and
	 * routes clicks to onClick.
	 */
	private void initView() {
		mute_text = (TextView) findViewById(R.id.mute_txt);
		mute_text.setTextColor(UIControl.createColorSelector(this, "callingview_titlekeypad_color",null));
		keypad_text = (TextView) findViewById(R.id.keypad_text);
		keypad_text.setTextColor(UIControl.createColorSelector(this,"callingview_titlekeypad_color",null));
		sound_text = (TextView) findViewById(R.id.sound_text);
		sound_text.setTextColor(UIControl.createColorSelector(this,"callingview_titlekeypad_color",null));
		flag_freecall = (ImageView) findViewById(R.id.flag_freecall);
		remoteName = (EditText) findViewById(R.id.contact_name_display_name);
		remoteName.setTextColor(UIControl.createColorSelector(this,"callingview_phonenum_color",null));
		// TYPE_NULL stops the keyboard from editing the number field, while setText and
		// setSelection still work for dialpad digits.
		remoteName.setInputType(InputType.TYPE_NULL);
		remoteName.setCursorVisible(false);
		net_type = (TextView) findViewById(R.id.net_type);
		net_type.setTextColor(UIControl.createColorSelector(this,"callingview_time_color",null));
		net_type.setOnClickListener(this);

		elapsedTime = (Chronometer) findViewById(R.id.elapsedTime);
		elapsedTime.setTextColor(getResources().getColor(R.color.incoming_time_ending_mtype_text));
		callStatusText = (TextView) findViewById(R.id.call_status_text);
		callStatusText.setTextColor(getResources().getColor(R.color.incoming_time_ending_mtype_text));
		callStatusText.setText(R.string.call_state_connecting);

		callConnectingSpot = (ImageView) findViewById(R.id.call_connecting_spot);
		callConnectingSpot.setBackgroundResource(R.drawable.connecting_spot);
		// The frame animation can only be taken from the background after the background has been
		// set.
		anim = (AnimationDrawable) callConnectingSpot.getBackground();
		anim.start();
		endCallBar = (ViewGroup) findViewById(R.id.end_call_bar);
		hideKeypad = (TextView) findViewById(R.id.hide_keypad);		
		hideKeypad.setOnClickListener(this);
		hideKeypad.setTextColor(UIControl.createColorSelector(this,"callingview_time_color",null));
		keypadEndCall = (Button) findViewById(R.id.end_call);
		UIControl.setViewBackGroundRes(keypadEndCall, "keypad_end.xml","btn_public_mouseout_4.webp", "btn_public_mouseover_4.webp");
		keypadEndCall.setTextColor(UIControl.createColorSelector(this,"common_whitecolor",null));
		keypadEndCall.setOnClickListener(this);
		menuLinearLayout = (LinearLayout) findViewById(R.id.menu_linearLayout);
		answer_reciver_layout = (LinearLayout) findViewById(R.id.answer_receiver_layout);
		btn_hide = (Button) findViewById(R.id.btn_hide);
		btn_hide.setTextColor(UIControl.createColorSelector(this,"callingview_titlekeypad_color",null));		
		UIControl.setViewBackGroundRes(btn_hide, "btn_all_gray.xml","bg_calling_voicechoose_mouseout.webp", "bg_calling_voicechoose_mouseover.webp");
		btn_hide.setOnClickListener(this);
		speaker = (LinearLayout) findViewById(R.id.rb1);
		UIControl.setViewBackGroundRes(speaker,"bg_calling_voicechoose_mouseout.webp", null,null);
		speaker.setOnClickListener(this);
		bluetooth = (LinearLayout) findViewById(R.id.rb2);
		UIControl.setViewBackGroundRes(bluetooth,"bg_calling_voicechoose_mouseout.webp", null,null);
		bluetooth.setOnClickListener(this);
		receiver = (LinearLayout) findViewById(R.id.rb3);
		UIControl.setViewBackGroundRes(receiver,"bg_calling_voicechoose_mouseout.webp", null,null);
		receiver.setOnClickListener(this);

		choosetype1 = (ImageView) findViewById(R.id.choosetype_1);
		UIControl.setViewBackGroundRes(choosetype1,"icon_callingbtn_8.webp", null,null);
		choosetype2 = (ImageView) findViewById(R.id.choosetype_2);
		UIControl.setViewBackGroundRes(choosetype2,"icon_callingbtn_9.webp", null,null);
		choosetype3 = (ImageView) findViewById(R.id.choosetype_3);
		UIControl.setViewBackGroundRes(choosetype3,"icon_callingbtn_7.webp", null,null);
		
		choose_txt1 = (TextView) findViewById(R.id.choose_txt1);
		choose_txt1.setTextColor(UIControl.createColorSelector(this,"callingview_titlekeypad_color",null));
		choose_txt2 = (TextView) findViewById(R.id.choose_txt2);
		choose_txt2.setTextColor(UIControl.createColorSelector(this,"callingview_titlekeypad_color",null));
		choose_txt3 = (TextView) findViewById(R.id.choose_txt3);
		choose_txt3.setTextColor(UIControl.createColorSelector(this,"callingview_titlekeypad_color",null));

		sound_tag_1 = (ImageView) findViewById(R.id.sound_tag_1);
		UIControl.setViewBackGroundRes(sound_tag_1,"icon_choosed_white.webp", null,null);
		sound_tag_2 = (ImageView) findViewById(R.id.sound_tag_2);
		UIControl.setViewBackGroundRes(sound_tag_2,"icon_choosed_white.webp", null,null);
		sound_tag_3 = (ImageView) findViewById(R.id.sound_tag_3);
		UIControl.setViewBackGroundRes(sound_tag_3,"icon_choosed_white.webp", null,null);

		end_txt = (TextView) findViewById(R.id.end_txt);
		end_txt.setTextColor(UIControl.createColorSelector(this,
				"common_whitecolor",null));
		dialpad = (Dialpad) findViewById(R.id.dialPad);
		dialpad.setOnDialKeyListener(this);
		netSignal = (ImageView) findViewById(R.id.net_signal);
		endCallButton = (LinearLayout) findViewById(R.id.endButton);	
		UIControl.setViewBackGroundRes(endCallButton,"btn_all_red.xml", "incomingcall_button2.webp", "incomingcall_button2_hover.webp");
		
		endCallButton.setOnClickListener(this);
		end_icon = (ImageView) findViewById(R.id.end_icon);
		UIControl.setViewBackGroundRes(end_icon,"icon_btn_end.webp", null, null);
		keyboardButtons = (LinearLayout) findViewById(R.id.keyboard_buttons);
		UIControl.setViewBackGroundRes(keyboardButtons,"btn_all_red.xml", "incomingcall_button2.webp","incomingcall_button2_hover.webp");
		keyboardButtons.setOnClickListener(this);
		
		muteButton = (LinearLayout) findViewById(R.id.mute_imageButton);
		UIControl.setViewBackGroundRes(muteButton,"bg_calling_btn_mouseout.webp", null,null);
		muteButton.setOnClickListener(this);
		speakerButton = (LinearLayout) findViewById(R.id.speaker_imageButton);
		UIControl.setViewBackGroundRes(speakerButton,"bg_calling_btn_mouseout.webp", null,null);
		speakerButton.setOnClickListener(this);
		soundImageView = (ImageView) findViewById(R.id.soundtype);
		UIControl.setViewBackGroundRes(soundImageView,"icon_callingbtn_3.webp", null,null);
		mute_type = (ImageView) findViewById(R.id.mute_type);
		UIControl.setViewBackGroundRes(mute_type,"icon_callingbtn_1.webp", null,null);
		kaypad_type = (ImageView) findViewById(R.id.keypad_type);
		UIControl.setViewBackGroundRes(kaypad_type,"icon_callingbtn_2.webp", null,null);
		dtmfButton = (LinearLayout) findViewById(R.id.dtmf_imageButton);
		UIControl.setViewBackGroundRes(dtmfButton,"bg_calling_btn_mouseout.webp", null,null);
		dtmfButton.setOnClickListener(this);
		connect_interrupt = (RelativeLayout) findViewById(R.id.connect_interrupt);
		connectInterruptText = (TextView) findViewById(R.id.interrupt_text);
		// This animation comes from the layout's own background, so it is not reskinned like the
		// other views.
		aninDrawable = (AnimationDrawable) connect_interrupt.getBackground();

		operationBar = (RelativeLayout) findViewById(R.id.operation_bar);
		lockOverlay = (ScreenLocker) findViewById(R.id.lockerOverlays);
		anserCalllay = (LinearLayout) findViewById(R.id.anwer_call_control);
		answerCall = (ImageView) findViewById(R.id.anwer_call_incomming);
		UIControl.setViewBackGroundRes(answerCall,"incoming_answer.xml",  "incomingcall_button1.webp", "incomingcall_button1_hover.webp");
		
		answerCall.setOnClickListener(this);
		refuseCall = (ImageView) findViewById(R.id.end_call_incomming);
		UIControl.setViewBackGroundRes(refuseCall,"btn_all_red.xml", "incomingcall_button2.webp","incomingcall_button2_hover.webp");
		refuseCall.setOnClickListener(this);
		lay = (RelativeLayout) findViewById(R.id.contact_name_bar);
		incomingCallContactLayout = (LinearLayout) findViewById(R.id.incoming_contact_layout);
		incomingContact = (TextView) findViewById(R.id.incoming_contact_name);
		incomingNumber = (TextView) findViewById(R.id.incoming_contact_phone);
		incomingTitie = (TextView) findViewById(R.id.incoming_contact_title);
		blankView = findViewById(R.id.blank);
		// A tap on the blank cover hides it at once, without waiting for a "far" reading.
		blankView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				blankView.setVisibility(View.GONE);
			}
		});
	}

	
	/**
	 * Reads the launch extras (contact name, number, call session) and prepares preferences,
	 * dialing feedback, the keyguard wrapper and the proximity sensor.
	 */
	private void initData() {
		contactname = getIntent().getStringExtra("CONTACTNAME");
		disablefunction = getIntent().getStringExtra("disablefunction");
		
		telNumber = getIntent().getStringExtra("phonenumber");
		// Adds the "011" prefix if it is missing: "12345" becomes "01112345", while "01112345" is
		// left as it is. A null number stays null.
		if (telNumber != null && !telNumber.startsWith("011")) {
			telNumber = "011"+telNumber;
		}

		synchronized (callMutex) {
			callInfo = (SipCallSession) getIntent().getParcelableExtra("call_info");
		}

		prefsWrapper = new PreferencesProviderWrapper(this);
		useAutoDetectSpeaker = prefsWrapper
				.getPreferenceBooleanValue("auto_detect_speaker");
		dialFeedback = new DialingFeedback(this, true);
		keyguardManager = KeyguardWrapper.getKeyguardManager(this);
		// The lock overlay needs the activity, so this must run after initView has found
		// lockOverlay.
		lockOverlay.setActivity(this);
		
				
		// Other components read these flags; onClick reads "isSrving" to decide whether the end
		// button only cancels notifications.
		prefsWrapper.setPreferenceBooleanValue("isCalling", true);
		prefsWrapper.setPreferenceBooleanValue("isSrving", false);
		
		// Sensor tracking starts immediately; onDestroy disables it.
		mProximitySensorManager = new ProximitySensorManager(this, mProximitySensorListener);
		enableProximitySensor();
	}

	@Override
	protected void onStart() {
		// A TimerTask cannot be scheduled twice, so any earlier task is cancelled and reinviteTime
		// builds a new one. It fires once, 800000 ms (800 s) later.
		super.onStart();
		if (reinviteTask != null) {
			reinviteTask.cancel();
		}
		reinviteTime();
		reinviteTime.schedule(reinviteTask, 800000L);
		Flurry.onStartSession(this);
	}

	/**
	 * Sets up the wake lock, binds SipService, registers receivers, and picks Bluetooth as the
	 * audio route if a headset is already connected.
	 */
	private void initSetting() {
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | 
				PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
				"com.galrivio.softphone.onIncomingCall");
		// Not reference counted, so one release frees the lock however many times
		// UpdateUIFromCallRunnable acquired it.
		wakeLock.setReferenceCounted(false);
		
		// Sends key events to this window so onKeyDown can swallow call and back keys.
		takeKeyEvents(true);
	
		isBindService = bindService(new Intent(this, SipService.class), connection, Context.BIND_AUTO_CREATE);

		// The same receiver handles all three service actions; onReceive tells them apart by
		// action string.
		registerReceiver(callStateReceiver, new IntentFilter(
				"com.galrivio.softphone.service.CALL_CHANGED"));
		registerReceiver(callStateReceiver, new IntentFilter(
				"com.galrivio.softphone.service.MEDIA_CHANGED"));
		registerReceiver(callStateReceiver, new IntentFilter(
				"com.galrivio.softphone.service.SHOW_SAS"));
		registerReceiver(connectionReceiver, new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE"));

		// Makes dispatchTriggerEvent route button actions into this activity's own onTrigger.
		setOnTriggerListener(this);
		
		bWrapper = BluetoothWrapper.getInstance(this);
		// With a headset connected, the route chooser opens with Bluetooth marked (soundType 2).
		// After 5 s, changBlueUI posts message 101, which closes it again.
		if (bWrapper.isBTHeadsetConnected()) {
			isBluetooth = true;
			menuLinearLayout.setVisibility(View.GONE);
			answer_reciver_layout.setVisibility(View.VISIBLE);
			soundType = 2;
			
			UIControl.setViewBackGroundRes(bluetooth, "bg_calling_voicechoose_mouseover.webp",null, null);
			choosetype1.setBackgroundResource(R.drawable.icon_callingbtn_8);
			choosetype3.setBackgroundResource(R.drawable.icon_callingbtn_7);
			sound_tag_2.setVisibility(View.VISIBLE);
			sound_tag_1.setVisibility(View.INVISIBLE);
			sound_tag_3.setVisibility(View.INVISIBLE);
			isBluetoothOn = true;
			sound_text.setText(R.string.source);
			
			
			blueTime = new Timer();
			// changBlueUI is a single TimerTask field, so it can be scheduled only once per
			// activity.
			blueTime.schedule(changBlueUI, 5000);
		} else {
			isBluetooth = false;
			sound_text.setText(R.string.speaker);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.net_type:
			// 17 stops recording, 16 starts it
			dispatchTriggerEvent((callInfo.isRecording()) ? 17 : 16);
			break;
		
		// Ends the call from the main bar. It hides the weather panel and shows "disconnecting".
		// When "isSrving" is set, it only cancels notifications; otherwise it sends action 3 for
		// an unconfirmed incoming call on the first click and action 1 in all other cases. Both
		// actions hang up with endCallStateCode 0.
		case R.id.endButton:
			endCallStateCode = 0;
			isCall = false;
			Config.ISCALL = false;
			misWindow();
			prefsWrapper.setPreferenceBooleanValue("isEndButton", true);

			elapsedTime.setVisibility(View.GONE);
			callStatusText.setText(R.string.call_state_disconnecting);

			setVisibleWithFade(callStatusText, true);
			setVisibleWithFade(callConnectingSpot, true);
			if (prefsWrapper.getPreferenceBooleanValue("isSrving", false)) {
				SipNotifications notifications = new SipNotifications(
						getApplicationContext());
				notifications.cancelCalls();
			} else {
				if (callInfo != null && callInfo.isBeforeConfirmed()
						&& callInfo.isIncoming() && isClickhangup) {
					dispatchTriggerEvent(3);
					isClickhangup = false;
				} else {
					if (callInfo != null && !callInfo.isAfterEnded()) {
						dispatchTriggerEvent(1);
						isClickhangup = false;

					} else {
						dispatchTriggerEvent(1);
						isClickhangup = false;
					}
				}
			}
			break;
		// End-call button shown with the dialpad. It does the same as endButton, except that it
		// does not clear isCall or Config.ISCALL, check "isSrving" or use isClickhangup.
		case R.id.keyboard_buttons:
			endCallStateCode = 0;
			misWindow();
			prefsWrapper.setPreferenceBooleanValue("isEndButton", true);
			elapsedTime.setVisibility(View.GONE);
			callStatusText.setText(R.string.call_state_disconnecting);

			setVisibleWithFade(callStatusText, true);
			setVisibleWithFade(callConnectingSpot, true);
			if (callInfo != null && callInfo.isBeforeConfirmed()
					&& callInfo.isIncoming()) {
				dispatchTriggerEvent(3);
			} else {
				if (callInfo != null && !callInfo.isAfterEnded()) {
					dispatchTriggerEvent(1);
				} else {
					dispatchTriggerEvent(1);
				}
			}
			break;
		// Closes the dialpad and shows the weather panel again. There is no break, so control
		// falls into default and leaves there.
		case R.id.hide_keypad:
			showDialpad(false);
			isDialpadShow = false;
			showWindow();
		default:
			break;
		case R.id.mute_imageButton:
			if (!isMute) {
				dispatchTriggerEvent(4);
				isMute = true;

				UIControl.setViewBackGroundRes(muteButton, "bg_calling_btn_mouseover.webp", null,null);
			} else {
				dispatchTriggerEvent(5);
				isMute = false;
				
				UIControl.setViewBackGroundRes(muteButton, "bg_calling_btn_mouseout.webp", null,null);
			}
			break;
		case R.id.dtmf_imageButton:
			misWindow();
			showDialpad(true);
			break;

		// With Bluetooth on, this button only opens the route chooser. Otherwise it toggles the
		// speaker: the flag and background always change, but action 8 or 9 is sent only when
		// audiochange is false. The next MEDIA_CHANGED broadcast clears audiochange.
		case R.id.speaker_imageButton:
			if (isBluetooth) {
				answer_reciver_layout.setVisibility(View.VISIBLE);
				menuLinearLayout.setVisibility(View.GONE);
			} else {

				if (!isSpeaker) {
					Log.e("speaker", "on");
					ishavevoice = true;
					isSpeaker = true;
					
					prefsWrapper.setPreferenceStringValue("audiosource","speaker");
					if(!audiochange){
						dispatchTriggerEvent(8);
						audiochange = true;
					}
					UIControl.setViewBackGroundRes(speakerButton, "bg_calling_btn_mouseover.webp", null,null);
					
				} else {
					ishavevoice = true;
					isSpeaker = false;
					prefsWrapper.setPreferenceStringValue("audiosource","receiver");
					if(!audiochange){
					Log.e("speaker", "off");
						dispatchTriggerEvent(9);
						audiochange = true;
					}
					UIControl.setViewBackGroundRes(soundImageView,"icon_callingbtn_3.webp", null,null);
					UIControl.setViewBackGroundRes(speakerButton, "bg_calling_btn_mouseout.webp", null,null);
				}

			}

			break;
		// Speaker route. If Bluetooth was on, action 7 turns it off before action 8 turns the
		// speaker on. soundType 1 is remembered for updateSoundChoose.
		case R.id.rb1:
			if (isBluetoothOn) {
				isBluetoothOn = false;
				dispatchTriggerEvent(7);
				dispatchTriggerEvent(8);
			} else {
				dispatchTriggerEvent(8);
			}
			prefsWrapper.setPreferenceStringValue("audiosource", "speaker");
			soundType = 1;

			
			UIControl.setViewBackGroundRes(speaker, "bg_calling_voicechoose_mouseover.webp", null,null);
			UIControl.setViewBackGroundRes(bluetooth, "bg_calling_voicechoose_mouseout.webp", null,null);
			UIControl.setViewBackGroundRes(receiver, "bg_calling_voicechoose_mouseout.webp", null,null);
			sound_tag_1.setVisibility(View.VISIBLE);
			sound_tag_2.setVisibility(View.INVISIBLE);
			sound_tag_3.setVisibility(View.INVISIBLE);
			
			break;
		// Bluetooth route: action 6, soundType 2.
		case R.id.rb2:

			isBluetoothOn = true;
			dispatchTriggerEvent(6);
			prefsWrapper.setPreferenceStringValue("audiosource", "bluetooth");
			soundType = 2;

			UIControl.setViewBackGroundRes(speaker, "bg_calling_voicechoose_mouseout.webp", null,null);
			UIControl.setViewBackGroundRes(bluetooth, "bg_calling_voicechoose_mouseover.webp", null,null);
			UIControl.setViewBackGroundRes(receiver, "bg_calling_voicechoose_mouseout.webp", null,null);
			sound_tag_2.setVisibility(View.VISIBLE);
			sound_tag_1.setVisibility(View.INVISIBLE);
			sound_tag_3.setVisibility(View.INVISIBLE);
			break;
		// Earpiece route: Bluetooth off first if needed (7), then speaker off (9); soundType 3.
		case R.id.rb3:
			if (isBluetoothOn) {
				isBluetoothOn = false;
				dispatchTriggerEvent(7);
				dispatchTriggerEvent(9);
			} else {
				dispatchTriggerEvent(9);
			}
			prefsWrapper.setPreferenceStringValue("audiosource", "receiver");
			soundType = 3;
			
			UIControl.setViewBackGroundRes(speaker, "bg_calling_voicechoose_mouseout.webp", null,null);
			UIControl.setViewBackGroundRes(bluetooth, "bg_calling_voicechoose_mouseout.webp", null,null);
			UIControl.setViewBackGroundRes(receiver, "bg_calling_voicechoose_mouseover.webp", null,null);
			sound_tag_3.setVisibility(View.VISIBLE);
			sound_tag_1.setVisibility(View.INVISIBLE);
			sound_tag_2.setVisibility(View.INVISIBLE);
			break;
		// Closes the route chooser and updates the speaker button icon for the chosen soundType.
		// It also cancels the network countdown timer, which connectionReceiver replaces when
		// needed.
		case R.id.btn_hide:
			menuLinearLayout.setVisibility(View.VISIBLE);
			answer_reciver_layout.setVisibility(View.GONE);
			updateSoundChoose(soundType);
			time.cancel();
			isDialpadShow = false;
			showWindow();
			break;
		// Refuses the incoming call. The code is set before onTrigger(3), which reads it when
		// calling hangup.
		case R.id.end_call_incomming:
			endCallStateCode = 486;
			onTrigger(3, callInfo);
			break;
		// Answers with action 2, then swaps the incoming controls for the in-call bars. Clearing
		// isDialpadShow lets showWindow reveal the weather panel.
		case R.id.anwer_call_incomming:
			onTrigger(2, callInfo);
			endCallBar.setVisibility(View.VISIBLE);
			operationBar.setVisibility(View.VISIBLE);
			lay.setVisibility(View.VISIBLE);
			anserCalllay.setVisibility(View.GONE);
			incomingCallContactLayout.setVisibility(View.GONE);
			isDialpadShow = false;
			showWindow();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// "calling" is cleared in onDestroy; "isEndButton" is set again by the end buttons.
		prefsWrapper.setPreferenceBooleanValue("calling", true);
		prefsWrapper.setPreferenceBooleanValue("isEndButton", false);

		dialFeedback.resume();
		
		// Redraws from whatever callInfo is current, in case a state change arrived while the
		// activity was paused.
		runOnUiThread(new UpdateUIFromCallRunnable());
	}

	@Override
	protected void onPause() {
		super.onPause();
		dialFeedback.pause();		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Locks the keyguard again when the call screen is no longer visible.
		keyguardManager.lock();
		Flurry.onEndSession(this);
	}

	
	/**
	 * Releases everything in order: weather panel, proximity sensor and pending blank callbacks,
	 * reinvite timer, wake lock, service binding, then receivers. Each unbind and unregister has
	 * its own try, so one failure does not skip the rest.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		misWindow();
		disableProximitySensor(false);
		mProximitySensorListener.clearPendingRequests();
		reinviteTask.cancel();
		reinviteTime.cancel();
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		prefsWrapper.setPreferenceBooleanValue("calling", false);
    		try {
    			unbindService(connection);
    			isBindService = false;
    		} catch (Exception e) {
    			// Just ignore that
    		}
    	try{
	    	if(callStateReceiver != null){
	    		unregisterReceiver(callStateReceiver);
	    	}
    	}catch(Exception e){}
    	try{
	    	if(connectionReceiver != null){
	    		unregisterReceiver(connectionReceiver);
	    	}
    	}catch(Exception e){}
    	// Clearing the static proxy tells other classes the service is no longer bound from here.
    	service = null;
    	
    	//Clear BitmapDrawable Resources
		UIControl.clearCache(view, hideKeypad, muteButton, receiver, bluetooth, keypadEndCall,
				netSignal, btn_hide, speakerButton, speaker, soundImageView, btn_hide, btn_hide, 
				sound_tag_1, sound_tag_2, sound_tag_3);
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	// Appends the pressed key to the display and sends it as a DTMF tone
	@Override
	public void onTrigger(int keyCode, int dialTone) {
		// The KeyEvent is built only to turn keyCode into its digit character through getNumber.
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		char nbr = event.getNumber();
		StringBuilder sb = new StringBuilder(remoteName.getText());

		sb.append(nbr);
		remoteName.setText(sb.toString());
		CharSequence text = remoteName.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			// Moves the caret to the end so the newest digit stays in view.
			Selection.setSelection(spanText, text.length());
		}

		// DTMF is sent only while the chronometer is visible, which updateElapsedTimer allows only
		// in state 5 when the call is not held locally.
		if (callInfo != null && elapsedTime.getVisibility() == View.VISIBLE) {
			OnDtmf(callInfo.getCallId(), keyCode, dialTone);
		} else {
			Log.w(THIS_FILE,
					"Impossible to find the call associated to this view");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		Log.d(THIS_FILE, "Key down : " + keyCode);
		switch (keyCode) {
		// Returning true consumes these keys, so back, call, end-call and search keys do nothing
		// on this screen.
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_ENDCALL:
		case KeyEvent.KEYCODE_SEARCH:
			return result;
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN: {
			Log.d(THIS_FILE, "onKeyDown: Volume button pressed");
			// Volume down gives -1 and volume up gives +1.
			int direction = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? -1 : 1;
			SipCallSession currentCallInfo = callInfo;
			// With no current call and the service connected, control breaks out to the default
			// volume handling. If the service is not yet connected, the service adjusts volume
			// even with a null call.
			if ((currentCallInfo == null) && serviceConnected) {
				break;
			}

			if (service != null) {
				try {
					// 声音的调节
					service.adjustVolume(currentCallInfo, direction,
							AudioManager.FLAG_SHOW_UI);
				} catch (RemoteException e) {
					Log.e(THIS_FILE, "Can't adjust volume", e);
				}
			}
			return result;
		}
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * Holds the displayed name while the dialpad reuses the same field for typed digits.
	 */
	private String contactName;

	/**
	 * Showing the keypad saves and clears the name field, so digits from onTrigger start from
	 * empty. It also hides the interruption banner so it does not cover the keypad. Hiding the
	 * keypad puts the saved name back and restores the menu and end button.
	 */
	public synchronized void showDialpad(boolean isshowDialpad) {

		if (isshowDialpad) {
			isDialpadShow = true;
			contactName = remoteName.getText().toString();
			remoteName.setText("");
			dialpad.setVisibility(View.VISIBLE);
			menuLinearLayout.setVisibility(View.GONE);
			keyboardButtons.setVisibility(View.VISIBLE);
			hideKeypad.setVisibility(View.VISIBLE);
			endCallButton.setVisibility(View.GONE);

			if (connect_interrupt.getVisibility() == View.VISIBLE) {
				aninDrawable.stop();
				connect_interrupt.setVisibility(View.GONE);
			}
		} else {
			isDialpadShow = false;
			remoteName.setText(contactName);

			dialpad.setVisibility(View.GONE);
			menuLinearLayout.setVisibility(View.VISIBLE);
			keyboardButtons.setVisibility(View.GONE);
			hideKeypad.setVisibility(View.GONE);
			endCallButton.setVisibility(View.VISIBLE);
		}

	}

	public ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			// The calls list is fetched twice: once to check that it is not empty and once to fold
			// it into the prioritary call.
			service = ISipService.Stub.asInterface(binder);
			try {
				if (service.getCalls().length > 0){
					// Use last call info to populate the view
					SipCallSession mainCallInfo = null;
					for (SipCallSession call : service.getCalls()) {
						mainCallInfo = getPrioritaryCall(call, mainCallInfo);
					}
					// When the service has no calls, nothing here changes: callInfo keeps its
					// intent value and serviceConnected stays false.
					callInfo = mainCallInfo;	
					// The service counts as connected only once it knows the current call
					serviceConnected = true;
					// Refresh view now
					runOnUiThread(new UpdateUIFromCallRunnable());
					runOnUiThread(new UpdateUIFromMediaRunnable());
				}
			} catch (RemoteException e) {
				Log.e(THIS_FILE, "Can't get back the call", e);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			// Clearing callsInfo makes shouldActivateProximity return false until another call is
			// answered.
			serviceConnected = false;
			callsInfo = null;
		}

	};

	/**
	 * Handles the three service broadcasts. A call change recomputes callInfo and redraws. A media
	 * change records the new state, and it sends the in-card audio broadcast only when no
	 * Bluetooth headset is connected. A SAS broadcast opens the confirmation dialog.
	 */
	private BroadcastReceiver callStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			// ////CHANGE/////
			if (action.equals("com.galrivio.softphone.service.CALL_CHANGED")) {
				if (service != null) {
					try {
						// The fold and the assignment happen under callMutex. The early return
						// leaves onReceive as soon as the redraw is posted.
						synchronized (callMutex) {
							SipCallSession mainCallInfo = null;
							for (SipCallSession call : service.getCalls()) {
								mainCallInfo = getPrioritaryCall(call,
										mainCallInfo);
							}
							callInfo = mainCallInfo;

							runOnUiThread(new UpdateUIFromCallRunnable());
							return;
						}
					} catch (RemoteException e) {
						Log.e(THIS_FILE, "Not able to retrieve calls");
					}
				}
				// //// MEDIA CHANGE /////////
			} else if (action.equals("com.galrivio.softphone.service.MEDIA_CHANGED")) {
				if (service != null) {
					try {

						MediaState mediaState = service.getCurrentMediaState();
						Log.d(THIS_FILE,"Media update ...."+ mediaState.isSpeakerphoneOn);
						// A new media state allows the speaker button to send its next action.
						audiochange = false;
						if (!bWrapper.isBTHeadsetConnected()) {
							sendBroadcast(new Intent("com.galrivio.softphone.incard.aduio"));
						}

						synchronized (callMutex) {
							// Only a state that differs from the last one triggers a redraw, so
							// repeated broadcasts of the same state cost nothing.
							if (!mediaState.equals(lastMediaState)) {
								lastMediaState = mediaState;
								runOnUiThread(new UpdateUIFromMediaRunnable());
							}
						}
					} catch (RemoteException e) {
						Log.e(THIS_FILE, "Can't get the media state ", e);
					}
				}
				// ////ZRTP SHOW SAS/////
			} else if (action.equals("com.galrivio.softphone.service.SHOW_SAS")) {
				// The UID and subject extras are passed to the dialog as the SAS data handle and
				// the SAS text.
				runOnUiThread(new ShowZRTPInfoRunnable(intent
						.getIntExtra(Intent.EXTRA_UID, 0), intent
						.getStringExtra(Intent.EXTRA_SUBJECT)));
			}
		}
	};

	private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Incremented before any checks, so the first broadcast after registration is counted
			// as 1 and skipped below.
			connectionState++;
			NetworkInfo.State wifi = null;
			NetworkInfo.State mobile = null;
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState(); // wifi
			NetworkInfo mobileNet = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileNet != null) {
				mobile = mobileNet.getState(); // mobile
			}
			// Calls with id 100 ignore network changes, as they do while no call is known. The
			// same id is also exempt from the "disconnected" status text.
			if (callInfo == null || callInfo.getCallId() == 100) {

			} else {
				// Mobile data connected, whatever the wifi state: unless the network_3g_enable
				// preference is set, the call is hung up with a toast and the screen closes.
				if (wifi != null && mobile != null
						&& NetworkInfo.State.CONNECTED == mobile) {
					if (connectionState != 1) {
						try {
							boolean network3G = prefsWrapper
									.getPreferenceBooleanValue(
											"network_3g_enable", false);
							if (!network3G) {
								if (service != null) {
									try {
										CustomToast
												.makeText(
														InCallCardActivity.this,
														R.string.network_fail,
														1000, 0)
												.show();
										if (callInfo != null) {
											service.hangup(
													callInfo.getCallId(), 0);
											delayedQuit();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}						
					}
				} else if (wifi != null && mobile != null
						&& NetworkInfo.State.CONNECTED != wifi
						&& NetworkInfo.State.CONNECTED != mobile) {
					if (connectionState != 1) {
						try {
							// The old Timer is cancelled and replaced, since a cancelled Timer
							// rejects new tasks. timeMeter also builds a fresh TimerTask for the
							// same reason.
							time.cancel();
							timeMeter();
							time = new Timer();
							time.schedule(timerTask, 1000, 1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
					if (connectionState != 1) {
					}
				}
			}
		}
	};

	/**
	 * Picks the call to display: a null call loses, then an ended call, then a locally held call;
	 * otherwise the earlier callStart wins and call1 wins ties. For two live calls starting at
	 * 1000 and 2000, the one at 1000 is chosen. In the folds above, call2 is the result so far, so
	 * later list entries win ties.
	 */
	private SipCallSession getPrioritaryCall(SipCallSession call1,
			SipCallSession call2) {
		if (call1 == null) {
			return call2;
		} else {
			if (call2 == null) {
				return call1;
			}
			if (call1 != null && call1.isAfterEnded()) {
				return call2;
			}
			if (call2 != null && call2.isAfterEnded()) {
				return call1;
			}
			if (call1 != null && call1.isLocalHeld()) {
				return call2;
			}
			if (call2 != null && call2.isLocalHeld()) {
				return call1;
			}
			return (call1.callStart <= call2.callStart) ? call1 : call2;
		}
	}

	/**
	 * Fills the screen from the initial callInfo. Outgoing calls show the contact name passed in.
	 * Incoming calls show the answer controls and look for a name, first in contacts, then in the
	 * stored SIP record, then fall back to the formatted number. Unknown numbers are stored, and
	 * weather is fetched for the caller.
	 */
	private void initViewByCallMethod() {
		
		if (callInfo != null) {
			String aRemoteUri = callInfo.getRemoteContact();
			// The weather views are looked up here, before getWeather can deliver data into them.
			initPopWindow();
			if (!callInfo.isIncoming()) {
				
				SipUri.parseSipContact(aRemoteUri);

				if (contactname != null && !contactname.equals("")) {
					// An empty result from phoneNumberFormat means the name could not be
					// formatted, so the raw contact name is shown instead.
					if(!PhoneNumberCommon.phoneNumberFormat("", contactname, handler, this,null).equals("")){
						remoteName.setText(PhoneNumberCommon.phoneNumberFormat("",contactname, handler, this,null));
				  	}else{
				  		remoteName.setText(contactname);
				  	}
				}				
				endCallBar.setVisibility(View.VISIBLE);
				operationBar.setVisibility(View.VISIBLE);
				anserCalllay.setVisibility(View.GONE);
				incomingCallContactLayout.setVisibility(View.GONE);
			} else {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("IncomgingCall",
						"incomingCall_number_of_times");
				Flurry.logEvent("InComingCallStatus", item);
				lay.setVisibility(View.GONE);
				endCallBar.setVisibility(View.GONE);
				operationBar.setVisibility(View.GONE);
				anserCalllay.setVisibility(View.VISIBLE);
				incomingCallContactLayout.setVisibility(View.VISIBLE);

				incomingTitie.setVisibility(View.GONE);
				// Set to true while ringing so showWindow keeps the weather panel hidden until the
				// answer button clears it.
				isDialpadShow = true;

				// This local variable hides the EditText field of the same name; the field is
				// reached as this.remoteName below.
				String remoteName = SipUri.getDisplaySipNumber(aRemoteUri);
				String phoneNumber = SipUri.getDisplayNumber(aRemoteUri);
				// A display value that is not a SIP number is used as the phone number itself.
				if (!Util.isSipNumber(remoteName)) {
					phoneNumber = remoteName;
				}

				Phone phone = PhoneNumberCommon.phoneNumberSplit(this,
						phoneNumber);
				String username = null;
				// Contact lookup and the weather request run only when the number splits into
				// country code and number.
				if (phone != null) {
					username = DBUtil.queryNameByPhoneNumber(this,
							phone.getPhoneNumber());
					getWeather(phone.getCountryCode(), phone.getPhoneNumber()); 
				}
					Sipinfo sipinfo = DBUtil.querySingle(this, remoteName);
					flag_freecall.setVisibility(View.GONE);
					if (username != null) {
						this.remoteName.setText(username);
						incomingContact.setText(username);
						incomingNumber.setText(PhoneNumberCommon.phoneNumberFormat("",phoneNumber, handler, this,null));
						incomingTitie.setText("");
						// A contact match is stored as a SIP record only if none exists yet.
						if (sipinfo == null) {
							ContentValues values = new ContentValues();
							values.put("phonenum", phone.getPhoneNumber());
							values.put("sipnumber", remoteName);
							values.put("status", "");
							values.put("countrycode", phone.getCountryCode());
							values.put("memo", phoneNumber);
							DBUtil.insertSingleSipNum(this, values);
						}
					} else {
						if (sipinfo != null) {
							// A stored record with an empty name falls through to showing the
							// formatted, or raw, number.
							if (!sipinfo.getName().equals("")) {

								this.remoteName.setText(sipinfo.getName());
								incomingContact.setText(sipinfo.getName());
								incomingNumber.setText(PhoneNumberCommon.phoneNumberFormat("",
										phoneNumber, handler, this,null));
								incomingTitie.setText("");
							} else {
								if(PhoneNumberCommon.phoneNumberFormat("",
										phoneNumber, handler, this,null).length() == 0){
									this.remoteName.setText(phoneNumber);
									incomingContact.setText(phoneNumber);
								}else {
									this.remoteName.setText(PhoneNumberCommon.phoneNumberFormat("",
											phoneNumber, handler, this,null));
									incomingContact.setText(PhoneNumberCommon.phoneNumberFormat("",
											phoneNumber, handler, this,null));
								}
								incomingTitie.setText("");
								incomingNumber.setVisibility(View.GONE);
							}
						} else {
							// Unknown caller with a parsable number: show the formatted number and
							// store a new SIP record.
							if (phone != null) {
								this.remoteName.setText(PhoneNumberCommon.phoneNumberFormat("",phoneNumber, handler, this,null));
								incomingContact.setText(PhoneNumberCommon.phoneNumberFormat("",phoneNumber, handler, this,null));
								incomingTitie.setText("");
								incomingNumber.setVisibility(View.GONE);
								ContentValues values = new ContentValues();
								values.put("phonenum", phone.getPhoneNumber());
								values.put("sipnumber", remoteName);
								values.put("status", "");
								values.put("countrycode", phone.getCountryCode());
								values.put("memo", phoneNumber);
								DBUtil.insertSingleSipNum(this, values);
							} else {
								this.remoteName.setText(remoteName);
								incomingContact.setText(remoteName);
								incomingNumber.setText(PhoneNumberCommon.phoneNumberFormat("",phoneNumber, handler, this,null));
								incomingTitie.setText("");
								incomingNumber.setVisibility(View.GONE);
							}
						}
					}

			}

		}
	}

	/**
	 * Releases the wake lock, clears "isCalling" and finishes at once.
	 */
	private synchronized void delayedQuit() {
		if (wakeLock != null && wakeLock.isHeld()) {
			Log.d(THIS_FILE, "Releasing wake up lock");
			wakeLock.release();
		}

		prefsWrapper.setPreferenceBooleanValue("isCalling", false);
		this.finish();

	}

	private IOnCallActionTrigger onTriggerListener;

	/**
	 * initSetting passes this activity, so dispatched actions reach its own onTrigger.
	 */
	public void setOnTriggerListener(IOnCallActionTrigger l) {
		onTriggerListener = l;
	}

	/**
	 * Forwards a button action together with the current callInfo.
	 */
	public void dispatchTriggerEvent(int call) {
		Log.d(THIS_FILE, "dispatch " + onTriggerListener);
		if (onTriggerListener != null) {
			onTriggerListener.onTrigger(call, callInfo);
		}
	}

	/**
	 * Maps action codes to service calls. Codes that act on a specific call (1, 2, 3, 10, 11, 14
	 * to 20) are dropped when the call is null or its id is -1; 4 to 9, 12 and 13 skip that check.
	 * RemoteExceptions from the service are logged and swallowed.
	 */
	@Override
	public void onTrigger(int whichAction, SipCallSession call) {
		// Check call infos
		if (whichAction == 2
				|| whichAction == 3
				|| whichAction == 1
				|| whichAction == 10
				|| whichAction == 11
				|| whichAction == 16
				|| whichAction == 17
				|| whichAction == 18
				|| whichAction == 14
				|| whichAction == 15
				|| whichAction == 19
				|| whichAction == 20) {
			if (call == null) {
				Log.e(THIS_FILE, "Try to do an action on a null call !!!");
				return;
			}

			if (call.getCallId() == -1) {
				Log.e(THIS_FILE, "Try to do an action on an invalid call !!!");
				return;
			}
		}

		// Do the real action specified
		try {
			switch (whichAction) {
			case 1:
			case 3: {
				// Hang up
				if (service != null) {
					// The hangup result is only logged. Any exception is swallowed, so the
					// "isCalling" flag and delayedQuit still run when the hangup call fails.
					int k = 0;
					try{
						k = service.hangup(call.getCallId(),
								endCallStateCode);
						Log.e(THIS_FILE, "挂断" + k);
					}catch(Exception e){}						
					prefsWrapper.setPreferenceBooleanValue("isCalling", false);
					delayedQuit();
				}
				break;
			}
			case 2: {
				// Answer
				isAnswer = true;
				if (service != null) {
					Log.e(THIS_FILE, "Answer call " + call.getCallId());
					// Other calls are held only if the answered call was not yet confirmed. The
					// list is read before answering, and storing it also lets
					// shouldActivateProximity return true.
					boolean shouldHoldOthers = false;
					if (call.isBeforeConfirmed()) {
						shouldHoldOthers = true;
					}
					callsInfo = service.getCalls();
					// Take the call => answer it
					service.answer(call.getCallId(), 200);

					// Hold all others calls
					if (shouldHoldOthers && callsInfo != null) {
						// Calls in state 5 that are not locally held, other than the one just
						// answered, are put on hold.
						for (SipCallSession callInfo : callsInfo) {
							if (5 == callInfo
									.getCallState()
									&& !callInfo.isLocalHeld()) {
								if (callInfo.getCallId() != call.getCallId()) {
									Log.d(THIS_FILE,
											"Hold call "
													+ callInfo.getCallId());
									service.hold(callInfo.getCallId());
								}
							}
						}
					}
				}
				break;
			}
			case 4:
			case 5: {
				// Microphone mute on / off
				if (service != null) {
					service.setMicrophoneMute(whichAction == 4);
				}
				break;
			}
			case 6:
			case 7:
				// Bluetooth on / off
				if (service != null) {
					service.setBluetoothOn(whichAction == 6);
				}
				break;
			case 8:
			case 9:
				// Speaker on / off
				if (service != null) {
					Log.e(THIS_FILE, "Manually switch to speaker");
					useAutoDetectSpeaker = false;
					service.setSpeakerphoneOn(whichAction == 8);
				}
				break;
			case 10:
			case 11: {
				// Hold / reinvite
				if (service != null) {
					// Media status 2 or 0 leads to a reinvite; any other status leads to hold.
					int state = call.getMediaStatus();
					if (state != 2
							&& state != 0) {
						service.hold(call.getCallId());
					} else {
						service.reinvite(call.getCallId(), true);
					}
				}
			}
				break;
			case 12: {
				startActivity(new Intent(this, InCallMediaControl.class));
				break;
			}
			case 13:
			case 15:
			case 16: {
				if (service != null) {
					service.startRecording(call.getCallId());
				}
				break;
			}
			case 17: {
				if (service != null) {
					service.stopRecording(call.getCallId());
				}
				break;
			}
			case 19:
			case 20: {
				// Video on / off
				if (service != null) {
					Bundle b = new Bundle();
					b.putBoolean(
							"opt_call_video",
							whichAction == 19 ? Boolean.TRUE
									: Boolean.FALSE);
					service.updateCallOptions(call.getCallId(), b);
				}
				break;
			}

			}
		} catch (RemoteException e) {
			Log.e(THIS_FILE, "Was not able to call service method", e);
		}

	}

	/**
	 * Sets visibility directly, without an animation, toggling between VISIBLE and GONE; nothing
	 * changes when the view is already in the requested state.
	 */
	private void setVisibleWithFade(final View v, boolean visible) {
		if ((v.getVisibility() == View.VISIBLE && visible)
				|| (v.getVisibility() == View.GONE && !visible)) {
			return;
		}
		v.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void updateCallStateBar() {
		SipCallSession invite = callInfo;
		int inviteState = -1;
		// Sentinel values: the update is skipped only when the call state is -1 and the media
		// status is 4 at the same time.
		int mediaState = 4;
		if (inviteState != invite.getCallState()
				|| mediaState != invite.getMediaStatus()) {
			Log.e("callInfo....",
					invite.isAfterEnded() + invite.toString() + " : "
							+ invite.getLastStatusCode());
			int realCallState = -1; // Resource id of the real call state
			// The label is chosen by priority: an ended call (other than id 100) shows
			// disconnected, a held call shows on hold, and an unconfirmed call shows incoming or
			// calling. A confirmed, unheld call gets no label (-1), so the status text and spinner
			// are hidden and the chronometer takes their place.
			if (invite.isAfterEnded() && invite.getCallId() != 100) {
				realCallState = R.string.call_state_disconnected;
			} else {
				if (invite.isLocalHeld() || invite.isRemoteHeld()) {
					realCallState = R.string.on_hold;
				} else {
					if (invite.isBeforeConfirmed()) {
						realCallState = invite.isIncoming() ? R.string.call_state_incoming
								: R.string.call_state_calling;

					}
				}
			}

			if (realCallState != -1) {
				callStatusText.setText(realCallState);
				setVisibleWithFade(callStatusText, true);
				setVisibleWithFade(callConnectingSpot, true);

			} else {
				setVisibleWithFade(callStatusText, false);
				setVisibleWithFade(callConnectingSpot, false);
			}

		}

	}

	/**
	 * Bases the chronometer on the call's connect time and shows it only in state 5 when the call
	 * is not held locally. States 1 to 4 hide it, and states 0 and 6 stop and hide it.
	 */
	private void updateElapsedTimer() {
		if (callInfo == null) {
			elapsedTime.stop();
			elapsedTime.setVisibility(View.VISIBLE);
		} else {
			elapsedTime.setBase(callInfo.getConnectStart());
			int state = callInfo.getCallState();
			switch (state) {
			case 1:
			case 2:
			case 3:
			case 4:
			    {
				elapsedTime.setVisibility(View.GONE);
			}
			break;
			case 5:
				Log.v(THIS_FILE, "we start the timer now ");
				if (callInfo.isLocalHeld()) {
					elapsedTime.stop();
					elapsedTime.setVisibility(View.GONE);
				} else {
					elapsedTime.start();
					elapsedTime.setVisibility(View.VISIBLE);
					
					
					// This analytics event is logged on every state-5 redraw, not just the first.
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("IncomgingCallConnected","incomingCall_connected_number_of_times");
					Flurry.logEvent("InComingCallStatus", item);												
				}
				break;
			case 0:
			case 6:
				elapsedTime.stop();
				elapsedTime.setVisibility(View.GONE);
				break;

			}
		}

	}

	/**
	 * Does nothing without a bound service or with call id -1; the tone plays only after sendDtmf
	 * succeeds.
	 */
	public void OnDtmf(int callId, int keyCode, int dialTone) {
		if (service != null && callId != -1) {
			try {
				// Send the key to the current call
				service.sendDtmf(callId, keyCode);
				// Play tone
				dialFeedback.giveFeedback(dialTone);
			} catch (RemoteException e) {
				Log.e(THIS_FILE, "Was not able to send dtmf tone", e);
			}
		}
	}

	/**
	 * Builds the countdown task; the caller schedules it on a new Timer. Each tick decrements
	 * countdown and sends it as the message code, which the handler acts on only when it reaches
	 * 10.
	 */
	public void timeMeter() {
		countdown = 15;
		timerTask = new TimerTask() {
			@Override
			public void run() {
				countdown--;
				Message msg = new Message();
				msg.what = countdown;
				handler.sendMessage(msg);
			}
		};
	}

	/**
	 * Sets the speaker button's icon for the route chosen in the chooser (0 to 3); case 1 changes
	 * only the icon and leaves visibility as it is.
	 */
	public void updateSoundChoose(int soundtype) {

		switch (soundtype) {
		case 0:
			UIControl.setViewBackGroundRes(speakerButton, "bg_calling_btn_mouseout.webp", null,null);
			
			sound_text.setVisibility(View.VISIBLE);
			soundImageView.setVisibility(View.VISIBLE);			
			UIControl.setViewBackGroundRes(soundImageView,"icon_callingbtn_4.webp", null,null);
			break;
		case 1:			
			UIControl.setViewBackGroundRes(speakerButton, "bg_calling_btn_mouseout.webp", null,null);
			UIControl.setViewBackGroundRes(soundImageView,"icon_callingbtn_5.webp", null,null);			
			break;
		case 2:
			UIControl.setViewBackGroundRes(speakerButton, "bg_calling_btn_mouseout.webp", null,null);

			sound_text.setVisibility(View.VISIBLE);
			soundImageView.setVisibility(View.VISIBLE);			
			UIControl.setViewBackGroundRes(soundImageView,"icon_callingbtn_4.webp", null,null);
			break;
		case 3:
			UIControl.setViewBackGroundRes(speakerButton, "bg_calling_btn_mouseout.webp", null,null);

			sound_text.setVisibility(View.VISIBLE);
			soundImageView.setVisibility(View.VISIBLE);
			UIControl.setViewBackGroundRes(soundImageView,"icon_callingbtn_6.webp", null,null);
			break;
		default:
			break;
		}
	}

	private Timer blueTime;
	/**
	 * Posted from a Timer thread, so it sends message 101 to the handler instead of touching views
	 * directly.
	 */
	TimerTask changBlueUI = new TimerTask() {

		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 101;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Runs on the thread that created the activity, which is the UI thread. The Timer tasks,
	 * CallThread and MyHttp send messages here so that views are changed on that thread.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_NETWORK:
				float lossPacketValue = 0;
				// Loss ratio = new lost packets / new total packets. For example, a total going
				// from 1000 to 1200 with lost packets going from 10 to 20 gives 10 / 200 = 0.05,
				// which shows icon_signal_5. If the total did not grow, any new loss counts as 1
				// (icon_signal_1) and no loss counts as 0 (icon_signal_6).
				if (currToalPackets - lastToalPackets <= 0) {
					if ((currLostPackets - lastLostPackets) == 0) {
						lossPacketValue = 0;
					} else {
						lossPacketValue = 1;
					}

				} else {
					lossPacketValue = (currLostPackets - lastLostPackets)
							/ (currToalPackets - lastToalPackets);
				}

				if (lossPacketValue == 0) {
					UIControl.setViewBackGroundRes(netSignal, "icon_signal_6.webp", null, null);
				} else if (lossPacketValue > 0 && lossPacketValue < 0.1f) {					
					UIControl.setViewBackGroundRes(netSignal, "icon_signal_5.webp", null, null);
				} else if (lossPacketValue > 0.1f && lossPacketValue < 0.2f) {
						
					UIControl.setViewBackGroundRes(netSignal, "icon_signal_4.webp", null, null);
				} else if (lossPacketValue > 0.2f && lossPacketValue < 0.45f) {					
					UIControl.setViewBackGroundRes(netSignal, "icon_signal_3.webp", null, null);
				} else if (lossPacketValue > 0.45f && lossPacketValue < 0.75f) {
					UIControl.setViewBackGroundRes(netSignal, "icon_signal_2.webp", null, null);
				} else {
					UIControl.setViewBackGroundRes(netSignal, "icon_signal_1.webp", null, null);
				}

				if (Util.checkWifiOr3G(InCallCardActivity.this))
					net_type.setText(R.string.net_wifi);
				else
					net_type.setText(R.string.net_data);

				// The icon and the network label are both hidden after being updated.
				netSignal.setVisibility(View.GONE);
				net_type.setVisibility(View.GONE);
				
				// Jitter is counted only after 120 seconds on the chronometer: an unchanged
				// reading adds one, and any change resets the count to 0.
				if (elapsedTime.getVisibility() == View.VISIBLE
						&& Util.timeToInt(elapsedTime.getText().toString()) > HANG_TIME) {
					if (currentJitter.equals(lastJitter))
						jitterSignal++;
					else
						jitterSignal = 0;
				}

				try {
					if (service != null) {
						// With 8 identical readings, the banner appears with its text. Below 8 it
						// is hidden. Above 8 it is shown again only while the dialpad is closed
						// and the banner is not already visible.
						if (jitterSignal == HANG_TIME / 15) {
							connect_interrupt.setVisibility(View.VISIBLE);
							aninDrawable.start();
							connectInterruptText.setText(R.string.interrupt_text1);
						} else if (jitterSignal < HANG_TIME / 15) {
							if (connect_interrupt.getVisibility() != View.GONE) {
								aninDrawable.stop();
								connect_interrupt.setVisibility(View.GONE);
							}
						} else {
							if (dialpad.getVisibility() != View.VISIBLE
									&& connect_interrupt.getVisibility() != View.VISIBLE) {
								connect_interrupt.setVisibility(View.VISIBLE);
								aninDrawable.start();
							}
						}

						if(jitterSignal >= HANG_TIME / 15){
							if ((jitterSignal - HANG_TIME / 15) % 3 == 0){
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Sent by CallThread when no packets have been counted after 120 polls; it hangs up
			// through action 1.
			case CONNECT_NET_FAIL:
				dispatchTriggerEvent(1);
				CustomToast.makeText(InCallCardActivity.this,R.string.call_rx_zero,1, 0).show();
				break;
			// Countdown reached 10: the countdown stops, and the call ends only if there is still
			// no internet connection.
			case 10:
				time.cancel();

				if (service != null) {
					try {
						if (callInfo != null && !Util.isConnectInternet()) {
							service.hangup(callInfo.getCallId(), 0);
							delayedQuit();
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}

				}

				break;
			
			// Closes the route chooser that initSetting opened for a Bluetooth headset.
			case 101:
				answer_reciver_layout.setVisibility(View.GONE);
				menuLinearLayout.setVisibility(View.VISIBLE);
				UIControl.setViewBackGroundRes(speakerButton, "bg_calling_btn_mouseout.webp", null,null);
				UIControl.setViewBackGroundRes(soundImageView,	"icon_callingbtn_4.webp", null,null);				
				showWindow();
				break;
			default:
				break;
			}
			// Returning false lets the Handler run its own handleMessage as well.
			return false;
		}
	});

	/**
	 * Redraws from callInfo and manages the call lifecycle: the status text, the timer, the call
	 * flags, a single start of CallThread, the wake lock in states 1 to 4, and quitting in state
	 * 6.
	 */
	private class UpdateUIFromCallRunnable implements Runnable {
		@Override
		public void run() {
			if (callInfo != null) {
				// Update state and title bar
				updateCallStateBar();
				updateElapsedTimer();

				// Any state except 6 marks a call in progress (for PhoneInterrupt too), which keeps
				// CallThread polling. The thread starts once, the first time state 5 is seen.
				if (callInfo.getCallState() != 6) {
					isCall = Config.ISCALL = true;
					if (!isStart && callInfo.getCallState() == 5) {
						isStart = true;
						Config.pool.execute(new CallThread(callInfo));
					}
				} else {
					isCall = Config.ISCALL = false;
				}

				Log.d(THIS_FILE, "Active call is " + callInfo.getCallId()
						+ " : state" + callInfo.getCallState());
				switch (callInfo.getCallState()) {

				case 1:
				case 2: {
					String aRemoteUri = callInfo.getRemoteContact();

					if (!callInfo.isIncoming()) {
						SipUri.ParsedSipContactInfos uriInfos = SipUri.parseSipContact(aRemoteUri);
						if (Util.isSipNumber(uriInfos.userName)) {

						}
					}
					// While dialing or ringing (states 1 and 2), the Bluetooth route chosen
					// earlier is applied again.
					if (isBluetoothOn) {
						dispatchTriggerEvent(6);
						prefsWrapper.setPreferenceStringValue("audiosource","bluetooth");
						soundType = 2;
					}
					Log.e("hanlx", "call calling");
				}// No break on purpose
				case 3:
				case 4:
					Log.d(THIS_FILE, "Acquire wake up lock");

					// States 1 to 4 keep the screen awake; the lock is not reference counted, so
					// repeated redraws do not stack.
					if (wakeLock != null && !wakeLock.isHeld()) {
						wakeLock.acquire();
					}
					break;
				case 6:
					Log.e(THIS_FILE,"Active call session is disconnected or null wait for quit..." + prefsWrapper.getPreferenceBooleanValue("nomake_call", true));
					// The preference defaults to true, so state 6 closes the screen unless
					// "nomake_call" has been set to false. The early return skips the final log
					// line.
					if(prefsWrapper.getPreferenceBooleanValue("nomake_call", true)){
						delayedQuit();
					}
					return;
				default:
					break;
				}
				Log.d(THIS_FILE, "we leave the update ui function");
			}
		}
	}

	/**
	 * This runnable is executed upon media state changes
	 * 
	 */
	private class UpdateUIFromMediaRunnable implements Runnable {
		@Override
		public void run() {
			
		}
	}

	/**
	 * Confirmation dialog for the ZRTP SAS. The data handle from the broadcast is reported back to
	 * the service only when the user confirms and the service is bound; otherwise the dialog is
	 * just dismissed.
	 */
	private class ShowZRTPInfoRunnable implements Runnable,
			DialogInterface.OnClickListener {
		private int dataPtr;
		private String sasString;

		public ShowZRTPInfoRunnable(int aDataPtr, String sas) {
			dataPtr = aDataPtr;
			sasString = sas;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				Log.d(THIS_FILE, "ZRTP confirmed");
				if (service != null) {
					try {
						service.zrtpSASVerified(dataPtr);
					} catch (RemoteException e) {
						Log.e(THIS_FILE, "Error while calling service", e);
					}
					dialog.dismiss();
				}

			} else if (which == DialogInterface.BUTTON_NEGATIVE) {
				dialog.dismiss();
			}
		}

		@Override
		public void run() {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					InCallCardActivity.this);

			Resources res = getResources();

			builder.setTitle("ZRTP supported by remote party");
			builder.setMessage("Do you confirm the SAS : " + sasString);
			builder.setPositiveButton(res.getString(R.string.yes), this);
			builder.setNegativeButton(res.getString(R.string.no), this);

			AlertDialog backupDialog = builder.create();
			backupDialog.show();
		}
	}

	/**
	 * Polls the call statistics once a second while isCall is true. It parses the total-packet,
	 * lost-packet and jitter lines and posts REFRESH_NETWORK. An exception ends the thread, and
	 * for incoming calls it also finishes the activity.
	 */
	public class CallThread extends Thread {
		SipCallSession callInfo;

		public CallThread(SipCallSession callInfo) {
			super();
			this.callInfo = callInfo;
		}

		@Override
		public void run() {
			super.run();
			try {
				isStart = true;
				while (isCall) {
					String infos = service.showCallInfosDialog(callInfo.getCallId());
					// Only a report longer than 1000 characters is parsed; the lines between the
					// first "total" and "TX" are examined in order.
					if(infos.length()>1000) {
						String[] strs = infos.substring(infos.indexOf("total"), infos.indexOf("TX")).split("\\n");
						
						for(int i = 0;i<strs.length;i++) {
							if (strs[i].trim().startsWith("total")) {
								// Skips the 6-character "total " prefix and takes the text up to
								// "pkt": "total 1200pkt" gives "1200".
								String  totalStr = strs[i].trim().substring(
										6, strs[i].trim().indexOf("pkt")).trim();
								lastToalPackets = currToalPackets;
								currToalPackets = Util.stringToFloat(totalStr);
								
							} else if (strs[i].trim().startsWith("pkt loss=")) {
								// Skips the 9-character "pkt loss=" prefix and stops one character
								// before "(": "pkt loss=30 (2.5%)" gives "30".
								String  lossStr = strs[i].trim().substring(
										9, strs[i].trim().indexOf("(") - 1);
								lastLostPackets = currLostPackets;
								currLostPackets = Util.stringToFloat(lossStr);
								// If the total did not advance, it is estimated from the loss
								// count and percentage: 5 lost at 2.5% gives 5 * 100 / 2.5 = 200.
								if (currToalPackets - lastToalPackets <= 0) {
									String lossRateStr = strs[i].trim().substring(
											strs[i].trim().indexOf("(") + 1,strs[i].trim().indexOf("%"));
									if(lossRateStr.matches("^[0-9]+(\\.[0-9]+)?$") && Float.parseFloat(lossRateStr) !=0 )
										currToalPackets = currLostPackets * 100 /Float.parseFloat(lossRateStr);									
								}
							} else if (strs[i].trim().startsWith("jitter")) {						
								// Collapses runs of spaces and quote characters into single
								// spaces, so that field 5 (the sixth word) is the value shown as
								// jitter.
								strs[i] = strs[i].trim().replaceAll("[' ']+", " ");
								lastJitter = currentJitter;
								currentJitter = strs[i].split(" ")[5] + "msec";
								break;
							}
						}
						
							
						String[] strs2 = (infos.substring(
								infos.indexOf("TX"))).split("\\n");

							if (strs2[1].trim().startsWith("total")) {
								String  totalStr = strs2[1].trim().substring(
									6, strs2[1].trim().indexOf("pkt")).trim();
							}

							// A refresh is posted only after a successful parse, so short reports
							// leave the signal display unchanged.
							handler.sendEmptyMessage(REFRESH_NETWORK);
						
					}
					callSec++;
					
					// The equality check means this fires at most once, at poll 120, and only if
					// no packets were ever counted.
					if(currToalPackets == 0 && callSec == HANG_TIME)
						handler.sendEmptyMessage(CONNECT_NET_FAIL);
					sleep(1000);
				}
			} catch (Exception e) {
				if (callInfo.isIncoming()) {
					finish();
				}
				e.printStackTrace();
			}
		}

	}

	/**
	 * Number of polls made by CallThread, one per second.
	 */
	int callSec = 0;

	/**
	 * Stores the country code for requestSuccess, then runs the weather request on Config.pool;
	 * the answer comes back through requestSuccess, requestFailed or requestException. Meanwhile
	 * the caller's local time is computed at once from the time zone data and converted to 12-hour
	 * form.
	 */
	private void getWeather(String countryCode,String phoneNumber){
		weatherCountryCode = countryCode;
		Config.pool.execute(new Thread() {
			@Override
			public void run() {
				HashMap<String, Object> params = new HashMap<String, Object>();
				// The phone is sent as a JSON-like string built by concatenation, so quote
				// characters in the inputs pass through unescaped.
				params.put("outPhone","{ CountryCode:\"" + countryCode + "\",PhoneNumber:\"" + phoneNumber + "\"}");
				params.put("units", "c");
				MyHttp myHttp = new MyHttp(InCallCardActivity.this,
						InCallCardActivity.this,
						InCallCardActivity.this.handler);
				myHttp.startRequest(new MyHttpRequestParams(
						"https://appservice.provider.example/AppMobileV2/NoLogin/GetWeatherByPhone", "POST", params, null,
						100, false, false, false));
			}
		});
		zone = Util.showTimeZone(this, countryCode, phoneNumber, weather_bg);
		turn24sTo12s(zone);
		
	}

	private TimeZoneEntiy zone;

	private void turn24sTo12s(TimeZoneEntiy zone) {
		if (zone != null) {
			showTime = "";
			if (zone != null) {
				// Hours from 12 take " pm" and those above 12 drop by 12; others are kept and take
				// " am", except that 0 shows as 12. So "14" gives "2:mm pm", "12" gives "12:mm pm"
				// and "05" gives "05:mm am". A non-numeric hour throws NumberFormatException.
				if (Integer.parseInt(zone.getHour()) >= 12) {
					apm = " pm";
					showTime = (Integer.parseInt(zone.getHour()) > 12 ? Integer.parseInt(zone.getHour()) - 12 : 12) + ":"
							+ zone.getMin();
				} else {
					apm = " am";
					showTime = (Integer.parseInt(zone.getHour()) == 0 ? "12" : zone.getHour()) + ":" + zone.getMin();
				}
			}
		} else {
			// With no time zone, the time and am/pm labels are both empty on the panel.
			apm = "";
			showTime = "";
		}
	}

	private String weatherCountryCode = "";
	/**
	 * Set by the request callbacks; showWindow reveals the panel only when it is true.
	 */
	private boolean haveWeather;
	Timer weatherTimer = new Timer();
	TimerTask weatherTask = new TimerTask() {
		@Override
		public void run() {
			showWindow();
		}
	};

	@Override
	public void requestSuccess(RequestResult result) {
		// The weather reply: the panel shows the city, its local time, the weather and, for China,
		// the lunar date (elsewhere the server's date); showWindow then fades it in.
		if (result.errorCode == 0) {
			// A parse failure is swallowed. weather stays as it was, which on the first reply
			// means null, and the panel is not shown.
			try {
				weather = new Gson().fromJson(result.data, Weather.class);
			} catch (Exception e) {
			}
			if (weather != null && weather.getData() != null) {
				WeatherEntry data = weather.getData();
				String date = data.getDate();
				// For country code "86", the server date is replaced by the Lunar date, with the
				// festival and solar-term names added when they are not empty.
				if (weatherCountryCode.equals("86")) {
					Lunar l = new Lunar();
					date = l.getLunarDateString();
					if (!l.getLFestivalName().equals("")) {
						date += " " + l.getLFestivalName();
					}
					if (!l.getTermString().equals("")) {
						date += " " + l.getTermString();
					}
				}
				setWeahter(date, data.getCity(), showTime, data.getHigh(), data.getLow(), data.getCode(),
						data.getTemp(), data.getText());
				haveWeather = true;
				showWindow();
			}
		}
	}

	@Override
	public void requestFailed(RequestResult result) {
		// A failed or aborted request keeps the panel hidden.
		haveWeather = false;
	}

	@Override
	public void requestException(Exception ex) {
		haveWeather = false;
	}

	/**
	 * Fades the panel in over 2000 ms, but only when weather has loaded and the dialpad is closed;
	 * exceptions are swallowed.
	 */
	public void showWindow() {
		if (haveWeather && !isDialpadShow) {
			try {
				if (weather_bg.getVisibility() == View.INVISIBLE) {
					weather_bg.startAnimation(showAnim);
					
					weather_bg.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Fades the panel out over 500 ms if it is showing; exceptions are swallowed.
	 */
	public void misWindow() {
		try {
			if (weather_bg.getVisibility() == View.VISIBLE) {
				weather_bg.setAnimation(misAnim);
				weather_bg.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {

		}
	}

	private Animation showAnim, misAnim;

	/**
	 * Fills the weather panel. The time comes from the showTime and apm fields set by
	 * turn24sTo12s. When PM2.5 data is present, the ending of the quality text picks one of four
	 * colours, and any other text gets pm_super_bad.
	 */
	@SuppressLint("ResourceAsColor")
	public void setWeahter(String lunar, String name, String time, String hight,
			String low, String code, String temp, String weathers) {
		callCity_name.setText(name);
		callCity_time.setText(showTime);
		callCity_time_apm.setText(apm);
		callCity_tem.setText(temp + "℃");
		callCity_lunar.setText(lunar);
		weather_text.setText(weathers);
		if(weather.getData().getPm2_5() != null){
			pm2_5label.setText("PM2.5");
			String pm2_5 = weather.getData().getPm2_5().getPm2_5();			
			this.pm2_5.setText(pm2_5);
			if( weather.getData().getPm2_5().getQuality().endsWith("重度污染")){
				
				this.pm2_5.setTextColor(getResources().getColor(R.color.pm_super_bad));
				pm2_5label.setTextColor(getResources().getColor(R.color.pm_super_bad));
			}else if( weather.getData().getPm2_5().getQuality().endsWith("中度污染")){
			
				this.pm2_5.setTextColor(getResources().getColor(R.color.pm_bad));
				pm2_5label.setTextColor(getResources().getColor(R.color.pm_bad));	
			}else if( weather.getData().getPm2_5().getQuality().endsWith("轻度污染")){
			
				this.pm2_5.setTextColor(getResources().getColor(R.color.pm_fine));
				pm2_5label.setTextColor(getResources().getColor(R.color.pm_fine));
			}else if( weather.getData().getPm2_5().getQuality().endsWith("优")|| weather.getData().getPm2_5().getQuality().endsWith("良")){		
				this.pm2_5.setTextColor(getResources().getColor(R.color.pm_excellent));
				pm2_5label.setTextColor(getResources().getColor(R.color.pm_excellent));
			}else{
			
				this.pm2_5.setTextColor(getResources().getColor(R.color.pm_super_bad));
				pm2_5label.setTextColor(getResources().getColor(R.color.pm_super_bad));
			}

		}
		// Sets the weather icon for the condition code.
		weatherText(code);
	}

	/**
	 * Codes 0 to 47 each select drawable weather_N and a label; any other number falls back to the
	 * weather_31 drawable. A code that is not a number throws NumberFormatException.
	 */
	private String weatherText(String weatherCode) {
		String weatherString = "";
		int weatherNum = Integer.parseInt(weatherCode);
		switch (weatherNum) {
		case 0:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_0));
			weatherString = "龙卷风";
			break;
		case 1:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_1));
			weatherString = "热带风暴";
			break;
		case 2:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_2));
			weatherString = "暴风";
			break;
		case 3:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_3));
			weatherString = "大雷雨";
			break;
		case 4:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_4));
			weatherString = "雷阵雨";
			break;
		case 5:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_5));
			weatherString = "雨夹雪";
			break;
		case 6:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_6));
			weatherString = "雨夹雹";
			break;
		case 7:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_7));
			weatherString = "雪夹雹";
			break;
		case 8:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_8));
			weatherString = "冻雾雨";
			break;
		case 9:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_9));
			weatherString = "细雨";
			break;
		case 10:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_10));
			weatherString = "冻雨";
			break;
		case 11:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_11));
			weatherString = "阵雨";
			break;
		case 12:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_12));
			weatherString = "阵雨";
			break;
		case 13:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_13));
			weatherString = "阵雪";
			break;
		case 14:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_14));
			weatherString = "小阵雪";
			break;
		case 15:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_15));
			weatherString = "高吹雪";
			break;
		case 16:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_16));
			weatherString = "雪";
			break;
		case 17:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_17));
			weatherString = "冰雹";
			break;
		case 18:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_18));
			weatherString = "雨淞";
			break;
		case 19:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_19));
			weatherString = "粉尘";
			break;
		case 20:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_20));
			weatherString = "雾";
			break;
		case 21:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_21));
			weatherString = "薄雾";
			break;
		case 22:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_22));
			weatherString = "烟雾";
			break;
		case 23:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_23));
			weatherString = "大风";
			break;
		case 24:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_24));
			weatherString = "风";
			break;
		case 25:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_25));
			weatherString = "冷";
			break;
		case 26:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_26));
			weatherString = "阴";
			break;
		case 27:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_27));
			weatherString = "多云";
			break;
		case 28:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_28));
			weatherString = "多云";
			break;
		case 29:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_29));
			weatherString = "局部多云";
			break;
		case 30:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_30));
			weatherString = "局部多云";
			break;
		case 31:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_31));
			weatherString = "晴";
			break;
		case 32:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_32));
			weatherString = "晴";
			break;
		case 33:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_33));
			weatherString = "转晴";
			break;
		case 34:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_34));
			weatherString = "转晴";
			break;
		case 35:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_35));
			weatherString = "雨夹冰雹";
			break;
		case 36:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_36));
			weatherString = "热";
			break;
		case 37:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_37));
			weatherString = "局部雷雨";
			break;
		case 38:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_38));
			weatherString = "偶有雷雨";
			break;
		case 39:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_39));
			weatherString = "偶有雷雨";
			break;
		case 40:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_40));
			weatherString = "偶有阵雨";
			break;
		case 41:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_41));
			weatherString = "大雪";
			break;
		case 42:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_42));
			weatherString = "零星阵雪";
			break;
		case 43:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_43));
			weatherString = "大雪";
			break;
		case 44:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_44));
			weatherString = "局部多云";
			break;
		case 45:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_45));
			weatherString = "雷阵雨";
			break;
		case 46:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_46));
			weatherString = "阵雪";
			break;
		case 47:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_47));
			weatherString = "局部雷阵雨";
			break;
		default:
			weatherImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_31));
			weatherString = "未知";
			break;
		}

		return weatherString;
	}

	private ImageView weatherImg;
	private TextView callCity_name;
	private TextView callCity_time;
	private TextView callCity_tem;
	private TextView callCity_lunar;
	private TextView weather_text;
	private TextView pm2_5;
	private TextView pm2_5label;
	private TextView callCity_time_apm;

	/**
	 * Looks up the weather panel's views and builds its fade animations. This must run before
	 * setWeahter, showWindow or misWindow can touch them.
	 */
	private void initPopWindow() {
		icon_location = (ImageView) findViewById(R.id.weather_city_img);		
		UIControl.setViewBackGroundRes(icon_location,"icon_location.webp", null, null);
		
		weather_bg = (RelativeLayout) findViewById(R.id.weather_bg);
		callCity_name = (TextView) findViewById(R.id.weather_city);
		callCity_name.setTextColor(getResources().getColor(R.color.weather_text));
		callCity_time = (TextView) findViewById(R.id.weather_time);
		callCity_time.setTextColor(getResources().getColor(R.color.weather_text));
		callCity_tem = (TextView) findViewById(R.id.weather_tem);
		callCity_tem.setTextColor(getResources().getColor(R.color.weather_text));
		callCity_lunar = (TextView) findViewById(R.id.weather_lunar);
		callCity_lunar.setTextColor(getResources().getColor(R.color.weather_text));
		weatherImg = (ImageView) findViewById(R.id.weather_img);
		weather_text = (TextView) findViewById(R.id.weather_text);
		weather_text.setTextColor(getResources().getColor(R.color.weather_text));
		pm2_5 = (TextView) findViewById(R.id.weather_pm2_5);
		pm2_5.setTextColor(UIControl.createColorSelector(this,"callingview_weathercolor",null));
		pm2_5label = (TextView) findViewById(R.id.weather_pm2_5_label);
		callCity_time_apm = (TextView) findViewById(R.id.weather_time_apm);
		callCity_time_apm.setTextColor(getResources().getColor(R.color.weather_text));

		showAnim = new AlphaAnimation(0.0f, 1.0f);
		showAnim.setDuration(2000);
		// fillAfter keeps the final alpha after the animation ends, so the panel stays fully shown
		// or fully hidden.
		showAnim.setFillAfter(true);

		misAnim = new AlphaAnimation(1.0f, 0.0f);
		misAnim.setDuration(500);
		misAnim.setFillAfter(true);
	}

	/**
	 * Builds the one-shot task that onStart schedules: it reinvites the current call, if there is
	 * one.
	 */
	public void reinviteTime() {
		reinviteTask = new TimerTask() {
			@Override
			public void run() {
				try {
					if (callInfo != null)
						 service.reinvite(callInfo.getCallId(), true);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		};

	}

	@Override
	public void enableProximitySensor() {
		mProximitySensorManager.enable();
	}
	@Override
	public void disableProximitySensor(boolean waitForFarState) {
		mProximitySensorManager.disable(waitForFarState);
	}
	private final ProximitySensorListener mProximitySensorListener = new ProximitySensorListener();
	/**
	 * Each reading first cancels pending blank and unblank posts, so only the latest reading takes
	 * effect. For example, "near" followed by "far" within 100 ms never blanks the screen, and the
	 * screen is unblanked 500 ms after the "far".
	 */
	private class ProximitySensorListener implements ProximitySensorManager.Listener {
		@Override
		public synchronized void onNear() {
			clearPendingRequests();
			postDelayed(mBlankRunnable, PROXIMITY_BLANK_DELAY_MILLIS);
		}
		@Override
		public synchronized void onFar() {
			clearPendingRequests();
			postDelayed(mUnblankRunnable, PROXIMITY_UNBLANK_DELAY_MILLIS);
		}
		public synchronized void clearPendingRequests() {
			blankView.removeCallbacks(mBlankRunnable);
			blankView.removeCallbacks(mUnblankRunnable);
		}
		private synchronized void postDelayed(Runnable runnable, long delayMillis) {
			// Posting through blankView runs the runnables on the UI thread.
			blankView.postDelayed(runnable, delayMillis);
		}
		private final Runnable mBlankRunnable = new Runnable() {
			@Override public void run() {
				blankView.setVisibility(View.VISIBLE);
			}
		};

		private final Runnable mUnblankRunnable = new Runnable() {
			@Override public void run() {
				blankView.setVisibility(View.GONE);
			}
		};
	}
	/**
	 * Proximity blanking is off for Bluetooth SCO audio and for a manually chosen speaker. It is
	 * also off until a call has been answered here (callsInfo is null). After that it is on in
	 * states 5, 4 and 1, and in state 3 only for outgoing calls.
	 */
	@Override
	public boolean shouldActivateProximity() {
		if (lastMediaState != null) {
			if (lastMediaState.isBluetoothScoOn){
				System.out.println("hanlx lastMediaState.isBluetoothScoOn");
				return false;
			}
			if (lastMediaState.isSpeakerphoneOn && !useAutoDetectSpeaker){
				System.out.println("hanlx "+lastMediaState.isSpeakerphoneOn + useAutoDetectSpeaker);
				return false;
			}
		}

		if (callsInfo == null) {
			System.out.println("hanlx callsInfo == null");
			return false;
		} else {
			boolean useProximity = true;
			{
				int state = callInfo.getCallState();
				if ((state == 5)
						|| (state == 4)
						|| (state == 1)
						|| (state == 3 && !callInfo
								.isIncoming())) {
					useProximity = true;
				} else {
					useProximity = false;
				}
				
			}
			return useProximity;
		}

	}
	@Override
	public void onProximityTrackingChanged(boolean acquired) {
	}

	
	private Weather weather;
	/**
	 * Set after the speaker button sends action 8 or 9 and cleared by each MEDIA_CHANGED
	 * broadcast, so only one speaker action is sent per media update.
	 */
	public static boolean audiochange = false;

}
