/*
 * Lets a dealer top up a phone number by a fixed 20 or 50 out of the dealer's own balance. The
 * dealer ID and the starting balance arrive as intent extras, and the country and currency symbol
 * come from shared preferences. Taps on the two amount tiles switch the selection. The recharge
 * button checks the number and asks for confirmation, and only the button labelled ok starts the
 * RECHARGE request through MyHttp. MyHttp reports back through requestSuccess or requestFailed,
 * which branch on the result's TAG.
 */
package com.galrivio.softphone.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.BBDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements IMyHttp,View.OnClickListener {

	
	TextView title,countryName
			,balanceView;
	EditText numberView;
	ImageView countryFlag;

	SharedPreferences sharedPref;//preference:country_code,nation_code,account_currencySymbol
	
	/** flag : rechar20 or 50 **/
	boolean is20=true,is50=false;
	String userID ;
	double balance;
	String countryCode,nationCode,number,moneySymbol,rechargeMoney;
	MyHttp myHttp;

	TextView rechar20,rechar50;
	Button recharge;
	/**
	 * Request tags; requestSuccess and requestFailed compare result.TAG against these values.
	 */
	public final static int GET_ACCOUT_BALANCE = 1;
	public final static int RECHARGE = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_activity);

		init();
		// Warns at once when the balance is below 20, the smaller of the two amounts offered.
		if(balance<20){
			showError(R.string.rechar_dialog_balanceshort_message);
		}
		myHttp = new MyHttp(this, this,new Handler());
	}

	public void init(){

		userID = getIntent().getStringExtra("UserID");
		// The "balance" extra must be present and numeric, or parseDouble throws and onCreate
		// fails.
		balance = Double.parseDouble(getIntent().getStringExtra("balance"));

		title = ((TextView) findViewById(R.id.name));
		title.setText(R.string.rechar_title);
		balanceView = (TextView) findViewById(R.id.balance);
		recharge = (Button)findViewById(R.id.recharge_btn);
		recharge.setOnClickListener(this);
		
		countryFlag = ((ImageView)findViewById(R.id.country_image));
		countryName = ((TextView)findViewById(R.id.country_name));
		numberView = ((EditText)findViewById(R.id.local_number_validation));
		
		rechar20 = ((TextView)findViewById(R.id.rechar_20));
		rechar20.setOnClickListener(this);
		rechar50 = ((TextView)findViewById(R.id.rechar_50));
		rechar50.setOnClickListener(this);
		
		sharedPref = Util.getSharedPreferences();
		countryCode = sharedPref.getString("country_code", "");
		nationCode = sharedPref.getString("nation_code", "");
		moneySymbol = sharedPref.getString("account_currencySymbol", "");

		
		balanceView.setText(moneySymbol+balance);
		countryFlag.setBackgroundResource(Util.getflag(countryCode, nationCode, "small"));
		countryName.setText(getCountryName());
	}
	
	/**
	 * Each array entry is "code,name". Code 1 is shared by the US and Canada, so it becomes "1USA"
	 * when nationCode contains "US" and "1CAN" otherwise. For example, "1" with "US" looks up
	 * "1USA". The method returns an empty string when no entry matches.
	 */
	public String getCountryName(){
		String countryNameString = "";
		String[] country = getResources().getStringArray(R.array.country_code);
	
		String getCountryCode=countryCode;
		if("1".equals(countryCode)){
			if(nationCode.contains("US")){
				getCountryCode = "1USA";
			}else{
				getCountryCode = "1CAN";
			}
		}

		
		for(int i=0;i<country.length;i++){
			if(getCountryCode.equals(country[i].split(",")[0].trim())){
				countryNameString = country[i].split(",")[1].trim();
				break;
			}
		}
		return countryNameString;
	}
	
	public void back(View view){

		this.finish();
	}

	
	public void requestSuccess(RequestResult result){
		switch (result.TAG) {
		case GET_ACCOUT_BALANCE:
			balance = Double.parseDouble(result.data);
			balanceView.setText(moneySymbol+balance);
			break;
		case RECHARGE:

			JSONObject json;
			try {
				json = new JSONObject(result.data);
				// The response carries the dealer's new balance and the recharged line's balance.
				// The field is updated here, but the label only shows it after the second button;
				// the first button closes the screen.
				balance=json.getDouble("DEALERBALANCE");
				String userBalance = json.getString("USERBALANCE");
				BBDialog.Builder builder = new BBDialog.Builder(this);
				builder.setTitle(R.string.rechar_dialog_sucess_title);
				builder.setMessageGravity(Gravity.LEFT);
				// The format arguments are the trimmed number, the amount with its symbol, and the
				// line's new balance with its symbol.
				builder.setMessage(String.format(getString(R.string.rechar_dialog_sucess_content), number.trim(),moneySymbol+rechargeMoney,moneySymbol+userBalance));
				builder.setPositiveButton(R.string.rechar_dialog_success_btn1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						finish();
					}
				});
				builder.setNegativeButton(R.string.rechar_dialog_success_btn2,  new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						balanceView.setText(moneySymbol+balance);
					}
				});
				builder.create().show();

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}


	public void requestFailed(RequestResult result){
		switch (result.TAG) {
		case GET_ACCOUT_BALANCE:
			
			break;
		case RECHARGE:
			try{
				// Looper.prepare gives this thread a message queue so the dialog can be built. If
				// the thread already has one, prepare throws, and the catch shows the same dialog
				// directly. Code 101 gets the account message, 501 and 502 show nothing, and any
				// other code gets the generic failure.
				Looper.prepare();
				if(result.errorCode==101){
					showError(R.string.rechar_dialog_fail_account);
				} else if(result.errorCode!=502&&result.errorCode!=501){
					showError(R.string.rechar_dialog_fail);
				}
				Looper.loop();
			}catch(Exception e){
				if(result.errorCode==101){
					showError(R.string.rechar_dialog_fail_account);
				} else if(result.errorCode!=502&&result.errorCode!=501){
					showError(R.string.rechar_dialog_fail);
				}
			}
			break;
		}
	}

	public void requestException(Exception exception){
	}

	public void showError(int messageId){

		BBDialog.Builder builder = new BBDialog.Builder(this);
		builder.setMessage(messageId);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.create().show();
	}


	public void onClick(View v) {

		switch(v.getId()){

		case  R.id.rechar_20:
			// Tapping the tile that is already selected changes nothing.
			if(!is20){
				is20=true;
				is50=false;
				rechar20.setBackgroundResource(R.drawable.border_selected);
				rechar50.setBackgroundResource(R.drawable.border_normal);
			}
			break;


		case R.id.rechar_50:
			if(!is50){
				is20=false;
				is50=true;
				rechar20.setBackgroundResource(R.drawable.border_normal);
				rechar50.setBackgroundResource(R.drawable.border_selected);
			}

			break;

		case R.id.recharge_btn:
			 number = numberView.getText().toString();
			// Rejects a number that is empty or only whitespace before any dialog or request.
			if(number==null || number.trim().equals("")){
				showError(R.string.rechar_toast_number_null);
			}else{

				if(is20){
					rechargeMoney ="20";

				}else if(is50){
					rechargeMoney ="50";
				}
				BBDialog.Builder builder = new BBDialog.Builder(this);
				builder.setTitle(R.string.rechar_dialog_confirm_title);
				builder.setMessageGravity(Gravity.LEFT);
				builder.setMessage(String.format(getString(R.string.rechar_dialog_confirm_content), number.trim(),moneySymbol+rechargeMoney));
				builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The number, with its country code and nation code, is sent as JSON in
						// "rechargePhone". The amount is read from rechargeMoney at the moment of
						// confirmation.
						Phone phone = new Phone(countryCode, number.trim(),nationCode);
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("dealerId", userID);
						params.put("money", rechargeMoney);
						params.put("rechargePhone",new Gson().toJson(phone));
						
						myHttp.startRequest(new MyHttpRequestParams("https://appservice.example/AppMobileV2/Mercury/DealerRechargebyPhone", "post", params, null, RECHARGE, true, true));
						
						dialog.cancel();
					}
				});
				builder.create().show();
			}
			break;
			
		}

	}


}
