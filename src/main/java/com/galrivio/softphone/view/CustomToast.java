package com.galrivio.softphone.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrivio.softphone.R;

/**
 * The app's toast: its text with an optional icon in front (iconRes 0 shows none). The duration
 * is Toast.LENGTH_SHORT / LENGTH_LONG or a time in milliseconds; more than 2000 ms shows it long.
 */
public class CustomToast extends Toast {

	public CustomToast(Context context) {
		super(context);
	}

	public static CustomToast makeText(Context context, CharSequence text, int duration, int iconRes) {
		CustomToast toast = new CustomToast(context);
		View layout = LayoutInflater.from(context).inflate(R.layout.toast_dialog, null);
		ImageView icon = (ImageView) layout.findViewById(R.id.icon_imageview);
		if (iconRes != 0) {
			icon.setImageResource(iconRes);
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
		((TextView) layout.findViewById(R.id.textview)).setText(text);
		toast.setView(layout);
		toast.setDuration(duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG
				: Toast.LENGTH_SHORT);
		return toast;
	}

	public static CustomToast makeText(Context context, int resId, int duration, int iconRes) {
		return makeText(context, context.getResources().getText(resId), duration, iconRes);
	}

	public static CustomToast makeText(Context context, CharSequence text, int duration) {
		return makeText(context, text, duration, 0);
	}

	public static CustomToast makeText(Context context, int resId, int duration) {
		return makeText(context, resId, duration, 0);
	}
}
