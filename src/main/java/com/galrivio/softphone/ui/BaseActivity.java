/*
 * Base for the app's activities. Each created activity registers with MyApplication and logs a
 * page view, and onStart and onStop bracket a Flurry session. The static isIntent flag is shared
 * by all subclasses. The first one resumed after it is set clears it, logs out, opens
 * LoginActivity and calls MyApplication.Exit.
 */
package com.galrivio.softphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galrivio.softphone.R;
import com.galrivio.softphone.util.Flurry;
import com.galrivio.softphone.util.OauthUtil;

public abstract class BaseActivity extends Activity {

	protected static boolean isIntent = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		Flurry.onPageView();
	}

	protected void onStart() {
		super.onStart();
		Flurry.onStartSession(this);
	}

	protected void onStop() {
		super.onStop();
		Flurry.onEndSession(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.viewnull);
	}

	@Override
	protected void onResume() {
		super.onResume();

		//需要重新登录时注销并转到登陆界面
		if (isIntent) {
			isIntent = false;
			OauthUtil.loginout();
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("from", "MainActivity2");
			startActivity(intent);

			MyApplication.Exit();
		}
	}

}
