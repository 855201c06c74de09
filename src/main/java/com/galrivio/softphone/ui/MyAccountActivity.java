/*
 * Builds the account screen: plan, balance, billing cycle, free and used minutes, login details
 * and the list of bound mobile numbers. onCreate finds and skins the views, then sends two
 * requests: one for VDID info and one that POSTs for free minutes. Each reply reaches
 * requestSuccess, which sets its own completion flag and posts message 291. The handler fills the
 * text views only once both isDID and isbilling are true. The VDID reply is also stored through
 * the DID tool, and message 564 rebuilds the number list from that store. Coming back from
 * VDIDSetting sends both requests again.
 */
package com.galrivio.softphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DID_SpeedDialDBTool;
import com.galrivio.softphone.entity.DID;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.Flurry;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.NumberAdapter;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.util.VDIDManger;
import com.galrivio.softphone.view.CustomToast;
import com.galrivio.softphone.view.MyProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener, IMyHttp {
	/**
	 * Tags tell the replies apart in requestSuccess and requestFailed; REQUEST_CODE pairs the
	 * VDIDSetting launch with onActivityResult.
	 */
	private final int GETAPPVDIDINFO_TAG = 3;
	private final int GETFREEMINUTES_TAG = 5;
	private final int CHANGEVDIDROUTE_TAG = 6;
	private final int REQUEST_CODE = 1;
	/**
	 * Set true only by a successful free-minutes reply and never cleared here, so on a repeated
	 * request the first reply to arrive already meets the gate for message 291.
	 */
	private boolean isbilling = false;
	private boolean isDID = false;
	private ListView lv_number = null;
	/**
	 * Backs the adapter and the item clicks; ListTreatment replaces this reference with a fresh
	 * list from the database, and the click listener reads the field at click time, so it sees the
	 * latest list.
	 */
	private List<DID> lists = new ArrayList<DID>();
	private RelativeLayout relative_numbermore = null;
	private MyHttp myHttp = null;

	private DID_SpeedDialDBTool didNumber = null;

	private NumberAdapter adapter = null;

	/**
	 * Read from the "DIDDetialNotShow" preference, default true; when true no item click listener
	 * is set, and the value is also passed to NumberAdapter.
	 */
	private boolean flag;

	private MyApplication myApplication = null;
	private TextView myplan_content = null;
	private TextView billing_content = null;
	private TextView signup_content = null;
	private TextView billing_cycle_content = null;
	private TextView freeminutes_content = null;
	private TextView loginname_content = null;
	private TextView email_content = null;
	private TextView username_content = null;
	private TextView useminutes_content = null;
	private TextView cell_content = null;
	private TextView txt_account = null;
	private MyProgressDialog dialog = null;
	private MyProgressDialog dialog2 = null;
	private LinearLayout freeminutes = null;
	private LinearLayout myplan = null;
	private RelativeLayout useminutes = null;
	private RelativeLayout billing = null;
	private RelativeLayout billing_cycle = null;
	private RelativeLayout txt4 = null;
	private RelativeLayout mobilePhoneLayout;

	// 564: 刷新DID列表; 291: 两个请求都完成后展示数值
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 564) {
				refreshData();
			} else if (msg.what == 291 && isbilling && isDID) {
				// The progress dialog is dismissed only while it is showing and the activity is
				// not finishing, so a late reply does not touch a window that is being torn down.
				if (dialog != null && dialog.isShowing() && MyAccountActivity.this != null && !isFinishing()) {
					dialog.dismiss();
				}
				setTextcontent();
			}
			// Returning false lets the Handler's own handleMessage run after this callback, as the
			// Android Handler contract states.
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_myaccount);
		myApplication = (MyApplication) getApplication();
		didNumber = new DID_SpeedDialDBTool(getApplicationContext());
		// Order matters: setSkin colours views that init and initMyPlan assign, such as
		// txt_account, username_content and cell_content. getIntentValues runs last and first
		// fills the list from numbers already stored, before any reply arrives.
		init();
		initMyPlan();
		setSkin();
		requestMinAndAPPVDID();
		getIntentValues();
	}

	@Override
	public void requestSuccess(RequestResult result) {

		// With no stored local number, every reply is dropped: neither flag is set, so message 291
		// never fills the screen.
		String localNumber = Util.getSharedPreferences().getString("local_number", "");
		if (localNumber.equals("")) {
			return;
		}
		switch (result.TAG) {
		case GETAPPVDIDINFO_TAG:
			isDID = true;
			didNumber.resolveMyVDIDInfo(result.data);
			// 564 is queued before 291 on the same handler, so the list is rebuilt from the newly
			// stored VDID data before the values are shown.
			handler.sendEmptyMessage(564);// 刷新DID列表;

			handler.sendEmptyMessage(291);// 刷新数值;
			break;
		case GETFREEMINUTES_TAG:
			isbilling = true;
			// Billing info and free minutes are both parsed from the same reply data into
			// myApplication.account, which setTextcontent later reads.
			myApplication.account.resolveBillingInfo(result.data, this);
			myApplication.account.resolveFreeMinute(result.data);
			handler.sendEmptyMessage(291);// 刷新数值;
			break;
		// A route-change success needs no action here.
		case CHANGEVDIDROUTE_TAG:
			break;
		default:
			break;
		}
	}

	@Override
	public void requestFailed(RequestResult result) {
		switch (result.TAG) {
		case CHANGEVDIDROUTE_TAG:
			if (dialog2 != null && dialog2.isShowing()) {
				dialog2.dismiss();
			}
			break;
		case GETFREEMINUTES_TAG:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Looper.prepare throws if the calling thread already has a Looper, as the main thread
			// does, so there the catch shows the toast directly. On a thread without a Looper, the
			// toast is shown and Looper.loop then blocks that thread. A failed VDID reply is not
			// handled here, so isDID stays false.
			try {
				Looper.prepare();

				CustomToast.makeText(this, R.string.myaccount_failed, 2000, R.drawable.icon_smile).show();
				Looper.loop();
			} catch (Exception e) {
				CustomToast.makeText(this, R.string.myaccount_failed, 2000, R.drawable.icon_smile).show();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void requestException(Exception e) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed here so it is not left attached to a destroyed activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Every view field is handed to UIControl.clearCache so skin resources tied to these views
		// can be released.
		UIControl.clearCache(lv_number,relative_numbermore,
				myplan_content,billing_content,signup_content,billing_cycle_content,
				freeminutes_content,loginname_content,email_content,username_content,
				useminutes_content,cell_content,txt_account,freeminutes,myplan,
				useminutes,billing,billing_cycle,txt4,mobilePhoneLayout);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			this.finish();
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code, including a cancel, triggers a new fetch for this request code, so
		// edits made in VDIDSetting appear on return.
		if (requestCode == REQUEST_CODE) {
			requestMinAndAPPVDID();
		}
	}

	/**
	 * 展示号码列表并设置点击进入VDID设置
	 */
	private void getIntentValues() {

		// The market-name prefix "sg" decides below whether rows with country code 65 can be
		// opened.
		final String local_slientLogin = Util.getSharedPreferences().getString("account_marketName", "");
		boolean sgmarketName = local_slientLogin.startsWith("sg");

		ListTreatment();

		// Clicks are wired only when the detail flag is false.
		if (!flag) {
			lv_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

					// A row with country code "65" does nothing when the market name starts with
					// "sg". Every other row opens VDIDSetting with that DID, and a Flurry event is
					// logged.
					if (lists.get(arg2).getCountrycode().equalsIgnoreCase("65") && sgmarketName) {

					} else {
						Intent i = new Intent();
						i.setClass(MyAccountActivity.this, VDIDSetting.class);
						i.putExtra("DID", (Serializable) lists.get(arg2));
						startActivityForResult(i, REQUEST_CODE);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("VDID", "vdid_number_of_times");
						Flurry.logEvent("IntoVDIDSetting", map);
					}
				}
			});
		}
	}

	public void refreshData() {
		// Clearing empties the list the adapter currently holds before ListTreatment swaps in a
		// new one.
		lists.clear();
		this.ListTreatment();
	}

	/**
	 * 初始化
	 * 
	 * */
	public void init() {

		// The default of true means that, until the preference is written, the list shows no
		// details and has no click listener.
		flag = Util.getSharedPreferences().getBoolean("DIDDetialNotShow", true);
		lv_number = (ListView) findViewById(R.id.lv_number);
		relative_numbermore = (RelativeLayout) findViewById(R.id.relative_numbermore);
		mobilePhoneLayout = (RelativeLayout) findViewById(R.id.mobile_phone_layout);

		txt_account = (TextView) findViewById(R.id.txt_account);
		// The comma-separated "bindable_country" preference becomes a list extra: "US,CA" gives
		// [US, CA], while an empty preference gives a list with one empty string, since
		// String.split returns the whole input when there is no match.
		txt_account.setOnClickListener(v -> startActivity(new Intent(this, VDIDNumberListActivity.class).putExtra("from", "SettingActivity").putStringArrayListExtra("bindable_country", new ArrayList<String>(java.util.Arrays.asList(Util.getSharedPreferences().getString("bindable_country", "").split(","))))));
	}

	/**
	 * myplan 个部件的初始化
	 */
	public void initMyPlan() {
		myplan_content = (TextView) findViewById(R.id.myplan_content);
		billing_content = (TextView) findViewById(R.id.billing_content);
		signup_content = (TextView) findViewById(R.id.singup_content);
		billing_cycle_content = (TextView) findViewById(R.id.billing_cycle_content);
		freeminutes_content = (TextView) findViewById(R.id.freeminutes_content);
		loginname_content = (TextView) findViewById(R.id.loginname_content);
		email_content = (TextView) findViewById(R.id.email_content);
		username_content = (TextView) findViewById(R.id.username_content);
		cell_content = (TextView) findViewById(R.id.cell_content);
		useminutes_content = (TextView) findViewById(R.id.useminutes_content);
		txt4 = (RelativeLayout) findViewById(R.id.txt4);
		freeminutes = (LinearLayout) findViewById(R.id.freeminutes);
		useminutes = (RelativeLayout) findViewById(R.id.useminutes);

		// When the "myaccount_minit" feature is off, the minutes header and both minutes rows are
		// hidden up front.
		if (!Util.isFunctionUseable("myaccount_minit")) {
			setVisibility(View.GONE, txt4, freeminutes, useminutes);
		}
	}

	/**
	 * 皮肤设置
	 */
	public void setSkin() {
		RelativeLayout myaccount_layout = (RelativeLayout) findViewById(R.id.myaccount_layout);
		RelativeLayout title = (RelativeLayout) findViewById(R.id.owner_title);
		ImageView back = (ImageView) findViewById(R.id.back);
		TextView name = (TextView) findViewById(R.id.name);

		TextView username_title = (TextView) findViewById(R.id.username_title);
		TextView cell_title = (TextView) findViewById(R.id.cell_title);

		TextView txt_homephone = (TextView) findViewById(R.id.txt_homephone);
		TextView myplan_title = (TextView) findViewById(R.id.myplan_title);
		TextView billing_title = (TextView) findViewById(R.id.billing_title);
		TextView billing_cycle_title = (TextView) findViewById(R.id.billing_cycle_title);
		TextView freeminutes_title = (TextView) findViewById(R.id.freeminutes_title);
		TextView useminutes_title = (TextView) findViewById(R.id.useminutes_title);
		TextView account_expain = (TextView) findViewById(R.id.account_expain);
		TextView txt3 = (TextView) findViewById(R.id.txt3);
		back.setOnClickListener(this);
		name.setText(R.string.setting_myaccount);

		RelativeLayout txt2 = (RelativeLayout) findViewById(R.id.txt2);
		billing = (RelativeLayout) findViewById(R.id.billing);
		billing_cycle = (RelativeLayout) findViewById(R.id.billing_cycle);
		myplan = (LinearLayout) findViewById(R.id.myplan);

		// Backgrounds and text colours come from the skin by resource name through UIControl, not
		// from the layout.
		UIControl.setViewBackGroundRes(myaccount_layout, "bg_public_white.webp", null, null);

		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(back, "back_view.xml", "btn_top_left_mouseout_1.webp",
				"btn_top_left_mouseover_1.webp");
		UIControl.setViewBackGroundRes(txt2, "bg_row_accounttitle.webp", null, null);
		UIControl.setViewBackGroundRes(myplan, "bg_row_account_1.webp", null, null);
		UIControl.setViewBackGroundRes(billing, "bg_row_account_2.webp", null, null);
		UIControl.setViewBackGroundRes(billing_cycle, "bg_row_account_2.webp", null, null);

		UIControl.setViewBackGroundRes(txt4, "bg_row_accounttitle.webp", null, null);

		UIControl.setViewBackGroundRes(freeminutes, "bg_row_account_2.webp", null, null);

		UIControl.setViewBackGroundRes(useminutes, "bg_row_account_2.webp", null, null);

		UIControl.setViewBackGroundRes(txt_account, "bg_row_accounttitle.webp", null, null);

		name.setTextColor(UIControl.createColorSelector(this, "common_navbar_title", ""));
		username_title.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		cell_title.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		username_content.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		cell_content.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		txt_homephone.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		myplan_title.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		myplan_content.setTextColor(UIControl.createColorSelector(this, "common_threecolor", ""));
		billing_content.setTextColor(UIControl.createColorSelector(this, "common_threecolor", ""));
		billing_title.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		billing_cycle_title.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		billing_cycle_content.setTextColor(UIControl.createColorSelector(this, "common_threecolor", ""));
		txt3.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		freeminutes_title.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		freeminutes_content.setTextColor(UIControl.createColorSelector(this, "common_threecolor", ""));
		useminutes_title.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		useminutes_content.setTextColor(UIControl.createColorSelector(this, "common_threecolor", ""));
		account_expain.setTextColor(UIControl.createColorSelector(this, "common_onecolor", ""));

		txt_account.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
	}

	/**
	 * 把值展示在界面上
	 */
	private void setTextcontent() {
		// The currency symbol is prefixed to the formatted balance, for example "$" and "5.00 CR".
		billing_content.setText(Util.getSharedPreferences().getString("account_currencySymbol", "")
				+ balanceTreatment(myApplication.account.balance));
		myplan_content.setText(Util.getSharedPreferences().getString("account_comboName", ""));
		loginname_content.setText(myApplication.account.account_loginName);
		email_content.setText(myApplication.account.account_email);
		username_content.setText(Util.getSharedPreferences().getString("account_useName", ""));
		billing_cycle_content.setText(myApplication.account.billingcycle);
		signup_content.setText(myApplication.account.account_signupDate);
		// For account type "9", a free-minute value of "-1" shows the unlimited label, and the
		// minutes rows are filled whatever the feature flag says.
		if (Util.getSharedPreferences().getString("accountType", "").equals("9")) {
			if (myApplication.account.freeminute.equals("-1")) {
				freeminutes_content.setText(getString(R.string.myaccount_balance_unlimited));
			} else {

				freeminutes_content.setText(myApplication.account.freeminute + " " + getString(R.string.freeminute));
			}
			useminutes_content.setText(myApplication.account.usemiute + " " + getString(R.string.use_freeminute));
		} else {
			// For other account types, minutes are shown only when the feature is on. "unlimited"
			// shows the unlimited label, an empty value hides the whole minutes section, and an
			// empty used-minutes value shows "0 Min".
			if (Util.isFunctionUseable("myaccount_minit")) {
				if (myApplication.account.freeminute.equals("unlimited")) {
					freeminutes_content.setText(getString(R.string.myaccount_balance_unlimited));
				} else if (myApplication.account.freeminute.equals("")) {
					setVisibility(View.GONE, txt4, freeminutes, useminutes);
				} else {
					freeminutes_content.setText(myApplication.account.freeminute + " " + getString(R.string.freeminute));
				}

				if (myApplication.account.usemiute.equals("")) {
					useminutes_content.setText("0 Min");
				} else {
					useminutes_content
							.setText(myApplication.account.usemiute + " " + getString(R.string.use_freeminute));
				}
			}

		}

		// The number is built from two preferences: country code "1" and local number "5551234"
		// give "+1 5551234".
		cell_content.setText("+" + Util.getSharedPreferences().getString("country_code", "") + " "
				+ Util.getSharedPreferences().getString("local_number", ""));
	}

	/**
	 * 列表数据的处理
	 */
	private void ListTreatment() {
		// The list is reloaded from the database for the current local number, and the filter
		// below keeps only rows whose number type is "MOBO", ignoring case.
		lists = didNumber.getDid(Util.getSharedPreferences().getString("local_number", ""));
		for (int i = 0; i < lists.size(); i++) {
			if (!lists.get(i).getNumberType().equalsIgnoreCase("MOBO")) {
				lists.remove(i);
				// Stepping i back re-checks the index the next item shifted into. For types [SIP,
				// SIP, MOBO], i=0 removes one, then i=0 again removes the next, leaving [MOBO].
				i--;
			}
		}
		// An empty result leaves the previous adapter and the phone layout visibility as they
		// were. Otherwise the ListView height is set from its rows.
		if (lists.size() > 0) {
			adapter = new NumberAdapter(getApplicationContext(), lists, flag);
			lv_number.setAdapter(adapter);
			Util.setListViewHeightBasedOnChildren(lv_number);
			// 电话号码
			setVisibility(View.VISIBLE, mobilePhoneLayout);
		}

		// The number-list entry is hidden when the "did" feature is off. This is checked on every
		// refresh.
		if (!Util.isFunctionUseable("did")) {
			setVisibility(View.GONE, txt_account);
		}
	}

	/**
	 * 状态控制
	 */
	private void setVisibility(int statue, View... v) {
		// Null entries are skipped, so views missing from the layout do not stop the rest from
		// changing state.
		for (int i = 0; i < v.length; i++) {
			if (v[i] != null)
				v[i].setVisibility(statue);
		}
	}

	/**
	 * 获取VDID和freeminutes
	 */
	private void requestMinAndAPPVDID() {
		// Two MyHttp objects send the two requests, and both report to this activity and handler.
		// Only the first is kept in the field.
		myHttp = new MyHttp(this, this, handler);
		MyHttp myHttp2 = new MyHttp(this, this, handler);
		// 获取VDID
		VDIDManger.getVDIDInfoAndSDInfo(myHttp, GETAPPVDIDINFO_TAG);
		// 获取freeminutes
		if (Util.isConnectInternet()) {
			dialog = MyProgressDialog.show(this, getString(R.string.dialog_processing));
			HashMap<String, Object> params = new HashMap<String, Object>();
			myHttp2.startRequest(new MyHttpRequestParams("https://appservice.example/AppMobileV2/Phone/GetFreeMinuteV3",
					"POST", params, null, GETFREEMINUTES_TAG, false, false));
		} else {
			CustomToast.makeText(this, R.string.network_fail, 1000, 0).show();
		}
	}

	/**
	 * balance金额的最终处理
	 */
	private String balanceTreatment(String balance) {
		// The sign is stripped from a negative rounded value, and " CR" is added unless it is
		// zero. "-5.00" becomes "5.00 CR", "-0.00" becomes "0.00", and positive values pass
		// through unchanged.
		String s = Util.roundDigit(2, balance);
		if (s.startsWith("-")) {
			s = s.substring(1);
			if (Double.valueOf(s) != 0.0) {
				s = s + " CR";
			}
		}
		return s;
	}
}
