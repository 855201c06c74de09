package com.galrivio.softphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The screens before the main tabs: the guide, the update notes, the language and the login. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /** A new install without a SIM: the guide's button tries the SIM login, then opens LoginActivity. */
    @Test
    public void theGuideShowsTheTermsAndItsButtonLeadsToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Under the app id com.galrivio.sg the guide is its last page alone.
        assertEquals(1, ((ViewPager) guide.findViewById(R.id.guide_viewpager)).getAdapter().getCount());
        TextView terms = (TextView) guide.findViewById(R.id.iagree_text);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("Terms of Service ", text.subSequence(text.getSpanStart(links[0]),
                text.getSpanEnd(links[0])).toString());
        links[0].onClick(terms);
        assertEquals(ConditionActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        guide.findViewById(R.id.vp_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("welcomeActivity", login.getStringExtra("from"));
        assertEquals(Util.getVersionCode(guide),
                guide.getSharedPreferences("versioncode", 0).getInt("vcode", 0));
        assertTrue(guide.isFinishing());
    }

    /** Shown after an update: one page whose button stores the version and opens the main tabs. */
    @Test
    public void theUpdateNotesButtonStoresTheVersionAndOpensTheMainTabs() {
        updateVersionDescribeActivity notes =
                Robolectric.buildActivity(updateVersionDescribeActivity.class).setup().get();
        assertEquals(1, ((ViewPager) notes.findViewById(R.id.guide_viewpager)).getAdapter().getCount());
        assertEquals(View.INVISIBLE, notes.findViewById(R.id.iagree_text).getVisibility());

        notes.findViewById(R.id.vp_btn).performClick();
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(notes).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Util.getVersionCode(notes),
                notes.getSharedPreferences("versioncode", 0).getInt("vcode", 0));
        assertTrue(notes.isFinishing());
    }

    /** On a US market, a phone in Simplified Chinese switches to English and reopens the main tabs. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "zh-rCN")
    public void englishOnAUsMarketSetsItsLocaleAndOpensTheMainTabs() {
        Util.getSharedPreferences().edit().putString("account_marketName", "us").commit();
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // The tick is on the language in use; a market other than kr offers no Korean.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.language_chs_arrow).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.language_english_arrow).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.language_ko).getVisibility());

        screen.findViewById(R.id.language_english).performClick();
        assertEquals(new Locale("en", "US"), screen.getResources().getConfiguration().locale);
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("en", Util.getSharedPreferences_sim().getString("changelanguage", ""));
        assertEquals("en", Util.getSharedPreferences().getString(Config.LANGUAGE, ""));
        assertTrue(screen.isFinishing());
    }

    /** Back from the country picker with the USA chosen and a number typed. */
    private static LoginActivity loginForUsa(String typed) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("from", "SelectLoginCountry");
        intent.putExtra("country_code", "1USA");
        intent.putExtra("country_name", "USA");
        intent.putExtra("country_flag", R.drawable.flag_small_us);
        intent.putExtra("phone", typed);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void loginRefusesATooShortNumberBeforeAskingToSend() {
        LoginActivity login = loginForUsa("70312");
        assertEquals("USA", ((TextView) login.findViewById(R.id.country_name)).getText().toString());
        EditText number = (EditText) login.findViewById(R.id.local_number_validation);
        assertEquals("7031234567", number.getHint().toString());

        login.findViewById(R.id.btn_getpwd).performClick();
        assertEquals(login.getString(R.string.call_number_error), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.textview)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // A whole number gets the confirmation whose button sends the request.
        number.setText("7031234567");
        login.findViewById(R.id.btn_getpwd).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("+1 7031234567",
                ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void loginCountryRowOpensThePickerWithTheTypedNumber() {
        LoginActivity login = loginForUsa("7031234567");
        login.findViewById(R.id.linearlayout_country).performClick();
        Intent picker = shadowOf(login).getNextStartedActivity();
        assertEquals(SelectLoginCountry.class.getName(), picker.getComponent().getClassName());
        assertEquals("1USA", picker.getStringExtra("country_code"));
        assertEquals("USA", picker.getStringExtra("country_name"));
        assertEquals("7031234567", picker.getStringExtra("phone"));
        assertTrue(login.isFinishing());
    }
}
