package com.galrivio.softphone;

import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.DatabaseHelper;

/**
 * DBAdapter and DatabaseHelper keep static instances, which would carry one test's database into
 * the next (each Robolectric test has a data folder of its own): a test closes and forgets them first.
 */
public final class TestDatabases {

    private TestDatabases() {
    }

    public static void forget() {
        if (DBAdapter.dbAdapter != null) {
            DBAdapter.dbAdapter.close();
        }
        DBAdapter.dbAdapter = null;
        DatabaseHelper.databaseHelper = null;
    }
}
