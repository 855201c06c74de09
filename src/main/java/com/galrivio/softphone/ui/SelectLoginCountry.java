package com.galrivio.softphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.Countryinfo;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.SelectLoginCountryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * LoginActivity's country picker. LoginActivity finishes when it opens this screen, so the choice
 * goes back by starting LoginActivity again with from="SelectLoginCountry" and the extras it reads:
 * country_code (e.g. "1USA"), country_name, country_flag and the phone number typed so far. Back
 * returns the country that was shown before.
 */
public class SelectLoginCountry extends BaseActivity implements View.OnClickListener {
	private ListView lv_country;
	private RelativeLayout title;
	private ImageView back;
	private View view;
	private List<Countryinfo> countrys = new ArrayList<Countryinfo>();
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.selectlogincountry, null);
		UIControl.setViewBackGroundRes(view, "bg_public_white.webp", null, null);
		setContentView(view);
		initTitle();
		phone = getIntent().getStringExtra("phone");
		findViewById(R.id.intro).setVisibility(View.GONE);
		lv_country = (ListView) findViewById(R.id.lv_country);
		getCountrys();
		lv_country.setAdapter(new SelectLoginCountryAdapter(this, countrys,
				getIntent().getStringExtra("country_code")));
		lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				Countryinfo country = countrys.get(position);
				backToLogin(country.getCountrycode(), country.getCountryname(), country.getCountryflag());
			}
		});
	}

	private void initTitle() {
		title = (RelativeLayout) findViewById(R.id.owner_title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView name = (TextView) findViewById(R.id.name);
		name.setText(R.string.selectlogincountry_title);
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(back, "back_view.xml",
				"btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		name.setTextColor(UIControl.createColorSelector(this, "common_navbar_title", ""));
	}

	/**
	 * The countries a number can sign in from, with the codes LoginActivity reads: "1USA" and
	 * "1CAN" are dialling code 1 with nation code US or CA.
	 */
	private void getCountrys() {
		addCountry("61", R.string.country_australia, R.drawable.flag_small_au);
		addCountry("1CAN", R.string.country_canada, R.drawable.flag_small_ca);
		addCountry("86", R.string.country_china, R.drawable.flag_small_cn);
		addCountry("65", R.string.country_singapore, R.drawable.flag_small_sg);
		addCountry("1USA", R.string.country_usa, R.drawable.flag_small_us);
	}

	private void addCountry(String code, int nameId, int flagId) {
		Countryinfo info = new Countryinfo();
		info.setCountrycode(code);
		info.setCountryname(getString(nameId));
		info.setCountryflag(flagId);
		countrys.add(info);
	}

	private void backToLogin(String countryCode, String countryName, int countryFlag) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("from", "SelectLoginCountry");
		intent.putExtra("country_code", countryCode);
		intent.putExtra("country_name", countryName);
		intent.putExtra("country_flag", countryFlag);
		intent.putExtra("phone", phone);
		startActivity(intent);
		finish();
	}

	/** Leaves with the country LoginActivity showed when it opened this screen. */
	@Override
	public void onBackPressed() {
		backToLogin(getIntent().getStringExtra("country_code"),
				getIntent().getStringExtra("country_name"),
				getIntent().getIntExtra("country_flag", 0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UIControl.clearCache(title, back, view);
	}
}
