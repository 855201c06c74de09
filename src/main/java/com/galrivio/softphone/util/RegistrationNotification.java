/*
 * Fills a notification layout with up to three account cells. Each cell shows the account's wizard
 * icon and display name. The three id arrays are indexed together. Because addAccountInfos only
 * makes cells visible and never hides them, clearRegistrations should run first so that cells from
 * an earlier fill do not stay on screen.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.galrivio.softphone.R;
import com.galrivio.softphone.api.SipProfileState;
import com.galrivio.softphone.wizards.WizardUtils;

import java.util.ArrayList;

public class RegistrationNotification extends RemoteViews {

	/**
	 * Parallel arrays, so cell i uses icons[i] and texts[i].
	 */
	private static final Integer[] cells = new Integer[] { R.id.cell1,
			R.id.cell2, R.id.cell3 };

	private static final Integer[] icons = new Integer[] { R.id.icon1,
			R.id.icon2, R.id.icon3 };

	private static final Integer[] texts = new Integer[] { R.id.account_label1,
			R.id.account_label2, R.id.account_label3 };

	public RegistrationNotification(String aPackageName) {
		super(aPackageName, R.layout.notification_registration_layout);

	}

	public void clearRegistrations() {
		for (Integer cellId : cells) {
			setViewVisibility(cellId, View.GONE);
		}
	}

	public void addAccountInfos(Context context,
			ArrayList<SipProfileState> activeAccountsInfos) {

		int cell = 0;
		for (SipProfileState accountInfo : activeAccountsInfos) {
			// Accounts after the third are skipped; with five accounts, only the first three are
			// shown.
			if (cell < cells.length) {
				setViewVisibility(cells[cell], View.VISIBLE);
				WizardUtils.WizardInfo wizardInfos = WizardUtils.getWizardClass(accountInfo
						.getWizard());
				// When the wizard lookup returns null, the cell is still visible and still
				// counted, but its icon and label keep whatever they held before.
				if (wizardInfos != null) {
					setImageViewResource(icons[cell], wizardInfos.icon);
					setTextViewText(texts[cell], accountInfo.getDisplayName());
				}
				cell += 1;
			}
		}
	}

}
