package com.galrivio.softphone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The on/off switch of the settings rows: a background for on, one for off and a thumb that sits
 * right when on and left when off. A tap flips it, a drag moves the thumb and the side it is
 * released on decides; each change is reported to the OnSwitchListener.
 *
 * The switch handles its touches as its own OnTouchListener, so a screen that sets another
 * OnTouchListener on it takes the touches over: the switch then changes only through
 * setSwitchState / updateSwitchState (VDIDSetting flips it once the server has confirmed).
 */
public class MySlipSwitch extends View implements View.OnTouchListener {

	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}

	private Drawable switchOnBkg, switchOffBkg, switchThumb;
	private boolean switchOn;
	private boolean sliding;
	private float downX, thumbX;
	private OnSwitchListener onSwitchListener;

	public MySlipSwitch(Context context) {
		this(context, null);
	}

	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}

	public void setImageResource(int switchOnBkg, int switchOffBkg, int switchThumb) {
		this.switchOnBkg = getResources().getDrawable(switchOnBkg);
		this.switchOffBkg = getResources().getDrawable(switchOffBkg);
		this.switchThumb = getResources().getDrawable(switchThumb);
		requestLayout();
		invalidate();
	}

	public void setSwitchState(boolean switchOn) {
		this.switchOn = switchOn;
		invalidate();
	}

	/** Sets the state after a change made elsewhere (a server reply); the listener is not told. */
	public void updateSwitchState(boolean switchOn) {
		setSwitchState(switchOn);
	}

	public boolean getSwitchState() {
		return switchOn;
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		onSwitchListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = switchOnBkg == null ? 0 : switchOnBkg.getIntrinsicWidth();
		int height = switchOnBkg == null ? 0 : switchOnBkg.getIntrinsicHeight();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (switchOnBkg == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		int thumbWidth = Math.min(height, width / 2);
		int maxLeft = width - thumbWidth;
		int left;
		if (sliding) {
			left = (int) Math.max(0, Math.min(maxLeft, thumbX - thumbWidth / 2f));
		} else {
			left = switchOn ? maxLeft : 0;
		}
		Drawable background = left >= maxLeft / 2 ? switchOnBkg : switchOffBkg;
		background.setBounds(0, 0, width, height);
		background.draw(canvas);
		switchThumb.setBounds(left, 0, left + thumbWidth, height);
		switchThumb.draw(canvas);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			thumbX = downX;
			sliding = false;
			break;
		case MotionEvent.ACTION_MOVE:
			thumbX = event.getX();
			if (Math.abs(thumbX - downX) > getHeight() / 4f) {
				sliding = true;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			boolean newState = sliding ? event.getX() >= getWidth() / 2f : !switchOn;
			sliding = false;
			if (newState != switchOn) {
				switchOn = newState;
				if (onSwitchListener != null) {
					onSwitchListener.onSwitched(switchOn);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			sliding = false;
			invalidate();
			break;
		}
		return true;
	}
}
