/*
 * Drives the message tab of the main screen under Robolectric. setUp clears four message tables,
 * signs in through the login screen, waits for the IM login, saves a single navigation item
 * linking to "message", starts MainActivity, clicks the first bottom-bar child, and then takes the
 * ListView out of the refresh container. Each test reads rows through the adapter with row().
 * doctorSays() has the loopback IM server deliver doctor messages. Loading and delivery finish
 * asynchronously, so every check waits with awaitMain until the list shows the expected state.
 */
package com.wellebex.message;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.loopback.IMMessageImpl;
import com.netease.nimlib.loopback.LoopbackServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.entity.db.MessageContactDB;
import com.wellebex.bridge.entity.db.MessageIdentityResDB;
import com.wellebex.bridge.entity.db.MessageResDB;
import com.wellebex.core.app.Ioc;
import com.wellebex.main.v1.activity.MainActivity;
import com.wellebex.main.v1.config.NaviConfig;
import com.wellebex.main.v1.entity.db.NaviItemDB;
import com.wellebex.message.v1.entity.db.NotificationContactDB;
import com.wellebex.message.v1.entity.db.NotificationMessageDB;
import com.wellebex.multimedia.callback.MultimediaIMLoginCallback;
import com.wellebex.multimedia.manager.MultimediaIMManager;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.response.main.NaviMenuRes;
import com.wellebex.stub.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The message tab of the main screen, with broadcasts from the local server and doctor messages over IM. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    /**
     * Set in setUp from inside the refresh container, and every helper and test reads adapter rows
     * through it. If no ListView child is found it stays null and every use of it fails.
     */
    private ListView list;

    @Before
    public void setUp() {
        // Ioc is initialised with the application first because the loop below and the tests reach
        // the database through getDb().
        Ioc.getIoc().init(RuntimeEnvironment.getApplication());
        TestSupport.server();
        // These tables are cleared before signing in, so the unread counts and row totals the
        // tests assert do not include rows that were already stored.
        for (Class<?> table : new Class<?>[]{MessageIdentityResDB.class, MessageResDB.class,
                NotificationContactDB.class, NotificationMessageDB.class}) {
            Ioc.getIoc().getDb().deleteAll(table);
        }
        // Building the login activity with phone and password extras starts the sign-in. The wait
        // then holds until the user manager reports a real login, which the IM login below needs
        // in order to succeed.
        Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("phoneNo", "13800000001")
                .putExtra("password", "123456")).setup();
        awaitMain(WellebexUserManager::isUserRealLogined);
        // A one-element array lets the anonymous callback set a flag that the awaitMain lambda can
        // read, because captured locals must be effectively final.
        final boolean[] im = new boolean[1];
        MultimediaIMManager.getInstance().loginIMServer(new MultimediaIMLoginCallback() {
            public void onSuccess() {
                im[0] = true;
            }

            public void onFailed() {
            }
        });
        awaitMain(() -> im[0]);
        NaviMenuRes tab = new NaviMenuRes();
        tab.setAppName("消息");
        tab.setLink("message");
        tab.setLinkType("1");
        // A single navigation item whose link is "message" is saved, and the click on child 0 of
        // the bottom bar relies on it to open the message tab.
        NaviConfig.saveNaviInfo(Collections.singletonList(new NaviItemDB(tab)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ViewGroup) main.findViewById(R.id.mainLlBottomBar)).getChildAt(0).performClick();
        // The list id is polled because the tab's content appears only after the click has been
        // handled on the main looper.
        awaitMain(() -> main.findViewById(R.id.messagelvList) != null);
        // The id messagelvList belongs to the refresh container, not to the list, so the loop
        // looks for the ListView among its children and keeps the last one it finds.
        ViewGroup refresh = main.findViewById(R.id.messagelvList);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ListView) {
                list = (ListView) refresh.getChildAt(i);
            }
        }
    }

    /**
     * Scans every adapter position and returns the first contact whose name matches, or null when
     * there is none. A null result lets callers poll until a row arrives.
     */
    private MessageContactDB row(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MessageContactDB row = (MessageContactDB) list.getAdapter().getItem(i);
            if (name.equals(row.getName())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Builds a P2P text message to pat1 whose remote extension carries class type MYP, patient id
     * 1001, order id 9001 and a patient name. The loopback server then delivers it as received
     * from doc1001.
     */
    public static void doctorSays(String text) {
        IMMessageImpl m = (IMMessageImpl) MessageBuilder.createTextMessage("pat1", SessionTypeEnum.P2P, text);
        Map<String, Object> ext = new HashMap<>();
        ext.put("classType", "MYP");
        ext.put("patId", 1001L);
        ext.put("orderId", 9001L);
        ext.put("patName", "张三");
        m.setRemoteExtension(ext);
        LoopbackServer.get().receive("doc1001", m);
    }

    @Test
    public void tabListsBroadcastsAndDoctorMessagesWithUnreadCounts() {
        // Both broadcast rows come from the server data loaded when the tab opens, and both must
        // be present before their summary and unread count are read.
        awaitMain(() -> row("医院公告") != null && row("健康资讯") != null);
        assertEquals("新院区启用", row("医院公告").getSummary());
        assertEquals(2, row("医院公告").getUnreadCount());
        // Two messages from the same doctor collapse into one contact row. Its unread count
        // reaches 2 and its summary becomes the later text.
        doctorSays("检查结果正常");
        awaitMain(() -> row("王建国") != null);
        doctorSays("下周复查");
        awaitMain(() -> row("王建国").getUnreadCount() == 2);
        // Renders position 0, so the test expects the doctor conversation that was just updated to
        // sort above the broadcast rows. The unread badge shows the count as text.
        View view = list.getAdapter().getView(0, null, list);
        assertEquals("王建国", ((TextView) view.findViewById(R.id.messageContactName)).getText().toString());
        assertEquals("下周复查", ((TextView) view.findViewById(R.id.messageContactSummary)).getText().toString());
        assertEquals("2", ((TextView) view.findViewById(R.id.messageContactUnread)).getText().toString());
    }

    @Test
    public void openingAConversationClearsOnlyItsUnreadCount() {
        doctorSays("请按时服药");
        awaitMain(() -> row("王建国") != null && row("医院公告") != null);
        // The doctor row is found by scanning because its position relative to the broadcast rows
        // is not fixed here. The loop assumes the row exists, which the wait above guarantees.
        int position = 0;
        while (!"王建国".equals(((MessageContactDB) list.getAdapter().getItem(position)).getName())) {
            position++;
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // After the item click, the test waits for the row to be marked read and only then checks
        // the counts. The doctor row drops to 0, the announcement row keeps its 2, and no
        // MessageResDB row remains with isRead 0.
        awaitMain(() -> row("王建国").getIsRead() == 1);
        assertEquals(0, row("王建国").getUnreadCount());
        assertEquals(2, row("医院公告").getUnreadCount());
        assertEquals(0, Ioc.getIoc().getDb().findAll(com.wellebex.core.db.sqlite.Selector.from(MessageResDB.class)
                .where("isRead", "=", 0)).size());
    }

    @Test
    public void refreshFetchesOnlyNewBroadcasts() {
        awaitMain(() -> row("健康资讯") != null);
        // Appending a broadcast with a new id to the server's data makes one available after the
        // first load. startRefreshing on the list's parent, a RefreshListView, then fetches it.
        JSONObject news = new JSONObject();
        news.put("id", 602);
        news.put("role", "news");
        news.put("summary", "春季过敏防护");
        news.put("uuid", "b602");
        news.put("time", System.currentTimeMillis());
        TestSupport.server().data("message").getJSONArray("broadcasts").add(news);
        ((com.wellebex.base.view.RefreshListView) list.getParent()).startRefreshing();
        // The refresh adds only the new item. The news row shows the new summary with 2 unread,
        // and NotificationMessageDB holds 4 rows in all, so earlier broadcasts were not stored a
        // second time.
        awaitMain(() -> "春季过敏防护".equals(row("健康资讯").getSummary()));
        assertEquals(2, row("健康资讯").getUnreadCount());
        assertEquals(4, Ioc.getIoc().getDb().findAll(com.wellebex.core.db.sqlite.Selector.from(NotificationMessageDB.class)).size());
    }

    @Test
    public void signedOutUserSeesNoRows() {
        // Rows are awaited first, so the empty count after logout shows that logout removed them
        // rather than that they had not loaded yet. Logout also leaves the IM manager needing a
        // new login.
        awaitMain(() -> list.getAdapter().getCount() > 0);
        WellebexUserManager.getInstance().logout();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(MultimediaIMManager.getInstance().isNeedLogin());
    }
}
