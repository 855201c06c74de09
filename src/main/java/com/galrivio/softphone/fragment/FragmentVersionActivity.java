/*
 * Shows an about screen. onCreate sets the about_layout content, and init then finds its views,
 * applies skin backgrounds and text colors through UIControl, and wires three controls. The back
 * image closes the screen, the check-update button opens this app's store page, and the guide
 * button starts GuideActivity. onDestroy releases the skin cache for the layout, title bar and
 * back image.
 */
package com.galrivio.softphone.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.BaseActivity;
import com.galrivio.softphone.ui.GuideActivity;
import com.galrivio.softphone.ui.MyApplication;

public class FragmentVersionActivity extends BaseActivity {

	private TextView title, version,versin_name,version_content;
	private ImageView back;
	private ImageView line,about_bar,banben_img;
	private LinearLayout versionlayout;
	private RelativeLayout titlebg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// back here is the ImageView field, not the local Button of the same name in init.
		UIControl.clearCache(new View[] { versionlayout, titlebg, back});
	}

	private void init() {
		versionlayout = (LinearLayout) findViewById(R.id.versionlayout);
		UIControl.setViewBackGroundRes(versionlayout, "bg_public_white.webp",
				null, null);

		titlebg = (RelativeLayout) findViewById(R.id.owner_title);
		UIControl.setViewBackGroundRes(titlebg, "bg_navbar.webp",
				null, null);

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The back image gets back_view.xml plus two state images, in the same way as the rows on
		// the settings screen.
		UIControl.setViewBackGroundRes(back, "back_view.xml",
				"btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");

		title = (TextView) findViewById(R.id.name);
		title.setText(R.string.setting_about);
		title.setTextColor(UIControl.createColorSelector(FragmentVersionActivity.this, "common_navbar_title", ""));

		// This local Button is the about_guide button; within init its name hides the back
		// ImageView field, whose listener was already set above.
		Button back = (Button) findViewById(R.id.about_guide);
		Button btn = (Button) findViewById(R.id.checkupdate);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + MyApplication.baseContext.getPackageName()));
				startActivity(intent);	
			}
		});
		UIControl.setViewBackGroundRes(btn, "btn_all_green.xml", "btn_public_mouseout_1.webp", "btn_public_mouseover_1.webp");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FragmentVersionActivity.this,
						GuideActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, if a GuideActivity is already in the task, the
				// activities above it are finished and that instance comes forward instead of a
				// new copy being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});

		line = (ImageView) findViewById(R.id.line);
		UIControl.setViewBackGroundRes(line, "line_pop_gray.webp", null,
				null);

		about_bar = (ImageView) findViewById(R.id.about_bar);
		UIControl.setViewBackGroundRes(about_bar, "img_update.webp", null,
				null);
		banben_img = (ImageView) findViewById(R.id.banben_img);
		UIControl
				.setViewBackGroundRes(banben_img, "icon_update.webp", null, null);
		version = (TextView) findViewById(R.id.version);
		version.setTextColor(UIControl.createColorSelector(FragmentVersionActivity.this, "common_twocolor", ""));
		versin_name = (TextView) findViewById(R.id.versin_name);
		versin_name.setTextColor(UIControl.createColorSelector(FragmentVersionActivity.this, "common_threecolor", ""));
		version_content = (TextView) findViewById(R.id.version_content);
		version_content.setTextColor(UIControl.createColorSelector(FragmentVersionActivity.this, "common_twocolor", ""));
		
	}

}
