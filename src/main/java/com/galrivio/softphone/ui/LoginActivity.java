/*
 * Collects a phone number and its calling code, asks the user to confirm it, then posts it to a
 * server endpoint that sends a password by SMS. init fills the country either from the extras
 * handed back from SelectLoginCountry or from the SIM through getcountry, which also sets
 * country_code, country_codeorign and phone as side effects; it then picks the example number
 * shown as the input hint. The confirm dialog's button builds the request and gives it to MyHttp,
 * whose callbacks lead either to ValidationActivity or to a failure code that the handler shows as
 * a toast. A hint popup appears under the number row on window focus while Config.ISPOPUSHOW is
 * set.
 */
package com.galrivio.softphone.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrivio.softphone.R;
import com.galrivio.softphone.check_phone_number.BBData;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.entity.UserLoadFirstEntry;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.PhoneNumberCommon;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.BBDialog;
import com.galrivio.softphone.view.CustomToast;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener,IMyHttp{

    

	private Button btn_getpwd;
	private EditText local_number_validation;
	/**
	 * country_code is the bare dialing code sent to the server; country_codeorign is the raw code
	 * from the country list or the MCC lookup, which can carry a suffix such as "1USA" so that
	 * countries sharing code 1 can be told apart.
	 */
	private String country_code,country_codeorign;
	private int countryFlag;
	private TextView country_name,validation_countrycode,line_rowinfo_up;
	protected String from;
	protected String countryName;
	private LinearLayout login_layout;
	protected String formatNumber;
	private MyHttp myHttp;
	/**
	 * Message codes posted by requestFailed and turned into toasts by handler; PIN_ERROR and
	 * LOGIN_ERROR_4 end in the same message.
	 */
	private static final int RESPONSE_NULL = 0x123;
	private static final int PASSWORD_ERROR = 0x124;
	private static final int PIN_ERROR = 0x125;
	private static final int LOGIN_ERROR_4 = 0x126;
	private LinearLayout linearlayout_country,linearlayout_number;
	private ImageView country_arrow;
	private Resources res;
	private PopupWindow popupWindow;
	private RelativeLayout title;
	private Configuration config;
	/**
	 * Record found by MCC in getcountry; init reads its nation code only on the SIM path.
	 */
	private Phone phone;
	/**
	 * Shows the failure toasts on the thread it was created on; it is also handed to MyHttp.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch(msg.what){
			case RESPONSE_NULL :
				CustomToast.makeText(LoginActivity.this, R.string.myaccount_failed, Toast.LENGTH_SHORT, R.drawable.icon_smile).show();
				break;
			case PASSWORD_ERROR :
				CustomToast.makeText(LoginActivity.this, R.string.login_error_times, Toast.LENGTH_SHORT, 0).show();
				break;
			case PIN_ERROR :
			case LOGIN_ERROR_4 :
				CustomToast.makeText(LoginActivity.this, R.string.cssaccountverify_login_error_4, Toast.LENGTH_SHORT, 0).show();
				break;
			
			}
		}
	};
	/**
	 * Two-letter nation code used with country_code to pick the flag and hint and to check the
	 * server's answer for code 1; empty when unknown.
	 */
	private String nationcode = "";
	/**
	 * init must run before setSkin, which colors views that init looks up, and initPopuWindow must
	 * run before the first focus change can show the popup.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendsms);
		init();
		setSkin();
		initPopuWindow();
	}
	
	
	public void init() {
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		res = getResources() ;
		config = res.getConfiguration();
		login_layout = (LinearLayout) findViewById(R.id.login_layout);
		linearlayout_country=(LinearLayout)findViewById(R.id.linearlayout_country);
		linearlayout_country.setOnClickListener(this);
		linearlayout_number=(LinearLayout)findViewById(R.id.linearlayout_number);
		ImageView country_image=(ImageView)findViewById(R.id.country_image);
		country_name=(TextView)findViewById(R.id.country_name);
		local_number_validation=(EditText)findViewById(R.id.local_number_validation);
		local_number_validation.setOnClickListener(this);
		
		btn_getpwd=(Button)findViewById(R.id.btn_getpwd);
		btn_getpwd.setText(getResources().getString(R.string.login_btn));
		btn_getpwd.setOnClickListener(this);
		
		myHttp = new MyHttp(this,this,handler);
		
		formatNumber = "";
		// Returning from the country picker: restores country, flag and the typed number, which
		// onClick passed out under these same extra names.
		if((from!=null)&&from.equals("SelectLoginCountry")){
            
            country_codeorign = intent.getStringExtra("country_code");
            countryName = intent.getStringExtra("country_name");
            countryFlag = intent.getIntExtra("country_flag", 0);
            String phonenumber = intent.getStringExtra("phone");
            if(country_codeorign!=null){
                // Code 1 is shared, so the suffix decides the nation code, e.g. "1CAN" gives
                // country_code "1" and nationcode "CA"; only code 86 also gets a nation code, any
                // other code leaves it empty.
                if(country_codeorign.equals("1USA")){
                    country_code = "1";
                    nationcode = "US";
                }
                else if (country_codeorign.equals("1CAN")) {
                    country_code = "1";
                    nationcode = "CA";
                }
                else if(country_codeorign.equals("86")){
                    country_code = country_codeorign;
                    nationcode = "CN";
                }else{
                    country_code = country_codeorign;
                    nationcode = "";
                }                   
            }
            else{
                country_code = "";
                nationcode = "";
            }
            country_name.setText(countryName);
            
            local_number_validation.setText(phonenumber);
            local_number_validation.setSelection(local_number_validation.getText().length());
            // A flag of 0 means none was passed, so one is derived from the code and nation code.
            if(countryFlag==0){
                
                country_image.setBackgroundResource(Util.getflag(country_code, nationcode, "small"));
            }else{
                country_image.setBackgroundResource(countryFlag);
            }
            
		}else{
            // getcountry is used for its return value but also sets country_code,
            // country_codeorign and phone; with no IMSI or no match it returns "" and country_code
            // stays null, so no flag is set below.
            if(getcountry()!=null&&!getcountry().equals("")){
                country_name.setText(getcountry());
                nationcode = phone.getNationCode();
            }else{
                country_name.setText("");
            }
            
            
            if(country_code!=null){
                country_image.setBackgroundResource(Util.getflag(country_code, nationcode, "small"));
            }
            
        }
		
		// Picks the hint example by calling code; for 1, "CA" gives the 647 number and any other
		// nation code, empty included, gives the 703 one, while codes not listed get no hint.
		if(country_code!=null&&country_code.equals("1")){
			if(nationcode.equals("CA")){
				formatNumber = "6471234567";
			}else{
				formatNumber = "7031234567";
			}
		}else if(country_code!=null&&country_code.equals("86")){
			formatNumber = "13661234567";
		}else if(country_code!=null&&country_code.equals("61")){
			formatNumber = "0466001234";
		}else if(country_code!=null&&country_code.equals("65")){
			formatNumber = getString(R.string.login_hint);
		}else{
			formatNumber = "";
		}
			
		//if it is mainactivity2 show different dialog
		if(from!=null && from.equals("MainActivity2"))
		{
			BBDialog.Builder builder = new BBDialog.Builder(this);
			builder.setMessage(R.string.verify_error_1);
			builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();	
		}else if(from!=null && from.equals("SettingActivity1")){
			// Config.ISBACKSHOW is a shared static flag, set here only when arriving from
			// SettingActivity1.
			Config.ISBACKSHOW = true;
		}
		
		
		// if number is not none, button and number color change
		Util.activeBtn(local_number_validation, btn_getpwd, 7, true);
		
		//if a SIM code is saved, don't show the pop
		if(!"".equals(Util.getSharedPreferences_sim().getString(Config.SIMCODE, ""))){
        	// A saved SIM code clears the shared flag so onWindowFocusChanged never shows the hint
        	// popup.
        	Config.ISPOPUSHOW = false;
		}
		//delete contacts
		getContentResolver().delete(ContactsContract.Data.CONTENT_URI, "data3='galrivio' or data3='iTalk CallBack' or data3='iTalk'", null);
		// Set last, after formatNumber has been chosen for the resolved country.
		local_number_validation.setHint(formatNumber);
		
	}
	public void onClick(View v) {
		switch(v.getId()){
		// Passes the current country, flag and typed number to the picker and finishes this
		// screen, so the typed number survives the round trip.
		case R.id.linearlayout_country:
			Intent intent=new Intent(LoginActivity.this,SelectLoginCountry.class);
			intent.putExtra("country_code", country_codeorign);
            intent.putExtra("country_name", country_name.getText().toString());
            intent.putExtra("country_flag", countryFlag);
            intent.putExtra("phone", local_number_validation.getText().toString());
			startActivity(intent);
			finish();
			break;
		case R.id.local_number_validation:
			// Clears the shared flag so later focus changes do not show the popup again, and hides
			// it now.
			Config.ISPOPUSHOW = false;
			popupWindow.dismiss();
			break;
         case R.id.btn_getpwd:
         	// A result of 0 from VerifyPhoneNumber rejects the number: a toast is shown and no
         	// dialog opens.
         	if(PhoneNumberCommon.VerifyPhoneNumber(
         			local_number_validation.getText().toString(),country_code) == 0 ){
         		CustomToast.makeText(this ,  res.getString(R.string.call_number_error), 1000,
         				0).show() ;
         		break;
         	}
         	BBDialog.Builder builder=new BBDialog.Builder(LoginActivity.this);
         	builder.setTitleColor(UIControl.createColorSelector(LoginActivity.this, "myalert_contentcolor", ""));
         	builder.setMessageColor(UIControl.createColorSelector(LoginActivity.this, "myalert_titlecolor", ""));
	        builder.setTitle(R.string.login_numbercomfirm_explain);
	        // Shows the number in international form, e.g. code 86 and 13661234567 give "+86
	        // 13661234567".
	        builder.setMessage("+"+country_code+" "+local_number_validation.getText().toString());
	        // The positive button only cancels; the request is sent from the negative button.
	        builder.setPositiveButton(R.string.dialog_numberconfirm_cancle, 
	                        new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
				});
	        
		    builder.setNegativeButton(R.string.login_btn, new 
				android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						HashMap<String, Object> params = new HashMap<String, Object>() ;
						// The phone value is a hand-built JSON-like string, e.g. {
						// phoneNumber:"13661234567",CountryCode:"86"}, with the typed text
						// inserted as it stands.
						params.put("phone", "{ phoneNumber:"+"\""+local_number_validation.getText().toString()+"\""+","+"CountryCode:"+"\""+country_code+"\""+"}") ;
						// Maps the locale to the server's language value: zh_CN to zh-chs, zh_TW
						// or zh_HK to zh-cht, any other locale passed as its string such as en_US.
						if(config.locale.toString().equals("zh_CN")){
							params.put("language", "zh-chs");
						}else if(config.locale.toString().equals("zh_TW")||config.locale.toString().equals("zh_HK")){
							params.put("language", "zh-cht");
						}else{
							params.put("language", config.locale.toString());
						}
						params.put("sendType", "sms");
						
						MyHttpRequestParams httpPatams = new MyHttpRequestParams("https://appservice.softphone.example/AppMobileV2/NoLogin/SentAppUserPasswordV4",
								"POST",
								params,
								null, 
								1, 
								true, 
								true, 
								false);
						// The result arrives later through requestSuccess, requestFailed or
						// requestException; the dialog is closed without waiting.
						myHttp.startRequest(httpPatams);
						dialog.cancel();
					}
				});
		    builder.create().show();
         	
         	break;
		}
		
	}

	@Override
	public void requestSuccess(RequestResult result) {
		switch(result.TAG){
		case 1:
			
			String SerrviceNationCode = "";
			UserLoadFirstEntry ulfe = null;
			try{
			Type type = new TypeToken<UserLoadFirstEntry>() {}.getType();
			Gson gson = new Gson();
			ulfe = gson.fromJson(result.data, type);
			
			Util.getSharedPreferences().edit().putString("ip", ulfe.getMessage()).commit();
			SerrviceNationCode = ulfe.getData().getPhone().getNationCode();
			
			}catch(Exception e){}
	
			// For code 1 the flow stops with a toast when the local nation code is empty or
			// differs, ignoring case, from the server's, e.g. local "US" against server "CA";
			// otherwise ValidationActivity opens with the parsed entry, number and code.
			if(country_code.equals("1") && 
					(nationcode.equals("") || !SerrviceNationCode.equalsIgnoreCase(nationcode.substring(0, 2)))){
				Util.getToastByUser(this, country_code);
				break;
			}
			Intent intent = new Intent(this,ValidationActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("entry", ulfe);
			intent.putExtras(bundle);
			intent.putExtra("phone", local_number_validation.getText().toString());
			intent.putExtra("country_code", country_code);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void requestFailed(RequestResult result) 
	{
		// Maps server errors: 106 to PASSWORD_ERROR, 110 to PIN_ERROR, 120 to LOGIN_ERROR_4, any
		// other code to RESPONSE_NULL; posting through handler puts the toast on the handler's
		// thread.
		if(result.errorCode == 106)
		{
			handler.sendEmptyMessage(PASSWORD_ERROR);
		}
		else if(result.errorCode == 110)
		{
			handler.sendEmptyMessage(PIN_ERROR);
		}
		else if(result.errorCode == 120)
		{
			handler.sendEmptyMessage(LOGIN_ERROR_4);
		}
		else
		{
			handler.sendEmptyMessage(RESPONSE_NULL);
		}
	}
	
	@Override
	public void requestException(Exception ex) {
		
	}
	
	
	
	/**
	 * Takes the first three digits of the IMSI, the mobile country code, looks up the phone record
	 * and country code for it, then scans the country_code array, whose entries are "code,name"
	 * pairs, and returns the name of the first entry whose code matches; "" when there is no IMSI
	 * or no match.
	 */
	public String getcountry(){
		String country_code_for_mcc="" ;
		BBData.DBOperator dOperator=BBData.DBOperator.getInstance(getApplicationContext());	
		//Get the IMSI information
		TelephonyManager telManager=(TelephonyManager)
				getSystemService(Context.TELEPHONY_SERVICE);
		String current_SIM_IMSI=telManager.getSubscriberId();
		telManager.getSimState();
		
		//If the IMSI was obtained
		if((current_SIM_IMSI!=null) && (!current_SIM_IMSI.equals(""))){
			try{
				// If this fails, the MCC stays "" and both lookups below run with it.
				country_code_for_mcc=current_SIM_IMSI.substring(0,3);
			}catch(Exception e)
			{
			}
			
			phone = BBData.DBOperator.getInstance(this).getPhone(country_code_for_mcc);
			country_codeorign=dOperator.getCountryCodeByMCC(country_code_for_mcc);
			//look up the country name for the country code of the mcc
			if(country_codeorign!=null){
				String[] country = getResources().getStringArray(R.array.country_code);
				for(int i=0;i<country.length;i++){
					if(country_codeorign.equals(country[i].split(",")[0].trim())){
						// "1USA" and "1CAN" collapse to "1"; any other code is used as it stands.
						if(country_codeorign.equals("1USA") || country_codeorign.equals("1CAN")){
							country_code = "1";
						}else{
							country_code = country_codeorign;
						}
                        return country[i].split(",")[1].trim();
					}
				}
			}
			
		}
		return "";

	}


	
	/**
	 * Builds the hint popup from contact_popwindow with its two option rows and cancel button
	 * hidden, leaving only the icon and explanation; it is not focusable, so the number field
	 * keeps the keyboard, and touches outside it are allowed.
	 */
	public void initPopuWindow() 
	{
		View layout = getLayoutInflater().inflate(R.layout.contact_popwindow, null);
		
		UIControl.setViewBackGroundRes(layout, "bg_sendsms.webp", null, null);
		layout.setFocusableInTouchMode(true);
		// set icon
		ImageView img = (ImageView)layout.findViewById(R.id.sendsms_explain_icon);				
		img.setVisibility(View.VISIBLE);
		UIControl.setViewBackGroundRes(img, "icon_sendsms.webp", null, null);
		
		// set text
		TextView txtTextView = (TextView)layout.findViewById(R.id.login_number_explain);
		txtTextView.setText(R.string.login_number_explain);
		txtTextView.setTextColor(UIControl.createColorSelector(
				LoginActivity.this, "common_twocolor", ""));
		RelativeLayout sendSMS = (RelativeLayout) layout.findViewById(R.id.contact_option1);
		sendSMS.setVisibility(View.GONE);
		RelativeLayout sendTel = (RelativeLayout) layout.findViewById(R.id.contact_option2) ;
		sendTel.setVisibility(View.GONE);
		Button cancle = (Button)layout.findViewById(R.id.contact_cancel) ;
		cancle.setVisibility(View.GONE);
		
		popupWindow = new PopupWindow(layout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,false);
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
	
	}
	/**
	 * Runs on every focus change, so the popup reappears each time focus returns while
	 * Config.ISPOPUSHOW is still set.
	 */
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		
		if(hasFocus && Config.ISPOPUSHOW)
		{
			// get width
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pop_bg) ;
			// Centers the popup on the number row using the width of pop_bg, e.g. a 600-pixel row
			// and 400-pixel bitmap give xoff 100; the bitmap is decoded only for its width and
			// recycled below.
			int xoff = (linearlayout_number.getWidth() - bitmap.getWidth())/2 ;
			
			//set bg
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			popupWindow.showAsDropDown(linearlayout_number, xoff, 20);	
			
			if(!bitmap.isRecycled())
			{
				bitmap.recycle();
			}
		}
	}
	protected void onDestroy() 
	{
		super.onDestroy();
		// popupWindow is cleared only when it was showing; the skin cache is released for the
		// themed views either way.
		if(popupWindow.isShowing())
		{
			popupWindow.dismiss();
			popupWindow = null ;
		}
		UIControl.clearCache(title,login_layout,line_rowinfo_up,validation_countrycode,country_arrow,linearlayout_country,linearlayout_number);
	}
	/**
	 * Hides the back arrow, sets the title and applies skin backgrounds and color selectors by
	 * key; it relies on init having already found login_layout, country_name,
	 * local_number_validation, btn_getpwd and both row layouts.
	 */
	public void setSkin() {
		ImageView back ;
		TextView name ;
		
		title = (RelativeLayout) findViewById(R.id.owner_title);
		back = (ImageView)findViewById(R.id.back);
		back.setVisibility(View.GONE);
		
		name = (TextView)findViewById(R.id.name);
		name.setText(R.string.title_login);
		line_rowinfo_up=(TextView)findViewById(R.id.line_rowinfo_up);
		validation_countrycode=(TextView)findViewById(R.id.validation_countrycode);
		country_arrow=(ImageView)findViewById(R.id.country_arrow);
		
		UIControl.setViewBackGroundRes(login_layout, "bg_public_white.webp", null, null);
		
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(line_rowinfo_up, "line_rowinfo.webp", null, null);
		UIControl.setViewBackGroundRes(validation_countrycode, "line_rowinfo.webp", null, null);
		UIControl.setViewBackGroundRes(country_arrow, "icon_arrow.webp", null, null);
		
		UIControl.setViewBackGroundRes(linearlayout_country, "bg_row_info_mouseout_2.webp", null, null);
		UIControl.setViewBackGroundRes(linearlayout_number, "bg_row_info_mouseout_4.webp", null, null);
		
		name.setTextColor(UIControl.createColorSelector(
				LoginActivity.this, "common_navbar_title", ""));
		line_rowinfo_up.setTextColor(UIControl.createColorSelector(
				LoginActivity.this, "common_twocolor", ""));
		validation_countrycode.setTextColor(UIControl.createColorSelector(
				LoginActivity.this, "common_twocolor", ""));
		country_name.setTextColor(UIControl.createColorSelector(
				LoginActivity.this, "common_twocolor", ""));
		local_number_validation.setTextColor(UIControl.createColorSelector(
				LoginActivity.this, "common_twocolor", ""));
		btn_getpwd.setTextColor(UIControl.createColorSelector(
				LoginActivity.this, "common_btn_one_titlecolor", ""));
	}

}
