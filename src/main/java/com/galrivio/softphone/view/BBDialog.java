package com.galrivio.softphone.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.softphone.R;

/**
 * The app's alert dialog: an optional title (with an optional icon), a message and up to two
 * buttons. In this app the negative button is the action (OK, delete, buy...) and is the one shown
 * highlighted; the positive button is the cancel button. A button is shown only when it was set.
 */
public class BBDialog extends Dialog {

	public BBDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		private final Context context;
		private CharSequence title;
		private int titleImage;
		private ColorStateList titleColor;
		private CharSequence message;
		private int messageGravity = Gravity.CENTER;
		private ColorStateList messageColor;
		private CharSequence positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int titleId) {
			title = context.getText(titleId);
			return this;
		}

		/** An icon in front of the title. */
		public Builder setTitleImage(int drawableId) {
			titleImage = drawableId;
			return this;
		}

		public Builder setTitleColor(ColorStateList color) {
			titleColor = color;
			return this;
		}

		public Builder setMessage(int messageId) {
			message = context.getText(messageId);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/** The message of a server-sent text (FragmentKeyboard's text ads). */
		public Builder setMainMessage(String message) {
			return setMessage(message);
		}

		public Builder setMessageGravity(int gravity) {
			messageGravity = gravity;
			return this;
		}

		public Builder setMessageColor(ColorStateList color) {
			messageColor = color;
			return this;
		}

		/** The cancel button. */
		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setMainPositiveButton(context.getString(textId), listener);
		}

		public Builder setMainPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		/** The action button. */
		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setMainNegativeButton(context.getString(textId), listener);
		}

		public Builder setMainNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public BBDialog create() {
			final BBDialog dialog = new BBDialog(context);
			dialog.setContentView(R.layout.bb_dialog);
			TextView titleView = (TextView) dialog.findViewById(R.id.title);
			ImageView titleImageView = (ImageView) dialog.findViewById(R.id.title_image);
			if (title == null && titleImage == 0) {
				dialog.findViewById(R.id.title_layout).setVisibility(View.GONE);
			} else {
				titleView.setText(title);
				if (titleColor != null) {
					titleView.setTextColor(titleColor);
				}
				if (titleImage != 0) {
					titleImageView.setImageResource(titleImage);
				} else {
					titleImageView.setVisibility(View.GONE);
				}
			}
			TextView messageView = (TextView) dialog.findViewById(R.id.tv_message);
			if (message == null) {
				messageView.setVisibility(View.GONE);
			} else {
				messageView.setText(message);
				messageView.setGravity(messageGravity);
				if (messageColor != null) {
					messageView.setTextColor(messageColor);
				}
			}
			bindButton(dialog, (Button) dialog.findViewById(R.id.positiveButton), positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, (Button) dialog.findViewById(R.id.negativeButton), negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		/** A button with no listener only closes the dialog. */
		private void bindButton(final BBDialog dialog, Button button, CharSequence text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
