/*
 * Shows a full-screen guide overlay anchored below a given view. The first tap on the overlay
 * dismisses it, swaps its background and shows it again; the second tap only dismisses it.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.galrivio.softphone.R;

public class Guide_pop {

	public Guide_pop(Context context, View lay) {
		this.context = context;
		this.lay = lay;
		this.clicknum = 0;

		view = LayoutInflater.from(context).inflate(R.layout.guide_popupwindow, null);

		window = new PopupWindow(view,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置弹出窗口可点击，默认是false
		window.setFocusable(true);
		window.setOutsideTouchable(false);

		window.setAnimationStyle(R.style.popwindow_anim);

		popClick();

	}

	/* 弹出菜单 */
	public void popShow() {
		// The window is placed at the anchor's lower-left corner with no offset.
		window.showAsDropDown(lay, 0, 0);
	}

	/* 关闭菜单 */
	private void popMis() {
		window.dismiss();
	}

	// 点击事件
	private void popClick() {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popMis();

				// clicknum counts taps, so the overlay is shown again only once; later taps leave
				// the window closed.
				if (clicknum == 0) {
					view.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.bg_loading));
					clicknum += 1;
					popShow();
				}
			}
		});

	}

	private View view;
	private View lay;
	private PopupWindow window;
	private int clicknum;
	private Context context;
}
