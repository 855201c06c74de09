/*
 * Converts an entered amount between a source country's currency and a selectable target country,
 * and fetches exchange rates from a server at most once per day. onCreate sets up the title, reads
 * the starting amount and default countries, builds the two country panels, and attaches
 * listeners. onStart calls IsRequest, which refills the list at once and requests rates when the
 * stored timestamp is stale. Text edits, the swap button, a drop-down choice and a successful rate
 * fetch (through the handler) all end in DataChange. DataChange rebuilds the shared unitInfo list
 * for the adapter, while countryChange records whether the panels are swapped and reverses the
 * conversion direction.
 */
package com.galrivio.softphone.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.UnitBean;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.OptionsAdapter;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.UnitConversionAdapter;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.MyEditText;
import com.galrivio.softphone.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 汇率Activity，主要用于汇率换算
 * 
 */
public class UnitConversionActivity extends BaseActivity implements View.OnClickListener,TextWatcher,IMyHttp,UnitConversionAdapter.OnItemClickListener,MyEditText.PasteListener{
	
	private static final String TAG = "UnitConversionActivity";
	
	//标记弹窗国家spinner
	private static final int fromcourtryflag = 1;
	private static final int tocourtryflag = 2;
	
	/**
	 * Request tag given to MyHttp and matched against result.TAG in requestSuccess.
	 */
	private static final int ExchangeRate = 0x000000e;
	
	private LinearLayout topLayout = null;
	
	private MyRecyclerView exchangerate_message = null;//汇率转换数据
	/**
	 * The adapter holds this same list instance, so DataChange clears and refills it in place
	 * rather than replacing it.
	 */
	private List<UnitBean> unitInfo = new ArrayList<UnitBean>();//单位信息
	private UnitConversionAdapter adapter = null;
	private LinearLayoutManager mLayoutManager = null;
	private MyHttp myHttp = null;
	private MyEditText edt_amount = null;//输入货币值
	private TextView from_country = null;
	private ImageButton exchange = null;//交换货币值
	
	private LayoutInflater inflater = null;
	private RelativeLayout myFirst = null;
	private RelativeLayout mySecond = null;
	private RelativeLayout layoutOne = null;
	private RelativeLayout layoutTwo = null;
	
	/**
	 * Source country, set once in initData; the drop-down only ever changes toCountry.
	 */
	private String fromCountry = null;//交换的国家
	private String toCountry = null;//被交换的国家
	/**
	 * Current amount text; an empty string makes ExchangeCountry convert an amount of 1.
	 */
	private String unitAmount = null;//数字
	/**
	 * False while myFirst sits in from_layout and mySecond in to_layout; ExchangeLayout flips it
	 * and ExchangeCountry uses it to swap the conversion direction.
	 */
	private boolean countryChange = false;
	
	private View fromView = null;
	private View toView = null;
	
	private TextView spinnerTextView = null;
	private ImageView dropDowm = null;
	
	/**下拉列表*/
	private ListView listView = null;
	/**下拉弹窗*/
	private PopupWindow selectPopupWindow = null;
	private OptionsAdapter optionsAdapter = null;
	/**
	 * Drop-down choices for the target country: all fixed countries except fromCountry, filled
	 * once by getSpinnerData.
	 */
	private List<String> dateList = new ArrayList<String>();
	
	/**选择框宽度*/
	private int pwidth;
	/**下拉框图标动画*/
	private Animation dropDownAnim = null;;// 下拉动画
	/**上拉框图标动画*/
	private Animation dropUpAnim = null;// 上拉动画
	
	private Button add_more = null;
	
	/**
	 * Cache lifetime of 1000*60*60*24 = 86,400,000 ms, one day, compared in shouldRquuest.
	 */
	private static final long ExchangeRateTime_INTERVAL = 1000l*60l*60l*24l;
	
	/**
	 * Created with the activity on the main thread, so the 0x123 message sent from requestSuccess
	 * leads to DataChange running there.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0x123:
				DataChange();
				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must come before initView, which shows fromCountry and toCountry. The text
		// watcher is only added in setListener, so setText in initData does not start a
		// recalculation before the adapter exists.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_conversion);
		initTitle();
		initData();
		initView();
		setListener();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs every time the screen becomes visible, including on return from UnitsActivity, so
		// the list is recomputed and the daily refresh is checked again.
		IsRequest();
	}
	
	
	private void initData(){
		edt_amount = (MyEditText) findViewById(R.id.edt_amount);
		edt_amount.setPasteListener(this);
		Intent intent = getIntent();
		if (intent!=null) {
			String stringValue = intent.getStringExtra("unitAmount");
			if (TextUtils.isEmpty(stringValue)) {
				unitAmount = "";
			}else {
				// A non-empty amount from the launching intent goes through Util.KillZero and is
				// shown in the field.
				unitAmount = Util.KillZero(stringValue);
				edt_amount.setText(unitAmount);
			}
		}else {
			unitAmount = "";
		}
		fromCountry = Util.getCountryName(this,fromcourtryflag);
		// Fills dateList as a side effect; the returned default target comes from
		// Util.getCountryName, not from that list.
		toCountry = getSpinnerData(fromCountry);
	}

	@SuppressLint("InflateParams")
	private void initView() {
		
		inflater = getLayoutInflater();
		fromView = inflater.inflate(R.layout.from_item, null);//从大布局添加item布局
		toView = inflater.inflate(R.layout.to_item, null);
		
		topLayout = (LinearLayout) findViewById(R.id.top_layout);
		exchangerate_message = (MyRecyclerView) findViewById(R.id.exchangerate_message);
		mLayoutManager = new LinearLayoutManager(this);
		exchangerate_message.setLayoutManager(mLayoutManager);
		
		from_country = (TextView) fromView.findViewById(R.id.from_country);
		exchange = (ImageButton) findViewById(R.id.exchange);
		exchange.setBackgroundResource(R.drawable.icon_convert);
		
		myFirst =(RelativeLayout) fromView.findViewById(R.id.myFirst);
		layoutOne = (RelativeLayout) findViewById(R.id.from_layout);
		// Each container is emptied before its panel is added, so exactly one panel sits in each.
		layoutOne.removeAllViews();
		layoutOne.addView(myFirst);//添加布局
		
		mySecond =  (RelativeLayout) toView.findViewById(R.id.mySecond);
		layoutTwo = (RelativeLayout) findViewById(R.id.to_layout);
		layoutTwo.removeAllViews();
		layoutTwo.addView(mySecond);//添加布局
		
		spinnerTextView = (TextView) toView.findViewById(R.id.edittext);//国家
		dropDowm = (ImageView) toView.findViewById(R.id.btn_select);//倒三角图标
		// Only the target panel opens the drop-down; clicks on from_country fall into the default
		// case of onClick and just hide the keyboard.
		mySecond.setOnClickListener(this);
		
		add_more = (Button) findViewById(R.id.add_more);
		add_more.setOnClickListener(this);
		
		android.view.animation.Interpolator lin = new LinearInterpolator(); 
		// Turns the arrow 180 degrees about its centre in 300 ms, and fillAfter keeps it flipped
		// while the popup is open; dropUpAnim turns it from 180 to 360 degrees on dismiss.
		dropDownAnim = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF,  
	            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
		dropDownAnim.setDuration(300); 
		dropDownAnim.setInterpolator(lin);
		dropDownAnim.setFillAfter(true); 
		dropUpAnim = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF,  
	            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
		dropUpAnim.setInterpolator(lin);
		dropUpAnim.setDuration(300);  
		dropUpAnim.setFillAfter(true); 
		
		from_country.setText(fromCountry);
		spinnerTextView.setText(toCountry);
	}

	/**
	 * 设置控件监听
	 */
	private void setListener() {
		//设置适配器
		adapter = new UnitConversionAdapter(this, unitInfo);
		exchangerate_message.setAdapter(adapter);
		
		UIControl.setViewBackGroundRes(edt_amount, "bg_row_info_mouseout_1.webp", null, null);
		edt_amount.setTextColor(UIControl.createColorSelector(UnitConversionActivity.this, "common_fourcolor", ""));
		exchange.setOnClickListener(this);
		edt_amount.addTextChangedListener(this);
		adapter.setOnItemClickListener(this);
		topLayout.setOnClickListener(this);
		from_country.setOnClickListener(this);
		// A finger-down on the result list hides the soft keyboard; the scroll listener below also
		// hides it on every scroll state change.
		exchangerate_message.setOnTouchUtil(new MyRecyclerView.onTouchUtil() {
			
			@Override
			public void handlerOnTouch(MotionEvent e) {
				switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Util.invisibleSysKeyboard(UnitConversionActivity.this);
					break;

				default:
					break;
				}
				
			}
		});
		
		exchangerate_message.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				Util.invisibleSysKeyboard(UnitConversionActivity.this);
			}
			
			
		});
	}

	private void initTitle() {
		RelativeLayout title = (RelativeLayout) findViewById(R.id.owner_title);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		ImageView done = (ImageView) findViewById(R.id.done);
		done.setVisibility(View.VISIBLE);
		done.setOnClickListener(this);
		title.setOnClickListener(this);
		TextView name = (TextView) findViewById(R.id.name);
		name.setText(getResources().getString(R.string.tool_exchange));
		
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(back, "back_view.xml", "btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		UIControl.setViewBackGroundRes(done, "btn_tool_setting.xml", "btn_top_right_mouseout_8.webp",
				"btn_top_right_mouseover_8.webp");
		name.setTextColor(UIControl.createColorSelector(this, "common_navbar_title", ""));
	}
	
	private void IsRequest(){
		// Shows values from the current amount and countries before any network call, so the list
		// is filled even when no request is made or the request fails.
		DataChange();
		
		if (shouldRquuest()) {
			getCurrency();
		}
	}
	
	/**
	 * 货币转换：从服务器获取汇率
	 */
	public void getCurrency(){
		// A new MyHttp is created for each request and given the handler and this activity as
		// callback.
		myHttp = new MyHttp(this, this,handler);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The source currency comes from fromCountry's "Currency" unit through
		// Util.getEnglishCurrency, whatever the value of countryChange; the requested amount is
		// always 1.
		params.put("fromCurrency", Util.getEnglishCurrency(
				UnitConversionActivity.this,
				Util.getUnit(UnitConversionActivity.this,
						fromCountry, "Currency")));
		params.put("amount", 1);
		myHttp.startRequest(new MyHttpRequestParams("https://appservice.example/AppMobileV2/NoLogin/GetCurrency", "POST", params, null, ExchangeRate, false,false,false));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.done:
		// The title's done button and the add_more button both open UnitsActivity.
		case R.id.add_more:{
			Intent intent = new Intent(UnitConversionActivity.this,UnitsActivity.class);
			startActivity(intent);
			break;
		}	
		case R.id.mySecond:
			if (dropDownAnim!=null) {
				dropDowm.startAnimation(dropDownAnim);
			}
			Util.invisibleSysKeyboard(this);
			// The popup is rebuilt on every open, using the current pwidth and dateList.
			initPopuWindow(spinnerTextView, dateList);
			popupWindwShowing(spinnerTextView);
			break;
		case R.id.exchange:
			Util.invisibleSysKeyboard(this);
			// The panels are swapped first, so DataChange already reads the new countryChange
			// value.
			ExchangeLayout();
			DataChange();
			break;

		default:
			Util.invisibleSysKeyboard(this);
			break;
		}
		
	}

	@Override
	public void requestSuccess(RequestResult result) {
		switch(result.TAG){
		case ExchangeRate:
			// 保存数据
			Util.getSharedPreferences().edit().putString("ExchangeRate", result.data).commit();
			Util.getSharedPreferences().edit().putLong("ExchangeRateLastTime", System.currentTimeMillis()).commit();
            handler.sendEmptyMessage(0x123);
			break;
		default:
			break;
		}

	}

	/**
	 * Empty on purpose: the timestamp is not updated, so the next onStart requests rates again.
	 */
	@Override
	public void requestFailed(RequestResult result) {
		
	}

	@Override
	public void requestException(Exception exception) {
	
	}
	
	/**
	 * Returns true when no fetch time was ever saved (-1). Otherwise it requests only after the
	 * interval has passed: a fetch 23 h ago gives 82,800,000 ≤ 86,400,000 and no request, while 25
	 * h ago gives 90,000,000 and a request.
	 */
	private boolean shouldRquuest(){
		boolean isrequest = true;
		long lastTime = Util.getSharedPreferences().getLong("ExchangeRateLastTime", -1L);
		if (lastTime!=-1L) {
			Long showtime = System.currentTimeMillis() - lastTime;
			if (showtime <= ExchangeRateTime_INTERVAL) {
				isrequest = false;
			}
		}
		return isrequest;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s.toString())) {
			unitAmount = "";
		}else {
			String textamount = Util.KillZero(s.toString());
			// When Util.KillZero changed the text, it is written back with the cursor placed at
			// the end.
			if (!textamount.equals(s.toString())) {
				edt_amount.setText(textamount);
				edt_amount.setSelection(textamount.length());
			}
			
			
			// Limits the text to 9 characters when no '.' appears in the first nine: "1234567890"
			// becomes "123456789". "12345678.9" is kept because its dot lies in the first nine.
			// unitAmount is then set by the nested call.
			if (textamount.length()==10&&!textamount.toString().substring(0, textamount.length()-1).contains(".")) {
				edt_amount.setText(textamount.toString().substring(0, textamount.length()-1));
				edt_amount.setSelection(textamount.toString().substring(0, textamount.length()-1).length());
			}else if (textamount.length()==1&&textamount.equals(".")) {
				edt_amount.setText("0.");
				edt_amount.setSelection(2);
				unitAmount = "0.0";
			}else {
				unitAmount = textamount;
			}
		}
		DataChange();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	/**
	 * 汇率转换
	 * @param FromUnit 原来单位
	 * @param toUnitCode 要转换的单位
	 * @param unitamount 被转换的数值
	 * @return 转换结果列表
	 */
	private List<UnitBean> ExchangeCountry(String FromUnit,String toUnitCode,String unitamount){
		// An empty field is converted as 1, so the list shows per-unit values.
		if (TextUtils.isEmpty(unitamount)) {
			unitamount = "1";
		}
		// When the panels are swapped, toCountry is shown on top and becomes the source, so the
		// two units are passed in reverse order.
		return countryChange?Util.currencyChange(this, toUnitCode,FromUnit,unitamount):Util.currencyChange(this, FromUnit,toUnitCode,unitamount);
	}
	
	/**
	 * 计算数值
	 */
	private void DataChange(){
		unitInfo.clear();
		unitInfo.addAll(ExchangeCountry(fromCountry, toCountry,unitAmount));
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 转换国家布局
	 */
	private void ExchangeLayout(){
		// Both containers are emptied before anything is added, because a view that still has a
		// parent cannot be added to another layout.
		if (countryChange) {
			layoutTwo.removeAllViews();
			layoutOne.removeAllViews();
			layoutTwo.addView(mySecond);
			layoutOne.addView(myFirst);
			countryChange = false;
		}else {
			layoutTwo.removeAllViews();
			layoutOne.removeAllViews();
			layoutTwo.addView(myFirst);
			layoutOne.addView(mySecond);
			countryChange = true;
		}
	}
	
	/**
	 * 填充下拉选项内容（去掉已选择的项目）
	 * @param selectValues 上一个已选择的项目
	 * @return 默认的被交换国家
	 */
	private String getSpinnerData(String selectValues) {
		// Seven fixed countries; every one that differs from selectValues is appended to dateList
		// without clearing it first.
		String[] countrys = {getResources().getString(R.string.us_country),getResources().getString(R.string.ca_country),getResources().getString(R.string.au_country),getResources().getString(R.string.cn_country),
				getResources().getString(R.string.sg_country),getResources().getString(R.string.ko_country),getResources().getString(R.string.tw_country)};
		for(String str:countrys){  
			if(!selectValues.equals(str)){
				dateList.add(str);
			}
		}
		return Util.getCountryName(this,tocourtryflag);
	}
	
	/**
	 * 初始化下拉页面
	 * 
	 * @param textView
	 * @param date
	 */
	private void initPopuWindow(final TextView textView, final List<String> date) {
		View loginwindow = inflater.inflate(R.layout.options, null);
		listView = (ListView) loginwindow.findViewById(R.id.list);
		// 设置数据
		optionsAdapter = new OptionsAdapter(UnitConversionActivity.this, date);
		listView.setAdapter(optionsAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// A choice updates the label and toCountry, recomputes, and dismisses the popup;
				// the dismiss listener then turns the arrow back.
				textView.setText(date.get(position));
				toCountry = date.get(position);
				DataChange();
				selectPopupWindow.dismiss();
			}
		});

		// The width follows mySecond as measured in onWindowFocusChanged. The popup takes focus,
		// and an outside touch or the back key closes it, which the background drawable supports
		// on older platform versions.
		selectPopupWindow = new PopupWindow(loginwindow, pwidth, LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setOutsideTouchable(true);
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {				
				if (dropUpAnim!=null) {
					dropDowm.startAnimation(dropUpAnim);
				}
			}

		});

	}
	
	/**
	 * 显示弹窗
	 * @param view
	 */
	public void popupWindwShowing(View view) {
		// The y offset of -1 makes the list overlap the anchor by one pixel.
		selectPopupWindow.showAsDropDown(view, 0, -1);
	}

	@Override
	public void onItemClickListener(View view, int position) {
		// Taps on result rows only hide the keyboard.
		Util.invisibleSysKeyboard(this);
	}

	@Override
	protected void onDestroy() {
		// An open popup is dismissed before the window goes away, so the activity does not leak
		// its window.
		if (selectPopupWindow!=null&&selectPopupWindow.isShowing()) {
			selectPopupWindow.dismiss();
		}
		super.onDestroy();
		UIControl.clearCache(topLayout,exchangerate_message,edt_amount,layoutOne,layoutTwo);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus arrives after layout, so mySecond now has its real width for the popup.
		pwidth = mySecond.getWidth();
	}

	@Override
	public void pastefunction(int id) {
		// Clearing the field makes afterTextChanged set unitAmount to "" and recompute with an
		// amount of 1.
		edt_amount.setText("");
	}
	
}
