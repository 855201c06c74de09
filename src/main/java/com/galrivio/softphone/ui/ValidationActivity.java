/*
 * Runs a screen where the user types a PIN for the phone number passed in the intent, with a
 * countdown that ends in a tappable resend link. onCreate calls init, setSkin and initPopuWindow
 * in that order. init reads the intent extras and starts a one-second Timer whose task lowers the
 * shared counter i and posts it to handler, which redraws the countdown on the main thread. When
 * the count goes negative, the handler swaps in a clickable span that opens the popup. next either
 * authenticates an in-use number through Login_AllOauth or posts VerifyUserPassword. A successful
 * resend from the popup starts a fresh countdown, and failures reach the user as toasts through
 * myHandler.
 */
package com.galrivio.softphone.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DID_SpeedDialDBTool;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.UserLoadFirstEntry;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.IntentSpan;
import com.galrivio.softphone.util.Login_AllOauth;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.CustomToast;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IMyHttp to receive the results of requests started through myHttp, and
 * OnClickListener for the refresh button and the popup options.
 */
public class ValidationActivity extends BaseActivity implements IMyHttp,OnClickListener {
	private MyHttp myHttp;
	private String usertype;
	private String countryCode;
	private EditText et_pwd;
	private String local_number;
	/**
	 * Tags tell requestSuccess and requestFailed which request a RequestResult belongs to: 13 for
	 * the PIN check, 5 for a resend.
	 */
	private final int VERIFYUSERPASSWORD_TAG = 13;
	public static final int SENTAPPUSERPASSWORD_TAG = 5;
	private String nationCode;
	Button btn_next;
	private TextView txt_validation;
	private TextView login_pwd_explain, verifycode_introduce;
	private TextView login_pwd_limittime;
	private RelativeLayout title;
	private ImageView backImg;
	private UserLoadFirstEntry ulfe;
	/**
	 * One Timer serves the first countdown and every later one; onDestroy cancels and nulls it,
	 * and requestSuccess checks for null before scheduling.
	 */
	private Timer time = new Timer();
	private TimerTask timerTask;
	private DID_SpeedDialDBTool didNumber;
	private PopupWindow popupWindow;
	private Resources res;
	private Configuration config;
	private EditText et_verification;
	private ImageView img_verification;
	private LinearLayout layout_verificationcode;
	private static TelephonyManager telManager;
	private Handler handler;
	/**
	 * Written on the timer thread and reset on the main thread; from 15 the ticks post 14 down to
	 * 0, then -1 ends the round, so the link appears after about 16 seconds.
	 */
	private int i = 15; // 等待周期
	private LinearLayout linearLayout_verify;
	private LinearLayout pin_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_validation);
		init();
		setSkin();
		initPopuWindow();
		// A random number is appended to the hash parameter, so each refresh of the code image
		// requests a different URL.
		img_verification.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyHttp.displayIMG(
						"https://appservice.softphone.example/oAuthProvider/login/Code?sid=2011&hash=" + Util.getRandomNum(),
						img_verification, handler);
			}
		});
		backImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ValidationActivity.this.finish();
			}
		});
	}

	public void init() {
		// The phone, country code and nation code fields are set only when an "entry" extra is
		// present; otherwise they stay null.
		ulfe = (UserLoadFirstEntry) getIntent().getSerializableExtra("entry");
		if (ulfe != null) {
			local_number = getIntent().getStringExtra("phone");
			countryCode = getIntent().getStringExtra("country_code");
			// nationCode comes from the entry, while countryCode comes from a separate extra; next
			// passes both to Login_AllOauth.
			nationCode = ulfe.getData().getPhone().getNationCode();
			usertype = "";
		}
		res = getResources();
		config = res.getConfiguration();
		didNumber = new DID_SpeedDialDBTool(this);
		backImg = (ImageView) findViewById(R.id.validation_back);
		title = (RelativeLayout) findViewById(R.id.title);
		txt_validation = (TextView) findViewById(R.id.txt_validation);
		txt_validation.setText(R.string.title_validation);
		login_pwd_explain = (TextView) findViewById(R.id.login_pwd_explain);
		login_pwd_explain.setText(R.string.login_pwd_explain);
		Button btn_refreshcode = (Button) findViewById(R.id.btn_refreshcode);
		verifycode_introduce = (TextView) findViewById(R.id.verifycode_introduce);
		btn_refreshcode.setOnClickListener(this);
		linearLayout_verify = (LinearLayout) findViewById(R.id.linearlayout_verify);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		layout_verificationcode = (LinearLayout) findViewById(R.id.layout_verificationcode);
		et_verification = (EditText) findViewById(R.id.et_verification);
		img_verification = (ImageView) findViewById(R.id.img_verification);
		login_pwd_limittime = (TextView) findViewById(R.id.login_pwd_limittime);
		// The first text formats the starting value of i, 15, into the resource string and renders
		// it as HTML.
		login_pwd_limittime.setText(
				Html.fromHtml(String.format(getString(R.string.login_pwd_limittime), i)));
		// LinkMovementMethod lets the span that handleClickText installs later receive taps.
		login_pwd_limittime.setMovementMethod(LinkMovementMethod.getInstance());
		// The alpha byte is zero, so no highlight shows while the span is pressed.
		login_pwd_limittime.setHighlightColor(0x00000f0f);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setText(R.string.verify_btn);
		Util.activeBtn(et_pwd, btn_next, 3, true);
		telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// This handler is also passed to MyHttp, Login_AllOauth and displayIMG, and every message
		// it gets is handled by its what value alone, as a countdown number.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// A negative value ends the round: i goes back to 15 for the next round and only
				// the task is cancelled, so the Timer can still take a new task.
				if (msg.what < 0) { // 倒计时结束，显示可点击的重新获取文字
					i = 15;
					timerTask.cancel();
					login_pwd_limittime.setText(handleClickText());
				} else {
					login_pwd_limittime.setText(
							Html.fromHtml(String.format(getString(R.string.login_pwd_limittime), msg.what)));
				}
				txt_validation.setText(R.string.title_validation);
				login_pwd_explain.setText(R.string.login_pwd_explain);
				btn_next.setText(R.string.verify_btn);
				// Returning false lets Handler's own handleMessage run after this callback.
				return false;
			}
		});
		// timeMeter must run first because it assigns timerTask.
		timeMeter();
		time.schedule(timerTask, 1000, 1000);
		// Built after handler exists, because MyHttp receives it.
		myHttp = new MyHttp(this, this, handler);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Util.getSharedPreferences().edit().putString("jumpPage", "").commit();
		if (popupWindow!=null&&popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow = null;
		// Cancelling stops pending ticks; nulling time makes a late resend success skip
		// scheduling.
		if (time != null) {
			time.cancel();
		}
		time = null;
		UIControl.clearCache(linearLayout_verify, title, backImg, btn_next, pin_layout);

	}

	public void next(View view) {
		if (!Util.isConnectInternet()) {
			Util.networkToast(getApplicationContext());
		} else {
			// At least four characters are needed: "123" shows pwd_error and "1234" proceeds.
			if (!et_pwd.getText().toString().equals("") && et_pwd.getText().length() > 3) {
				// An in-use number goes through Login_AllOauth with handler; otherwise the PIN is
				// posted to VerifyUserPassword and the result comes back through requestSuccess or
				// requestFailed with tag 13.
				if (ulfe.getData().getPhone().getIsInUse() > 0) {
					Login_AllOauth oauth = new Login_AllOauth(this, countryCode, nationCode);
					oauth.authentication(handler, local_number, et_pwd.getText().toString(), "", true);
				} else {
					HashMap<String, Object> params = new HashMap<String, Object>();
					// The phone value is JSON-style text built by concatenation: number 12345 and
					// country code 82 give { phoneNumber:"12345",CountryCode:"82"}.
					params.put("phone", "{ phoneNumber:\"" + local_number + "\",CountryCode:\"" + countryCode + "\"}");
					params.put("pin", et_pwd.getText().toString());
					myHttp.startRequest(new MyHttpRequestParams(
							"https://appservice.softphone.example/AppMobileV2/NoLogin/VerifyUserPassword", "POST", params,
							null, VERIFYUSERPASSWORD_TAG, true, true));
				}
			} else {
				CustomToast.makeText(this, R.string.pwd_error, Toast.LENGTH_SHORT, 0).show();
			}
		}
	}

	@Override
	public void requestSuccess(RequestResult result) {
		switch (result.TAG) {
		case VERIFYUSERPASSWORD_TAG:
			// Forwards the entry, phone, country code and the entered PIN to
			// NewUserVerifyActivity, then finishes this screen.
			Intent intent = new Intent(this, NewUserVerifyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("entry", ulfe);
			intent.putExtras(bundle);
			intent.putExtra("phone", local_number);
			intent.putExtra("country_code", countryCode);
			intent.putExtra("pin", et_pwd.getText().toString());
			startActivity(intent);
			finish();
			break;
		case SENTAPPUSERPASSWORD_TAG:
			// A TimerTask cannot be scheduled twice, so a new one is built. i was already reset to
			// 15 when the last round ended.
			timeMeter();
			if (time != null) {
				time.schedule(timerTask, 1000, 1000);
			}
			break;
		default:
			break;

		}
	}

	@Override
	public void requestFailed(RequestResult result) {
		// 0x121 gives the password_error toast; any other tag gets the generic failure toast.
		if (result.TAG == VERIFYUSERPASSWORD_TAG) {
			myHandler.sendEmptyMessage(0x121);
		} else {
			myHandler.sendEmptyMessage(0x122);
		}
	}

	/**
	 * Exceptions reported here give the user no feedback.
	 */
	@Override
	public void requestException(Exception exception) {
	}

	/**
	 * Created with the no-argument constructor, so it uses the looper of the thread that builds
	 * the activity, and its toasts run there.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0x121:
				CustomToast.makeText(ValidationActivity.this, R.string.password_error, Toast.LENGTH_SHORT, 0).show();
				break;
			default:
				CustomToast.makeText(ValidationActivity.this, R.string.myaccount_failed, Toast.LENGTH_SHORT,
						R.drawable.icon_smile).show();
				break;
			}
		};
	};

	/**
	 * Only builds the task; scheduling is left to the caller. Each run lowers i and posts the new
	 * value so the text changes on the main thread.
	 */
	public void timeMeter() {
		timerTask = new TimerTask() {
			@Override
			public void run() {
				i--;
				Message msg = new Message();
				msg.what = i;
				handler.sendMessage(msg);
			}
		};
	}

	/**
	 * Chooses the span range by script. For Korean text "A다시 받기", x is 1+2=3 and y is 4+2=6, so
	 * the span covers " 받기". Otherwise the span starts at "Request" or "再" and stops before the
	 * last character: in "Please Request again." x is 7 and y is 20, leaving out the period.
	 */
	private SpannableString handleClickText() {
		IntentSpan intentSpan;
		int x, y;
		String clickstring = getString(R.string.login_pwd_send);
		if (clickstring.contains("다시")) {
			x = clickstring.indexOf("다시") + 2;
			y = clickstring.indexOf("받기") + 2;
		} else {
			x = clickstring.indexOf("Request");
			if (x == -1) {
				x = clickstring.indexOf("再");
			}
			y = clickstring.length() - 1;
		}
		SpannableString sp = new SpannableString(clickstring);
		intentSpan = new IntentSpan(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Hides the soft keyboard, then shows the popup at the bottom of the root layout.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(ValidationActivity.this.getWindow().getDecorView().getWindowToken(),
							0);
				}
				popupWindow.showAtLocation(linearLayout_verify, Gravity.BOTTOM, 0, 0);
			}
		});
		sp.setSpan(intentSpan, x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return sp;
	}

	/**
	 * Built once in onCreate; all three buttons report to this activity's onClick.
	 */
	private void initPopuWindow() {
		View layout = getLayoutInflater().inflate(R.layout.contact_popwindow, null);
		layout.setFocusableInTouchMode(true);
		LinearLayout bottom_popu = (LinearLayout) layout.findViewById(R.id.bottom_popu);
		RelativeLayout sendSMS = (RelativeLayout) layout.findViewById(R.id.contact_option1);
		sendSMS.setOnClickListener(this);
		ImageView smsImageView = (ImageView) layout.findViewById(R.id.contact_option1_image);
		
		TextView smsTextView = (TextView) layout.findViewById(R.id.contact_option1_text);
		smsTextView.setText(R.string.send_pwd_sms);
		RelativeLayout sendTel = (RelativeLayout) layout.findViewById(R.id.contact_option2);
		sendTel.setOnClickListener(this);
		ImageView telImageView = (ImageView) layout.findViewById(R.id.contact_option2_image);
		
		TextView teltTextView = (TextView) layout.findViewById(R.id.contact_option2_text);
		teltTextView.setText(R.string.send_pwd_tel);
		Button cancle = (Button) layout.findViewById(R.id.contact_cancel);
		cancle.setOnClickListener(this);

		UIControl.setViewBackGroundRes(bottom_popu, "bg_pop_gray.webp", null, null);
		UIControl.setViewBackGroundRes(smsImageView, "icon_btn_sms.webp", null, null);
		UIControl.setViewBackGroundRes(telImageView, "icon_btn_dial.webp", null, null);
		UIControl.setViewBackGroundRes(sendSMS, "btn_all_green.xml", "btn_public_mouseout_1.webp", "btn_public_mouseover_1.webp");
		UIControl.setViewBackGroundRes(sendTel, "btn_all_green.xml", "btn_public_mouseout_1.webp", "btn_public_mouseover_1.webp");
		UIControl.setViewBackGroundRes(cancle, "btn_all_gray.xml", "btn_public_mouseout_2.webp", "btn_public_mouseover_2.webp");
		smsTextView.setTextColor(UIControl.createColorSelector(this, "common_btn_one_titlecolor", ""));
		teltTextView.setTextColor(UIControl.createColorSelector(this, "common_btn_one_titlecolor", ""));
		cancle.setTextColor(UIControl.createColorSelector(this, "common_btn_two_titlecolor", ""));
		// The popup fills the screen and is focusable, so it takes input while shown.
		popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, false);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000008));
	}

	/**
	 * Shared by the refresh button and the popup. The two resend options differ only in sendType,
	 * sms or callback, and send the locale string such as "en_US" as the language. The popup is
	 * dismissed after every click, including the refresh button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refreshcode:
			MyHttp.displayIMG(
					"https://appservice.softphone.example/oAuthProvider/login/Code?sid=2011&hash=" + Util.getRandomNum(),
					img_verification, handler);
			break;
		case R.id.contact_option1:
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("phone", "{ phoneNumber:\"" + local_number + "\",CountryCode:\"" + countryCode + "\"}");
			params.put("language", config.locale.toString());
			params.put("sendType", "sms");
			myHttp.startRequest(new MyHttpRequestParams(
					"https://appservice.softphone.example/AppMobileV2/NoLogin/ReSentAppUserPassword", "POST", params, null,
					SENTAPPUSERPASSWORD_TAG, true, true));
			break;
		case R.id.contact_option2:
			HashMap<String, Object> params1 = new HashMap<String, Object>();
			params1.put("phone", "{ phoneNumber:\"" + local_number + "\",CountryCode:\"" + countryCode + "\"}");
			params1.put("language", config.locale.toString());
			params1.put("sendType", "callback");
			myHttp.startRequest(new MyHttpRequestParams(
					"https://appservice.softphone.example/AppMobileV2/NoLogin/ReSentAppUserPassword", "POST", params1, null,
					SENTAPPUSERPASSWORD_TAG, true, true));
			break;
		}
		popupWindow.dismiss();
	}

	/**
	 * Must run after init, because it styles views found there. It also finds pin_layout, which
	 * onDestroy passes to clearCache.
	 */
	public void setSkin() {
		pin_layout = (LinearLayout) findViewById(R.id.pin_layout);
		UIControl.setViewBackGroundRes(linearLayout_verify, "bg_public_white.webp", null, null);
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(backImg, "back_view.xml", "btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		UIControl.setViewBackGroundRes(btn_next, "btn_public_disabled_1.webp", null, null);
		UIControl.setViewBackGroundRes(pin_layout, "bg_row_info_mouseout_1.webp", null, null);
		txt_validation.setTextColor(UIControl.createColorSelector(this, "common_navbar_title", ""));
		login_pwd_explain.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		et_pwd.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		verifycode_introduce.setTextColor(UIControl.createColorSelector(this, "common_onecolor", ""));
		login_pwd_limittime.setTextColor(UIControl.createColorSelector(this, "common_onecolor", ""));
		btn_next.setTextColor(UIControl.createColorSelector(this, "common_btn_one_titlecolor", ""));
	}
}
