package com.wellebex.hosnavi;

import static com.wellebex.TestSupport.awaitMain;
import static com.wellebex.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.contants.HosNaviActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.hosnavi.v1.fragment.HosNaviFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HosNaviFragmentTest {

    /** A screen that hosts the tab, as the main screen does. */
    public static class Host extends WellebexBaseActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.wellebex_activity_office_host_v1;
        }

        @Override
        protected void initLayout() {
            HosNaviFragment f = new HosNaviFragment();
            Bundle args = new Bundle();
            args.putLong("hosAreaId", getIntent().getLongExtra("hosAreaId", 0));
            f.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.officeFragmentContainer, f).commit();
        }
    }

    @Before
    public void setUp() {
        Ioc.getIoc().init(RuntimeEnvironment.getApplication());
        TestSupport.server();
    }

    private static Host open(long hosAreaId) {
        return Robolectric.buildActivity(Host.class, new Intent().putExtra("hosAreaId", hosAreaId)).setup().visible().get();
    }

    @Test
    public void guideShowsTheHospitalAndOpensItsMapAndInnerGuide() {
        Host a = open(1);
        awaitMain(() -> shown(a.getWindow().getDecorView(), "萧山区第一人民医院") != null);
        a.findViewById(R.id.naviMapBtn).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(HosNaviActionContants.ACTION_HOSNAVI_HOSMAP_V1.val(), map.getAction());
        assertEquals(120.27, map.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("杭州市", map.getStringExtra("hosCity"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // clicks closer than 0.5 s count once
        a.findViewById(R.id.naviInnerBtn).performClick();
        Intent inner = shadowOf(a).getNextStartedActivity();
        assertEquals(HosNaviActionContants.ACTION_HOSNAVI_HOSINNER_V1.val(), inner.getAction());
        assertEquals(1L, inner.getLongExtra("hosDistrictId", 0));
    }

    @Test
    public void unknownAreaShowsTheEmptyView() {
        Host a = open(99);
        awaitMain(() -> shown(a.getWindow().getDecorView(), a.getString(R.string.core_status_empty)) != null);
    }
}
