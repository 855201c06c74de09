/*
 * Keeps timezone.db in the databases directory at stored version 3 or later by reading the
 * existing file's version and replacing a missing, unreadable or older file with the raw timezone
 * resource.
 */
package com.galrivio.softphone.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.galrivio.softphone.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class sqliteFileToAPK
{
	/**
	 * This is the only name that copyDataBase maps to a bundled resource.
	 */
	public static String dbName = "timezone.db";


	public static void saveSqliteFile(Context context){

		// 把最新的时区数据库复制到databases目录
		check(context,dbName,3);
	}


	/**
	 * 
	 * 检测数据库文件是否存在，如果不存在或版本过低，则从APK中复制
	 * 
	 * @param context
	 * @param dbName
	 * @param check_version
	 */
	public static void check(Context context,String dbName,int check_version)
	{
		// Example with check_version 3: a file at version 2 or with no readable version (null) is
		// copied, and version 3 or higher is kept. An IOException is rethrown as an unchecked
		// Error.
		Integer version = checkDataBaseFile(dbName);
		if (version != null)
		{
			if (version < check_version)
			{
				try
				{
					copyDataBase(context, dbName);
				}
				catch (IOException e)
				{
					throw new Error("Error copying database");
				}
			}
		}
		else
		{
			try
			{
				copyDataBase(context, dbName);
			}
			catch (IOException e)
			{
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * 读取databases目录下数据库文件的版本号
	 *
	 * @return db版本号，文件无法打开时为null
	 */
	public static Integer checkDataBaseFile(String param)
	{
		Integer version = null;
		SQLiteDatabase checkDB = null;
		// Resolves the path through MyApplication.baseContext rather than a parameter, so that
		// field must be set before this runs.
		String databasePath = MyApplication.baseContext.getDatabasePath(param).getPath();
		try
		{
			// Opening a missing file read-only throws SQLiteException, which maps to null;
			// getVersion reads SQLite's user_version.
			checkDB = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
			if(checkDB != null)
			{
				version = checkDB.getVersion();
			}else{
				return null;
			}
		}catch (SQLiteException e)
		{
			version = null;
		}

		if (checkDB != null)
		{
			checkDB.close();
		}
		return version;
	}


	public static void copyDataBase(Context context, String assetsFilePath) throws IOException
	{
		String databaseFilenames = context.getDatabasePath(assetsFilePath).getPath();
		File dir = new File(databaseFilenames).getParentFile();
		// 目录不存在则创建
		if (!dir.exists())
		{
			dir.mkdir();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(databaseFilenames);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		InputStream is = null;
		// Any other name gets no source stream, so nothing is copied for it.
		if(assetsFilePath.equals(dbName))
		{
			is = context.getResources().openRawResource(R.raw.timezone);
		}

		if(is != null && fos != null){
			byte[] buffer = new byte[8192];
			int count = 0;
			try
			{
				// On a read or write failure both streams are closed and the partial file is
				// deleted, so the next check finds no file and copies again.
				while ((count = is.read(buffer)) > 0)
				{
					fos.write(buffer, 0, count);
					fos.flush();
				}
			}
			catch (IOException e)
			{
				try { fos.close(); } catch (IOException ignored) { }
				try { is.close(); } catch (IOException ignored) { }
				new File(databaseFilenames).delete();
				e.printStackTrace();
				return;
			}
			try {
				is.close();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

}
