/*
 * Lets the user pick the app language from up to four rows, English, simplified Chinese,
 * traditional Chinese and Korean, filtered by the stored market name. setSkin binds every view and
 * applies skin assets, then initTitle and initView wire the clicks, hide rows and mark the current
 * language with a check mark. A click stores the choice and calls the static changeLanguage, which
 * resolves a locale from the market and language through string resources. It then updates the
 * Resources configuration, re-registers the client and restarts MainTabActivity. Finally the click
 * stores a display name under Config.LANGUAGE and the activity finishes.
 */
package com.galrivio.softphone.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.ServerUtilities;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.Util;

import java.util.Locale;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout language;
	private RelativeLayout language_english,language_cht,language_chs,language_ko;
	/**
	 * Taken from res in initView and passed to changeLanguage, which assigns its locale field
	 * directly on this same object.
	 */
	private Configuration config;
	private Resources res;
	private TextView title;
	private ImageView back,language_english_arrow,language_chs_arrow,language_cht_arrow,language_ko_arrow;
	private TextView language_english_name,language_chs_name,language_cht_name,language_ko_name;
	private RelativeLayout titlebg;
	public static final String CHANGE_LANGUAGE = "com.galrivio.softphone.change_language";
	/**
	 * Passed on to ServerUtilities.register when the language changes.
	 */
	private Handler handler = new Handler();
	private String market_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language);
		// setSkin performs all the findViewById calls, so it must run before initTitle and
		// initView, which use back, title and the row fields.
		setSkin();
		initTitle();
		initView();
	}
	
	public void initTitle()
	{
		back.setOnClickListener(this);
		title.setText(R.string.select_language);
	}
	
	public void initView()
	{	
		res = getResources();
		config = res.getConfiguration();
		language_chs.setOnClickListener(this);
		language_cht.setOnClickListener(this);
		language_english.setOnClickListener(this);
		language_ko.setOnClickListener(this);
		
		// Market checks are substring tests, so a market such as "us_kr" matches both "us" and
		// "kr".
		market_name = Util.getSharedPreferences().getString("account_marketName", "");
		//新加坡市场不显示繁体中文；韩国市场不显示中文，其他市场不显示韩文
		if(market_name.contains("sg"))
		{
			language_cht.setVisibility(View.GONE);
		}
		if(market_name.contains("kr"))
		{
			language_cht.setVisibility(View.GONE);
			language_chs.setVisibility(View.GONE);
		}
		else
		{
			language_ko.setVisibility(View.GONE);
		}
		
		// The current locale is turned into a display name by Util.getLanguage and compared with
		// each row's label text; the first match shows that row's check mark, and if none matches
		// no mark is shown.
		if(Util.getLanguage(this,config.locale.toString()).equals(language_chs_name.getText()))
		{
			language_chs_arrow.setVisibility(View.VISIBLE);
		}
		else if(Util.getLanguage(this,config.locale.toString()).equals(language_cht_name.getText()))
		{
			language_cht_arrow.setVisibility(View.VISIBLE);
		}
		else if(Util.getLanguage(this,config.locale.toString()).equals(language_ko_name.getText()))
		{
			language_ko_arrow.setVisibility(View.VISIBLE);
		}
		else if(Util.getLanguage(this,config.locale.toString()).equals(language_english_name.getText()))
		{
			language_english_arrow.setVisibility(View.VISIBLE);
		}
	
	}
	
	/**
	 * Binds every view field and applies the skin's images and color selectors to the title bar,
	 * the back button and the language rows.
	 */
	private void setSkin(){
	titlebg = (RelativeLayout)findViewById(R.id.owner_title);
	UIControl.setViewBackGroundRes(titlebg, "bg_navbar.webp", null, null);
	back = (ImageView)findViewById(R.id.back);
	title = (TextView)findViewById(R.id.name);
	language = (LinearLayout)findViewById(R.id.language);
	language_chs = (RelativeLayout)findViewById(R.id.language_chs);
	language_chs_arrow = (ImageView)findViewById(R.id.language_chs_arrow);
	language_chs_name = (TextView)findViewById(R.id.language_chs_name);
	language_cht = (RelativeLayout)findViewById(R.id.language_cht);
	language_cht_arrow = (ImageView)findViewById(R.id.language_cht_arrow);
	language_cht_name = (TextView)findViewById(R.id.language_cht_name);
	language_english = (RelativeLayout)findViewById(R.id.language_english);
	language_english_arrow = (ImageView)findViewById(R.id.language_english_arrow);
	language_english_name = (TextView)findViewById(R.id.language_english_name);
	language_ko = (RelativeLayout)findViewById(R.id.language_ko);
	language_ko_arrow = (ImageView)findViewById(R.id.language_ko_arrow);
	language_ko_name = (TextView)findViewById(R.id.language_ko_name);
	
	UIControl.setViewBackGroundRes(back, "back_view.xml", "btn_top_left_mouseout_1.webp","btn_top_left_mouseover_1.webp");
	UIControl.setViewBackGroundRes(language, "bg_public_white.webp", null, null);
	title.setTextColor(UIControl.createColorSelector(this, "common_navbar_title", ""));
 	UIControl.setViewBackGroundRes(language_english, "info_box_1.xml", "bg_row_setting_mouseout.webp","bg_row_setting_mouseover.webp");
	language_english_name.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
	UIControl.setViewBackGroundRes(language_english_arrow, "icon_choosed_blue.webp", null, null);
	UIControl.setViewBackGroundRes(language_chs, "info_box_5.xml", "bg_row_account_2.webp","bg_row_account_mouseover.webp");
	language_chs_name.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
	UIControl.setViewBackGroundRes(language_chs_arrow, "icon_choosed_blue.webp", null, null);
	UIControl.setViewBackGroundRes(language_cht, "info_box_5.xml", "bg_row_account_2.webp","bg_row_account_mouseover.webp");
	language_cht_name.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
	UIControl.setViewBackGroundRes(language_cht_arrow, "icon_choosed_blue.webp", null, null);
	language_ko_name.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
	UIControl.setViewBackGroundRes(language_ko_arrow, "icon_choosed_blue.webp", null, null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the skin resources that setSkin attached to these views.
		UIControl.clearCache(back,language,language_english,language_english_arrow,language_chs,language_chs_arrow,language_cht,language_cht_arrow,titlebg);
	}
	
	/**
	 * A non-empty stored "changelanguage" overrides the language argument. Each branch reads a
	 * string resource named "<lang>_<market>" in package com.galrivio.sg and splits it on "_" into
	 * language and country. That resource must exist and contain "_", or getString or type[1]
	 * throws.
	 */
	public static void changeLanguage(Context mcontext,Resources res,Configuration config, String language,Handler handler)
	{
		Resources r = res;
		Configuration cf = config;
		String market_name = Util.getSharedPreferences().getString("account_marketName", "");
		// A previous manual choice stored in the sim preferences replaces the language argument,
		// so the argument only counts when nothing has been stored yet.
		if(!Util.getSharedPreferences_sim().getString("changelanguage","").equals(""))
		{
			language = Util.getSharedPreferences_sim().getString("changelanguage","");
		}
		//先默认为us
		cf.locale =  new Locale("en","US");
		// The order of the checks decides ties: a market containing both "us" and "ca" takes this
		// first branch, and the "kr" test only applies inside the "us" and "ca" branches.
		if(market_name.contains("us"))
		{ 
			if(market_name.contains("kr"))
			{
				//如果是韩国，语言为韩文或英文
				if(language.contains("ko"))
				{
					int id = r.getIdentifier("ko_kr","string","com.galrivio.sg");
					String[] type = r.getString(id).split("_");
					cf.locale =  new Locale(type[0],type[1]);
				}else{
					int id = r.getIdentifier("en_kr","string","com.galrivio.sg");
					String[] type = r.getString(id).split("_");
					cf.locale =  new Locale(type[0],type[1]);
				}	
			}	
			else//不是韩文时按选择的语言显示为美国的地区
			{
				
				if(!language.contains("ko"))
				{
				// The resource name is the language code plus the market suffix, so "ch" looks up
				// "ch_us" and "cht" looks up "cht_us".
				int id = r.getIdentifier(language+"_us","string","com.galrivio.sg");
				String[] type = r.getString(id).split("_");
				cf.locale =  new Locale(type[0],type[1]);
				}
				
			}
			
		}
		else if(market_name.contains("au"))
		{
			//如果是澳洲市场,不是韩文
			if(!language.contains("ko"))
			{
				int id = r.getIdentifier(language+"_au","string","com.galrivio.sg");
				String[] type = r.getString(id).split("_");
				cf.locale =  new Locale(type[0],type[1]);
			}
			else//如果是韩文，显示为英文
			{
				// Korean is not offered in this market, so it is resolved through the English
				// resource "en_au".
				int id = r.getIdentifier("en_au","string","com.galrivio.sg");
				String[] type = r.getString(id).split("_");
				cf.locale =  new Locale(type[0],type[1]);
			}
		}
		else if(market_name.contains("ca"))
		{
			//如果是加拿大市场
			if(market_name.contains("kr"))
			{
				//如果是韩国，语言为韩文或英文
				if(language.contains("ko"))
				{
					int id = r.getIdentifier("ko_kr","string","com.galrivio.sg");
					String[] type = r.getString(id).split("_");
					cf.locale =  new Locale(type[0],type[1]);
				}else{
					int id = r.getIdentifier("en_kr","string","com.galrivio.sg");
					String[] type = r.getString(id).split("_");
					cf.locale =  new Locale(type[0],type[1]);
				}	
			}
			else
			{
			//如果是加拿大市场,不是韩文，显示为选择语言对应的地区
			if(!language.contains("ko"))
			{
				int id = r.getIdentifier(language+"_ca","string","com.galrivio.sg");
				String[] type = r.getString(id).split("_");
				cf.locale =  new Locale(type[0],type[1]);
			}
			else//如果是韩文，显示为英文
			{
				int id = r.getIdentifier("en_ca","string","com.galrivio.sg");
				String[] type = r.getString(id).split("_");
				cf.locale =  new Locale(type[0],type[1]);
			}
			}
		}
		else if(market_name.contains("sg"))
		{
			//如果是新加坡市场,选择的语言显示为对应的新加坡地区
			if(!language.contains("ko"))
			{
				// Traditional Chinese is not offered in the "sg" market, so "cht" resolves through
				// "en_sg" instead of "cht_sg".
				if(!language.equals("cht"))
				{
				int id = r.getIdentifier(language+"_sg","string","com.galrivio.sg");
				String[] type = r.getString(id).split("_");
				cf.locale =  new Locale(type[0],type[1]);
				}
				else//如果是繁体中文显示为英文
				{
					int id = r.getIdentifier("en_sg","string","com.galrivio.sg");
					String[] type = r.getString(id).split("_");
					cf.locale =  new Locale(type[0],type[1]);
				}
			}
		}
		else
		{
			//其他市场,不是韩文，显示为美国的地区
			if(!language.contains("ko"))
			{
			int id = r.getIdentifier(language+"_us","string","com.galrivio.sg");
			String[] type = r.getString(id).split("_");
			cf.locale =  new Locale(type[0],type[1]);
			}
		}
		DisplayMetrics dm = r.getDisplayMetrics();
		// Applies the chosen locale to these Resources, so strings read from res afterwards, such
		// as the ones stored by onClick, come from the new locale.
		r.updateConfiguration(cf, dm);
		// Stores the language that was actually applied, which may be the earlier stored override
		// rather than the argument.
		Util.getSharedPreferences_sim().edit().putString("changelanguage",language).commit();
		// Registers again with the stored clientId once the locale has changed.
		ServerUtilities.register(mcontext, Util.getSharedPreferences_sim().getString("clientId", ""), handler);
		Intent intent = new Intent(mcontext, MainTabActivity.class);
		// With CLEAR_TOP, any activities stacked above an existing MainTabActivity in the task are
		// closed before the intent is delivered.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mcontext.startActivity(intent);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.language_english:
			// The choice is stored before the call, so the override read inside changeLanguage
			// matches the argument.
			Util.getSharedPreferences_sim().edit().putString("changelanguage","en").commit();
			changeLanguage(this, res, config, "en",handler);
			// This string is read after changeLanguage has updated res, so it comes from the newly
			// applied locale.
			Util.getSharedPreferences().edit().putString(Config.LANGUAGE, res.getString(R.string.en_language)).commit();
			language_chs_arrow.setVisibility(View.GONE);
			language_cht_arrow.setVisibility(View.GONE);
			language_ko_arrow.setVisibility(View.GONE);
			language_english_arrow.setVisibility(View.VISIBLE);
			finish();
			break;
			
		case R.id.language_chs:
			// Simplified Chinese uses the code "ch", so changeLanguage looks up resources such as
			// "ch_us" or "ch_sg".
			Util.getSharedPreferences_sim().edit().putString("changelanguage","ch").commit();
			changeLanguage(this, res, config, "ch",handler);
			// finish only marks the activity to close, so the statements after it in this case
			// still run.
			finish();
			// Simplified and traditional Chinese both store R.string.language, so the value under
			// Config.LANGUAGE is the same for either.
			Util.getSharedPreferences().edit().putString(Config.LANGUAGE, res.getString(R.string.language)).commit();
			language_chs_arrow.setVisibility(View.VISIBLE);
			language_cht_arrow.setVisibility(View.GONE);
			language_ko_arrow.setVisibility(View.GONE);
			language_english_arrow.setVisibility(View.GONE);
			break;
			
		case R.id.language_cht:
			Util.getSharedPreferences_sim().edit().putString("changelanguage","cht").commit();   //保存手动选择语言
			changeLanguage(this, res, config, "cht",handler);
			Util.getSharedPreferences().edit().putString(Config.LANGUAGE, res.getString(R.string.language)).commit();
			language_chs_arrow.setVisibility(View.GONE);
			language_cht_arrow.setVisibility(View.VISIBLE);
			language_ko_arrow.setVisibility(View.GONE);
			language_english_arrow.setVisibility(View.GONE);
			finish();
			break;
			
		case R.id.language_ko:
			Util.getSharedPreferences_sim().edit().putString("changelanguage","ko").commit();   //保存手动选择语言
			changeLanguage(this, res, config, "ko",handler);
			// Korean stores the ko_kr string, read after the configuration update.
			Util.getSharedPreferences().edit().putString(Config.LANGUAGE, res.getString(R.string.ko_kr)).commit();
			language_chs_arrow.setVisibility(View.GONE);
			language_cht_arrow.setVisibility(View.GONE);
			language_ko_arrow.setVisibility(View.VISIBLE);
			language_english_arrow.setVisibility(View.GONE);
			finish();
			break;
			
		default:
			break;
		}
	}
}
