/*
 * The stand-in of the app's backend, for tests and the start run. It is not the real server: it
 * keeps its state in memory, loaded from a seed JSON (stubs/server/seed.json by default), answers
 * the app's endpoints by path alone and computes every reply from that state, and accepts the robot
 * socket, keeping the frames it receives. The app reaches it through the JVM's HTTPS proxy settings
 * (useAsProxy()): each connection opens with a CONNECT tunnel, then speaks TLS with a certificate for the
 * backend hosts, signed by a root made here that useAsProxy() has the JVM trust (javax.net.ssl.trustStore);
 * inside the tunnel each request line holds the path alone. It is also the billing side: the default
 * seed gives the user 0 coins and VIP 0, and only a test's own setCoins/setVip raises them.
 */
package com.briralix.date.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class BackendStub {

    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    // one root and certificate per class loader (Robolectric sandbox), not per start: the app's long-lived
    // clients, made in an earlier test, trust only the root that was in the trust store then
    private static final HeldCertificate ROOT = new HeldCertificate.Builder().certificateAuthority(0).build();
    private static final HeldCertificate CERT = new HeldCertificate.Builder().signedBy(ROOT)
            .addSubjectAlternativeName("api.dating.example").addSubjectAlternativeName("api.example")
            .addSubjectAlternativeName("chat.example").addSubjectAlternativeName("server.example").build();
    private static final String TRUST_STORE = trustStore();

    private final MockWebServer server = new MockWebServer();
    private final JSONObject seed;
    private final String seedUserId;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> anchors = new LinkedHashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Set<String> blacklist = new LinkedHashSet<>(); // "userid>targetid"
    private final List<Map<String, String>> pushes = new ArrayList<>();
    private final List<Map<String, String>> inits = new ArrayList<>();
    private final List<Map<String, String>> clears = new ArrayList<>();
    private final Map<String, Map<String, String>> addresses = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, List<String>> robotFrames = new HashMap<>();
    private boolean proxied;

    /** Starts with the seed file named by -Dseed, else stubs/server/seed.json. */
    public static BackendStub start() {
        return start(System.getProperty("seed", DEFAULT_SEED));
    }

    /** Starts with the given seed: JSON text, or (when it does not start with '{') a file path. */
    public static BackendStub start(String seedJson) {
        try {
            String text = seedJson.trim().startsWith("{") ? seedJson
                    : new String(Files.readAllBytes(Paths.get(seedJson)), StandardCharsets.UTF_8);
            return new BackendStub(text);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: " + e, e);
        }
    }

    private BackendStub(String seedJson) throws IOException {
        seed = JSON.parseObject(seedJson);
        JSONObject user = seed.getJSONObject("user");
        seedUserId = user == null ? null : user.getString("userid");
        if (user != null) {
            users.put(seedUserId, user);
            follows.put(seedUserId, new LinkedHashSet<>(strings(user.getJSONArray("follows"))));
            user.remove("follows");
        }
        JSONArray list = seed.getJSONArray("anchors");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject a = list.getJSONObject(i);
            if (a.get("nickName") == null) a.put("nickName", a.get("name"));
            if (a.get("name") == null) a.put("name", a.get("nickName"));
            if (a.get("photo") == null) a.put("photo", a.get("photoUrl"));
            if (a.get("photoUrl") == null) a.put("photoUrl", a.get("photo"));
            anchors.put(a.getString("userid"), a);
        }
        JSONArray blocked = seed.getJSONArray("blacklist");
        for (int i = 0; blocked != null && i < blocked.size(); i++) {
            JSONObject b = blocked.getJSONObject(i);
            blacklist.add(b.getString("userid") + ">" + b.getString("targetid"));
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "CONNECT".equals(request.getMethod()) ? new MockResponse() : handle(request);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(CERT, ROOT.certificate()).build()
                .sslSocketFactory(), true);
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    public int port() {
        return server.getPort();
    }

    /** Points the JVM's HTTPS proxy (and so OkHttp) at this stand-in and has it trust the root; stop() clears them. */
    public void useAsProxy() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
        System.setProperty("javax.net.ssl.trustStore", TRUST_STORE);
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        proxied = true;
    }

    public void stop() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: " + e, e);
        }
        if (proxied) {
            for (String key : new String[] {"https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore",
                    "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
                System.clearProperty(key);
            }
            proxied = false;
        }
    }

    // ---- state for tests ----

    public synchronized List<Map<String, String>> pushes() { return new ArrayList<>(pushes); }

    public synchronized List<Map<String, String>> inits() { return new ArrayList<>(inits); }

    /** The frames received on the robot socket of that user, in order. */
    public synchronized List<String> robotFrames(String userid) {
        return new ArrayList<>(robotFrames.getOrDefault(userid, List.of()));
    }

    public synchronized List<Map<String, String>> clears() { return new ArrayList<>(clears); }

    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    public synchronized boolean isBlocked(String userid, String targetid) {
        return blacklist.contains(userid + ">" + targetid);
    }

    public synchronized boolean follows(String userid, String anchorId) {
        return followsOf(userid).contains(anchorId);
    }

    public synchronized int fans(String anchorId) {
        JSONObject a = anchors.get(anchorId);
        return a == null ? 0 : a.getIntValue("fans");
    }

    /** The address and lat/lng uploaded for the user (keys address, lat, lng), empty when none. */
    public synchronized Map<String, String> address(String userid) {
        return new HashMap<>(addresses.getOrDefault(userid, new HashMap<>()));
    }

    public synchronized void setCoins(String userid, int coins) { user(userid).put("coin", coins); }

    public synchronized void setVip(String userid, int vip) { user(userid).put("vip", vip); }

    // ---- HTTP ----

    private MockResponse handle(RecordedRequest request) {
        String reply;
        int status = 200;
        try {
            URI uri = URI.create(request.getRequestLine().split(" ")[1]);
            String path = uri.getPath().replaceAll("/+", "/");
            if (path.startsWith("/chatserver/")) path = path.substring("/chatserver".length());
            Map<String, String> params = new HashMap<>();
            parseForm(uri.getRawQuery(), params);
            parseForm(request.getBody().readUtf8(), params);
            synchronized (this) {
                requests.add(path);
                if (path.startsWith("/robot/chat/")) return robotSocket(path.substring("/robot/chat/".length()));
                reply = route(path, params);
            }
            if (reply == null) {
                status = 404;
                reply = "{\"code\":404,\"msg\":\"no such path: " + path + "\"}";
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = JSON.toJSONString(Map.of("code", 500, "msg", String.valueOf(e)));
        }
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply);
    }

    /** Accepts the robot socket of a user: its frames are kept, a close is answered. */
    private MockResponse robotSocket(String userid) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                synchronized (BackendStub.this) {
                    robotFrames.computeIfAbsent(userid, k -> new ArrayList<>()).add(text);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
            }
        });
    }

    /** The reply for a path, or null for an unknown path. Callers hold the lock. */
    private String route(String path, Map<String, String> params) {
        String uid = params.getOrDefault("userid", "");
        if (path.startsWith("/charge/warning/")) {
            return ok(Map.of("content", seed.getString("chargeTips") == null ? "" : seed.getString("chargeTips")));
        }
        switch (path) {
            case "/api/user/info": {
                JSONObject u = users.get(uid);
                if (u == null) return fail("no such user");
                JSONObject r = u.clone();
                r.put("concerns", followsOf(uid).size());
                r.put("fans", people(uid, "fans").size());
                r.put("beliked", people(uid, "beliked").size());
                return ok(r);
            }
            case "/api/voice/anchor/list":
                return ok(page(new ArrayList<>(anchors.values()), params, 20));
            case "/api/anchor/video/list": {
                List<JSONObject> video = new ArrayList<>();
                for (JSONObject a : anchors.values()) if ("video".equals(a.getString("anchorType"))) video.add(a);
                return ok(page(video, params, 10));
            }
            case "/api/anchor/detail": {
                JSONObject a = anchors.get(params.get("anchorid"));
                if (a == null) return fail("no such anchor");
                JSONObject r = a.clone();
                r.put("isAttention", followsOf(uid).contains(params.get("anchorid")) ? "Y" : "N");
                return ok(r);
            }
            case "/api/anchor/info": {
                JSONObject a = anchors.get(uid);
                return a == null ? fail("no such anchor") : ok(Map.of("anchorType", a.getString("anchorType")));
            }
            case "/api/anchor/online/state":
            case "/api/anchor/rtm/state": {
                JSONObject a = anchors.get(uid);
                if (a == null) return fail("no such anchor");
                JSONObject r = new JSONObject(new LinkedHashMap<>());
                r.put("code", 0);
                r.put("onlineState", a.getString("onlineState"));
                r.put("rtmState", a.getString("rtmState"));
                return r.toJSONString();
            }
            case "/api/video/real/anchor": {
                JSONObject bindings = seed.getJSONObject("bindings");
                String id = params.getOrDefault("virtualAnchorid", "");
                Object real = bindings == null ? null : bindings.get(id);
                JSONObject own = anchors.get(id);
                // a real anchor (id >= 1000000) that is online answers itself
                if (real == null && own != null && own.getLongValue("userid") >= 1000000
                        && "在线".equals(own.getString("onlineState"))) real = id;
                return ok(real == null ? "null" : JSON.toJSONString(Map.of("anchorid", Long.valueOf(real.toString()))));
            }
            case "/api/consumeV2/getIsMutualBeBlackened": {
                String recipient = params.get("recipientId"), sender = params.get("senderId");
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("senderBlockRecipient", blacklist.contains(sender + ">" + recipient));
                r.put("recipientBlockSender", blacklist.contains(recipient + ">" + sender));
                return ok(r);
            }
            case "/api/black/list/add":
                if (uid.isEmpty() || params.get("targetid") == null) return fail("userid and targetid needed");
                blacklist.add(uid + ">" + params.get("targetid"));
                return ok("ok");
            case "/api/attention/add":
            case "/api/attention/cancel": {
                String anchorId = params.get("friendid");
                boolean add = path.endsWith("add");
                Set<String> set = followsOf(uid);
                boolean changed = add ? set.add(anchorId) : set.remove(anchorId);
                JSONObject a = anchors.get(anchorId);
                if (changed && a != null) a.put("fans", Math.max(0, a.getIntValue("fans") + (add ? 1 : -1)));
                return ok(String.valueOf(set.size()));
            }
            case "/api/attention/list": {
                List<Map<String, Object>> r = new ArrayList<>();
                for (String id : followsOf(uid)) {
                    JSONObject a = anchors.get(id);
                    if (a == null) continue;
                    Map<String, Object> person = new LinkedHashMap<>();
                    person.put("userid", a.get("userid"));
                    person.put("nickName", a.get("nickName"));
                    person.put("photo", a.get("photo"));
                    r.add(person);
                }
                return ok(r);
            }
            case "/api/fans/list": return ok(people(uid, "fans"));
            case "/api/beliked/list": return ok(people(uid, "beliked"));
            case "/api/lookme/list": return ok(people(uid, "lookme"));
            case "/api/item/list": return ok(array(seed.getJSONArray("places")));
            case "/api/appointment/list/anchor": {
                JSONObject all = seed.getJSONObject("appointments");
                return ok(array(all == null ? null : all.getJSONArray(params.getOrDefault("anchorid", ""))));
            }
            case "/api/coin/control/get":
                return ok(Map.of("coins", array(seed.getJSONArray("coinPackages"))));
            case "/api/user/appointment/notice":
            case "/api/user/dynamic/notice": {
                JSONObject notices = seed.getJSONObject("notices");
                String key = path.contains("appointment") ? "appointment" : "dynamic";
                boolean on = notices != null && notices.getBooleanValue(key);
                return "{\"code\":0,\"data\":" + on + "}";
            }
            case "/api/msg/push":
                pushes.add(params);
                return ok(String.valueOf(pushes.size()));
            case "/api/msg/push/record/init":
                inits.add(params);
                return ok(String.valueOf(inits.size()));
            case "/api/message/record/clear":
                clears.add(params);
                return ok("ok");
            case "/api/user/address/update":
                addresses.computeIfAbsent(uid, k -> new HashMap<>()).put("address", params.get("address"));
                if (users.containsKey(uid)) users.get(uid).put("address", params.get("address"));
                return ok("ok");
            case "/api/user/location/save": {
                Map<String, String> at = addresses.computeIfAbsent(uid, k -> new HashMap<>());
                at.put("lat", params.get("lat"));
                at.put("lng", params.get("lng"));
                return ok("ok");
            }
            case "/api/image/check": {
                JSONArray refused = seed.getJSONArray("refusedImages");
                return ok(refused != null && refused.contains(params.get("url")) ? "1" : "0");
            }
            default:
                return null;
        }
    }

    // ---- helpers ----

    /** A PKCS12 trust store file holding the root alone, deleted when the JVM exits. */
    private static String trustStore() {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("stand-in root", ROOT.certificate());
            File file = File.createTempFile("stand-in", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                store.store(out, "stand-in".toCharArray());
            }
            return file.getPath();
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("backend stand-in: " + e, e);
        }
    }

    /** {"code":0,"data":"<text>"}: a String goes in as it is, anything else as its JSON text. */
    private static String ok(Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 0);
        r.put("data", data instanceof String ? data : JSON.toJSONString(data));
        return JSON.toJSONString(r);
    }

    private static String fail(String msg) {
        return JSON.toJSONString(Map.of("code", 1, "msg", msg));
    }

    private static List<JSONObject> page(List<JSONObject> all, Map<String, String> params, int defaultSize) {
        int page = Math.max(1, number(params.get("page"), 1));
        int size = Math.max(1, number(params.get("pageSize"), defaultSize));
        int from = (int) Math.min(all.size(), (long) (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static int number(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The seed's people list of that name, for the seed's user; none for anybody else. */
    private JSONArray people(String userid, String list) {
        return userid.equals(seedUserId) ? array(seed.getJSONArray(list)) : new JSONArray();
    }

    private static JSONArray array(JSONArray a) {
        return a == null ? new JSONArray() : a;
    }

    private Set<String> followsOf(String userid) {
        return follows.computeIfAbsent(userid, k -> new LinkedHashSet<>());
    }

    private JSONObject user(String userid) {
        return users.computeIfAbsent(userid, k -> {
            JSONObject u = new JSONObject(new LinkedHashMap<>());
            u.put("userid", k);
            u.put("coin", 0);
            u.put("vip", 0);
            return u;
        });
    }

    private static List<String> strings(JSONArray a) {
        List<String> r = new ArrayList<>();
        for (int i = 0; a != null && i < a.size(); i++) r.add(a.getString(i));
        return r;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The start run's server: seed from -Dseed=<file> or the default; prints the port. */
    public static void main(String[] args) {
        BackendStub stub = start();
        System.out.println(stub.port());
    }
}
