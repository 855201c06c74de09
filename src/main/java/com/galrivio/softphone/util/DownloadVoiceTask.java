/*
 * Downloads one voicemail recording and reports how long it plays to a Handler. In the background
 * it posts params[0] as the "id" form field and saves an accepted response body to the path in
 * params[1]. It then opens that file with MediaPlayer to read its duration in milliseconds. That
 * value, or "-1" after any failure, reaches onPostExecute as a string.
 */
package com.galrivio.softphone.util;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class DownloadVoiceTask extends AsyncTask<String, String, String> {

	Handler mHandler;

	/**
	 * Set from params[0] so onPostExecute can tag the result; it stays 0 if that id does not
	 * parse.
	 */
	int voicemail_id;

	public DownloadVoiceTask(Handler mHandler) {
		super();
		this.mHandler = mHandler;
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			voicemail_id = Integer.parseInt(params[0]);
			HttpClient httpclient = new DefaultHttpClient();
			String strURL = "https://appservice.example/AppMobileV2/VoiceMail/GetVoiceMailFile";
			HttpPost httppost = new HttpPost(strURL);
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("id", params[0]));
			httppost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);

			// Only a first Content-Type header exactly equal to "mp3" is saved; other types return
			// "-1", and a missing header throws and is caught.
			if (response.getHeaders("Content-Type")[0].getValue().equals("mp3")) {

				OutputStream output = new FileOutputStream(params[1]);
				try {

					InputStream input = response.getEntity().getContent();
					try {

						byte buffer[] = new byte[2048];

						int read;

						while ((read = input.read(buffer)) != -1) {

							output.write(buffer, 0, read);
							output.flush();

						}

					} finally {
						input.close();
					}
				} finally {
					output.close();
				}

				MediaPlayer player = new MediaPlayer();
				try {
					FileInputStream fileInput = new FileInputStream(params[1]);
					try {
						player.setDataSource(fileInput.getFD());
					} finally {
						fileInput.close();
					}
					player.prepare();

					// The player is prepared from the saved file only to read its duration; the
					// finally block releases it even after returning.
					return player.getDuration() + "";
				} finally {
					player.release();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1 + "";
	}

	@Override
	protected void onPostExecute(String result) {

		Message msg = new Message();
		// The message starts as what 2, meaning failure; a positive result such as "35000"
		// switches it to what 1 with arg1 35000, and "0" stays a failure. arg2 always holds the
		// id.
		msg.what = 2;
		msg.arg2 = voicemail_id;
		if (Integer.parseInt(result) > 0) {
			msg.what = 1;
			msg.arg1 = Integer.parseInt(result);
			msg.arg2 = voicemail_id;
		}
		// The handler is called directly, not queued, so it runs synchronously on the main thread.
		mHandler.handleMessage(msg);

	}
}
