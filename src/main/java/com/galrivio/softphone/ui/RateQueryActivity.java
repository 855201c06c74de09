/*
 * Lets the user type or pick a phone number, formats it while typing, asks a server for its call
 * rate, and then turns the same button into a call button. The watcher hands each user edit to
 * PhoneNumberCommon.phoneNumberFormat, and the handler writes the formatted text back with
 * isformate set, so that write is not tracked as a user edit. queryClick splits the number into
 * country code and subscriber number and posts a request; requestSuccess switches the button to
 * call mode, and any later edit switches it back. setSkin must run before init, because init uses
 * the views it finds.
 */
package com.galrivio.softphone.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.CallOperation_v2;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.PhoneNumberCommon;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.CustomToast;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RateQueryActivity extends BaseActivity implements View.OnClickListener,IMyHttp{
	/**
	 * Equals 1; requestSuccess matches the result TAG against it.
	 */
	private final static int GETRATEBYPHONE_TAG = 1 << 0;

	private ImageView back;
	private TextView title,rate_query_country;
	private EditText rate_query_number;
	private ImageView rate_query_add_contact;
	private RelativeLayout rate_query_layout;
	protected RelativeLayout titlebg;
	private Button rate_query_button;
	private LinearLayout query_rate_bg;
	private MyHttp myHttp;
	protected String number;
	/**
	 * True means the button queries the rate; false means it dials the number.
	 */
	private Boolean isQueryRate = true;
	/**
	 * Set just before a programmatic setText so onTextChanged skips cursor tracking for it;
	 * onTextChanged always clears it again.
	 */
	private Boolean isformate = false;
	/**
	 * Cursor position to restore after the formatted text is written back.
	 */
	private int cursorindex = 0;
	/**
	 * Set after a contact pick so the formatted text puts the cursor at its end.
	 */
	private boolean fromCotact = false;
	/**
	 * Also given to MyHttp.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			isformate = true;
			rate_query_number.setText(msg.obj.toString());
			if (!fromCotact) {
				rate_query_number.setSelection(cursorindex);
			}else {
				rate_query_number.setSelection(msg.obj.toString().length());
			}
			fromCotact = false;
			// Input type is set to phone again after each formatted write.
			rate_query_number.setInputType(InputType.TYPE_CLASS_PHONE);
			return false;
		}
	});
	String outphone_countryCode = null;
	String outphone_phonenumber = null;
	String firstNum = "";
	CallOperation_v2 callOperation_v2;

	public TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// For a user edit, the cursor goes after the inserted text or to the deletion point.
			// For example, typing at start 1 in "123" (before 0, count 1) gives 2, and deleting
			// there (before 1, count 0) gives 1. A cursor at or past the end follows the new
			// length.
			if (!isformate) {//如果不是格式化文本改变，而是正常改变
				if (cursorindex < s.length()) {
					if (before > count) {//在非格式化改变中，before指删除的字符个数，count是增加的字符个数
						cursorindex = start;
					}else {//非删除状态
						cursorindex = start + 1;
					}
				}else{
					cursorindex = s.length();//记录非格式化超长文本字符串长度
				};
			}else {
				if (start >= s.length()) {
					cursorindex = s.length();
				}
			}
			isformate = false;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any edit sends the button back to query mode, since the shown rate may no longer
			// match the number.
			isQueryRate = true;
			fromCotact = false;
			rate_query_button.setText(R.string.rate_query_button);
			if (s.length()==0) {
				UIControl.setViewBackGroundRes(rate_query_button, "btn_public_disabled_1.webp", null, null);
				rate_query_country.setText(R.string.rate_query_number_error);
				rate_query_country.setTextColor(UIControl.createColorSelector(RateQueryActivity.this,"common_onecolor",""));
			}else {
				// If the cursor was within 3 characters of the end of the previously formatted
				// text, it jumps to the end. For example, with a length of 10 and a cursor of 8,
				// the gap is 2.
				if (firstNum.length()-cursorindex < 3 && firstNum.length() != 0) {
					cursorindex = s.length();
				}
				//防止最后一个字符被删除，而出现数组越界
				if (cursorindex > s.length()) {
					cursorindex = s.length();
				}
				// The returned formatted text is kept as the comparison base for the next edit.
				firstNum = PhoneNumberCommon.phoneNumberFormat(firstNum,s.toString(),handler,RateQueryActivity.this,rate_query_country);
				UIControl.setViewBackGroundRes(rate_query_button, "btn_all_green.xml", "btn_public_mouseout_1.webp", "btn_public_mouseover_1.webp");
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ratequery);
		setSkin();
		init();
	}

	public void init() {
		back.setOnClickListener(this);
		title.setText(R.string.rate_query_title);
		rate_query_add_contact.setOnClickListener(this);
		rate_query_button.setOnClickListener(this);
		rate_query_button.setText(R.string.rate_query_button);
		UIControl.setViewBackGroundRes(rate_query_button, "btn_public_disabled_1.webp", null, null);
		myHttp = new MyHttp(this,this,handler);
		callOperation_v2 = new CallOperation_v2(this);
		rate_query_number.addTextChangedListener(watcher);
		rate_query_number.setInputType(InputType.TYPE_CLASS_PHONE);
	}

	private void setSkin() {
		titlebg = (RelativeLayout)findViewById(R.id.rate_query_title);
		UIControl.setViewBackGroundRes(titlebg, "bg_navbar.webp", null, null);
		back = (ImageView)findViewById(R.id.back);
		title = (TextView)findViewById(R.id.name);
		rate_query_number = (EditText)findViewById(R.id.rate_query_number);
		rate_query_add_contact = (ImageView)findViewById(R.id.rate_query_add_contact);
		rate_query_layout = (RelativeLayout)findViewById(R.id.rate_query_layout);
		query_rate_bg = (LinearLayout) findViewById(R.id.query_rate_bg);
		TextView rate_query_text = (TextView)findViewById(R.id.rate_query_text);
		rate_query_country = (TextView)findViewById(R.id.rate_query_country);
		rate_query_button = (Button)findViewById(R.id.rate_query_button);
		title.setTextColor(UIControl.createColorSelector(this,"common_navbar_title",""));
		rate_query_text.setTextColor(UIControl.createColorSelector(this,"common_onecolor",""));
		rate_query_button.setTextColor(UIControl.createColorSelector(this,"common_btn_one_titlecolor",""));
		rate_query_number.setTextColor(UIControl.createColorSelector(this,"common_twocolor",""));
		UIControl.setViewBackGroundRes(back, "back_view.xml", "btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		UIControl.setViewBackGroundRes(rate_query_layout, "bg_row_info_mouseout_1.webp", null, null);
		UIControl.setViewBackGroundRes(rate_query_add_contact, "icon_user.webp", null, null);
		UIControl.setViewBackGroundRes(query_rate_bg, "bg_public_white.webp", null, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UIControl.clearCache(back,rate_query_layout,rate_query_add_contact,query_rate_bg,rate_query_button);
	}

	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch (arg0.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.rate_query_add_contact:
				// Request code 0 is the case that onActivityResult handles.
				intent = new Intent(Intent.ACTION_PICK,ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				startActivityForResult(intent, 0);
				break;
			case R.id.rate_query_button:
				if (isQueryRate) {
					queryClick();
				} else {
					// Separators are stripped before dialing; CallPage records this screen as the
					// call's origin.
					String call_number = Util.deleteAllSpecialCha(rate_query_number.getText().toString());
					MyApplication.CallPage = "CallPage_RateQuery";
					callOperation_v2.makeCall(call_number, null);
				}
				break;
			default:
				break;
		}
	}

	public void queryClick(){
		number = rate_query_number.getText().toString();
		if(number.length()!=0) {//输入不为空为合格,为空不合格
			Phone outphone = PhoneNumberCommon.phoneNumberSplit(this, number);

			// The split needs a non-empty country code and a number part longer than 2 characters;
			// anything else gets the invalid-input toast.
			if (outphone != null && outphone.getPhoneNumber().length() > 2 && !outphone.getCountryCode().equals("")) {
				outphone_countryCode = outphone.getCountryCode();
				outphone_phonenumber = outphone.getPhoneNumber();
				//非注册用户
				HashMap<String,Object> params = new HashMap<String, Object>();
				// Both values are sent as hand-built object literals made from the saved local
				// number, country code and nation code.
				params.put("currentPhone","{ PhoneNumber:\""+ Util.getSharedPreferences().getString("local_number", "")+"\",CountryCode:\"" + Util.getSharedPreferences().getString("country_code", "")+"\",NationCode:\""+Util.getSharedPreferences().getString("nation_code", "")+"\"}");
				params.put("outPhone","{PhoneNumber:\""+outphone_phonenumber+"\",CountryCode:\"" + outphone_countryCode + "\"}");
				MyHttpRequestParams httpPatams = new MyHttpRequestParams("https://appservice.example/AppMobileV2/NoLogin/GetRateByPhone","POST", params, null, GETRATEBYPHONE_TAG, true, true);
				myHttp.startRequest(httpPatams);

			} else {
				CustomToast.makeText(this, R.string.rate_query_inputfail, 1000, 0).show();
			}
		} else {
			CustomToast.makeText(this, R.string.rate_query_empty, 1000, 0).show();
		}
	}

	@Override
	public void requestSuccess(RequestResult result) {
		switch (result.TAG) {
			case GETRATEBYPHONE_TAG:
				isQueryRate = false;
				queryResult(result);
				break;
			default:
				break;
		}

	}

	@Override
	public void requestFailed(RequestResult result) {
		// For 501 or 502, the inner check is always true. Looper.prepare gives the calling thread
		// a message queue so the toast can be shown from it, and Looper.loop then keeps serving
		// that queue. The catch ignores the exception that prepare throws on a thread that already
		// has a looper.
		if (result.errorCode==501||result.errorCode==502) {
			if (result.errorCode>400) {
				try {
					Looper.prepare();
					CustomToast.makeText(RateQueryActivity.this, R.string.myaccount_failed, 2000, R.drawable.icon_smile).show();
					Looper.loop();
				} catch (Exception e) {
				}

			}
		} else {
			CustomToast.makeText(this, R.string.dialog_networkerror, 1000, 0).show();
		}

	}

	/**
	 * Exceptions leave the screen unchanged, with no message.
	 */
	@Override
	public void requestException(Exception exception) {

	}

	public void queryResult(RequestResult result) {

		try {
			JSONObject json = new JSONObject(result.data);
			String rate_message = json.getString("MESSAGE");
			String rate_result = json.getString("RESULT");
			// RESULT is divided by 100 and shown to three decimals. For example, "5" gives 0.05,
			// which formats as ".050" and then becomes "0.050", because the "#" pattern drops the
			// leading zero.
			String rate = String.valueOf(Float.parseFloat(rate_result)/100);
			DecimalFormat df = new DecimalFormat("#.000");
			rate = df.format(Double.valueOf(rate));
			if (rate.startsWith(".")) {
				rate = "0"+rate;
			}
			rate_query_country.setText(rate_message+"  $ "+rate);
			rate_query_country.setTextColor(UIControl.createColorSelector(this,"common_threecolor",""));
			rate_query_button.setText(R.string.rate_query_call);
			UIControl.setViewBackGroundRes(rate_query_button, "btn_all_green.xml", "btn_public_mouseout_1.webp", "btn_public_mouseover_1.webp");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 0:
				if (data !=null) {
					Uri uri = data.getData();
					String value = null;
					Cursor cursor = getContentResolver().query(uri, null, null,null,null);
					cursor.moveToFirst();
					try {
						// data1 is the number column of the picked phone row. The number is set
						// without separators and the cursor is placed at its end.
						value = cursor.getString(cursor.getColumnIndexOrThrow("data1"));
						rate_query_number.setText(Util.deleteAllSpecialCha(value));
						rate_query_number.setSelection(Util.deleteAllSpecialCha(value).length());
					}catch (Exception e){
					}
					// Set after setText, because the watcher clears the flag during that call.
					fromCotact = true;
				}
				break;
			default:
				break;
		}
	}

}
