package com.galrivio.softphone.wizards;

import com.galrivio.softphone.R;

/**
 * The account wizards: the kinds of SIP account the app creates. Its only one is "BASIC", the
 * account entity.Account builds from the operator's SIP details.
 */
public class WizardUtils {
	public static final String BASIC = "BASIC";

	public static class WizardInfo {
		public final String id;
		public final String label;
		public final int icon;

		WizardInfo(String id, String label, int icon) {
			this.id = id;
			this.label = label;
			this.icon = icon;
		}
	}

	/** The wizard with this id, or null for an unknown one. */
	public static WizardInfo getWizardClass(String wizardId) {
		if (BASIC.equals(wizardId)) {
			return new WizardInfo(BASIC, "Basic", R.drawable.mercury_72x72);
		}
		return null;
	}
}
