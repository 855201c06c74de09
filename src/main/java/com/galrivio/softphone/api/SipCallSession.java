package com.galrivio.softphone.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One call as the service reports it. The screens get copies (getCalls, the "call_info" extra),
 * so a session seen by a screen does not change afterwards.
 */
public class SipCallSession implements Parcelable {

	/** Invite states: 0 null, 1 calling, 2 incoming, 3 early, 4 connecting, 5 confirmed, 6 disconnected. */
	public static final int STATE_NULL = 0;
	public static final int STATE_CALLING = 1;
	public static final int STATE_INCOMING = 2;
	public static final int STATE_EARLY = 3;
	public static final int STATE_CONNECTING = 4;
	public static final int STATE_CONFIRMED = 5;
	public static final int STATE_DISCONNECTED = 6;

	/** Media states: 0 none, 1 active, 2 held here, 3 held by the far end, 4 error. */
	public static final int MEDIA_NONE = 0;
	public static final int MEDIA_ACTIVE = 1;
	public static final int MEDIA_LOCAL_HOLD = 2;
	public static final int MEDIA_REMOTE_HOLD = 3;
	public static final int MEDIA_ERROR = 4;

	private int callId = -1;
	private int callState = STATE_NULL;
	private int mediaStatus = MEDIA_NONE;
	private String remoteContact = "";
	private boolean incoming;
	private boolean recording;
	private int accId = -1;
	private int lastStatusCode;
	private String lastStatusComment = "";
	/** SystemClock.elapsedRealtime() when the call was confirmed, the base of the call timer. */
	private long connectStart;
	/** Wall-clock time the call was confirmed, 0 while it never was. */
	public long callStart;
	/** Wall-clock time the call began (dialled or rang in). */
	public long callEarly;

	public SipCallSession() {
	}

	public SipCallSession(SipCallSession o) {
		callId = o.callId;
		callState = o.callState;
		mediaStatus = o.mediaStatus;
		remoteContact = o.remoteContact;
		incoming = o.incoming;
		recording = o.recording;
		accId = o.accId;
		lastStatusCode = o.lastStatusCode;
		lastStatusComment = o.lastStatusComment;
		connectStart = o.connectStart;
		callStart = o.callStart;
		callEarly = o.callEarly;
	}

	private SipCallSession(Parcel in) {
		callId = in.readInt();
		callState = in.readInt();
		mediaStatus = in.readInt();
		remoteContact = in.readString();
		incoming = in.readInt() == 1;
		recording = in.readInt() == 1;
		accId = in.readInt();
		lastStatusCode = in.readInt();
		lastStatusComment = in.readString();
		connectStart = in.readLong();
		callStart = in.readLong();
		callEarly = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(callId);
		dest.writeInt(callState);
		dest.writeInt(mediaStatus);
		dest.writeString(remoteContact);
		dest.writeInt(incoming ? 1 : 0);
		dest.writeInt(recording ? 1 : 0);
		dest.writeInt(accId);
		dest.writeInt(lastStatusCode);
		dest.writeString(lastStatusComment);
		dest.writeLong(connectStart);
		dest.writeLong(callStart);
		dest.writeLong(callEarly);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<SipCallSession> CREATOR = new Parcelable.Creator<SipCallSession>() {
		@Override
		public SipCallSession createFromParcel(Parcel in) {
			return new SipCallSession(in);
		}

		@Override
		public SipCallSession[] newArray(int size) {
			return new SipCallSession[size];
		}
	};

	/** Calling, incoming, early or connecting. */
	public boolean isBeforeConfirmed() {
		return callState >= STATE_CALLING && callState <= STATE_CONNECTING;
	}

	public boolean isAfterEnded() {
		return callState == STATE_DISCONNECTED;
	}

	public boolean isLocalHeld() {
		return mediaStatus == MEDIA_LOCAL_HOLD;
	}

	public boolean isRemoteHeld() {
		return mediaStatus == MEDIA_REMOTE_HOLD;
	}

	public int getCallId() {
		return callId;
	}

	public void setCallId(int callId) {
		this.callId = callId;
	}

	public int getCallState() {
		return callState;
	}

	public void setCallState(int callState) {
		this.callState = callState;
	}

	public int getMediaStatus() {
		return mediaStatus;
	}

	public void setMediaStatus(int mediaStatus) {
		this.mediaStatus = mediaStatus;
	}

	public String getRemoteContact() {
		return remoteContact;
	}

	public void setRemoteContact(String remoteContact) {
		this.remoteContact = remoteContact;
	}

	public boolean isIncoming() {
		return incoming;
	}

	public void setIncoming(boolean incoming) {
		this.incoming = incoming;
	}

	public boolean isRecording() {
		return recording;
	}

	public void setRecording(boolean recording) {
		this.recording = recording;
	}

	public int getAccId() {
		return accId;
	}

	public void setAccId(int accId) {
		this.accId = accId;
	}

	public int getLastStatusCode() {
		return lastStatusCode;
	}

	public void setLastStatusCode(int lastStatusCode) {
		this.lastStatusCode = lastStatusCode;
	}

	public String getLastStatusComment() {
		return lastStatusComment;
	}

	public void setLastStatusComment(String lastStatusComment) {
		this.lastStatusComment = lastStatusComment;
	}

	public long getConnectStart() {
		return connectStart;
	}

	public void setConnectStart(long connectStart) {
		this.connectStart = connectStart;
	}

	@Override
	public String toString() {
		return "call " + callId + " state " + callState + " media " + mediaStatus + " " + remoteContact;
	}
}
