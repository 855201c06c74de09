package com.galrivio.softphone.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the message list; VoiceMailScrollHelp reads the scroll offset
 * from it.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

	public CustomLinearLayoutManager(Context context) {
		super(context);
	}
}
