package com.galrivio.softphone.utils;

import android.content.Context;

import com.galrivio.softphone.R;
import com.galrivio.softphone.api.SipProfileState;
import com.galrivio.softphone.pjsip.PjSipService;
import com.galrivio.softphone.service.SipService;

public class AccountListUtils {

	public static class AccountStatusDisplay {
		public String statusLabel;
	}

	/**
	 * The registration status of the account with this database id, as the running SIP service
	 * knows it; "unregistered" while the service is not running or the account is not added.
	 */
	public static AccountStatusDisplay getAccountDisplay(Context context, long accountId) {
		AccountStatusDisplay display = new AccountStatusDisplay();
		PjSipService pjService = SipService.pjService;
		SipProfileState state = pjService == null ? null : pjService.getProfileState((int) accountId);
		int label = R.string.acct_unregistered;
		if (state != null) {
			int code = state.getStatusCode();
			if (!state.isActive()) {
				label = R.string.acct_inactive;
			} else if (code == 0) {
				label = R.string.acct_unregistered;
			} else if (code < 200) {
				label = R.string.acct_registering;
			} else if (code == 200) {
				label = state.getExpires() > 0 ? R.string.acct_registered : R.string.acct_unregistered;
			} else if (code == 401 || code == 403 || code == 404) {
				// the server refused the credentials or does not know the user
				label = R.string.acct_regfailed;
			} else {
				label = R.string.acct_regerror;
			}
		}
		display.statusLabel = context.getString(label);
		return display;
	}
}
