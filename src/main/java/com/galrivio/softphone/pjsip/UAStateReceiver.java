package com.galrivio.softphone.pjsip;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.galrivio.softphone.api.SipCallSession;
import com.galrivio.softphone.api.SipUri;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.service.SipNotifications;
import com.galrivio.softphone.utils.CallLogHelper;

import org.pjsip.pjsua.pjsua;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Takes the engine's registration and call reports: keeps the call sessions, opens the in-call
 * screen for a new call, writes the call log entry of an ended call and broadcasts each change.
 */
public class UAStateReceiver extends pjsua.Callback {
	private static final String THIS_FILE = "UAStateReceiver";
	public static final String ACTION_SIP_CALL_CHANGED = "com.galrivio.softphone.service.CALL_CHANGED";
	public static final String ACTION_SIP_REGISTRATION_CHANGED = "com.galrivio.softphone.service.REGISTRATION_CHANGED";
	public static final String ACTION_CALL_LOG_CHANGED = "com.galrivio.softphone.CALL_LOG_CHANGE";
	public static final String ACTION_INCALL = "com.galrivio.softphone.phone.action.INCALL";
	public static final String EXTRA_CALL_INFO = "call_info";

	/**
	 * Position in the "sip_hostlist" preference of the server to try after the current one;
	 * MainTabActivity sets it back to 1 whenever it resumes.
	 */
	public static int hostlist_tag = 1;

	private final Context context;
	private final PjSipService pjService;
	private final SipNotifications notifications;
	/** The calls by engine call id; an ended call stays until the next call begins. */
	private final LinkedHashMap<Integer, SipCallSession> callsList = new LinkedHashMap<Integer, SipCallSession>();

	public UAStateReceiver(Context context, PjSipService pjService) {
		this.context = context;
		this.pjService = pjService;
		notifications = new SipNotifications(context);
	}

	@Override
	public void on_reg_state(int accId) {
		pjService.updateProfileState(accId);
		context.sendBroadcast(new Intent(ACTION_SIP_REGISTRATION_CHANGED));
	}

	@Override
	public void on_call_state(int callId) {
		pjsua.CallInfo info = pjsua.call_get_info(callId);
		if (info == null) {
			return;
		}
		SipCallSession call;
		boolean isNew;
		boolean othersActive = false;
		synchronized (callsList) {
			call = callsList.get(callId);
			isNew = call == null;
			if (isNew) {
				for (Iterator<SipCallSession> it = callsList.values().iterator(); it.hasNext();) {
					if (it.next().isAfterEnded()) {
						it.remove();
					}
				}
				call = new SipCallSession();
				call.setCallId(callId);
				call.setIncoming(info.incoming);
				call.setAccId(pjService.getDatabaseId(info.acc_id));
				call.setRemoteContact(info.remote_info);
				call.callEarly = System.currentTimeMillis();
				callsList.put(callId, call);
			}
			updateFromInfo(call, info);
			if (info.state == pjsua.PJSIP_INV_STATE_CONFIRMED && call.callStart == 0) {
				call.callStart = System.currentTimeMillis();
				call.setConnectStart(SystemClock.elapsedRealtime());
			}
			for (SipCallSession other : callsList.values()) {
				othersActive |= other != call && !other.isAfterEnded();
			}
			call = new SipCallSession(call);
		}
		Log.d(THIS_FILE, "Call state " + call);

		if (isNew) {
			pjService.setInCallAudio(true);
			notifications.showNotificationForCall(call);
			showCallScreen(call);
		}
		if (call.isAfterEnded()) {
			logCall(call);
			if (!othersActive) {
				notifications.cancelCalls();
				pjService.setInCallAudio(false);
			}
		}
		broadcastCallChanged(call);
	}

	@Override
	public void on_call_media_state(int callId) {
		pjsua.CallInfo info = pjsua.call_get_info(callId);
		SipCallSession call;
		synchronized (callsList) {
			call = callsList.get(callId);
			if (info == null || call == null) {
				return;
			}
			updateFromInfo(call, info);
			call = new SipCallSession(call);
		}
		broadcastCallChanged(call);
	}

	@Override
	public void on_log(String msg) {
		pjService.writeLog(msg);
	}

	private static void updateFromInfo(SipCallSession call, pjsua.CallInfo info) {
		call.setCallState(info.state);
		call.setLastStatusCode(info.last_status);
		call.setLastStatusComment(info.last_status_text);
		call.setMediaStatus(info.media_status);
		call.setRecording(info.recording);
	}

	/** Copies of the calls, the ended ones included. */
	public SipCallSession[] getCalls() {
		synchronized (callsList) {
			List<SipCallSession> copies = new ArrayList<SipCallSession>();
			for (SipCallSession call : callsList.values()) {
				copies.add(new SipCallSession(call));
			}
			return copies.toArray(new SipCallSession[copies.size()]);
		}
	}

	/**
	 * The headset key answers a call that rings in, or else hangs up the call in progress.
	 * Returns false when there is no call, so the key goes on to other apps.
	 */
	public boolean handleHeadsetButton() {
		SipCallSession ringing = null;
		SipCallSession ongoing = null;
		synchronized (callsList) {
			for (SipCallSession call : callsList.values()) {
				if (call.isIncoming() && call.getCallState() == SipCallSession.STATE_INCOMING) {
					ringing = call;
				} else if (!call.isAfterEnded() && call.getCallState() != SipCallSession.STATE_NULL) {
					ongoing = call;
				}
			}
		}
		if (ringing != null) {
			return pjsua.call_answer(ringing.getCallId(), 200) == pjsua.PJ_SUCCESS;
		}
		if (ongoing != null) {
			return pjsua.call_hangup(ongoing.getCallId(), 0) == pjsua.PJ_SUCCESS;
		}
		return false;
	}

	private void showCallScreen(SipCallSession call) {
		SipUri.ParsedSipContactInfos remote = SipUri.parseSipContact(call.getRemoteContact());
		Intent intent = new Intent(ACTION_INCALL);
		intent.setPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_CALL_INFO, call);
		intent.putExtra("CONTACTNAME", remote.displayName);
		intent.putExtra("phonenumber", remote.userName);
		intent.putExtra("disablefunction",
				context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("disablefunction", ""));
		context.startActivity(intent);
	}

	private void logCall(SipCallSession call) {
		try {
			ContentValues cv = CallLogHelper.logValuesForCall(context, call, call.callStart);
			DBAdapter database = DBAdapter.getInstance(context);
			database.open();
			database.insertCallLog(cv);
			context.sendBroadcast(new Intent(ACTION_CALL_LOG_CHANGED));
		} catch (RuntimeException e) {
			Log.e(THIS_FILE, "Can't log the call " + call, e);
		}
	}

	private void broadcastCallChanged(SipCallSession call) {
		Intent intent = new Intent(ACTION_SIP_CALL_CHANGED);
		intent.putExtra(EXTRA_CALL_INFO, call);
		context.sendBroadcast(intent);
	}
}
