/*
 * Loads an image file scaled down toward the screen width: getBitmap reads only its bounds, gets a
 * sample size from computeSampleSize, then decodes it for real; any exception returns null.
 */
package com.galrivio.softphone.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;

import java.io.File;

public class BitmapUtil {

	public static int computeSampleSize(Activity mContext, BitmapFactory.Options options) {
		Display display = mContext.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		// Integer division: a 2400 px image on a 1080 px display gives 2, and narrower images give
		// 0, which is raised to 1.
		int sampleSize = options.outWidth / width;
		if (sampleSize == 0) {
			sampleSize = 1;
		}

		return sampleSize;
	}

	/**
	 * 返回图片适合屏幕大小的位图
	 */
	public static Bitmap getBitmap(Activity mContext, String path) {
		Bitmap bitmap = null;
		try {
			File file = new File(path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = computeSampleSize(mContext, options);
			options.inJustDecodeBounds = false;
			options.inDither = true;
			options.inPreferredConfig = null;
			bitmap = BitmapFactory.decodeFile(path, options);

		} catch (Exception e) {
		}
		return bitmap;
	}
}
