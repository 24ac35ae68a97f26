/*
 * Tests the sickness history list with local database rows and server deletion. setUp logs the
 * seeded user in, clears NarrateSicknessShowResultDB, and inserts three rows with raw SQL. Only
 * the appendicitis row has a server id. The tests open the list for a sickness type, count its
 * rows, and delete rows through the confirm dialog.
 */
package com.wellebex.diseasedatabase;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.core.app.Ioc;
import com.wellebex.diseasedatabase.v1.activity.SicknessHistoryListActivity;
import com.wellebex.diseasedatabase.v1.entity.db.NarrateSicknessShowResultDB;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SicknessHistoryListActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Ioc.getIoc().init(app);
        TestSupport.server();
        Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("phoneNo", "13800000001").putExtra("password", "123456")).setup();
        awaitMain(WellebexUserManager::isUserRealLogined);
        // The table is cleared first so each test starts with exactly these three rows.
        Ioc.getIoc().getDb().deleteAll(NarrateSicknessShowResultDB.class);
        String insert = "INSERT INTO NarrateSicknessShowResultDB (sicknessId, sicknessType, sicknessName, sicknessDesc) VALUES (?, ?, ?, ?)";
        RuntimeExceptionDao<NarrateSicknessShowResultDB, Integer> dao = Ioc.getIoc().getDb().getDataDao(NarrateSicknessShowResultDB.class);
        // Type "1" with server id 5001.
        dao.executeRaw(insert, "5001", "1", "阑尾炎", "2019 年手术");
        // Swapping the placeholders inserts NULL for the id and the description, so this row and
        // the next exist only locally. Type "1" ends with two rows and type "2" with one.
        dao.executeRaw(insert.replace("?, ?, ?, ?", "NULL, ?, ?, NULL"), "1", "胃炎");
        dao.executeRaw(insert.replace("?, ?, ?, ?", "NULL, ?, ?, NULL"), "2", "花粉过敏");
    }

    private SicknessHistoryListActivity open(String type) {
        Intent intent = new Intent(app, SicknessHistoryListActivity.class).putExtra("sicknessType", type);
        return Robolectric.buildActivity(SicknessHistoryListActivity.class, intent).setup().visible().get();
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view for the position from the adapter.
        return list.getAdapter().getView(position, null, list);
    }

    private static void confirmDelete(ListView list, int position) {
        row(list, position).findViewById(R.id.diseaseBtnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog posted after the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTypeListsItsRowsOrShowsTheEmptyView() {
        ListView past = open("1").findViewById(R.id.allergyHisLvList);
        assertEquals(2, past.getAdapter().getCount());
        assertEquals("阑尾炎", ((TextView) row(past, 0).findViewById(R.id.diseaseTvName)).getText().toString());
        ListView allergy = open("2").findViewById(R.id.allergyHisLvList);
        assertEquals(1, allergy.getAdapter().getCount());
        SicknessHistoryListActivity family = open("3");
        assertEquals(0, ((ListView) family.findViewById(R.id.allergyHisLvList)).getAdapter().getCount());
        // Type "3" has no rows, so the list itself is hidden.
        assertEquals(View.GONE, family.findViewById(R.id.allergyHisLvList).getVisibility());
    }

    @Test
    public void confirmedDeleteRemovesLocalRowAndServerCopy() {
        ListView list = open("1").findViewById(R.id.allergyHisLvList);
        // Row 1 has no server id, and the count drops right after the dialog.
        confirmDelete(list, 1);
        assertEquals(1, list.getAdapter().getCount());

        confirmDelete(list, 0);
        // Row 0 carries id 5001, so its removal is waited for.
        awaitMain(() -> list.getAdapter().getCount() == 0);
        JSONArray server = TestSupport.server().data("diseasedatabase").getJSONArray("sickness");
        for (int i = 0; i < server.size(); i++) {
            // No server sickness keeps id 5001, while other entries remain.
            assertFalse(server.getJSONObject(i).getLongValue("id") == 5001L);
        }
        assertTrue(server.size() > 0);
    }
}
