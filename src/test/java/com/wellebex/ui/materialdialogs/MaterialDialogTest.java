/*
 * Drives MaterialDialog under Robolectric with two dialogs: a confirm dialog with content, two
 * buttons, a positive colour and a button callback, and a list dialog built from an ArrayAdapter.
 * Both tests record what their callbacks receive in the shared calls list and compare it as a
 * string, so the order of entries is part of what is checked. Clicks post their work to the main
 * looper, so each test idles the looper before checking that the dialog has closed.
 */
package com.wellebex.ui.materialdialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaterialDialogTest {

    private Activity activity;
    /**
     * JUnit makes a fresh instance for each test method, so every test starts with an empty list;
     * the first test collects entries from two dialogs in click order.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.R.style.Theme_DeviceDefault_Light);
    }

    /**
     * Builds and shows a new dialog on each call, with the positive button coloured 0xFF00FF00 and
     * a callback that adds "positive" or "negative" to calls.
     */
    private MaterialDialog confirm() {
        return new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content("sure?")
                .positiveText(android.R.string.yes)
                .negativeText("no")
                .positiveColor(0xFF00FF00)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        calls.add("positive");
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        calls.add("negative");
                    }
                })
                .show();
    }

    @Test
    public void eachButtonCallsItsCallbackAndDismisses() {
        MaterialDialog dialog = confirm();
        assertTrue(dialog.isShowing());
        // The int passed to positiveColor is expected back unchanged as the button's current text
        // colour.
        assertEquals(0xFF00FF00, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the tasks the click posted, so the dismissal is checked only after they have run.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        MaterialDialog second = confirm();
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(second.isShowing());
        // One entry per dialog, in click order, shows that each button reached its own callback
        // method and not the other one.
        assertEquals("[positive, negative]", calls.toString());
    }

    @Test
    public void listRowsGoToTheListCallback() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"one", "two"});
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .adapter(adapter, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog d, View itemView, int which, CharSequence text) {
                        calls.add(which + ":" + text);
                    }
                })
                .show();
        // The list is reached through the window's view tree because the dialog was built with
        // only an adapter.
        ListView list = findList(dialog.getWindow().getDecorView());
        // Position 1 with id 1 selects the second row, so the callback should get which 1 and text
        // "two", recorded as "1:two".
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("[1:two]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search that checks a view before its children and returns the first ListView it
     * meets, or null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
