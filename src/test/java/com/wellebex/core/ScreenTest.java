/*
 * Exercises the WellebexBaseActivity scaffold through a small Screen subclass. It uses the
 * loadmore footer layout, whose view ids match the injected field names. Screen exposes the base's
 * protected status, toolbar and back-mode methods. The tests check field injection across a
 * superclass, the progress, empty, fail and success views, the toolbar title and back button,
 * double-back exit, and opening screens by action with typed extras.
 */
package com.wellebex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.BackAwayContants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screen scaffold: injection, status views, back policy and opening screens by action. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    /** A superclass with its own injected field, as ArticleDetailActivity has. */
    public abstract static class BaseScreen extends WellebexBaseActivity {
        /**
         * This inherited field is injected alongside the subclass's own field, matched by field
         * name to a view id.
         */
        @InjectView
        protected TextView hdlv_pull_footer_tmp;
    }

    public static class Screen extends BaseScreen {
        @InjectView
        private View hdlv_pull_footer_container;
        /**
         * Set in initLayout, to show that injection has already happened by then.
         */
        boolean injectedBeforeInit;

        @Override
        protected int getLayoutId() {
            // This layout holds views with ids hdlv_pull_footer_tmp and
            // hdlv_pull_footer_container.
            return R.layout.loadmore_custom_footer_layout;
        }

        @Override
        protected void initLayout() {
            // Both fields must be non-null here, one from BaseScreen and one from Screen.
            injectedBeforeInit = hdlv_pull_footer_tmp != null && hdlv_pull_footer_container != null;
        }

        // the base's protected members, for the test
        void progress(boolean on) {
            if (on) {
                startProgress();
            } else {
                endProgress();
            }
        }

        View status(int status) {
            return setViewByStatus(status);
        }

        TextView toolbar(Toolbar toolbar) {
            setToolBar(toolbar);
            return getTitleView();
        }

        void backMode(BackAwayContants mode) {
            setBackAwayMode(mode);
        }
    }

    private Screen start() {
        // Creates, starts and resumes a fresh Screen for each test.
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void screenIsInjectedAndShownInItsStates() {
        Screen s = start();
        assertTrue(s.injectedBeforeInit);
        assertSame(s.findViewById(R.id.hdlv_pull_footer_tmp), s.hdlv_pull_footer_tmp);

        View content = s.hdlv_pull_footer_container;
        s.progress(true);
        // While progress shows, the content view is made INVISIBLE.
        assertEquals(View.INVISIBLE, content.getVisibility());
        s.progress(false);

        // Each status swaps which view is visible: the empty and fail views are separate views,
        // and only one of them shows at a time.
        View empty = s.status(WellebexBaseActivity.EMPTY_VIEW);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.INVISIBLE, content.getVisibility());

        View fail = s.status(WellebexBaseActivity.FAIL_VIEW);
        assertNotSame(empty, fail);
        assertEquals(View.VISIBLE, fail.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        final boolean[] retried = {false};
        fail.setOnClickListener(v -> retried[0] = true);
        fail.performClick();
        assertTrue(retried[0]);

        // SUCCESS_VIEW returns the content view itself and hides the fail view.
        assertSame(content, s.status(WellebexBaseActivity.SUCCESS_VIEW));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, fail.getVisibility());
    }

    @Test
    public void toolbarShowsTheTitleAndItsBackButtonClosesTheScreen() {
        Screen s = start();
        Toolbar toolbar = new Toolbar(s);
        ((LinearLayout) s.hdlv_pull_footer_container).addView(toolbar);
        TextView title = s.toolbar(toolbar);
        s.setTitle("Title");
        assertEquals("Title", title.getText().toString());

        // The title is skipped, so the remaining child clicked is the navigation button, which
        // closes the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) != title) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(s.isFinishing());
    }

    @Test
    public void doubleBackModeExitsOnlyOnASecondPress() {
        Screen s = start();
        s.backMode(BackAwayContants.Double);
        // The first press only toasts, and the second press finishes.
        s.onBackPressed();
        assertFalse(s.isFinishing());
        assertEquals(s.getString(R.string.core_back_double_toast), ShadowToast.getTextOfLatestToast());
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void actionIsOpenedWithTypedExtras() {
        Screen s = start();
        BaseJSONObject params = new BaseJSONObject();
        params.put("consId", 42L);
        params.put("fromSource", 1);
        params.put("totalFee", 12.5);
        params.put("rechargeCanCharge", true);
        params.put("consType", "PHOTO_TEXT");
        params.put("nested", new BaseJSONObject().put("a", 1));
        // Each extra keeps its value's type: long, int, double, boolean or string. A nested object
        // is passed as its JSON text.
        s.openNewActivityForResult("com.wellebex.action.TEST_V1", 3, params);

        Intent it = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals("com.wellebex.action.TEST_V1", it.getAction());
        assertEquals(s.getPackageName(), it.getPackage());
        assertEquals(42L, it.getLongExtra("consId", -1));
        assertEquals(1, it.getIntExtra("fromSource", -1));
        assertEquals(12.5, it.getDoubleExtra("totalFee", -1), 0);
        assertTrue(it.getBooleanExtra("rechargeCanCharge", false));
        assertEquals("PHOTO_TEXT", it.getStringExtra("consType"));
        assertEquals("{\"a\":1}", it.getStringExtra("nested"));
    }

    @Test
    public void anActionNoScreenAnswersDoesNotCrash() {
        Screen s = start();
        // Makes Robolectric refuse to start an intent that no activity resolves, so the call meets
        // a real missing target.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        s.openNewActivity("com.wellebex.action.NOBODY_V1");
        assertNull(shadowOf(s).getNextStartedActivity());
        // The screen stays open and its views stay intact.
        assertFalse(s.isFinishing());
        assertNotNull(s.hdlv_pull_footer_tmp);
    }
}
