/*
 * Checks a dealer password before opening the recharge screen. next() starts the login, and
 * loginSuccess stores the dealer ID and requests the balance. requestSuccess then passes both to
 * RechargeActivity and closes this screen. Failed logins are counted per calendar day in shared
 * preferences under "dealerErrorDate" and "dealerErrorTime". Once three are recorded, next()
 * refuses further attempts until the date changes.
 */
package com.galrivio.softphone.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.util.DealerOauthUtil;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.IOauthUtil;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.CustomToast;
import com.galrivio.softphone.view.MyProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class RechargePassword extends BaseActivity implements IOauthUtil,IMyHttp{

	EditText edit ;
	String local_number,date;
	MyProgressDialog dialog;
	SharedPreferences sharePref;
	int errorTime;
	MyHttp myHttp;
	String userID;
	/**
	 * Preferences are loaded in the constructor, so they are ready before onCreate reads them.
	 */
	public RechargePassword() {
		sharePref = Util.getSharedPreferences();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_password);
		edit=(EditText)findViewById(R.id.pw_edit);
		((TextView)findViewById(R.id.name)).setText(R.string.recharpw_title);
		local_number = sharePref.getString("local_number","");
		// The day key looks like "24/03/07". A stored date that differs resets the counter, so
		// only today's failures count.
		date = new SimpleDateFormat("yy/MM/dd").format(new Date());
		if(date.equals(sharePref.getString("dealerErrorDate", ""))){
			errorTime = sharePref.getInt("dealerErrorTime",0);
		}else{
			// new day: store the date and reset the failure counter
			sharePref.edit().putString("dealerErrorDate", date).putInt("dealerErrorTime", 0).commit();
			errorTime = 0;
		}
		myHttp = new MyHttp(this, this,new Handler());
	}
	
	public void back(View view) {
		finish();
	}
	
	public void next(View view){
		
		if (!Util.isConnectInternet()) {
			Util.networkToast(getApplicationContext());
			return;
		}
		
		// Blocks the attempt once three failures are recorded; loginFailed adds one per failure.
		if(errorTime==3){
			CustomToast.makeText(this, R.string.recharpw_error_times,Toast.LENGTH_LONG, 0).show();
			return;
		}
		
		String pwd = edit.getText().toString().trim();
		// A password that is empty after trimming shows an error and sends no request.
		if(!pwd.equals("")){
			dialog = Util.showWaitDialog(this, true);
			DealerOauthUtil oauthUtil = new DealerOauthUtil(this, this);
			oauthUtil.authentication(new Handler(), "5550100199", pwd, "", true);
		}else{
			CustomToast.makeText(RechargePassword.this, R.string.pwd_error, 0, 0).show();
		}
	}

	@Override
	public void loginSuccess(String result) {
		userID=result;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("dealerId", result);
		// Tag 1 marks the balance request. Its response data becomes RechargeActivity's "balance"
		// extra, which is parsed there as a double.
		myHttp.startRequest(new MyHttpRequestParams("https://appservice.example/AppMobileV2/Mercury/GetDealerBalance", "post", params, null, 1, false, false));
		// A successful login clears today's failure count, both in the field and in preferences.
		errorTime=0;
		sharePref.edit().putInt("dealerErrorTime",errorTime).commit();
	}

	@Override
	public void loginFailed(RequestResult result) {
		if(dialog!=null&&dialog.isShowing())
			dialog.dismiss();
		// Codes 501 and 502 get no toast but are still counted as failures.
		if(result.errorCode!=501&&result.errorCode!=502){
			CustomToast.makeText(getApplicationContext(), result.message.toLowerCase(), 1000, 0).show();
		}
		errorTime++;
		sharePref.edit().putInt("dealerErrorTime",errorTime).commit();
	}

	@Override
	public void requestSuccess(RequestResult result) {
		if(dialog!=null&&dialog.isShowing())
			dialog.dismiss();
		Intent intent= new Intent(this,RechargeActivity.class);
		intent.putExtra("UserID", userID);
		intent.putExtra("balance", result.data);
		startActivity(intent);
		// Finishing removes this screen, so going back from the recharge screen does not return to
		// the password prompt.
		finish();
	}


	/**
	 * On a failed balance request the dialog closes and the user stays on this screen.
	 */
	public void requestFailed(RequestResult result) {
		if(dialog!=null&&dialog.isShowing())
			dialog.dismiss();
	}


	public void requestException(Exception exception) {
		if(dialog!=null&&dialog.isShowing())
			dialog.dismiss();
	}
	
	
	
}
