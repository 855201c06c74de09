package com.galrivio.softphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.CallLogBean;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.CallOperation_v2;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.util.callloginfoAdapter;

import java.util.ArrayList;

/**
 * Details of a call log entry, opened from the call log's info icon with the extras CallLogBean
 * (the calls to show), ContactID and ContactName: the name (or the number), the number, the date
 * and one row per call with its type, time, status and length. It calls the number back or opens
 * a message to it.
 */
public class CallLogInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The number of the entry shown last. ContactNumber_Adapter highlights it among a contact's
	 * numbers; ContactUserInfoActivity clears it.
	 */
	public static String callNumber = "";

	private LinearLayout callloginfo_layout;
	private RelativeLayout title;
	private ImageView back;
	private ArrayList<CallLogBean> calllogs;
	private String number;
	private CallOperation_v2 callOperation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callloginfo);
		initTitle();
		Intent intent = getIntent();
		calllogs = intent.getParcelableArrayListExtra("CallLogBean");
		CallLogBean callLog = calllogs.get(0);
		number = callLog.getCallLogCallsNumber();
		callNumber = number;
		String contactName = intent.getStringExtra("ContactName");
		TextView nameView = (TextView) findViewById(R.id.callloguser_name);
		nameView.setText(contactName == null || contactName.equals("") ? number : contactName);
		nameView.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		((TextView) findViewById(R.id.calllog_conatct_number)).setText(number);
		((TextView) findViewById(R.id.calllog_date)).setText(Util.dateMultiLanguage(
				callLog.getCallLogCallsDate(), getString(R.string.calllog_date)));
		ListView listView = (ListView) findViewById(R.id.callloginfo_listView);
		listView.setAdapter(new callloginfoAdapter(this, calllogs));
		findViewById(R.id.calllog_contact_option1).setOnClickListener(this);
		findViewById(R.id.calllog_contact_option2).setOnClickListener(this);
		callOperation = new CallOperation_v2(this);
	}

	private void initTitle() {
		callloginfo_layout = (LinearLayout) findViewById(R.id.callloginfo_layout);
		title = (RelativeLayout) findViewById(R.id.owner_title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView name = (TextView) findViewById(R.id.name);
		name.setText(R.string.callLoginfo_title);
		UIControl.setViewBackGroundRes(callloginfo_layout, "bg_public_white.webp", null, null);
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(back, "back_view.xml",
				"btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		name.setTextColor(UIControl.createColorSelector(this, "common_navbar_title", ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.calllog_contact_option1:
			if (Util.callClick()) {
				MyApplication.CallPage = "CallPage_DetailInfo";
				callOperation.makeCall(number, null);
			}
			break;
		case R.id.calllog_contact_option2:
			Intent intent = new Intent(this, MessageDetailsActivity.class);
			intent.putExtra("phone", number);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UIControl.clearCache(callloginfo_layout, title, back);
	}
}
