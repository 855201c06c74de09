/*
 * Offers a user being verified two routes: the login button opens CSSAccountVerifyActivity, and
 * the new-user button opens CouponsActivity on page 1. Both forward the phone, country_code, entry
 * and pin extras from the launching intent. The back arrow closes the screen, and onDestroy
 * releases the title bar's skinned views.
 */
package com.galrivio.softphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.skin.UIControl;

public class NewUserVerifyActivity extends BaseActivity implements View.OnClickListener {
	TextView user_tip, user_tipcontent;
	Button btn_galrivio, btn_newuser;
	private RelativeLayout title;
	private ImageView back;
	private TextView name = null;
	/**
	 * The launching intent is kept so onClick can forward its extras; it is set in onCreate before
	 * any button is wired.
	 */
	Intent values;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newuserverify_layout);	
		initTitle();
		
		values = getIntent();
		init();
		
	}
	
	private void initTitle() {
		title = (RelativeLayout) findViewById(R.id.owner_title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		name = (TextView) findViewById(R.id.name);
		name.setText(R.string.new_user_verify_title);
		
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(back, "back_view.xml", "btn_top_left_mouseout_1.webp",
				"btn_top_left_mouseover_1.webp");
		name.setTextColor(UIControl.createColorSelector(this, "common_navbar_title", ""));
	}

	private void init() {
		user_tip = (TextView) findViewById(R.id.user_tip);
		user_tipcontent = (TextView) findViewById(R.id.user_tipcontent);

		btn_galrivio = (Button) findViewById(R.id.btn_galrivio);
		btn_galrivio.setOnClickListener(this);
		btn_galrivio.setText(R.string.new_user_bb_login);
		
		btn_newuser = (Button) findViewById(R.id.btn_newuser);
		btn_newuser.setOnClickListener(this);
		btn_newuser.setText(R.string.coupons_title_2);
		

		user_tip.setText(R.string.dialog_css_titleconent);
		user_tip.setTextColor(UIControl.createColorSelector(this, "common_blackcolor", ""));
		user_tipcontent.setText(R.string.dialog_css_title_content);
	}

	public void onClick(View v) {
		// A fresh intent is built on every click, including back, where it goes unused.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		
		case R.id.btn_galrivio:
			i.setClass(NewUserVerifyActivity.this, CSSAccountVerifyActivity.class);
			i.putExtra("phone", values.getStringExtra("phone"));
			i.putExtra("country_code", values.getStringExtra("country_code"));
			Bundle bundle = new Bundle();
			// The serializable "entry" extra travels in a Bundle merged by putExtras. An extra
			// missing from the launching intent is forwarded as null.
			bundle.putSerializable("entry", values.getSerializableExtra("entry"));
			i.putExtras(bundle);
			i.putExtra("pin", values.getStringExtra("pin"));
			startActivity(i);
			break;
		case R.id.btn_newuser:
			i.setClass(NewUserVerifyActivity.this, CouponsActivity.class);
			// Page 1 is sent alongside the same four forwarded values as the login route.
			i.putExtra("page", 1);
			i.putExtra("phone", values.getStringExtra("phone"));
			i.putExtra("country_code", values.getStringExtra("country_code"));
			Bundle budle2 = new Bundle();
			budle2.putSerializable("entry", values.getSerializableExtra("entry"));
			i.putExtras(budle2);
			i.putExtra("pin", values.getStringExtra("pin"));
			startActivity(i);
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The skinned title bar and back button are handed to UIControl.clearCache once the screen
		// is destroyed.
		UIControl.clearCache(title,back);
	}
}
