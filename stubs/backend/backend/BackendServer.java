// A stand-in for the app's REST backend, which can't be had here: a small in-memory server on 127.0.0.1:8086.
package backend;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Answers the app's /v1/ calls by path, whatever the host (requests arrive through the JVM's HTTP proxy
 * setting). All answers are computed from the state: the seed data (seed.json beside this class) plus users,
 * reviews, praise counts and uploads kept in memory.
 */
public final class BackendServer {
    private static final int PORT = 8086;
    /** Seed loading reads every field; answers leave out a user's password, source and sns_id. */
    private static final Gson SEED_GSON = new Gson();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getDeclaringClass() == User.class && Set.of("password", "source", "sns_id").contains(f.getName());
                }

                public boolean shouldSkipClass(Class<?> c) {
                    return false;
                }
            }).create();
    private static final Pattern SIGNED_NAME = Pattern.compile("^(.+)[0-9a-f]{32}$");
    private static final Pattern ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    private static HttpServer server;
    private static Seed state;
    private static final Map<String, byte[]> uploads = new HashMap<>();

    private BackendServer() {
    }

    // ---- seed / state shapes (filled by Gson from seed.json) ----
    private static final class Seed {
        List<Group> groups = new ArrayList<>();
        List<Square> square = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Note> notes = new ArrayList<>();
        List<Review> reviews = new ArrayList<>();
        List<Ad> ads = new ArrayList<>();
    }
    private static final class Group {
        int cid, gid, maxUsers, onlineCount, tid;
        String cname, description, favorite, gname, icon, ofname, spot, tags;
    }
    private static final class Square {
        String groupOfId, picUrl, title;
        int sid, tid;
    }
    private static final class User {
        String username, ofusername;
        int mid;
        String avatar, nickname, gender, address, constellation;
        int height, age;
        String sign, mobile, password;
        String source, sns_id;
    }
    private static final class Note {
        int id, tid, mid, praiseCount;
        String title, content, time, location;
        double latitude, longitude;
        List<String> picList = new ArrayList<>();
        List<Video> videoList = new ArrayList<>();
    }
    private static final class Video {
        String coverUrl, videoUrl;
    }
    private static final class Review {
        int nid, mid;
        long time;
        String text;
    }
    private static final class Ad {
        String title, url, picurl;
        int startTime, thruTime, period, hide;
    }

    /** Thrown by handlers to answer with a non-zero status code. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---- public API ----
    public static synchronized void start() {
        if (server != null) return;
        if (state == null) reset();
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(pool);
            s.createContext("/", BackendServer::handle);
            // The dispatcher thread inherits the daemon flag of the thread that starts the server.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException("backend stand-in: cannot bind 127.0.0.1:" + PORT, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("backend stand-in: seed.json not found");
            state = SEED_GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        uploads.clear();
    }

    /** Takes the server off the network, as when the backend can't be reached; start() brings it back. */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in listening on 127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }

    // ---- dispatch ----
    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath() == null ? "/" : ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/v1/")) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                JsonElement data;
                try {
                    synchronized (BackendServer.class) {
                        data = api(path.substring(4), q, ex);
                    }
                } catch (Fail f) {
                    sendJson(ex, answer(f.code, f.getMessage(), null));
                    return;
                }
                if (data == null) notFound(ex);
                else sendJson(ex, answer("0", "ok", data));
            } else if (method.equals("PUT") && path.startsWith("/upload/") && path.length() > 8) {
                byte[] bytes = ex.getRequestBody().readAllBytes();
                synchronized (BackendServer.class) {
                    uploads.put(path.substring(8), bytes);
                }
                sendJson(ex, answer("0", "ok", null));
            } else if (method.equals("GET") && path.startsWith("/files/")) {
                byte[] bytes;
                synchronized (BackendServer.class) {
                    bytes = uploads.get(path.substring(7));
                }
                String lower = path.toLowerCase(Locale.ROOT);
                String type = lower.endsWith(".png") ? "image/png"
                        : lower.matches(".*\\.jpe?g$") ? "image/jpeg" : "application/octet-stream";
                if (bytes == null) notFound(ex);
                else send(ex, 200, type, bytes);
            } else if (method.equals("GET") && path.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g)$")) {
                send(ex, 200, "image/png", png(path.hashCode()));
            } else {
                notFound(ex);
            }
        } catch (RuntimeException | IOException e) {
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException ignored) {
                // the answer had already begun; nothing more to say
            }
        } finally {
            ex.close();
        }
    }

    /** Answers one /v1/ call from the state; null means an unknown path. Runs under the class lock. */
    private static JsonElement api(String p, Map<String, String> q, HttpExchange ex) {
        switch (p) {
            case "users/login.json": return GSON.toJsonTree(login(q));
            case "users/register.json": return GSON.toJsonTree(register(q));
            case "vkuaikan/square.json": return GSON.toJsonTree(state.square);
            case "notes/list/category.json": return noteList(q, null);
            case "notes/get_group_notes.json": return noteList(q, intParam(q, "tid", Integer.MIN_VALUE));
            case "notes/show.json": return noteJson(note(q), true);
            case "notes/get_review.json": {
                Note n = note(q);
                JsonArray out = new JsonArray();
                state.reviews.stream().filter(r -> r.nid == n.id).sorted(Comparator.comparingLong(r -> r.time))
                        .forEach(r -> out.add(reviewJson(r)));
                return out;
            }
            case "notes/add_review.json": {
                User u = userByMid(intParam(q, "mid", Integer.MIN_VALUE));
                if (u == null) throw new Fail("10001", "用户不存在");
                Note n = note(q);
                String text = q.getOrDefault("text", "");
                if (text.isBlank()) throw new Fail("20002", "评论内容不能为空");
                Review r = new Review();
                r.nid = n.id;
                r.mid = u.mid;
                r.time = System.currentTimeMillis();
                r.text = text;
                state.reviews.add(r);
                return reviewJson(r);
            }
            case "notes/add_praise.json": {
                Note n = note(q);
                n.praiseCount++;
                JsonObject o = new JsonObject();
                o.addProperty("praiseCount", n.praiseCount);
                return o;
            }
            case "search/note.json": {
                String kw = q.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
                if (kw.isEmpty()) throw new Fail("20002", "关键词不能为空");
                int count = intParam(q, "count", Integer.MAX_VALUE);
                JsonArray out = new JsonArray();
                notesNewestFirst().stream()
                        .filter(n -> unescape(n.title).toLowerCase(Locale.ROOT).contains(kw)
                                || unescape(n.content).toLowerCase(Locale.ROOT).contains(kw))
                        .limit(Math.max(count, 0)).forEach(n -> out.add(noteJson(n, false)));
                return out;
            }
            case "ad/list.json": return GSON.toJsonTree(state.ads);
            case "file/post.json": {
                String key = q.getOrDefault("key", "");
                if (key.isEmpty()) throw new Fail("20002", "key 不能为空");
                String host = ex.getRequestHeaders().getFirst("Host");
                if (host == null || host.isEmpty()) host = "127.0.0.1:" + PORT;
                JsonObject o = new JsonObject();
                o.addProperty("uploadUrl", "http://" + host + "/upload/" + key);
                o.addProperty("dataUrl", "http://" + host + "/files/" + key);
                return o;
            }
            default: return null;
        }
    }

    // ---- users ----
    private static User login(Map<String, String> q) {
        String snsId = q.get("sns_id");
        if (snsId != null) {
            String source = q.getOrDefault("source", "");
            User u = userBySns(source, snsId);
            if (u == null) throw new Fail("10003", "该第三方账号未注册");
            return u;
        }
        User u = userByName(bareName(q.getOrDefault("user", "")));
        if (u == null) throw new Fail("10001", "用户不存在");
        String pwd = q.getOrDefault("pwd", "");
        if (u.password == null || u.password.isEmpty() || !u.password.equalsIgnoreCase(pwd)) {
            throw new Fail("10002", "密码错误");
        }
        return u;
    }

    private static User register(Map<String, String> q) {
        String source = q.getOrDefault("source", "useastore");
        User u = new User();
        if (source.equals("sina") || source.equals("weixin")) {
            String snsId = q.getOrDefault("sns_id", "");
            if (snsId.isEmpty()) throw new Fail("20002", "sns_id 不能为空");
            u.username = source + "_" + snsId;
            if (userBySns(source, snsId) != null || userByName(u.username) != null) {
                throw new Fail("10010", "该账号已注册");
            }
            u.sns_id = snsId;
            u.password = "";
        } else {
            u.username = bareName(q.getOrDefault("username", ""));
            if (u.username.isEmpty()) throw new Fail("20002", "用户名不能为空");
            if (userByName(u.username) != null) throw new Fail("10010", "用户名已被注册");
            u.password = q.getOrDefault("password", "");
            u.sns_id = "";
        }
        u.source = source;
        u.mid = state.users.stream().mapToInt(x -> x.mid).max().orElse(1000) + 1;
        u.ofusername = "of" + u.mid;
        u.nickname = q.getOrDefault("nickname", "");
        u.avatar = q.getOrDefault("avatar", "");
        u.gender = u.address = u.constellation = u.sign = "";
        u.mobile = q.getOrDefault("mobile", "");
        state.users.add(u);
        return u;
    }

    private static String bareName(String name) {
        Matcher m = SIGNED_NAME.matcher(name);
        return m.matches() ? m.group(1) : name;
    }

    private static User userByName(String name) {
        return state.users.stream().filter(u -> name.equals(u.username)).findFirst().orElse(null);
    }

    private static User userByMid(int mid) {
        return state.users.stream().filter(u -> u.mid == mid).findFirst().orElse(null);
    }

    private static User userBySns(String source, String snsId) {
        return state.users.stream().filter(u -> source.equals(u.source) && snsId.equals(u.sns_id)
                && !snsId.isEmpty()).findFirst().orElse(null);
    }

    // ---- notes ----
    private static List<Note> notesNewestFirst() {
        List<Note> list = new ArrayList<>(state.notes);
        list.sort(Comparator.comparingInt((Note n) -> n.id).reversed());
        return list;
    }

    private static JsonElement noteList(Map<String, String> q, Integer tid) {
        int afterId = intParam(q, "after_id", 0);
        int below = afterId > 0 ? afterId : Integer.MAX_VALUE;
        int count = intParam(q, "count", 10);
        JsonArray out = new JsonArray();
        notesNewestFirst().stream().filter(n -> (tid == null || n.tid == tid) && n.id < below)
                .limit(Math.max(count, 0)).forEach(n -> out.add(noteJson(n, false)));
        return out;
    }

    private static Note note(Map<String, String> q) {
        int nid = intParam(q, "nid", Integer.MIN_VALUE);
        return state.notes.stream().filter(n -> n.id == nid).findFirst()
                .orElseThrow(() -> new Fail("20001", "内容不存在"));
    }

    /** One note; groupCollection is the group object in lists, its gname string in the detail. */
    private static JsonObject noteJson(Note n, boolean detail) {
        User u = userByMid(n.mid);
        if (u == null) u = new User();
        Group g = state.groups.stream().filter(x -> x.tid == n.tid).findFirst().orElse(null);
        JsonObject o = GSON.toJsonTree(n).getAsJsonObject(); // id, mid, title, content, time, praiseCount, ...
        o.remove("tid");
        o.addProperty("reviewCount", state.reviews.stream().filter(r -> r.nid == n.id).count());
        o.addProperty("nickName", nz(u.nickname));
        o.addProperty("avatar", nz(u.avatar));
        o.addProperty("author", nz(u.ofusername));
        o.addProperty("address", nz(u.address));
        o.addProperty("location", nz(n.location));
        o.addProperty("gender", nz(u.gender));
        o.addProperty("sign", nz(u.sign));
        o.addProperty("constellation", nz(u.constellation));
        o.addProperty("age", u.age);
        o.addProperty("event", "");
        o.addProperty("hasHtml", false);
        o.addProperty("isDaYe", false);
        o.addProperty("isFaved", false);
        o.add("reviewList", new JsonArray());
        if (g == null) o.add("groupCollection", JsonNull.INSTANCE);
        else if (detail) o.addProperty("groupCollection", g.gname);
        else o.add("groupCollection", GSON.toJsonTree(g));
        return o;
    }

    private static JsonObject reviewJson(Review r) {
        User u = userByMid(r.mid);
        JsonObject o = new JsonObject();
        o.addProperty("avatar", u == null ? "" : nz(u.avatar));
        o.addProperty("nickName", u == null ? "" : nz(u.nickname));
        o.addProperty("time", new SimpleDateFormat("MM月dd日").format(new Date(r.time)));
        o.addProperty("text", r.text);
        return o;
    }

    // ---- small helpers ----
    private static String unescape(String s) {
        if (s == null) return "";
        Matcher m = ESCAPE.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        return m.appendTail(sb).toString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static int intParam(Map<String, String> q, String name, int dflt) {
        try {
            String v = q.get(name);
            return v == null || v.isBlank() ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.putIfAbsent(decode(k), decode(v));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** {"status":{"code","msg"},"data"}; data left out when null. */
    private static JsonObject answer(String code, String msg, JsonElement data) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("msg", msg);
        JsonObject body = new JsonObject();
        body.add("status", status);
        if (data != null) body.add("data", data);
        return body;
    }

    private static void sendJson(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A 64x64 solid-colour RGB PNG, written by hand (no AWT needed). */
    private static byte[] png(int seed) throws IOException {
        int size = 64;
        int rgb = (seed & 0xFFFFFF) | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + size * 3];
            for (int x = 0; x < size; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < size; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
