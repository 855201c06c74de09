/*
 * Callback for a long press on the item at a position.
 */
package com.galrivio.softphone.util;

import android.view.View;

public interface ItemLongClickListener {
	public void onItemLongClick(View v, int position);
}
