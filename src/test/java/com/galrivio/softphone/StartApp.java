package com.galrivio.softphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrivio.softphone.ui.GuideActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): runs the app in Robolectric, its host here, as a user starts it
 * from the launcher. Robolectric creates the Application the manifest names; this finds the
 * launcher activity through the manifest's MAIN/LAUNCHER intent, starts it, lets start-up run
 * (the main looper idled, the app's own threads given time), follows each activity that is
 * started, then prints the activity it ends on with the texts it shows and writes a PNG of that
 * screen under target/. Not part of the test suite: `mvn -B test -Dtest=StartApp`. With
 * -Dstart.sim=IMSI the phone holds that SIM: the guide's start button is tapped, which signs the
 * operator's SIM in, and the app is started again from the launcher with the account stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** How long start-up may go on without starting another activity before it counts as done. */
    private static final long QUIET_MS = 3000;

    private static final long LIMIT_MS = 60000;

    /** The activities started and not finished, oldest first. */
    private static final List<Activity> live = new ArrayList<Activity>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone's home screen, the launcher the app is started from.
        ComponentName home = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, homeFilter);
        String sim = System.getProperty("start.sim");
        if (sim != null) {
            // The phone holds the operator's SIM: accepting the guide signs it in by itself.
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(sim);
        }
        Activity current = launch(app);
        if (sim != null) {
            if (current instanceof GuideActivity) {
                System.out.println("Tapping the guide's start button");
                current.findViewById(R.id.vp_btn).performClick();
                settle(app, current);
            }
            System.out.println("Starting again from the launcher, with the account stored");
            launch(app);
        }

        // A translucent activity (a guide laid over a screen) shows the one under it too.
        live.removeIf(Activity::isFinishing);
        List<Activity> shown = new ArrayList<Activity>();
        for (int i = live.size() - 1; i >= 0; i--) {
            shown.add(0, live.get(i));
            if (!translucent(live.get(i))) {
                break;
            }
        }
        System.out.println("Ends on: " + shown.get(shown.size() - 1).getClass().getName());
        for (int i = shown.size() - 2; i >= 0; i--) {
            System.out.println("  over: " + shown.get(i).getClass().getName());
        }
        List<String> texts = new ArrayList<String>();
        for (Activity activity : shown) {
            collectTexts(activity.getWindow().getDecorView(), texts);
        }
        for (String text : texts) {
            System.out.println("  text: " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<String>();
            collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("  dialog: " + dialogTexts);
        }
        File png = new File("target", "start-" + shown.get(0).getClass().getSimpleName() + ".png");
        writePng(shown, png);
        System.out.println("Screen: " + png.getPath());
    }

    /** Starts the launcher activity the manifest names and lets start-up run. */
    private static Activity launch(Application app) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        if (launchers.size() != 1) {
            throw new AssertionError("expected one launcher activity, found " + launchers.size());
        }
        launch.setClassName(app.getPackageName(), launchers.get(0).activityInfo.name);
        System.out.println("Started: " + launch.getComponent().getClassName());
        return settle(app, follow(app, launch));
    }

    /** Runs the main looper and gives the app's threads time, following each activity started, until start-up is quiet. */
    private static Activity settle(Application app, Activity current) {
        long start = System.currentTimeMillis();
        long lastChange = start;
        while (System.currentTimeMillis() - lastChange < QUIET_MS && System.currentTimeMillis() - start < LIMIT_MS) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                Activity started = follow(app, next);
                if (started != null) {
                    current = started;
                    System.out.println("Started: " + started.getClass().getName());
                }
                lastChange = System.currentTimeMillis();
            } else {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return current;
    }

    /** Starts the activity an intent names, as the system would; other apps' intents are printed only. */
    private static Activity follow(Application app, Intent intent) {
        String name = null;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                name = info.activityInfo.name;
            }
        }
        if (name == null) {
            System.out.println("Intent for another app: " + intent);
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            live.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity class " + name, e);
        }
    }

    private static boolean translucent(Activity activity) {
        TypedArray window = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowIsTranslucent });
        try {
            return window.getBoolean(0, false);
        } finally {
            window.recycle();
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screens bottom first, as the window manager lays them over each other. */
    private static void writePng(List<Activity> shown, File file) throws Exception {
        View bottom = shown.get(0).getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, bottom.getWidth()), Math.max(1, bottom.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Activity activity : shown) {
            activity.getWindow().getDecorView().draw(canvas);
        }
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
