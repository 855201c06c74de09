/*
 * Exposes the sipnum table through a content provider whose uris under SipNumber.AUTHORITY select
 * one of three query behaviours. insert writes a row and notifies observers of the new row's uri.
 * The plain sipnum path returns the SQLite cursor as it is. sipnum/2 copies each row into a
 * MatrixCursor whose last column holds a contact name looked up through Util.checkContactsName.
 * sipnum/3 returns at most one row built from DBAdapter.checkContactsName. insert and query both
 * use the DatabaseHelper instance stored by onCreate.
 */
package com.galrivio.softphone.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.db.SipNumber.SipNum;
import com.galrivio.softphone.util.Util;

import java.util.HashMap;

public class SipNumConentProvide extends ContentProvider {
	private DatabaseHelper dbHelper;
	private static final int SIP = 1;
	private static final int SIP_ID = 2;
	private static final int SIP_NAME = 3;
	private static final UriMatcher Urimatcher;
	private static HashMap<String, String> sipnum;


	static {
		Urimatcher = new UriMatcher(UriMatcher.NO_MATCH);
		Urimatcher.addURI(SipNumber.AUTHORITY, "sipnum", SIP);
		// As in the phone-number provider, sipnum/2 and sipnum/3 are literal paths, so any other
		// trailing segment gets NO_MATCH.
		Urimatcher.addURI(SipNumber.AUTHORITY, "sipnum/2", SIP_ID);
		Urimatcher.addURI(SipNumber.AUTHORITY, "sipnum/3", SIP_NAME);

		sipnum = new HashMap<String, String>();
		sipnum.put(BaseColumns._ID, BaseColumns._ID);
		sipnum.put(SipNum.PHONENUM, SipNum.PHONENUM);
		sipnum.put(SipNum.SIPNUM, SipNum.SIPNUM);
		sipnum.put(SipNum.STATUS, SipNum.STATUS);
		sipnum.put(SipNum.COUNTRYCODE, SipNum.COUNTRYCODE);
		sipnum.put(SipNum.MEMO, SipNum.MEMO);		
		sipnum.put(SipNum.Name, SipNum.Name);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		String mimiType = null;
		switch (Urimatcher.match(uri)) {
		case SIP:
			mimiType = SipNum.CONTENT_TYPE;
			break;

		case SIP_ID:
			mimiType = SipNum.CONTENT_ITEM_TYPE;
			break;

		// SIP_NAME has no case here, so getType throws for sipnum/3 even though query accepts it.
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return mimiType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The uri is not matched, so any uri sends values into the sipnum table; the uri is used
		// only to build the returned row uri.
		SQLiteDatabase db = dbHelper.getWritableDatabase();	
		
	    ContentResolver cr = getContext().getContentResolver();
	    Uri myRowUri = null;
		// 做添加操作
		long rowid = db.insert("sipnum", null, values);
		// SQLiteDatabase.insert returns -1 on failure, so only a real row id produces a uri: row
		// id 7 on .../sipnum gives .../sipnum/7, and observers of that uri are notified. On
		// failure null is returned and nobody is notified.
		if (rowid > 0) {
			myRowUri = ContentUris.withAppendedId(uri, rowid);
            cr.notifyChange(myRowUri, null);
		}
		
		return myRowUri;
	}

	@Override
	public boolean onCreate() {
		dbHelper = DatabaseHelper.getInstance(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor c = null;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        switch (Urimatcher.match(uri)) {
            case SIP:
                // 查询 一个 表格的 数据
                c = db.query("sipnum", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case SIP_ID:
                // 查询表格中的一条数据
                Cursor cursor = null;
                try {
                    cursor = db.query("sipnum", projection, selection,
                            selectionArgs, null, null, sortOrder);

                    // There are seven output columns, and the rows below copy query columns 0 to 5
                    // by position, so the caller's projection must list _id, phonenum, sipnumber,
                    // status, countrycode and memo in that order for the values to land under the
                    // right headers.
                    final String[] PROJECTION = new String[] {
                            BaseColumns._ID, // 0
                            SipNum.PHONENUM, // 1
                            SipNum.SIPNUM, // 2
                            SipNum.STATUS, // 3
                            SipNum.COUNTRYCODE, // 4
                            SipNum.MEMO, // 5
                            SipNum.Name // 6
                    };

                    // Built before any row is read, so an empty query result returns an empty
                    // cursor; if db.query throws first, c stays null.
                    c = new MatrixCursor(PROJECTION);
                    String f = null;
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            for (int j = 0; j < cursor.getCount(); j++) {
                                cursor.moveToPosition(j);
                                // Column 1, the phone number under the expected projection, is
                                // looked up with the fixed argument 5; a found contact fills the
                                // name column, and otherwise that column gets an empty string.
                                f = cursor.getString(1);
                                Contact contact = Util.checkContactsName(f, 5);
                                if (null != contact) {
                                    ((MatrixCursor)c).addRow(new Object[] {
                                            cursor.getString(0),
                                            cursor.getString(1),
                                            cursor.getString(2),
                                            cursor.getString(3),
                                            cursor.getString(4),
                                            cursor.getString(5),
                                            contact.getName()
                                    });
                                } else {
                                    ((MatrixCursor)c).addRow(new Object[] {
                                    		cursor.getString(0),
                                    		cursor.getString(1),
                                    		cursor.getString(2),
                                    		cursor.getString(3),
                                    		cursor.getString(4),
                                    		cursor.getString(5), 
                                            ""
                                    });
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors are printed and swallowed, so the caller receives the rows copied
                    // before the failure, or null if the query itself failed.
                    e.printStackTrace();
                } finally {
                    if (cursor != null)
                        cursor.close();
                }


                break;

            case SIP_NAME:
            	final String[] PROJECTIONS = new String[] {
                        BaseColumns._ID, // 0
                        SipNum.PHONENUM, // 1
                        SipNum.SIPNUM, // 2
                        SipNum.STATUS, // 3
                        SipNum.COUNTRYCODE, // 4
                        SipNum.MEMO, // 5
                        SipNum.Name // 6
                };
				c = new MatrixCursor(PROJECTIONS);
				// There is no table access here: sortOrder is passed as the second argument and
				// the other query parameters are ignored. The single row carries the name in the
				// name column and empty strings elsewhere, and a null contact leaves the cursor
				// empty.
				Contact contact = DBAdapter.checkContactsName("",sortOrder);
				if (null != contact) {
					((MatrixCursor)c).addRow(new Object[] {
							"",
							"",
							"",
							"",
							"",
							"",
							contact.getName()
					});
				} 
				
				
                break;

            default:
                throw new IllegalArgumentException("this is Unknown Uri：" + uri);
        }
        
        return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
