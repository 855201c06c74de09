package com.galrivio.softphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.galrivio.softphone.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The evaluate screen's Facebook row opens the Facebook SDK's share dialog with the invitation. */
@RunWith(RobolectricTestRunner.class)
public class ShareOnFacebookTest {

    @Test
    public void facebookRowOpensTheShareDialog() {
        assertTheRowOpensTheShareDialog(evaluateScreen());
    }

    /** Signed in to Facebook without the publish permission, which the share dialog doesn't need. */
    @Test
    public void facebookRowOpensTheShareDialogForAUserWhoMayNotPublish() {
        FragmentEvaluateActivity screen = evaluateScreen();
        AccessToken.setCurrentAccessToken(new AccessToken("token", "app", "user", Arrays.asList("public_profile"),
                null, null, null, null, null));
        try {
            assertTheRowOpensTheShareDialog(screen);
        } finally {
            AccessToken.setCurrentAccessToken(null);
        }
    }

    private static FragmentEvaluateActivity evaluateScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        return Robolectric.buildActivity(FragmentEvaluateActivity.class).setup().get();
    }

    private static void assertTheRowOpensTheShareDialog(FragmentEvaluateActivity screen) {
        screen.findViewById(R.id.invite_email).performClick();

        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        Bundle args = started.intent.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertEquals("feed", args.getString("action"));
        assertEquals("http://www.baidu.com", args.getBundle("params").getString("link"));
    }
}
