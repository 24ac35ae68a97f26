/*
 * Runs each JSON POST off the calling thread and brings the result back to the main thread.
 * ajaxPost packs a RequestEntity, and send records it in PENDING before handing post to the shared
 * executor. post writes the optionally encoded body and turns the answer, or any failure, into a
 * ResponseEntity, using read to drain the stream. PENDING is the state shared by send's two
 * threads and cancel, and every access to it locks the list itself.
 */
package com.wellebex.net.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.R;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.factory.base.DataSecurityFactory;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.manager.SessionManager;
import com.wellebex.net.param.RequestEntity;
import com.wellebex.net.param.RequestParams;
import com.wellebex.net.param.ResponseEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests to the server: each POST goes out on a background thread as a JSON body with the
 * given header, and its answer (the envelope code, msg, data, extra, serverTime) comes back to the
 * callback on the main thread, unless the context's requests were canceled meanwhile.
 */
public class CloudUtil {

    /**
     * Timeouts in milliseconds: 10 s to connect and 30 s per read; hitting either ends as an
     * IOException, so the caller gets the network-error response.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * A cached pool reuses idle threads and starts new ones as needed, so parallel requests do not
     * queue; daemon threads do not hold the process open.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "wellebex-http");
        t.setDaemon(true);
        return t;
    });

    /**
     * Requests sent but not yet delivered on the main thread; ArrayList is not thread-safe, hence
     * the locking on every use.
     */
    private static final List<RequestEntity> PENDING = new ArrayList<>();

    public static void ajaxPost(String url, BaseJSONObject body, RequestParams header, Context context, CommonCallBack callBack,
                                Class<?> resClass, DataSecurityFactory securityFactory) {
        send(new RequestEntity(url, body == null ? "{}" : body.toString(), header, context, callBack, resClass), securityFactory);
    }

    public static void ajaxPost(String url, RequestParams header, Context context, CommonCallBack callBack, Class<?> resClass,
                                DataSecurityFactory securityFactory) {
        ajaxPost(url, null, header, context, callBack, resClass, securityFactory);
    }

    /**
     * Sends the request; the answer goes to its listener, through the SessionManager first.
     */
    private static void send(final RequestEntity request, final DataSecurityFactory securityFactory) {
        synchronized (PENDING) {
            PENDING.add(request);
        }
        // Both are taken on the calling thread, so the background task needs no Context; the
        // session manager later gets the application context.
        final Context appContext = request.getContext().getApplicationContext();
        final String netError = request.getContext().getString(R.string.hundusn_app_net_error_toast);
        EXECUTOR.execute(() -> {
            final ResponseEntity response = post(request, securityFactory, netError);
            new Handler(Looper.getMainLooper()).post(() -> {
                // Removed before the canceled check, so every request leaves the list; if cancel
                // already removed it, this does nothing.
                synchronized (PENDING) {
                    PENDING.remove(request);
                }
                if (request.isCanceled()) {
                    return;
                }
                SessionManager sessionManager = SessionManager.getInstance(appContext);
                int operation = sessionManager.needOperation(response);
                // The session manager sees each response first; the listener is skipped only when
                // an operation is needed and it returns true.
                if (operation != SessionManager.ERROR_CODE_NONE
                        && sessionManager.operation(response, request.getListener(), request, securityFactory, operation)) {
                    return;
                }
                request.getListener().onResponse(response);
            });
        });
    }

    /**
     * Cancels the pending requests sent with this context: their answers are dropped.
     */
    public static void cancel(Context context) {
        synchronized (PENDING) {
            for (Iterator<RequestEntity> it = PENDING.iterator(); it.hasNext(); ) {
                RequestEntity request = it.next();
                // Identity comparison: only requests sent with this very Context object match, so
                // an application context does not cancel an activity's requests.
                if (request.getContext() == context) {
                    request.cancel();
                    it.remove();
                }
            }
        }
    }

    private static ResponseEntity post(RequestEntity request, DataSecurityFactory securityFactory, String netError) {
        ResponseEntity response = new ResponseEntity();
        response.setResClass(request.getResClass());
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Set before the caller's header, so a header entry with the same name replaces it.
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            if (request.getHeader() != null) {
                for (Map.Entry<String, String> e : request.getHeader().entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            String body = securityFactory == null ? request.getBody() : securityFactory.encode(request.getBody());
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            // Statuses of 400 and above are read from the error stream, so an envelope in an error
            // body is still parsed; a null stream fails in read.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = read(in);
            if (securityFactory != null) {
                text = securityFactory.decode(text);
            }
            // A bad URL, a timeout or text that is not a JSON object all land in the catch below.
            JSONObject envelope = JSON.parseObject(text);
            response.setCode(envelope.getString("code"));
            response.setMsg(envelope.getString("msg"));
            Object data = envelope.get("data");
            // data is kept as JSON text whatever its shape (object, array or value); a missing one
            // stays null.
            response.setData(data == null ? null : JSON.toJSONString(data));
            response.setExtra(envelope.getString("extra"));
            response.setServerTime(envelope.getString("serverTime"));
        } catch (IOException | RuntimeException e) {
            // Every failure gives code CODE_NET with the network-error text taken in send.
            response.setCode(ResponseEntity.CODE_NET);
            response.setMsg(netError);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no answer");
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
