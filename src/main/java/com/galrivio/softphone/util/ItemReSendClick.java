/*
 * Callback for a click on a list item's view at a position.
 */
package com.galrivio.softphone.util;

import android.view.View;

public interface ItemReSendClick {
	
	public void onItemClick(View view, int possition);
}
