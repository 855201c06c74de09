/*
 * Checks a remote config for a newer app version, offers a download dialog, streams the APK to a
 * fixed file on external storage and can launch the package installer for it. updateApp only sends
 * the request, and the caller passes the response text to updateMessage, which compares RESULT
 * with the installed version. Download progress and completion are reported to the caller's
 * Handler. interceptFlag is set from the dialog on the UI thread and is polled by the download
 * loop on a pool thread.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.view.BBDialog;
import com.galrivio.softphone.view.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public class UpdateTool {

	private Context context;
	private Handler handler;
	private boolean interceptFlag = false;
	private int progress = 0;

	public UpdateTool(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	private void initVersion() {

		// Stores a fixed default for each version key only when the stored value is empty, so
		// values already saved are kept.
		if (Config.getString(context, "PrefixVersion").equals("")) {
			Config.putString(context, "PrefixVersion", "20121120");
		}

		if (Config.getString(context, "RuleVersion").equals("")) {
			Config.putString(context, "RuleVersion", "20121120");
		}
	}

	public void updateApp(MyHttp http, int tag) {
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("key", "MercuryVersion_android");
		http.startRequest(new MyHttpRequestParams("https://appservice.example/AppMobileV2/NoLogin/GetAppConfig", "POST", params, 
				null, tag, false, true));

	}

	public void updateMessage(String jsons) {
		
		try {
			JSONObject json = new JSONObject(jsons);
			String version = json.getString("RESULT");
			// Versions are compared as floats: a RESULT of "2.5" against an installed 2.4 opens
			// the dialog. A missing or non-numeric RESULT throws and ends in the timeout toast
			// below.
			if (Float.parseFloat(version) > Util.getAppVersion()) {
				BBDialog.Builder builder = new BBDialog.Builder(context);
				builder.setMessage(R.string.update_app_message);
				builder.setTitle(R.string.update_version);
				builder.setNegativeButton(R.string.dialog_ingore,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Ignoring also stops a download that is already running, since
								// the loop checks this flag after each read.
								interceptFlag = true;
							}
						});
				builder.setPositiveButton(R.string.dialog_download,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								interceptFlag = false;
								// The download runs on the shared pool because network I/O is not
								// allowed on the main thread.
								Config.pool.execute(new Thread() {
									public void run() {
										downLoadFile("https://iof-test.example/Appmobile/App/softphone/android/Mecury.apk");
									};
								});
							}
						});
				builder.create().show();
			}else{
				CustomToast.makeText(context, R.string.no_update, 0, 0).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CustomToast.makeText(context, R.string.timeout, 0, 0).show();
		}
	}

	protected File downLoadFile(String httpUrl) {
		File tmpFile = new File("/sdcard/update");
		if (!tmpFile.exists()) {
			tmpFile.mkdir();
		}
		final File file = new File("/sdcard/update/Mercury.apk");
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(httpUrl);
			conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();
			fos = new FileOutputStream(file);

			byte[] buf = new byte[256];
			conn.connect();
			double count = 0;
			int length = conn.getContentLength();
			int numRead = 0;
			if (conn.getResponseCode() >= 400) {
				CustomToast.makeText(context, R.string.timeout, 0, 0).show();
			} else {
				while (true) {
					if (is != null) {
						numRead = is.read(buf);
						count += numRead;
						// Percent is bytes read over Content-Length, so 512 of 1024 bytes gives
						// 50. A message goes out only when that whole percent changes.
						int newProgress = (int) ((float) count / length * 100);
						if (newProgress != progress) {
							progress = newProgress;
							// progress update
							Message msg = new Message();
							msg.what = 291;
							msg.obj = newProgress;
							handler.sendMessage(msg);
						}

						// A read of zero or less marks the end of the stream, so completion is
						// signalled once and the loop exits without writing.
						if (numRead <= 0) {
							// download finished
							handler.sendEmptyMessage(290);
							break;
						} else {
							fos.write(buf, 0, numRead);
						}
					}
					if (interceptFlag) {
						break;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the connection and both streams whether the download finished, failed or was
			// cancelled, and the file is returned in every case.
			if (conn != null) {
				conn.disconnect();
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	public void installApk() {
		File file = new File("/sdcard/update/Mercury.apk");
		Intent intent = new Intent();
		// NEW_TASK is required when starting an activity from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
