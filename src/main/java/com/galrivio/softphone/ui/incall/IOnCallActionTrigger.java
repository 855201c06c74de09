package com.galrivio.softphone.ui.incall;

import com.galrivio.softphone.api.SipCallSession;

/**
 * Receives the actions of the in-call controls: 1 hang up, 2 answer, 3 reject, 4/5 mute on/off,
 * 6/7 Bluetooth on/off, 8/9 speaker on/off, 10/11 hold/take back, 12 media settings,
 * 13/15/16 start recording, 17 stop recording, 19/20 video on/off.
 */
public interface IOnCallActionTrigger {
	void onTrigger(int whichAction, SipCallSession call);
}
