/*
 * A RelativeLayout that inflates the indexview layout into itself, shows its string tag in the
 * tv_tag text, and keeps a plain integer index that callers set and read.
 */
package com.galrivio.softphone.view;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;

public class IndexView extends RelativeLayout {
	private Context mContext = null;
	private int index = 0;
	public TextView tvTag = null;

	public IndexView(Context context,String tag) {
		super(context);
		this.mContext = context;
		// The tag must be set before setupViews runs, because that method reads it back through
		// getTag().toString() for the label text.
		this.setTag(tag);
		setContentView(R.layout.indexview);
		setupViews();
	}

	private void setupViews() {
		tvTag = (TextView) findViewById(R.id.tv_tag);
		tvTag.setText(getTag().toString());
	}

	public void setContentView(int layoutResID) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The cast means the context given to the constructor must be an Activity; any other
		// Context throws ClassCastException here.
		RelativeLayout layout = (RelativeLayout) ((Activity) mContext)
				.getLayoutInflater().inflate(layoutResID, null);
		addView(layout, lp);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
