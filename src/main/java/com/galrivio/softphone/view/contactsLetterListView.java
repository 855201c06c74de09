package com.galrivio.softphone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galrivio.softphone.entity.listViewItemsHoler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The letter index bar beside a sorted list: "#" and A-Z top to bottom, plus any other first
 * letter the list holds (Hangul initials). setList maps each letter to the first row that carries
 * it; touching or sliding over the bar reports the letter under the finger.
 */
public class contactsLetterListView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final List<String> letters = new ArrayList<String>(Arrays.asList(LETTERS));
	private final HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private int choose = -1;

	public contactsLetterListView(Context context) {
		this(context, null);
	}

	public contactsLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	/** Letter -> position of the first row with that first letter. */
	public HashMap<String, Integer> getAlphaIndexer() {
		return alphaIndexer;
	}

	public void setList(ArrayList<listViewItemsHoler> list) {
		alphaIndexer.clear();
		letters.retainAll(Arrays.asList(LETTERS));
		for (int i = 0; i < list.size(); i++) {
			String letter = list.get(i).getFirstLetter();
			if (letter != null && !alphaIndexer.containsKey(letter)) {
				alphaIndexer.put(letter, i);
				if (!letters.contains(letter)) {
					letters.add(letter);
				}
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellHeight = (float) getHeight() / letters.size();
		float x = getWidth() / 2f;
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == choose ? Color.rgb(0x1e, 0x88, 0xe5) : Color.DKGRAY);
			paint.setFakeBoldText(i == choose);
			canvas.drawText(letters.get(i), x, cellHeight * i + (cellHeight + paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			setBackgroundColor(Color.TRANSPARENT);
			invalidate();
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			setBackgroundColor(0x40000000);
		}
		int index = (int) (event.getY() / getHeight() * letters.size());
		if (index >= 0 && index < letters.size() && index != choose) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(letters.get(index));
			}
			invalidate();
		}
		return true;
	}
}
