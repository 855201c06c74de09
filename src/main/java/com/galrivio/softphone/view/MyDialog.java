package com.galrivio.softphone.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.galrivio.softphone.R;

/**
 * A small two-choice popup (copy / delete on a message). The context that opens it must implement
 * IDialogOnclickInterface: a tap on the left choice calls leftOnclick(), on the right one
 * rightOnclick().
 */
public class MyDialog extends Dialog implements View.OnClickListener {

	public interface IDialogOnclickInterface {
		void leftOnclick();

		void rightOnclick();
	}

	private final IDialogOnclickInterface onclickInterface;

	public MyDialog(Context context, int theme) {
		super(context, theme);
		onclickInterface = (IDialogOnclickInterface) context;
		setContentView(R.layout.layout_dialog);
		findViewById(R.id.textview_one).setOnClickListener(this);
		findViewById(R.id.textview_two).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.textview_one) {
			onclickInterface.leftOnclick();
		} else {
			onclickInterface.rightOnclick();
		}
	}
}
