package com.galrivio.softphone.util;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable stretch of text that runs the given listener (the view needs LinkMovementMethod).
 */
public class IntentSpan extends ClickableSpan {
	private final View.OnClickListener mOnClickListener;

	public IntentSpan(View.OnClickListener listener) {
		mOnClickListener = listener;
	}

	@Override
	public void onClick(View widget) {
		mOnClickListener.onClick(widget);
	}
}
