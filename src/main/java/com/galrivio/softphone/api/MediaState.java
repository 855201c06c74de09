package com.galrivio.softphone.api;

/**
 * The audio route and microphone state of the calls, as the service last set them.
 */
public class MediaState {
	public boolean isMicrophoneMute = false;
	public boolean isSpeakerphoneOn = false;
	public boolean isBluetoothScoOn = false;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MediaState)) {
			return false;
		}
		MediaState other = (MediaState) o;
		return isMicrophoneMute == other.isMicrophoneMute && isSpeakerphoneOn == other.isSpeakerphoneOn
				&& isBluetoothScoOn == other.isBluetoothScoOn;
	}

	@Override
	public int hashCode() {
		return (isMicrophoneMute ? 1 : 0) | (isSpeakerphoneOn ? 2 : 0) | (isBluetoothScoOn ? 4 : 0);
	}
}
