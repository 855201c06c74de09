/*
 * Answers content queries over the contact_phone_num table, choosing one of three behaviours by
 * matching the uri against paths under PhoneNumber.AUTHORITY. The plain phonenumber path hands
 * back the SQLite cursor directly. The phonenumber/2 path copies each row into a MatrixCursor and
 * appends a name column filled through Util.checkContactsName. The phonenumber/3 path builds at
 * most one row from DBAdapter.checkContactsName without reading the table. Queries use the
 * DatabaseHelper instance that the system stores through onCreate before any query arrives.
 */
package com.galrivio.softphone.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.db.PhoneNumber.PhoneNum;
import com.galrivio.softphone.util.Util;

import java.util.HashMap;

public class PhoneNumContentProvider extends ContentProvider {
    private DatabaseHelper dbHelper;
    /**
     * Turns incoming uris into the PhoneNumber match codes; an unregistered uri yields NO_MATCH,
     * which lands in the default branches of getType and query and raises
     * IllegalArgumentException.
     */
    private static final UriMatcher Urimatcher;
    private static HashMap<String, String> phonnum;

    static {
        Urimatcher = new UriMatcher(UriMatcher.NO_MATCH);
        Urimatcher.addURI(PhoneNumber.AUTHORITY, "phonenumber", PhoneNumber.PHONENUM);
        // The trailing 2 and 3 are literal path text, not a # wildcard, so only .../phonenumber/2
        // and .../phonenumber/3 match; a uri such as .../phonenumber/5 gets NO_MATCH and query
        // throws.
        Urimatcher.addURI(PhoneNumber.AUTHORITY, "phonenumber/2", PhoneNumber.PHONENUM_ID);
        Urimatcher.addURI(PhoneNumber.AUTHORITY, "phonenumber/3", PhoneNumber.PHONENUM_NAME);
        // Create and initialize a projection map that returns all columns

        phonnum = new HashMap<String, String>();
        phonnum.put(BaseColumns._ID, BaseColumns._ID);
        phonnum.put(PhoneNum.CONTACT_ID, PhoneNum.CONTACT_ID);
        phonnum.put(PhoneNum.ORIGINAL_NUMBER, PhoneNum.ORIGINAL_NUMBER);
        phonnum.put(PhoneNum.PHONE_TYPE, PhoneNum.PHONE_TYPE);
        phonnum.put(PhoneNum.PHONE_LABEL, PhoneNum.PHONE_LABEL);
        phonnum.put(PhoneNum.PHONE_ID, PhoneNum.PHONE_ID);
        phonnum.put(PhoneNum.COUNTRY_CODE, PhoneNum.COUNTRY_CODE);
        phonnum.put(PhoneNum.NATION_CODE, PhoneNum.NATION_CODE);
        phonnum.put(PhoneNum.PHONE_NUMBER, PhoneNum.PHONE_NUMBER);
        phonnum.put(PhoneNum.SIP_NUM, PhoneNum.SIP_NUM);
        phonnum.put(PhoneNum.SIP_NAME, PhoneNum.SIP_NAME);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        String mimiType = null;
        switch (Urimatcher.match(uri)) {
            case PhoneNumber.PHONENUM:
                mimiType = PhoneNum.CONTENT_TYPE;
                break;

            case PhoneNumber.PHONENUM_ID:
                mimiType = PhoneNum.CONTENT_ITEM_TYPE;
                break;

            // PHONENUM_NAME leaves mimiType null, so getType returns null for .../phonenumber/3
            // rather than throwing.
            case PhoneNumber.PHONENUM_NAME:

                break;

            default:
                throw new IllegalArgumentException("您的Uri不合法！Uri:" + uri);
        }
        return mimiType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The helper instance is kept so that each query can open a readable database; returning
        // true tells the system the provider loaded.
        dbHelper = DatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor c = null;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        switch (Urimatcher.match(uri)) {
            // The caller's projection, selection, arguments and sort order go straight to SQLite,
            // and the resulting cursor is returned unwrapped, so the caller owns it and must close
            // it.
            case PhoneNumber.PHONENUM:
                // 查询 一个 表格的 数据
                c = db.query("contact_phone_num", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case PhoneNumber.PHONENUM_ID:
                // 查询表格中的一条数据
                Cursor cursor = null;
                try {
                    // This raw cursor is only read inside this branch and is closed in the finally
                    // block; the caller receives the MatrixCursor copy instead.
                    cursor = db.query("contact_phone_num", projection, selection,
                            selectionArgs, null, null, sortOrder);

                    // The output has the eleven table columns plus a computed name column at index
                    // 11, so each addRow array below must keep this exact order and length of
                    // twelve.
                    final String[] PROJECTION = new String[] {
                            BaseColumns._ID, // 0
                            PhoneNum.CONTACT_ID, // 1
                            PhoneNum.ORIGINAL_NUMBER, // 2
                            PhoneNum.PHONE_TYPE, // 3
                            PhoneNum.PHONE_LABEL, // 4
                            PhoneNum.PHONE_ID, // 5
                            PhoneNum.COUNTRY_CODE, // 6
                            PhoneNum.NATION_CODE, // 7
                            PhoneNum.PHONE_NUMBER, // 8
                            PhoneNum.SIP_NUM, // 9
                            PhoneNum.SIP_NAME, // 10
                            "name" // 11
                    };

                    // Created before any row is read, so an empty result still returns an empty
                    // cursor with these headers; if db.query throws first, c stays null and null
                    // is returned.
                    c = new MatrixCursor(PROJECTION);
                    String f = null;
                    if (cursor != null) {
                        // When the result is empty, moveToFirst is false and no rows are added;
                        // otherwise the loop positions explicitly on each index from 0 to
                        // getCount() - 1.
                        if (cursor.moveToFirst()) {
                            // Cells are looked up by column name, so the caller's projection must
                            // contain all eleven names; a missing one makes getColumnIndex return
                            // -1, getString then throws, and the catch keeps only the rows added
                            // so far.
                            for (int j = 0; j < cursor.getCount(); j++) {
                                cursor.moveToPosition(j);
                                f = cursor.getString(1);
                                // Index 1 is positional, so which column it reads depends on the
                                // caller's projection; that value and the fixed argument 5 go to
                                // Util.checkContactsName.
                                Contact contact = Util.checkContactsName(f, 5);
                                // A found contact supplies the name cell, and otherwise that cell
                                // gets an empty string, so every source row yields exactly one
                                // output row.
                                if (null != contact) {
                                    ((MatrixCursor)c).addRow(new Object[] {
                                            cursor.getString(cursor.getColumnIndex(BaseColumns._ID)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.CONTACT_ID)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.ORIGINAL_NUMBER)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.PHONE_TYPE)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.PHONE_LABEL)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.PHONE_ID)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.COUNTRY_CODE)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.NATION_CODE)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.PHONE_NUMBER)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.SIP_NUM)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.SIP_NAME)),
                                            contact.getName()
                                    });
                                } else {
                                    ((MatrixCursor)c).addRow(new Object[] {
                                            cursor.getString(cursor.getColumnIndex(BaseColumns._ID)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.CONTACT_ID)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.ORIGINAL_NUMBER)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.PHONE_TYPE)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.PHONE_LABEL)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.PHONE_ID)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.COUNTRY_CODE)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.NATION_CODE)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.PHONE_NUMBER)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.SIP_NUM)),
                                            cursor.getString(cursor
                                                    .getColumnIndex(PhoneNum.SIP_NAME)), "",

                                    });
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    // The exception is printed and swallowed, so the caller gets whatever c holds:
                    // null if the query failed, otherwise a cursor with the rows copied before the
                    // error.
                    e.printStackTrace();
                } finally {
                    // Closing here releases the SQLite cursor on both the success and failure
                    // paths; the MatrixCursor holds its own copies of the values.
                    if (cursor != null)
                        cursor.close();
                }

                break;

            case PhoneNumber.PHONENUM_NAME:
                // This branch never queries the table, and its cursor has the eleven table
                // columns, no name column and at most one row.
                final String[] PROJECTIONS = new String[] {
                        BaseColumns._ID, // 0
                        PhoneNum.CONTACT_ID, // 1
                        PhoneNum.ORIGINAL_NUMBER, // 2
                        PhoneNum.PHONE_TYPE, // 3
                        PhoneNum.PHONE_LABEL, // 4
                        PhoneNum.PHONE_ID, // 5
                        PhoneNum.COUNTRY_CODE, // 6
                        PhoneNum.NATION_CODE, // 7
                        PhoneNum.PHONE_NUMBER, // 8
                        PhoneNum.SIP_NUM, // 9
                        PhoneNum.SIP_NAME // 10
                };
                c = new MatrixCursor(PROJECTIONS);
                // sortOrder is handed to DBAdapter.checkContactsName as its second argument, and
                // projection, selection and selectionArgs are ignored in this branch.
                Contact contact = DBAdapter.checkContactsName("",sortOrder);
                // A null contact leaves the cursor empty; otherwise one row of empty strings is
                // added with the name at position 6, the COUNTRY_CODE column, so readers must
                // fetch it from there.
                if (null != contact) {
                    ((MatrixCursor)c).addRow(new Object[] {
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            contact.getName(),
                            "",
                            "",
                            "",
                            ""
                    });
                } 

                break;

            default:
                throw new IllegalArgumentException("您的Uri不合法！Uri:" + uri);
        }

        return c;

    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
