// Stand-in for the app's backend, written for local runs and tests: not the real server.
// JDK only (com.sun.net.httpserver). State lives in memory for one run, seeded from stubs/server/data.json.
//   java -cp <classes> stubserver.StubServer [stubs/stub.properties] [stubs/server/data.json]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    static final String BASE = "/staff-app/api/v1";

    /** A failed call: HTTP status plus the {code,msg} body the app reads. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A non-JSON reply (files, APK). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    interface Handler {
        Object run(Req q) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean anon;
        final Handler handler;

        Route(String method, String path, boolean anon, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replace("{}", "([^/]+)"));
            this.anon = anon;
            this.handler = handler;
        }
    }

    /** One request as the handlers see it. */
    static final class Req {
        String method, path, host, uid, token;
        String[] args;
        Map<String, String> query = new LinkedHashMap<>();
        byte[] raw;
        HttpExchange ex;
        private Map<String, Object> body;

        String q(String k) {
            String v = query.get(k);
            return v == null ? "" : v.trim();
        }

        int qi(String k, int def) {
            try {
                return Integer.parseInt(q(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Lenient JSON body: CRLF framing and a blank body are fine, blank = {}. */
        Map<String, Object> body() {
            if (body == null) {
                String s = new String(raw, StandardCharsets.UTF_8).trim();
                try {
                    body = s.isEmpty() ? new LinkedHashMap<String, Object>() : Json.map(Json.parse(s));
                } catch (IllegalArgumentException e) {
                    throw new Fail(400, "请求内容不是合法的JSON");
                }
            }
            return body;
        }

        String b(String k) {
            return Json.str(body(), k).trim();
        }

        String header(String k) {
            String v = ex.getRequestHeaders().getFirst(k);
            return v == null ? "" : v;
        }
    }

    private final List<Route> api = new ArrayList<>();
    private final List<Route> other = new ArrayList<>();
    private final Object lock = new Object();
    final String signKey;
    final Api state;
    private HttpServer http;
    private ExecutorService pool;

    private StubServer(String signKey, Map<String, Object> data) {
        this.signKey = signKey;
        this.state = new Api(this, data);
        state.routes();
        new Im(state).routes();
    }

    /** A route under /staff-app/api/v1; anon = the app sends no token (or may send a stale one). */
    void api(String method, String path, boolean anon, Handler h) {
        api.add(new Route(method, path, anon, h));
    }

    /** A route outside the API (IM, admin, files, APK). */
    void other(String method, String path, Handler h) {
        other.add(new Route(method, path, true, h));
    }

    public static void main(String[] args) throws Exception {
        Path settings = Paths.get(args.length > 0 ? args[0] : "stubs/stub.properties");
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        int port = Integer.parseInt(load(settings).getProperty("port", "18080").trim());
        start(port, settings, data);
    }

    public static StubServer start(int port, Path settings, Path data) throws IOException {
        Properties p = load(settings);
        Map<String, Object> seed = Json.map(Json.parse(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)));
        StubServer s = new StubServer(p.getProperty("sign.key", "").trim(), seed);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        System.out.println("StubServer (stand-in backend) listening on port " + s.port());
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private static Properties load(Path settings) throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(settings, StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req q = new Req();
            q.ex = ex;
            q.method = ex.getRequestMethod().toUpperCase();
            q.path = ex.getRequestURI().getRawPath();
            q.host = q.header("Host").isEmpty() ? "localhost:" + port() : q.header("Host");
            try (InputStream in = ex.getRequestBody()) {
                q.raw = in.readAllBytes();
            }
            String rq = ex.getRequestURI().getRawQuery();
            if (rq != null) for (String kv : rq.split("&")) {
                if (kv.isEmpty()) continue;
                int e = kv.indexOf('=');
                q.query.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
            }
            q.token = q.header("Authorization").trim();
            if (q.path.equals(BASE) || q.path.startsWith(BASE + "/")) {
                String sub = q.path.substring(BASE.length());
                if (sub.equals("/")) sub = "";
                String rid = q.header("Request-Id");
                if (rid.isEmpty() || !md5Hex(md5Hex(rid, true) + signKey, false).equalsIgnoreCase(q.header("Sign")))
                    throw new Fail(403, "签名错误");
                out = dispatch(api, q, sub);
            } else {
                out = dispatch(other, q, q.path);
            }
        } catch (Fail f) {
            out = f;
        } catch (Exception e) {
            e.printStackTrace();
            out = new Fail(500, "服务器内部错误: " + e);
        }
        send(ex, out);
    }

    private Object dispatch(List<Route> routes, Req q, String path) throws Exception {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(q.method)) continue;
            q.args = new String[m.groupCount()];
            for (int i = 0; i < q.args.length; i++) q.args[i] = dec(m.group(i + 1));
            synchronized (lock) {
                q.uid = state.tokens.get(q.token);
                if (!r.anon && q.uid == null) throw new Fail(401, "登录已失效，请重新登录");
                return r.handler.run(q);
            }
        }
        throw new Fail(pathKnown ? 405 : 404, "接口不存在: " + q.method + " " + q.path);
    }

    private void send(HttpExchange ex, Object out) throws IOException {
        int status = 200;
        byte[] bytes;
        String type = "application/json; charset=UTF-8";
        if (out instanceof Raw) {
            Raw r = (Raw) out;
            status = r.status;
            bytes = r.bytes;
            type = r.type;
            for (Map.Entry<String, String> e : r.headers.entrySet()) ex.getResponseHeaders().set(e.getKey(), e.getValue());
        } else {
            if (out instanceof Fail) {
                Fail f = (Fail) out;
                status = f.status;
                out = Json.obj("code", f.status, "msg", f.getMessage());
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String json = Json.write(out).replace("{host}", host == null ? "localhost:" + port() : host);
            bytes = json.getBytes(StandardCharsets.UTF_8);
            // a GET reply carries an ETag; the same reply asked for with If-None-Match is 304 without a body
            if (status == 200 && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                String etag = "\"" + md5Hex(bytes, false) + "\"";
                ex.getResponseHeaders().set("ETag", etag);
                if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
                    status = 304;
                    bytes = new byte[0];
                }
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String md5Hex(byte[] b, boolean upper) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format(upper ? "%02X" : "%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(String s, boolean upper) {
        return md5Hex(s.getBytes(StandardCharsets.UTF_8), upper);
    }

    /** The bytes of the part named "file" of a multipart body, with its filename; null when there is none. */
    static Object[] filePart(Req q) {
        String ct = q.header("Content-Type");
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return null;
        String boundary = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        String body = new String(q.raw, StandardCharsets.ISO_8859_1); // one char per byte
        String delim = "--" + boundary;
        int at = body.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            int next = body.indexOf("\r\n" + delim, start);
            if (next < 0 || body.startsWith("--", start)) return null;
            String part = body.substring(start, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String head = part.substring(0, split);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (name.find() && name.group(1).equals("file")) {
                    Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                    String file = fn.find() ? fn.group(1) : "upload.bin";
                    return new Object[]{file, part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1)};
                }
            }
            at = next + 2;
        }
        return null;
    }
}
