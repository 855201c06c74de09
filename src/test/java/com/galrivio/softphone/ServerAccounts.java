package com.galrivio.softphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.DBMoboCallRuleTool;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.ui.LoginActivity;
import com.galrivio.softphone.ui.ValidationActivity;
import com.galrivio.softphone.util.Util;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Accounts on the replacement server (stubs/server) for the tests: US numbers new to it, the
 * passwords it sends by SMS read from its log as from the phone, and a sign-in through the app's
 * own login screens, which stores the account as the app keeps it.
 */
public final class ServerAccounts {

    /** Numbers for the tests of one run: each one new to the server. */
    private static final AtomicInteger NUMBERS = new AtomicInteger(new Random().nextInt(10000));

    private ServerAccounts() {
    }

    public static String newNumber() {
        return "703555" + String.format("%04d", NUMBERS.getAndIncrement() % 10000);
    }

    /**
     * As start-up leaves a new install: the app's database new and open (WelcomeActivity's contact
     * loading opens it), the rule database copied in place (WelcomeActivity.copyDialer2DB), this
     * version's name kept (WelcomeActivity.killPro), the guide accepted (LoginActivity comes after it).
     */
    public static void afterStartUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestDatabases.forget();
        copyRules();
        DBAdapter.getInstance(app).open();
        app.getSharedPreferences("versioncode", 0).edit().putInt("vcode", Util.getVersionCode(app)).commit();
        Util.getSharedPreferences_sim().edit().putString("versionName", Util.getVersionName()).commit();
    }

    /** The rule database copied in place as WelcomeActivity.copyDialer2DB does, its static handles forgotten. */
    public static void copyRules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String field : new String[] { "instance", "db", "helper" }) {
            Field f = DBMoboCallRuleTool.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
        File rules = app.getDatabasePath("mobocallrule.db");
        rules.getParentFile().mkdirs();
        try (InputStream in = app.getResources().openRawResource(R.raw.mobocallrule)) {
            Files.copy(in, rules.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * A new US number signed up on the server and signed in on this install through LoginActivity
     * and ValidationActivity, with the password the server sent; the app is left about to open the
     * main tabs. Returns the number.
     */
    public static String signIn() throws Exception {
        return signIn(newNumber(), "1USA", "USA", R.drawable.flag_small_us);
    }

    /** As signIn(), with the given number in the country chosen on the login screen ("1CAN" for Canada, "65" for Singapore). */
    public static String signIn(String number, String country, String name, int flag) throws Exception {
        String code = country.replaceAll("\\D", "");
        afterStartUp();
        signUpOnTheServer(code, number);
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class, new Intent()
                .putExtra("from", "SelectLoginCountry").putExtra("country_code", country).putExtra("country_name", name)
                .putExtra("country_flag", flag)).setup();
        LoginActivity login = loginScreen.get();
        ((EditText) login.findViewById(R.id.local_number_validation)).setText(number);
        login.findViewById(R.id.btn_getpwd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        ActivityController<ValidationActivity> validationScreen = Robolectric.buildActivity(ValidationActivity.class,
                nextStarted(ValidationActivity.class)).setup();
        ValidationActivity validation = validationScreen.get();
        ((EditText) validation.findViewById(R.id.et_pwd)).setText(smsPassword(code, number));
        PendingRequests.awaitAll();
        validation.findViewById(R.id.btn_next).performClick();
        nextStarted(MainTabActivity.class);
        PendingRequests.awaitAll();
        // Left, as the user leaves them: ValidationActivity stops its countdown, which would tick into later tests.
        validationScreen.pause().stop().destroy();
        loginScreen.pause().stop().destroy();
        return number;
    }

    /** Lets the main looper and the app's request threads run until the screen is started, its intent. */
    private static Intent nextStarted(Class<?> screen) throws InterruptedException {
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until;) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                assertEquals(screen.getName(), next.getComponent().getClassName());
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** The password the server last sent by SMS to the US number, as the phone receives it. */
    public static String smsPassword(String number) throws Exception {
        return smsPassword("1", number);
    }

    private static String smsPassword(String code, String number) throws Exception {
        return lastInLog("SMS to \\+" + code + " " + number + ": your Softphone password is (\\d+)").group(1);
    }

    public static List<String> log() throws Exception {
        return Files.readAllLines(Paths.get(System.getProperty("replacement.server.log")), StandardCharsets.UTF_8);
    }

    public static Matcher lastInLog(String regex) throws Exception {
        return lastInLog(regex, 0);
    }

    /** The last line of the replacement server's log from line from on that matches, waited for a little. */
    public static Matcher lastInLog(String regex, int from) throws Exception {
        Pattern pattern = Pattern.compile(regex);
        for (int tries = 0; tries < 200; tries++) {
            Matcher last = null;
            List<String> lines = log();
            for (String line : lines.subList(Math.min(from, lines.size()), lines.size())) {
                Matcher m = pattern.matcher(line);
                if (m.find()) {
                    last = m;
                }
            }
            if (last != null) {
                return last;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        fail("not in the server's log: " + regex);
        return null;
    }

    /** The first name (regex's group 1) the server handed out at its start that no later line of its log has after prefix. */
    public static String unusedInLog(String regex, String prefix) throws Exception {
        List<String> lines = log();
        int start = 0;
        for (int i = 0; i < lines.size(); i++) {
            start = lines.get(i).contains("customer account homeline1001 ") ? i : start;
        }
        lines = lines.subList(start, lines.size());
        for (String line : lines) {
            Matcher m = Pattern.compile(regex).matcher(line);
            if (m.find() && !String.join("\n", lines).contains(prefix + m.group(1))) {
                return m.group(1);
            }
        }
        throw new AssertionError("none left: " + regex);
    }

    /** Gives the US number an account the way a phone signs up, so that it is in use. */
    public static void signUpOnTheServer(String number) throws Exception {
        signUpOnTheServer("1", number);
    }

    private static void signUpOnTheServer(String dialling, String number) throws Exception {
        String phone = "{ phoneNumber:\"" + number + "\",CountryCode:\"" + dialling + "\"}";
        JSONObject sent = post("NoLogin/SentAppUserPasswordV4", "phone", phone, "language", "en_US", "sendType", "sms");
        String code = sent.getJSONObject("Data").getJSONObject("Code").getString("CodeName");
        JSONObject made = post("NoLogin/VerifyUserPasswordAndCreateUserV2", "phone",
                "{ NationCode:\"US\",CountryCode:\"" + dialling + "\",PhoneNumber:\"" + number + "\"}", "pin", smsPassword(dialling, number),
                "codeName", code);
        assertTrue(made.toString(), made.getBoolean("IsSuccess"));
    }

    /** A form posted to the app service's path under AppMobileV2/, its JSON reply. */
    public static JSONObject post(String path, String... form) throws Exception {
        HttpPost post = new HttpPost("https://appservice.example/AppMobileV2/" + path);
        List<NameValuePair> fields = new ArrayList<NameValuePair>();
        for (int i = 0; i < form.length; i += 2) {
            fields.add(new BasicNameValuePair(form[i], form[i + 1]));
        }
        post.setEntity(new UrlEncodedFormEntity(fields, "UTF-8"));
        return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity(), "UTF-8"));
    }
}
