package com.galrivio.softphone.ui.incall;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.galrivio.softphone.R;

/**
 * The in-call media settings: the call volume, set as the slider moves.
 */
public class InCallMediaControl extends Activity implements SeekBar.OnSeekBarChangeListener {
	private AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.in_call_media);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		SeekBar speakerLevel = (SeekBar) findViewById(R.id.speaker_level);
		speakerLevel.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
		speakerLevel.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		speakerLevel.setOnSeekBarChangeListener(this);
		findViewById(R.id.save_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress, 0);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
