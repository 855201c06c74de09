/*
 * Base activity that registers each instance with MyApplication, reports a page view and session
 * start, and keeps the shared "showNotify" preference true while paused and false while resumed. A
 * static flag lets any instance request a logout, which the next resumed subclass carries out by
 * opening the login screen and exiting the application.
 */
package com.galrivio.softphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galrivio.softphone.R;
import com.galrivio.softphone.ui.LoginActivity;
import com.galrivio.softphone.ui.MyApplication;
import com.galrivio.softphone.util.Flurry;
import com.galrivio.softphone.util.OauthUtil;
import com.galrivio.softphone.util.Util;

public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Static, so it is shared by every subclass; the first one to resume while it is true resets
	 * it, so the logout runs once.
	 */
	protected static boolean isIntent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		Flurry.onPageView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Flurry.onStartSession(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Util.getSharedPreferences().edit().putBoolean("showNotify", true).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.viewnull);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Util.getSharedPreferences().edit().putBoolean("showNotify", false).commit();

		if (isIntent) {
			isIntent = false;
			OauthUtil.loginout();
			Intent intent = new Intent(BaseFragmentActivity.this, LoginActivity.class);
			intent.putExtra("from", "MainActivity2");
			startActivity(intent);
			MyApplication.Exit();
		}

	}
}
