package com.galrivio.softphone.pjsip;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.galrivio.softphone.api.MediaState;
import com.galrivio.softphone.api.SipProfile;
import com.galrivio.softphone.api.SipProfileState;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.service.HeadsetButtonReceiver;
import com.galrivio.softphone.service.SipNotifications;
import com.galrivio.softphone.utils.PreferencesWrapper;

import org.pjsip.pjsua.pjsua;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The SIP stack that service.SipService runs: starts and stops the engine, adds the accounts of
 * the accounts table to it and keeps their registration state, places calls and sets the audio.
 */
public class PjSipService {
	private static final String THIS_FILE = "PjSipService";
	public static final String ACTION_SIP_MEDIA_CHANGED = "com.galrivio.softphone.service.MEDIA_CHANGED";
	public static final String SIP_LOG_FILE = "siplogs.txt";

	private final Context context;
	private final PreferencesWrapper prefs;
	private final AudioManager audioManager;
	private final SipNotifications notifications;
	private UAStateReceiver userAgentReceiver;
	private boolean created = false;
	/** The added accounts and their registration, by database id. */
	private final Map<Integer, SipProfile> profiles = new LinkedHashMap<Integer, SipProfile>();
	private final Map<Integer, SipProfileState> profilesStatus = new LinkedHashMap<Integer, SipProfileState>();

	public PjSipService(Context context) {
		this.context = context;
		prefs = new PreferencesWrapper(context);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		notifications = new SipNotifications(context);
	}

	public synchronized boolean sipStart() {
		if (created) {
			return true;
		}
		userAgentReceiver = new UAStateReceiver(context, this);
		if (pjsua.create(userAgentReceiver) != pjsua.PJ_SUCCESS) {
			Log.e(THIS_FILE, "Can't start the SIP engine");
			return false;
		}
		// narrow band codecs on mobile data, wide band ones on Wi-Fi
		String band = isOnWifi() ? "wb" : "nb";
		for (String codec : PreferencesWrapper.CODECS) {
			int priority = prefs.getCodecPriority(codec, band, -1);
			if (priority >= 0) {
				pjsua.codec_set_priority(codec, priority);
			}
		}
		HeadsetButtonReceiver.setService(userAgentReceiver);
		created = true;
		return true;
	}

	public synchronized void sipStop() {
		if (!created) {
			return;
		}
		HeadsetButtonReceiver.setService(null);
		pjsua.destroy();
		profiles.clear();
		profilesStatus.clear();
		notifications.cancelRegisters();
		created = false;
	}

	public UAStateReceiver getUAStateReceiver() {
		return userAgentReceiver;
	}

	/**
	 * Makes the engine's accounts those of the accounts table that are active: adds and registers
	 * new ones, registers again those whose registration is not valid, removes those gone.
	 */
	public synchronized void addAllAccounts() {
		if (!created) {
			return;
		}
		DBAdapter database = DBAdapter.getInstance(context);
		database.open();
		List<SipProfile> accounts = database.getListAccounts(true);
		Set<Integer> ids = new HashSet<Integer>();
		for (SipProfile account : accounts) {
			ids.add((int) account.id);
			addAccount(account);
		}
		for (Iterator<SipProfileState> it = profilesStatus.values().iterator(); it.hasNext();) {
			SipProfileState state = it.next();
			if (!ids.contains(state.getDatabaseId())) {
				pjsua.acc_del(state.getPjsuaId());
				profiles.remove(state.getDatabaseId());
				it.remove();
			}
		}
	}

	private boolean addAccount(SipProfile account) {
		SipProfileState state = profilesStatus.get((int) account.id);
		if (state != null) {
			return state.isValidForCall() || pjsua.acc_set_registration(state.getPjsuaId(), true) == pjsua.PJ_SUCCESS;
		}
		int[] accId = new int[1];
		int status = pjsua.acc_add(account.acc_id, account.reg_uri, account.username, account.data,
				account.reg_timeout, accId);
		if (status != pjsua.PJ_SUCCESS) {
			Log.e(THIS_FILE, "The engine refuses account " + account.id + ": " + status);
			return false;
		}
		state = new SipProfileState(account);
		state.setPjsuaId(accId[0]);
		profiles.put((int) account.id, account);
		profilesStatus.put((int) account.id, state);
		return true;
	}

	/**
	 * renew 1 registers the account (adding it if needed), 0 unregisters it; forceReAdd first
	 * takes it out of the engine.
	 */
	public synchronized boolean setAccountRegistration(SipProfile account, int renew, boolean forceReAdd) {
		if (!created || account == null) {
			return false;
		}
		SipProfileState state = profilesStatus.get((int) account.id);
		if (forceReAdd && state != null) {
			pjsua.acc_del(state.getPjsuaId());
			profiles.remove((int) account.id);
			profilesStatus.remove((int) account.id);
			state = null;
		}
		if (renew == 1) {
			return addAccount(account);
		}
		return state == null || pjsua.acc_set_registration(state.getPjsuaId(), false) == pjsua.PJ_SUCCESS;
	}

	public synchronized SipProfileState getProfileState(int databaseId) {
		return profilesStatus.get(databaseId);
	}

	synchronized int getDatabaseId(int pjsuaId) {
		for (SipProfileState state : profilesStatus.values()) {
			if (state.getPjsuaId() == pjsuaId) {
				return state.getDatabaseId();
			}
		}
		return -1;
	}

	/** Takes the engine's registration of the account; shows the registered accounts. */
	void updateProfileState(int pjsuaId) {
		ArrayList<SipProfileState> registered = new ArrayList<SipProfileState>();
		synchronized (this) {
			pjsua.AccInfo info = pjsua.acc_get_info(pjsuaId);
			for (SipProfileState state : profilesStatus.values()) {
				if (info != null && state.getPjsuaId() == pjsuaId) {
					state.setRegistration(info.status, info.expires);
				}
				if (state.isValidForCall()) {
					registered.add(state);
				}
			}
		}
		if (registered.isEmpty()) {
			notifications.cancelRegisters();
		} else {
			notifications.notifyRegisteredAccounts(registered);
		}
	}

	/**
	 * Calls callee: a number (called at the account's domain) or a SIP URI, optionally followed by
	 * "&##&" and the name to show. An accountId of no added account uses the first account that
	 * can call.
	 */
	public synchronized int makeCall(String callee, int accountId) {
		if (!created || callee == null) {
			return pjsua.PJ_EINVALIDOP;
		}
		String number = callee;
		String name = null;
		int sep = callee.indexOf("&##&");
		if (sep >= 0) {
			number = callee.substring(0, sep);
			name = callee.substring(sep + 4);
		}
		SipProfileState state = profilesStatus.get(accountId);
		if (state == null) {
			for (SipProfileState s : profilesStatus.values()) {
				if (s.isValidForCall()) {
					state = s;
					break;
				}
			}
		}
		if (state == null || TextUtils.isEmpty(number)) {
			Log.e(THIS_FILE, "No account to call " + callee + " with");
			return pjsua.PJ_ENOTFOUND;
		}
		String uri = number.matches("sips?:.*") ? number
				: "sip:" + number.trim() + "@" + profiles.get(state.getDatabaseId()).getSipDomain();
		if (!TextUtils.isEmpty(name)) {
			uri = "\"" + name.replace('"', '\'') + "\" <" + uri + ">";
		}
		return pjsua.call_make_call(state.getPjsuaId(), uri, new int[1]);
	}

	/** keyCode is the dial pad's KeyEvent code. */
	public int sendDtmf(int callId, int keyCode) {
		String digit;
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			digit = String.valueOf((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
		} else if (keyCode == KeyEvent.KEYCODE_STAR) {
			digit = "*";
		} else if (keyCode == KeyEvent.KEYCODE_POUND) {
			digit = "#";
		} else {
			return pjsua.PJ_EINVAL;
		}
		return pjsua.call_dial_dtmf(callId, digit);
	}

	public void setMicrophoneMute(boolean on) {
		pjsua.set_mic_mute(on);
		audioManager.setMicrophoneMute(on);
		broadcastMediaChanged();
	}

	public void setSpeakerphoneOn(boolean on) {
		audioManager.setSpeakerphoneOn(on);
		broadcastMediaChanged();
	}

	public void setBluetoothOn(boolean on) {
		if (on) {
			audioManager.startBluetoothSco();
			audioManager.setBluetoothScoOn(true);
		} else {
			audioManager.setBluetoothScoOn(false);
			audioManager.stopBluetoothSco();
		}
		broadcastMediaChanged();
	}

	public MediaState getMediaState() {
		MediaState state = new MediaState();
		state.isMicrophoneMute = audioManager.isMicrophoneMute();
		state.isSpeakerphoneOn = audioManager.isSpeakerphoneOn();
		state.isBluetoothScoOn = audioManager.isBluetoothScoOn();
		return state;
	}

	/** direction > 0 raises the call volume, otherwise lowers it. */
	public void adjustVolume(int direction, int flags) {
		audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
				direction > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, flags);
	}

	/** Communication audio while calls go on; after the last one, the normal route, unmuted. */
	void setInCallAudio(boolean inCall) {
		if (inCall) {
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			return;
		}
		audioManager.setMode(AudioManager.MODE_NORMAL);
		if (audioManager.isSpeakerphoneOn() || audioManager.isMicrophoneMute() || audioManager.isBluetoothScoOn()) {
			pjsua.set_mic_mute(false);
			audioManager.setMicrophoneMute(false);
			audioManager.setSpeakerphoneOn(false);
			if (audioManager.isBluetoothScoOn()) {
				audioManager.setBluetoothScoOn(false);
				audioManager.stopBluetoothSco();
			}
			broadcastMediaChanged();
		}
	}

	private void broadcastMediaChanged() {
		context.sendBroadcast(new Intent(ACTION_SIP_MEDIA_CHANGED));
	}

	/** Appends an engine message to the SIP log that the debug screens show and upload. */
	void writeLog(String msg) {
		File dir = PreferencesWrapper.getLogsFolder(context);
		if (dir == null) {
			return;
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
		FileWriter writer = null;
		try {
			writer = new FileWriter(new File(dir, SIP_LOG_FILE), true);
			writer.write(time + " " + msg + "\n");
		} catch (IOException e) {
			Log.w(THIS_FILE, "Can't write the SIP log", e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					// nothing more to do
				}
			}
		}
	}

	private boolean isOnWifi() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		return ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
