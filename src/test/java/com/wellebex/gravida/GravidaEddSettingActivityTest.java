/*
 * Tests the due date setting screen against the local server. setUp logs the seeded user in. open
 * waits for the compute fragment. save fires the toolbar save item. The tests pick a last period
 * date in the dialog, check the label and the 280-day rule, and check that saving updates both the
 * server's gravida data and ApplicationEx.
 */
package com.wellebex.gravida;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.base.application.ApplicationEx;
import com.wellebex.core.app.Ioc;
import com.wellebex.gravida.v1.activity.GravidaEddSettingActivity;
import com.wellebex.gravida.v1.dialog.GravidaDateDialog;
import com.wellebex.gravida.v1.fragment.GravidaEddComputeFragment;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.GravidaRequestManager.GravidaDateTypeEnums;
import com.wellebex.stub.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GravidaEddSettingActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Ioc.getIoc().init(app);
        TestSupport.server();
        Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("phoneNo", "13800000001").putExtra("password", "123456")).setup();
        awaitMain(WellebexUserManager::isUserRealLogined);
    }

    private GravidaEddSettingActivity open() {
        // The compute fragment is attached after setup, so open waits for it.
        GravidaEddSettingActivity activity = Robolectric.buildActivity(GravidaEddSettingActivity.class).setup().visible().get();
        awaitMain(() -> fragment(activity) != null);
        return activity;
    }

    private static GravidaEddComputeFragment fragment(GravidaEddSettingActivity activity) {
        // Returns the first compute fragment, or null before it is attached.
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GravidaEddComputeFragment) {
                return (GravidaEddComputeFragment) f;
            }
        }
        return null;
    }

    private static void save(GravidaEddSettingActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.wellebexToolBar);
        // Saving runs through the toolbar menu item, just as a tap on it would.
        toolbar.getMenu().performIdentifierAction(R.id.toolbarSaveBtn, 0);
    }

    @Test
    public void pickedLastPeriodShowsDueDateAndSaveStoresIt() {
        GravidaEddSettingActivity activity = open();
        activity.findViewById(R.id.gravidaContainerCompute).performClick();
        GravidaDateDialog dialog = (GravidaDateDialog) ShadowDialog.getLatestDialog();
        LocalDate lmp = LocalDate.now().minusDays(30);
        // The dialog's month is zero-based, so the month value is reduced by one.
        dialog.updateDate(lmp.getYear(), lmp.getMonthValue() - 1, lmp.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button.
        shadowOf(Looper.getMainLooper()).idle();
        // The due date is the last period plus 280 days. A last period 30 days ago gives a due
        // date 250 days from today.
        String edd = lmp.plusDays(280).toString();
        assertEquals(app.getString(R.string.wellebex_gravida_lmp_edd_label, lmp.toString(), edd),
                ((TextView) activity.findViewById(R.id.gravidaTvLastMenstrTime)).getText().toString());

        save(activity);
        awaitMain(activity::isFinishing);
        assertEquals(app.getString(R.string.wellebex_gravida_edd_setting_alert), ShadowToast.getTextOfLatestToast());
        // The stored date sits under key "1" in the server's gravida data.
        assertEquals(edd, TestSupport.server().data("gravida").getJSONObject("1").getString("preDeliveryDate"));
        assertEquals(edd, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(ApplicationEx.getInstance().getPreDeliveryDate()));
    }

    @Test
    public void saveWithoutChoiceToasts() {
        // Clearing the stored due date leaves nothing chosen, so saving only toasts.
        ApplicationEx.getInstance().setPreDelivery(null, 0);
        GravidaEddSettingActivity activity = open();
        save(activity);
        assertEquals(app.getString(R.string.wellebex_gravida_no_select_alert), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dueDateIsLastPeriodPlus280DaysWithinRange() {
        GravidaEddComputeFragment compute = fragment(open());
        LocalDate today = LocalDate.now();
        // Exactly 280 days ago is accepted. 281 days ago and tomorrow are rejected.
        assertTrue(compute.onDateSelectResult(today.minusDays(280).toString(), null, null));
        assertEquals(today.toString(), compute.onGetEddDate(GravidaDateTypeEnums.DATE_TYPE_EXPECT));
        assertEquals(today.minusDays(280).toString(), compute.onGetEddDate(GravidaDateTypeEnums.DATE_TYPE_LAST_MENSES));
        assertFalse(compute.onDateSelectResult(today.minusDays(281).toString(), null, null));
        assertFalse(compute.onDateSelectResult(today.plusDays(1).toString(), null, null));
        // A rejected date leaves the earlier due date in place.
        assertEquals(today.toString(), compute.onGetEddDate(GravidaDateTypeEnums.DATE_TYPE_EXPECT));
    }
}
