/*
 * A callback that receives SMS status updates as an Android Message.
 */
package com.galrivio.softphone.util;

import android.os.Message;

public interface SMSUpdateUi {

	public void SMSStatusCallback(Message msg);
}
