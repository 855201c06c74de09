package com.galrivio.softphone.util;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies the app database and shared_prefs files into a com.galrivio.sg folder on external storage,
 * and lists the skin packages of a folder.
 */
public class FileUtil {

	@SuppressLint("SdCardPath")
	public static final String CACHE_PATH = "/data/data/com.galrivio.sg";
	public static final String DB_PATH = CACHE_PATH+"/databases/com.galrivio.sg.db";
	public static final String SHARE_PATH = CACHE_PATH+"/shared_prefs/";
	
	
	/*数据库导出到SD卡*/
	public static void copyDatabase() {
		// Each call overwrites com.galrivio.sg.db in the external folder, since FileOutputStream
		// truncates the file.
		File f = new File(DB_PATH);
		File daseFile = new File(getSDcardDir(), "com.galrivio.sg.db");
		try {
			FileInputStream fin = new FileInputStream(f);
			try {
				// Each file is copied with a single read and write of available() bytes.
				byte[] buff = new byte[fin.available()];
				FileOutputStream fos = new FileOutputStream(daseFile);
				fin.read(buff);
				fos.write(buff);
				fos.close();
			} finally {
				fin.close();
			}
			Log.d("devuser", "数据库导出完成");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/*shared_prefs导出到SD卡*/
	public static void copySharePrefs() {
		File f = new File(SHARE_PATH);
		File[] sharePrefsFile = f.listFiles();
		if (sharePrefsFile == null) {
			return;
		}
		// An error on one file is printed and the loop goes on to the next file.
		for (int i = 0; i < sharePrefsFile.length; i++) {
			try {
				FileInputStream fin = new FileInputStream(sharePrefsFile[i]);
				try {
					byte[] buff = new byte[fin.available()];
					FileOutputStream fos = new FileOutputStream(new File(
							getSDcardDir(), sharePrefsFile[i].getName()));
					fin.read(buff);
					fos.write(buff);
					fos.close();
				} finally {
					fin.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Log.d("devuser", "share_prefs 导出完成");
	}

	/**
	 * mkdir creates only the last folder level and its result is ignored, so the storage root must
	 * already exist.
	 */
	public static File getSDcardDir() {
		File sdcardPath = new File(
				Environment.getExternalStorageDirectory() + "/com.galrivio.sg/");
		if (!sdcardPath.exists()) {
			sdcardPath.mkdir();
		}
		return sdcardPath;
	}

	/**
	 * Returns the absolute paths of the .zip files directly inside dir (skin packages), in the
	 * order the folder lists them; an empty list when dir is missing or holds none.
	 */
	public static List<String> getAllSkinZipFiles(String dir) {
		List<String> zips = new ArrayList<String>();
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.getName().toLowerCase().endsWith(".zip")) {
					zips.add(file.getAbsolutePath());
				}
			}
		}
		return zips;
	}
}
