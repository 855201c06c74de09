/*
 * Steps through up to three full-screen overlay images, choosing each by tap count, saved language
 * and market name. Once the count passes the last image it stores that the keypad mask is done and
 * closes.
 */
package com.galrivio.softphone.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.galrivio.softphone.R;
import com.galrivio.softphone.util.Util;

// Shows the keypad mask pages one after another on each tap
public class MaskingActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Read from the intent with 10 as default; only 0 shows images, so any other value leaves the
	 * screen without a mask and taps do nothing.
	 */
	int mask_page;
	LinearLayout mask_layout;
	/**
	 * Index of the image shown; onClick increments it before redrawing.
	 */
	int Click_num = 0;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mask);
		initView();
		mask_page = getIntent().getIntExtra("mask_page", 10);
		initMask();
	}
	public void initView(){
		mask_layout = (LinearLayout) findViewById(R.id.mask_layout);
		mask_layout.setOnClickListener(this);
	}
	public void initMask(){
		switch (mask_page) {
		case 0:
			initImageByLanguage(Click_num);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mask_layout:
			Click_num++;
			initMask();
			break;
		default:
			break;
		}

	}
	public void initImageByLanguage(int num){
		// "ch" and "cht" pick the Chinese image sets; any other value, empty included, picks the
		// default set.
		String language = Util.getSharedPreferences_sim().getString("changelanguage", "");
		switch (num) {
		case 0:
			if(language.equals("ch")){
				mask_layout.setBackgroundResource(R.drawable.keypad_mask_ch_1);
			}else if (language.equals("cht")) {
				mask_layout.setBackgroundResource(R.drawable.keypad_mask_cht_1);
			}else{
				mask_layout.setBackgroundResource(R.drawable.keypad_mask_1);
			}
			break;
		case 1:
			if(language.equals("ch")){
				// The second image depends on whether the stored market name contains "sg".
				if(Util.getSharedPreferences().getString("account_marketName", "").contains("sg")){
					mask_layout.setBackgroundResource(R.drawable.keypad_mask_ch_4);
				}else{
					mask_layout.setBackgroundResource(R.drawable.keypad_mask_ch_2);
				}
			}else if (language.equals("cht")) {
				mask_layout.setBackgroundResource(R.drawable.keypad_mask_cht_2);
			}else{
				if(Util.getSharedPreferences().getString("account_marketName", "").contains("sg")){
					mask_layout.setBackgroundResource(R.drawable.keypad_mask_4);
				}else
					mask_layout.setBackgroundResource(R.drawable.keypad_mask_2);
			}
			break;
		case 2:
			if(language.equals("ch")){
				mask_layout.setBackgroundResource(R.drawable.keypad_mask_ch_3);
			}else if (language.equals("cht")) {
				mask_layout.setBackgroundResource(R.drawable.keypad_mask_cht_3);
			}else{
				mask_layout.setBackgroundResource(R.drawable.keypad_mask_3);
			}
			break;
		default:
			// The fourth tap (num 3) lands here: the flag is saved as false and the activity
			// finishes.
			Util.getSharedPreferences_sim().edit().putBoolean("keypad_mask", false).commit();
			finish();
			break;
		}
	}
}
