/*
 * Lets the user pick a country from a searchable, letter-indexed list and returns the choice to
 * the caller. init loads the full country list on Config.pool, copies it into countrys and posts
 * to mHandler, which dismisses the wait dialog, sorts, feeds the letter index and sets the
 * adapter. Typing in the search box rebuilds countrys from Allcountrys, re-sorts it and refreshes
 * the adapter. Tapping a row finishes the screen with result code 20 and the country's name,
 * country code and nation code.
 */
package com.galrivio.softphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.Country;
import com.galrivio.softphone.entity.PinyinComparator;
import com.galrivio.softphone.entity.listViewItemsHoler;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.ConfirmCountryAdapter;
import com.galrivio.softphone.util.PhoneNumberCommon;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.MyProgressDialog;
import com.galrivio.softphone.view.contactsLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryConfirmActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private TextView name;
	View view;
	contactsLetterListView letterListView;
	private EditText searchEdit;
	private ListView codeListView;
	private ConfirmCountryAdapter countryAdapter;
	private MyProgressDialog dialog;
	Handler handler;
	/**
	 * The rows on display: starts as a full copy of Allcountrys and is cleared and refilled on
	 * every search, while Allcountrys keeps the complete list.
	 */
	private ArrayList<listViewItemsHoler> countrys = new ArrayList<listViewItemsHoler>();
	private List<Country> Allcountrys = new ArrayList<Country>();
	RelativeLayout	title;
	/**
	 * Latest search text; findCountryByTextChanged may overwrite it with an upper-cased form.
	 */
	private String s= "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.activity_countryconfirm, null);
		UIControl.setViewBackGroundRes(view, "bg_public_white.webp", null, null);
		setContentView(view);
		initTitle();
		init();
	}

	public void initTitle() {
		title = (RelativeLayout) findViewById(R.id.owner_title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		name = (TextView) findViewById(R.id.name);

		name.setText(getResources().getString(R.string.login_country));
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(back, "back_view.xml", "btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		(name).setTextColor(UIControl.createColorSelector(this,"common_navbar_title",""));
	}

	public void init() {
		letterListView = (contactsLetterListView) findViewById(R.id.MyLetterListView);
		codeListView = (ListView) findViewById(R.id.codeListView);
		dialog = Util.showWaitDialog(this, true);
		Config.pool.execute(new Thread() {
			@Override
			public void run() {
				Allcountrys = PhoneNumberCommon.getCountryCodeList(CountryConfirmActivity.this);
				for (int i = 0; i < Allcountrys.size(); i++) {
					// Each Country is added into a list of listViewItemsHoler, so the casts to
					// Country in the item click listener hold for every row.
					countrys.add(Allcountrys.get(i));
				}
				// The sort and adapter setup run in mHandler, which is created on the main thread,
				// so the views are touched there and not on the pool thread.
				mHandler.sendEmptyMessage(0);
			}
		});
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		UIControl.setViewBackGroundRes(searchEdit, "bg_search.webp", null, null);
		searchEdit.addTextChangedListener(textWatcher);
		codeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				final Intent intent = new Intent();
				String str;
				// Names whose first letter is "#" lose their first character before being
				// returned.
				if (((Country) countrys.get(position)).getFirstLetter().equals("#")) {
					str = ((Country) countrys.get(position)).getCountryName().substring(1);
				}else {
					str = ((Country) countrys.get(position)).getCountryName();
				}
				intent.putExtra("CountryName",str );
				intent.putExtra("CountryCode", ((Country) countrys.get(position)).getCountryCode());
				intent.putExtra("NationCode", ((Country) countrys.get(position)).getNationCode());
				// Result code 20 tells the caller that a country was chosen; pressing back
				// finishes without setting a result.
				setResult(20, intent);
				finish();
			}
		});
	}

	private class LetterListViewListener implements contactsLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			// The letter index maps each letter to a row position; a letter with no entry jumps to
			// the top of the list.
			if (letterListView.getAlphaIndexer().get(s) != null) {
				int position = letterListView.getAlphaIndexer().get(s);
				codeListView.setSelection(position);
			} else {
				codeListView.setSelection(0);
			}
		}
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			dialog.dismiss();
			// Sorting must happen before setList, so the letter index positions match the row
			// order the adapter shows.
			Collections.sort(countrys, new PinyinComparator());
			letterListView.setList(countrys);
			countryAdapter = new ConfirmCountryAdapter(CountryConfirmActivity.this, countrys);
			codeListView.setAdapter(countryAdapter);
			return false;
		}
	});

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable editString) {
			CountryConfirmActivity.this.s = editString.toString();
			findCountryByTextChanged();
			Collections.sort(countrys, new PinyinComparator());
			countryAdapter.notifyDataSetChanged();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
	};

	/**
	 * A country is kept if its first letter equals the query, or if the query appears in its code,
	 * its name, or its full letters with spaces removed and upper-cased. For example, full letters
	 * "a b c" become "ABC", which matches the query "bc" once that query is upper-cased to "BC".
	 * An empty query passes the letter test and is contained in every string, so every country
	 * comes back.
	 */
	private void findCountryByTextChanged(){
		countrys.clear();
		// Only an all-ASCII-letter query is upper-cased; digits or other characters leave it as
		// typed, so codes and names are matched as entered.
		if(isLetter_string(s)){
			s = s.toUpperCase(Locale.getDefault());
		}
		for(int i=0; i<Allcountrys.size();i++){
			final Country c = Allcountrys.get(i);
			final String firstletter =c.getFirstLetter();
			final String fullletter = c.getFullLetter();
			final String countryCode = c.getCountryCode();
			final String countryName = c.getCountryName();
			if(firstletter.equals(s) || countryCode.contains(s) || countryName.contains(s) || fullletter.trim().replaceAll(" ", "").toUpperCase(Locale.getDefault()).contains(s)){
				countrys.add(c);
			}
		}
	}
	private boolean isLetter_char(final int i){
		// Accepts only ASCII a–z (97–122) and A–Z (65–90).
		return (i >= 97 && i <= 122) || (i >= 65 && i <= 90);
	}
	
	private boolean isLetter_string(final String testNum){
		// Steps one char index at a time and returns false at the first non-letter; an empty
		// string returns true.
		for(int i = 0; i < testNum.length(); i++) {
			final int codePoint =testNum.codePointAt(i);
			if(!isLetter_char(codePoint)){
				return false;
			}}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UIControl.clearCache(title,back,searchEdit,view);
	}
	
	
}
