/*
 * Runs the dial-pad screen. Keypad buttons append symbols to a read-only number field, and the
 * call button places calls through CallOperation_v2 in the mode stored under "call" in the SIM
 * preferences. That stored mode also picks the call button's skin and can be changed from a
 * long-press dialog. The screen also offers a clipboard paste popup and a voicemail entry, and
 * shows text adverts stored in preferences or received by broadcast, posting the user's yes or no
 * answer over HTTP. State is shared through the static display flag, the static views and the
 * preference values. onCreateView runs setup once in a fixed order, caches the root view and
 * detaches it again in onDestroyView.
 */
package com.galrivio.softphone.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.TextAdvertInfo;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.MaskingActivity;
import com.galrivio.softphone.ui.MyApplication;
import com.galrivio.softphone.util.CallOperation_v2;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.PrefsFast;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.Compatibility;
import com.galrivio.softphone.utils.CustomDistribution;
import com.galrivio.softphone.utils.PreferencesProviderWrapper;
import com.galrivio.softphone.utils.PreferencesWrapper;
import com.galrivio.softphone.view.BBDialog;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Acts as the click listener for every keypad view and as the IMyHttp callback target for the
 * advert status request, whose three callbacks are empty.
 */
public class FragmentKeyboard extends Fragment implements OnClickListener,IMyHttp{
	/**
	 * Root view, inflated once and reused; later onCreateView calls return it unchanged, so every
	 * lookup and listener setup below runs only for the first inflation.
	 */
	private View keybord;
	private RelativeLayout keypad_layout;
	public LinearLayout keypadLayout = null;
	public LinearLayout numberLayout = null;
	/**
	 * Static so that static members such as showVoiceMail can reach them; each initView call
	 * overwrites them with the views from the latest inflation.
	 */
	public static EditText numEt = null;
	public static ImageButton callBtn = null; 
	private ImageButton aBtn = null , bBtn = null , cBtn = null , dBtn = null ,
						eBtn = null , fBtn = null , gBtn = null ,
						hBtn = null , iBtn = null , jBtn= null , delBtn = null ,
						zBtn = null;	
	private CallOperation_v2 callOperation = null ;
	/**
	 * Keypad visibility flag kept in a static field. Within this file it is only ever assigned
	 * VISIBLE; the GONE branches in onClick bring the number area back and re-skin the call button
	 * when the flag reads GONE.
	 */
	public static WindowStatus display = null ;
	public enum WindowStatus{
	    VISIBLE,
	    GONE
	}
	private DBAdapter database = null;
	
	private PreferencesWrapper prefsWrapper = null;
	private PreferencesProviderWrapper prefProviderWrapper = null;
	/**
	 * Paste popup built once by initPopwindowCopy and shown from the long-press handler on the
	 * number field.
	 */
	public PopupWindow popu_copy = null;
	private ClipboardManager mClipboard = null;

	public static final String VoiceMail_Change = "com.galrivio.softphone.voicemail_change";
	public static final String CONTACT_CHANGED = "com.galrivio.softphone.CONTACT_CHANGE";
	private static ImageView tool_entrance = null;
	private static ImageView voice_flag = null;
	/**
	 * Updated on each text change by the watcher in viewOpt, which uses its length to decide
	 * whether the advert bar shows.
	 */
	private String textMessage = null; //EditText 内容
	/**
	 * Refreshed in onStart from setisIntentTool.
	 */
	private boolean isIntentTool = true;
	protected static final int CALL_HAS_CHANGED = 0;
	private Button btn_transparent = null;
	/**
	 * Setup order matters here. initView assigns the views that setOnClickListener and initData
	 * touch, and initData creates the preference wrappers that postStartSipService and
	 * codecHandler use. viewOpt needs numEt, the keypad buttons and the popup from
	 * initPopwindowCopy. Because keybord is cached, a later call skips all of this and returns the
	 * existing view, which onDestroyView has detached from its old parent.
	 */
	@Override
	public View onCreateView(LayoutInflater inf, ViewGroup parent,
			Bundle savedInstanceState) {
		if(keybord==null){
			keybord=inf.inflate(R.layout.fragment_keybord, parent,false);
			initView();
			setOnClickListener();
			initData();
			postStartSipService();
			codecHandler();
			initPopwindowCopy();
			viewOpt();
		}
		return keybord;
	}
	
	/**
	 * Puts one fixed key/value pair into the bundle before the superclass writes its own state, so
	 * the saved bundle always holds at least this entry.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}
	
	public FragmentKeyboard() {
		super();
	}

	/**
	 * Re-skins the call button on every resume so it matches the stored "call" value. A set
	 * SIMCHANGE flag forces and stores "Voip". Otherwise "Voip" and "VoipAndSpeedDial" pick their
	 * own skins, and any other value, including the empty default, falls to the speed-dial skin.
	 * It then refreshes the voicemail entry and shows any advert saved in preferences.
	 */
	@Override
	public void onResume() {
		super.onResume();
		display = WindowStatus.VISIBLE;
		if(!Util.getSharedPreferences_sim().getBoolean(Config.SIMCHANGE, false)){
			if (Util.getSharedPreferences_sim().getString("call","").equals("Voip")) {
				UIControl.setViewBackGroundRes(callBtn, "callbyvoip.xml",
						"btn_dial_mouseout_2.webp",
						"btn_dial_mouseout_2.webp");
			}else if (Util.getSharedPreferences_sim().getString("call","").equals("VoipAndSpeedDial")) {
				UIControl.setViewBackGroundRes(callBtn, "callbymixed.xml",
						"keypad_btn_mouseout_5.webp",
						"keypad_btn_mouseover_5.webp");
			} else {
				UIControl.setViewBackGroundRes(callBtn, "callbyspeeddial.xml",
						"btn_dial_mouseout_1.webp",
						"btn_dial_mouseover_1.webp");
			}
		}else{
			Util.getSharedPreferences_sim().edit().putString("call", "Voip").commit();
			UIControl.setViewBackGroundRes(callBtn, "callbyvoip.xml",
					"btn_dial_mouseout_2.webp",
					"btn_dial_mouseout_2.webp");
		}
		Util.callBtn_Block(true);
		showVoiceMail();
		handlerTextAds();
	};
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Recomputed on each start so a preference change made elsewhere is seen when the screen
	    // comes back.
	    isIntentTool = setisIntentTool();
	}

	/**
	 * Looks up every view from keybord and applies skin resources through UIControl. imageButton1
	 * to imageButton12 map to the button fields in order, with jBtn on imageButton10, zBtn on
	 * imageButton11 and delBtn on imageButton12. The call button starts with the speed-dial skin,
	 * which initData then replaces according to the stored mode.
	 */
	private void initView() {
		numberLayout = (LinearLayout) keybord.findViewById(R.id.call_button);
		numEt = (EditText) keybord.findViewById(R.id.call_textView);
		callBtn = (ImageButton) keybord.findViewById(R.id.call_imageButton);
		
		aBtn = (ImageButton) keybord.findViewById(R.id.imageButton1);
		bBtn = (ImageButton) keybord.findViewById(R.id.imageButton2);
		cBtn = (ImageButton) keybord.findViewById(R.id.imageButton3);
		dBtn = (ImageButton) keybord.findViewById(R.id.imageButton4);
		
		eBtn = (ImageButton) keybord.findViewById(R.id.imageButton5);
		fBtn = (ImageButton) keybord.findViewById(R.id.imageButton6);
		gBtn = (ImageButton) keybord.findViewById(R.id.imageButton7);
		hBtn = (ImageButton) keybord.findViewById(R.id.imageButton8);
		
		iBtn = (ImageButton) keybord.findViewById(R.id.imageButton9);
		jBtn = (ImageButton) keybord.findViewById(R.id.imageButton10);
		zBtn = (ImageButton) keybord.findViewById(R.id.imageButton11);
		delBtn = (ImageButton) keybord.findViewById(R.id.imageButton12);
		tool_entrance = (ImageView) keybord.findViewById(R.id.tool_entrance);
		voice_flag = (ImageView) keybord.findViewById(R.id.voice_flag);
		btn_transparent = (Button) keybord.findViewById(R.id.btn_transparent);
		tool_entrance.setBackgroundResource(R.drawable.btn_voicemail_change);
		numEt.setTextColor(UIControl.createColorSelector(getActivity(),
				"common_fourcolor", ""));
		keybord.setBackgroundColor((getActivity().getResources() .getColor(R.color.common_whitecolor)));
		UIControl.setViewBackGroundRes(numEt, "bg_row_public_white.webp",
				null, null);
		UIControl.setViewBackGroundRes(callBtn, "callbyspeeddial.xml",
				"btn_dial_mouseout_1.webp",
				"btn_dial_mouseover_1.webp");

		UIControl.setViewBackGroundRes(aBtn, "num_1.xml","keypad_mouseout_1.xml", "keypad_mouseover_1.xml");
		UIControl.setViewBackGroundRes(bBtn, "num_2.xml","keypad_mouseout_2.xml", "keypad_mouseover_2.xml");
		UIControl.setViewBackGroundRes(cBtn, "num_3.xml","keypad_mouseout_3.xml", "keypad_mouseover_3.xml");
		UIControl.setViewBackGroundRes(dBtn, "num_4.xml","keypad_mouseout_4.xml", "keypad_mouseover_4.xml");
		UIControl.setViewBackGroundRes(eBtn, "num_5.xml","keypad_mouseout_5.xml", "keypad_mouseover_5.xml");
		UIControl.setViewBackGroundRes(fBtn, "num_6.xml","keypad_mouseout_6.xml", "keypad_mouseover_6.xml");
		UIControl.setViewBackGroundRes(gBtn, "num_7.xml", "keypad_mouseout_7.xml", "keypad_mouseover_7.xml");
		UIControl.setViewBackGroundRes(hBtn, "num_8.xml","keypad_mouseout_8.xml", "keypad_mouseover_8.xml");
		UIControl.setViewBackGroundRes(iBtn, "num_9.xml","keypad_mouseout_9.xml", "keypad_mouseover_9.xml");
		UIControl.setViewBackGroundRes(jBtn, "num_10.xml","keypad_mouseout_10.xml", "keypad_mouseover_10.xml");
		UIControl.setViewBackGroundRes(zBtn, "num_11.xml","keypad_mouseout_11.xml", "keypad_mouseover_11.xml");
		UIControl.setViewBackGroundRes(delBtn, "num_12.xml","keypad_mouseout_12.xml", "keypad_mouseover_12.xml");
				
		Intent masking = new Intent(getActivity(), MaskingActivity.class);
		// When Util.isMask reports true for page 0, MaskingActivity is started with mask_page set
		// to 0.
		if(Util.isMask(getActivity(), 0)){
			masking.putExtra("mask_page", 0);
			startActivity(masking);
		}
	}

	/*禁用输入法，隐藏光标，长按弹出粘贴Pop*/
	private void setOnClickListener() {
		numEt.setInputType(InputType.TYPE_NULL);//禁用输入法。
		numEt.setCursorVisible(false); //隐藏光标
		// With input disabled, the text changes through the keypad handlers, the paste popup and
		// the call-button refill rather than a soft keyboard. Long click stays enabled so the
		// paste popup wired in viewOpt can open.
		numEt.setOnClickListener(this);
		numEt.setLongClickable(true);
		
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
		tool_entrance.setOnClickListener(this);
		// btn_transparent has no case in onClick, so its clicks reach default and return without
		// effect.
		btn_transparent.setOnClickListener(this);
	}

	/**
	 * Creates the helpers the later setup steps use, then skins the call button from the stored
	 * mode in the same way onResume does. The DBAdapter is fetched only when none is held yet. It
	 * ends by registering textAds for the TEXT_ADS action; onDestroy unregisters it through
	 * Util.unregisterReceiver, so the two must stay paired.
	 */
	private void initData() {
		callOperation = new CallOperation_v2(getActivity());
		builder = new BBDialog.Builder(getActivity());
		prefProviderWrapper = new PreferencesProviderWrapper(getActivity());
		prefsWrapper = new PreferencesWrapper(getActivity());
		if (database == null)
			database=DBAdapter.getInstance(getActivity());
		display = WindowStatus.VISIBLE;
		// When SIMCHANGE is set, the stored mode is overwritten with "Voip" before skinning; while
		// that flag holds, the mode dialog refuses every choice except VoIP.
		if(!Util.getSharedPreferences_sim().getBoolean(Config.SIMCHANGE, false)){
			if (Util.getSharedPreferences_sim().getString("call","").equals("Voip")) {
				UIControl.setViewBackGroundRes(callBtn, "callbyvoip.xml",
						"btn_dial_mouseout_2.webp",
						"btn_dial_mouseover_2.webp");
			}else if (Util.getSharedPreferences_sim().getString("call","").equals("VoipAndSpeedDial")) {
				UIControl.setViewBackGroundRes(callBtn, "callbymixed.xml",
						"keypad_btn_mouseout_5.webp",
						"keypad_btn_mouseover_5.webp");
			} else {
				UIControl.setViewBackGroundRes(callBtn, "callbyspeeddial.xml",
						"btn_dial_mouseout_1.webp",
						"btn_dial_mouseover_1.webp");
			}
		}else{
			Util.getSharedPreferences_sim().edit().putString("call", "Voip").commit();
			UIControl.setViewBackGroundRes(callBtn, "callbyvoip.xml",
					"btn_dial_mouseout_2.webp",
					"btn_dial_mouseout_2.webp");
		}
		Util.callBtn_Block(true);
		IntentFilter intentFilter = new IntentFilter("com.galrivio.softphone.TEXT_ADS");
		// Only this app's own adverts (Account) may reach the receiver, where the system can say so.
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(textAds, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(textAds, intentFilter);
		}
	}

	/**
	 * Reuses the contact option popup layout as a one-action paste sheet. Option two and the first
	 * option's icon are hidden, and the first option's text is relabelled as paste and centred.
	 * The option and the cancel button get their own margins. setMargins takes pixels, so the
	 * 60-pixel side margins do not scale with screen density.
	 */
	private void initPopwindowCopy() {
		 LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();
		 View popv =mLayoutInflater.inflate(R.layout.contact_popwindow, null);
		 popv.setFocusableInTouchMode(true);

		 // Full-size, focusable popup that accepts outside touches; it is shown at the bottom of
		 // keybord from the numEt long-press handler.
		 popu_copy = new android.widget.PopupWindow(popv, LinearLayout.LayoutParams.MATCH_PARENT,
		 LinearLayout.LayoutParams.MATCH_PARENT, false);
		 popu_copy.setFocusable(true);
		 popu_copy.setOutsideTouchable(true);
		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		 LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		 params.setMargins(60, 100, 60, 0);
		 LinearLayout bottom_popu = (LinearLayout) popv.findViewById(R.id.bottom_popu);

		 RelativeLayout createNewButt = (RelativeLayout)
		 popv.findViewById(R.id.contact_option1);
		 RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
		 RelativeLayout.LayoutParams.WRAP_CONTENT,
		 RelativeLayout.LayoutParams.WRAP_CONTENT);
		 layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 createNewButt.setLayoutParams(params);
		 ImageView createNewImage= (ImageView)
		 popv.findViewById(R.id.contact_option1_image);
		 createNewImage.setVisibility(View.GONE);
		 TextView createNewText= (TextView)
		 popv.findViewById(R.id.contact_option1_text);

		
		 createNewText.setLayoutParams(layoutParams);
		 
		 
		 createNewText.setText(R.string.keypad_paste);
		 RelativeLayout addExistButt = (RelativeLayout)
		 popv.findViewById(R.id.contact_option2);
		 addExistButt.setVisibility(View.GONE);
		 ImageView addExistImage= (ImageView)
		 popv.findViewById(R.id.contact_option2_image);
		 addExistImage.setVisibility(View.GONE);
		 TextView addExistText= (TextView)popv.findViewById(R.id.contact_option2_text);
		 addExistText.setVisibility(View.GONE);

		 
		 Button cancle = (Button) popv.findViewById(R.id.contact_cancel);
		 LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		 LinearLayout.LayoutParams.MATCH_PARENT);
		 params2.setMargins(60, 30, 60, 100);
		 cancle.setLayoutParams(params2);

		 UIControl.setViewBackGroundRes(bottom_popu, "bg_pop_gray.webp", null,null);
		 createNewText.setTextColor(UIControl.createColorSelector(getActivity(),"common_btn_one_titlecolor", ""));
		 UIControl.setViewBackGroundRes(createNewButt, "btn_all_green.xml","btn_public_mouseout_1.webp",
		 "btn_public_mouseover_1.webp");
		 UIControl.setViewBackGroundRes(cancle, "btn_all_gray.xml","btn_public_mouseout_2.webp",
		 "btn_public_mouseover_2.webp");
		 cancle.setTextColor(UIControl.createColorSelector(getActivity(),"common_btn_two_titlecolor", ""));
		 createNewButt.setOnClickListener(new OnClickListener(){
		 public void onClick(View v) {
             // The clipboard text is filtered through Util.deletePastechar, and the field is
             // replaced only when the result is non-empty, so an empty clipboard leaves the typed
             // number untouched; the popup closes either way.
             if(!TextUtils.isEmpty(Util.deletePastechar(paste())))
		     numEt.setText(Util.deletePastechar(paste()));
			 popu_copy.dismiss();
		 }
		 });
		 cancle.setOnClickListener(new OnClickListener(){
		 public void onClick(View v) {
			 popu_copy.dismiss();
		 }
		 });
	}
	
	/**
	 * Returns the text of every item in the primary clip joined without separators; for example,
	 * items "555" and "0123" give "5550123". The clipboard service is fetched once and cached in
	 * mClipboard. With no primary clip a toast appears and the empty string is returned, which the
	 * paste handler treats as nothing to paste.
	 */
	@TargetApi(11)
	@SuppressLint("NewApi")
	private String paste() {
		if (mClipboard == null)
			mClipboard = (ClipboardManager) getActivity().getSystemService(
					Context.CLIPBOARD_SERVICE);
		if (!mClipboard.hasPrimaryClip()) {
			Toast.makeText(getActivity(), "Clipboard is empty", Toast.LENGTH_SHORT)
					.show();
			return "";
		} else {
			// Gets the ClipData from the Clipboard
			ClipData cd = mClipboard.getPrimaryClip();

			int count = cd.getItemCount();
			String resultString = "";
			for (int i = 0; i < count; ++i) {
				ClipData.Item item = cd.getItemAt(i);
				// coerceToText turns non-text items such as URIs or intents into text, so every
				// item adds something to the result.
				CharSequence str = item.coerceToText(getActivity());
				resultString += str;
			}
			return resultString;
		}
	}
	
	/**
	 * Dispatches on view id. Cases that return skip the trailing restore block; only call_number
	 * and call_imageButton break out to it. After the call-button case display is VISIBLE on both
	 * paths, so the trailing block acts only for call_number while the flag is GONE.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_number:
			break;
		case R.id.call_textView:
			// Tapping the field while the flag is GONE restores the number area and re-skins the
			// call button; while it is visible the tap does nothing.
			if (display == WindowStatus.GONE) {
				display = WindowStatus.VISIBLE;
				if (Util.getSharedPreferences_sim().getString("call","").equals("Voip")) {
					UIControl.setViewBackGroundRes(callBtn, "callbyvoip.xml",
							"btn_dial_mouseout_2.webp",
							"btn_dial_mouseover_2.webp");
				}else if (Util.getSharedPreferences_sim().getString("call","").equals("VoipAndSpeedDial")) {
					UIControl.setViewBackGroundRes(callBtn, "callbymixed.xml",
							"keypad_btn_mouseout_5.webp",
							"keypad_btn_mouseover_5.webp");
				} else {
					UIControl.setViewBackGroundRes(callBtn,
							"callbyspeeddial.xml", "btn_dial_mouseout_1.webp",
							"btn_dial_mouseover_1.webp");
				}
				Util.callBtn_Block(true);
				numberLayout.setVisibility(View.VISIBLE);
			}
			return;
		case R.id.call_imageButton:

			// When the trimmed number is non-empty and Util.callClick() allows it, the call goes
			// out through CallOperation_v2, tagged as coming from the dial pad. When the field is
			// empty, it is filled with the saved outPhoneNumber instead, so a second press dials
			// that number if one was stored.
			if (display == WindowStatus.VISIBLE) {
				if (numEt.getText().toString().trim() != null
						&& !"".equals(numEt.getText().toString().trim())) {
					if(Util.callClick()){
						MyApplication.CallPage = "CallPage_DialPad";
						callOperation.makeCall(numEt.getText().toString().trim(), null);
					}
				} else {
					 Log.d("KeyboardActivity", "the word is null");
					 String numberString =
					 Util.getSharedPreferences().getString("outPhoneNumber", "");
					 numEt.setText(numberString);
				}
				
			} else {
				display = WindowStatus.VISIBLE;
				if (Util.getSharedPreferences_sim().getString("call","").equals("Voip")) {
					UIControl.setViewBackGroundRes(callBtn, "callbyvoip.xml",
							"btn_dial_mouseout_2.webp",
							"btn_dial_mouseover_2.webp");
				}else if (Util.getSharedPreferences_sim().getString("call","").equals("VoipAndSpeedDial")) {
					UIControl.setViewBackGroundRes(callBtn, "callbymixed.xml",
							"keypad_btn_mouseout_5.webp",
							"keypad_btn_mouseover_5.webp");
				} else {
					UIControl.setViewBackGroundRes(callBtn,
							"callbyspeeddial.xml", "btn_dial_mouseout_1.webp",
							"btn_dial_mouseover_1.webp");

				}
				Util.callBtn_Block(true);
				numberLayout.setVisibility(View.VISIBLE);
			}
			break;
			
		case R.id.imageButton1:
				show("1");
			return;
			
		case R.id.imageButton2:
				show("2");
			return;
			
		case R.id.imageButton3:
				show("3");
			return;
				
		case R.id.imageButton4:
				show("4");
			return;
				
		case R.id.imageButton5:
				show("5");
			return;
				
		case R.id.imageButton6:
				show("6");
			return;
				
		case R.id.imageButton7:
				show("7");
			return;
			
		case R.id.imageButton8:
				show("8");
			return;
			
		case R.id.imageButton9:
				show("9");
			return;
			
		// imageButton10 types "+" on click and "*" on long press; imageButton11 types "0" and "#"
		// on long press, as wired in viewOpt.
		case R.id.imageButton10:
				show("+");
			return;
			
		case R.id.imageButton11:
				show("0");
			return;
			
		case R.id.imageButton12: //删除键
			if (numEt.getText().toString().trim() != null && (!(numEt.getText().toString().trim().length()==0))) {
				// Deletes the character before the selection start. The text watcher moves the
				// selection to the end after each change, so for "123" the index is 3 and the
				// range 2 to 3 is removed, leaving "12".
				int index = numEt.getSelectionStart();
				Editable editable = numEt.getText();
				editable.delete(index - 1, index);
			}else{
				Log.d("KeyboardActivity", "the word is null");

			}
			return;

		case R.id.tool_entrance:
					// The voicemail entry clears the new-message count and hides the badge before
					// dialling the stored voiceMailNumber, falling back to the number written here
					// when none is stored.
					if(Util.callClick()){
						Util.getSharedPreferences().edit().putInt("newVoiceMailCount", 0).commit();
						voice_flag.setVisibility(View.GONE);
						callOperation.makeCall(Util.getSharedPreferences().getString("voiceMailNumber", "+12025550123"), null);
					}
			return;

		default:
			return;
		}

		// 键盘被隐藏时重新显示
		if (display == WindowStatus.GONE) {
			display = WindowStatus.VISIBLE;
			if (Util.getSharedPreferences_sim().getString("call","").equals("Voip")) {
				UIControl.setViewBackGroundRes(callBtn, "callbyvoip.xml",
						"btn_dial_mouseout_2.webp",
						"btn_dial_mouseover_2.webp");
			}else if (Util.getSharedPreferences_sim().getString("call","").equals("VoipAndSpeedDial")) {
				UIControl.setViewBackGroundRes(callBtn, "callbymixed.xml",
						"keypad_btn_mouseout_5.webp",
						"keypad_btn_mouseover_5.webp");
			} else {
				UIControl.setViewBackGroundRes(callBtn,
						"callbyspeeddial.xml", "btn_dial_mouseout_1.webp",
						"btn_dial_mouseover_1.webp");
			}
			Util.callBtn_Block(true);
			numberLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Created in initData and reused by showAdsDialog for every advert dialog.
	 */
	private BBDialog.Builder builder;
	/**
	 * First-run setup. When the distribution shows a first settings screen and has_already_setup
	 * is false, it writes network_3g_enable, switch_free_call and wifi_3g_enable, all true when
	 * the 3g function is usable and all false otherwise. In both cases it then launches PrefsFast
	 * in a new task with the extra 3G=ALWAYS. Otherwise it marks setup done in prefsWrapper and
	 * applies first-run parameters only if the provider had not reported setup yet.
	 */
	@SuppressWarnings("deprecation")
	private void postStartSipService() {
		if (CustomDistribution.showFirstSettingScreen()) {
			if(!prefProviderWrapper.getPreferenceBooleanValue("has_already_setup", false)){
				if (Util.isFunctionUseable("3g")) {
					Util.getSharedPreferences_sim().edit().putBoolean("network_3g_enable", true).commit();
					prefProviderWrapper.setPreferenceBooleanValue("network_3g_enable", true);
					Util.getSharedPreferences().edit().putBoolean("switch_free_call", true).commit();
					Util.getSharedPreferences_sim().edit().putBoolean("wifi_3g_enable", true).commit();
					Intent masking = new Intent(getActivity(), PrefsFast.class);
					masking.putExtra("3G", "ALWAYS");
					masking.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(masking);
				}else{
					Util.getSharedPreferences_sim().edit().putBoolean("network_3g_enable", false).commit();
					prefProviderWrapper.setPreferenceBooleanValue("network_3g_enable", false);
					Util.getSharedPreferences().edit().putBoolean("switch_free_call", false).commit();
					Util.getSharedPreferences_sim().edit().putBoolean("wifi_3g_enable", false).commit();
					Intent masking = new Intent(getActivity(), PrefsFast.class);
					masking.putExtra("3G", "ALWAYS");
					masking.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(masking);
				}
			}


		} else {
			boolean doFirstParams = false;
			// Read before the write below, so doFirstParams reflects the state from before this
			// run.
			doFirstParams = !prefProviderWrapper.getPreferenceBooleanValue("has_already_setup", false);
			prefsWrapper.setPreferenceBooleanValue("has_already_setup", true);
			if (doFirstParams) {
				Compatibility.setFirstRunParameters(prefsWrapper);
			}
		}
	}  

	/**
	 * Appends the key's symbol to the end of the field. setText then fires the text watcher, which
	 * moves the selection to the end and toggles the advert bar.
	 */
	private void show(String s) {
		if (!numEt.getText().toString().equals(null) && numEt.getText().toString() != null) {
			numEt.setText(numEt.getText() + s);
		} else {
			numEt.setText(s);
		}

	}

	/**
	 * Attaches long-press and text-change behaviour once the views exist. The call-button long
	 * press is registered only for accounts whose account_function is "voip". The paste long press
	 * is registered only from API 11, the level that introduced the clip API that paste uses.
	 */
	private void viewOpt(){
		if(Util.getSharedPreferences().getString("account_function", "").equals("voip")){
			callBtn.setOnLongClickListener(new OnLongClickListener() {	
				@Override
				public boolean onLongClick(View v) {
					
					if(display==WindowStatus.VISIBLE){
						// The mode dialog opens only while the flag reads VISIBLE and isBlock is
						// not 1. With no stored isBlock the default of 1 applies, so the handler
						// returns false and leaves the long press unconsumed.
						if (Util.getSharedPreferences().getInt("isBlock", 1) != 1) {
							final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
							View view = LayoutInflater.from(getActivity()).inflate(R.layout.select_call_mode, null);
							view.setBackgroundResource(R.drawable.bg_pop);
							RelativeLayout access_call = (RelativeLayout) view.findViewById(R.id.mode_access_call);
							RelativeLayout wifi_call = (RelativeLayout) view.findViewById(R.id.mode_wifi_call);
							RelativeLayout mixed_call = (RelativeLayout) view.findViewById(R.id.mode_mixed_call);
							RelativeLayout call_back = (RelativeLayout) view.findViewById(R.id.mode_call_back);

							ImageView access_call_flag = (ImageView) view.findViewById(R.id.mode_access_call_flag);
							ImageView call_back_flag = (ImageView) view.findViewById(R.id.mode_call_back_flag);
							ImageView wifi_call_flag = (ImageView) view.findViewById(R.id.mode_wifi_call_flag);
							ImageView mixed_call_flag = (ImageView) view.findViewById(R.id.mode_mixed_call_flag);
							TextView mode_wifi_call_name = (TextView) view.findViewById(R.id.mode_wifi_call_name);
							TextView mode_call_back_call_name = (TextView) view.findViewById(R.id.mode_call_back_name);
							TextView mode_access_call_name = (TextView) view.findViewById(R.id.mode_access_call_name);

							View line1 = view.findViewById(R.id.mode_mixed_call_line);
							View line2 = view.findViewById(R.id.mode_wifi_call_line);
							View line3 = view.findViewById(R.id.mode_call_back_line);
							// The VoIP row is labelled as a Wi-Fi call or a data call, depending
							// on Util.checkWifiOr3G.
							if(Util.checkWifiOr3G(getActivity())){
								mode_wifi_call_name.setText(R.string.wifi_call);
							}else{
								mode_wifi_call_name.setText(R.string.data_call);

							}
							// Rows for modes the account cannot use are hidden along with their
							// divider lines.
							if (!Util.isFunctionUseable("mixedcall")){
								mixed_call.setVisibility(View.GONE);
								line1.setVisibility(View.GONE);
							}
							if (!Util.isFunctionUseable("callback")) {
								call_back.setVisibility(View.GONE);
								line3.setVisibility(View.INVISIBLE);
							}
							if (!Util.isFunctionUseable("voip")) {
								wifi_call.setVisibility(View.GONE);
								line2.setVisibility(View.GONE);
							}
									
							// Marks the current mode. Callback is stored as call=SpeedDial plus
							// callmodle="1", so SpeedDial with "1" highlights the callback row,
							// and any other callmodle highlights the access row. "Voip" highlights
							// the VoIP row. Any other value highlights the access row and uses the
							// highlighted mixed icon.
							if (Util.getSharedPreferences_sim().getString("call","").equals("SpeedDial")) {
								if(Util.getSharedPreferences().getString("callmodle", "").equals("1")){
									
									UIControl.setViewBackGroundRes(access_call_flag, "icon_callingmethod_keypad_mouseout_1.webp", null,null);
									UIControl.setViewBackGroundRes(call_back_flag, "icon_callingmethod_keypad_mouseover_1.webp", null,null);
									UIControl.setViewBackGroundRes(wifi_call_flag, "icon_callingmethod_keypad_mouseout_2.webp", null,null);
									mode_wifi_call_name.setTextColor(UIControl.createColorSelector(getActivity(),"callmode_toast_titlecolor_normal", ""));
									mode_call_back_call_name.setTextColor(UIControl.createColorSelector(getActivity(),"callmode_toast_titlecolor_hightlight", ""));
									mode_access_call_name.setTextColor(UIControl.createColorSelector(getActivity(),"callmode_toast_titlecolor_normal", ""));


									mixed_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseout_3);
								}else{
									UIControl.setViewBackGroundRes(access_call_flag, "icon_callingmethod_keypad_mouseover_1.webp", null,null);
									UIControl.setViewBackGroundRes(call_back_flag, "icon_callingmethod_keypad_mouseout_1.webp", null,null);
									UIControl.setViewBackGroundRes(wifi_call_flag, "icon_callingmethod_keypad_mouseout_2.webp", null,null);
									mode_wifi_call_name.setTextColor(UIControl.createColorSelector(getActivity(),"callmode_toast_titlecolor_normal", ""));
									mode_call_back_call_name.setTextColor(UIControl.createColorSelector(getActivity(),"callmode_toast_titlecolor_normal", ""));
									mode_access_call_name.setTextColor(UIControl.createColorSelector(getActivity(),"callmode_toast_titlecolor_hightlight", ""));


									mixed_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseout_3);
								}
								
							}
							else if (Util.getSharedPreferences_sim().getString("call","").equals("Voip")) {
								
								UIControl.setViewBackGroundRes(access_call_flag, "icon_callingmethod_keypad_mouseout_1.webp", null,null);
								UIControl.setViewBackGroundRes(call_back_flag, "icon_callingmethod_keypad_mouseout_1.webp", null,null);
								UIControl.setViewBackGroundRes(wifi_call_flag, "icon_callingmethod_keypad_mouseover_2.webp", null,null);
								mode_wifi_call_name.setTextColor(UIControl.createColorSelector(getActivity(),"callmode_toast_titlecolor_hightlight", ""));
								mode_call_back_call_name.setTextColor(UIControl.createColorSelector(getActivity(),"callmode_toast_titlecolor_normal", ""));
								mode_access_call_name.setTextColor(UIControl.createColorSelector(getActivity(),"callmode_toast_titlecolor_normal", ""));


								mixed_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseout_3);

							}else {
								UIControl.setViewBackGroundRes(access_call_flag, "icon_callingmethod_keypad_mouseover_1.webp", null,null);
								UIControl.setViewBackGroundRes(call_back_flag, "icon_callingmethod_keypad_mouseout_1.webp", null,null);
								UIControl.setViewBackGroundRes(wifi_call_flag, "icon_callingmethod_keypad_mouseout_2.webp", null,null);
								mode_wifi_call_name.setTextColor(UIControl.createColorSelector(getActivity(),"callmode_toast_titlecolor_normal", ""));
								mode_call_back_call_name.setTextColor(UIControl.createColorSelector(getActivity(),"callmode_toast_titlecolor_normal", ""));
								mode_access_call_name.setTextColor(UIControl.createColorSelector(getActivity(),"callmode_toast_titlecolor_hightlight", ""));

								mixed_call_flag.setBackgroundResource(R.drawable.icon_callingmethod_keypad_mouseover_3);

							}
								
							dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
							dialog.show();

							// Each row listener dismisses the dialog, stores the chosen mode and
							// sets the call button's drawable directly rather than through
							// UIControl. VoIP has no SIMCHANGE check and resets callmodle to "0"
							// when callback exists; the other three rows show a toast instead
							// while SIMCHANGE is set.
							wifi_call.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									dialog.dismiss();
									if (Util.isFunctionUseable("callback"))
										Util.getSharedPreferences().edit().putString("callmodle", "0").commit();
									Util.getSharedPreferences_sim().edit().putString("call", "Voip").commit();
									callBtn.setBackgroundResource(R.drawable.callbyvoip);
								}
							});
							access_call.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									dialog.dismiss();
									if (!Util.getSharedPreferences_sim().getBoolean(Config.SIMCHANGE, false)) {
										Util.getSharedPreferences_sim().edit().putString("call", "SpeedDial").commit();
										if (Util.isFunctionUseable("callback"))
											Util.getSharedPreferences().edit().putString("callmodle", "0").commit();
										callBtn.setBackgroundResource(R.drawable.callbyspeeddial);
									} else {
										Toast.makeText(getActivity(), R.string.call_method_nosupport, Toast.LENGTH_SHORT).show();
									}
								}
							});
							 mixed_call.setOnClickListener(new OnClickListener() {
								 public void onClick(View v) {
									 dialog.dismiss();
									 if (!Util.getSharedPreferences_sim().getBoolean(Config.SIMCHANGE, false)) {
										 if (Util.isFunctionUseable("callback"))
											 Util.getSharedPreferences().edit().putString("callmodle", "0").commit();
										 Util.getSharedPreferences_sim().edit().putString("call", "VoipAndSpeedDial").commit();
										 callBtn.setBackgroundResource(R.drawable.callbymixed);
									 } else {
										 Toast.makeText(getActivity(), R.string.call_method_nosupport, Toast.LENGTH_SHORT).show();
									 }
								 }
							 });
							// Callback keeps call as "SpeedDial" and sets callmodle to "1", which
							// is how the highlight logic above tells it apart from plain speed
							// dial.
							call_back.setOnClickListener(new OnClickListener() {
								
								public void onClick(View v) {
									dialog.dismiss();
									if (!Util.getSharedPreferences_sim().getBoolean(Config.SIMCHANGE, false)) {
										Util.getSharedPreferences_sim().edit().putString("call","SpeedDial").commit();
										Util.getSharedPreferences().edit().putString("callmodle", "1").commit();
										callBtn.setBackgroundResource(R.drawable.callbyspeeddial);
									} else {
										Toast.makeText(getActivity(), R.string.call_method_nosupport, Toast.LENGTH_SHORT).show();
									}
								}
							});
							return true;

						}
					}
			
					return false;
				}
			});
		}
		
		
		if (Build.VERSION.SDK_INT >= 11){
			//长按弹出粘贴PopwindowCopy
				numEt.setOnLongClickListener(new OnLongClickListener() {
					
					public boolean onLongClick(View arg0) {
						// Returns false, so the long press is not consumed after the popup is
						// shown.
						popu_copy.showAtLocation(keybord, Gravity.BOTTOM , 0, 0);
						return false;
					}
				});
		}
		
					// These long presses return true so the click handler does not also fire on
					// release and type "+" or "0" as well.
					jBtn.setOnLongClickListener(new OnLongClickListener() {
						
						public boolean onLongClick(View arg0) {
							show("*");
							return true;
						}
					});
					zBtn.setOnLongClickListener(new OnLongClickListener() {
						
						public boolean onLongClick(View v) {
							show("#");
							return true;
						}
					});
					
					// Clears the whole field on long press when it holds any non-blank text.
					delBtn.setOnLongClickListener(new OnLongClickListener() {
						
						public boolean onLongClick(View v) {
							 if (numEt.getText().toString().trim() != null
									 && (!("".equals(numEt.getText().toString().trim())))) {
							 numEt.setText("");
							 } else {
								 Log.d("KeyboardActivity", "the word is null");
							 }
							return false;
						}
					});
					
		//如果编辑框没有文本输入，则显示广告栏
		numEt.addTextChangedListener(new TextWatcher() {
			// Runs on every change to numEt, including those made by setText. It pins the
			// selection to the end, which the delete key depends on, and copies the text into
			// textMessage. It then drives MainTabActivity's advert bar: an empty field sets
			// isHasText false and shows the bar, while any text stops the bar's animation, hides
			// it and sets isHasText true.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				   CharSequence charSequence = numEt.getText();
			        textMessage = numEt.getText().toString();
			        if (charSequence instanceof Spannable) {
			            Spannable spanText = (Spannable) charSequence;
			            Selection.setSelection(spanText, charSequence.length());
			        }
			        if(textMessage.length()==0){
			        	MainTabActivity.isHasText = false;
						MainTabActivity.showAdBar();
			        }else{
			        	MainTabActivity.adBar.clearAnimation();
						MainTabActivity.adBar.setVisibility(View.GONE);
						MainTabActivity.isHasText = true;
			        }    
			}
			

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});				
	}

	/**
	 * Detaches the cached keybord from its old container so the next onCreateView can hand it to a
	 * new parent without it already having one.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ViewGroup parent = (ViewGroup) keybord.getParent();
		if (parent!=null) {
			parent.removeView(keybord);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Results of the request sent by adsHttpRequest arrive here and in the two methods below; all
	 * three are empty, so the outcome is not acted on.
	 */
	@Override
	public void requestSuccess(RequestResult result) {
		
	}

	@Override
	public void requestFailed(RequestResult result) {
		
	}

	@Override
	public void requestException(Exception ex) {
		
	}
	
	/**
	 * Undoes initData's receiver registration and clears UIControl's cached resources for the
	 * keypad views. It runs after onDestroyView, so keybord is already detached at this point.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Util.unregisterReceiver(getActivity(), textAds);
		UIControl.clearCache(numEt, callBtn, aBtn, bBtn, cBtn, dBtn, eBtn, fBtn, gBtn, hBtn, iBtn, jBtn, delBtn, zBtn);
	}

	/**
	 * Shows the voicemail entry only for accountType "9" with nation_code "US", and within that
	 * case shows the badge when newVoiceMailCount is above zero. It reads the static views, so
	 * initView must have run first. For other accounts the entry is hidden and the badge is left
	 * as it was.
	 */
	public static void showVoiceMail(){
		String type = Util.getSharedPreferences().getString(
				"accountType", "");
		int count = Util.getSharedPreferences().getInt(
				"newVoiceMailCount", 0);
		String nationCode = Util.getSharedPreferences().getString("nation_code", "");
		if(type.equals("9")&&nationCode.equals("US")){
			tool_entrance.setVisibility(View.VISIBLE);
			if(count>0){
				voice_flag.setVisibility(View.VISIBLE);
			}else{
				voice_flag.setVisibility(View.GONE);
			}
		}else{
			tool_entrance.setVisibility(View.GONE);
		}
		}
	
	/**
	 * Prefers units_switch, falls back to support_unit_tool, then to false; with units_switch
	 * unset and support_unit_tool true the result is true.
	 */
	private boolean setisIntentTool(){
		boolean isSwitch = Util.getSharedPreferences().getBoolean("units_switch", Util.getSharedPreferences().getBoolean("support_unit_tool", false));
		return isSwitch;
	}

	/**
	 * For any market name containing "au" anywhere, not only at the start, sets PCMU and PCMA at
	 * 8000 Hz mono to "0" in both the nb and wb lists through prefsWrapper, which initData must
	 * already have created.
	 */
	public void codecHandler(){
		if(Util.getSharedPreferences().getString("account_marketName", "").contains("au")){
			prefsWrapper.setCodecPriority("PCMU/8000/1","nb", "0");
			prefsWrapper.setCodecPriority("PCMA/8000/1","nb", "0");
			prefsWrapper.setCodecPriority("PCMU/8000/1","wb", "0");
			prefsWrapper.setCodecPriority("PCMA/8000/1","wb", "0");
		}
	}

	/**
	 * Last advert passed to showAdsDialog.
	 */
	private TextAdvertInfo textAdvertInfo = new TextAdvertInfo();
	/**
	 * Rebuilt only when absent or not showing, so an advert arriving while one is open neither
	 * replaces it nor stacks a second dialog on top.
	 */
	private BBDialog mDialog;
	/**
	 * The positive button carries getBtnNo's label and reports "no"; the negative carries
	 * getBtnYes and reports "yes". Either one then cancels the dialog. The dialog is shown only
	 * when none is already showing and the dial field is empty, so an advert that arrives while a
	 * number is being typed is built but not displayed.
	 */
	public void showAdsDialog(final TextAdvertInfo textAdvertInfo){
		this.textAdvertInfo = textAdvertInfo;
		builder.setMainMessage(this.textAdvertInfo.getContent());
		builder.setMainPositiveButton(textAdvertInfo.getBtnNo(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				adsHttpRequest("no",textAdvertInfo);
				dialog.cancel();
			}
		});
		builder.setMainNegativeButton(textAdvertInfo.getBtnYes(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				adsHttpRequest("yes",textAdvertInfo);
				dialog.cancel();
			}
		});
		if(mDialog == null || !mDialog.isShowing())
		mDialog = builder.create();
		if(mDialog!=null&&!mDialog.isShowing()&&TextUtils.isEmpty(numEt.getText().toString())){
			mDialog.show();
		}
	}
	
	/**
	 * Posts pushId and the given status through MyHttp, with this fragment as the callback and a
	 * Handler on the calling thread's looper, which is the main thread for the dialog button
	 * clicks that call it.
	 */
	public void adsHttpRequest(String cickStatus,TextAdvertInfo info){
		MyHttp http = new MyHttp(getActivity(),this,new Handler());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pushId", info.getPushId());
		params.put("status", cickStatus);
		MyHttpRequestParams httpPatams = new MyHttpRequestParams("https://appservice.example/AppMobileV2/Mercury/UpdatePushTextADStatus", "POST",params, null, 1, true, true,false);
		http.startRequest(httpPatams);
	}
	
	/**
	 * Shows an advert saved as JSON under textAds, then clears that preference so it is handled
	 * once. Empty stored text, a null parse or empty content leave the preference as it is. The
	 * clear happens after showAdsDialog returns, even when the dialog was not shown because the
	 * dial field held text.
	 */
	public void handlerTextAds(){
		String textAds = Util.getSharedPreferences().getString("textAds", "");
		Gson gson = new Gson();
		Type type = new TypeToken<TextAdvertInfo>(){}.getType();
		if(!TextUtils.isEmpty(textAds)){
			TextAdvertInfo ads = gson.fromJson(textAds, type);
			if(ads!=null&&!TextUtils.isEmpty(ads.getContent())){
				showAdsDialog(ads);
				Util.getSharedPreferences().edit().putString("textAds", "").commit();
			}
		}
	}
	
	/**
	 * Broadcast path for adverts: takes a Serializable TextAdvertInfo from the textAds extra and
	 * shows it when its content is non-empty. Registered in initData and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver textAds = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			TextAdvertInfo textAds = (TextAdvertInfo) intent.getSerializableExtra("textAds");
			if(textAds!=null&&!TextUtils.isEmpty(textAds.getContent())){
				showAdsDialog(textAds);
			}
		}
	};
}
