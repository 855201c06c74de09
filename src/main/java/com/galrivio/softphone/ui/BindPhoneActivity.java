/*
 * Screen that binds a verified phone to an existing account through VerifyUserPasswordAndMapPhone,
 * then either logs in or opens coupon exchange. Intent extras supply phone, country_code, pin and
 * a serialized UserLoadFirstEntry carrying the nation code. The buttons set jumpToExChange, which
 * requestSuccess reads to choose between Login_AllOauth authentication and CouponsActivity.
 * bind_flag records a successful bind, so later clicks skip the request. On failure, error codes
 * map to handler messages that dismiss the wait dialog and show a toast.
 */
package com.galrivio.softphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.UserLoadFirstEntry;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.Login_AllOauth;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.CustomToast;
import com.galrivio.softphone.view.MyProgressDialog;

import java.util.HashMap;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, IMyHttp {

	Button btnBindExchange;
	Button btn_bind;
	private TextView bindPhoneSuccessNote;

	private TextView phonenumber;
	private MyHttp myHttp;
	private MyProgressDialog dialog;
	private String phone_nationCode; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindphone);
		initView();
		myHttp = new MyHttp(this, this, handler);
		// The "entry" extra is required; without it, or with missing data or phone, this chain
		// throws.
		UserLoadFirstEntry ule = (UserLoadFirstEntry) getIntent().getSerializableExtra("entry");
		phone_nationCode = ule.getData().getPhone().getNationCode();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a showing dialog from outliving its window.
		if(dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_bind_exchange://点击兑换服务按钮（一）
			// Once bound, the exchange button goes straight to coupons without showing the wait
			// dialog or sending a request.
			if(!bind_flag) {
				dialog = Util.showWaitDialog(this, true);
				bindIfd(getIntent().getStringExtra("pin"));
			}else {
				 jumpToCoupons();
			}
			// Set after the request is started; requestSuccess reads it to choose coupons over
			// login.
			jumpToExChange = true;
			break;

		case R.id.btn_bind:
			dialog = Util.showWaitDialog(this, true);
			bindPhoneToBB(getIntent().getStringExtra("pin"));
			jumpToExChange = false;
			break;
		}
	}

	@Override
	public void requestSuccess(RequestResult result) {
		// Any success callback marks the bind done, so bindPhoneToBB and the exchange button stop
		// resending the request.
		bind_flag = true;
		if(!jumpToExChange) {
			Login_AllOauth oauth = new Login_AllOauth(this, getIntent().getStringExtra("country_code"), phone_nationCode);
			oauth.authentication(handler, getIntent().getStringExtra("phone"), getIntent().getStringExtra("pin"), "", true);
		}else {
			jumpToCoupons();
		}

	}

	/**
	 * Passed as the request id in bindIfd's MyHttpRequestParams.
	 */
	private final int VERIFYUSERPASSWORDANDMAPPHONE = 1;//接口id为1  关联bb账号
	@Override
	public void requestFailed(RequestResult result) {
		// Error 101 maps to message 289 (wrong password), 102 to 290 (phone already linked), and
		// anything else to 291 (generic failure).
		jumpToExChange = false;
		switch (result.errorCode) {
			case 101:
				handler.sendEmptyMessage(289);
				break;
			case 102:
				handler.sendEmptyMessage(290);
				break;
			default:
				handler.sendEmptyMessage(291);
				break;
			}
	}


	@Override
	public void requestException(Exception exception) {

	}

	/**
	 * Every message first dismisses the wait dialog; any what other than 289 and 290 falls to the
	 * generic failure toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(dialog != null && dialog.isShowing())
				dialog.dismiss();
			switch (msg.what) {
				case 289: //密码错误时提示
					CustomToast.makeText(BindPhoneActivity.this,R.string.password_error , Toast.LENGTH_SHORT, 0).show();
					break;

				case 290://绑定的手机号已被关联
					CustomToast.makeText(BindPhoneActivity.this,R.string.cssaccountverify_login_error_3, Toast.LENGTH_SHORT, 0).show();
					break;

				case 291: //绑定失败
				default:
					CustomToast.makeText(BindPhoneActivity.this,R.string.myaccount_failed, Toast.LENGTH_SHORT, 0).show();
					break;
			}
		}
	};

	private boolean bind_flag = false;

	private boolean jumpToExChange = false;

	public void initView() {
		phonenumber = (TextView) findViewById(R.id.phonenumber);
		bindPhoneSuccessNote = (TextView) findViewById(R.id.bindphone_success_note);
		// With country_code "1" and phone "5551234", the inserted text is "+1 5551234".
		bindPhoneSuccessNote.setText(String
				.format(getResources().getString(R.string.bindphone_success_title), "+"+getIntent()
						.getStringExtra("country_code")
						+ " " + getIntent().getStringExtra("phone")));
		phonenumber.setText(R.string.bindphone_success_head);
		btn_bind = (Button) findViewById(R.id.btn_bind);
		btn_bind.setOnClickListener(this);
		btn_bind.setBackgroundResource(R.drawable.open_service_check);
		btnBindExchange = (Button) findViewById(R.id.btn_bind_exchange);
		btnBindExchange.setOnClickListener(this);
	}

	/**
	 * First call binds with the password; after a successful bind, it authenticates directly with
	 * the same password.
	 */
	private void bindPhoneToBB(String BBpassword) {
		if(!bind_flag) {
			bindIfd(BBpassword);
		}else {
			Login_AllOauth oauth = new Login_AllOauth(this, getIntent().getStringExtra("country_code"), phone_nationCode);
			oauth.authentication(handler, getIntent().getStringExtra("phone"), BBpassword, "", true);
		}
	}


	public void bindIfd(String password) {
		String local_number = getIntent().getStringExtra("phone");
		HashMap<String, Object> params = new HashMap<String, Object>();
		// phone is sent as a JSON-like literal with NationCode, countryCode and phoneNumber keys.
		// accountId and mbAccountId come from preferences and default to empty.
		params.put("phone", "{ NationCode:\""
				+ phone_nationCode
				+ "\",countryCode:\""
				+ getIntent().getStringExtra("country_code")
				+ "\",phoneNumber:\"" + local_number + "\"}");
		params.put("pin", password);
		params.put("accountId", Util.getSharedPreferences().getString("AccountID", ""));
		params.put("mbAccountId", Util.getSharedPreferences().getString("MBAccountID", ""));

		MyHttpRequestParams httpPatams = new MyHttpRequestParams(
				"https://appservice.vendor.example/AppMobileV2/NoLogin/VerifyUserPasswordAndMapPhone",
				"POST", params, null, VERIFYUSERPASSWORDANDMAPPHONE, false, false, false);
		myHttp.startRequest(httpPatams);
	}

	/**
	 * This activity is not finished, so going back from coupons returns here; page 3 is passed
	 * through unchanged.
	 */
	private void jumpToCoupons() {
		Intent intent = new Intent(this, CouponsActivity.class);
		intent.putExtra("phoneNumber", getIntent().getStringExtra("phone"));
		intent.putExtra("countryCode", getIntent().getStringExtra("country_code"));
		intent.putExtra("pin", getIntent().getStringExtra("pin"));
		intent.putExtra("nationCode", phone_nationCode);
		intent.putExtra("page", 3);
		startActivity(intent);
	}

}
