/* Stand-in for the hospital's REST server (can't be had): a small HTTP server on 127.0.0.1, state in memory. */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Stand-in for the hospital's server, which can't be had: a small HTTP server on 127.0.0.1:18080
 * (the port the app's URL resources name). URLs are {@code /udb/<biz>/<sub>} (user accounts) and
 * {@code /rest/<hosId>/<biz>/<sub>} (hospital), each a POST of a JSON body; the answer is the
 * envelope {code ("0" = success), msg, data, extra, serverTime}. Its state lives in memory, seeded
 * from one data file, stubs/server-data.json (one top-level key per area; system property
 * wellebex.server.data names another). Each area registers its endpoints in registerAreas; one
 * thread serves the requests, so endpoints need no locking.
 */
public final class LocalServer {

    public static final int PORT = 18080;

    /** The areas' endpoint sets, one line each. */
    private static void registerAreas(LocalServer s) {
        UdbEndpoints.register(s);
        ReportEndpoints.register(s);
        PayEndpoints.register(s);
        WikiEndpoints.register(s);
        GravidaEndpoints.register(s);
        DiseaseDatabaseEndpoints.register(s);
        MessageEndpoints.register(s);
        HosEndpoints.register(s);
        MainEndpoints.register(s);
        InterrogationnetEndpoints.register(s);
    }

    /** System property (JVM-wide) holding the HttpServer that serves now. */
    private static final String SERVING = "wellebex.server.serving";

    private static LocalServer instance;

    private HttpServer http;

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Supplier<String>> pages = new HashMap<>();
    private final JSONObject data;
    private long lastId;

    private LocalServer(JSONObject data) {
        this.data = data;
        this.lastId = data.getLongValue("firstId");
    }

    /**
     * Starts the server once (later calls return the running one). When another process holds the
     * port, waits up to 5 minutes for it. Where one JVM loads this class more than once (Robolectric
     * sandboxes), the server of the latest start() serves; the others stop.
     */
    public static synchronized LocalServer start() {
        try {
            if (instance == null) {
                String file = System.getProperty("wellebex.server.data", "stubs/server-data.json");
                instance = new LocalServer(JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
                registerAreas(instance);
            }
            Object serving = System.getProperties().get(SERVING);
            if (instance.http == null || serving != instance.http) {
                if (serving instanceof HttpServer) {
                    ((HttpServer) serving).stop(0);
                }
                HttpServer http = bind(System.currentTimeMillis() + 300000);
                http.createContext("/", instance::serve);
                http.setExecutor(Executors.newSingleThreadExecutor(r -> {
                    Thread t = new Thread(r, "local-server");
                    t.setDaemon(true);
                    return t;
                }));
                // started from a daemon thread, so that the server's dispatcher thread is one too
                Thread starter = new Thread(http::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                instance.http = http;
                System.getProperties().put(SERVING, http);
            }
            return instance;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("local server: " + e, e);
        }
    }

    private static HttpServer bind(long deadline) throws IOException, InterruptedException {
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** Registers an endpoint: bus "udb" or "rest", business code, sub code. */
    public void on(String bus, String biz, String sub, Endpoint e) {
        endpoints.put(bus + "/" + biz + "/" + sub, e);
    }

    /** Registers a web page (any method, HTML) served at the path, e.g. "/page/notice". */
    public void page(String path, Supplier<String> html) {
        pages.put(path, html);
    }

    /** The mutable state of an area (its top-level key of the data file; created empty when absent). */
    public synchronized JSONObject data(String area) {
        JSONObject o = data.getJSONObject(area);
        if (o == null) {
            o = new JSONObject();
            data.put(area, o);
        }
        return o;
    }

    /** A new id, unique on this server. */
    public synchronized long nextId() {
        return ++lastId;
    }

    private void serve(HttpExchange ex) throws IOException {
        Supplier<String> page = pages.get(ex.getRequestURI().getPath());
        if (page != null) {
            byte[] html = page.get().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
            ex.sendResponseHeaders(200, html.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(html);
            }
            return;
        }
        JSONObject envelope = new JSONObject(true);
        try {
            // /udb/<biz>/<sub> or /rest/<hosId>/<biz>/<sub>
            String[] p = ex.getRequestURI().getPath().split("/");
            String key = p.length == 4 && "udb".equals(p[1]) ? "udb/" + p[2] + "/" + p[3]
                    : p.length == 5 && "rest".equals(p[1]) ? "rest/" + p[3] + "/" + p[4] : null;
            Endpoint e = key == null ? null : endpoints.get(key);
            if (e == null) {
                throw new ServerError("404", "接口不存在: " + ex.getRequestURI().getPath());
            }
            String text = read(ex.getRequestBody()).trim();
            JSONObject body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
            Call c = new Call(body, ex.getRequestHeaders().getFirst("access_token"), data("udb"));
            Object result = e.handle(c);
            envelope.put("code", "0");
            envelope.put("msg", "成功");
            envelope.put("data", result);
            envelope.put("extra", c.extra);
        } catch (ServerError se) {
            envelope.put("code", se.getCode());
            envelope.put("msg", se.getMessage());
        } catch (RuntimeException re) {
            envelope.put("code", "500");
            envelope.put("msg", "服务器错误: " + re);
        }
        envelope.put("serverTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        byte[] out = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
