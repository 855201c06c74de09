/*
 * Drives a dialer screen where a keypad fills a number field that has no soft keyboard, and each
 * change to that field shows either the stored call log or T9 contact results in the same list.
 * onCreate runs its steps in a fixed order: it looks up views, attaches listeners, creates data
 * objects and the call-log broadcast receiver, builds both popups, applies first-run settings,
 * then loads the call log on a background thread and hands it to the main thread through a
 * Handler. The static display flag records whether the keypad is shown, and every handler that
 * hides or reveals the keypad reads and writes it. The isCallLog flag decides how a tap or long
 * press on a list row is read: as a call-log row or as a T9 result row.
 */
package com.galrivio.softphone.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.VoiceMailDao;
import com.galrivio.softphone.entity.CallLogBean;
import com.galrivio.softphone.entity.PhoneNumber;
import com.galrivio.softphone.entity.Sipinfo;
import com.galrivio.softphone.service.ListenerCallsService;
import com.galrivio.softphone.t9.control.PhoneContactAdapter;
import com.galrivio.softphone.t9.control.T9Search;
import com.galrivio.softphone.t9.model.PhoneContact;
import com.galrivio.softphone.util.CallLogAdapter;
import com.galrivio.softphone.util.CallOperation_v2;
import com.galrivio.softphone.util.DBUtil;
import com.galrivio.softphone.util.Flurry;
import com.galrivio.softphone.util.PrefsFast;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.Compatibility;
import com.galrivio.softphone.utils.ContactOption;
import com.galrivio.softphone.utils.CustomDistribution;
import com.galrivio.softphone.utils.PreferencesProviderWrapper;
import com.galrivio.softphone.utils.PreferencesWrapper;
import com.galrivio.softphone.view.BBDialog;
import com.galrivio.softphone.view.PhoneNumberAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for the keypad buttons, the call button, the number area, the
 * empty-log panel and the contact popup's options. It is also the long-press listener for list
 * rows, which acts only while the list shows the call log.
 */
@SuppressLint("NewApi")
public class KeyboardActivity extends Activity implements OnClickListener,
		android.widget.AdapterView.OnItemLongClickListener {

	/*关于按键的变量设置*/
	public static WindowStatus display = null;
	/**
	 * The number field. setOnClickListener clears its input type so the soft keyboard never opens.
	 * The keypad buttons, paste and the clear actions write to it, and each change runs the
	 * TextWatcher set up in viewOpt.
	 */
	public static EditText numEt = null;
	public static ImageButton callBtn = null;
	public static ImageView contactView = null;
	public static ImageView vmView = null;
	public static ImageView settingView = null;
	public static RelativeLayout title_mail = null;	
	/**
	 * Localized number-type names from R.array.number_type. db2List passes them to
	 * database.getCallLogs, so initData must load them before any call-log query runs.
	 */
	public static String[] numberLabels = null;
	/**
	 * Public static handler that refreshes the voicemail badge from voiceMailDao whenever any
	 * message reaches it. It is created in initData, so it is null before onCreate has run.
	 */
	public static Handler voicemail_handler = null;
	
	public LinearLayout keypadLayout = null;
	public LinearLayout numberLayout = null;
	public LinearLayout vmLayout = null;
	public LinearLayout callNumLayout = null;
	

	public VoiceMailDao voiceMailDao = null; 
	/**
	 * The number that the contact popup's two options in onClick hand to ContactOption.
	 */
	public String mPhoneNumber = null;
	/**
	 * Contact-options popup built by initPopwindow. Its buttons route back through this activity's
	 * onClick, which dismisses it.
	 */
	public PopupWindow popupWindow = null;
	/**
	 * Paste popup built by initPopwindowCopy. A long press on the number field shows it.
	 */
	public PopupWindow popu_copy =null;
	public RelativeLayout dialerLayout = null;
	/**
	 * True while the list shows call-log rows and false while it shows T9 results. onItemClick and
	 * onItemLongClick branch on it, so it must change whenever the list's adapter changes.
	 */
	private boolean isCallLog = true;
	public static final String CONTACT_CHANGED = "com.galrivio.softphone.CONTACT_CHANGE";
	/**
	 * The what value the loader thread in showView sends to handler. The handler's callback does
	 * not read it.
	 */
	protected static final int CALL_HAS_CHANGED = 0;
	/**
	 * Adapter over mList. The handler and the receiver rebuild it, and the TextWatcher rebinds it
	 * when the field becomes empty.
	 */
	public CallLogAdapter cad = null;
	private DBAdapter database = null;
	private PhoneContactAdapter phoneAdapter = null;
	/**
	 * While false, the TextWatcher does nothing. The receiver clears it around numEt.setText("")
	 * so that emptying the field neither searches nor rebinds the list.
	 */
	private boolean isRefresh = true;
	private BroadcastReceiver receiver = null;
	/**
	 * Call-log rows shown by cad. db2List replaces it from the loader thread and from the
	 * receiver, and the delete dialog removes single rows from it.
	 */
	private ArrayList<CallLogBean> mList = null;
	/**
	 * T9 results after searchByT9 has removed the leading call-log matches. The position
	 * arithmetic in onItemClick indexes into this list.
	 */
	private List<PhoneContact> phoneContactList = null;
	/**
	 * T9 results whose contact type is "2", collected by searchByT9. Their count (0 to 3) sets how
	 * onItemClick maps list positions.
	 */
	private List<PhoneContact> phoneCallLogList = null;
	private ContactOption opt = null;
	private CallOperation_v2 callOperation = null;
	private PreferencesWrapper prefsWrapper = null;
	private PreferencesProviderWrapper prefProviderWrapper = null;
	private ClipboardManager mClipboard = null;
	/**
	 * The last text the TextWatcher read from the field, logged with a T9 selection.
	 */
	private String textMessage = null;
	
	/*通话记录中用到的变量*/
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Runs on the main thread once the background load in showView finishes, so all view
			// changes stay off the loader thread. With rows, showBoard(false,false) shows the
			// list; with none, showBoard(true,true) hides the list and shows the empty-log panel.
			cad = new CallLogAdapter(KeyboardActivity.this, mList);
			lv.setAdapter(cad);
			if (mList.size() == 0) {
				showBoard(true,true);
			} else {
				showBoard(false,false);
			}
			return false;
		}
	});

	/**
	 * aBtn to iBtn type 1 to 9, jBtn types + (and * on a long press), zBtn types 0 (and # on a
	 * long press), and delBtn deletes. The mapping lives in onClick and viewOpt.
	 */
	private ImageButton aBtn = null;
	private ImageButton bBtn = null;
	private ImageButton cBtn = null;
	private ImageButton dBtn = null;
	private ImageButton eBtn = null;
	private ImageButton fBtn = null;
	private ImageButton gBtn = null;
	private ImageButton hBtn = null;
	private ImageButton iBtn = null;
	private ImageButton jBtn = null;
	private ImageButton delBtn = null;
	private ImageButton zBtn = null;

	/**
	 * Voicemail count badge, updated by voicemail_handler and hidden by showView when voicemail is
	 * unavailable.
	 */
	private TextView mail_num = null;
	private ListView lv = null;
	private ImageView title_tv = null;
	/**
	 * Panel shown when the call log has no rows. Tapping it toggles the keypad through onClick.
	 */
	private LinearLayout lay_no1 = null;
	/**
	 * Panel for an empty search. showBoard hides it in every branch.
	 */
	private LinearLayout lay_no2 = null;
	
	
	/* Life call  ****************************/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. initView must find the views before listeners attach. initData must
		// create numberLabels and database before showView's loader thread calls db2List.
		// initPopwindowCopy must build popu_copy before viewOpt's long-press handler can show it.
		super.onCreate(savedInstanceState);
		initView();
		setOnClickListener();
		initData();
		initPopwindow();
		initPopwindowCopy();
		postStartSipService();
		showView();
		viewOpt();
	}

	/* init part  ****************************/

	private void initView() {
		// Every view lookup below depends on this layout; an id missing from it would yield null
		// and fail when its listener is attached.
		setContentView(R.layout.activity_dialer);
		keypadLayout = (LinearLayout) findViewById(R.id.call_keypad);
		numberLayout = (LinearLayout) findViewById(R.id.call_button);
		vmLayout = (LinearLayout) findViewById(R.id.vm_linear);
		callNumLayout = (LinearLayout)findViewById(R.id.call_number);
		lay_no1 = (LinearLayout)findViewById(R.id.emptydateshow_log);
		lay_no2 = (LinearLayout)findViewById(R.id.emptydateshow_search);
		title_mail = (RelativeLayout)findViewById(R.id.title_mail);
		dialerLayout = (RelativeLayout)findViewById(R.id.dialer_layout);
		mail_num = (TextView) findViewById(R.id.mail_number);
		numEt = (EditText) findViewById(R.id.call_textView);
		lv = (ListView) findViewById(R.id.call_listView);
		contactView = (ImageView) findViewById(R.id.contact_imageView);
		vmView = (ImageView) findViewById(R.id.imageView2);
		settingView = (ImageView) findViewById(R.id.setting_imageView);
		title_tv = (ImageView)findViewById(R.id.keyboard_title);
		callBtn = (ImageButton) findViewById(R.id.call_imageButton);
		aBtn = (ImageButton) findViewById(R.id.imageButton1);
		bBtn = (ImageButton) findViewById(R.id.imageButton2);
		cBtn = (ImageButton) findViewById(R.id.imageButton3);
		dBtn = (ImageButton) findViewById(R.id.imageButton4);
		eBtn = (ImageButton) findViewById(R.id.imageButton5);
		fBtn = (ImageButton) findViewById(R.id.imageButton6);
		gBtn = (ImageButton) findViewById(R.id.imageButton7);
		hBtn = (ImageButton) findViewById(R.id.imageButton8);
		iBtn = (ImageButton) findViewById(R.id.imageButton9);
		jBtn = (ImageButton) findViewById(R.id.imageButton10);
		zBtn = (ImageButton) findViewById(R.id.imageButton11);
		delBtn = (ImageButton) findViewById(R.id.imageButton12);
	}

	private void setOnClickListener() {
		// TYPE_NULL and a hidden cursor keep the soft keyboard away, so the keypad buttons are the
		// way to type.
		numEt.setInputType(InputType.TYPE_NULL);
		numEt.setCursorVisible(false);
		numEt.setOnClickListener(this);
		((MyApplication)getApplication()).setNumEt(numEt);
		// Each of these views sends its clicks to onClick, which dispatches on the view id.
		callBtn.setOnClickListener(this);
		aBtn.setOnClickListener(this);
		bBtn.setOnClickListener(this);
		cBtn.setOnClickListener(this);
		dBtn.setOnClickListener(this);
		eBtn.setOnClickListener(this);
		fBtn.setOnClickListener(this);
		gBtn.setOnClickListener(this);
		hBtn.setOnClickListener(this);
		iBtn.setOnClickListener(this);
		jBtn.setOnClickListener(this);
		zBtn.setOnClickListener(this);
		delBtn.setOnClickListener(this);
		// Tapping the number area or the empty-log panel reveals or toggles the keypad in onClick.
		callNumLayout.setOnClickListener(this);
		lay_no1.setOnClickListener(this);
	}

	private void initData() {
		// Creates the helpers that later calls depend on: callOperation places calls, opt edits
		// contacts, and the two preference wrappers are read by postStartSipService and showView.
		voiceMailDao = new VoiceMailDao(this);
		opt = new ContactOption(this);
		callOperation = new CallOperation_v2(this);
		numberLabels = getResources().getStringArray(R.array.number_type);
		prefProviderWrapper = new PreferencesProviderWrapper(this);
		prefsWrapper = new PreferencesWrapper(this);
		// showView, the receiver and the delete dialog repeat this null check. Each keeps the
		// DBAdapter.getInstance reference rather than asking for it again.
		if (database == null) {
			database = DBAdapter.getInstance(this);
		}
		phoneContactList = new ArrayList<PhoneContact>();
		phoneCallLogList = new ArrayList<PhoneContact>();
		phoneAdapter = new PhoneContactAdapter(this);
		mList = new ArrayList<CallLogBean>();
		// The keypad starts visible, matching the layout's initial state.
		display = WindowStatus.VISIBLE;
		// Reloads the call log when the CALL_LOG_CHANGE broadcast arrives. It runs on the main
		// thread and queries the database synchronously, unlike the threaded load in showView.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Clearing the field with isRefresh false skips the T9 search. isCallLog is then
				// set true because the list goes back to call-log rows below.
				isRefresh = false;
				numEt.setText("");		
				isCallLog = true;							
				isRefresh = true;			
				if (database == null) {
					database = DBAdapter.getInstance(getApplicationContext());
				}
				// Drops the old adapter so a fresh one is built over the newly loaded mList.
				if (cad != null) {
					cad = null;
				}
				Log.d("-----KeyboardActivity-----","收到广播开始刷新通话记录");
				mList = db2List();
				if (mList != null && mList.size() > 0) {
					Log.d("-----KeyboardActivity-----","收到广播后的通话记录刷新成功");
				}
				cad = new CallLogAdapter(KeyboardActivity.this, mList);
				lv.setAdapter(cad);
				cad.notifyDataSetChanged();
				// showBoard(false,true) shows the list; its second argument matters only when the
				// first is true.
				if (mList.size() == 0) {
					showBoard(true,true);
				} else {
					showBoard(false,true);
				}
			}
		};
		// The receiver is registered for this one action.
		IntentFilter filter = new IntentFilter(
				"com.galrivio.softphone.CALL_LOG_CHANGE");
		this.registerReceiver(receiver, filter);
		
		// Reads the count from voiceMailDao on each message. Zero hides the badge; any other count
		// is shown as decimal text, so 3 shows "3".
		voicemail_handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if(voiceMailDao.getVoiceMail_num() == 0){
					mail_num.setVisibility(View.GONE);
				}else{
					mail_num.setVisibility(View.VISIBLE);
					mail_num.setText(String.valueOf(voiceMailDao.getVoiceMail_num()));
				}
				
				return false;
			}
		});
	}

	/**
	 * When the voicemail function is unavailable, hides the voicemail icon and badge and shows the
	 * title image; otherwise hides the title image.
	 */
	private void showView() {
		if (!Util.isFunctionUseable("voicemail")) {
			vmView.setVisibility(View.GONE);
			mail_num.setVisibility(View.GONE);
			title_tv.setVisibility(View.VISIBLE);
		} else {
			title_tv.setVisibility(View.GONE);
		}

		// Records through prefsWrapper that the app is not quitting.
		prefsWrapper.setQuit(false);

		// showView runs before viewOpt attaches the TextWatcher, so this clear triggers no search
		// or list change.
		numEt.setText("");
		if (database == null) {
			database = DBAdapter.getInstance(this);
		}
		/** 查询通话记录 */
		new Thread() {
			public void run() {
				// db2List runs off the main thread, and its result reaches the views only through
				// handler, which rebinds the list on the main thread.
				mList = db2List();
				handler.sendEmptyMessage(CALL_HAS_CHANGED);
			};
		}.start();
	}

	private void viewOpt() {
		// Releasing a touch on the number area reveals a hidden keypad and restores the call
		// button's image from the saved mode: "Voip" gets the VoIP image and any other value gets
		// the speed-dial image. Returning false lets the click also reach onClick.
		callNumLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (display == WindowStatus.GONE) {
						display = WindowStatus.VISIBLE;
						if (Util.getSharedPreferences_sim().getString(
								"call", "").equals("Voip")) {
							callBtn.setBackgroundResource(R.drawable.callbyvoip);
						} else {
							callBtn.setBackgroundResource(R.drawable.callbyspeeddial);
						}
						// Every path that reveals the keypad passes true to Util.callBtn_Block.
						Util.callBtn_Block(true);
						numberLayout.setVisibility(View.VISIBLE);
					}
					break;
				}
				return false;
			}
		});

		// The call-mode picker is attached to the call button only when the account_function
		// preference is "voip".
		if (Util.getSharedPreferences().getString("account_function", "")
				.equals("voip")) {
			callBtn.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View anchor) {
					// The picker opens only while the keypad is visible and the isBlock preference
					// (default 1) is not 1.
					if (display == WindowStatus.VISIBLE) {
						if (Util.getSharedPreferences().getInt("isBlock",
								1) != 1) {
							final Dialog dialog = new Dialog(KeyboardActivity.this,
									R.style.dialog);
							View v = LayoutInflater.from(KeyboardActivity.this)
									.inflate(R.layout.select_call_mode, null);

							RelativeLayout access_call = (RelativeLayout) v
									.findViewById(R.id.mode_access_call);
							RelativeLayout wifi_call = (RelativeLayout) v
									.findViewById(R.id.mode_wifi_call);
							RelativeLayout mixed_call = (RelativeLayout) v
									.findViewById(R.id.mode_mixed_call);
							RelativeLayout call_back = (RelativeLayout) v
									.findViewById(R.id.mode_call_back);

							ImageView access_call_flag = (ImageView) v
									.findViewById(R.id.mode_access_call_flag);
							ImageView call_back_flag = (ImageView) v
									.findViewById(R.id.mode_call_back_flag);
							ImageView wifi_call_flag = (ImageView) v
									.findViewById(R.id.mode_wifi_call_flag);
							ImageView mixed_call_flag = (ImageView) v
									.findViewById(R.id.mode_mixed_call_flag);
							TextView mode_wifi_call_name = (TextView) v
									.findViewById(R.id.mode_wifi_call_name);

							View view = v.findViewById(R.id.mode_mixed_call_line);
							View wifi_line = v
									.findViewById(R.id.mode_wifi_call_line);
							View call_back_line = v
									.findViewById(R.id.mode_call_back_line);

							// The data-call row is labelled as a Wi-Fi call or a data call
							// depending on Util.checkWifiOr3G.
							if (Util.checkWifiOr3G(KeyboardActivity.this)) {
								mode_wifi_call_name.setText(R.string.wifi_call);
							} else {
								mode_wifi_call_name.setText(R.string.data_call);
							}

							// A mode row and its divider are hidden when Util.isFunctionUseable
							// reports that mode unavailable. For call-back, the divider is made
							// INVISIBLE, not GONE, so it keeps its space.
							if (!Util.isFunctionUseable("mixedcall")) {
								mixed_call.setVisibility(View.GONE);
								view.setVisibility(View.GONE);
							}
							if (!Util.isFunctionUseable("callback")) {
								call_back.setVisibility(View.GONE);
								call_back_line.setVisibility(View.INVISIBLE);
							}
							if (!Util.isFunctionUseable("voip")) {
								wifi_call.setVisibility(View.GONE);
								wifi_line.setVisibility(View.GONE);
							}

							// Marks the saved mode with the mouseover image: SpeedDial with
							// callmodle "1" marks call-back, SpeedDial otherwise marks access, and
							// Voip marks the data row. Any other saved value, including an empty
							// one, takes the last branch.
							if (Util.getSharedPreferences_sim().getString(
									"call", "").equals("SpeedDial")) {
								if (Util.getSharedPreferences().getString("callmodle","").equals("1")) {
									access_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseout_1);
									call_back_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseover_1);
									wifi_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseout_2);
									mixed_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseout_3);
								} else {
									access_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseover_1);
									call_back_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseout_1);
									wifi_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseout_2);
									mixed_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseout_3);
								}
							} else if (Util.getSharedPreferences_sim().getString(
									"call", "").equals("Voip")) {
								access_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseout_1);
								call_back_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseout_1);
								wifi_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseover_2);
								mixed_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseout_3);
							} else {
								access_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseover_1);
								call_back_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseout_1);
								wifi_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseout_2);
								mixed_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseover_3);
							}
							dialog.addContentView(v, new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
							dialog.show();

							// Access, data and mixed each save their call mode and reset callmodle
							// to "0" when call-back exists. Call-back saves SpeedDial with
							// callmodle "1", so access and call-back share the SpeedDial mode and
							// differ only in callmodle.
							access_call
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
											Util.getSharedPreferences_sim()
													.edit()
													.putString("call",
															"SpeedDial")
													.commit();
											if(Util.isFunctionUseable("callback")){
												Util.getSharedPreferences().edit().putString("callmodle", "0").commit();
											}
											callBtn.setBackgroundResource(R.drawable.callbyspeeddial);
										}
									});
							wifi_call.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
									if(Util.isFunctionUseable("callback")){
										Util.getSharedPreferences().edit().putString("callmodle", "0").commit();
									}
									
									Util.getSharedPreferences_sim().edit()
											.putString("call", "Voip")
											.commit();
									callBtn.setBackgroundResource(R.drawable.callbyvoip);
								}
							});

							mixed_call.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									if(Util.isFunctionUseable("callback")){
										Util.getSharedPreferences().edit().putString("callmodle", "0").commit();
									}
									Util.getSharedPreferences_sim()
											.edit()
											.putString("call",
													"VoipAndSpeedDial")
											.commit();
									callBtn.setBackgroundResource(R.drawable.callbymixed);
								}
							});

							call_back.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									Util.getSharedPreferences_sim()
											.edit()
											.putString("call",
													"SpeedDial")
											.commit();
									Util.getSharedPreferences().edit().putString("callmodle", "1").commit();
									callBtn.setBackgroundResource(R.drawable.callbyspeeddial);
								}
							});
							// The picker consumes the long press, so releasing places no call.
							return true;
						}
					}
					// Without the picker the long press is left unconsumed, so the button's click
					// handler still runs on release.
					return false;
				}
			});
		}

		// Same reveal as the number area's touch handler, except that it also maps
		// "VoipAndSpeedDial" to the mixed image.
		numEt.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (display == WindowStatus.GONE) {
						display = WindowStatus.VISIBLE;
						if (Util.getSharedPreferences_sim().getString(
								"call", "").equals("Voip")) {
							callBtn.setBackgroundResource(R.drawable.callbyvoip);
						} else if (Util.getSharedPreferences_sim()
								.getString("call", "")
								.equals("VoipAndSpeedDial")) {
							callBtn.setBackgroundResource(R.drawable.callbymixed);
						} else {
							callBtn.setBackgroundResource(R.drawable.callbyspeeddial);
						}
						Util.callBtn_Block(true);
						numberLayout.setVisibility(View.VISIBLE);
					}
					break;
				}
				return false;
			}
		});

		// Attached only on API 11 and later, where the android.content.ClipboardManager used by
		// paste exists. Returning false leaves the long press unconsumed, so the field's click
		// still runs on release.
		if (Build.VERSION.SDK_INT >= 11) {

			numEt.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View anchor) {
					 popu_copy.showAtLocation(dialerLayout, Gravity.BOTTOM, 0, 0);
					 return false;
				}
			});	
		}
		
		// Returning true consumes the long press, so the short-press key (+ here, 0 for zBtn) is
		// not appended as well.
		jBtn.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				show("*");
				return true;
			}
		});

		zBtn.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				show("#");
				return true;
			}
		});

		// Clears the whole number. Returning false lets the normal click run on release; that
		// click finds the field empty and only logs.
		delBtn.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (numEt.getText().toString().trim() != null
						&& !"".equals(numEt.getText().toString().trim())) {
					numEt.setText("");
				} else {
					Log.d("KeyboardActivity", "the word is null");
				}
				return false;
			}
		});

		// Any touch release on the list hides the keypad and turns the call button into the
		// show-keypad image. Returning false keeps scrolling and item clicks working.
		lv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					callBtn.setBackgroundResource(R.drawable.keypad_show);
					numberLayout.setVisibility(View.GONE);
					display = WindowStatus.GONE;
					break;
				}
				return false;
			}
		});
		
				
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			/**pos: 多号码对话框中所选号码的下标值*/
			private int pos;
			// These fields persist between clicks: pos holds the index picked in the multi-number
			// dialog, and num, spell and contact hold the last selection.
			private String num = null;
			private String spell = null;
			private PhoneContact contact = null;
			@Override
			public void onItemClick(AdapterView<?> view, View v, int position,
					long id) {

							
				new Intent(getApplicationContext(),NumberConfirmActivity1.class);
				// In call-log mode the position indexes mList directly, and the number is dialled
				// at once through callOperation when Util.callClick allows it and the number is
				// not blank.
				if(isCallLog){
					num = mList.get(position).getCallLogCallsNumber();
					if(Util.callClick()){
						if (num != null && !num.trim().equals("")) {
							MyApplication.CallPage = "CallPage_CallLog";
							callOperation.makeCall(num, null);
						}
					}	
				}else{
					/**
					 *  T9搜索没有通话记录联系人，全部为联系人
					 */
					if( phoneCallLogList.size() == 0){
						// With no call-log matches, row 0 returns without action and position 1
						// maps to phoneContactList index 0.
						if(position > 0){
							contact =  phoneContactList.get(position - 1);
						}else{
							return;
						}
					}
					/**
					 * T9搜索出来了一个通话记录联系人
					 */
					else if( phoneCallLogList.size() == 1){
						// With one call-log match, row 1 is that match, rows 0 and 2 return, and
						// contacts start at row 3; position 5 maps to phoneContactList index 2.
						if(position == 1){
							contact =  phoneCallLogList.get(position - 1);
						}
						else if(position == 0 || position == 1 || position == 2){
							return;
						}
						else{
							contact =  phoneContactList.get(position - 3);
						}
					}
					/**	
					 * T9搜索出了两个两个通话记录联系人
					 */
					else if( phoneCallLogList.size() == 2){
						// With two matches, rows 1 and 2 are matches, rows 0 and 3 return, and
						// contacts start at row 4.
						if(position == 1 || position == 2){
							contact =  phoneCallLogList.get(position - 1);
						}else if(position == 0 || position == 1 || position == 2 || position == 3){
							return;
						}
						else{
							contact =  phoneContactList.get(position - 4);
						}
					}
					/**	
					 * T9搜索出了三个通话记录联系人
					 */
					else if( phoneCallLogList.size() == 3){
						// With three matches, rows 1 to 3 are matches, rows 0 and 4 return, and
						// contacts start at row 5.
						if(position == 1 || position == 2 || position == 3){
							contact =  phoneCallLogList.get(position - 1);
						}else if(position == 0 || position == 1 || position == 2 || position == 3 || position == 4){
							return;
						}
						else{
							contact =  phoneContactList.get(position - 5);
						}
					}
					spell = contact.getFullSpell();
					final List<String> nums = contact.getOriginalNumber();
					final String nameString = contact.getName();
					// More than one number opens a picker dialog. A single number goes straight to
					// NumberConfirmActivity1 with the name and toConfirmType "t9Search", subject
					// to Util.callClick.
					if(nums.size() > 1){
						final Dialog dialog = new Dialog(KeyboardActivity.this, R.style.dialog);
						View v1 = LayoutInflater.from(KeyboardActivity.this).inflate(R.layout.dialog_select_number, null);
						ListView lv_numbers = (ListView)v1.findViewById(R.id.lv_numbers);
						List<PhoneNumber> list = new ArrayList<PhoneNumber>();
						Sipinfo info = null;
						List<String> numbers = contact.getOriginalNumber();
						List<String> numberTypes = contact.getPhoneType();
						List<String> numberLabels = contact.getNumberLabel();
						String[] numberLabelsName = getResources().getStringArray(R.array.number_type);
						// Type "0" numbers use their custom label, or numberLabelsName[0] when the
						// label is empty. A "free" label is looked up through
						// DBUtil.querySingle_v2 and shown as "+code number" when a country code
						// exists: code 1 and number 5550100 give "+1 5550100". Any other type uses
						// numberLabelsName at that type index, so type "2" gives
						// numberLabelsName[2].
						for(int i=0; i<numbers.size(); i++){
							if(Integer.parseInt(numberTypes.get(i)) == 0){
								if( numberLabels.get(i) == null || numberLabels.get(i).equals("")){
									list.add(new PhoneNumber(numberLabelsName[Integer.parseInt(numberTypes.get(i))], numbers.get(i)));
								}else{
									if( numberLabels.get(i).equals("free")){
										info = DBUtil.querySingle_v2(KeyboardActivity.this,numbers.get(i));
										if(info !=null){
											if( info.getCountrycode().equals("")){
												list.add(new PhoneNumber(numberLabels.get(i),  info.getPhonenum()));
											}else{
												list.add(new PhoneNumber(numberLabels.get(i), "+" + info.getCountrycode() + " " + info.getPhonenum() ));
											}
										}else{
											list.add(new PhoneNumber(numberLabels.get(i), numbers.get(i)));
										}
										
									}else{
										list.add(new PhoneNumber(numberLabels.get(i), numbers.get(i)));
									}
								}
								
							}else{
								list.add(new PhoneNumber(numberLabelsName[Integer.parseInt(numberTypes.get(i))], numbers.get(i)));
							}
						}
						
						
						// Shows the labelled list. The original numbers in nums, not the formatted
						// ones, are what the picker passes on.
						PhoneNumberAdapter adapter = new PhoneNumberAdapter(KeyboardActivity.this, list);
						lv_numbers.setAdapter(adapter);
						dialog.setContentView(v1);
						lv_numbers.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View itemView, int which, long itemId) {
								dialog.dismiss();
								// pos lives in a field so the choice outlives this click; the
								// dialog is dismissed before the confirm screen opens.
								pos = which;
								Intent intent = new Intent(KeyboardActivity.this,NumberConfirmActivity1.class);
								intent.putExtra("phoneNumber", nums.get(which));
									intent.putExtra("phoneName", nameString);
									intent.putExtra("toConfirmType","t9Search");
									if(Util.callClick()){
										startActivity(intent);
									}
							}
						});
						dialog.show();
					}else{
						num = contact.getOriginalNumber().get(0);
						Intent intent = new Intent(KeyboardActivity.this,NumberConfirmActivity1.class);
						intent.putExtra("phoneNumber", num );
						intent.putExtra("phoneName", nameString);
						intent.putExtra("toConfirmType","t9Search");
						if(Util.callClick()){
							startActivity(intent);
						}
					}
					if(textMessage != null || !textMessage.equals("") || textMessage != "" || !textMessage.equals(null)){
						// Builds the Flurry "T9" event from the typed text, the spelling, the
						// chosen number and the match details.
						HashMap<String,String> item = new HashMap<String,String>();
						item.put("text",textMessage);
						item.put("spell",spell);
						if(nums.size() >1){
							item.put("number",nums.get(pos));
						}else{
							item.put("number",num);
						}
						// When getMatchTypes is non-zero, it overwrites the matchtype value set
						// from getMatchType.
						if ( contact.getMatchType() !=0) {
							item.put("matchtype",""+contact.getMatchType());
						}
						if(contact.getMatchTypes() != 0){
							item.put("matchtype",""+contact.getMatchTypes());
						}
						// Match type 1 slices the number, and types 2 and 3 slice the full
						// spelling, between getMatchStart and getMatchEnd; spell "abcdef" with
						// start 1 and end 3 gives "bc". Each case also sets
						// MyApplication.CallPage.
						switch(contact.getMatchType()){
						case 1:
							MyApplication.CallPage = "CallPage_DialPad_T9_Number";
							item.put("highlight", num.substring(contact.getMatchStart(), contact.getMatchEnd()));
							break;
						case 2:
							MyApplication.CallPage = "CallPage_DialPad_T9_FullLetter";
							item.put("highlight", spell.substring(contact.getMatchStart(), contact.getMatchEnd()));
							break;
						case 3:
							MyApplication.CallPage = "CallPage_DialPad_T9_FirstLetter";
							item.put("highlight", spell.substring(contact.getMatchStart(), contact.getMatchEnd()));
							break;
						}
						switch(contact.getMatchTypes()){
							case 5:
								// The second put replaces the first, so for match type 5 the
								// highlight holds the spelling slice.
								item.put("highlight", num.substring(contact.getMatchStarts(), contact.getMatchEnds()));
								item.put("highlight", spell.substring(contact.getMatchStarts(), contact.getMatchEnds()));
								break;
						}
						
						Flurry.logEvent("T9",item);
					}
				}
				Log.d("KeyboardActivity", "Item is clicked");
			}
		});
		// Long presses on rows go to onItemLongClick, which acts only in call-log mode.
		lv.setOnItemLongClickListener(this);
		// When isRefresh is true, each change moves the caret to the end and chooses the list's
		// content: non-empty text runs searchByT9 and switches to T9 mode, and empty text rebinds
		// cad and returns to call-log mode.
		numEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(isRefresh){				
						// read EditText data
						CharSequence text = numEt.getText();
						textMessage = numEt.getText().toString();
						// getText returns last argument passed to setText
						// if last argument supports Spanned interface support styled text
						if (text instanceof Spannable) {
							Spannable spanText = (Spannable)text;
							// Keeping the selection at the end means the delete key always removes
							// the last character.
							Selection.setSelection(spanText, text.length());
						}
						if (!TextUtils.isEmpty(s)){
							searchByT9(s.toString());
							// An empty result makes showBoard(true,false) hide the list and both
							// panels.
							if(phoneContactList.size() == 0){
								showBoard(true,false);
							}else{
								showBoard(false,false);
							}
							isCallLog = false;							
						}else{
							isCallLog = true;
							lv.setAdapter(cad);					
							// Back in call-log mode, the empty-log panel shows when mList has no
							// rows.
							if(mList.size() == 0){
								showBoard(true,true);
							}else{
								showBoard(false,true);
							}					
						}		
					// Refreshes phoneAdapter after every handled change, including a return to
					// call-log mode.
					phoneAdapter.notifyDataSetChanged();
				}
								
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				;		
			}				
			@Override
			public void afterTextChanged(Editable s) {			
			}
		});
		
		
	}
	
	/* override part *************************/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dialer, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The empty-log panel toggles the keypad: it hides a shown keypad, and otherwise reveals
		// it with the call button image that matches the saved mode.
		case R.id.emptydateshow_log:
			if (display == WindowStatus.VISIBLE) {
				display = WindowStatus.GONE;
				callBtn.setBackgroundResource(R.drawable.keypad_show);
				numberLayout.setVisibility(View.GONE);
				display = WindowStatus.GONE;
			} else {
				display = WindowStatus.VISIBLE;
				numberLayout.setVisibility(View.VISIBLE);
				if (Util.getSharedPreferences_sim().getString("call", "")
						.equals("Voip")) {
					callBtn.setBackgroundResource(R.drawable.callbyvoip);
				} else if (Util.getSharedPreferences_sim()
						.getString("call", "")
						.equals("VoipAndSpeedDial")) {
					callBtn.setBackgroundResource(R.drawable.callbymixed);
				} else {
					callBtn.setBackgroundResource(R.drawable.callbyspeeddial);
				}
				Util.callBtn_Block(true);
			}
			break;
		case R.id.call_number:
			// Tapping the number area only reveals the keypad; it never hides it.
			if(display == WindowStatus.GONE){
				display = WindowStatus.VISIBLE;
				if(Util.getSharedPreferences_sim().getString("call","").equals("Voip")){
					callBtn.setBackgroundResource(R.drawable.callbyvoip);
				}else if(Util.getSharedPreferences_sim().getString("call","").equals("VoipAndSpeedDial")){
					callBtn.setBackgroundResource(R.drawable.callbymixed);
				}else{
					callBtn.setBackgroundResource(R.drawable.callbyspeeddial);
				}
				Util.callBtn_Block(true);
				numberLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.call_textView:
			// Tapping the field only reveals the keypad, the same way the number area does.
			if (display == WindowStatus.GONE) {
				display = WindowStatus.VISIBLE;
				if (Util.getSharedPreferences_sim().getString("call", "")
						.equals("Voip")) {
					callBtn.setBackgroundResource(R.drawable.callbyvoip);
				} else if (Util.getSharedPreferences_sim()
						.getString("call", "")
						.equals("VoipAndSpeedDial")) {
					callBtn.setBackgroundResource(R.drawable.callbymixed);
				} else {
					callBtn.setBackgroundResource(R.drawable.callbyspeeddial);
				}
				Util.callBtn_Block(true);
				numberLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.call_imageButton:
			// With the keypad shown, the call button dials the trimmed number and ignores blank
			// input. With it hidden, the first press only reveals the keypad and places no call.
			if (display == WindowStatus.VISIBLE) {
				if (numEt.getText().toString().trim() != null
						&& !"".equals(numEt.getText().toString().trim())) {
					// 拨号
					if(Util.callClick()){
						MyApplication.CallPage = "CallPage_DialPad";
						callOperation.makeCall(numEt.getText().toString().trim(), null);
					}
				} else {
					Log.d("KeyboardActivity", "the word is null");
				}
			} else {
				display = WindowStatus.VISIBLE;
				if (Util.getSharedPreferences_sim().getString("call", "")
						.equals("Voip")) {
					callBtn.setBackgroundResource(R.drawable.callbyvoip);
				} else if (Util.getSharedPreferences_sim()
						.getString("call", "")
						.equals("VoipAndSpeedDial")) {
					callBtn.setBackgroundResource(R.drawable.callbymixed);
				} else {
					callBtn.setBackgroundResource(R.drawable.callbyspeeddial);
				}
				Util.callBtn_Block(true);
				numberLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.imageButton1:
			show("1");
			break;
		case R.id.imageButton2:
			show("2");
			break;
		case R.id.imageButton3:
			show("3");
			break;
		case R.id.imageButton4:
			show("4");
			break;
		case R.id.imageButton5:
			show("5");
			break;
		case R.id.imageButton6:
			show("6");
			break;
		case R.id.imageButton7:
			show("7");
			break;
		case R.id.imageButton8:
			show("8");
			break;
		case R.id.imageButton9:
			show("9");
			break;
		case R.id.imageButton10:
			show("+");
			break;
		case R.id.imageButton11:
			show("0");
			break;
		case R.id.imageButton12:
			// Deletes the character before the cursor. Since the TextWatcher keeps the cursor at
			// the end, "123" becomes "12".
			if (numEt.getText().toString().trim() != null
					&& !"".equals(numEt.getText().toString().trim())) {

				int index = numEt.getSelectionStart();// 获取光标所在位置
				Editable editable = numEt.getText();

				editable.delete(index - 1, index);
			} else {
				Log.d("KeyboardActivity", "the word is null");
			}

			break;
		case R.id.contact_option1:
			// The popup's two options hand mPhoneNumber to ContactOption; every option, cancel
			// included, dismisses the popup.
			opt.addContent(mPhoneNumber);
			popupWindow.dismiss();
			break;
		case R.id.contact_option2:
			opt.addToExistContact(mPhoneNumber);
			popupWindow.dismiss();
			break;
		case R.id.contact_cancel:
			popupWindow.dismiss();
			break;
		}
	}

	/* core part  ****************************/

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a first Back press, calls onBackPressed directly when Compatibility.isCompatible(5)
        // is false, then lets the superclass handle the key as well.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	if (!Compatibility.isCompatible(5)) {
        		onBackPressed();
        	}
        }
        return super.onKeyDown(keyCode, event);
	}

	private void show(String s) {
		// Appends the key through setText, which runs the TextWatcher once per key: "12" plus "3"
		// sets "123" and searches for it.
		if (!numEt.getText().toString().equals(null) && numEt.getText().toString() != null) {
			numEt.setText(numEt.getText() + s);
		} else {
			numEt.setText(s);
		}
	}

	private void postStartSipService() {
		// A setup flag is read through prefProviderWrapper. When the distribution shows the first
		// settings screen and the flag is unset, PrefsFast opens in Wi-Fi mode when 3g is
		// unavailable; otherwise the 3G, free-call and Wi-Fi/3G preferences are switched on. This
		// branch does not set the flag.
		if (CustomDistribution.showFirstSettingScreen()) {
			if (!prefProviderWrapper.getPreferenceBooleanValue("has_already_setup", false)) {
				if (!Util.isFunctionUseable("3g")) {
					Intent prefsIntent = new Intent(KeyboardActivity.this,PrefsFast.class);
					prefsIntent.putExtra("3G", "WIFI");
					// NEW_TASK is set on the intent that starts the settings screen.
					prefsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(prefsIntent);
				} else {
					Util.getSharedPreferences_sim().edit().putBoolean("network_3g_enable", true).commit();
					prefProviderWrapper.setPreferenceBooleanValue("network_3g_enable", true);

					Util.getSharedPreferences().edit().putBoolean("switch_free_call", true).commit();
					Util.getSharedPreferences_sim().edit().putBoolean("wifi_3g_enable", true).commit();
				}
			}
		} else {
			// The flag is written through prefsWrapper on every start, but first-run parameters
			// are applied only on a start that found it unset.
			boolean doFirstParams = false;
			if (!prefProviderWrapper.getPreferenceBooleanValue("has_already_setup", false)) {
				doFirstParams = true;
			}

			prefsWrapper.setPreferenceBooleanValue("has_already_setup", true);
			if (doFirstParams) {
				Compatibility.setFirstRunParameters(prefsWrapper);
			}
		}
	}

	/**主要用于T9的检索使用*/
	private void searchByT9(String params) {
		// The search runs only when Util.getTotalMemory() (bytes, a long past 2 GB) is at least
		// 512 MB. Below that, the list keeps its current adapter.
		if(Long.parseLong(Util.getTotalMemory()) >= 512 * 1024 * 1024){
			// A one-character query clears both lists and shows an empty adapter; two or more
			// characters run the search.
			if ( params.length() > 1) {
				phoneContactList = T9Search.getContactDetailsByT9(this, params);
				phoneCallLogList.clear();
				// Results with contact type "2" are copied into phoneCallLogList.
				for ( int i = 0; i<phoneContactList.size(); i++) {
					if(phoneContactList.get(i).getContactType().equals("2")){
						phoneCallLogList.add(phoneContactList.get(i));	
					}
				}
				// For 1 to 3 call-log matches, that many entries are removed from the head of
				// phoneContactList; two matches drop indices 0 and 1. More than three removes
				// none.
				if(phoneCallLogList.size() == 1){
					phoneContactList.remove(0);
				}else if(phoneCallLogList.size() == 2){
					phoneContactList.remove(0);
					phoneContactList.remove(0);
				}else if(phoneCallLogList.size() == 3){
					phoneContactList.remove(0);
					phoneContactList.remove(0);
					phoneContactList.remove(0);
				}
				// Sorts by PhoneContact's natural order, passes the call-log matches through
				// Util.distincts, and rebinds the adapter on each search.
				Collections.sort(phoneCallLogList);
				phoneAdapter.refresh(phoneContactList,Util.distincts(phoneCallLogList), params);
				lv.setAdapter(phoneAdapter);
			} else {
				phoneCallLogList.clear();
				phoneContactList.clear();
				phoneAdapter.refresh(phoneContactList,phoneCallLogList, params);
				lv.setAdapter(phoneAdapter);
			}
		}
	}
 
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int postion, long id) {
		
		// Only call-log rows offer deletion. Returning true consumes the long press in both modes,
		// so no item click follows it.
		if (isCallLog) {	
			showDeleteDialog(mList.get(postion).getCallLogCallsID(), postion);
		}
		return true;
	}

	private void showDeleteDialog(final long id, final int position) {
		// The positive button is labelled cancel and only cancels. The negative button, labelled
		// delete, does the removal.
		BBDialog.Builder builder = new BBDialog.Builder(this);
		builder.setMessage(R.string.delete_calllog_content);
		builder.setPositiveButton(R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.setNegativeButton(R.string.del,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The row leaves the list and the adapter only after the database and file
						// work below succeeds; its errors are only printed.
						if (database == null) {
							database = DBAdapter.getInstance(getApplicationContext());
						}
						// The id is narrowed to int for both getCallLog and deleteOneCallLog.
						Cursor logCursor = database.getCallLog((int) id);
						try {
							if (logCursor != null && logCursor.moveToFirst()) {
								// Delete the matching entry from the system call log.
								if (logCursor.getInt(9) == 3) {
									// The static ListenerCallsService.isChangeCallLog is set false
									// just before the system call-log entry with the _id from
									// column 10 is deleted.
									Long phoneCallID = logCursor.getLong(10);
									ListenerCallsService.isChangeCallLog = false;
									getContentResolver().delete(CallLog.Calls.CONTENT_URI,"_id=" + phoneCallID,null);
								}
								// The log file is looked for only when external storage is
								// mounted. Its name is the column 15 value plus ".txt" under
								// SoftPhone/logs.
								if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
									// Delete the call's log file.
									File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
											+ File.separator + "SoftPhone"
											+ File.separator + "logs/"
											+ logCursor.getString(15) + ".txt");
									if (f != null && f.exists()) {
										f.delete();
									}
								}
								database.deleteOneCallLog((int) id);
							}
							// A cursor with no row skips the database and file steps but still
							// removes the list row. The empty-log panel appears when the last row
							// goes.
							mList.remove(position);
							cad.notifyDataSetChanged();
							if(mList.size() == 0){
								showBoard(true,true);		
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The cursor is closed whether or not an exception was thrown.
							if (logCursor != null) {
								logCursor.close();
								logCursor = null;
							}
						}
						dialog.dismiss();
					}
				});
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**初始化联系人选项弹出窗口*/
	private void initPopwindow() {

		// Both option rows and cancel send their clicks to this activity's onClick, which
		// dismisses the popup. The popup is focusable so it takes key input while shown.
		View layout = getLayoutInflater().inflate(R.layout.contact_popwindow,
				null);
		layout.setFocusableInTouchMode(true);
		RelativeLayout createNewButt = (RelativeLayout) layout
				.findViewById(R.id.contact_option1);
		createNewButt.setOnClickListener(this);
		((ImageView) layout.findViewById(R.id.contact_option1_image))
				.setImageResource(R.drawable.buttonicon_create_newcontact);
		((TextView) layout.findViewById(R.id.contact_option1_text))
				.setText(R.string.add_new_contact);

		RelativeLayout addExistButt = (RelativeLayout) layout.findViewById(R.id.contact_option2);
		addExistButt.setOnClickListener(this);
		((ImageView) layout.findViewById(R.id.contact_option2_image))
				.setImageResource(R.drawable.buttonicon_addto_existing_contact);
		TextView addExistText = (TextView) layout.findViewById(R.id.contact_option2_text);
		addExistText.setText(R.string.add_to_exist);
		addExistText.setTextColor(Color.WHITE);

		Button cancle = (Button) layout.findViewById(R.id.contact_cancel);
		cancle.setOnClickListener(this);

		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

	}
	
	
	/**
	 * Queries the database with numberLabels and stores the result in mList as well as returning
	 * it. It is called from the loader thread and from the receiver.
	 */
	private ArrayList<CallLogBean> db2List() {

		mList = database.getCallLogs(numberLabels);
		return mList;
	}
	
	/**
	 * When is is true, hides the list and shows the empty-log panel only when log is also true.
	 * When is is false, shows the list. lay_no2 is hidden in every case.
	 */
	private void showBoard(boolean is,boolean log) {
		if(is){
			lv.setVisibility(View.GONE);
			if(log){
				lay_no1.setVisibility(View.VISIBLE);
				lay_no2.setVisibility(View.GONE);			
			}else{			
				lay_no2.setVisibility(View.GONE);			
				lay_no1.setVisibility(View.GONE);				
			}
		}else{
			lay_no1.setVisibility(View.GONE);
			lay_no2.setVisibility(View.GONE);				
			lv.setVisibility(View.VISIBLE);
		}
	}
	
	
	
	private void initPopwindowCopy() {

		// Reuses the contact_popwindow layout as a one-button paste popup: option 2 and the first
		// icon are hidden, and option 1 becomes a centred paste label.
		View layout = getLayoutInflater().inflate(R.layout.contact_popwindow,
				null);
		layout.setFocusableInTouchMode(true);
		popu_copy = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		popu_copy.setFocusable(true);
		popu_copy.setOutsideTouchable(true);
		
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// setMargins takes pixels, so these offsets are not scaled for screen density; the cancel
		// button gets 60, 30, 60, 100.
		layoutParams3.setMargins(60, 100, 60, 0);

		RelativeLayout createNewButt = (RelativeLayout) layout
				.findViewById(R.id.contact_option1);
		createNewButt.setLayoutParams(layoutParams3);
		((ImageView) layout.findViewById(R.id.contact_option1_image)).setVisibility(View.GONE);
		TextView createNewText = (TextView) layout
				.findViewById(R.id.contact_option1_text);
		
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		createNewText.setLayoutParams(layoutParams);
		createNewText.setText(R.string.keypad_paste);
		
		((RelativeLayout)layout.findViewById(R.id.contact_option2)).setVisibility(View.GONE);
		((ImageView) layout.findViewById(R.id.contact_option2_image)).setVisibility(View.GONE);
		TextView addExistText = (TextView) layout
				.findViewById(R.id.contact_option2_text);
		addExistText.setVisibility(View.GONE);
		
		Button cancle = (Button) layout.findViewById(R.id.contact_cancel);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams2.setMargins(60, 30, 60, 100);
		cancle.setLayoutParams(layoutParams2);
		
		createNewButt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The pasted text goes through Util.deletePastechar before it replaces the field,
				// and the change runs the TextWatcher search.
				numEt.setText(Util.deletePastechar(paste()));
				popu_copy.dismiss();
			}
		});
		
		cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popu_copy.dismiss();
			}
		});
		
	
	}
	 
	/**
	 * Gets the clipboard service on first use. Joins every clip item coerced to text, so items
	 * "555" and "0100" give "5550100". An empty clipboard shows a toast and returns an empty
	 * string.
	 */
	private String paste() {
		if(mClipboard == null){
			mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		}
		String resultString = "";
		if (!(mClipboard.hasPrimaryClip())) {
			Toast.makeText(this, "Clipboard is empty", Toast.LENGTH_SHORT).show();
		} else {
			// 由于ClipData的机制，一个ClipData里面可以有多个content，所以取值时候都是取对应的item、
			// 当然，如果实在想把一个ClipData想象成一个item那就能省去不少事了
			ClipData clipData = mClipboard.getPrimaryClip();
			int count = clipData.getItemCount();
			for (int i = 0; i < count; i++) {
				ClipData.Item item = clipData.getItemAt(i);
				CharSequence str = item.coerceToText(this);
				resultString += str;
			}
		}
		return resultString;
	}
		
	@Override
	protected void onDestroy() {
		// Dismisses any showing popup, then drops the result lists and swaps in an empty layout
		// before the superclass call.
		if (popupWindow!=null&&popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (popu_copy!=null&&popu_copy.isShowing()) {
			popu_copy.dismiss();
		}

		phoneContactList = null;
		phoneCallLogList = null;
		setContentView(R.layout.viewnull);

		super.onDestroy();
	}
	
	/**
	 * The two keypad states held in display.
	 */
	public enum WindowStatus {
		VISIBLE, GONE
	}

}
