package com.galrivio.softphone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that tells its PasteListener when the user pastes, before the pasted text goes in
 * (UnitConversionActivity clears the amount so the paste replaces it).
 */
public class MyEditText extends EditText {

	public interface PasteListener {
		void pastefunction(int id);
	}

	private PasteListener pasteListener;

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPasteListener(PasteListener pasteListener) {
		this.pasteListener = pasteListener;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste && pasteListener != null) {
			pasteListener.pastefunction(id);
		}
		return super.onTextContextMenuItem(id);
	}
}
