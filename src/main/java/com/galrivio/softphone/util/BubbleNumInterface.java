/*
 * Callback interface that receives a single integer count through handlerBubbleNum.
 */
package com.galrivio.softphone.util;

public interface BubbleNumInterface {
	public void handlerBubbleNum(int num);
}
