package com.fenbevia.zhongzhi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Starts the stub server of stubs/server (built by build/prepare.sh into target/stub-server) once for
 * the test run, when nothing listens on the port of stubs/stub.properties, which the manifest's
 * SERVER_PATH names; its log goes to target/stub-server.log.
 */
public final class StubServer {
    public static final int PORT = 18080;
    private static final File LOG = new File("target/stub-server.log");

    private StubServer() {
    }

    public static synchronized void ensureRunning() throws Exception {
        if (listening()) {
            return;
        }
        final Process process = new ProcessBuilder("java", "-cp", "target/stub-server", "stubserver.StubServer")
                .redirectErrorStream(true).redirectOutput(LOG).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    /** The SMS code waiting for this mobile, from the server's admin route (the stand-in's SMS). */
    public static String smsCode(String mobile) throws Exception {
        return new JSONObject(get("/admin/sms?mobile=" + mobile)).getString("code");
    }

    /** A GET or POST on a route outside the app's API (/admin/..., /im/...), answered as text. */
    public static String get(String path) throws IOException {
        return call("GET", path, null);
    }

    public static String post(String path, String json) throws IOException {
        return call("POST", path, json);
    }

    private static String call(String method, String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + PORT + path).openConnection();
        connection.setRequestMethod(method);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean listening() {
        try (Socket ignored = new Socket("localhost", PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
