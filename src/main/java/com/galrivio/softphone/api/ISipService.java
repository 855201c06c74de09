package com.galrivio.softphone.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder interface of service.SipService. The service runs in the app's own process, so a
 * bound caller gets the service's Stub itself back from Stub.asInterface and calls it directly.
 */
public interface ISipService extends IInterface {

	SipCallSession[] getCalls() throws RemoteException;

	/**
	 * callee is a number or a SIP URI, optionally followed by "&##&" and the name to show.
	 * An accountId that names no added account places the call with the default account.
	 */
	void makeCallWithOptions(String callee, int accountId, Bundle options) throws RemoteException;

	/** Returns 0 when the engine took the request, an error code otherwise. */
	int hangup(int callId, int status) throws RemoteException;

	int answer(int callId, int status) throws RemoteException;

	int hold(int callId) throws RemoteException;

	int reinvite(int callId, boolean unhold) throws RemoteException;

	/** keyCode is a KeyEvent key code of the dial pad (0-9, * or #). */
	int sendDtmf(int callId, int keyCode) throws RemoteException;

	void setMicrophoneMute(boolean on) throws RemoteException;

	void setSpeakerphoneOn(boolean on) throws RemoteException;

	void setBluetoothOn(boolean on) throws RemoteException;

	void adjustVolume(SipCallSession callInfo, int direction, int flags) throws RemoteException;

	MediaState getCurrentMediaState() throws RemoteException;

	/** The registration state of the account with this database id, or null if it is not added. */
	SipProfileState getSipProfileState(int accountId) throws RemoteException;

	void addAllAccounts() throws RemoteException;

	void askThreadedRestart() throws RemoteException;

	void startRecording(int callId) throws RemoteException;

	void stopRecording(int callId) throws RemoteException;

	void updateCallOptions(int callId, Bundle options) throws RemoteException;

	void zrtpSASVerified(int dataPtr) throws RemoteException;

	/** The engine's statistics dump of the call. */
	String showCallInfosDialog(int callId) throws RemoteException;

	abstract class Stub extends Binder implements ISipService {
		private static final String DESCRIPTOR = "com.galrivio.softphone.api.ISipService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service behind a binder that SipService returned from onBind, or null. */
		public static ISipService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof ISipService) {
				return (ISipService) iin;
			}
			return null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
