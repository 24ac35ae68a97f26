/*
 * Checks under Robolectric that the hospital-guide tab of the main screen fills in its hospital
 * from the test server, and that its two buttons start the map and inner-guide screens by intent
 * action with the hospital's data as extras.
 */
package com.wellebex.hosnavi;

import static com.wellebex.TestSupport.awaitMain;
import static com.wellebex.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.contants.HosNaviActionContants;
import com.wellebex.main.v1.activity.MainActivity;
import com.wellebex.main.v1.activity.MainScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HosNaviFragmentTest {

    @Before
    public void setUp() {
        // Called before each test only so that the shared test server is up; the returned server
        // is not kept.
        TestSupport.server();
    }

    /** The 医院导航 tab of the main screen shows the hospital and opens its map and inner guide. */
    @Test
    public void guideShowsTheHospitalAndOpensItsMapAndInnerGuide() {
        MainActivity activity = MainScreenTest.open("hosnavi");
        // Waits for the hospital name, which shows only once the tab's data has loaded, so the
        // buttons below act on loaded data.
        awaitMain(() -> shown(activity.getWindow().getDecorView(), "萧山区第一人民医院") != null);
        activity.findViewById(R.id.naviMapBtn).performClick();
        // Takes this intent off the queue of started activities, so the later call sees only the
        // inner guide's intent.
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(HosNaviActionContants.ACTION_HOSNAVI_HOSMAP_V1.val(), map.getAction());
        assertEquals(120.27, map.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("杭州市", map.getStringExtra("hosCity"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // clicks closer than 0.5 s count once
        activity.findViewById(R.id.naviInnerBtn).performClick();
        Intent inner = shadowOf(activity).getNextStartedActivity();
        assertEquals(HosNaviActionContants.ACTION_HOSNAVI_HOSINNER_V1.val(), inner.getAction());
        // The default of -1 tells a missing extra apart from the expected district id 0.
        assertEquals(0L, inner.getLongExtra("hosDistrictId", -1));
    }
}
