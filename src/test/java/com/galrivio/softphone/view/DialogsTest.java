package com.galrivio.softphone.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galrivio.softphone.R;
import com.galrivio.softphone.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The app's dialogs and toast, built and used the way the screens do. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** LoginActivity's number check: title, message, Cancel on the positive slot, the request on the negative. */
    @Test
    public void bbDialogShowsItsTextsAndRunsTheActionOnTheNegativeButton() {
        final List<Integer> clicks = new ArrayList<Integer>();
        BBDialog.Builder builder = new BBDialog.Builder(activity);
        builder.setTitle(R.string.selectlogincountry_title);
        builder.setMessage("+1 7031234567");
        builder.setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton(R.string.sms, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(which);
                dialog.dismiss();
            }
        });
        builder.create().show();

        BBDialog dialog = (BBDialog) ShadowDialog.getLatestDialog();
        assertEquals("Country", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("+1 7031234567", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        Button action = (Button) dialog.findViewById(R.id.negativeButton);
        assertEquals("Message", action.getText().toString());
        action.performClick();
        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(0));
        assertFalse(dialog.isShowing());
    }

    /** Util.showNetErrorDialog: no title, the message and one OK button that closes it. */
    @Test
    public void netErrorDialogShowsItsMessageAndClosesOnOk() {
        Util.showNetErrorDialog(activity, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        BBDialog dialog = (BBDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.title_layout).getVisibility());
        assertEquals(activity.getString(R.string.dialog_networkerror),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.positiveButton).getVisibility());
        Button ok = (Button) dialog.findViewById(R.id.negativeButton);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        assertFalse(dialog.isShowing());
    }

    /** Util.showWaitDialog and showWaitDialogProhibitBack: Back closes the first only. */
    @Test
    public void waitDialogShowsItsTextAndOnlyTheProhibitBackFormIgnoresBack() {
        assertNull(Util.showWaitDialog(activity, false));
        MyProgressDialog dialog = Util.showWaitDialog(activity, true);
        assertEquals("Please wait…", ((TextView) dialog.findViewById(R.id.loadingText)).getText().toString());
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());

        MyProgressDialog blocking = Util.showWaitDialogProhibitBack(activity, true);
        blocking.onBackPressed();
        assertTrue(blocking.isShowing());
        blocking.dismiss();
        assertFalse(blocking.isShowing());
    }

    /** MyHttp's failure toast (icon, milliseconds) and Util.networkToast (no icon). */
    @Test
    public void toastShowsItsTextWithTheIconWhenGiven() {
        CustomToast.makeText(activity, R.string.calllogs_info, 2000, R.drawable.icon_smile).show();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Call logs", ((TextView) toast.getView().findViewById(R.id.textview)).getText().toString());
        assertEquals(View.VISIBLE, toast.getView().findViewById(R.id.icon_imageview).getVisibility());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());

        Util.networkToast(activity);
        toast = ShadowToast.getLatestToast();
        assertEquals(activity.getString(R.string.network_fail),
                ((TextView) toast.getView().findViewById(R.id.textview)).getText().toString());
        assertEquals(View.GONE, toast.getView().findViewById(R.id.icon_imageview).getVisibility());
    }

    /** MessageDetailsActivity's long-press popup: left copies, right deletes, on the opening screen. */
    @Test
    public void twoChoicePopupCallsTheScreenThatOpenedIt() {
        ChoiceScreen screen = Robolectric.buildActivity(ChoiceScreen.class).setup().get();
        MyDialog dialog = new MyDialog(screen, R.style.MyDialogStyle);
        dialog.show();
        dialog.findViewById(R.id.textview_one).performClick();
        dialog.findViewById(R.id.textview_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("left,right", screen.calls.toString().replaceAll("[\\[\\] ]", ""));
    }

    public static class ChoiceScreen extends Activity implements MyDialog.IDialogOnclickInterface {
        final List<String> calls = new ArrayList<String>();

        public void leftOnclick() {
            calls.add("left");
        }

        public void rightOnclick() {
            calls.add("right");
        }
    }
}
