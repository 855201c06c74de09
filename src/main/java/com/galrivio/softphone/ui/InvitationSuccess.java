/*
 * Shows the invitation_success layout after an application is accepted; it has no behavior of its
 * own.
 */
package com.galrivio.softphone.ui;

import android.os.Bundle;

import com.galrivio.softphone.R;

public class InvitationSuccess extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitation_success);
	}

}
