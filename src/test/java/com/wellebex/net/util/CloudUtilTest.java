/*
 * Tests CloudUtil.ajaxPost against the LocalServer from TestSupport. The nested Answer collects
 * one listener reply and waits for it, and post() sends a rest call under 99990 through a
 * CommonCallBack. Tests install handlers with server.on to shape replies. They check how data,
 * list and extra are filled, how booleans, strings and server time are handed on, that a canceled
 * context gets no callback, and that a rejected token signs the user out and opens sign-in.
 */
package com.wellebex.net.util;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.TestSupport;
import com.wellebex.abs.manager.HttpManager;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.net.param.RequestParams;
import com.wellebex.netbus.v1.entity.UserInfoEntity;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.ReportRequestManager;
import com.wellebex.netbus.v1.response.report.ReportScanningRes;
import com.wellebex.stub.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CloudUtilTest {

    private LocalServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /** Collects one answer of a listener. */
    public static class Answer<T> implements IHttpRequestListener<T> {
        /**
         * For list replies, data is expected to be the first element of list. Only onFail sets
         * kind and msg, so a null msg after await means the call succeeded.
         */
        public T data;
        public List<T> list;
        public String extra;
        public String kind;
        public String msg;
        /**
         * Volatile, so a write made on any thread is seen by the polling loop in await.
         */
        public volatile boolean done;

        @Override
        public void onSuccess(T data, List<T> dataList, String extra) {
            this.data = data;
            this.list = dataList;
            this.extra = extra;
            done = true;
        }

        @Override
        public void onFail(String kind, String errMsg) {
            this.kind = kind;
            this.msg = errMsg;
            done = true;
        }

        /**
         * Returns this, so a call and its wait chain into one expression.
         */
        public Answer<T> await() {
            awaitMain(() -> done);
            return this;
        }
    }

    /**
     * Posts to the rest URL built from "1", "99990" and sub, with empty request params and the
     * application as context. The answer is returned without waiting.
     */
    private static <T> Answer<T> post(String sub, BaseJSONObject body, Class<T> resClass) {
        Answer<T> answer = new Answer<>();
        CloudUtil.ajaxPost(WellebexUrlManager.getRestBusUrl("1", "99990", sub), body, new RequestParams(), RuntimeEnvironment.getApplication(),
                new CommonCallBack(answer), resClass, null);
        return answer;
    }

    @Test
    public void reportRoundTripsThroughTheServerIntoTheListener() {
        Answer<ReportScanningRes> answer = new Answer<>();
        ReportRequestManager.getReportScanningRes(RuntimeEnvironment.getApplication(), "reg", "regId=7", false, answer);
        answer.await();
        assertNull(answer.msg);
        // The server appends each accepted report to its report data. The last entry must hold the
        // request's params string and the id returned to the listener, and that same object is
        // also the first list element.
        JSONArray reports = server.data("report").getJSONArray("reports");
        JSONObject kept = reports.getJSONObject(reports.size() - 1);
        assertEquals("regId=7", kept.getString("paramsStr"));
        assertEquals(kept.getLongValue("reportId"), answer.data.getReportId());
        assertEquals(answer.data, answer.list.get(0));

        Answer<ReportScanningRes> refused = new Answer<>();
        // An empty first argument is refused with kind "1020" and an error message.
        ReportRequestManager.getReportScanningRes(RuntimeEnvironment.getApplication(), "", "x", true, refused);
        assertEquals("1020", refused.await().kind);
        assertEquals("缺少模块类型", refused.msg);
    }

    @Test
    public void replyContractFillsDataAndListAndHandsOnBooleansAndTime() {
        // The handler for sub "1" returns n objects with usId u0, u1 and so on, and sets extra to
        // x followed by the count. For example, n = 2 gives the list [u0, u1], data u0 and extra
        // x2.
        server.on("rest", "99990", "1", c -> {
            JSONArray a = new JSONArray();
            for (int i = 0; i < c.body().getIntValue("n"); i++) {
                JSONObject o = new JSONObject();
                o.put("usId", "u" + i);
                a.add(o);
            }
            c.extra("x" + a.size());
            return a;
        });
        // Subs "2" and "3" return a bare boolean and a bare string instead of objects.
        server.on("rest", "99990", "2", c -> c.body().getBooleanValue("flag"));
        server.on("rest", "99990", "3", c -> c.body().getString("name") + "!");

        Answer<UserInfoEntity> list = post("1", new BaseJSONObject().put("n", 2), UserInfoEntity.class).await();
        assertEquals(2, list.list.size());
        assertEquals("u1", list.list.get(1).getUsId());
        assertEquals("u0", list.data.getUsId());
        assertEquals("x2", list.extra);

        // With n = 0 the reply is an empty list with null data, which still counts as a success.
        Answer<UserInfoEntity> empty = post("1", new BaseJSONObject().put("n", 0), UserInfoEntity.class).await();
        assertNull(empty.data);
        assertTrue(empty.list.isEmpty());

        // Even with no result class, a boolean reply arrives as a Boolean. A sub with no handler
        // fails with kind "404".
        assertEquals(Boolean.FALSE, post("2", new BaseJSONObject().put("flag", false), null).await().data);
        assertEquals(Boolean.TRUE, post("2", new BaseJSONObject().put("flag", true), null).await().data);
        assertEquals("a!", post("3", new BaseJSONObject().put("name", "a"), String.class).await().data);
        assertEquals("404", post("4", new BaseJSONObject(), null).await().kind);

        // This overload takes no body. The time listener also receives the server time, which must
        // match yyyy-MM-dd HH:mm:ss. onFail stores the error text, so the wait still ends and the
        // regex assertion message shows that text.
        AtomicReference<String> time = new AtomicReference<>();
        CloudUtil.ajaxPost(WellebexUrlManager.getRestBusUrl("1", "99990", "2"), new RequestParams(), RuntimeEnvironment.getApplication(),
                new CommonCallBack(new IHttpRequestTimeListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data, List<Boolean> dataList, String extra, String msg, String serverTime) {
                        time.set(serverTime);
                    }

                    @Override
                    public void onFail(String kind, String errMsg) {
                        time.set(errMsg);
                    }
                }), null, null);
        awaitMain(() -> time.get() != null);
        assertTrue(time.get(), time.get().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void canceledContextGetsNoAnswer() throws Exception {
        AtomicInteger answered = new AtomicInteger();
        // Counts calls that reach the handler, whether or not an answer is later delivered to a
        // listener.
        server.on("rest", "99990", "5", c -> {
            answered.incrementAndGet();
            return true;
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer<Boolean> canceled = new Answer<>();
        // Posted with an activity as context and canceled for that activity straight away. A
        // second post with the application context must still be answered.
        CloudUtil.ajaxPost(WellebexUrlManager.getRestBusUrl("1", "99990", "5"), new RequestParams(), activity, new CommonCallBack(canceled), null, null);
        HttpManager.getInstance(activity).cancelRequest(activity);
        Answer<Boolean> other = post("5", new BaseJSONObject(), null);
        other.await();
        assertEquals(Boolean.TRUE, other.data);
        // Both requests reach the server, so the count is 2 and the cancel suppresses only the
        // callback. The sleep and the idle give any late reply time to run before the test checks
        // that it never did.
        awaitMain(() -> answered.get() == 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(canceled.done);
    }

    @Test
    public void requestWithoutValidTokenSignsOutAndOpensSignIn() {
        // requireUser must reject the expired token, and the test expects kind "401".
        server.on("rest", "99990", "6", c -> c.requireUser().getString("usId"));
        UserInfoEntity stale = new UserInfoEntity();
        stale.setUsId("1");
        stale.setToken("expired");
        // Signing in a user with the stale token first lets the test see the 401 reply sign that
        // user out and start the activity for the login action string.
        WellebexUserManager.getInstance().login(stale);
        RequestParams header = new RequestParams();
        header.put("access_token", "expired");
        Answer<String> answer = new Answer<>();
        CloudUtil.ajaxPost(WellebexUrlManager.getRestBusUrl("1", "99990", "6"), header, RuntimeEnvironment.getApplication(),
                new CommonCallBack(answer), String.class, null);
        assertEquals("401", answer.await().kind);
        assertFalse(WellebexUserManager.isUserRealLogined());
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getString(com.wellebex.netbus.R.string.wellebex_app_login_activity_action), started.getAction());
    }
}
