/*
 * Robolectric tests drive a consultation's doctor-chat screen against the local server and the IM
 * loopback: sending and receiving texts, paging history, pictures and voice, and the incoming
 * video call. setUp starts the server, signs in through the login screen and waits for a real
 * login. Each test then calls consultation() to add the row and set consId and doctor, installs
 * any loopback peer, and only then calls openChat(), which reads those fields. Messages arrive
 * through LoopbackServer.receive or receiveCustom. Results are read from the list adapter through
 * texts() and lastRow(), or from intents the chat started, which answer() and acceptCall() turn
 * into a calling screen whose result they feed back.
 */
package com.wellebex.interrogationnet.chat;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.loopback.IMMessageImpl;
import com.netease.nimlib.loopback.LoopbackServer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.bridge.utils.MessageDataBaseUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.interrogationnet.v1.activity.InterrogationnetDocCallingActivity;
import com.wellebex.interrogationnet.v1.activity.InterrogationnetDocChatActivity;
import com.wellebex.interrogationnet.v1.activity.InterrogationnetPatChatActivity;
import com.wellebex.interrogationnet.v1.enums.InterrogationnetEnums;
import com.wellebex.multimedia.callback.MultimediaVideoCallback;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.entity.im.VideoRefuseMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.parser.attach.CustomAttachMent;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.login.LoginActivity;
import com.wellebex.stub.server.LocalServer;
import com.wellebex.ui.chatwidget.ChatInputWidgetTest;
import com.wellebex.ui.chatwidget.entity.ChatFunctionRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The consultation chat: its messages over the IM replacement and the incoming video call. */
@RunWith(RobolectricTestRunner.class)
public class InterrogationnetChatTest {

    /**
     * Id of the consultation added by consultation(), taken from server.nextId(); it goes into the
     * chat intent and is the orderId the messages of this consultation carry.
     */
    private long consId;
    /**
     * IM account of the consultation's doctor, "doc" followed by the doctor id, e.g. "doc1003";
     * every loopback peer, receive and receiveCustom call is keyed by it.
     */
    private String doctor;
    /**
     * Set by openChat(), so they are only usable after it has returned.
     */
    private InterrogationnetDocChatActivity chat;
    private ListView list;

    @Before
    public void setUp() {
        // The Ioc container is initialised with the Robolectric application before the server and
        // the login screen use it.
        Ioc.getIoc().init(RuntimeEnvironment.getApplication());
        TestSupport.server();
        // Signs in through the real login screen with the phone and password extras, so the chat
        // later opens for a user the server knows.
        Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("phoneNo", "13800000001")
                .putExtra("password", "123456")).setup();
        // Blocks until the user manager reports a real login; opening the chat earlier would run
        // it signed out.
        awaitMain(WellebexUserManager::isUserRealLogined);
    }

    /** A paid photo-text consultation of patient 1001 with the doctor, started an hour ago. */
    private void consultation(long docId) {
        LocalServer server = TestSupport.server();
        consId = server.nextId();
        doctor = "doc" + docId;
        JSONObject cons = new JSONObject();
        cons.put("consId", consId);
        cons.put("usId", "1");
        cons.put("patId", 1001L);
        cons.put("patName", "张三");
        cons.put("docId", docId);
        cons.put("consType", "PHOTO_TEXT");
        cons.put("consPrice", 0);
        cons.put("status", "CONSULTING");
        // createTime is one hour before now in "yyyy-MM-dd HH:mm:ss", e.g. a test at 10:00:00
        // stores 09:00:00 of the same day.
        cons.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3600000)));
        // Appended to the "interrogationnet" data's consultations array, so the row exists before
        // openChat asks for it.
        server.data("interrogationnet").getJSONArray("consultations").add(cons);
    }

    /** Opens the chat the way the pay screen does and waits until its first history page is shown. */
    private void openChat() {
        Intent intent = new Intent(InterrogationnetActionContants.ACTION_INTERROGATIONNET_DOC_CHAT_V1.val())
                .putExtra("consId", consId).putExtra("consType", "PHOTO_TEXT").putExtra("fromSource", 1);
        chat = Robolectric.buildActivity(InterrogationnetDocChatActivity.class, intent).setup().visible().get();
        // Ready means the input panel exists and is visible and the loading progress bar is gone,
        // i.e. the first history page has finished.
        awaitMain(() -> chat.findViewById(R.id.multimediaInputPanel) != null
                && chat.findViewById(R.id.multimediaInputPanel).getVisibility() == View.VISIBLE
                && chat.findViewById(R.id.mulpbloadPb).getVisibility() == View.GONE);
        list = chat.findViewById(R.id.multimediaMessageList);
    }

    /**
     * Builds an incoming P2P text whose remote extension carries orderId; the chat shows it only
     * when orderId equals its consId, and setTime fixes its place in the history order.
     */
    private static IMMessage doctorSays(String text, long orderId, long time) {
        IMMessageImpl m = (IMMessageImpl) MessageBuilder.createTextMessage("pat1", SessionTypeEnum.P2P, text);
        Map<String, Object> ext = new HashMap<>();
        ext.put("classType", "NML");
        ext.put("patId", 1001L);
        ext.put("orderId", orderId);
        ext.put("patName", "张三");
        m.setRemoteExtension(ext);
        m.setTime(time);
        return m;
    }

    /** The texts of the list's text rows, oldest first, "<" for the doctor's and ">" for the patient's. */
    @SuppressWarnings("unchecked")
    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        // Rows whose message info is not a text entity (pictures, voice, calls) are skipped, so
        // the result holds texts only.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object info = ((MultimediaChatMsgEntity<Object>) list.getAdapter().getItem(i)).getMessageInfo();
            if (info instanceof MultimediaChatTextEntity) {
                MessageSourceType side = ((MultimediaChatMsgEntity<Object>) list.getAdapter().getItem(i)).getMessageSourceType();
                // LEFT rows become "<", e.g. a doctor reply "请多喝水" reads "<请多喝水" and a sent text
                // ">请多喝水".
                texts.add((side == MessageSourceType.LEFT ? "<" : ">") + ((MultimediaChatTextEntity) info).getContent());
            }
        }
        return texts;
    }

    @Test
    public void sentTextShowsAsRowGoesToTheDoctorAndIntoTheMessageCentre() {
        consultation(1003);
        List<String> atDoctor = new ArrayList<>();
        // The peer sees every message the chat sends to the doctor and records its content and
        // orderId, e.g. "医生您好，我咳嗽三天了 " followed by consId.
        LoopbackServer.get().setPeer(doctor, sent -> {
            atDoctor.add(sent.getContent() + " " + sent.getRemoteExtension().get("orderId"));
            return null;
        });
        openChat();
        ((EditText) chat.findViewById(R.id.uiChatEtInput)).setText("医生您好，我咳嗽三天了");
        chat.findViewById(R.id.uiChatBtnSend).performClick();
        // The send is asynchronous, so the test waits until the peer has received it before
        // checking.
        awaitMain(() -> !atDoctor.isEmpty());
        assertEquals("医生您好，我咳嗽三天了 " + consId, atDoctor.get(0));
        assertEquals("[>医生您好，我咳嗽三天了]", texts().toString());
        assertEquals(View.GONE, lastRow().findViewById(R.id.failTxt).getVisibility());
        // The message centre keeps an identity per orderId; the latest message of the
        // consultation's identity must carry the sent text as its summary.
        assertEquals("医生您好，我咳嗽三天了", MessageDataBaseUtil.getMessageOneByIdentityId(
                MessageDataBaseUtil.getIdentityByOrderId(String.valueOf(consId)).getIdenyityId()).getSummary());

        // Kicking the IM session out makes the next send fail, which the row shows through its
        // failTxt view.
        LoopbackServer.get().kickOut(StatusCode.KICKOUT);
        ((EditText) chat.findViewById(R.id.uiChatEtInput)).setText("还在吗");
        chat.findViewById(R.id.uiChatBtnSend).performClick();
        awaitMain(() -> lastRow().findViewById(R.id.failTxt).getVisibility() == View.VISIBLE);
        // Still one: the failed text never reached the doctor.
        assertEquals(1, atDoctor.size());
    }

    private View lastRow() {
        // Passing a null convertView makes the adapter build a fresh view for the newest row, so
        // its failTxt visibility reflects the current state.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    @Test
    public void doctorReplyShowsButAnotherConsultationsMessageDoesNot() {
        consultation(1003);
        openChat();
        // The foreign message, with orderId consId + 1000, arrives first; if the filter let it
        // through, texts() would hold two rows instead of one.
        LoopbackServer.get().receive(doctor, doctorSays("这是别的问诊", consId + 1000, System.currentTimeMillis()));
        LoopbackServer.get().receive(doctor, doctorSays("请多喝水，按时吃药", consId, System.currentTimeMillis()));
        awaitMain(() -> !texts().isEmpty());
        assertEquals("[<请多喝水，按时吃药]", texts().toString());
    }

    @Test
    public void historyPagesBackToTheFirstMessageAndStops() {
        consultation(1004);
        long t0 = System.currentTimeMillis() - 1800000;
        // Thirteen doctor texts one minute apart, starting half an hour ago: "第0条" at t0 and
        // "第12条" at t0 + 12 minutes.
        for (int i = 0; i < 13; i++) {
            LoopbackServer.get().receive(doctor, doctorSays("第" + i + "条", consId, t0 + i * 60000));
        }
        openChat();
        // The first page shows only 10 of the 13 messages.
        assertEquals(10, texts().size());
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Each idle scroll state asks for an older page; the test waits for the progress bar to go
        // away each time before sending the next one.
        for (int i = 0; i < 3; i++) {
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            awaitMain(() -> chat.findViewById(R.id.mulpbloadPb).getVisibility() == View.GONE);
        }
        List<String> texts = texts();
        // All 13 are shown in time order, oldest first.
        assertEquals(13, texts.size());
        assertEquals("<第0条", texts.get(0));
        assertEquals("<第12条", texts.get(12));
        // One more idle scroll once the first message is shown leaves the progress bar hidden:
        // loading has stopped.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(View.GONE, chat.findViewById(R.id.mulpbloadPb).getVisibility());
    }

    @Test
    public void incomingCallCanBeRefusedAndAcceptedIntoTheVideo() {
        // Every media source reports a 1000 ms duration, so the ringtone player of the calling
        // screen can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        consultation(1003);
        openChat();
        // Copies the extension of a message for this consultation so the custom message carries
        // orderId consId.
        Map<String, Object> ext = new HashMap<>(doctorSays("", consId, 0).getRemoteExtension());
        // A custom message with event 5001 and roomNo R7; the chat answers it by starting the
        // calling screen for a result.
        LoopbackServer.get().receiveCustom(doctor, "{\"event\":5001,\"params\":{\"roomNo\":\"R7\",\"key\":\"K7\"}}", ext);
        awaitMain(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        Intent call = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(InterrogationnetActionContants.ACTION_INTERROGATIONNET_DOC_CALLING_V1.val(), call.getAction());
        assertEquals("R7", call.getStringExtra("roomNo"));

        InterrogationnetDocCallingActivity refused = answer(call, R.id.refuseIv);
        // Refusing finishes the calling screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());

        InterrogationnetDocCallingActivity accepted = answer(call, R.id.receiveIv);
        assertEquals(Activity.RESULT_OK, shadowOf(accepted).getResultCode());
        // Robolectric does not route the calling screen's result back by itself, so it is handed
        // to the chat by hand.
        shadowOf(chat).receiveResult(call, shadowOf(accepted).getResultCode(), null);
        // A child in the local video frame shows the call has started in the chat.
        awaitMain(() -> ((ViewGroup) chat.findViewById(R.id.frame_local_area)).getChildCount() > 0);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.onlineVideoSuperRootLayout).getVisibility());

        // Started from a notice, with no chat waiting: accepting opens the video with the call's extras.
        InterrogationnetDocCallingActivity fromNotice = Robolectric.buildActivity(InterrogationnetDocCallingActivity.class,
                new Intent(call).putExtra("videoSourceFlag", 1)).setup().get();
        // With videoSourceFlag 1 and no calling activity, accepting starts a screen directly
        // instead of returning a result.
        fromNotice.findViewById(R.id.receiveIv).performClick();
        Intent video = shadowOf(fromNotice).getNextStartedActivity();
        assertEquals("R7", video.getStringExtra("roomNo"));
        // The started intent is enough to open the patient chat and its local video.
        InterrogationnetPatChatActivity patChat = Robolectric.buildActivity(InterrogationnetPatChatActivity.class, video).setup().get();
        awaitMain(() -> ((ViewGroup) patChat.findViewById(R.id.frame_local_area)).getChildCount() > 0);
    }

    /** A picture from the camera and one from the gallery and, once the microphone is granted, a voice message go to the doctor and show. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the app's own graphics, as the start runs them: decoding a picture needs java.io opened
    public void pictureAndVoiceAreSentAndShown() throws Exception {
        consultation(1003);
        List<MsgTypeEnum> atDoctor = new ArrayList<>();
        LoopbackServer.get().setPeer(doctor, sent -> {
            atDoctor.add(sent.getMsgType());
            return null;
        });
        openChat();
        // Opening the "more" panel fills the function grid that menu() searches.
        chat.findViewById(R.id.uiChatBtnMore).performClick();
        Intent camera = menu(InterrogationnetEnums.InterrogationnetChatMenus.CAMERA);
        // Writes an 8x8 PNG to the file the camera intent names as EXTRA_OUTPUT, before the result
        // is delivered.
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data intent, so the picture can only come from the EXTRA_OUTPUT
        // file.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        awaitMain(() -> atDoctor.contains(MsgTypeEnum.image));
        // The newest row is a picture row.
        assertTrue(((MultimediaChatMsgEntity<?>) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getMessageInfo() instanceof MultimediaChatPicEntity);

        // A gallery photo taken sideways (EXIF orientation) is sent upright; the user's own file stays as it was.
        File picked = File.createTempFile("DCIM_", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(picked.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The file's bytes are kept so the test can prove the chat did not rewrite the user's
        // picture.
        byte[] original = Files.readAllBytes(picked.toPath());
        shadowOf(chat).receiveResult(menu(InterrogationnetEnums.InterrogationnetChatMenus.PHOTO), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        awaitMain(() -> atDoctor.stream().filter(MsgTypeEnum.image::equals).count() == 2);
        assertTrue(Arrays.equals(original, Files.readAllBytes(picked.toPath())));
        MultimediaChatPicEntity sentPic = (MultimediaChatPicEntity) ((MultimediaChatMsgEntity<?>) list.getAdapter()
                .getItem(list.getAdapter().getCount() - 1)).getMessageInfo();
        // The sent image is a separate file that exists, not the picked path.
        assertTrue(new File(sentPic.getImageUrl()).exists() && !sentPic.getImageUrl().equals(picked.getPath()));

        chat.findViewById(R.id.uiChatBtnVoice).performClick();
        // The first attempt runs without RECORD_AUDIO: the chat requests the permission and toasts
        // the no-permission text instead of recording.
        ChatInputWidgetTest.talk(chat.findViewById(R.id.multimediaInputPanel), 10, 1500);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(chat.getString(R.string.wellebex_multimedia_voice_no_permission), ShadowToast.getTextOfLatestToast());
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // After the grant the same gesture records and sends an audio message.
        ChatInputWidgetTest.talk(chat.findViewById(R.id.multimediaInputPanel), 10, 1500);
        awaitMain(() -> atDoctor.contains(MsgTypeEnum.audio));
        assertTrue(((MultimediaChatMsgEntity<?>) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getMessageInfo() instanceof MultimediaChatAudioEntity);
    }

    /** Picks a function of the chat's "more" panel and returns the intent it started. */
    private Intent menu(InterrogationnetEnums.InterrogationnetChatMenus menu) {
        // Clicks each grid item whose function id matches the menu's id, passing a null view; if
        // none matches, Robolectric's getNextStartedActivity returns null.
        GridView functions = chat.findViewById(R.id.uiChatGridFunction);
        for (int i = 0; i < functions.getAdapter().getCount(); i++) {
            if (((ChatFunctionRes) functions.getAdapter().getItem(i)).getFunId() == menu.getId()) {
                functions.performItemClick(null, i, i);
            }
        }
        return shadowOf(chat).getNextStartedActivity();
    }

    /** The doctor invites to a video call; the patient accepts on the calling screen, which then goes. */
    private void acceptCall(String roomNo, String key) {
        // Same invitation as in the incoming-call test, with the room and key given by the caller.
        Map<String, Object> ext = new HashMap<>(doctorSays("", consId, 0).getRemoteExtension());
        LoopbackServer.get().receiveCustom(doctor, "{\"event\":5001,\"params\":{\"roomNo\":\"" + roomNo + "\",\"key\":\"" + key + "\"}}", ext);
        awaitMain(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        Intent call = shadowOf(chat).getNextStartedActivityForResult().intent;
        ActivityController<InterrogationnetDocCallingActivity> calling =
                Robolectric.buildActivity(InterrogationnetDocCallingActivity.class, new Intent(call)).setup();
        // Marks the calling screen as started for a result by the chat, so accepting returns a
        // result rather than opening a screen itself.
        shadowOf(calling.get()).setCallingActivity(new ComponentName(chat, InterrogationnetDocChatActivity.class));
        calling.get().findViewById(R.id.receiveIv).performClick();
        // The calling screen is destroyed before its RESULT_OK is handed to the chat by hand.
        calling.destroy();
        shadowOf(chat).receiveResult(call, Activity.RESULT_OK, null);
        awaitMain(() -> ((ViewGroup) chat.findViewById(R.id.frame_local_area)).getChildCount() > 0);
    }

    /** A call that connected sends no cancel notice; a later one hung up before the doctor's picture came does. */
    @Test
    public void callHungUpBeforeItConnectsIsCancelledAfterAnEarlierCallConnected() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        consultation(1003);
        List<String> cancelled = new ArrayList<>();
        LoopbackServer.get().setPeer(doctor, sent -> {
            // Only video refuse notices are recorded, by room number; other sent messages are
            // ignored.
            if (sent.getAttachment() instanceof CustomAttachMent
                    && ((CustomAttachMent<?>) sent.getAttachment()).getCustomMessage() instanceof VideoRefuseMessageEntity) {
                cancelled.add(((VideoRefuseMessageEntity) ((CustomAttachMent<?>) sent.getAttachment()).getCustomMessage()).getRoomNo());
            }
            return null;
        });
        openChat();
        acceptCall("R7", "K7");
        // The chat's video callback is read from its private field to report the doctor's first
        // decoded remote frame.
        MultimediaVideoCallback engine = ReflectionHelpers.getField(chat, "videoCallback");
        engine.onFirstRemoteVideoDecoded(2, 640, 480, 0);
        // Runs the work the callback posted to the main thread before hanging up.
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.onlineBtnVideoEndses).performClick();
        // One second of idle time lets any cancel notice go out; none may, as this call connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[]", cancelled.toString());

        acceptCall("R8", "K8");
        // The second call gets no decoded frame, so hanging up sends a refuse notice for R8 only.
        chat.findViewById(R.id.onlineBtnVideoEndses).performClick();
        awaitMain(() -> !cancelled.isEmpty());
        assertEquals("[R8]", cancelled.toString());
    }

    /** A calling screen destroyed without finish() (a rotation) lets its ringtone go. */
    @Test
    public void ringtoneStopsWhenTheCallingScreenIsRecreated() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<InterrogationnetDocCallingActivity> calling = Robolectric.buildActivity(InterrogationnetDocCallingActivity.class,
                new Intent().putExtra("roomNo", "R7").putExtra("videoKey", "K7")).setup();
        // The ringtone player is read from the private field before recreate() replaces the
        // activity.
        MediaPlayer ring = ReflectionHelpers.getField(calling.get(), "mMediaPlayer");
        calling.recreate();
        // recreate() destroys the screen without finish(), and the old player must still reach
        // END, i.e. be released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring).getState());
    }

    /**
     * Builds a calling screen from a copy of the call intent, presses the given button, asserts it
     * is finishing and returns it so the caller can read its result code.
     */
    private InterrogationnetDocCallingActivity answer(Intent call, int button) {
        InterrogationnetDocCallingActivity calling = Robolectric.buildActivity(InterrogationnetDocCallingActivity.class, new Intent(call))
                .setup().get();
        shadowOf(calling).setCallingActivity(new ComponentName(chat, InterrogationnetDocChatActivity.class));
        calling.findViewById(button).performClick();
        assertTrue(calling.isFinishing());
        return calling;
    }
}
