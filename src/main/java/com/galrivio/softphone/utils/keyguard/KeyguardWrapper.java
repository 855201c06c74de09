package com.galrivio.softphone.utils.keyguard;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * The keyguard as the in-call screen leaves it: lock() puts the keyguard back when the screen
 * goes to the background.
 */
public class KeyguardWrapper {
	private final KeyguardManager.KeyguardLock keyguardLock;

	private KeyguardWrapper(Context context) {
		KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = manager.newKeyguardLock("com.galrivio.softphone.incall");
	}

	public static KeyguardWrapper getKeyguardManager(Context context) {
		return new KeyguardWrapper(context);
	}

	public void lock() {
		keyguardLock.reenableKeyguard();
	}
}
