package com.wellebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.os.Looper;

import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.server.LocalServer;

import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared test helpers: waiting on the main looper for answers that arrive from other threads. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the local server (stubs/) once and returns it. */
    public static LocalServer server() {
        return LocalServer.start();
    }

    /**
     * Run after each test: destroys the activities it left alive (a finish() alone ends none under Robolectric), so that
     * their user, IM and EventBus listeners go with them as on a device, and signs the user out.
     */
    public static void reset() {
        Map<?, ?> records = ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mActivities");
        for (Object record : new ArrayList<>(records.values())) {
            Activity a = ReflectionHelpers.getField(record, "activity");
            if (!a.isDestroyed()) {
                ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(a);
            }
        }
        WellebexUserManager.getInstance().logout();
    }

    /** Idles the main looper until the condition holds; fails after 15 s. */
    public static void awaitMain(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shown TextView of the tree that holds exactly the text (e.g. a status view's), or null. */
    public static android.view.View shown(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View hit = shown(((android.view.ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }
}
