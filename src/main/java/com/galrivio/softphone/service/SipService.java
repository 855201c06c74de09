package com.galrivio.softphone.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.galrivio.softphone.api.ISipService;
import com.galrivio.softphone.api.MediaState;
import com.galrivio.softphone.api.SipCallSession;
import com.galrivio.softphone.api.SipProfileState;
import com.galrivio.softphone.pjsip.PjSipService;
import com.galrivio.softphone.pjsip.UAStateReceiver;

import org.pjsip.pjsua.pjsua;

/**
 * The SIP service: runs the SIP stack while the app wants VoIP, registers the accounts of the
 * accounts table and holds the calls. Screens bind it and call it through ISipService.
 */
public class SipService extends Service {
	public static final String ACTION_SIP_REQUEST_RESTART = "com.galrivio.softphone.service.ACTION_SIP_REQUEST_RESTART";

	/** The running stack, null while the service is not running. */
	public static PjSipService pjService;

	private Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler(Looper.getMainLooper());
		pjService = new PjSipService(this);
		pjService.sipStart();
		pjService.addAllAccounts();
		registerReceiver(restartReceiver, new IntentFilter(ACTION_SIP_REQUEST_RESTART));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// a start is also how screens ask for a registration that failed or lapsed
		if (pjService != null) {
			pjService.addAllAccounts();
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(restartReceiver);
		handler.removeCallbacksAndMessages(null);
		if (pjService != null) {
			pjService.sipStop();
			pjService = null;
		}
	}

	/** Restarts the stack, so it takes the codec settings again, and registers the accounts anew. */
	private void restartSipStack() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				PjSipService stack = pjService;
				if (stack != null) {
					stack.sipStop();
					stack.sipStart();
					stack.addAllAccounts();
				}
			}
		});
	}

	private final BroadcastReceiver restartReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			restartSipStack();
		}
	};

	private final ISipService.Stub binder = new ISipService.Stub() {

		@Override
		public SipCallSession[] getCalls() {
			PjSipService stack = pjService;
			UAStateReceiver receiver = stack == null ? null : stack.getUAStateReceiver();
			return receiver == null ? new SipCallSession[0] : receiver.getCalls();
		}

		@Override
		public void makeCallWithOptions(String callee, int accountId, Bundle options) {
			PjSipService stack = pjService;
			if (stack != null) {
				stack.makeCall(callee, accountId);
			}
		}

		@Override
		public int hangup(int callId, int status) {
			return pjsua.call_hangup(callId, status);
		}

		@Override
		public int answer(int callId, int status) {
			return pjsua.call_answer(callId, status);
		}

		@Override
		public int hold(int callId) {
			return pjsua.call_set_hold(callId);
		}

		@Override
		public int reinvite(int callId, boolean unhold) {
			return pjsua.call_reinvite(callId, unhold);
		}

		@Override
		public int sendDtmf(int callId, int keyCode) {
			PjSipService stack = pjService;
			return stack == null ? pjsua.PJ_EINVALIDOP : stack.sendDtmf(callId, keyCode);
		}

		@Override
		public void setMicrophoneMute(boolean on) {
			PjSipService stack = pjService;
			if (stack != null) {
				stack.setMicrophoneMute(on);
			}
		}

		@Override
		public void setSpeakerphoneOn(boolean on) {
			PjSipService stack = pjService;
			if (stack != null) {
				stack.setSpeakerphoneOn(on);
			}
		}

		@Override
		public void setBluetoothOn(boolean on) {
			PjSipService stack = pjService;
			if (stack != null) {
				stack.setBluetoothOn(on);
			}
		}

		@Override
		public void adjustVolume(SipCallSession callInfo, int direction, int flags) {
			PjSipService stack = pjService;
			if (stack != null) {
				stack.adjustVolume(direction, flags);
			}
		}

		@Override
		public MediaState getCurrentMediaState() {
			PjSipService stack = pjService;
			return stack == null ? new MediaState() : stack.getMediaState();
		}

		@Override
		public SipProfileState getSipProfileState(int accountId) {
			PjSipService stack = pjService;
			return stack == null ? null : stack.getProfileState(accountId);
		}

		@Override
		public void addAllAccounts() {
			PjSipService stack = pjService;
			if (stack != null) {
				stack.addAllAccounts();
			}
		}

		@Override
		public void askThreadedRestart() {
			restartSipStack();
		}

		@Override
		public void startRecording(int callId) {
			pjsua.call_record(callId, true);
		}

		@Override
		public void stopRecording(int callId) {
			pjsua.call_record(callId, false);
		}

		@Override
		public void updateCallOptions(int callId, Bundle options) {
			// the calls carry audio only, so there is no video to switch
		}

		@Override
		public void zrtpSASVerified(int dataPtr) {
			// the calls use no ZRTP, so no SAS is ever shown to confirm
		}

		@Override
		public String showCallInfosDialog(int callId) {
			String dump = pjsua.call_dump(callId);
			return dump == null ? "" : dump;
		}
	};
}
