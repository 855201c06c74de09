/*
 * Takes an account name and password, posts them to a verification endpoint, and on success stores
 * the returned account details in shared preferences before opening BindPhoneActivity. setSkin
 * wires the views and styles them through UIControl, then activeBtn ties the verify button's
 * clickable state and look to the two fields. MyHttp sends the request and reports back through
 * requestSuccess or requestFailed, where the verifyAccount tag picks the branch. The phone,
 * country_code, entry and pin extras this screen was started with are passed on to the next
 * screen.
 */
package com.galrivio.softphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.CustomToast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * css帐户验证页
 */
public class CSSAccountVerifyActivity extends BaseActivity implements
		View.OnClickListener ,IMyHttp {
	private EditText css_accountcontent;
	private EditText css_pwdcontent;
	private Button btn_verify;
	/**
	 * Created with the activity on the main thread and handed to MyHttp.
	 */
	private Handler handler = new Handler();
	/**
	 * Tag sent with the request and matched in requestSuccess to choose how the reply is handled.
	 */
	public static final int verifyAccount = 1;
	private MyHttp myHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cssaccountverify);
		// setSkin must run after setContentView because it looks views up, and it assigns
		// btn_verify and both fields that onClick and onDestroy rely on.
		setSkin();
		
		// This activity is passed as both of the first two arguments; as the IMyHttp
		// implementation it receives the request results.
		myHttp = new MyHttp(this, this, handler);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UIControl.clearCache(btn_verify);
	}

	public void setSkin() {
		RelativeLayout title = (RelativeLayout) findViewById(R.id.owner_title);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView name = (TextView) findViewById(R.id.name);
		name.setText(R.string.cssaccountverify_title);
		TextView css_account = (TextView) findViewById(R.id.css_account);

		TextView css_pwd = (TextView) findViewById(R.id.css_pwd);
		RelativeLayout css_relativelayout = (RelativeLayout) findViewById(R.id.css_relativelayout);

		css_accountcontent = (EditText) findViewById(R.id.css_accountcontent);
		css_pwdcontent = (EditText) findViewById(R.id.css_pwdcontent);

		btn_verify = (Button) findViewById(R.id.btn_verify);
		btn_verify.setOnClickListener(this);

		UIControl.setViewBackGroundRes(css_relativelayout, "bg_public_white.webp",
				null, null);
		UIControl
				.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl
				.setViewBackGroundRes(css_pwd, "icon_pwd_mouseout.webp", null, null);
		UIControl
				.setViewBackGroundRes(css_account, "icon_account_mouseout.webp", null, null);
		UIControl.setViewBackGroundRes(back, "back_view.xml",
				"btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		name.setTextColor(UIControl.createColorSelector(this,
				"common_navbar_title", ""));
		css_accountcontent.setTextColor(UIControl.createColorSelector(this,
				"common_threecolor", ""));
		css_pwdcontent.setTextColor(UIControl.createColorSelector(this,
				"common_threecolor", ""));
		btn_verify.setTextColor(getResources().getColor(
				R.color.common_threecolor));
		// With num 8 the account text must be longer than 8 characters, so at least 9, and the
		// password non-empty before the button is enabled.
		activeBtn(css_accountcontent, css_pwdcontent, btn_verify, 8);

	}

	// 绑定事件
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_verify:
			// A lighter check than activeBtn's: here both fields only need to be non-empty, and an
			// empty field shows the toast instead of sending.
			if (css_accountcontent.getText().toString().length() > 0
					&& css_pwdcontent.getText().toString().length() > 0) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userName", css_accountcontent.getText().toString());
				params.put("password", css_pwdcontent.getText().toString());
				// The verifyAccount tag travels with the request so the reply lands in the
				// matching case of requestSuccess.
				myHttp.startRequest(new MyHttpRequestParams("https://api.example/AppMobileV2/NoLogin/VerifyUserToMapPhone",
						"POST", params, null, verifyAccount, true, false, false));
			} else {
				try {
					CustomToast.makeText(this,
							R.string.cssaccountverify_login_error_1,
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		}
	}

	@Override
	public void requestSuccess(RequestResult result) {
		switch (result.TAG) {
		case verifyAccount:
			try {
				JSONObject jsonObject = new JSONObject(
						result.data);
				// getJSONObject and getString throw JSONException if Data or any of the four keys
				// is missing, which falls into the catch and shows the generic error toast instead
				// of moving on.
				JSONObject data = jsonObject.getJSONObject("Data");
				String Market = data.getString("Market");
				String AccountID = data.getString("AccountID");
				String MBAccountID = data.getString("MBAccountID");
				String IP = data.getString("IP");
				// IP is stored under lowercase "ip" while the other three keep their JSON key
				// names; commit writes before the next screen is started.
				Util.getSharedPreferences()
						.edit()
						.putString("Market", Market)
						.putString("AccountID", AccountID)
						.putString("MBAccountID", MBAccountID)
						.putString("ip", IP)
						.commit();
				Intent intent = new Intent(CSSAccountVerifyActivity.this,BindPhoneActivity.class);
				intent.putExtra("phone", getIntent().getStringExtra("phone"));
				intent.putExtra("country_code", getIntent().getStringExtra("country_code"));
				// entry is carried as a Serializable inside a Bundle, while the other extras are
				// copied as strings.
				Bundle bundle=new Bundle();   
				bundle.putSerializable("entry", getIntent().getSerializableExtra("entry"));
				intent.putExtras(bundle); 
				intent.putExtra("pin", getIntent().getStringExtra("pin"));
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
				try {
					CustomToast.makeText(this, R.string.cssaccountverify_login_error_2,
							Toast.LENGTH_LONG).show();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			break;
		}
		
	}

	@Override
	public void requestFailed(RequestResult result) {
		// Codes 104 and 102 each get their own message; any other code shows the same generic
		// message used for an unreadable success reply.
		switch(result.errorCode){
		case 104:
			try {
				CustomToast.makeText(this, R.string.cssaccountverify_login_error_3,
						Toast.LENGTH_LONG).show();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		case 102:
			try {
				CustomToast.makeText(this, R.string.cssaccountverify_login_error_4,
						Toast.LENGTH_LONG).show();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		default:
			try {
				CustomToast.makeText(this, R.string.cssaccountverify_login_error_2,
						Toast.LENGTH_LONG).show();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		}
		
	}

	@Override
	public void requestException(Exception e) {
		
	}
	/**
	 * Shared by the two watchers: each sets its own flag and reads the other's, so the button
	 * turns on only when both fields qualify. Both start false and change only when a field's text
	 * changes.
	 */
	boolean editText_flag=false;
	boolean editText2_flag=false;

	public void activeBtn(EditText editText, EditText editText2,
			final Button btn, final int num) {
		// The first check sets the button's state before any typing: a 9-character account with a
		// 1-character password enables it, an 8-character account does not.
		btn.setClickable(false);
		if (editText.getText().toString().length() > num
				&& editText2.getText().toString().length() > 0) {
			btn.setClickable(true);
			
			btn_verify.setTextColor(UIControl
					.createColorSelector(CSSAccountVerifyActivity.this,
							"common_btn_one_titlecolor", ""));
			UIControl.setViewBackGroundRes(btn, "btn_blue.xml",
					"rate_btn_mouseout.webp", "rate_btn_mouseover.webp");
		} else {
			btn.setClickable(false);
			btn_verify.setTextColor(getResources().getColor(
					R.color.common_threecolor));
			btn.setBackgroundResource(R.drawable.open_service_check);
		}
		// onTextChanged receives the new text, so s.length() is the field's length after each
		// edit.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > num) {
				editText_flag=true;
				if(editText2_flag){
					btn.setClickable(true);
					
					btn_verify.setTextColor(UIControl
							.createColorSelector(CSSAccountVerifyActivity.this,
									"common_btn_one_titlecolor", ""));
					UIControl.setViewBackGroundRes(btn, "btn_blue.xml",
							"rate_btn_mouseout.webp", "rate_btn_mouseover.webp");
					
				}else{
					btn.setClickable(false);
					
					btn_verify.setTextColor(getResources().getColor(
							R.color.common_threecolor));
					btn.setBackgroundResource(R.drawable.open_service_check);
				}

				} else {
				// Dropping to num characters or fewer clears the flag and disables the button
				// whatever the password field holds.
				editText_flag=false;
				btn.setClickable(false);
				
				btn_verify
						.setTextColor(getResources().getColor(
								R.color.common_threecolor));
				btn.setBackgroundResource(R.drawable.open_service_check);
				}
				

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		editText2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The password only needs a single character to count.
				if (s.length() > 0) {
					editText2_flag=true;
					if(editText_flag){
						btn.setClickable(true);
						
						btn_verify.setTextColor(UIControl
								.createColorSelector(CSSAccountVerifyActivity.this,
										"common_btn_one_titlecolor", ""));
						UIControl.setViewBackGroundRes(btn, "btn_blue.xml",
								"rate_btn_mouseout.webp", "rate_btn_mouseover.webp");
						
					}else{
						btn.setClickable(false);
						
						btn_verify.setTextColor(getResources().getColor(
								R.color.common_threecolor));
						btn.setBackgroundResource(R.drawable.open_service_check);
					}
				} else {
					editText2_flag=false;
					btn.setClickable(false);
					
					btn_verify
							.setTextColor(getResources().getColor(
									R.color.common_threecolor));
					btn.setBackgroundResource(R.drawable.open_service_check);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

}
