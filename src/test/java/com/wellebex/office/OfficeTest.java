/*
 * Drives the department list and section detail screens in Robolectric against the test server's
 * "hos" data. Each test waits on the main looper until the expected text is on screen, then
 * asserts on the lists and on the intent that a click starts. Some tests edit the JSON returned by
 * data("hos") so that the server answers differently, and they put the old value back in a finally
 * block. Helpers build a visible activity, wait for text, find the ListView nested in a list
 * widget, and click the first adapter row of a given type.
 */
package com.wellebex.office;

import static com.wellebex.TestSupport.awaitMain;
import static com.wellebex.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.office.v1.activity.DeptListActivity;
import com.wellebex.office.v1.activity.OfficeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfficeTest {

    /**
     * Hospital data from the test server, fetched again in each setUp; tests that edit it restore
     * it themselves.
     */
    private JSONObject hos;

    @Before
    public void setUp() {
        // Ioc is initialised with the Robolectric application before each test, ahead of building
        // any activity.
        Ioc.getIoc().init(RuntimeEnvironment.getApplication());
        hos = TestSupport.server().data("hos");
    }

    /**
     * Builds a created, resumed and visible DeptListActivity with appointment day type 1 and the
     * given area id, which the schedule intent is later checked to carry.
     */
    private static DeptListActivity deptList(long hosAreaId) {
        return Robolectric.buildActivity(DeptListActivity.class, new Intent().putExtra("appointmentDayType", 1)
                .putExtra("hosAreaId", hosAreaId)).setup().visible().get();
    }

    /**
     * Blocks until some view under the window's decor view shows the given text.
     */
    private static void await(Activity a, String text) {
        awaitMain(() -> shown(a.getWindow().getDecorView(), text) != null);
    }

    /** The list view inside a list widget. */
    private static ListView list(View v) {
        // Depth-first search that returns v itself if it is a ListView, otherwise the first
        // ListView found among its children in order, or null. A view that is not a ViewGroup
        // fails the loop's instanceof check at once.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** Clicks the first row that holds an item of the adapter (not a header or footer). */
    private static void clickFirstItem(ListView l, Class<?> type) {
        // Positions include headers and footers, so the type check skips them. The clicked view is
        // the on-screen child, found by subtracting the first visible position: item 3 with first
        // visible position 1 is child 2.
        for (int i = 0; i < l.getCount(); i++) {
            if (type.isInstance(l.getItemAtPosition(i))) {
                l.performItemClick(l.getChildAt(i - l.getFirstVisiblePosition()), i, l.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no row of " + type);
    }

    @Test
    public void departmentListShowsCategoriesAndOpensThePickedClinicsSchedule() {
        // Area 1 has data; the three categories are counted only after the first category's
        // clinics have appeared.
        DeptListActivity a = deptList(1);
        await(a, "心血管内科门诊");
        assertEquals(3, ((ListView) a.findViewById(R.id.offParentLv)).getCount());
        clickFirstItem(list(a.findViewById(R.id.offChildLv)), com.wellebex.netbus.v1.response.hos.HosClinicListRes.class);
        // The first clinic row starts the department schedule action with that clinic's id, name
        // and resume flag, plus the area and day type given to deptList.
        Intent sch = shadowOf(a).getNextStartedActivity();
        assertEquals(RegisterActionContants.ACTION_REGISTER_DEPARTMENTSCH_V1.val(), sch.getAction());
        assertEquals(101L, sch.getLongExtra("clinicId", 0));
        assertEquals("心血管内科门诊", sch.getStringExtra("clinicName"));
        assertTrue(sch.getBooleanExtra("clinicHasResume", false));
        assertEquals(1L, sch.getLongExtra("hosAreaId", 0));
        assertEquals(1, sch.getIntExtra("appointmentDayType", 0));
    }

    @Test
    public void eachCategoryIsLoadedOnceThenShownFromItsCache() {
        DeptListActivity a = deptList(1);
        await(a, "心血管内科门诊");
        ListView categories = a.findViewById(R.id.offParentLv);
        // Picking the second category loads its clinics and marks its row as activated.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        await(a, "普外科门诊");
        assertTrue(categories.getChildAt(1).isActivated());

        // The first clinic is renamed on the server after it has loaded. Returning to the first
        // category must still show the old name, which shows the list came from the activity's
        // cache and not from a second request.
        JSONObject cardio = hos.getJSONArray("clinics").getJSONObject(0);
        cardio.put("clinicName", "改名门诊");
        try {
            categories.performItemClick(categories.getChildAt(0), 0, 0);
            await(a, "心血管内科门诊");
            assertNull(shown(a.getWindow().getDecorView(), "普外科门诊"));
            assertTrue(categories.getChildAt(0).isActivated());
        } finally {
            // Restores the name so that the shared data is unchanged for other tests.
            cardio.put("clinicName", "心血管内科门诊");
        }
    }

    @Test
    public void noCategoriesShowTheEmptyViewAndAFailureRetries() {
        // The server has no categories for area 99, so the empty-status text appears.
        DeptListActivity none = deptList(99);
        await(none, none.getString(R.string.core_status_empty));

        // Removing the categories array makes the request for area 1 fail. The array is put back
        // before the retry click so that the second request succeeds.
        JSONArray categories = (JSONArray) hos.remove("categories");
        DeptListActivity failed;
        try {
            failed = deptList(1);
            await(failed, failed.getString(R.string.core_status_fail));
        } finally {
            hos.put("categories", categories);
        }
        // Clicking the view that shows the failure text retries the load.
        shown(failed.getWindow().getDecorView(), failed.getString(R.string.core_status_fail)).performClick();
        await(failed, "心血管内科门诊");
    }

    @Test
    public void officeDetailListsTheSectionsDoctorsAndOpensOne() {
        OfficeDetailActivity a = Robolectric.buildActivity(OfficeDetailActivity.class, new Intent().putExtra("sectionName", "心血管内科")
                .putExtra("sectionId", 11L).putExtra("hosAreaId", -1L)).setup().visible().get();
        // Only doctors of section 11 are listed: two names from the data appear and a third does
        // not.
        await(a, "王建国");
        assertNotNull(shown(a.getWindow().getDecorView(), "李芳"));
        assertNull(shown(a.getWindow().getDecorView(), "陈明"));
        clickFirstItem(list(a.findViewById(R.id.expertListLv)), com.wellebex.netbus.v1.response.hos.HosDoctorListPageDocRes.class);
        // The first doctor row opens the doctor detail action with that doctor's id and the
        // section name that was passed in.
        Intent doc = shadowOf(a).getNextStartedActivity();
        assertEquals(HosIntroActionContants.ACTION_HOSINFO_HOSDOCDETAIL_V1.val(), doc.getAction());
        assertEquals(1001L, doc.getLongExtra("docId", 0));
        assertEquals("心血管内科", doc.getStringExtra("sectionName"));
    }
}
