/*
 * Abstract base with no state, and each subclass must supply getFirstLetter.
 */
package com.galrivio.softphone.entity;

public abstract class listViewItemsHoler {
	/**
	 *  获取首字母
	 */
	public abstract String getFirstLetter();
}
