package com.galrivio.softphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.skin.UIControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The help page: the questions of R.array.help_questions, each opening to its answer (the entry
 * at the same index of R.array.help_answers).
 */
public class HelpDocActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout title;
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpdoc_activity);
		title = (RelativeLayout) findViewById(R.id.owner_title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView name = (TextView) findViewById(R.id.name);
		name.setText(R.string.userguide);
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(back, "back_view.xml",
				"btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		name.setTextColor(UIControl.createColorSelector(this, "common_navbar_title", ""));

		String[] questions = getResources().getStringArray(R.array.help_questions);
		String[] answers = getResources().getStringArray(R.array.help_answers);
		List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < questions.length; i++) {
			groups.add(Collections.singletonMap("text", questions[i]));
			children.add(Collections.singletonList(Collections.singletonMap("text", answers[i])));
		}
		ExpandableListView list = (ExpandableListView) findViewById(R.id.list);
		list.setAdapter(new SimpleExpandableListAdapter(this,
				groups, android.R.layout.simple_expandable_list_item_1,
				new String[] { "text" }, new int[] { android.R.id.text1 },
				children, R.layout.help_list_row,
				new String[] { "text" }, new int[] { R.id.text }));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UIControl.clearCache(title, back);
	}
}
