package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own back end and the other servers it calls (the API under /gdcdreader,
 * /api, /bookapi and /reader, the shucheng pages, the Unicom reading API). The app rewrites only
 * host and port, so requests arrive with their original path and query.
 */
public final class StubServer {

    /** A request: path, parameters of query and body (form or multipart), headers. */
    static final class Req {
        String method, path, host;
        final Map<String, String> p = new HashMap<>();
        Headers headers;
        byte[] file;
        String[] g = new String[0];

        String p(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Matches the path against a pattern; the groups land in {@link #g}. */
        boolean is(String regex) {
            Matcher m = Pattern.compile(regex).matcher(path);
            if (!m.matches()) {
                return false;
            }
            g = new String[m.groupCount() + 1];
            for (int k = 0; k <= m.groupCount(); k++) {
                g[k] = m.group(k);
            }
            return true;
        }

        String base() {
            return "http://" + host;
        }
    }

    /** A reply that is not JSON. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] data;

        Raw(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;
    private final Routes routes;

    private StubServer(int port) throws IOException {
        InputStream seed = StubServer.class.getResourceAsStream("/seed.json");
        store = new Store(seed != null ? seed : new FileInputStream("stubs/server/seed.json"));
        routes = new Routes(store);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- accessors for tests ----

    /** The last SMS code sent to a phone number, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /** The id of the newest order of a user (recharge or VIP), or null. */
    public String lastOrderId(String userId) {
        synchronized (store) {
            String last = null;
            for (Store.Order o : store.orders.values()) {
                if (o.userId.equals(userId)) {
                    last = o.id;
                }
            }
            return last;
        }
    }

    /** Marks an order paid and credits it; false when unknown or already paid. */
    public boolean markOrderPaid(String orderId) {
        synchronized (store) {
            return store.markPaid(orderId);
        }
    }

    public int balance(String userId) {
        synchronized (store) {
            Store.Account a = store.account(userId);
            return a == null ? -1 : a.balance;
        }
    }

    public int score(String userId) {
        synchronized (store) {
            Store.Account a = store.account(userId);
            return a == null ? -1 : a.score;
        }
    }

    public boolean isVip(String userId) {
        synchronized (store) {
            return store.isVip(store.account(userId));
        }
    }

    public boolean ownsChapter(String userId, int bookId, int sequence) {
        synchronized (store) {
            Store.Book b = store.books.get(bookId);
            return b != null && store.ownsChapter(userId, b, sequence);
        }
    }

    /** Sets the newest app version the update check announces. */
    public void setLatestVersion(int versionNum, String versionCode) {
        synchronized (store) {
            store.seed.getAsJsonObject("version").addProperty("versionNum", versionNum);
            store.seed.getAsJsonObject("version").addProperty("versionCode", versionCode);
        }
    }

    /** The user id of the account registered with a phone number, or null. */
    public String userIdByPhone(String phone) {
        synchronized (store) {
            Store.Account a = store.byMobile(phone);
            return a == null ? null : a.userId;
        }
    }

    /** The feedback texts a user has sent, one a line. */
    public String feedback(String userId) {
        StringBuilder out = new StringBuilder();
        synchronized (store) {
            for (Map<String, Object> f : store.feedback) {
                if (String.valueOf(userId).equals(f.get("userId"))) {
                    out.append(f.get("content")).append('\n');
                }
            }
        }
        return out.toString();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
        r.headers = ex.getRequestHeaders();
        r.host = r.headers.getFirst("Host") != null ? r.headers.getFirst("Host") : address();
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = r.headers.getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (body.length > 0 && (type == null || !type.contains("json"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
        Object out;
        try {
            synchronized (store) {
                out = routes.handle(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = new Raw(500, "application/json", ("{\"code\":500,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        if (out == null) {
            out = new Raw(404, "application/json", "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = out instanceof Raw ? (Raw) out : out instanceof String
                ? new Raw(200, "text/plain; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8))
                : new Raw(200, "application/json; charset=utf-8", new Gson().toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.data.length == 0 ? -1 : raw.data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Reads the text fields of a multipart body; the bytes of the file part go to {@code r.file}. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (part.substring(0, split).contains("filename=")) {
                r.file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                r.p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Starts the server on the port of the first argument (default 8081) and prints its address. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println(server.address());
    }
}
