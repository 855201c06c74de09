package com.galrivio.softphone.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that hands every touch on it, rows included, to its onTouchUtil first
 * (UnitConversionActivity hides the keyboard on a touch down).
 */
public class MyRecyclerView extends RecyclerView {

	public interface onTouchUtil {
		void handlerOnTouch(MotionEvent e);
	}

	private onTouchUtil touchUtil;

	public MyRecyclerView(Context context) {
		super(context);
	}

	public MyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchUtil(onTouchUtil touchUtil) {
		this.touchUtil = touchUtil;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		if (touchUtil != null) {
			touchUtil.handlerOnTouch(e);
		}
		return super.dispatchTouchEvent(e);
	}
}
