package com.galrivio.softphone.db;

import android.content.Context;

import com.galrivio.softphone.check_phone_number.BBData;

/**
 * Opens the prebuilt number-rule database mobocallrule.db (copied from R.raw.mobocallrule by
 * WelcomeActivity) for DBMoboCallRuleTool. BBData's DBHelper2 opens the same file, so this is that
 * helper: one file name, one version, and neither creates nor upgrades tables.
 */
public class DBMoboCallRuleHelper extends BBData.DBOperator.DBHelper2 {

	public DBMoboCallRuleHelper(Context context) {
		super(context);
	}
}
