/*
 * Declares a slide callback taking a direction string, plus a Left/Right enum.
 */
package com.galrivio.softphone.util;

public interface SlideFunction {
	public void SlideFunction(String direction);
	enum slideStuts {
		Left, Right
	}
}
