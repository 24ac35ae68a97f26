/*
 * Exercises MultimediaIMManager end to end. ChatScreen records every IM callback and send status.
 * setUp registers it, sets the patient and order data attached to outgoing messages, and signs in
 * through LoginActivity while waiting for the IM login the manager starts. Tests push incoming
 * messages and kicks through LoopbackServer, send through the manager, page history both locally
 * and from the server, and open msg.db directly. Results arrive on callbacks, so every test polls
 * with awaitMain.
 */
package com.wellebex.multimedia;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.netease.nimlib.database.MsgDatabase;
import com.netease.nimlib.loopback.LoopbackServer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.wellebex.TestSupport;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.multimedia.callback.MultimediaIMLoginCallback;
import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.entity.RecentContactEntity;
import com.wellebex.multimedia.entity.im.VideoInNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.manager.MultimediaIMManager;
import com.wellebex.multimedia.observer.IMultimediaSendMessageObserver;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The IM engine through MultimediaIMManager, against the IM service stand-in and the local server; the SDK's msg.db. */
@RunWith(RobolectricTestRunner.class)
public class MultimediaIMTest {

    /** Plays the chat screen: the IM events and the send status it is told. */
    static class ChatScreen implements MultimediaIMMessageCallBack, IMultimediaSendMessageObserver {
        /**
         * Every received entity, whatever its kind, lands in this single list in arrival order, so
         * tests cast entries by position.
         */
        final List<BaseCustomMessageEntity> received = new ArrayList<>();
        /**
         * Hold message ids as the send observer reports them: sent on success, failed on failure.
         */
        final List<String> sent = new ArrayList<>();
        final List<String> failed = new ArrayList<>();
        /**
         * Holds the last history page. Tests reset it to null before a pull and poll until it is
         * non-null. The callback turns a null list into an empty one, so that poll still ends when
         * nothing comes back.
         */
        List<MultimediaChatMsgEntity<Object>> page;
        boolean hasMore;
        /**
         * Holds the time passed with the last page. historyPagesBackToTheFirstMessageAndEnds feeds
         * it back as the start of the next pull.
         */
        long cursor;
        boolean loggedOut;

        public void onGetTextMessage(MultimediaChatTextEntity e) {
            received.add(e);
        }

        public void onGetImageMessage(MultimediaChatPicEntity e) {
            received.add(e);
        }

        public void onGetAudioMessage(MultimediaChatAudioEntity e) {
            received.add(e);
        }

        public void onGetEmojiMessage(MultimediaChatEmojiEntity e) {
            received.add(e);
        }

        public void onGetCustomMessage(BaseCustomMessageEntity e) {
            received.add(e);
        }

        public void onGetHistoryMessage(List<MultimediaChatMsgEntity<Object>> list, boolean more, long time) {
            page = list == null ? new ArrayList<MultimediaChatMsgEntity<Object>>() : list;
            hasMore = more;
            cursor = time;
        }

        public void logoutIMServer() {
            loggedOut = true;
        }

        public String getObserverName() {
            return "chat";
        }

        public void setContext(Context context) {
        }

        public void onPrepare(String msgId) {
        }

        public void onUpload(String percent, String msgId) {
        }

        public void onFailed(String msgId) {
            failed.add(msgId);
        }

        public void onSuccess(String msgId) {
            sent.add(msgId);
        }

        public void updataView(String msgId, View view) {
        }
    }

    private MultimediaIMManager im;
    private ChatScreen chat;

    @Before
    public void setUp() {
        Ioc.getIoc().init(RuntimeEnvironment.getApplication());
        TestSupport.server();
        im = MultimediaIMManager.getInstance();
        chat = new ChatScreen();
        // The same object is registered for incoming events and as the send status callback, so
        // one ChatScreen sees both.
        im.registerIMObserver(chat);
        im.setSendStatusCallback(chat);
        // These values travel with sent messages. The order id is given here as the string "9001"
        // and is later read back from history as the long 9001.
        im.setSendOtherInfo(1001L, "张三", "13800000001", "MYP", "9001");
        // the manager logs the IM in on the sign-in: that login is awaited, so none is left in flight
        login(() -> Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("phoneNo", "13800000001")
                .putExtra("password", "123456")).setup());
    }

    private void login() {
        // Logs in again from an already signed-in state through loginIMServer.
        login(im::loginIMServer);
    }

    /**
     * Installs a callback that records success or failure in a two-slot array, runs the trigger,
     * waits for either slot, then requires success and that the manager no longer needs a login.
     * The callback is installed before start runs, so an answer that arrives at once is not
     * missed.
     */
    private void login(Runnable start) {
        final boolean[] done = new boolean[2];
        im.setIMLoginCallBack(new MultimediaIMLoginCallback() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onFailed() {
                done[1] = true;
            }
        });
        start.run();
        awaitMain(() -> done[0] || done[1]);
        assertTrue("IM login", done[0]);
        assertFalse(im.isNeedLogin());
    }

    /**
     * Builds a P2P text to pat1 with the MYP extension and sets its time through the
     * implementation class, so history tests can spread messages over time. The caller chooses the
     * sender when delivering it.
     */
    private static IMMessage doctorSays(String text, long time) {
        IMMessage m = MessageBuilder.createTextMessage("pat1", SessionTypeEnum.P2P, text);
        Map<String, Object> ext = new HashMap<>();
        ext.put("classType", "MYP");
        ext.put("patId", 1001L);
        ext.put("orderId", 9001L);
        ext.put("patName", "张三");
        m.setRemoteExtension(ext);
        ((com.netease.nimlib.loopback.IMMessageImpl) m).setTime(time);
        return m;
    }

    @Test
    public void sentTextIsSentAndInLocalHistory() {
        // doc1011: no other test's doctor, as the IM server keeps pat1's messages
        String id = im.sendTextMessage(new MultimediaChatTextEntity("请问明天复诊吗", null, 0, "doc1011", null, 0, 0, null));
        // Sending returns the message id at once, and the send observer reports it later, so the
        // test polls for that id in sent.
        awaitMain(() -> chat.sent.contains(id));
        // a local query takes what is older than its start less 1 ms: a second on, a message of this millisecond is in
        im.pullMessageHistory(System.currentTimeMillis() + 1000, 10, "doc1011", true);
        awaitMain(() -> chat.page != null);
        // Pages run from oldest to newest, so the last entry is the message just sent. Because it
        // came from this side, it is shown RIGHT.
        MultimediaChatMsgEntity<Object> last = chat.page.get(chat.page.size() - 1);
        assertEquals(MessageSourceType.RIGHT, last.getMessageSourceType());
        MultimediaChatTextEntity text = (MultimediaChatTextEntity) last.getMessageInfo();
        assertEquals("请问明天复诊吗", text.getContent());
        assertEquals(id, text.getMsgId());
        assertEquals(9001L, text.getOrderId());
    }

    @Test
    public void doctorMessageReachesObserverAndRaisesUnread() {
        // Delivered from doc1002 with the current time.
        LoopbackServer.get().receive("doc1002", doctorSays("请按时服药", System.currentTimeMillis()));
        awaitMain(() -> !chat.received.isEmpty());
        // The incoming text is shown LEFT, its session id is the sender account, and its class
        // type comes from the extension. It raises that contact's unread count to 1 until the
        // count is cleared.
        MultimediaChatTextEntity text = (MultimediaChatTextEntity) chat.received.get(0);
        assertEquals("请按时服药", text.getContent());
        assertEquals(MessageSourceType.LEFT, text.getMessageSourceType());
        assertEquals("doc1002", text.getSessionId());
        assertEquals("MYP", text.getClassType());
        assertEquals(1, unreadOf("doc1002"));
        im.clearUnreadCountByAccount("doc1002");
        assertEquals(0, unreadOf("doc1002"));
    }

    /**
     * Fetches recent contacts through the callback, waits for it, and returns the account's unread
     * count. It returns -1 when the account is not listed, which no assertion here accepts.
     */
    private int unreadOf(String account) {
        final List<RecentContactEntity> contacts = new ArrayList<>();
        final boolean[] done = new boolean[1];
        im.getRecentContactList(list -> {
            contacts.addAll(list);
            done[0] = true;
        });
        awaitMain(() -> done[0]);
        for (RecentContactEntity c : contacts) {
            if (c.getContactId().equals(account)) {
                return c.getUnReadCount();
            }
        }
        return -1;
    }

    @Test
    public void historyPagesBackToTheFirstMessageAndEnds() {
        // Twenty-five messages are spaced one second apart, starting 100 seconds ago, so all of
        // them fall before the first cursor taken at the current time.
        long t0 = System.currentTimeMillis() - 100000;
        for (int i = 0; i < 25; i++) { // doc1009: no other test's doctor, as the IM server keeps pat1's messages
            LoopbackServer.get().receive("doc1009", doctorSays("第" + i + "条", t0 + i * 1000));
        }
        // The same paging is checked first against local storage and then against the server.
        for (boolean local : new boolean[]{true, false}) {
            List<String> all = new ArrayList<>();
            long cursor = System.currentTimeMillis();
            List<Integer> sizes = new ArrayList<>();
            // Each round pulls up to 10 messages older than the cursor and prepends the page, so
            // all stays oldest first. It then moves the cursor to the time the callback returned.
            // With 25 messages the sizes are 10, 10, 5 and then 0, where hasMore turns false. The
            // cap of 6 rounds ends the loop if hasMore never does.
            do {
                chat.page = null;
                im.pullMessageHistory(cursor, 10, "doc1009", local);
                awaitMain(() -> chat.page != null);
                sizes.add(chat.page.size());
                for (int i = chat.page.size() - 1; i >= 0; i--) {
                    all.add(0, ((MultimediaChatTextEntity) chat.page.get(i).getMessageInfo()).getContent());
                }
                cursor = chat.cursor;
            } while (chat.hasMore && sizes.size() < 6);
            assertEquals("paged " + (local ? "local" : "server"), "[10, 10, 5, 0]", sizes.toString());
            assertEquals(25, all.size());
            assertEquals("第0条", all.get(0));
            assertEquals("第24条", all.get(24));
        }
    }

    @Test
    public void callInviteSentAsJsonReachesObserverAndOpensTheCallingScreen() {
        // The extension is copied from a built message, so the custom payloads carry the same
        // class type, patient id and order id.
        Map<String, Object> ext = new HashMap<>(doctorSays("", 0).getRemoteExtension());
        // The event 9999 payload is delivered first. Index 0 must then be the 5001 invite, so this
        // payload is expected to produce no received entry.
        LoopbackServer.get().receiveCustom("doc1001", "{\"event\":9999,\"params\":{}}", ext);
        LoopbackServer.get().receiveCustom("doc1001",
                "{\"event\":5001,\"params\":{\"roomNo\":\"R88\",\"key\":\"K1\",\"docName\":\"王建国\"}}", ext);
        awaitMain(() -> !chat.received.isEmpty());
        VideoInNoticeMessageEntity invite = (VideoInNoticeMessageEntity) chat.received.get(0);
        assertEquals(5001, invite.getEvent());
        assertEquals("R88", invite.getRoomNo());
        assertEquals(9001L, invite.getOrderId());
        // Other activities, such as those from sign-in, may already have been started. Started
        // intents are therefore drained until one carries the calling action; if none does,
        // started is null and the extras checks fail.
        String action = InterrogationnetActionContants.ACTION_INTERROGATIONNET_DOC_CALLING_V1.val();
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !action.equals(started.getAction()));
        assertEquals("K1", started.getStringExtra("videoKey"));
        assertEquals("R88", started.getStringExtra("roomNo"));
    }

    @Test
    public void endingMessagesWithoutExtensionAreSavedAndPagedWithoutAClassType() {
        // Two custom events arrive with a null extension. Both reach the observer, yet the local
        // history pull returns an empty page.
        LoopbackServer.get().receiveCustom("doc1010", "{\"event\":110,\"params\":{}}", null);
        LoopbackServer.get().receiveCustom("doc1010", "{\"event\":1001,\"params\":{}}", null);
        awaitMain(() -> chat.received.size() == 2);
        im.pullMessageHistory(System.currentTimeMillis() + 1000, 10, "doc1010", true);
        awaitMain(() -> chat.page != null);
        assertTrue("no class type, so neither is shown", chat.page.isEmpty());
    }

    @Test
    public void voiceMessageIsSentOnlyWhileItsFileExists() throws Exception {
        // Only the first entity points at a file that exists. The second path adds a suffix that
        // does not exist, and it must be reported failed and never reported sent.
        java.io.File voice = java.io.File.createTempFile("voice", ".amr");
        String kept = im.sendAudioMessage(new MultimediaChatAudioEntity(voice.getPath(), 3000, true, null, 0, "doc1001",
                null, 0, 0, null));
        String gone = im.sendAudioMessage(new MultimediaChatAudioEntity(voice.getPath() + ".gone", 3000, true, null, 0,
                "doc1001", null, 0, 0, null));
        awaitMain(() -> chat.sent.contains(kept) && chat.failed.contains(gone));
        assertFalse(chat.sent.contains(gone));
    }

    @Test
    public void imLoginFailsWithoutASignedInUser() {
        // Signing out first leaves the IM login with no user, and the test expects onFailed and a
        // manager that still needs a login.
        WellebexUserManager.getInstance().logout();
        final boolean[] failed = new boolean[1];
        im.loginIMServer(new MultimediaIMLoginCallback() {
            public void onSuccess() {
            }

            public void onFailed() {
                failed[0] = true;
            }
        });
        awaitMain(() -> failed[0]);
        assertTrue(im.isNeedLogin());
    }

    @Test
    public void kickOutLogsTheChatOut() {
        // A kick by another client must reach the observer as logoutIMServer and leave the manager
        // needing a login. login() then logs the IM in again.
        LoopbackServer.get().kickOut(StatusCode.KICK_BY_OTHER_CLIENT);
        awaitMain(() -> chat.loggedOut);
        assertTrue(im.isNeedLogin());
        login();
    }

    @Test
    public void msgDatabaseCreatesItsSevenTablesAtVersion11() {
        // Creates MsgDatabase in the app's private nim directory with an error sink, then opens
        // msg.db read-only to list its tables by name.
        String dir = RuntimeEnvironment.getApplication().getDir("nim", Context.MODE_PRIVATE).getPath();
        List<Exception> errors = new ArrayList<>();
        new MsgDatabase(RuntimeEnvironment.getApplication(), dir, "", errors::add); // nothing in the app opens it
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dir + "/msg.db", null, SQLiteDatabase.OPEN_READONLY);
        List<String> tables = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? ORDER BY name", new String[]{"table"})) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        // Tables that Android and SQLite create on their own are removed, leaving only the
        // schema's seven tables in the name order the query returned.
        tables.removeAll(Arrays.asList("android_metadata", "sqlite_sequence"));
        assertEquals(Arrays.asList("avchat", "lastMsg", "message_receipt", "msghistory", "send_receipt_record",
                "sender_nick", "system_msg"), tables);
        // getVersion reads SQLite's user_version, which must be 11, and creating the database must
        // not have reported any error.
        assertEquals(11, db.getVersion());
        assertEquals("[]", errors.toString());
        db.close();
    }
}
