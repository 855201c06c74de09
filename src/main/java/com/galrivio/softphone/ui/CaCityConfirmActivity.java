/*
 * Lists Canadian city names from the ca_city string array and, when one is tapped, saves it to
 * shared preferences and closes. Two values are stored: the displayed string under "cacity" and,
 * from the CaCity enum, an English name under "cacity_en". The enum's 1-based index is matched to
 * the 0-based list position, so the array and the enum must list cities in the same order.
 */
package com.galrivio.softphone.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.CaCityAdapter;
import com.galrivio.softphone.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CaCityConfirmActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView lv_city;
	private TextView city_intro;
	private CaCityAdapter cityAdapter;
	private List<String> cacitylist = new ArrayList<String>();
	RelativeLayout title;
	ImageView back;
	View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated by hand so its root can be skinned before it becomes the content
		// view.
		view = LayoutInflater.from(this).inflate(R.layout.selectlogincountry,
				null);
		UIControl.setViewBackGroundRes(view, "bg_public_white.webp", null, null);
		setContentView(view);
		initTitle();
		init();
		// cacitylist must be filled before the adapter is built, since the adapter is given that
		// list.
		getCaCity();
		cityAdapter = new CaCityAdapter(this, cacitylist);
		lv_city.setAdapter(cityAdapter);
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				view.setBackgroundResource(R.drawable.bg_row_info_mouseover_1);

				for (CaCity ca : CaCity.values()) {
				
					// Indices start at 1: position 0 picks Calgary (index 1), position 6 picks
					// Westminster, saved as "New Westminster". A position with no matching index
					// writes no cacity_en, but cacity is still saved below.
					if (ca.getIndex() - 1 == position) {
						Util.getSharedPreferences().edit()
								.putString("cacity_en", ca.getName()).commit();
					}
				}

				// Stores the shown text for the tapped row, taken from the same list the adapter
				// displays.
				Util.getSharedPreferences()
						.edit()
						.putString("cacity", cacitylist.get(position))
						.commit();
				finish();
			}
		});
	}

	private void initTitle() {
		title = (RelativeLayout) findViewById(R.id.owner_title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		final TextView name = (TextView) findViewById(R.id.name);
		name.setText(R.string.cacity_title);
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(back, "back_view.xml",
				"btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		name.setTextColor(UIControl.createColorSelector(this,
				"common_navbar_title", ""));

	}

	private void init() {
		city_intro = (TextView) findViewById(R.id.intro);
		city_intro.setText(R.string.activity_cacity_intro);
		city_intro.setTextColor(UIControl.createColorSelector(this,
				"common_onecolor", ""));
		lv_city = (ListView) findViewById(R.id.lv_country);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:

			finish();
			break;
		}
	}

	// 加拿大城市

	public void getCaCity() {
		String[] city_cn_temp = this.getResources().getStringArray(
				R.array.ca_city);
		for (int i = 0; i < city_cn_temp.length; i++) {
			cacitylist.add(city_cn_temp[i]);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hands the skinned title, back button and root view to UIControl.clearCache on teardown.
		UIControl.clearCache(title, back, view);
	}

	/**
	 * Seventeen cities with indices 1 to 17 in list order; the stored name can differ from the
	 * constant's name, as with Westminster.
	 */
	private enum CaCity {

		Calgary("Calgary", 1),
		Chambly("Chambly", 2),
		Edmonton("Edmonton", 3),
		Hamilton("Hamilton", 4),
		London("London", 5),
		Montreal("Montreal", 6),
		Westminster("New Westminster", 7),
		Ottawa("Ottawa", 8),
		Quebec("Quebec", 9),
		Sherbrooke("Sherbrooke", 10),
		Streetsville("Streetsville", 11),
		Toronto("Toronto", 12),
		Vancouver("Vancouver", 13),
		Victoria("Victoria", 14),
		Waterloo("Waterloo", 15),
		Windsor("Windsor", 16),
		Winnipeg("Winnipeg", 17);

		private CaCity(String name, int index) {
			this.name = name;
			this.index = index;
		}

		// 成员变量
		private String name;
		private int index;

		// get 方法
		public int getIndex() {
			return index;
		}

		public String getName() {
			return name;
		}
		
	}
}
