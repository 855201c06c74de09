/*
 * Plays one voice mail at a time inside a list row, and starts audio only when three flags agree:
 * the message is marked read (isReceiptVoiceMail 2), its file is downloaded (isDownloaded 2), and
 * needPlay is set. Callers bind a row with setViewHolder, create the MediaPlayer with initPlayer,
 * then call setVoiceMailUrlAndPlay. A pool task posts a message to the handler, which starts the
 * mark-read POST and the download. Each success callback then calls doPlayVoiceMail, which waits
 * until all flags are ready. Progress, icons and speaker state go back through UpdateUI, and
 * relase tears down the player, timer, wake lock and audio mode.
 */
package com.galrivio.softphone.voicemailplayer;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.SeekBar;

import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.DBBeanConversation;
import com.galrivio.softphone.entity.DBBeanSMSInfo;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MessageRecyclerAdapter.ViewHolder;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.Log;
import com.galrivio.softphone.view.CustomToast;
import com.galrivio.softphone.voicemailplayer.AudioMangerReceiver.AudioChange;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

public class VoiceMailPlayer implements SeekBar.OnSeekBarChangeListener,
		OnClickListener, IMyHttp, ProgressCallback<File>, AudioChange,
		MediaPlayer.OnCompletionListener, Handler.Callback {

	public interface UpdateUI {

		void updateVoiceMailStatus(ViewHolder holder, DBBeanSMSInfo SMS);

		void updateSeekBarUI(ViewHolder holder, int currentposition);

		void updateMaxSeekBar(ViewHolder holder, int duration);

		void updatePlayerStatus(ViewHolder holder, int res, int direction);

		void updateSpeakUI(ViewHolder holder, boolean isSpeakMode);
	}

	private MediaPlayer player = null;
	private DBBeanSMSInfo voiceMailInfo = null;
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Set while the user drags the seek bar, so the timer task stops overwriting the thumb
	 * position.
	 */
	private boolean isTouchSeekbar = false;
	private boolean isplaying = false;
	/**
	 * Stays true until firstLoading has prepared the current file; doPlayVoiceMail plays only once
	 * it is false.
	 */
	private boolean isfirst = true;
	private Context mContext = null;
	private int isDownloaded = 0;// 0: not download ; 1: is downloading ;
									// 2:download success
	private DBBeanConversation needPlayOwn = null;
	/**
	 * Cleared by an outside pause and by relase; needPlay(conversation) sets it again only for the
	 * conversation stored in needPlayOwn.
	 */
	private boolean needPlay = false;
	private int isReceiptVoiceMail = 0;// 0: not marked as read ; 1: marking as
										// read ; 2: voice mail is readable
	private boolean isSpeakMode = false;
	private UpdateUI updateUI = null;
	private String voiceMailUrl = null;
	private ViewHolder viewHolder = null;
	private String voiceFileName = null;
	private MyHttp myHttp = null;
	private DBAdapter dbAdapter = null;
	public static final int MARK_READ = 0x100;
	private AudioManager audioManager = null;
	private PowerManager powerManager = null;
	private WakeLock wakeLock = null;
	private Handler handler = null;
	/**
	 * Limits the download-failure toast to one per play attempt; it is reset on each start and by
	 * setViewHolder, and set by relase to suppress the toast.
	 */
	private boolean failTiped = false;
	/**
	 * Thread started by relaseSpeakOn; setVoiceMailUrlAndPlay joins it so the reset to MODE_NORMAL
	 * finishes before new routing is chosen.
	 */
	private Thread audioRelaseThread = null;

	public VoiceMailPlayer(UpdateUI updateUI, Context context, DBAdapter dbAdapter) {
		this.updateUI = updateUI;
		mContext = context;
		this.dbAdapter = dbAdapter;
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE,
				"PostLocationService");
		// Not reference counted, so one release drops the lock however many times acquire ran.
		wakeLock.setReferenceCounted(false);
		// Handler(Callback) binds to the constructing thread's looper, so handleMessage runs there
		// and the constructor needs a looper thread.
		handler = new Handler(this);
	}

	public void initPlayer() {
		player = new MediaPlayer();
		player.setOnCompletionListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isTouchSeekbar = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (player != null) {
			// Progress is in milliseconds, matching the maximum taken from getDuration in
			// firstLoading.
			player.seekTo(seekBar.getProgress());
		}
		isTouchSeekbar = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.player_status:
			startOrStopPlayer();
			break;
		case R.id.speaker_mode:
			if (isSpeakMode) {
				changeToReceiver();
				updateUI.updateSpeakUI(viewHolder, isSpeakMode);
			} else {
				changeToSpeaker();
				updateUI.updateSpeakUI(viewHolder, isSpeakMode);
			}
			break;
		}
	}

	private void startOrStopPlayer() {
		if (!isplaying) {
			failTiped = false;
			if (isDownloaded == 2 && isReceiptVoiceMail == 2) {
				doPlayVoiceMail();
			} else {
				updateUI.updatePlayerStatus(viewHolder,
						R.drawable.voice_mail_loading, 1);
				// Only an idle mark-read state (0) sends a new request; at 1 a request is already
				// in flight.
				if (isReceiptVoiceMail == 0)
					setVoiceMailReaded(voiceMailInfo);

				// A download starts only when none is running and the file is still needed; if the
				// file already exists, playback is tried at once but still waits for the read
				// mark.
				if (isDownloaded == 0
						&& Util.checkNeedDownload(voiceFileName)) {
					isDownloaded = 1;
					Util.downloadFile(voiceMailUrl, voiceFileName, this);
				} else if (isDownloaded == 0) {
					isDownloaded = 2;
					doPlayVoiceMail();
				}

			}

		} else {
			pause(true, null);
		}
	}

	private void playVoiceMail() {
		updateUI.updatePlayerStatus(viewHolder, R.drawable.icon_voicemail_stop,
				0);
		player.start();
		if (wakeLock != null)
			wakeLock.acquire();
		isplaying = true;
	}

	private void startTimer() {
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				try {
					if (!isTouchSeekbar && player != null) {
						updateUI.updateSeekBarUI(viewHolder,
								player.getCurrentPosition());
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		};
		// Polls the position every 500 ms on the timer thread; IllegalStateException from a reset
		// or released player is caught so the timer keeps running.
		mTimer.schedule(mTimerTask, 0, 500);
	}

	public void setViewHolder(ViewHolder viewHolder) {
		// Binding a new row resets every per-message flag, so the next play re-checks the download
		// and the read mark.
		this.viewHolder = viewHolder;
		this.isTouchSeekbar = false;
		this.isplaying = false;
		this.isfirst = true;
		isDownloaded = 0;
		needPlay = false;
		this.isReceiptVoiceMail = 0;
		failTiped = false;
	}

	public void stop() {
		if (player != null) {
			player.stop();
		}
	}

	// release player resource
	public void relase() {
		// needPlay is cleared first, so late download or mark-read callbacks cannot restart
		// playback through doPlayVoiceMail.
		needPlay = false;
		failTiped = true;
		if (mTimer != null)
			mTimer.cancel();
		if (player != null) {
			if (player.isPlaying())
				player.stop();
			player.release();
			player = null;
			updateUI.updatePlayerStatus(viewHolder,
					R.drawable.icon_voicemail_play, 2);
		}
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
		relaseSpeakOn();
	}

	public void pause(boolean isVoiceMailClass, DBBeanConversation SMS) {
		// An outside caller (isVoiceMailClass false) clears needPlay and remembers the
		// conversation, so that needPlay(conversation) can re-arm playback for that same message
		// only.
		if (!isVoiceMailClass) {
			needPlay = false;
			needPlayOwn = SMS;
		}
		if (player != null && player.isPlaying()) {
			updateUI.updatePlayerStatus(viewHolder,
					R.drawable.icon_voicemail_play, 0);
			player.pause();
			this.isplaying = false;
			if (wakeLock != null && wakeLock.isHeld())
				wakeLock.release();
		}
	}

	public void needPlay(DBBeanConversation dbBeanConversation) {
		// Sms ids are compared ignoring case.
		if (needPlayOwn != null
				&& needPlayOwn.getInfo().getSmsId()
						.equalsIgnoreCase(dbBeanConversation.getInfo().getSmsId())) {
			needPlay = true;
		}
	}

	@Override
	public void onSuccess(File result) {
		Log.v("VoiceMailPlayer", result + ": download succeed:"
				+ result.getName());
		// The check uses the current voiceMailInfo's file name, not the downloaded File, so state
		// advances only when that file no longer needs downloading.
		if (!Util.checkNeedDownload(Util.getFileName(voiceMailInfo.getSmsId()))) {
			isDownloaded = 2;
			this.doPlayVoiceMail();
		}
	}

	@Override
	public void HeadsetContect() {

	}

	@Override
	public void HeadsetDisContect() {

	}

	public void changeToReceiver() {
		isSpeakMode = false;
		changeToHeadset();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.v("VoiceMail", "onCompletion");
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
		// Rewinds and resets the seek bar and icon; isfirst stays false, so the next play reuses
		// the prepared source.
		if (player != null && viewHolder != null) {
			player.seekTo(0);
			isplaying = false;
			updateUI.updateSeekBarUI(viewHolder, 0);
			updateUI.updatePlayerStatus(viewHolder,
					R.drawable.icon_voicemail_play, 0);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Posted for a message that is not outdated; if it is still the current one, it is marked
		// read and then either downloaded or played.
		case 0x123:
			if (((DBBeanSMSInfo) msg.obj).getSmsId().equals(
					voiceMailInfo.getSmsId())) {
				this.setVoiceMailReaded(voiceMailInfo);
				if (Util.checkNeedDownload(voiceFileName)) {
					isDownloaded = 1;
					Util.downloadFile(voiceMailUrl, voiceFileName, this);
				} else {
					isDownloaded = 2;
					this.doPlayVoiceMail();
				}
			}
			break;
		// Posted for an outdated message: only the read mark is tried, and no download starts, so
		// doPlayVoiceMail still waits on isDownloaded.
		case 0x124:
			if (((DBBeanSMSInfo) msg.obj).getSmsId().equals(
					voiceMailInfo.getSmsId())) {
				this.setVoiceMailReaded(voiceMailInfo);
			}
			break;
		// Posted on mark-read or download failure; the toast shows at most once until failTiped is
		// reset.
		case 0x125:
			updateUI.updatePlayerStatus(viewHolder,
					R.drawable.icon_voicemail_play, 2);
			if (!failTiped) {
				failTiped = true;
				CustomToast.makeText(mContext, mContext.getResources().getText(R.string.voice_mail_downloadfail), 1, 0).show();
			}
			break;
		}
		return false;
	}

	public void setVoiceMailUrlAndPlay(String url, final DBBeanSMSInfo smsInfo,
			final boolean isOutDated) {
		voiceMailUrl = Util.getPlayerUrl(url);
		voiceMailInfo = smsInfo;
		voiceFileName = Util.getFileName(voiceMailInfo.getSmsId());
		needPlay = true;
		// Blocks the calling thread until any pending audio-mode reset has finished.
		if (audioRelaseThread != null && audioRelaseThread.isAlive()) {
			try {
				audioRelaseThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// changeToReceiver runs on the pool thread, and the follow-up work is posted back to the
		// handler's thread.
		Config.pool.execute(new Runnable() {
			@Override
			public void run() {
				Message msg;
				if (!isOutDated) {
					changeToReceiver();
					msg = new Message();
					msg.obj = smsInfo;
					msg.what = 0x123;
					handler.sendMessage(msg);
				} else {
					msg = new Message();
					msg.obj = smsInfo;
					msg.what = 0x124;
					handler.sendMessage(msg);
				}
			}
		});
	}

	private void firstLoading() {
		if (isfirst) {
			// reset lets the same MediaPlayer take a new source; the file is the voice mail
			// directory plus the name built from the sms id.
			player.reset();
			try {
				File file = new File(Config.VoiceMailPath, voiceFileName);
				player.setDataSource(file.getAbsolutePath());
				player.prepare();
				updateUI.updateMaxSeekBar(viewHolder, player.getDuration());
				startTimer();
				isfirst = false;
			} catch (Exception e) {
				e.printStackTrace();
				updateUI.updatePlayerStatus(viewHolder,
						R.drawable.icon_voicemail_play, 2);
			}
		}
	}

	public void doPlayVoiceMail( ) {
		// Every playback path passes through this gate, so it is called from each completion
		// callback and does nothing until all flags are ready.
		if (isReceiptVoiceMail == 2 && isDownloaded == 2 && needPlay
				&& player != null) {
			firstLoading();
			if (!isfirst)
				shouldPlayVoiceMail();
		}
	}

	private void shouldPlayVoiceMail() {
		if (needPlay && !isplaying) {
			updateUI.updatePlayerStatus(viewHolder,
					R.drawable.icon_voicemail_stop, 2);
			playVoiceMail();
		}
	}

	public void setVoiceMailReaded(final DBBeanSMSInfo SMS) {
		// Only a status equal to the smsStuts.未读 constant needs the server call; any other status
		// counts as readable at once and tries to play.
		if (SMS.getStatus().equalsIgnoreCase(
				String.valueOf(DBAdapter.smsStuts.未读))) {
			// Offline leaves the flag at 0 so the next tap retries.
			if (!Util.isConnectInternet())
				this.isReceiptVoiceMail = 0;
			else {
				this.isReceiptVoiceMail = 1;
				myHttp = new MyHttp(mContext, this, handler);
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("phone", Util.getSharedPreferences().getString(
						"Local_PhoneNumber", ""));
				params.put("countrycode", Util.getSharedPreferences().getString(
						"Local_Phone_CountryCode", ""));
				params.put("messageId", Util.getVoiceMailId(SMS.getContent()));
				Log.v("vmplayer", Util.getSharedPreferences().getString(
						"Local_PhoneNumber", "")
						+ " : "
						+ Util.getSharedPreferences().getString(
								"Local_Phone_CountryCode", ""));
				MyHttpRequestParams httpPatams = new MyHttpRequestParams(
						"https://appservice.example/AppMobileV2/Mercury/VoiceMailMarkRead", "POST", params, null,
						MARK_READ, false, true, false);
				myHttp.startRequest(httpPatams);
			}
		} else {
			isReceiptVoiceMail = 2;
			this.doPlayVoiceMail();
		}
	}

	@Override
	public void requestSuccess(RequestResult result) {
		try {
			JSONObject json = new JSONObject(result.data);
			JSONObject jsonresult = json.getJSONObject("Data");
			DBBeanSMSInfo dbSMS = new DBBeanSMSInfo();
			DBBeanSMSInfo dbBeanSMSInfo = null;
			Log.v("VoiceMailPlayer", json.toString());

			if (dbAdapter == null)
				dbAdapter = DBAdapter.getInstance(mContext);
			dbAdapter.open();
			// The reply's MessageId is mapped back to a local SMS row; if none matches, nothing is
			// updated and playback keeps waiting.
			dbBeanSMSInfo = dbAdapter.getSmsIdByMessageId(String
					.valueOf(jsonresult.getString("MessageId")));
			if (dbBeanSMSInfo != null) {
				// The update bean carries only the new status and the row id.
				dbSMS.setStatus(String.valueOf(DBAdapter.smsStuts.已读));
				dbSMS.setSmsId(dbBeanSMSInfo.getSmsId());
				dbAdapter.updateSmsInfo("ID", String.valueOf(dbSMS
						.getSmsId()), dbSMS);
				updateUI.updateVoiceMailStatus(viewHolder, dbSMS);
				Intent intent = new Intent();
				intent.setAction("com.galrivio.softphone.refreshtab");
				mContext.sendBroadcast(intent);
				// A reply for an earlier message still updates its row, but only the current voice
				// mail moves on to play.
				if (dbSMS.getSmsId().equals(voiceMailInfo.getSmsId())) {
					isReceiptVoiceMail = 2;
					doPlayVoiceMail();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply resets the flag to 0 so a later tap sends the request again.
			this.isReceiptVoiceMail = 0;
		}
	}

	@Override
	public void requestFailed(RequestResult result) {
		Log.e("VoiceMailPlayer", " Http Fail result : " +  result);
		this.isReceiptVoiceMail = 0;
		handler.sendEmptyMessage(0x125);
	}

	@Override
	public void requestException(Exception exception) {
		this.isReceiptVoiceMail = 0;
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		Log.e("VoiceMailPlayer", " download Fail ex : " + ex.toString());
		// The failure counts only if the file is still missing; isDownloaded then returns to 0 so
		// a later tap restarts the download.
		if (Util
				.checkNeedDownload(Util.getFileName(voiceMailInfo.getSmsId()))) {
			isDownloaded = 0;
			handler.sendEmptyMessage(0x125);
		}
	}

	@Override
	public void onCancelled(CancelledException cex) {

	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onWaiting() {
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
	}

	public void changeToSpeaker() {
		isSpeakMode = true;
		audioManager.setMicrophoneMute(false);
		audioManager.setSpeakerphoneOn(true);
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
	}

	public void changeToHeadset() {
		// Turns the speakerphone off; API level 11 and above use MODE_IN_COMMUNICATION, older
		// levels use MODE_IN_CALL.
		audioManager.setSpeakerphoneOn(false);
		if (android.os.Build.VERSION.SDK_INT >= 11)
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		else
			audioManager.setMode(AudioManager.MODE_IN_CALL);
	}

	public void relaseSpeakOn() {
		// The mode reset runs on its own thread, which setVoiceMailUrlAndPlay joins before routing
		// audio again.
		audioRelaseThread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (audioManager != null) {
					audioManager.setMode(AudioManager.MODE_NORMAL);
				}
			}
		});
		audioRelaseThread.start();
	}

}
