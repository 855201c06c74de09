package com.galrivio.softphone.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.galrivio.softphone.api.SipProfile;

/**
 * Read access to the SIP accounts of the accounts table at SipProfile.ACCOUNT_URI. Accounts are
 * written through DBAdapter.
 */
public class DBProvider extends ContentProvider {
	public static final String[] ACCOUNT_FULL_PROJECTION = SipProfile.full_projection;

	private static final int ACCOUNTS = 1;
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		URI_MATCHER.addURI(SipProfile.AUTHORITY, "accounts", ACCOUNTS);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = DatabaseHelper.getInstance(getContext()).getReadableDatabase();
		switch (URI_MATCHER.match(uri)) {
		case ACCOUNTS:
			return db.query("accounts", projection, selection, selectionArgs, null, null,
					sortOrder == null ? "priority DESC" : sortOrder);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case ACCOUNTS:
			return ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.galrivio.softphone.account";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("Accounts are written through DBAdapter");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Accounts are written through DBAdapter");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Accounts are written through DBAdapter");
	}
}
