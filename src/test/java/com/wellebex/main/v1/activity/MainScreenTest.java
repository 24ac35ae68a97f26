/*
 * Robolectric tests of the main screen's bottom bar, built from a navigation menu saved through
 * NaviConfig. open() turns each link into a menu item whose name and link are that link, saves the
 * list and starts MainActivity with the main action. The tests then click the bar's tabs or sign
 * in through the login screen, and check the shown and hidden fragments, the started intents, the
 * message tab's badge and the enum rows in the local database.
 */
package com.wellebex.main.v1.activity;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.contants.MainActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.hosnavi.v1.fragment.HosNaviFragment;
import com.wellebex.main.v1.config.NaviConfig;
import com.wellebex.main.v1.entity.db.NaviItemDB;
import com.wellebex.main.v1.view.BottomBarTab;
import com.wellebex.message.MessageCentreTest;
import com.wellebex.message.v1.fragment.MessageContactFragment;
import com.wellebex.multimedia.manager.MultimediaIMManager;
import com.wellebex.netbus.v1.config.db.SysEnumDB;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.response.main.NaviMenuRes;
import com.wellebex.stub.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // Starts the local server that sign-in, IM and the enum refresh all talk to.
        TestSupport.server();
    }

    /** Saves a menu of native items (by web action) and opens the main screen on it. */
    public static MainActivity open(String... links) {
        List<NaviItemDB> items = new ArrayList<>();
        for (String link : links) {
            NaviMenuRes res = new NaviMenuRes();
            res.setAppName(link);
            // Every item is saved with link type "1", and the link string alone decides which tab
            // or action it becomes.
            res.setLinkType("1");
            res.setLink(link);
            items.add(new NaviItemDB(res));
        }
        NaviConfig.saveNaviInfo(items);
        // The bar is built from the saved menu, so the items must be saved before the activity is
        // set up.
        return Robolectric.buildActivity(MainActivity.class, new Intent(MainActionContants.ACTION_MAIN_MAIN_V1.val())).setup().visible().get();
    }

    /** A tab part shows in the page; a tab that needs login sends a signed-out user to sign-in, a signed-in one to the part; a screen item opens its action. */
    @Test
    public void tabsFollowTheNaviActionConfig() {
        // Signed out, so the message tab has to send the user to sign-in.
        WellebexUserManager.getInstance().logout();
        MainActivity main = open("hosnavi", "message", "search");
        ViewGroup bar = main.findViewById(R.id.mainLlBottomBar);
        assertEquals(3, bar.getChildCount());
        // The first tab's fragment is shown at start.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HosNaviFragment);

        bar.getChildAt(1).performClick();
        assertEquals(main.getString(com.wellebex.netbus.R.string.wellebex_app_login_activity_action),
                shadowOf(main).getNextStartedActivity().getAction());
        // An item for a screen starts that screen's action rather than adding a fragment.
        bar.getChildAt(2).performClick();
        assertEquals("com.wellebex.action.SEARCH_MAIN_V1", shadowOf(main).getNextStartedActivity().getAction());

        // A user the server knows: the IM login that a sign-in starts would sign a made-up token out (401).
        Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("phoneNo", "13800000001").putExtra("password", "123456")).setup();
        awaitMain(WellebexUserManager::isUserRealLogined);
        // One second of idle time lets the work started by sign-in finish before the tab is
        // clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message tab adds its fragment second and hides the first.
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof MessageContactFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());
    }

    /** Signed in on the 医院导航 tab, a doctor's message badges the 消息 tab never opened; the start also refreshes the enum groups. */
    @Test
    public void doctorMessageBadgesMessageTabAndEnumsLoad() {
        MainActivity main = open("hosnavi", "message");
        BottomBarTab messageTab = (BottomBarTab) ((ViewGroup) main.findViewById(R.id.mainLlBottomBar)).getChildAt(1);
        Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("phoneNo", "13800000001").putExtra("password", "123456")).setup();
        // Waits for both the app login and the IM login; a message sent before the IM login is
        // done could not arrive.
        awaitMain(() -> WellebexUserManager.isUserRealLogined() && !MultimediaIMManager.getInstance().isNeedLogin());
        assertFalse(messageTab.isBadgeViewShow());
        // The message comes from a doctor through the IM loopback while the user stays on the
        // first tab.
        MessageCentreTest.doctorSays("检查结果正常");
        awaitMain(messageTab::isBadgeViewShow);
        // The badge appeared without switching tabs.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HosNaviFragment);

        // The enum refresh runs on its own, so the test waits until both modules have rows.
        awaitMain(() -> enumRows("CancelReason") > 0 && enumRows("IDCardType") > 0);
    }

    private static int enumRows(String module) {
        // A null result from the database counts as zero rows.
        List<SysEnumDB> rows = Ioc.getIoc().getDb().findAll(Selector.from(SysEnumDB.class).where("module", "=", module));
        return rows == null ? 0 : rows.size();
    }
}
