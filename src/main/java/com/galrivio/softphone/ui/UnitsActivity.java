/*
 * Shows a units on/off switch and a list of UnitList entries read from shared preferences.
 * onCreate calls initTitle, initView and initData in that order. initView restores the switch,
 * falling back to "support_unit_tool" when "units_switch" was never saved, and configures the
 * RecyclerView. initData parses the stored "UnitList" JSON, attaches the adapter, shows a divider
 * only when the first item is fully visible, and forwards item taps to adapter.selectedClick. Each
 * switch change writes "units_switch" and restyles the switch and its label.
 */
package com.galrivio.softphone.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.UnitList;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.UnitsRecyclerAdapter;
import com.galrivio.softphone.util.Util;

import java.util.List;

public class UnitsActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	
	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLayoutManager;
	private UnitsRecyclerAdapter adapter;
	private TextView name;
	private ImageView back;
	private RelativeLayout title;
	private CheckBox units_switch;
	private TextView units_switch_txt;
	
	private View line;
	
	private List<UnitList> unitLists;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_units);
		initTitle();
		initView();
		initData();
	}

	private void initView() {
		units_switch_txt = (TextView)findViewById(R.id.units_switch_txt);
		
		units_switch_txt.setText(R.string.units_switch);
		units_switch_txt.setTextColor(UIControl.createColorSelector(UnitsActivity.this, "common_twocolor", ""));
		units_switch = (CheckBox) findViewById(R.id.units_switch);
		line = findViewById(R.id.unit_line);
		
		// The stored "units_switch" value wins; when it is absent, "support_unit_tool" (default
		// false) decides the starting state.
		if (Util.getSharedPreferences().getBoolean("units_switch", Util.getSharedPreferences().getBoolean("support_unit_tool",false))) {
			units_switch.setChecked(true);
			UIControl.setViewBackGroundRes(units_switch, "icon_switch_on.webp", null, null);
			units_switch_txt.setTextColor(UIControl.createColorSelector(
					UnitsActivity.this, "common_threecolor", ""));
		} else {
			units_switch_txt.setTextColor(UIControl.createColorSelector(
					UnitsActivity.this, "common_twocolor", ""));
			UIControl.setViewBackGroundRes(units_switch, "icon_switch_close.webp", null, null);
		}
		// The listener is attached after the initial setChecked, so restoring the state does not
		// write the preference again.
		units_switch.setOnCheckedChangeListener(this);
		
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_units);
		mRecyclerView.setHasFixedSize(true);
		// use a linear layout manager
		mLayoutManager = new LinearLayoutManager(UnitsActivity.this);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
	}

	private void initTitle(){
		title = (RelativeLayout) findViewById(R.id.owner_title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		name = (TextView) findViewById(R.id.name);
		name.setText(R.string.title_more);
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		name.setTextColor(UIControl.createColorSelector(UnitsActivity.this, "common_navbar_title", ""));
		UIControl.setViewBackGroundRes(back, "back_view.xml", "btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Setting the state the button already has sends no second change event, so this does
			// not recurse.
			units_switch.setChecked(true);
			UIControl.setViewBackGroundRes(units_switch, "icon_switch_on.webp", null, null);
			Util.getSharedPreferences().edit().putBoolean("units_switch", true).commit();
			units_switch_txt.setTextColor(UIControl.createColorSelector(
					UnitsActivity.this, "common_threecolor", ""));
		} else {
			units_switch.setChecked(false);
			UIControl.setViewBackGroundRes(units_switch, "icon_switch_close.webp", null, null);
			Util.getSharedPreferences().edit().putBoolean("units_switch", false).commit();
			units_switch_txt.setTextColor(UIControl.createColorSelector(
					UnitsActivity.this, "common_twocolor", ""));
		}
	}

	// 初始化数据和列表适配器
	public void initData() {
		// With nothing stored, Gson returns null for the empty string, and that null is what the
		// adapter receives.
		String jsonStr = Util.getSharedPreferences().getString("UnitList", "");
		Gson gson = new Gson();
		unitLists = gson.fromJson(jsonStr,  
                new TypeToken<List<UnitList>>() {}.getType());
		adapter = new UnitsRecyclerAdapter(UnitsActivity.this, unitLists);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

			@SuppressLint("NewApi")
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
				// Runs only when scrolling stops. The divider is shown only when item 0 is the
				// first fully visible row; any other position, including -1 when no row is fully
				// visible, hides it.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					int TopItem = manager.findFirstCompletelyVisibleItemPosition();
					if (TopItem != 0) {
						line.setVisibility(View.GONE);
					} else {
						line.setVisibility(View.VISIBLE);
					}
				}
			}
			
		});
		adapter.setOnItemClickListener(new UnitsRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClickListener(View view, int position) {
				// Selection handling is left to the adapter, which is given the tapped position.
				adapter.selectedClick(position);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases skin resources for the switch, back button and title bar after the superclass
		// teardown.
		UIControl.clearCache(units_switch,back,title);
	}
}
