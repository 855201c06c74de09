package com.galrivio.softphone.util.imagedowloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.galrivio.softphone.util.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches images in the background and hands each to its callback on the main thread, the bitmap
 * being null when it could not be had. A fetched image is kept in the app's cache folder and read
 * from there the next time.
 */
public class AsyncImageLoader {

	public interface ImageCallback {
		void onImageLoaded(Bitmap bitmap, String imageUrl);
	}

	private final File cacheDir;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
	}

	public void downloadImage(final String imageUrl, final ImageCallback callback) {
		Config.pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = loadImage(imageUrl);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(bitmap, imageUrl);
					}
				});
			}
		});
	}

	private Bitmap loadImage(String imageUrl) {
		File file = new File(cacheDir, Integer.toHexString(imageUrl.hashCode()));
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				return bitmap;
			}
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			cacheDir.mkdirs();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap == null) {
				file.delete();
			}
			return bitmap;
		} catch (Exception e) {
			file.delete();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
