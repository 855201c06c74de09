/*
 * Builds a debug settings screen that reads and writes flags in two shared-preference stores and
 * reacts to taps on its rows. init() binds the views, applies skin backgrounds through UIControl,
 * sets each switch from its stored flag before attaching its listener, and decides whether the SIP
 * number row is shown. onClick sends a row tap to another activity, a call-type dialog, a
 * server-type cycle or a web request. A successful request comes back through requestSuccess,
 * which restarts the contact and call-log listener services. The codec switch writes fixed codec
 * priorities through prefsWrapper and then asks the shared service to restart its thread.
 */
package com.galrivio.softphone.fragment;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.api.SipProfile;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.service.ListenerCallLogService;
import com.galrivio.softphone.service.ListenerContactService;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.BaseActivity;
import com.galrivio.softphone.ui.CallLogsInfo;
import com.galrivio.softphone.ui.SipLogActivity;
import com.galrivio.softphone.ui.SipNumberListActivity;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.SipServerControl;
import com.galrivio.softphone.util.UpdateTool;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.util.VDIDManger;
import com.galrivio.softphone.utils.AccountListUtils;
import com.galrivio.softphone.utils.PreferencesWrapper;
import com.galrivio.softphone.view.CustomToast;

public class FragmentDebugActivity extends BaseActivity implements View.OnClickListener,
		IMyHttp {
	private RelativeLayout titlebg;
	private ImageView back;
	private TextView title;
	private LinearLayout debug;

	private RelativeLayout callType, accessLayout, voip_status, sipLogLayout,
			callLogsInfo;
	private TextView statusTv, log, calllogs, sip;
	private DBAdapter dbAdapter;
	private ImageView log_arrow, calllogs_info_arrow, sip_arrow;

	private String Old_HOST;

	private CheckBox codec_switch;
	private TextView codec_info;
	private RelativeLayout debug_codec;
	private RelativeLayout freecall_prio;
	private TextView freecall_prio_info;
	private CheckBox freecall_prio_switch;
	private RelativeLayout sip_server;
	private TextView sip_server_note, sip_server_name;
	private RelativeLayout sip_number;
	private TextView number;
	private ImageView sipnumber_arrow;
	
		@Override  
	    protected void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState); 
	        setContentView(R.layout.debug_layout);
	        init();
	        // prefsWrapper is set only after init(). That works because init() calls setChecked
	        // only before attaching the switch listeners, so codec_ilbc, which uses prefsWrapper,
	        // runs only on a later user
	        // toggle. Anything added to init() that fires the switch listener must come after this
	        // line.
	        prefsWrapper = new PreferencesWrapper(this);
		}
	  
	  /**
	   * Must run after setContentView, because every findViewById here depends on debug_layout
	   * already being inflated.
	   */
	  private void init() {
			
		    titlebg =(RelativeLayout) findViewById(R.id.owner_title);
			UIControl.setViewBackGroundRes(titlebg, "bg_navbar.webp", null, null);
			back=(ImageView) findViewById(R.id.back);
			back.setOnClickListener(this);
			
			title=(TextView) findViewById(R.id.name);
			title.setText(R.string.setting_debug);
			
			UIControl.setViewBackGroundRes(back,
					"back_view.xml", 
					"btn_top_left_mouseout_1.webp",
					"btn_top_left_mouseover_1.webp");
			
			debug = (LinearLayout) findViewById(R.id.debug);
			UIControl.setViewBackGroundRes(debug,
					"bg_public_white.webp", 
					null,
					null);

			title.setTextColor(
					UIControl.createColorSelector(this, "common_navbar_title",""));
			callLogsInfo = (RelativeLayout) findViewById(R.id.calllogs_info);
			callLogsInfo.setOnClickListener(this);
			UIControl.setViewBackGroundRes(callLogsInfo, 
					"info_box_5.xml",
					"bg_row_account_2.webp",
					"bg_row_account_mouseover.webp");
			sipLogLayout = (RelativeLayout) findViewById(R.id.sip_log);
			sipLogLayout.setOnClickListener(this);
			UIControl.setViewBackGroundRes(sipLogLayout, 
					"info_box_1.xml",
					"bg_row_setting_mouseout.webp",
					"bg_row_setting_mouseover.webp");
			callType = (RelativeLayout) findViewById(R.id.call_type);
			callType.setOnClickListener(this);
			accessLayout = (RelativeLayout) findViewById(R.id.access_update);
			accessLayout.setOnClickListener(this);
			voip_status = (RelativeLayout) findViewById(R.id.voip_status);
			UIControl.setViewBackGroundRes(voip_status, 
					"info_box_1.xml", 
					"bg_row_account_2.webp",
					"bg_row_account_mouseover.webp");
			statusTv = (TextView) findViewById(R.id.sip_status);
			dbAdapter = DBAdapter.getInstance(this);
			// The account found under the "BASIC" wizard supplies the id whose status label fills
			// the status row. The label is read once here and nothing else on this screen updates
			// it while the screen stays open.
			SipProfile account = dbAdapter.getAccountIdForWizard("BASIC");
			// 账号注册状态
			AccountListUtils.AccountStatusDisplay accountStatusDisplay  = AccountListUtils.getAccountDisplay(this, account.id);

			statusTv.setText(accountStatusDisplay.statusLabel);
			statusTv.setTextColor(
					UIControl.createColorSelector(this, "common_threecolor", ""));
			log_arrow = (ImageView) findViewById(R.id.log_arrow);
			calllogs_info_arrow = (ImageView) findViewById(R.id.calllogs_info_arrow);
			sip_arrow = (ImageView) findViewById(R.id.sip_arrow);
			log = (TextView) findViewById(R.id.log);
			log.setTextColor(
					UIControl.createColorSelector(this, "common_twocolor", ""));
			calllogs = (TextView) findViewById(R.id.calllogs);
			calllogs.setTextColor(
					UIControl.createColorSelector(this, "common_twocolor", ""));
			sip = (TextView) findViewById(R.id.sip);
			sip.setTextColor(
					UIControl.createColorSelector(this, "common_twocolor", ""));
			UIControl.setViewBackGroundRes(log_arrow, 
					"icon_arrow.webp",
					  null,
					  null);
			UIControl.setViewBackGroundRes(calllogs_info_arrow,
					"icon_arrow.webp", 
					null,
					null);
			UIControl.setViewBackGroundRes(sip_arrow,
					"icon_arrow.webp", 
					null,
					null);
			
			debug_codec = (RelativeLayout) findViewById(R.id.debug_codec);
			UIControl.setViewBackGroundRes(debug_codec, 
					"info_box_5.xml",
					"bg_row_account_2.webp",
					null);
			codec_info = (TextView)findViewById(R.id.codec_info);
			codec_info.setTextColor(
					UIControl.createColorSelector(this, "common_twocolor", ""));
			
			codec_switch = (CheckBox) findViewById(R.id.codec_switch);
			// codec_switch and call live in the _sim preference store, while call_prio,
			// server_type and sip_userLevel use the other store. Each key must be read and written
			// through the same store, or the switch will show a stale value.
			if(Util.getSharedPreferences_sim().getBoolean("codec_switch", false)){
				codec_switch.setChecked(true);
				UIControl.setViewBackGroundRes(codec_switch, 
						"icon_switch_on.webp", 
						null,
						null);
			}else{
				UIControl.setViewBackGroundRes(codec_switch,
						"icon_switch_close.webp", 
						null,
						null);
			}
			// The checked state and the on/off background image are kept in step by hand. Each
			// branch writes the flag, swaps the image and rewrites the codec priorities, and only
			// then asks for the thread restart.
			codec_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
                             boolean isChecked)
				{					
					if (isChecked == false) {
						// Calling setChecked with the state the box already has does not notify
						// the listener again, so this call does not recurse.
						codec_switch.setChecked(false);
						Util.getSharedPreferences_sim().edit()
								.putBoolean("codec_switch", false).commit();
						//iLBC关闭。
						UIControl.setViewBackGroundRes(codec_switch, 
								"icon_switch_close.webp", 
								null,
								null);
						codec_ilbc(false);
						try {
							MainTabActivity.service.askThreadedRestart(); //重启线程
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}else{
						codec_switch.setChecked(true);
						Util.getSharedPreferences_sim().edit()
						.putBoolean("codec_switch", true).commit();
						// iLBC开启
						UIControl.setViewBackGroundRes(codec_switch, 
								"icon_switch_on.webp",
								null,
								null);
						codec_ilbc(true);
						try {
							MainTabActivity.service.askThreadedRestart(); //重启线程
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
			});
			
			freecall_prio = (RelativeLayout) findViewById(R.id.freecall_prio);
			UIControl.setViewBackGroundRes(freecall_prio, 
					"info_box_5.xml",
					"bg_row_account_2.webp",
					null);
			freecall_prio_info = (TextView)findViewById(R.id.freecall_prio_info);
			freecall_prio_info.setTextColor(
					UIControl.createColorSelector(this, "common_twocolor", ""));
			
			freecall_prio_switch = (CheckBox) findViewById(R.id.freecall_prio_switch);
			// call_prio defaults to false, so with no stored value the switch starts unchecked and
			// shows the close image.
			if(Util.getSharedPreferences().getBoolean("call_prio", false)){
				freecall_prio_switch.setChecked(true);
				UIControl.setViewBackGroundRes(freecall_prio_switch, 
						"icon_switch_on.webp", 
						null,
						null);
			}else{
				UIControl.setViewBackGroundRes(freecall_prio_switch,
						"icon_switch_close.webp", 
						null,
						null);
			}
			// Follows the same pattern as the codec switch, but it only stores call_prio and swaps
			// the image. No codec change or service restart follows.
			freecall_prio_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
                             boolean isChecked)
				{					
					if (isChecked == false) {
						freecall_prio_switch.setChecked(false);
						Util.getSharedPreferences().edit().putBoolean("call_prio", false).commit();
						// 免费通话优先关闭
						UIControl.setViewBackGroundRes(freecall_prio_switch, 
								"icon_switch_close.webp", 
								null,
								null);
					}else{
						freecall_prio_switch.setChecked(true);
						Util.getSharedPreferences().edit().putBoolean("call_prio", true).commit();
						// 免费通话优先开启
						UIControl.setViewBackGroundRes(freecall_prio_switch, 
								"icon_switch_on.webp",
								null,
								null);
					}
				}
			});
			
			
			sip_server = (RelativeLayout) findViewById(R.id.sip_server);
			sip_server.setOnClickListener(this);
			UIControl.setViewBackGroundRes(sip_server, 
					"info_box_5.xml", 
					"bg_row_account_2.webp", 
					null);
			sip_server_note = (TextView) findViewById(R.id.sip_server_note);
			sip_server_note.setTextColor(
					UIControl.createColorSelector(this, "common_twocolor", ""));
			sip_server_name = (TextView) findViewById(R.id.sip_server_name);
			sip_server_name.setTextColor(
					UIControl.createColorSelector(this, "common_twocolor", ""));
			// The SIP number row is looked up and wired only when sip_userLevel is above 0, for
			// example 1. At the default 0, the sip_number, number and sipnumber_arrow fields stay
			// null and the row gets no click listener, so the sipnumber case in onClick cannot
			// fire.
			if(Util.getSharedPreferences().getInt("sip_userLevel", 0) > 0){
				sip_number = (RelativeLayout) findViewById(R.id.sipnumber);
				sip_number.setVisibility(View.VISIBLE);
				UIControl.setViewBackGroundRes(sip_number,
						"info_box_5.xml",
						"bg_row_account_2.webp",
						null);
				number = (TextView) findViewById(R.id.number);
				number.setTextColor(
						UIControl.createColorSelector(this, "common_twocolor", ""));
				sipnumber_arrow = (ImageView) findViewById(R.id.sipnumber_arrow);
				UIControl.setViewBackGroundRes(sipnumber_arrow,
						"icon_arrow.webp",
						null,
						null);
				sip_number.setOnClickListener(this);
			}
			// Called last so that the server label shows the stored server_type as soon as the
			// screen opens.
			showSipServer();
		}

	  
	  @Override
	    protected void onDestroy() {
		  super.onDestroy();
		  // Only the title bar, the back button and the debug container are passed for cache
		  // clearing. The other skinned rows and switches are not passed.
		  UIControl.clearCache(titlebg, back,debug); 
	  }
    //重写点击事件
   @Override
   public void onClick(View v) {
		// One Intent is built up front and is used only by the branches that start another
		// activity.
		Intent intent = new Intent();
		switch (v.getId()){
		case R.id.back:
			finish();
			break;
		//拨打类型 
		case R.id.call_type:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The labels shown differ from the values stored under "call". Picking index 2,
			// "speedDial_Only", stores "SpeedDialOnly", and index 3 or any other index falls
			// through to "Local".
			String[] callTypes = new String[] {"voip", 
					"speedDial", "speedDial_Only", "local"};
			builder.setItems(callTypes, new DialogInterface.OnClickListener() {	
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						Util.getSharedPreferences_sim().edit()
								.putString("call", "Voip").commit();
					} else if (which == 1) {
						Util.getSharedPreferences_sim().edit()
								.putString("call", "SpeedDial").commit();
					}else if(which == 2) {
						Util.getSharedPreferences_sim().edit()
								.putString("call", "SpeedDialOnly").commit();
					
					} else {
						Util.getSharedPreferences_sim().edit()
								.putString("call", "Local").commit();
					}
				}
			}).show();
			break;
		//拨号记录
		case R.id.sip_log:
			intent.setClass(this, SipLogActivity.class);
			intent.putExtra("activity", "SipLogActivity");
			startActivity(intent);
			break;
		//通话记录
		case R.id.calllogs_info:
			intent.setClass(this, CallLogsInfo.class);
			startActivity(intent);
			break;
		//SIP号情况查看
		case R.id.sipnumber:
			intent.setClass(this, SipNumberListActivity.class);
			startActivity(intent);
			break;
		//访问WEB获取联系人信息
		case R.id.access_update:
			// Each tap creates a new MyHttp with this activity as listener and mHandler for
			// messages, and it replaces any earlier one held in myHttp.
			myHttp = new MyHttp(this, this, mHandler);
			VDIDManger.getVDIDInfoAndSDInfo(myHttp, GETAPPVDIDINFOANDSDINFO_TAG);
			break;
		//SIP服务器切换
		case R.id.sip_server:
			// Each tap moves server_type from 0 to 1, 1 to 2, and 2 back to 0. A stored value
			// outside 0..2, such as 5, is left unchanged, and showSipServer then shows the default
			// label.
			int type = Util.getSharedPreferences().getInt("server_type", 0);
			SharedPreferences.Editor editor = Util.getSharedPreferences().edit();
            if(type == 0){
            	editor.putInt("server_type",1);
            }else if(type == 1){
            	editor.putInt("server_type",2);
            }else if(type == 2){
            	editor.putInt("server_type", 0);
            } //服务器切换
            // commit() writes synchronously, so showSipServer below reads the value that was just
            // stored.
            editor.commit();
            SipServerControl.serverUpdate(this);
            showSipServer();
			break;
		}
	}
 
 
   /**
    * Tag passed with the VDID request. The value 2 matches the case 2 branch in requestSuccess
    * that restarts the listener services.
    */
   private final int GETAPPVDIDINFOANDSDINFO_TAG = 2;
	//http中handler的使用
	public Handler mHandler = new Handler(new Handler.Callback() {

		// Returns false for every message, so the Handler also runs its own handleMessage after
		// this callback.
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 291:
				// 更新进度
				progress = (Integer) (msg.obj);
				view.setProgressBar(R.id.notification_pb, 100, progress, false);
				view.setTextViewText(R.id.notification_tv, "\u4e0b\u8f7d"
						+ progress + "%");
				notification.contentView = view;
				notification.contentIntent = pIntent;
				notificationManager.notify(0, notification);
				break;
			case 290:
				// 安装apk
				tool.installApk();
				break;
			// Sends two broadcasts in order, the contact-change action first and then the
			// call-log-change action.
			case 1:
					// 刷新联系人
					Intent intent = new Intent("com.galrivio.softphone.CONTACT_CHANGE");
					FragmentDebugActivity.this.sendBroadcast(intent);
					Intent intent1 = new Intent("com.galrivio.softphone.CALL_LOG_CHANGE");
					FragmentDebugActivity.this.sendBroadcast(intent1);
				break;
			}
				return false;
		}
	});
	
	 /**
	 * 升级
	 */
	private MyHttp myHttp;
	private PendingIntent pIntent;
	private Notification notification;
	private RemoteViews view;
	private NotificationManager notificationManager;
	private UpdateTool tool;
	private int progress = 0;
	private PreferencesWrapper prefsWrapper = null;
	
	@Override
	public void requestSuccess(RequestResult result) {
		// Dispatches on the tag that the request was made with. Tags other than 1 and 2 are
		// ignored.
		switch (result.TAG) {
		case 1:
			// 检测更新
			tool.updateMessage(result.data);
			break;
		case 2:
			// 访问更新
			new ListenerContactService().unregisterContentObserver();
			new ListenerCallLogService().unregisterContentObserver();

			Intent intent = new Intent(this, ListenerContactService.class);
			startService(intent);
			Intent intent1 = new Intent(this, ListenerCallLogService.class);
			startService(intent1);
			CustomToast.makeText(this, R.string.access_update_success, 0, 0).show();
			break;

		default:
			break;
		}
	}

	@Override
	public void requestFailed(RequestResult result) {
	}

	@Override
	public void requestException(Exception e) {
	}
	/**
	 * Always writes all eight entries, four codecs on both the nb and wb bands, so the switch
	 * alone decides them. Open gives iLBC 60 and the other three 0. Closed gives G729 60, PCMU and
	 * PCMA 50, and iLBC 0. Any earlier custom priorities are overwritten with these fixed values.
	 * prefsWrapper must already be set.
	 */
	public void codec_ilbc(boolean open){
		if(open){
			prefsWrapper.setCodecPriority("PCMU/8000/1", "nb", "0"); // close PCMU and PCMA on narrow band and wide band
			prefsWrapper.setCodecPriority("PCMA/8000/1", "nb", "0");
			prefsWrapper.setCodecPriority("PCMU/8000/1", "wb", "0");
			prefsWrapper.setCodecPriority("PCMA/8000/1", "wb", "0");
			
			// G729 is also set to 0, so iLBC at 60 is the only codec left with a nonzero priority.
			prefsWrapper.setCodecPriority("G729/8000/1", "nb", "0"); 
			prefsWrapper.setCodecPriority("G729/8000/1", "wb", "0");
			
			prefsWrapper.setCodecPriority("iLBC/8000/1", "nb", "60"); // open the iLBC
			prefsWrapper.setCodecPriority("iLBC/8000/1", "wb", "60");
		}else{
			prefsWrapper.setCodecPriority("PCMU/8000/1", "nb", "50"); // PCMU and PCMA at priority 50 on narrow band and wide band
			prefsWrapper.setCodecPriority("PCMA/8000/1", "nb", "50");
			prefsWrapper.setCodecPriority("PCMU/8000/1", "wb", "50");
			prefsWrapper.setCodecPriority("PCMA/8000/1", "wb", "50");
			
			// With G729 at 60 and PCMU and PCMA at 50, G729 ranks above both, and iLBC at 0 drops
			// out.
			prefsWrapper.setCodecPriority("G729/8000/1", "nb", "60"); // open G729
			prefsWrapper.setCodecPriority("G729/8000/1", "wb", "60");
			
			prefsWrapper.setCodecPriority("iLBC/8000/1", "nb", "0"); // close the iLBC
			prefsWrapper.setCodecPriority("iLBC/8000/1", "wb", "0");
		}
	}
	
	/**
	 * Maps the stored server_type to a label. Values 1 and 2 each get their own name, and 0 or any
	 * other value shows the default label.
	 */
	private void showSipServer(){
		int type = Util.getSharedPreferences().getInt("server_type", 0);
		if(type==1){
			sip_server_name.setText("昌平服务器");
		}
		else if(type==2){
			sip_server_name.setText("香港服务器");
		}
		else{
			sip_server_name.setText("正常");
		}
	}
	
}
