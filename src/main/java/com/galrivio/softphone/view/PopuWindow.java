/*
 * Holds one static method that takes a context and has an empty body.
 */
package com.galrivio.softphone.view;

import android.content.Context;

public class PopuWindow{
	public static void initPopuWindow(final Context context){
	}
}
