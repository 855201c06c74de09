package com.galrivio.softphone.util;

import android.view.View;

import com.galrivio.softphone.view.CustomLinearLayoutManager;

public class VoiceMailScrollHelp {
	/**
	 * Current vertical scroll offset, assuming every item has the height of the first visible one.
	 */
	public static int getScollYDistance(CustomLinearLayoutManager mLayoutManager) {    
        int position = mLayoutManager.findFirstVisibleItemPosition();  
        View firstVisiableChildView = mLayoutManager.findViewByPosition(position);  
        int itemHeight = firstVisiableChildView.getHeight();  
        return (position) * itemHeight - firstVisiableChildView.getTop();  
    }  
	
	/**
	 * Vertical distance to scroll for the item at the given position.
	 */
	public static int getScrollY(CustomLinearLayoutManager mLayoutManager, int scollY, int position, int length) {
		int value = getScollYDistance(mLayoutManager);
		int realHeight = length * 522 /229 ;
		if (position == 0) {
			return 0 - value;
		} else if ((value / (length * position) == 1) && (value % (length * position) != 0) ) {
			return value % (length * position);
		} else if ((value + scollY - (length * position) < realHeight)) {
			return realHeight - (value + scollY) + (length * position);
		} else {
			return 0;
		}
	}
}
