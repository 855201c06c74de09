package org.pjsip.pjsua;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the pjsua binding of the native PJSIP engine (libpjsua with its Java glue), which
 * no registry serves. It keeps accounts and calls in memory and carries no audio and no network
 * traffic: an added account is reported registered with the registrar it names, an outgoing call
 * rings and is answered as if the far end picked up, a hang-up ends it; hold, microphone mute,
 * recording and the DTMF digits sent are kept per call and shown with packet counts in call_dump.
 * There is no network to ring in from: a test (or a tool) makes a call ring in with ring_in, and
 * call_answer then connects it.
 * Each change is reported to the Callback given to create(), on the looper of the thread that
 * called create(), as the engine's own thread would report it.
 */
public class pjsua {
	public static final int PJ_SUCCESS = 0;
	public static final int PJ_TRUE = 1;
	public static final int PJ_FALSE = 0;
	/** Errors: a bad argument, an unknown account or call, a request the call's state refuses. */
	public static final int PJ_EINVAL = 1;
	public static final int PJ_ENOTFOUND = 2;
	public static final int PJ_EINVALIDOP = 3;

	/** Invite states. */
	public static final int PJSIP_INV_STATE_NULL = 0;
	public static final int PJSIP_INV_STATE_CALLING = 1;
	public static final int PJSIP_INV_STATE_INCOMING = 2;
	public static final int PJSIP_INV_STATE_EARLY = 3;
	public static final int PJSIP_INV_STATE_CONNECTING = 4;
	public static final int PJSIP_INV_STATE_CONFIRMED = 5;
	public static final int PJSIP_INV_STATE_DISCONNECTED = 6;

	/** Media states of a call. */
	public static final int PJSUA_CALL_MEDIA_NONE = 0;
	public static final int PJSUA_CALL_MEDIA_ACTIVE = 1;
	public static final int PJSUA_CALL_MEDIA_LOCAL_HOLD = 2;
	public static final int PJSUA_CALL_MEDIA_REMOTE_HOLD = 3;

	/** How long the far end rings, and when it answers, after the INVITE. */
	static final long RING_DELAY_MS = 300;
	static final long ANSWER_DELAY_MS = 1500;
	private static final int PTIME_MS = 20;

	/** The engine's reports. Methods run on the looper of the thread that called create(). */
	public static class Callback {
		public void on_reg_state(int accId) {
		}

		public void on_call_state(int callId) {
		}

		public void on_call_media_state(int callId) {
		}

		public void on_log(String msg) {
		}
	}

	public static class AccInfo {
		public int id;
		public String uri;
		/** Last REGISTER answer: 0 none yet, 200 OK. */
		public int status;
		/** Seconds the registration lasts, 0 when unregistered. */
		public int expires;
	}

	public static class CallInfo {
		public int id;
		public int acc_id;
		public boolean incoming;
		public String remote_info;
		public int state = PJSIP_INV_STATE_NULL;
		public int last_status;
		public String last_status_text = "";
		public int media_status = PJSUA_CALL_MEDIA_NONE;
		public boolean recording;

		CallInfo copy() {
			CallInfo c = new CallInfo();
			c.id = id;
			c.acc_id = acc_id;
			c.incoming = incoming;
			c.remote_info = remote_info;
			c.state = state;
			c.last_status = last_status;
			c.last_status_text = last_status_text;
			c.media_status = media_status;
			c.recording = recording;
			return c;
		}
	}

	private static class Account {
		AccInfo info = new AccInfo();
		String registrar;
		String username;
		int regTimeout;
	}

	private static class Call {
		CallInfo info = new CallInfo();
		String codec;
		long startedAt;
		/** Media time before the current active stretch, and when that stretch began (0: none). */
		long mediaMs;
		long activeSince;
		StringBuilder dtmf = new StringBuilder();
		/** Set once the call is being ended; later steps of its set-up are dropped. */
		boolean ended;
		long lastRx = -1;
		double jitterLast;
		Random random;

		long mediaMs(long now) {
			return mediaMs + (activeSince > 0 ? now - activeSince : 0);
		}
	}

	private static Callback callback;
	private static Handler handler;
	private static final Map<Integer, Account> accounts = new HashMap<Integer, Account>();
	private static final Map<Integer, Call> calls = new HashMap<Integer, Call>();
	private static final LinkedHashMap<String, Integer> codecs = new LinkedHashMap<String, Integer>();
	private static int nextAccId;
	private static int nextCallId;
	private static boolean micMute;

	/** Starts the engine; its reports go to cb on the calling thread's looper. */
	public static synchronized int create(Callback cb) {
		if (cb == null) {
			return PJ_EINVAL;
		}
		Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
		callback = cb;
		handler = new Handler(looper);
		accounts.clear();
		calls.clear();
		codecs.clear();
		for (String codec : new String[] { "PCMU/8000/1", "PCMA/8000/1", "G729/8000/1", "iLBC/8000/1" }) {
			codecs.put(codec, 128);
		}
		micMute = false;
		log("pjsua started");
		return PJ_SUCCESS;
	}

	/** Stops the engine: calls and accounts are dropped and nothing more is reported. */
	public static synchronized int destroy() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		accounts.clear();
		calls.clear();
		callback = null;
		handler = null;
		return PJ_SUCCESS;
	}

	/** Priority 0 disables the codec; a call uses the enabled codec with the highest priority. */
	public static synchronized int codec_set_priority(String codecId, int priority) {
		if (!codecs.containsKey(codecId) || priority < 0) {
			return PJ_ENOTFOUND;
		}
		codecs.put(codecId, priority);
		return PJ_SUCCESS;
	}

	public static synchronized int acc_add(String accUri, String registrar, String username, String password,
			int regTimeout, int[] p_acc_id) {
		if (handler == null || accUri == null || !accUri.contains("sip:") || registrar == null
				|| !registrar.startsWith("sip:") || username == null || username.length() == 0 || password == null) {
			return PJ_EINVAL;
		}
		Account acc = new Account();
		acc.info.id = nextAccId++;
		acc.info.uri = accUri;
		acc.registrar = registrar;
		acc.username = username;
		acc.regTimeout = regTimeout > 0 ? regTimeout : 300;
		accounts.put(acc.info.id, acc);
		if (p_acc_id != null) {
			p_acc_id[0] = acc.info.id;
		}
		register(acc, true);
		return PJ_SUCCESS;
	}

	public static synchronized int acc_is_valid(int accId) {
		return accounts.containsKey(accId) ? PJ_TRUE : PJ_FALSE;
	}

	/** Registers again (renew) or unregisters the account. */
	public static synchronized int acc_set_registration(int accId, boolean renew) {
		Account acc = accounts.get(accId);
		if (acc == null) {
			return PJ_ENOTFOUND;
		}
		register(acc, renew);
		return PJ_SUCCESS;
	}

	public static synchronized int acc_del(int accId) {
		Account acc = accounts.remove(accId);
		if (acc == null) {
			return PJ_ENOTFOUND;
		}
		if (acc.info.expires > 0) {
			log("REGISTER " + acc.registrar + " (" + acc.username + ") Expires: 0 -> 200 OK");
		}
		return PJ_SUCCESS;
	}

	public static synchronized AccInfo acc_get_info(int accId) {
		Account acc = accounts.get(accId);
		if (acc == null) {
			return null;
		}
		AccInfo i = new AccInfo();
		i.id = acc.info.id;
		i.uri = acc.info.uri;
		i.status = acc.info.status;
		i.expires = acc.info.expires;
		return i;
	}

	private static void register(final Account acc, final boolean renew) {
		final int expires = renew ? acc.regTimeout : 0;
		log("REGISTER " + acc.registrar + " (" + acc.username + ") Expires: " + expires + " -> 200 OK");
		post(new Runnable() {
			@Override
			public void run() {
				synchronized (pjsua.class) {
					if (accounts.get(acc.info.id) != acc) {
						return;
					}
					acc.info.status = 200;
					acc.info.expires = expires;
				}
				Callback cb = callback;
				if (cb != null) {
					cb.on_reg_state(acc.info.id);
				}
			}
		}, 0);
	}

	/** Calls dstUri ("sip:user@domain", optionally with a display name) from the account. */
	public static synchronized int call_make_call(int accId, String dstUri, int[] p_call_id) {
		Account acc = accounts.get(accId);
		if (acc == null) {
			return PJ_ENOTFOUND;
		}
		if (dstUri == null || !dstUri.matches("(?s).*sips?:[^@>]+@[^>]+>?\\s*")) {
			return PJ_EINVAL;
		}
		final Call call = new Call();
		call.info.id = nextCallId++;
		call.info.acc_id = accId;
		call.info.remote_info = dstUri.trim();
		call.info.state = PJSIP_INV_STATE_CALLING;
		call.startedAt = SystemClock.elapsedRealtime();
		call.random = new Random(call.info.id * 7919L + call.startedAt);
		call.codec = bestCodec();
		calls.put(call.info.id, call);
		if (p_call_id != null) {
			p_call_id[0] = call.info.id;
		}
		log("INVITE " + call.info.remote_info + " (call " + call.info.id + ")");
		reportState(call);
		if (call.codec == null) {
			// no codec left to offer
			call.ended = true;
			setState(call, PJSIP_INV_STATE_DISCONNECTED, 488, "Not Acceptable Here", 0);
			return PJ_SUCCESS;
		}
		setState(call, PJSIP_INV_STATE_EARLY, 180, "Ringing", RING_DELAY_MS);
		setState(call, PJSIP_INV_STATE_CONNECTING, 200, "OK", ANSWER_DELAY_MS);
		setState(call, PJSIP_INV_STATE_CONFIRMED, 200, "OK", ANSWER_DELAY_MS);
		return PJ_SUCCESS;
	}

	/** A call from fromUri rings in on the account, as an INVITE from the far end would; its id. */
	public static synchronized int ring_in(int accId, String fromUri) {
		if (!accounts.containsKey(accId)) {
			return -1;
		}
		Call call = new Call();
		call.info.id = nextCallId++;
		call.info.acc_id = accId;
		call.info.incoming = true;
		call.info.remote_info = fromUri;
		call.info.state = PJSIP_INV_STATE_INCOMING;
		call.startedAt = SystemClock.elapsedRealtime();
		call.random = new Random(call.info.id * 7919L + call.startedAt);
		call.codec = bestCodec();
		calls.put(call.info.id, call);
		log("INVITE from " + fromUri + " (call " + call.info.id + ")");
		reportState(call);
		return call.info.id;
	}

	/** Answers a call that rings in (ring_in): 200 connects it; other calls refuse. */
	public static synchronized int call_answer(int callId, int code) {
		Call call = calls.get(callId);
		if (call == null || call.ended) {
			return PJ_ENOTFOUND;
		}
		if (!call.info.incoming || call.info.state != PJSIP_INV_STATE_INCOMING || code != 200) {
			return PJ_EINVALIDOP;
		}
		setState(call, PJSIP_INV_STATE_CONNECTING, 200, "OK", 0);
		setState(call, PJSIP_INV_STATE_CONFIRMED, 200, "OK", 0);
		return PJ_SUCCESS;
	}

	/** Ends the call: BYE once it is confirmed, CANCEL while it rings. */
	public static synchronized int call_hangup(int callId, int code) {
		Call call = calls.get(callId);
		if (call == null || call.ended) {
			return PJ_ENOTFOUND;
		}
		if (call.info.state == PJSIP_INV_STATE_CONFIRMED) {
			log("BYE " + call.info.remote_info + " -> 200 OK");
			setState(call, PJSIP_INV_STATE_DISCONNECTED, 200, "Normal call clearing", 0);
		} else {
			log("CANCEL " + call.info.remote_info + " -> 487 Request Terminated");
			setState(call, PJSIP_INV_STATE_DISCONNECTED, 487, "Request Terminated", 0);
		}
		call.ended = true;
		return PJ_SUCCESS;
	}

	public static synchronized int call_set_hold(int callId) {
		Call call = calls.get(callId);
		if (call == null || call.ended) {
			return PJ_ENOTFOUND;
		}
		if (call.info.state != PJSIP_INV_STATE_CONFIRMED || call.info.media_status != PJSUA_CALL_MEDIA_ACTIVE) {
			return PJ_EINVALIDOP;
		}
		log("INVITE (hold, a=sendonly) " + call.info.remote_info + " -> 200 OK");
		stopMedia(call, SystemClock.elapsedRealtime());
		call.info.media_status = PJSUA_CALL_MEDIA_LOCAL_HOLD;
		reportMedia(call);
		return PJ_SUCCESS;
	}

	/** Sends a re-INVITE; with unhold it takes a held call back. */
	public static synchronized int call_reinvite(int callId, boolean unhold) {
		Call call = calls.get(callId);
		if (call == null || call.ended) {
			return PJ_ENOTFOUND;
		}
		if (call.info.state != PJSIP_INV_STATE_CONFIRMED) {
			return PJ_EINVALIDOP;
		}
		log("INVITE (re-invite) " + call.info.remote_info + " -> 200 OK");
		if (unhold && call.info.media_status != PJSUA_CALL_MEDIA_ACTIVE) {
			call.info.media_status = PJSUA_CALL_MEDIA_ACTIVE;
			call.activeSince = SystemClock.elapsedRealtime();
		}
		reportMedia(call);
		return PJ_SUCCESS;
	}

	/** Sends digits (0-9, *, #, A-D) on a connected call. */
	public static synchronized int call_dial_dtmf(int callId, String digits) {
		Call call = calls.get(callId);
		if (call == null || call.ended) {
			return PJ_ENOTFOUND;
		}
		if (digits == null || !digits.matches("[0-9*#A-D]+")) {
			return PJ_EINVAL;
		}
		if (call.info.state != PJSIP_INV_STATE_CONFIRMED || call.info.media_status != PJSUA_CALL_MEDIA_ACTIVE) {
			return PJ_EINVALIDOP;
		}
		call.dtmf.append(digits);
		log("DTMF '" + digits + "' (call " + callId + ")");
		return PJ_SUCCESS;
	}

	/** Starts or stops recording the call's audio (there is none here, so nothing is written). */
	public static synchronized int call_record(int callId, boolean on) {
		Call call = calls.get(callId);
		if (call == null || call.ended) {
			return PJ_ENOTFOUND;
		}
		if (call.info.state != PJSIP_INV_STATE_CONFIRMED) {
			return PJ_EINVALIDOP;
		}
		call.info.recording = on;
		reportMedia(call);
		return PJ_SUCCESS;
	}

	/** Mutes the microphone port of the conference bridge, so every call sends silence. */
	public static synchronized int set_mic_mute(boolean mute) {
		micMute = mute;
		return PJ_SUCCESS;
	}

	public static synchronized CallInfo call_get_info(int callId) {
		Call call = calls.get(callId);
		return call == null ? null : call.info.copy();
	}

	/** The call's state and media statistics, or null for an unknown call. */
	public static synchronized String call_dump(int callId) {
		Call call = calls.get(callId);
		if (call == null) {
			return null;
		}
		long now = SystemClock.elapsedRealtime();
		long pkts = call.mediaMs(now) / PTIME_MS;
		if (pkts != call.lastRx) {
			// jitter moves while packets arrive and stands still when they do not
			call.lastRx = pkts;
			call.jitterLast = pkts == 0 ? 0 : 0.5 + call.random.nextInt(3000) / 1000.0;
		}
		int pt = payloadType(call.codec);
		int bytes = payloadBytes(call.codec);
		long secs = (now - call.startedAt) / 1000;
		String kb = String.format(Locale.US, "%.1fKB (%.1fKB +IP hdr)", pkts * bytes / 1024.0,
				pkts * (bytes + 40) / 1024.0);
		String rate = String.format(Locale.US, "@avg=%.1fKbps/%.1fKbps", bytes * 8.0 / PTIME_MS,
				(bytes + 40) * 8.0 / PTIME_MS);
		StringBuilder sb = new StringBuilder();
		sb.append(String.format(Locale.US, "Call %d: %s, %s %d %s\n", callId,
				call.info.incoming ? "incoming" : "outgoing", stateName(call.info.state), call.info.last_status,
				call.info.last_status_text));
		sb.append("  Remote: ").append(call.info.remote_info).append('\n');
		Account acc = accounts.get(call.info.acc_id);
		sb.append("  Account: ").append(call.info.acc_id).append(' ').append(acc == null ? "-" : acc.info.uri).append('\n');
		sb.append(String.format(Locale.US, "  Call time: %02dh:%02dm:%02ds\n", secs / 3600, secs / 60 % 60, secs % 60));
		sb.append("  Media: audio ").append(mediaName(call.info.media_status)).append(", codec ").append(call.codec)
				.append(" pt=").append(pt).append(", ptime=").append(PTIME_MS).append("ms\n");
		sb.append("  Microphone: ").append(micMute ? "muted" : "on").append(", recording: ")
				.append(call.info.recording ? "on" : "off").append('\n');
		sb.append("  DTMF sent: ").append(call.dtmf.length() == 0 ? "-" : call.dtmf.toString()).append('\n');
		sb.append("  Codecs: ").append(codecs.toString()).append('\n');
		sb.append("  RX pt=").append(pt).append(", last update: ").append(PTIME_MS).append("ms ago\n");
		sb.append("     total ").append(pkts).append("pkt ").append(kb).append(' ').append(rate).append('\n');
		sb.append("     pkt loss=0 (0.0%), discrd=0 (0.0%), dup=0 (0.0%), reord=0 (0.0%)\n");
		sb.append("           (msec)    min     avg     max     last    dev\n");
		sb.append("     loss period:   0.000   0.000   0.000   0.000   0.000\n");
		sb.append(String.format(Locale.US, "     jitter     :   %.3f   %.3f   %.3f   %.3f   %.3f\n",
				pkts == 0 ? 0 : 0.5, pkts == 0 ? 0 : 1.5, pkts == 0 ? 0 : 3.5, call.jitterLast, pkts == 0 ? 0 : 0.6));
		sb.append("  TX pt=").append(pt).append(", ptime=").append(PTIME_MS).append("ms, last update: ")
				.append(PTIME_MS).append("ms ago\n");
		sb.append("     total ").append(pkts).append("pkt ").append(kb).append(' ').append(rate).append('\n');
		sb.append("     pkt loss=0 (0.0%), dup=0 (0.0%), reord=0 (0.0%)\n");
		sb.append("           (msec)    min     avg     max     last    dev\n");
		sb.append("     loss period:   0.000   0.000   0.000   0.000   0.000\n");
		sb.append("     jitter     :   0.000   0.000   0.000   0.000   0.000\n");
		sb.append("  RTT msec       :   min     avg     max     last    dev\n");
		sb.append("                    20.000  24.000  31.000  23.000   2.100\n");
		return sb.toString();
	}

	private static String bestCodec() {
		String best = null;
		int bestPrio = 0;
		for (Map.Entry<String, Integer> e : codecs.entrySet()) {
			if (e.getValue() > bestPrio) {
				best = e.getKey();
				bestPrio = e.getValue();
			}
		}
		return best;
	}

	private static int payloadType(String codec) {
		if (codec.startsWith("PCMA")) return 8;
		if (codec.startsWith("G729")) return 18;
		if (codec.startsWith("iLBC")) return 102;
		return 0;
	}

	/** Bytes of one 20 ms frame. */
	private static int payloadBytes(String codec) {
		if (codec.startsWith("G729")) return 20;
		if (codec.startsWith("iLBC")) return 38;
		return 160;
	}

	private static String stateName(int state) {
		String[] names = { "NULL", "CALLING", "INCOMING", "EARLY", "CONNECTING", "CONFIRMED", "DISCONNECTED" };
		return state >= 0 && state < names.length ? names[state] : String.valueOf(state);
	}

	private static String mediaName(int media) {
		String[] names = { "NONE", "ACTIVE", "LOCAL_HOLD", "REMOTE_HOLD", "ERROR" };
		return media >= 0 && media < names.length ? names[media] : String.valueOf(media);
	}

	private static void stopMedia(Call call, long now) {
		if (call.activeSince > 0) {
			call.mediaMs += now - call.activeSince;
			call.activeSince = 0;
		}
	}

	/** Moves the call to state after delayMs unless it ended meanwhile. */
	private static void setState(final Call call, final int state, final int status, final String text, long delayMs) {
		post(new Runnable() {
			@Override
			public void run() {
				synchronized (pjsua.class) {
					if (calls.get(call.info.id) != call || (call.ended && state != PJSIP_INV_STATE_DISCONNECTED)) {
						return;
					}
					call.info.state = state;
					call.info.last_status = status;
					call.info.last_status_text = text;
					if (state == PJSIP_INV_STATE_CONFIRMED) {
						call.info.media_status = PJSUA_CALL_MEDIA_ACTIVE;
						call.activeSince = SystemClock.elapsedRealtime();
						log("SIP/2.0 200 OK " + call.info.remote_info + " (call " + call.info.id + " confirmed, "
								+ call.codec + ")");
					} else if (state == PJSIP_INV_STATE_EARLY) {
						log("SIP/2.0 " + status + " " + text + " " + call.info.remote_info);
					} else if (state == PJSIP_INV_STATE_DISCONNECTED) {
						call.info.media_status = PJSUA_CALL_MEDIA_NONE;
						call.info.recording = false;
						stopMedia(call, SystemClock.elapsedRealtime());
					}
				}
				Callback cb = callback;
				if (cb != null) {
					cb.on_call_state(call.info.id);
					if (state == PJSIP_INV_STATE_CONFIRMED) {
						cb.on_call_media_state(call.info.id);
					}
				}
				if (state == PJSIP_INV_STATE_DISCONNECTED) {
					synchronized (pjsua.class) {
						calls.remove(call.info.id);
					}
				}
			}
		}, delayMs);
	}

	private static void reportState(final Call call) {
		post(new Runnable() {
			@Override
			public void run() {
				Callback cb = callback;
				if (cb != null && calls.get(call.info.id) == call) {
					cb.on_call_state(call.info.id);
				}
			}
		}, 0);
	}

	private static void reportMedia(final Call call) {
		post(new Runnable() {
			@Override
			public void run() {
				Callback cb = callback;
				if (cb != null && calls.get(call.info.id) == call) {
					cb.on_call_media_state(call.info.id);
				}
			}
		}, 0);
	}

	private static void log(final String msg) {
		post(new Runnable() {
			@Override
			public void run() {
				Callback cb = callback;
				if (cb != null) {
					cb.on_log(msg);
				}
			}
		}, 0);
	}

	private static void post(Runnable r, long delayMs) {
		if (handler != null) {
			handler.postDelayed(r, delayMs);
		}
	}
}
