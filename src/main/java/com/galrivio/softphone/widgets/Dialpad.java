package com.galrivio.softphone.widgets;

import android.content.Context;
import android.media.ToneGenerator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galrivio.softphone.R;

/**
 * The twelve keys of the in-call dial pad; a pressed key reports its key code and DTMF tone.
 */
public class Dialpad extends LinearLayout implements View.OnClickListener {

	public interface OnDialKeyListener {
		void onTrigger(int keyCode, int dialTone);
	}

	/** Button id, key code, tone, in that order for each key. */
	private static final int[][] KEYS = new int[][] {
			{ R.id.button0, KeyEvent.KEYCODE_0, ToneGenerator.TONE_DTMF_0 },
			{ R.id.button1, KeyEvent.KEYCODE_1, ToneGenerator.TONE_DTMF_1 },
			{ R.id.button2, KeyEvent.KEYCODE_2, ToneGenerator.TONE_DTMF_2 },
			{ R.id.button3, KeyEvent.KEYCODE_3, ToneGenerator.TONE_DTMF_3 },
			{ R.id.button4, KeyEvent.KEYCODE_4, ToneGenerator.TONE_DTMF_4 },
			{ R.id.button5, KeyEvent.KEYCODE_5, ToneGenerator.TONE_DTMF_5 },
			{ R.id.button6, KeyEvent.KEYCODE_6, ToneGenerator.TONE_DTMF_6 },
			{ R.id.button7, KeyEvent.KEYCODE_7, ToneGenerator.TONE_DTMF_7 },
			{ R.id.button8, KeyEvent.KEYCODE_8, ToneGenerator.TONE_DTMF_8 },
			{ R.id.button9, KeyEvent.KEYCODE_9, ToneGenerator.TONE_DTMF_9 },
			{ R.id.buttonstar, KeyEvent.KEYCODE_STAR, ToneGenerator.TONE_DTMF_S },
			{ R.id.buttonpound, KeyEvent.KEYCODE_POUND, ToneGenerator.TONE_DTMF_P } };

	private OnDialKeyListener onDialKeyListener;

	public Dialpad(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.dialpad, this, true);
		for (int[] key : KEYS) {
			findViewById(key[0]).setOnClickListener(this);
		}
	}

	public void setOnDialKeyListener(OnDialKeyListener listener) {
		onDialKeyListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (onDialKeyListener == null) {
			return;
		}
		for (int[] key : KEYS) {
			if (key[0] == v.getId()) {
				onDialKeyListener.onTrigger(key[1], key[2]);
				return;
			}
		}
	}
}
