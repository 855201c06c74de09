package com.galrivio.softphone.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * An overlay of the in-call screen that, while shown, takes every touch so the call controls
 * beneath cannot be pressed by mistake.
 */
public class ScreenLocker extends RelativeLayout {
	private Activity activity;

	public ScreenLocker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Attaches the overlay to its screen; it starts hidden. */
	public void setActivity(Activity activity) {
		this.activity = activity;
		setVisibility(GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return activity != null && getVisibility() == VISIBLE;
	}
}
