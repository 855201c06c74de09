/*
 * Shows a confirmation screen for an outgoing call and then starts the call. init reads the call
 * type, the original number and the codes from the launching Intent, fills the shared CallMessage,
 * and picks a VoIP layout (Wi-Fi or data) or an access/callback layout. Edits to the number field
 * go through callNumberWatcher, which updates phonenumber and the CallMessage and then reruns
 * showCity and callNameDisplay, so the country line and contact name follow the text. A country
 * chosen in CountryConfirmActivity returns through onActivityResult and is redrawn by
 * changeTopImage. The call button either opens CaCityConfirmActivity when a required city is
 * missing or hands the CallMessage to CallOperation_v2.makeCall.
 */
package com.galrivio.softphone.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.CallMessage;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.models.SpliteAreaCodeResult;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.CallOperation_v2;
import com.galrivio.softphone.util.PhoneNumberCommon;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.BBDialog;

/**
 * Serves as the click listener for every row it registers; onClick dispatches on the view id.
 */
public class NumberConfirmActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView access_number, callmode_flag_name, actual_call_number;

	private RelativeLayout accesscall_flag_layout;
	private EditText confirm_callnumber;
	private ImageView back;

	private TextView name, cacity_city, cacity_label, confirm_areacode;
	private LinearLayout confirm_cacity, layout_updatecontact, confirm_country,
			numberconfim_layout;
	private TextView confirm_cacity_name, confirm_callname;
	private TextView confirm_logincountry, confirm_countrycode, confirm_country_name;

	private ImageView confirm_country_arrow, confirm_cacity_arrow;
	private RelativeLayout confirm_callbtn, confirm_number;
	private ImageView confirm_callmodeimage, confim_img_updatecontact,
			confim_img_isgoconfirmact;
	private RelativeLayout layout_isgoconfirmact;
	private TextView numberconfirm_notecontent;

	/**
	 * Holds the launching Intent while init and initCallMessage read extras from it; onClick later
	 * reuses the field for the Intents it starts.
	 */
	private Intent intent;

	/**
	 * The code compares this against Voip, Voip_area, SpeedDial_assign, SpeedDial_assign_area and
	 * SpeedDial_canCall, and also tests whether it contains Voip; it is dereferenced without a
	 * null check, so the callType extra must be present.
	 */
	private String CallType;
	/**
	 * phonenumber is the number used for lookups and never carries the hyphen added by
	 * backHandler, while changeNumber is the raw field text, hyphen included, which makeCall saves
	 * as originalNumber.
	 */
	private String countrycode, phonenumber, nationcode, changeNumber;
	/**
	 * Set once in init; when true, showCity appends area names to the country line.
	 */
	private boolean isCH;
	private CallOperation_v2 callOperation_v2;
	/**
	 * isupdate is flipped by the update-contact row and can be forced by changeTopImage; isgoact
	 * tracks the isGoConfirmAct preference, and each tap writes it back.
	 */
	private boolean isupdate = false, isgoact;
	private Phone phone = new Phone("", "", "");
	/**
	 * Starts empty; initCallMessage and the text watcher fill in its country code, nation code and
	 * number.
	 */
	private CallMessage callMessage = new CallMessage(0, 0, "", phone);

	/**
	 * Static, so code outside this instance can post to it; each onCreate replaces it with a
	 * handler bound to the newest screen.
	 */
	public static Handler backHandler;
	/**
	 * Result of the latest PhoneNumberCommon.getPhoneDetail call in showCity; backHandler reads
	 * its area code and split number.
	 */
	SpliteAreaCodeResult backCode;
	/**
	 * True only while backHandler rewrites the field, so the watcher can tell that edit apart from
	 * the user's typing.
	 */
	private boolean isaddsign = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_numberconfirm);
		// 从隐身这到确认
		isgoact = Util.getSharedPreferences_sim().getBoolean("isGoConfirmAct",
				true);

		// Order matters: init shows or hides confirm_cacity and cacity_label, which initCaCity
		// looks up, and setSkin styles rows that init looks up.
		initTitle();
		initCaCity();
		init();

		setSkin();
		// Only makeCall uses this object, so creating it after init is enough.
		callOperation_v2 = new CallOperation_v2(NumberConfirmActivity.this);

		// Shows the number as "areacode-localnumber" when an area code was found
		backHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Hides the keyboard and focuses the number field before rewriting it; the text
				// comes from backCode as the last showCity call left it.
				Util.invisibleSysKeyboard(NumberConfirmActivity.this);
				confirm_callnumber.requestFocus();

				// Set before setText so the text watcher, which runs synchronously inside setText,
				// leaves phonenumber and the number in callMessage without the inserted hyphen.
				// It is reset afterwards, so the user's later edits update them again.
				isaddsign = true;
				// Only a non-empty area code leads to a rewrite. Example: area code 21 and phone
				// number 2112345678 give 21-12345678, because substring drops as many leading
				// characters as the area code is long.
				if(backCode.getAreaCode().length() != 0){
					confirm_callnumber.setText(backCode.getAreaCode()+"-"+backCode.getPhoneNumber().substring(backCode.getAreaCode().length(),
							backCode.getPhoneNumber().length()));
				}
				isaddsign = false;

				// Returning false means the Handler still runs its own handleMessage after this
				// callback.
				return false;
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enabled on every resume because a tap on the call button disables it in onClick.
		confirm_callbtn.setEnabled(true);
		// Runs again on resume so a city just chosen in CaCityConfirmActivity appears when the
		// user comes back.
		if (isCaAndNoVoipNoCity().equals("haveCity")
				&& !CallType.contains("Voip")) {
			confirm_cacity.setVisibility(View.VISIBLE);
			cacity_label.setVisibility(View.VISIBLE);
			confirm_cacity_name.setText(Util.getSharedPreferences().getString(
					"cacity", ""));
		}
	}

	// 标题
	public void initTitle() {
		numberconfim_layout = (LinearLayout) findViewById(R.id.numberconfim_layout);
		RelativeLayout title = (RelativeLayout) findViewById(R.id.owner_title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		name = (TextView) findViewById(R.id.name);
		name.setText(getResources().getString(R.string.number_confirm_title));
		UIControl.setViewBackGroundRes(numberconfim_layout,
				"bg_public_white.webp", null, null);
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(back, "back_view.xml",
				"btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		name.setTextColor(UIControl.createColorSelector(NumberConfirmActivity.this, "common_navbar_title",""));
	}

	// 控件
	public void init() {

		isCH = Util.isChinesEnvironment(NumberConfirmActivity.this);

		accesscall_flag_layout = (RelativeLayout) this
				.findViewById(R.id.accesscall_flag_layout);

		access_number = (TextView) this.findViewById(R.id.access_number);
		actual_call_number = (TextView) this
				.findViewById(R.id.actual_call_number);
		// 回拨的类型标题
		callmode_flag_name = (TextView) this
				.findViewById(R.id.callmode_flag_name);

		// 带出来的电话号码的国家名称
		confirm_country_name = (TextView) this
				.findViewById(R.id.confirm_country_name);

		// 呼叫的电话号码
		confirm_callnumber = (EditText) this
				.findViewById(R.id.confirm_callnumber);

		// 根据电话号码来
		confirm_callname = (TextView) this.findViewById(R.id.confirm_callname);

		confirm_country = (LinearLayout) this.findViewById(R.id.confirm_country);
		confirm_country.setOnClickListener(this);
		confirm_country_arrow = (ImageView) this
				.findViewById(R.id.confirm_country_arrow);

		// 省略括号前的数字
		confirm_areacode = (TextView) findViewById(R.id.confirm_areacode);
		confirm_areacode.requestFocus();

		// 呼叫
		confirm_callbtn = (RelativeLayout) this
				.findViewById(R.id.confirm_callbtn);
		confirm_callbtn.setOnClickListener(this);
		// 呼叫前的图标
		confirm_callmodeimage = (ImageView) this
				.findViewById(R.id.confirm_callmodeimage);
		// 选中标志和布局
		confim_img_updatecontact = (ImageView) this
				.findViewById(R.id.confim_img_updatecontact);
		layout_updatecontact = (LinearLayout) this
				.findViewById(R.id.layout_updatecontact);
		layout_updatecontact.setOnClickListener(this);
		// 移动事件和notecontent
		numberconfirm_notecontent = (TextView) this
				.findViewById(R.id.numberconfirm_notecontent);
		numberconfirm_notecontent.setMovementMethod(ScrollingMovementMethod
				.getInstance());
		// 隐身这到确认页面
		layout_isgoconfirmact = (RelativeLayout) this
				.findViewById(R.id.layout_isgoconfirmact);
		confim_img_isgoconfirmact = (ImageView) this
				.findViewById(R.id.confim_img_isgoconfirmact);
		UIControl.setViewBackGroundRes(confim_img_isgoconfirmact,
				"icon_checkbox_off.webp", null, null);
		// The checkbox image starts as off and switches to on only when the stored isGoConfirmAct
		// flag is true.
		if (Util.getSharedPreferences_sim()
				.getBoolean("isGoConfirmAct", false)) {
			UIControl.setViewBackGroundRes(confim_img_isgoconfirmact,
					"icon_checkbox_on.webp", null, null);
		}
		layout_isgoconfirmact.setOnClickListener(this);

		// These login-country defaults are replaced by initCallMessage on every path below, but
		// the stored country_code is still read later to tell whether the callee shares the login
		// country.
		countrycode = Util.getSharedPreferences().getString("country_code", "");
		Log.e("countrycode", "" + countrycode);
		nationcode = Util.getSharedPreferences().getString("nation_code", "");

		intent = getIntent();
		CallType = intent.getStringExtra("callType");
		callMessage.callType = CallType;
		callMessage.originalNumber = intent.getStringExtra("orginalNumber");
		// The city row applies only to types that do not contain Voip; if no city is stored yet,
		// the city picker opens at once.
		if (!CallType.contains("Voip")) {

			if (isCaAndNoVoipNoCity().equals("noCity")) {
				confirm_cacity.setVisibility(View.VISIBLE);
				cacity_label.setVisibility(View.VISIBLE);
				Intent intentCity = new Intent(NumberConfirmActivity.this,
						CaCityConfirmActivity.class);
				startActivity(intentCity);
			} else if (isCaAndNoVoipNoCity().equals("haveCity")) {
				confirm_cacity.setVisibility(View.VISIBLE);
				cacity_label.setVisibility(View.VISIBLE);
				confirm_cacity_name.setText(Util.getSharedPreferences()
						.getString("cacity", ""));

			}
		}

		// Voip and Voip_area differ only in how the number is taken: mode 1 uses the original
		// number and looks up the contact with an empty country code, while mode 2 uses the split
		// number together with the country code.
		if (CallType.equals("Voip")) {
			initCallMessage(1);
			// The result of checkWifiOr3G chooses between the wifi_call and data_call titles and
			// their flag texts; the icons and the note are the same either way.
			if (Util.checkWifiOr3G(this)) {
				initLayout("icon_callingmethod_numberconfirm_2.webp",
						"icon_btn_wificall.webp",
						R.string.confirm_wifinotecontent, R.string.wifi_call);
				access_number
						.setText(R.string.confirm_flag_wificontent);
			} else {
				initLayout("icon_callingmethod_numberconfirm_2.webp",
						"icon_btn_wificall.webp",
						R.string.confirm_wifinotecontent, R.string.data_call);
				access_number
						.setText(R.string.confirm_flag_datacontent);
			}
			confirm_callnumber.setText(phonenumber);
			Contact contact = DBAdapter.checkContactsName("", phonenumber);
			if (contact != null) {
				confirm_callname.setText(contact.getName());
				layout_updatecontact.setVisibility(View.GONE);
			}
		} else if (CallType.equals("Voip_area")) {
			initCallMessage(2);
			if (Util.checkWifiOr3G(this)) {
				initLayout("icon_callingmethod_numberconfirm_2.webp",
						"icon_btn_wificall.webp",
						R.string.confirm_wifinotecontent, R.string.wifi_call);
				access_number
						.setText(R.string.confirm_flag_wificontent);
			} else {
				initLayout("icon_callingmethod_numberconfirm_2.webp",
						"icon_btn_wificall.webp",
						R.string.confirm_wifinotecontent, R.string.data_call);
				access_number
						.setText(R.string.confirm_flag_datacontent);
			}

			confirm_callnumber.setText(phonenumber);
			Contact contact = DBAdapter.checkContactsName(countrycode,
					phonenumber);
			if (contact != null) {
				confirm_callname.setText(contact.getName());
				layout_updatecontact.setVisibility(View.GONE);
			}
		} else if (!CallType.equals("Voip")) {

			callMessage.speedNumber = intent.getStringExtra("speedDial");
			// A stored callmodle of 1 selects the callback layout, and any other value, missing
			// included, selects the airtime layout; in both, the speed-dial number fills the
			// placeholder of the format string.
			if (Util.getSharedPreferences().getString("callmodle", "").equals(
					"1")) {
				initLayout("icon_callingmethod_numberconfirm_3.webp",
						"icon_btn_accesscall.webp",
						R.string.confirm_notecontent,
						R.string.callmode_flag_callback);
				access_number.setText(String.format(getResources().getString(
						R.string.confirm_flag_callbackcontent),
						callMessage.speedNumber));
			} else {
				initLayout("icon_callingmethod_numberconfirm_1.webp",
						"icon_btn_accesscall.webp",
						R.string.confirm_notecontent,
						R.string.callmode_flag_airtime);
				access_number.setText(String.format(getResources().getString(
						R.string.confirm_flag_accessscontent),
						callMessage.speedNumber));
			}

			actual_call_number.setText(callMessage.originalNumber);

			// SpeedDial_assign and SpeedDial_assign_area mirror modes 1 and 2 and hide the
			// skip-confirmation row; every other type uses mode 3, which also takes the area name
			// and locks the country row by removing its listener and hiding its arrow.
			if (CallType.equals("SpeedDial_assign")) {

				initCallMessage(1);
				layout_isgoconfirmact.setVisibility(View.GONE);
				confirm_callnumber.setText(phonenumber);
				Contact contact = DBAdapter.checkContactsName("", phonenumber);
				if (contact != null) {
					confirm_callname.setText(contact.getName());
					layout_updatecontact.setVisibility(View.GONE);
				}
			} else if (CallType.equals("SpeedDial_assign_area")) {

				initCallMessage(2);
				layout_isgoconfirmact.setVisibility(View.GONE);
				confirm_callnumber.setText(phonenumber);
				Contact contact = DBAdapter.checkContactsName(countrycode,
						phonenumber);
				if (contact != null) {
					confirm_callname.setText(contact.getName());
					layout_updatecontact.setVisibility(View.GONE);
				}
			} else {
				initCallMessage(3);
				confirm_country.setOnClickListener(null);
				// The skip-confirmation row is shown only when Util.loginPhoneIsCa() is false.
				if (!Util.loginPhoneIsCa()) {
					layout_isgoconfirmact.setVisibility(View.VISIBLE);
				}
				confirm_callnumber.setText(phonenumber);
				Contact contact = DBAdapter.checkContactsName(countrycode,
						phonenumber);
				if (contact != null) {
					confirm_callname.setText(contact.getName());
					layout_updatecontact.setVisibility(View.GONE);
				}
				confirm_country_arrow.setVisibility(View.GONE);
			}

		}
		Log.e("countrycode", "" + countrycode);
		// Draws the country line for the codes chosen above; for every type except
		// SpeedDial_canCall this goes through showCity, which also sets backCode.
		changeTopImage(Util.getCountryName(NumberConfirmActivity.this,
				countrycode, nationcode));
		// SpeedDial_canCall makes the number read-only and attaches no watcher, so phonenumber
		// keeps the value initCallMessage gave it.
		if (CallType.equals("SpeedDial_canCall")) {
			layout_updatecontact.setVisibility(View.GONE);
			confirm_callnumber.setFocusable(false);
			confirm_callnumber.setFocusableInTouchMode(false);
		} else {
			confirm_callnumber.setEnabled(true);
			// The watcher is attached only after setText has placed the initial number, so that
			// first fill does not pass through it.
			confirm_callnumber.addTextChangedListener(callNumberWatcher);
		}
		// The call button needs more than two characters: 123 enables it, 12 does not. The watcher
		// applies the same rule while the user types.
		confirm_callbtn.setEnabled(false);
		if (confirm_callnumber.getText().toString().length() > 2) {
			confirm_callbtn.setEnabled(true);
		} else {
			confirm_callbtn.setEnabled(false);
		}
	}

	TextWatcher callNumberWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (s.length() > 2) {
				confirm_callbtn.setEnabled(true);
			} else {
				confirm_callbtn.setEnabled(false);
			}

			// For non-VoIP calls to a country other than the login country, the actual-number line
			// echoes the typed text in place of the original number.
			if (!CallType.equals("Voip") && !CallType.equals("Voip_area")
					&& !countrycode.equals(Util.getSharedPreferences()
							.getString("country_code", ""))) {
				actual_call_number.setText(s);
			}
			// The inserted hyphen alone does not change the number used for lookups and the
			// call.
			if (!isaddsign) {
				phonenumber = s.toString();
				callMessage.phone.setPhoneNumber(s.toString());
			}
			// Always takes the full text, including a hyphen added by backHandler.
			changeNumber = s.toString();

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reruns the area lookup and the contact lookup with the current phonenumber; during
			// backHandler's rewrite phonenumber is left alone, so these lookups still use the
			// number without the hyphen.
			showCity(Util.getCountryName(NumberConfirmActivity.this,
					countrycode, nationcode));

			callNameDisplay();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Util.invisibleSysKeyboard(NumberConfirmActivity.this);
			finish();
			break;
		// Opens the city picker; onResume shows the chosen city when the user returns.
		case R.id.confirm_cacity:
			intent = new Intent(NumberConfirmActivity.this,
					CaCityConfirmActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_updatecontact:
			// Only the checkbox image changes here; changeTopImage can later overwrite isupdate
			// when the country changes.
			isupdate = !isupdate;
			if (isupdate) {
				confim_img_updatecontact
						.setBackgroundResource(R.drawable.icon_checkbox_on);
			} else {
				confim_img_updatecontact
						.setBackgroundResource(R.drawable.icon_checkbox_off);
			}
			break;
		// The picker's reply is read in onActivityResult; mode 3 types remove this row's listener
		// in init, so they never reach here.
		case R.id.confirm_country:
			Intent intent_country = new Intent(NumberConfirmActivity.this,
					CountryConfirmActivity.class);
			startActivityForResult(intent_country, 0);
			break;
		case R.id.confirm_callbtn:
			
			// Only the exact type Voip skips the city check; otherwise a missing city shows a
			// dialog whose button opens the city picker, and no call is made.
			if (isCaAndNoVoipNoCity().equals("noCity")
					&& !CallType.equals("Voip")) {
				new BBDialog.Builder(NumberConfirmActivity.this)
						.setMessage(R.string.dialog_cacity_intro)
						.setNegativeButton(R.string.dialog_cacity_btn,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();

										intent = new Intent(
												NumberConfirmActivity.this,
												CaCityConfirmActivity.class);
										startActivity(intent);

									}

								}).create().show();
			} else {
				makeCall();
				// Disabled after dialing so a second tap cannot start another call; onResume
				// enables it again.
				confirm_callbtn.setEnabled(false);
			}

			break;
		case R.id.layout_isgoconfirmact:
			// Each tap writes the new value with commit, so the stored isGoConfirmAct always
			// matches the checkbox.
			isgoact = !isgoact;
			if (isgoact) {
				UIControl.setViewBackGroundRes(confim_img_isgoconfirmact,
						"icon_checkbox_on.webp", null, null);
				Util.getSharedPreferences_sim().edit()
						.putBoolean("isGoConfirmAct", true).commit();
			} else {
				UIControl.setViewBackGroundRes(confim_img_isgoconfirmact,
						"icon_checkbox_off.webp", null, null);
				Util.getSharedPreferences_sim().edit()
						.putBoolean("isGoConfirmAct", false).commit();
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only result code 20 is handled, and it needs a non-null data Intent; any other result
		// leaves the country as it was. phonenumber is not changed, but changeTopImage redraws the
		// line with the new codes.
		if (resultCode == 20) {
			countrycode = data.getStringExtra("CountryCode");
			nationcode = data.getStringExtra("NationCode");
			callMessage.phone.setCountryCode(countrycode);
			callMessage.phone.setNationCode(nationcode);
			changeTopImage(data.getStringExtra("CountryName"));
		}

	}

	/**
	 * Mode 1 takes the original number unsplit, modes 2 and 3 take splitNumber, and mode 3 also
	 * records areaName; any other value leaves the fields as they are and only copies them into
	 * callMessage.phone.
	 */
	private void initCallMessage(int country) {
		if (country == 1) {
			phonenumber = callMessage.originalNumber;
			countrycode = intent.getStringExtra("countryCode");
			nationcode = intent.getStringExtra("nationCode");

		} else if (country == 2) {
			countrycode = intent.getStringExtra("countryCode");
			nationcode = intent.getStringExtra("nationCode");
			phonenumber = intent.getStringExtra("splitNumber");
		} else if (country == 3) {
			countrycode = intent.getStringExtra("countryCode");
			nationcode = intent.getStringExtra("nationCode");
			phonenumber = intent.getStringExtra("splitNumber");
			callMessage.areaName = intent.getStringExtra("areaName");
		}
		callMessage.phone.setCountryCode(countrycode);
		callMessage.phone.setPhoneNumber(phonenumber);
		callMessage.phone.setNationCode(nationcode);

	}

	/**
	 * Sets the mode banner background, the note text, the call-button icon and the mode title from
	 * skin file names and string ids; init and changeTopImage both call it.
	 */
	private void initLayout(String call_flag, String callmodeimg,
			int notecontent, int callmode) {
		UIControl.setViewBackGroundRes(accesscall_flag_layout, call_flag, null,
				null);

		numberconfirm_notecontent.setText(getResources().getString(notecontent));

		UIControl.setViewBackGroundRes(confirm_callmodeimage, callmodeimg,
				null, null);

		callmode_flag_name.setText(getResources().getString(callmode));// 显示第一行确认页面用：无线回拨方式、无线定向等。

	}

	/**
	 * changeNumber stays null until the watcher first runs, so originalNumber in preferences is
	 * updated only after the user has edited the field.
	 */
	private void makeCall() {

		if (changeNumber != null) {
			Util.getSharedPreferences().edit()
					.putString("originalNumber", changeNumber).commit();
		}

		if (isupdate && !CallType.equals("SpeedDial_canCall")) {

			String str = callMessage.phone.getPhoneNumber();
			if (str.startsWith(callMessage.phone.getCountryCode())) {
				str.substring(
						callMessage.phone.getCountryCode().length(),
						str.length());
			}

		} else {

			// With the update option off, the contact name that callNameDisplay stored is removed
			// before the call.
			callMessage.contactName = null;
		}

		// Both branches pass the original Intent number plus the CallMessage, which holds the
		// split number, the codes and the area name.
		if (CallType.equals("Voip")) {
			callOperation_v2.makeCall(callMessage.originalNumber, callMessage);
		} else {
			callOperation_v2.makeCall(callMessage.originalNumber, callMessage);
		}

	}

	// 根据电话号码获取联系人名字
	private void callNameDisplay() {

		// A match also stores the name in callMessage for makeCall; a miss shows the placeholder
		// string and hides the update-contact row.
		Contact contact = DBAdapter.checkContactsName(countrycode,
				phonenumber);
		String name = null;

		if (contact != null) {
			name = contact.getName();
			callMessage.contactName = name;
			confirm_callname.setText(name);
		} else {
			confirm_callname.setText(R.string.confirm_callname);
			layout_updatecontact.setVisibility(View.GONE);
		}

	}

	// Shows the country/area line and the call-mode layout for the current number
	public void changeTopImage(String countryname) {

		// SpeedDial_canCall builds the line from the codes and areaName with no number lookup,
		// showing only the area name when the country code is empty; every other type goes through
		// showCity.
		if (CallType.equals("SpeedDial_canCall")) {
			if (!countrycode.equals("")) {
				confirm_country_name.setText("+" + countrycode + " "
						+ countryname + " " + callMessage.areaName);
			} else {
				confirm_country_name.setText(callMessage.areaName);
			}
		} else {
			showCity(countryname);
		}

		// Non-VoIP types also rebuild the mode banner and reset the actual-number line to the
		// original number, replacing any echo written by the watcher, because onActivityResult can
		// call this after a country change.
		if (!CallType.equals("Voip") && !CallType.equals("Voip_area")) {
			// Same country as the login number: hide the update-contact option
			if (countrycode.equals(Util.getSharedPreferences().getString(
					"country_code", ""))) {
				if (layout_updatecontact.isShown()) {
					isupdate = false;
					layout_updatecontact.setVisibility(View.GONE);
				}
			} else {
				// For a different country, any contact name other than the placeholder hides the
				// row and sets isupdate to true, so makeCall keeps that name.
				if (!confirm_callname.getText().equals(
						getResources().getString(R.string.confirm_callname))) {
					layout_updatecontact.setVisibility(View.GONE);
					isupdate = true;
				}
			}

			if (Util.getSharedPreferences().getString("callmodle", "").equals(
					"1")) {
				initLayout("icon_callingmethod_numberconfirm_3.webp",
						"icon_btn_accesscall.webp",
						R.string.confirm_notecontent,
						R.string.callmode_flag_callback);
				access_number.setText(String.format(getResources().getString(
						R.string.confirm_flag_callbackcontent),
						callMessage.speedNumber));
			} else {
				initLayout("icon_callingmethod_numberconfirm_1.webp",
						"icon_btn_accesscall.webp",
						R.string.confirm_notecontent,
						R.string.callmode_flag_airtime);
				access_number.setText(String.format(getResources().getString(
						R.string.confirm_flag_accessscontent),
						callMessage.speedNumber));
			}

			actual_call_number.setText(callMessage.originalNumber);

		} else {// voiping

			// Same country as the login number: hide the update-contact option
			if (countrycode.equals(Util.getSharedPreferences().getString(
					"country_code", ""))) {

				if (layout_updatecontact.isShown()) {
					isupdate = false;
					layout_updatecontact.setVisibility(View.GONE);
				}
			} else {
				if (!confirm_callname.getText().equals(
						getResources().getString(R.string.confirm_callname))) {
					layout_updatecontact.setVisibility(View.GONE);
					isupdate = true;
				}
			}

		}

	}

	// showCity
	public void showCity(String countryname) {
		Log.e("countrycode", "" + countrycode);

		// Splits phonenumber under countrycode. Every branch replaces the number in
		// callMessage.phone with the split result and clears the area-code view; the branches
		// differ only in the country line text.
		backCode = PhoneNumberCommon.getPhoneDetail(
				NumberConfirmActivity.this, countrycode, phonenumber, false);

		// The four sentinel area names each get fixed text; any other value is taken as a real
		// area name.
		if (backCode.getAreaName().equals("0x00")) {

			confirm_country_name
					.setText("+"
							+ countrycode
							+ " "
							+ countryname
							+ getResources()
									.getString(R.string.confirm_txtphone));
			
			callMessage.phone.setPhoneNumber(backCode.getPhoneNumber());
			confirm_areacode.setText("");

		} else if (backCode.getAreaName().equals("0x01")) {

				// When isCH is true a fixed suffix follows the country name; otherwise the line
				// ends in a space.
				if (isCH) {
					confirm_country_name.setText("+" + countrycode + " " + countryname
							+ " " + "\u672a\u77e5\u57ce\u5e02");

				} else
					confirm_country_name.setText("+" + countrycode + " "
							+ countryname + " ");
			
			callMessage.phone.setPhoneNumber(backCode.getPhoneNumber());
			confirm_areacode.setText("");

		} else if (backCode.getAreaName().equals("0x02")) {

			confirm_country_name
					.setText("+" + countrycode + " " + countryname);
			callMessage.phone.setPhoneNumber(backCode.getPhoneNumber());
			confirm_areacode.setText("");
		} else if (backCode.getAreaName().equals("0x03")) {

			confirm_country_name
					.setText("+" + countrycode + " " + countryname);
			callMessage.phone.setPhoneNumber(backCode.getPhoneNumber());
			confirm_areacode.setText("");
		} else {

			callMessage.phone.setPhoneNumber(backCode.getPhoneNumber());

			// The real area name is shown only when isCH is true; otherwise the line ends in two
			// spaces.
			if (isCH) {
				confirm_country_name
						.setText("+" + countrycode + " " + countryname + "  "
								+ backCode.getAreaName());
			} else
				confirm_country_name.setText("+" + countrycode + " "
						+ countryname + "  ");
			confirm_areacode.setText("");

		}
	}

	/**
	 * Cacity need confirm.
	 * 
	 * @return String noCity&haveCity&noShow
	 */
	private String isCaAndNoVoipNoCity() {
		// Returns noShow unless the login phone passes loginPhoneIsCa and the sim preference call
		// holds a value other than Voip (a missing value counts as Voip); then an empty stored
		// cacity gives noCity, and any other value gives haveCity.
		if (Util.loginPhoneIsCa()
				&& !Util.getSharedPreferences_sim().getString("call", "Voip")
						.equals("Voip")) {
			if (Util.getSharedPreferences().getString("cacity", "").equals("")) {
				return "noCity";
			} else {
				return "haveCity";
			}
		} else {
			return "noShow";
		}
	}

	/**
	 * Looks up and skins the city row; it must run before init, which shows or hides this row and
	 * reads its name view.
	 */
	private void initCaCity() {
		confirm_cacity = (LinearLayout) findViewById(R.id.confirm_cacity);
		confirm_cacity_name = (TextView) confirm_cacity
				.findViewById(R.id.confirm_cacity_name);
		cacity_city = (TextView) findViewById(R.id.cacity_city);
		confirm_cacity.setOnClickListener(this);
		cacity_label = (TextView) findViewById(R.id.cacity_label);
		confirm_cacity_arrow = (ImageView) findViewById(R.id.confirm_cacity_arrow);

		UIControl.setViewBackGroundRes(confirm_cacity,
				"bg_row_info_mouseout_1.webp", null, null);
		UIControl.setViewBackGroundRes(cacity_city, "line_rowinfo.webp", null,
				null);
		UIControl.setViewBackGroundRes(confirm_cacity_arrow, "icon_arrow.webp",
				null, null);
		cacity_city.setTextColor(UIControl.createColorSelector(NumberConfirmActivity.this,
				"common_twocolor", ""));
		confirm_cacity_name.setTextColor(UIControl.createColorSelector(NumberConfirmActivity.this,
				"common_twocolor", ""));
		cacity_label.setTextColor(UIControl.createColorSelector(NumberConfirmActivity.this,
				"common_onecolor", ""));
	}

	/**
	 * set skin
	 */
	public void setSkin() {

		// Styles the rows and texts looked up by init and initCaCity; the city row gets the same
		// background image that initCaCity already set.
		confirm_number = (RelativeLayout) this
				.findViewById(R.id.confirm_number);
		confirm_logincountry = (TextView) this
				.findViewById(R.id.confirm_logincountry);
		confirm_countrycode = (TextView) this
				.findViewById(R.id.confirm_countrycode);

		TextView confirmbtn_call = (TextView) this
				.findViewById(R.id.confirmbtn_call);
		TextView numberconfirm_note = (TextView) this
				.findViewById(R.id.numberconfirm_note);

		UIControl.setViewBackGroundRes(confirm_cacity,
				"bg_row_info_mouseout_1.webp", null, null);
		UIControl.setViewBackGroundRes(confirm_country,
				"bg_row_info_mouseout_2.webp", null, null);
		UIControl.setViewBackGroundRes(confirm_number,
				"bg_row_info_mouseout_4.webp", null, null);

		UIControl.setViewBackGroundRes(confirm_logincountry,
				"line_rowinfo.webp", null, null);
		UIControl.setViewBackGroundRes(confirm_countrycode,
				"line_rowinfo.webp", null, null);

		UIControl.setViewBackGroundRes(confirm_country_arrow,
				"icon_arrow.webp", null, null);
		UIControl.setViewBackGroundRes(confirm_callbtn,
				"btn_all_green.xml", "btn_public_mouseout_1.webp",
				"btn_public_mouseover_1.webp");

		access_number.setTextColor(UIControl.createColorSelector(NumberConfirmActivity.this,
				"common_onecolor", ""));
		confirm_callname.setTextColor(UIControl.createColorSelector(NumberConfirmActivity.this,
				"common_onecolor", ""));
		confirm_country_name.setTextColor(UIControl.createColorSelector(NumberConfirmActivity.this,
				"common_twocolor", ""));
		confirm_callnumber.setTextColor(UIControl.createColorSelector(NumberConfirmActivity.this,
				"common_twocolor", ""));
		confirm_logincountry.setTextColor(UIControl.createColorSelector(NumberConfirmActivity.this,
				"common_twocolor", ""));
		confirm_countrycode.setTextColor(UIControl.createColorSelector(NumberConfirmActivity.this,
				"common_twocolor", ""));
		confirmbtn_call.setTextColor(UIControl.createColorSelector(NumberConfirmActivity.this,
				"common_btn_one_titlecolor", ""));
		numberconfirm_note.setTextColor(UIControl.createColorSelector(NumberConfirmActivity.this,
				"common_twocolor", ""));
		numberconfirm_notecontent
				.setTextColor(UIControl.createColorSelector(NumberConfirmActivity.this,
						"common_onecolor", ""));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the views that were skinned through UIControl to its clearCache when the screen
		// is destroyed.
		UIControl.clearCache(confirm_cacity, confirm_country, confirm_number,
				confirm_logincountry, confirm_countrycode,
				confirm_country_arrow, confirm_callbtn, cacity_city,
				confirm_cacity_arrow, confim_img_isgoconfirmact);
	}

}
