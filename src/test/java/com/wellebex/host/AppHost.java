/*
 * Drives the app headlessly through the single JUnit method run, which main executes under the
 * Robolectric runner. The main looper is advanced 250 ms per step for a fixed number of steps,
 * with a short real sleep in between. After each step every activity the app asked for is built in
 * turn, and a newly shown dialog is reported once. The list screens keeps every activity built, in
 * start order, and current picks the newest one not finishing. print lists a view tree's visible
 * texts and draws it to a PNG whose name is numbered by the shared counter shot, so the files sort
 * in the order the screens were reached.
 */
package com.wellebex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: Robolectric is the app's Android host. Brings up the local server of stubs/, starts SplashActivity from
 * the launcher intent (or the screen of -Dapp.action with -Dapp.extras, the way the app starts it), runs the looper,
 * starts each activity the app asks for, and prints every screen it reaches (activity, visible texts) and saves it as
 * a PNG under -Dapp.out. Run by `mvn -q test-compile exec:exec` (see README); not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /**
     * Number of looper steps per phase: 80 × 250 ms gives the app 20 s of looper time, over at
     * least 80 × 40 ms = 3.2 s of real sleep.
     */
    private static final int STEPS = 80;

    /**
     * Runs the class through JUnitCore so the Robolectric runner sets up the Android environment
     * first; the exit code is 0 only when run completes without failure.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Output folder for the PNGs, relative to the working directory when -Dapp.out is not given.
     */
    private final File out = new File(System.getProperty("app.out", "target/screens"));
    /**
     * Never shrinks: finished activities stay in the list, so current must skip them.
     */
    private final List<Activity> screens = new ArrayList<>();
    /**
     * Counts the pictures taken, so each PNG gets a rising two-digit prefix.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        // Started before any activity is built, so the first screen's requests have a server to
        // reach.
        com.wellebex.stub.server.LocalServer.start();
        // the host's media player plays any sound (e.g. the incoming call's ringtone) as a 1 s clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // Empty by default, which skips the sign-in phase entirely.
        String user = System.getProperty("app.user", "");
        if (!user.isEmpty()) {
            // -Dapp.user=phone:password signs in first, through the sign-in stand-in's extras
            String[] u = user.split(":", 2);
            start(new Intent("com.wellebex.USER.LOGIN").setPackage(app.getPackageName())
                    .putExtra("phoneNo", u[0]).putExtra("password", u[1]));
            // screens.get(0) is the sign-in activity, the first one built; the loop ends as soon
            // as it finishes, or after STEPS steps.
            for (int step = 0; step < STEPS && !screens.get(0).isFinishing(); step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                // idleFor only advances the main looper's clock, so this real sleep gives
                // background threads, such as network calls, time to deliver.
                Thread.sleep(40);
            }
        }
        Intent first = firstIntent(app);
        start(first);
        // Remembers the dialog already printed; getLatestDialog keeps returning the same dialog on
        // every step, and the reference check prints it only once.
        Object lastDialog = null;
        for (int step = 0; step < STEPS; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(40);
            Intent next;
            // Drains every pending start; the screen being left is printed before the next one is
            // built, so each transition records the old screen's last state.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                show(current());
                start(next);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog != lastDialog) {
                lastDialog = dialog;
                print("dialog over " + current().getClass().getName(), dialog.getWindow().getDecorView());
            }
        }
        // The screen still showing after the last step would otherwise never be printed.
        show(current());
    }

    /**
     * With no -Dapp.action, the app is started like the launcher would start it, limited to this
     * package; otherwise the named action is used, with extras decoded from the JSON in
     * -Dapp.extras.
     */
    private Intent firstIntent(Application app) {
        String action = System.getProperty("app.action", "");
        if (action.isEmpty()) {
            return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        }
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        String extras = System.getProperty("app.extras", "");
        if (!extras.isEmpty()) {
            // Invalid JSON makes parseObject throw, which ends run as a failure.
            for (Map.Entry<String, Object> e : JSONObject.parseObject(extras).entrySet()) {
                // a key may name its extra's type, e.g. "patId:long"; else the JSON value's own type is kept
                String[] key = e.getKey().split(":", 2);
                String type = key.length > 1 ? key[1] : "";
                Object v = e.getValue();
                // A JSON array always becomes a string list extra, whatever the key's suffix; each
                // element is converted to String.
                if (v instanceof com.alibaba.fastjson.JSONArray) {
                    intent.putStringArrayListExtra(key[0], new ArrayList<>(((com.alibaba.fastjson.JSONArray) v).toJavaList(String.class)));
                } else if (type.equals("long")) {
                    // A "long" suffix on a value that is not a number throws NumberFormatException
                    // here.
                    intent.putExtra(key[0], Long.parseLong(String.valueOf(v)));
                } else if (type.equals("double") || type.isEmpty() && (v instanceof Double || v instanceof java.math.BigDecimal)) {
                    intent.putExtra(key[0], Double.parseDouble(String.valueOf(v)));
                } else if (type.equals("int") || type.isEmpty() && v instanceof Integer) {
                    intent.putExtra(key[0], Integer.parseInt(String.valueOf(v)));
                } else if (type.equals("boolean") || type.isEmpty() && v instanceof Boolean) {
                    intent.putExtra(key[0], Boolean.parseBoolean(String.valueOf(v)));
                } else if (type.isEmpty() && v instanceof Number) {
                    intent.putExtra(key[0], ((Number) v).longValue());
                } else {
                    // Strings, nested objects and any value whose suffix names no known type are
                    // passed as their text.
                    intent.putExtra(key[0], String.valueOf(v));
                }
            }
        }
        return intent;
    }

    /**
     * Builds and resumes the activity an intent names; an intent without a component is first
     * resolved through the package manager, and if nothing answers, a line is printed and nothing
     * is added to screens.
     */
    private void start(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("== no screen of this program answers " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        // asSubclass throws ClassCastException if the resolved class is not an Activity, which
        // ends run as a failure.
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        // setup drives the new activity through create, start and resume and makes it visible
        // before it is recorded.
        screens.add(Robolectric.buildActivity(type, intent).setup().get());
    }

    /**
     * Scans from the newest activity down; if all are finishing, the newest is still returned, so
     * at least one activity must have been started.
     */
    private Activity current() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).isFinishing()) {
                return screens.get(i);
            }
        }
        return screens.get(screens.size() - 1);
    }

    private void show(Activity activity) throws Exception {
        print(activity.getClass().getName(), activity.getWindow().getDecorView());
    }

    private void print(String title, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        // The greedy pattern strips everything up to the last dot or space: "dialog over
        // com.x.MainActivity" as the third picture becomes "03-MainActivity.png".
        File png = new File(out, String.format("%02d-%s.png", ++shot, title.replaceAll(".*[. ]", "")));
        System.out.println("== screen " + title + " -> " + png);
        texts.forEach(t -> System.out.println("   " + t));
        // A root that was never laid out has zero size, so only its texts are printed and no file
        // is written.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Relies on the class's native graphics mode for draw to produce real pixels.
            root.draw(new Canvas(bitmap));
            try (FileOutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
        }
    }

    /**
     * Depth-first, in child order; isShown is false when the view or any ancestor is not visible,
     * so a whole hidden subtree is skipped, and buttons and edit fields count as TextViews too.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
