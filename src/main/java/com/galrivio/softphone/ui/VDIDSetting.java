/*
 * Shows and edits the settings of one virtual DID number that the launching intent passes in: its
 * flag, country, formatted number, an intro text, the route incoming calls take, and a slide-up
 * share panel. The user can pick a new route from a fold-out list and submit it (request tag 2),
 * flip a switch between the "SIP" and "MOBO" routes for numbers whose type is not "BB" (tag
 * CHANGEVDIDROUTE), or long-press the number to unbind it (tag 1). Each request goes through
 * MyHttp with this activity as the callback. requestSuccess and requestFailed branch on the tag to
 * update the local DID database, the preferences and the switch, or to finish with RESULT_OK.
 * jumpto holds the chosen route and jumptoOld the route loaded at start, and setJumpType turns the
 * pair into the jumpType code sent with a submit.
 */
package com.galrivio.softphone.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DID_SpeedDialDBTool;
import com.galrivio.softphone.entity.DID;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.Flurry;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.PhoneNumberCommon;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.ShareByDeviceUtil;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.util.VDIDChangeRoute;
import com.galrivio.softphone.view.BBDialog;
import com.galrivio.softphone.view.CustomToast;
import com.galrivio.softphone.view.MySlipSwitch;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for every view it wires up in initView and setSkin, and as the
 * IMyHttp callback for all three requests it starts.
 */
public class VDIDSetting extends BaseActivity implements IMyHttp, View.OnClickListener {
	private RelativeLayout didLayout;
	private TextView vDIDIntro;
	/**
	 * Number type from the DID. "BB" hides the switch section and picks the BB unbind endpoint.
	 */
	private String type;
	
	private LinearLayout incomingCall;
	private RelativeLayout switch_layout;
	private View rate_line;
	private TextView did_notice;
	private TextView take_effect_time;
	
	private ImageView back;
	private ImageView done;
	private RelativeLayout title;
	private RelativeLayout vdidsetting_layout;
	private RelativeLayout share;
	private LinearLayout shareLayout;
	private ImageButton smsShare;
	private ImageButton emailShare;
	private Button cancle;
	
	
	private MySlipSwitch slipswitch_MSL;
	/**
	 * Three rows inflated once, one per route in BB, SIP, MOBO order. They are added to
	 * incomingCall when the list unfolds and removed when it folds. Each row's tag is its index.
	 */
	private RelativeLayout[] incomingTypeLayouts;
	private Button submitVDIDChange;
	/**
	 * Parallel to incomingTypeImages and jumptoTypes, so one selectIncoming index picks the label,
	 * icon and route string together.
	 */
	private int[] incomingTypes;
	private String[] jumptoTypes;
	private int selectIncoming;
	/**
	 * Code sent as the jumpType parameter. It starts as NoChange, setJumpType overwrites it on
	 * submit, and the switch dialog sets it to 4 or 7. requestSuccess reads it back for
	 * CHANGEVDIDROUTE, where 4 means the switch was off when the request was sent.
	 */
	private int jumpType;
	private TextView selectedCall;
	private ImageView selectedCallImage;
	/**
	 * True while the route list is collapsed. The select row toggles it, and picking a row sets it
	 * back to true.
	 */
	private boolean isFold=true;
	/**
	 * Route currently chosen on screen. It changes when the user picks a row, while jumptoOld
	 * keeps the value loaded from the DID.
	 */
	private String jumpto;
	private String jumptoOld;
	private int[] incomingTypeImages;
	private DID vDID;
	private String countryCode;
	private String nationCode;
	private String didNumber;
	private TextView countryName;
	private TextView didNumberButt;
	MyApplication myApplication;
	
	//time format
	private  SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
    
	/**
	 * Slide-in and slide-out animations for the share panel. mPushOut gets its end listener from
	 * the cancel click.
	 */
	private Animation mPushIn;
	private Animation mPushOut;
	/**
	 * Request tag for the switch request. Tag 1 is unbind and
	 * tag 2 is the route change from the submit button.
	 */
	private static final  int CHANGEVDIDROUTE=3;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.number_settings);
		Intent i = getIntent();
		myApplication=(MyApplication)getApplication();
		// Requires a DID extra under "DID"; without it the getters on the next lines throw.
		vDID=(DID)i.getSerializableExtra("DID");
		countryCode= vDID.getCountrycode();
		nationCode=vDID.getNationcode();
		didNumber=vDID.getDID();
		type=vDID.getNumberType();
		Log.d("---VDID---type:", type);
		jumpto=vDID.getJumpto();
		Log.d("---VDID---jumpto:", jumpto);
		// Baseline for the route comparison. The submit button is enabled only when the picked
		// route differs from it, and setJumpType maps from it.
		jumptoOld=vDID.getJumpto();
		// initView must run before setSkin, because setSkin colours views that initView finds
		// (didLayout, share, countryName, didNumberText, did_notice, take_effect_time).
		initView();
		setSkin();
	}
   
	@SuppressLint("StringFormatMatches")
	private void initView(){
		
		share=(RelativeLayout)findViewById(R.id.share);
		share.setOnClickListener(this);
		
		vDIDIntro=(TextView)findViewById(R.id.vdid_intro);
		
		// Each branch fills the vdid_intro template with the country name twice and then the
		// string resource that Util.getCountrys returns.
		if(type.equals("BB")){
			vDIDIntro.setText(String.format(getString(R.string.vdid_intro),Util.getCountryName(this,countryCode,nationCode),Util.getCountryName(this,countryCode,nationCode),getString(Util.getCountrys(countryCode, nationCode))));
		}else{
			vDIDIntro.setText(String.format(getString(R.string.vdid_intro),
					Util.getCountryName(this,countryCode,nationCode),
					Util.getCountryName(this,countryCode,nationCode),
					getString(Util.getCountrys(countryCode, nationCode))));
		}
		
		smsShare=(ImageButton)findViewById(R.id.sms_share);
		smsShare.setOnClickListener(this);
		
		emailShare=(ImageButton)findViewById(R.id.email_share);
		emailShare.setOnClickListener(this);
		
		cancle=(Button)findViewById(R.id.cancle_share);
		cancle.setOnClickListener(this);
		
		shareLayout=(LinearLayout)findViewById(R.id.share_layout);
		
		didLayout=(RelativeLayout)findViewById(R.id.did_layout);
		
		mPushIn=AnimationUtils.loadAnimation(this, R.anim.bottom_in);
		mPushOut=AnimationUtils.loadAnimation(this, R.anim.bottom_out);
		
		done=(ImageView)findViewById(R.id.done);
		done.setImageResource(R.drawable.share_top_bg);
		
		ImageView flag=(ImageView)findViewById(R.id.country_flag);
		flag.setImageResource(Util.getflag(countryCode, nationCode,"small"));
		
		countryName=(TextView)findViewById(R.id.country_name);
		countryName.setText(Util.getCountryName(this, countryCode, nationCode));
		
		didNumberButt=(TextView)findViewById(R.id.did_number);
		// countryCode must parse as an int, or NumberFormatException ends the screen here. onClick
		// parses it again on every click.
		didNumberButt.setText(PhoneNumberCommon.didNumberFormatter(Integer.parseInt(countryCode), didNumber));
		
		// A long press opens the unbind confirmation. Returning true consumes the press, so no
		// click follows it.
		didLayout.setOnLongClickListener(new View.OnLongClickListener(){

			@Override
			public boolean onLongClick(View v) {
				showDeleteDialog();
				return true;
			}  
			 
		 });
		
		// Sets selectIncoming from jumpto. The arrays are built afterwards, so the guards below
		// check it against their length.
		getSelectIncoming();
		// Stays NoChange if jumptoOld is not one of the three routes, because setJumpType then
		// leaves it untouched and submit sends nothing.
		jumpType=VDIDChangeRoute.NoChange.value;
		incomingTypes=new int[]{R.string.bb_landline,R.string.bb_mobile,R.string.ring_mobile};
		incomingTypeImages=new int[]{R.drawable.icon_home,R.drawable.icon_cell,R.drawable.icon_incoming_mobile};
		jumptoTypes=new String[]{"BB","SIP","MOBO"};
		incomingCall=(LinearLayout)findViewById(R.id.incoming_call);
		RelativeLayout selectedIncomingLayout=(RelativeLayout)findViewById(R.id.select_call_layout);
		selectedIncomingLayout.setOnClickListener(this);
		selectedCall=(TextView)findViewById(R.id.select_call);
		// A selectIncoming of 3 (unknown route) leaves the selected label and image as the layout
		// defines them.
		if(selectIncoming<incomingTypes.length) selectedCall.setText(incomingTypes[selectIncoming]);
		selectedCallImage=(ImageView)findViewById(R.id.select_call_image);
		if(selectIncoming<incomingTypes.length) selectedCallImage.setImageResource(incomingTypeImages[selectIncoming]);
		
		submitVDIDChange=(Button)findViewById(R.id.submit_chang);
		submitVDIDChange.setOnClickListener(this);
		
		
		// Rows are inflated with no parent so they can be attached to and detached from
		// incomingCall many times without inflating again.
		incomingTypeLayouts=new RelativeLayout[3];
		LayoutInflater inflater=getLayoutInflater();
		for(int i=0;i<3;i++){
			View inflateView=inflater.inflate(R.layout.incoming_call_item, null);
			RelativeLayout incomingCallItem=(RelativeLayout)inflateView.findViewById(R.id.incoming_call_item);
			TextView incomingCallText=(TextView)inflateView.findViewById(R.id.incoming_call_text);
			incomingCallText.setText(incomingTypes[i]);
			ImageView incomingCallImage=(ImageView)inflateView.findViewById(R.id.incoming_call_image);
			incomingCallImage.setImageResource(incomingTypeImages[i]);
			incomingCallItem.setTag(i);
			incomingCallItem.setOnClickListener(this);
			incomingTypeLayouts[i]=incomingCallItem;
		}
		
		//nobb  show------------------------------------
		switch_layout=(RelativeLayout)findViewById(R.id.switch_layout);
		rate_line=findViewById(R.id.rate_line);
		slipswitch_MSL=(MySlipSwitch)findViewById(R.id.did_number_setting);
		// Off-state images by default. switchShow then swaps the order when the route is "SIP".
		slipswitch_MSL.setImageResource(R.drawable.bg_switch_on, R.drawable.bg_switch_off,	R.drawable.btn_switch);
		didNumberText=(TextView)findViewById(R.id.tv_did_number);
		did_notice=(TextView)findViewById(R.id.did_notice);
		// switchShow needs switch_layout, rate_line, slipswitch_MSL and did_notice, which are
		// found just above.
		switchShow();
		
		take_effect_time=(TextView)findViewById(R.id.take_effect_time);
		
		
		// Builds and shows a confirmation dialog each time this listener is called. Returning
		// false also passes the event on to the switch itself.
		slipswitch_MSL.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				String message;
				// The message asks to close when the switch is on and to open when it is off,
				// matching the change the request would make.
				if (slipswitch_MSL.getSwitchState()) {
					message = getResources().getString(
							R.string.did_dialog_text_close);
				} else {
					message = getResources().getString(
							R.string.did_dialog_text_open);
				}

				// The OK label sits on the negative button and starts the request. The positive
				// button, labelled cancel, only closes the dialog.
				BBDialog.Builder deletedialog = new BBDialog.Builder(
						VDIDSetting.this)
						.setMessage(message)
						.setNegativeButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										MyHttp dowork = new MyHttp(
												VDIDSetting.this,
												VDIDSetting.this,
												new Handler());
										HashMap<String, Object> MyHashMap = new HashMap<String, Object>();

										// 4 is sent while the switch is off and 7 while it is on.
										// On success, requestSuccess turns 4 into
										// setWitchShow(true) and 7 into setWitchShow(false).
										if (!slipswitch_MSL.getSwitchState()) {
											jumpType = 4;
										} else {
											jumpType = 7;
										}
										MyHashMap.put("jumpType", jumpType);
										// transferVoicemail is always 0 here, while a submit sends
										// the DID's own value.
										MyHashMap.put("transferVoicemail", 0);
										// The vdid parameter is a JSON object string with the
										// NationCode, CountryCode and DID keys, built by
										// concatenation. Submit and unbind build the same string.
										MyHashMap.put(
												"vdid",
												"{\"NationCode\":\""
														+ nationCode
														+ "\",\"CountryCode\":\""
														+ countryCode
														+ "\",\"DID\":\""
														+ didNumber + "\"}");

										Log.d("VDIDSetting---jumpType:",
												jumpType + "");
										Log.d("VDIDSetting---", "参数{\"NationCode\":\""
												+ nationCode
												+ "\",\"CountryCode\":\""
												+ countryCode
												+ "\",\"DID\":\"" + didNumber
												+ "\"}");

										// The caller's own number comes from shared preferences,
										// with empty strings when a key is unset. Gson serialises
										// it into the "phone" parameter.
										String myNationCode = Util
												.getSharedPreferences()
												.getString("nation_code", "");
										String myCountryCode = Util
												.getSharedPreferences()
												.getString("country_code", "");
										String localNumber = Util
												.getSharedPreferences()
												.getString("local_number", "");

										Gson gson = new Gson();
										Phone phone = new Phone(myCountryCode,
												localNumber, myNationCode);
										MyHashMap.put("phone", gson.toJson(phone));
										Log.d("---VDIDSetting---", "参数"
												+ gson.toJson(phone));

										// Tag CHANGEVDIDROUTE makes the success callback update
										// the switch and the local route.
										dowork.startRequest(new MyHttpRequestParams(
												"https://appservice.example/AppMobileV2/Mercury/ChangeVDIDRoute",
												"POST", MyHashMap, null,
												CHANGEVDIDROUTE, true, false));
										// The usage event is logged when the request starts,
										// whatever its outcome.
										Map<String, String> params =  new HashMap<String, String>();
										params.put("VDIDSwitch", "click_vdidswitch_number_of_times");
										Flurry.logEvent("VDIDSetting", params);
									}
								})

						.setPositiveButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
				deletedialog.create().show();

				return false;
			}
		});
		
		// Formatted with sdf, the same pattern setWitchShow uses to store CurrentTime, so dateDiff
		// can parse both values.
		String currentTime = sdf.format(new Date());
		String time=Util.getSharedPreferences_sim().getString("CurrentTime", "");
		
		Log.d("VDIDSetting-currentTime", currentTime);
		Log.d("VDIDSetting-time:", time);
		// An empty stored time means no switch change has been recorded, so the notice stays
		// hidden.
		if(time=="" || time.equals("")){
			take_effect_time.setVisibility(View.GONE);
		}else {
			
			// Whole hours between the stored change and now. For example, 10:00:00 stored and
			// 18:30:00 now on the same day gives 8, which takes the first branch.
			long dtime=dateDiff(time, currentTime, "yyyy-MM-dd HH:mm:ss");
			Log.d("VDIDSetting-time:", dtime+"");
			// Both branches hide the notice. The other branch also restores the text saved by the
			// last change.
			if(dtime>=8){
				take_effect_time.setVisibility(View.GONE);
			}else {
				take_effect_time.setVisibility(View.GONE);
				take_effect_time.setText(Util.getSharedPreferences_sim().getString("CurrentTimeText", ""));
			}
		}
		
		
		
	}
	
	/**
	 * Shows the switch section only for numbers whose type is not "BB". It sets the state from
	 * jumpto, and the switch counts as on only for "SIP".
	 */
	private void switchShow(){
		if(!type.equals("BB")){
			switch_layout.setVisibility(View.VISIBLE);
			rate_line.setVisibility(View.VISIBLE);
			did_notice.setVisibility(View.VISIBLE);
			
			// When the switch is on, the first two images are passed in swapped order, the same
			// way setWitchShow does it.
			if(jumpto.equals("SIP")){
				slipswitch_MSL.setSwitchState(true);
				slipswitch_MSL.setImageResource(R.drawable.bg_switch_off, R.drawable.bg_switch_on,	R.drawable.btn_switch);
			}else{
				slipswitch_MSL.setSwitchState(false);
				slipswitch_MSL.setImageResource(R.drawable.bg_switch_on, R.drawable.bg_switch_off,	R.drawable.btn_switch);
			}
			
		}else{
			switch_layout.setVisibility(View.GONE);
			rate_line.setVisibility(View.GONE);
			did_notice.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Runs only after a CHANGEVDIDROUTE success. It sets the switch look and state, writes "SIP"
	 * (on) or "MOBO" (off) as the route in the local DID table, and on a changed row records when
	 * it happened.
	 */
	private void setWitchShow(boolean isChecked){
		int a=0;
		String time;
		DID_SpeedDialDBTool dbId=new DID_SpeedDialDBTool(this);
		// The database is opened before the update that follows.
		dbId.open();
		if(isChecked){
			slipswitch_MSL.setImageResource(R.drawable.bg_switch_off, R.drawable.bg_switch_on,	R.drawable.btn_switch);
			slipswitch_MSL.updateSwitchState(true);
			a=dbId.updateDidNumber(vDID.getDID(), "SIP", String.valueOf(vDID.getDID()));
		}else {
			slipswitch_MSL.setImageResource(R.drawable.bg_switch_on, R.drawable.bg_switch_off,	R.drawable.btn_switch);
			slipswitch_MSL.updateSwitchState(false);
			a=dbId.updateDidNumber(vDID.getDID(), "MOBO", String.valueOf(vDID.getDID()));
		}
		// a is the number of rows updatedDidNumber changed. With 0, nothing is stored and no time
		// is recorded.
		if(a>0){
			Log.d("---VDIDSetting---a:", a+"");
			Log.d("---VDIDSetting---a:", "修改成功");
			// The notice text is the answer_way string plus getCurrentTime, for example "1:5
			// 3/10".
			time=getResources().getString(R.string.answer_way)+getCurrentTime();
			take_effect_time.setText(time);
			// CurrentTime uses the sdf pattern, and initView reads it back on the next open to
			// measure hours since the change. CurrentTimeText keeps the shown text.
			Util.getSharedPreferences_sim().edit().putString("CurrentTime", sdf.format(new Date())).commit();
			Util.getSharedPreferences_sim().edit().putString("CurrentTimeText", time).commit();
			take_effect_time.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Index follows the order of incomingTypes, incomingTypeImages and jumptoTypes: BB, SIP, MOBO.
	 * Any other route gets 3, which selects none of them.
	 */
	private void getSelectIncoming(){
		if(jumpto.equals("BB")){
			selectIncoming=0;
		}else if(jumpto.equals("SIP")){
			selectIncoming=1;
		}else if(jumpto.equals("MOBO")){
			selectIncoming=2;
		}else {
			selectIncoming=3;
		}
	}
	
	/**
	 * Finishes the screen, the same as the back click in onClick.
	 */
	public void back(View v){
		this.finish();
	}
	
	/**
	 * Opens the share panel only while it is hidden. It makes the three share buttons clickable
	 * again, because the cancel animation disables them.
	 */
	public void done(View v){
		if(shareLayout.getVisibility()==View.GONE){
			shareLayout.setVisibility(View.VISIBLE);
			shareLayout.startAnimation(mPushIn);
			cancle.setClickable(true);
			smsShare.setClickable(true);
			emailShare.setClickable(true);
		}
	}

	@Override
	public void requestSuccess(RequestResult requestResult) {
		// Tag 1 is unbind, tag 2 is the route change from submit, and CHANGEVDIDROUTE is the
		// switch.
		switch (requestResult.TAG) {
		case 1:
			
			CustomToast.makeText(this, R.string.number_setting_unbind_success, 0, 0).show();
			// If the unbound number is the account's stored invite phone, the stored invite phone
			// and country code are cleared.
			if (didNumber.equalsIgnoreCase(myApplication.account.inv_Phone)) {
				Util.getSharedPreferences().edit().putString("inv_phone", "").commit();
				Util.getSharedPreferences().edit().putString("inv_contrycode", "").commit();
			}
			DID_SpeedDialDBTool dbhelper=new DID_SpeedDialDBTool(this);
			// Removes the number from the local DID table so the account list no longer shows it.
			dbhelper.DeleteDid(didNumber);
			Intent intent1 = new Intent(this, MyAccountActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// RESULT_OK tells the caller that the number list may have changed.
			this.setResult(RESULT_OK, intent1);
			this.finish();
			break;
			
		case 2:
			CustomToast.makeText(this, R.string.number_setting_change_route_success, 1, 0).show();
			
			DID_SpeedDialDBTool dbHelper=new DID_SpeedDialDBTool(this);
			// Stores the submitted route in the local DID table before returning to the caller.
			dbHelper.updateDid(vDID.getDID(), jumpto, String.valueOf(vDID.getDID()));
			Intent i = new Intent(this, MyAccountActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.setResult(RESULT_OK, i);
			this.finish();
			break;
		case CHANGEVDIDROUTE:
			// jumpType 4 was sent while the switch was off, so success turns it on ("SIP"). Any
			// other value turns it off ("MOBO").
			if (jumpType==4) {
				setWitchShow(true);
			}else {
				setWitchShow(false);
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void requestFailed(RequestResult requestResult) {
		switch (requestResult.TAG) {
		case 1:
			// Looper.prepare lets a toast be shown from a thread without a looper. On a thread
			// that already has one, prepare throws, and the catch block shows the toast and
			// finishes instead.
			try {
				Looper.prepare();
				CustomToast.makeText(getApplicationContext(), getString(R.string.number_setting_unbind_fail)+requestResult.errorCode, 0, 0).show();
				Intent intent = new Intent(this, MyAccountActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.setResult(RESULT_OK, intent);
				this.finish();
				// Looper.loop does not return until that looper quits, so finish is called before
				// it.
				Looper.loop();
			} catch (Exception e) {
				CustomToast.makeText(getApplicationContext(), getString(R.string.number_setting_unbind_fail)+requestResult.errorCode, 0, 0).show();
				Intent intent = new Intent(this, MyAccountActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.setResult(RESULT_OK, intent);
				this.finish();
			}
			break;
		case 2:
			try {
				// As in case 1. The lines after this try run once loop returns or after prepare
				// throws.
				Looper.prepare();
				CustomToast.makeText(getApplicationContext(), R.string.number_setting_change_route_fail, 1, 0).show();
				Looper.loop();
			} catch (Exception e) {
				CustomToast.makeText(getApplicationContext(), R.string.number_setting_change_route_fail, 1, 0).show();
				
			}
			Intent i = new Intent(this, MyAccountActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.setResult(RESULT_OK, i);
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Only logs. The screen stays open and shows nothing to the user.
	 */
	@Override
	public void requestException(Exception e) {
		Log.d("NumberSetting","解绑出现问题");
		
	}

	@Override
	public void onClick(View v) {
		// Both share texts are built on every click, whatever view was clicked, using the country
		// name and the formatted number.
		String smsShareContent=String.format(getString(R.string.vdid_share_sms_content),
				Util.getCountryName(this,countryCode,nationCode),
				PhoneNumberCommon.didNumberFormatter(Integer.parseInt(countryCode), didNumber),
				Util.getCountryName(this,countryCode,nationCode));
		
		String emailShareTitle=String.format(getString(R.string.vdid_share_sms_title),
				Util.getCountryName(this,countryCode,nationCode),
				PhoneNumberCommon.didNumberFormatter(Integer.parseInt(countryCode), didNumber));
		
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
			
		case R.id.select_call_layout:
			if(isFold){
				// Accounts of type MOBO start at index 1, so the "BB" row is never offered to
				// them. Every unfold skips the row that is already selected.
				if(myApplication.account.accountType==MyApplication.AccountType.MOBO){
					for(int i=1;i<3;i++){
						if(i!=selectIncoming){
							incomingCall.addView(incomingTypeLayouts[i]);
						}
					}
 				}else {
					for(int i=0;i<3;i++){
						if(i!=selectIncoming){
							incomingCall.addView(incomingTypeLayouts[i]);
						}
					}
				}
			}else {
				// Folding removes all three rows. removeView ignores a row that is not attached,
				// such as the selected one.
				for(int i=0;i<3;i++){
					incomingCall.removeView(incomingTypeLayouts[i]);
				}
			}
			isFold=!isFold;
			break;
			
		case R.id.incoming_call_item:
			// The tag set in initView gives the index into the three parallel arrays.
			selectIncoming=(Integer)v.getTag();
			selectedCall.setText(incomingTypes[selectIncoming]);
			selectedCallImage.setImageResource(incomingTypeImages[selectIncoming]);
			for(int i=0;i<3;i++){
				incomingCall.removeView(incomingTypeLayouts[i]);
			}
			jumpto=jumptoTypes[selectIncoming];
			isFold=true;
			// Submit is enabled only when the picked route differs from the route loaded at start.
			// For example, picking "SIP" when jumptoOld is "SIP" disables it.
			if(jumpto.equals(jumptoOld)){
				submitVDIDChange.setEnabled(false);
			}else {
				submitVDIDChange.setEnabled(true);
			}
			break;
			
			
			
		case R.id.submit_chang:
			setJumpType();
			// When jumpType stays NoChange, no request is sent and only the log line runs.
			if(jumpType!=VDIDChangeRoute.NoChange.value){
				MyHttp dowork=new MyHttp(this,this,new Handler());
				HashMap<String, Object> MyHashMap = new HashMap<String, Object>();
				MyHashMap.put("accountId",Util.getSharedPreferences().getString("accountid", ""));
				// Here jumpType and transferVoicemail are sent as strings, while the switch
				// request puts jumpType in as an Integer.
				MyHashMap.put("jumpType",String.valueOf(jumpType));
				MyHashMap.put("transferVoicemail",String.valueOf( vDID.getTransfervoicemail()));
				MyHashMap.put("vdid","{\"NationCode\":\""+nationCode+"\",\"CountryCode\":\""+ countryCode +"\",\"DID\":\"" + didNumber  + "\"}");
				Log.d("devtag", "参数{\"NationCode\":\""+nationCode+"\",\"CountryCode\":\""+ countryCode +"\",\"DID\":\"" + didNumber  + "\"}");
				
				String myNationCode=Util.getSharedPreferences().getString("nation_code", "");
				String myCountryCode=Util.getSharedPreferences().getString("country_code", "");
				String localNumber=Util.getSharedPreferences().getString("local_number", "");
				
				Gson gson=new Gson();
				Phone phone=new Phone(myCountryCode,localNumber,myNationCode);
				MyHashMap.put("phone",gson.toJson(phone));
				// Tag 2 sends the result to the route-change cases of the callbacks.
				dowork.startRequest(new MyHttpRequestParams("https://appservice.example/AppMobileV2/NoLogin/ChangeVDIDRoute", "POST",MyHashMap, null, 2, true, false));
			}
			Log.d("devtag", "jumpType  " + String.valueOf(jumpType) );
			break;
		case R.id.share:
			if(shareLayout.getVisibility()==View.GONE){
				shareLayout.setVisibility(View.VISIBLE);
				shareLayout.startAnimation(mPushIn);
				cancle.setClickable(true);
				smsShare.setClickable(true);
				emailShare.setClickable(true);
			}
			break;
			
		case R.id.sms_share:
			ShareByDeviceUtil.shareBySMS(this, smsShareContent);
			setShareTypeFlurry("SMS");
			break;
			
		case R.id.email_share:
			ShareByDeviceUtil.shareByEmail(this, emailShareTitle, smsShareContent);
			setShareTypeFlurry("email");
			break;
			
		case R.id.cancle_share:
			// The listener is set after the animation starts, but the animation only runs on later
			// frames, so its end callback still fires. At the end the panel is hidden and its
			// buttons stop taking clicks.
			shareLayout.startAnimation(mPushOut);
			mPushOut.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					shareLayout.setVisibility(View.GONE);
					cancle.setClickable(false);
					smsShare.setClickable(false);
					emailShare.setClickable(false);
				}
			});
			
			break;
		}
	}
	
	/**
	 * Maps jumptoOld and jumpto to a VDIDChangeRoute code. For example, old "MOBO" and new "SIP"
	 * give PhoneToSip. Within each old route, every new value other than the one tested gives the
	 * second code. If jumptoOld matches none of the three, jumpType keeps its previous value.
	 */
	private void setJumpType(){
		if(jumptoOld.equals("BB")){
			if(jumpto.equals("MOBO")){
				jumpType=VDIDChangeRoute.BBToPhone.value;
			}else {
				jumpType=VDIDChangeRoute.BBToSip.value;
			}
		}else if(jumptoOld.equals("MOBO")){
			if(jumpto.equals("BB")){
				jumpType=VDIDChangeRoute.PhoneToBB.value;
			}else {
				jumpType=VDIDChangeRoute.PhoneToSip.value;
			}
			
		}else if (jumptoOld.equals("SIP")) {
			if(jumpto.equals("BB")){
				jumpType=VDIDChangeRoute.SipToBB.value;
			}else {
				jumpType=VDIDChangeRoute.SipToPhone.value;
			}
		}
	}
	
	/**
	 * Asks for confirmation and then sends the unbind request with tag 1. Numbers of type "BB" use
	 * the BB unbind endpoint and others use the general one. As in the switch dialog, the OK label
	 * is on the negative button.
	 */
	private void showDeleteDialog(){
		BBDialog.Builder builder = new BBDialog.Builder(VDIDSetting.this).setMessage(R.string.unbind_dialog_content).setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				MyHttp dowork=new MyHttp(VDIDSetting.this,VDIDSetting.this,new Handler());
				HashMap<String, Object> MyHashMap = new HashMap<String, Object>();
				MyHashMap.put("accountId",Util.getSharedPreferences().getString("accountid", ""));
				MyHashMap.put("vdid","{\"NationCode\":\""+nationCode+"\",\"CountryCode\":\""+ countryCode +"\",\"DID\":\"" + didNumber  + "\"}");
				if (type.equals("BB")) {
					dowork.startRequest(new MyHttpRequestParams("https://appservice.example/AppMobileV2/Mercury/BBUnBindVDID", "POST", MyHashMap, null, 1,true, true));
				}else {
					dowork.startRequest(new MyHttpRequestParams("https://appservice.example/AppMobileV2/Mercury/UnBindVDID", "POST", MyHashMap, null, 1,true, true));
				}
				
			}
		}).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.create().show();
	}
	/**
	 * Share panel views found in setSkin and coloured there. share_icon is also passed to
	 * UIControl.clearCache in onDestroy.
	 */
	private ImageView share_icon;
	private TextView share_to_friends;
	private TextView sms_str;
	private TextView email_str;
	private TextView share_with;
	
	/**
	 * Found in initView, coloured in setSkin.
	 */
	private TextView didNumberText;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the UIControl cache for the views skinned in setSkin. All of them are assigned
		// before onCreate returns.
		UIControl.clearCache(vdidsetting_layout,title,back, 
				didLayout,share,shareLayout,share_icon,smsShare,emailShare,cancle);
	}
	
	/**
	 * Logs a share event with the user number and the share type, which onClick passes as "SMS" or
	 * "email".
	 */
	public void setShareTypeFlurry(String ShareType){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userNum", MyApplication.userNum);
		params.put("shareType", ShareType);
		Flurry.logEvent("vDID_share", params);
	}
	
	/**
	 * Looks up the title and share panel views, then applies skin backgrounds by resource file
	 * name and colour selectors by key. It must follow initView, because several views it colours
	 * are found there.
	 */
	public void setSkin(){
		vdidsetting_layout = (RelativeLayout)findViewById(R.id.vdidsetting_layout);
		title = (RelativeLayout)findViewById(R.id.owner_title);
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView name= (TextView)findViewById(R.id.name);
		name = (TextView)findViewById(R.id.name);
		name.setText(R.string.number_setting_title);
		name.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.font_size_5));
		share_icon = (ImageView)findViewById(R.id.share_icon);
		share_to_friends = (TextView)findViewById(R.id.share_to_friends);
		sms_str = (TextView)findViewById(R.id.sms_str);
		email_str = (TextView)findViewById(R.id.email_str);
		share_with = (TextView)findViewById(R.id.share_with);
		
		UIControl.setViewBackGroundRes(vdidsetting_layout, "bg_public_white.webp", null, null);
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(back, "back_view.xml",
			"btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		UIControl.setViewBackGroundRes(didLayout, "bg_row_info_mouseout_1.webp", null, null);
			
		UIControl.setViewBackGroundRes(share, "btn_all_green.xml",
				"btn_public_mouseout_1.webp", "btn_public_mouseover_1.webp");
		UIControl.setViewBackGroundRes(shareLayout, "bg_pop_gray.webp", null, null);
		
		
		UIControl.setViewBackGroundRes(share_icon, "icon_btn_share.webp", null, null);
		
		UIControl.setViewBackGroundRes(smsShare, "icon_share_big_1.webp", null, null);
		UIControl.setViewBackGroundRes(emailShare, "icon_share_big_2.webp", null, null);
		
		UIControl.setViewBackGroundRes(cancle, "btn_all_gray.xml",
				"btn_public_mouseout_2.webp", "btn_public_mouseover_2.webp")	;
		
		name.setTextColor(UIControl.createColorSelector(this, "common_navbar_title", ""));
		countryName.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		didNumberButt.setTextColor(UIControl.createColorSelector(this, "common_threecolor", ""));
		
		vDIDIntro.setTextColor(UIControl.createColorSelector(this, "common_onecolor", ""));
		didNumberText.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		did_notice.setTextColor(UIControl.createColorSelector(this, "common_onecolor", ""));
		take_effect_time.setTextColor(UIControl.createColorSelector(this, "common_onecolor", ""));
		
		share_to_friends.setTextColor(UIControl.createColorSelector(this, "common_btn_one_titlecolor", ""));
		sms_str.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		email_str.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		share_with.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		cancle.setTextColor(UIControl.createColorSelector(this, "common_btn_two_titlecolor", ""));
		
				
	}

	
	/**
	 * Builds "hour:minute month/day" without zero padding, with the hour moved forward by
	 * getHoureight. For example, 17:05 on the 9th of month 3 gives hour 1, day 10, and the text
	 * "1:5 3/10".
	 */
	private String getCurrentTime(){
		String currentTime = null;
		int month,day, hour, minute;
		 Calendar calender = Calendar.getInstance();
		 
		 month = calender.get(Calendar.MONTH) + 1;
		 day = calender.get(Calendar.DATE);
		 hour = calender.get(Calendar.HOUR_OF_DAY);
		 minute = calender.get(Calendar.MINUTE);
		 
		
		hour=getHoureight(hour);
		
		// A shifted hour of 1..7 came from an hour of 17..23, so the 8-hour shift crossed midnight
		// and the day moves on by one. The month is not adjusted here.
		if(hour>0 && hour<8){
			day=day+1;
		}
		currentTime=hour+":"+minute+" "+month+"/"+day;
		
		return currentTime;
	}
	
	/**
	 * Shifts an hour of 1..24 forward by 8 and wraps past 24, so 1 becomes 9, 16 becomes 24, 17
	 * becomes 1 and 24 becomes 8. 0 also becomes 8. Any other input returns 0.
	 */
	private int getHoureight(int hour){
		int hours=0;
		switch (hour) {
		case 1:
			hours=9;
			break;
		case 2:
			hours=10;
			break;
		case 3:
			hours=11;
			break;
		case 4:
			hours=12;
			break;
		case 5:
			hours=13;
			break;
		case 6:
			hours=14;
			break;
		case 7:
			hours=15;
			break;
		case 8:
			hours=16;
			break;
		case 9:
			hours=17;
			break;
		case 10:
			hours=18;
			break;
		case 11:
			hours=19;
			break;
		case 12:
			hours=20;
			break;
		case 13:
			hours=21;
			break;
		case 14:
			hours=22;
			break;
		case 15:
			hours=23;
			break;
		case 16:
			hours=24;
			break;
		case 17:
			hours=1;
			break;
		case 18:
			hours=2;
			break;
		case 19:
			hours=3;
			break;
		case 20:
			hours=4;
			break;
		case 21:
			hours=5;
			break;
		case 22:
			hours=6;
			break;
		case 23:
			hours=7;
			break;
		case 0:
		case 24:
			hours=8;
			break;

		default:
			break;
		}
		return hours;
		
	}

	/**
	 * Parses both strings with the given pattern and returns the whole hours from startTime to
	 * endTime, days included. For example, a gap of 1 day 3 hours 20 minutes gives day 1 and hour
	 * 3 + 24 = 27, and 27 is returned. The result is negative when endTime comes first, and 0 when
	 * either string fails to parse. Only the hour total is returned.
	 */
	private static Long dateDiff(String startTime, String endTime, String format) {  
	    // 按照传入的格式生成一个simpledateformate对象  
	    SimpleDateFormat sd = new SimpleDateFormat(format);
	    long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数  
	    long nh = 1000 * 60 * 60;// 一小时的毫秒数  
	    long nm = 1000 * 60;// 一分钟的毫秒数  
	    long ns = 1000;// 一秒钟的毫秒数  
	    long diff;
	    long day=0;  
	    long hour=0;
	    long min=0;
	    long sec=0;
	  // 获得两个时间的毫秒时间差异  
	    try {  
	        diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime(); 
	        day = diff / nd;// 计算差多少天  
	        hour = diff % nd / nh+day*24;// 计算差多少小时  
	        min = diff % nd % nh / nm+day*24*60;// 计算差多少分钟  
	        sec = diff % nd % nh % nm / ns;// 计算差多少秒  
	    } catch (ParseException e) {
		e.printStackTrace();
		}
		return hour;
	}  
	
}
