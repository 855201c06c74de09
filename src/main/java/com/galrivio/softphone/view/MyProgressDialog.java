package com.galrivio.softphone.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.galrivio.softphone.R;

/**
 * The wait dialog shown while a request runs: a spinner with a line of text. It never closes on a
 * touch outside; show() lets Back close it, showOnTouchBack() does not.
 */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.my_progressdialog);
		setCanceledOnTouchOutside(false);
	}

	public static MyProgressDialog show(Context context, String message) {
		return show(context, message, true);
	}

	/** As show(), but Back does not close it: the caller dismisses it when its work is done. */
	public static MyProgressDialog showOnTouchBack(Context context, String message) {
		return show(context, message, false);
	}

	private static MyProgressDialog show(Context context, String message, boolean cancelable) {
		MyProgressDialog dialog = new MyProgressDialog(context);
		((TextView) dialog.findViewById(R.id.loadingText)).setText(message);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}
}
