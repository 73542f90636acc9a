// Stand-in for the app's back end and ad server: one HTTP server on localhost that answers every
// path the app requests through its RetrofitService (app_run.php, get_list.php, board/..., ...), the
// FCM token registration, the player page, and the ad library's NetRetrofit paths (get_adlist.php,
// ads_hit.php, get_ad2.php, ad_act.php, ad_exp.php, ad_click.php). State lives in a DataStore.
package com.telnoren.ktube.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StandInServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final DataStore data;
    private final Random random = new Random(7);
    private final Map<String, List<Map<String, String>>> requests = new LinkedHashMap<>();
    private final Map<String, Integer> failures = new LinkedHashMap<>();

    private StandInServer(DataStore data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on a free port with the data of stubs/server/data. */
    public static StandInServer start() {
        try {
            return new StandInServer(new DataStore());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://localhost:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Back to the state of the data files: stored records, hits and requests are forgotten. */
    public void reset() {
        synchronized (data) {
            try {
                data.load();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server: " + e, e);
            }
            requests.clear();
            failures.clear();
        }
    }

    /** Answers the next request to a path with this HTTP status and an empty body, as a failing back end does. */
    public void failNext(String path, int status) {
        synchronized (data) {
            failures.put(path, status);
        }
    }

    /** The state: settings, catalogue, ad configuration (live), users, comments, reports, ... */
    public DataStore data() { return data; }

    /** How many times a path was requested, e.g. "drawer_hit.php", "board/write_comment.php", "player.html". */
    public int hits(String path) {
        return requests(path).size();
    }

    /** The fields of each request to a path, oldest first (file parts show as "file:NAME:BYTES"). */
    public List<Map<String, String>> requests(String path) {
        synchronized (data) {
            return new ArrayList<>(requests.getOrDefault(path, Collections.emptyList()));
        }
    }

    // ---- wire encoding shared with ComEncrypt / XwEncrypt

    static String enc(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Decodes when the text is Base64 of valid UTF-8 text; otherwise null. */
    static String dec(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            byte[] b = Base64.getDecoder().decode(s);
            String t = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(b)).toString();
            for (char c : t.toCharArray()) if (c < 0x20 && c != '\n' && c != '\t') return null;
            return t;
        } catch (IllegalArgumentException | CharacterCodingException e) {
            return null;
        }
    }

    /** A key the client may send plain or encoded (keys made here hold '-', outside Base64). */
    static String plain(String s) {
        if (s == null) return "";
        String d = dec(s);
        return d != null ? d : s;
    }

    /** A number the client sends plain, encoded, or encoded twice; -1 when none. */
    static int number(String s) {
        for (int i = 0; i < 3 && s != null; i++) {
            try {
                return Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                s = dec(s);
            }
        }
        return -1;
    }

    private String abs(String url) {
        return url == null || url.isEmpty() || url.contains("://") ? url : baseUrl() + url;
    }

    // ---- HTTP

    private static class Request {
        final Map<String, String> f = new LinkedHashMap<>();
        final List<String[]> fileMeta = new ArrayList<>();   // name, filename, content type
        final List<byte[]> files = new ArrayList<>();

        String get(String k) { return f.getOrDefault(k, ""); }

        int num(String k, int dflt) {
            try {
                return Integer.parseInt(get(k).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    private static class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            Request r = parse(ex);
            synchronized (data) {
                Map<String, String> rec = new LinkedHashMap<>(r.f);
                for (int i = 0; i < r.files.size(); i++) {
                    rec.put(r.fileMeta.get(i)[0], "file:" + r.fileMeta.get(i)[1] + ":" + r.files.get(i).length);
                }
                requests.computeIfAbsent(path, k -> new ArrayList<>()).add(rec);
                Integer failure = failures.remove(path);
                JsonElement answer = failure != null ? null : api(path, r);
                a = failure != null ? new Answer(failure, "text/plain", new byte[0]) : answer != null ? json(answer) : page(path);
            }
        } catch (RuntimeException e) {
            JsonObject o = result(-1, "server error: " + e);
            a = new Answer(500, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.status, a.body.length == 0 ? -1 : a.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(a.body);
        }
    }

    private Request parse(HttpExchange ex) throws IOException {
        Request r = new Request();
        form(ex.getRequestURI().getRawQuery(), r);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else {
            form(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    private static void form(String s, Request r) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            r.f.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Request r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;                                                   // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                String fn = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String ct = head.matches("(?si).*content-type:.*") ? head.replaceAll("(?si).*content-type:\\s*([^\\r\\n]+).*", "$1") : "application/octet-stream";
                r.fileMeta.add(new String[]{name, fn, ct});
                r.files.add(content);
            } else {
                r.f.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Answer json(JsonElement e) {
        return new Answer(200, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Answer html(int status, String body) {
        return new Answer(status, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("res_code", code);
        o.addProperty("res_msg", msg);
        return o;
    }

    // ---- pages and files (GET)

    private Answer page(String path) throws IOException {
        if (path.equals("player.html")) {
            JsonObject lengths = new JsonObject();
            for (JsonElement e : data.catalogue.getAsJsonArray("list")) {
                JsonObject l = e.getAsJsonObject();
                String[] t = l.get("time").getAsString().split(":");
                int secs = 0;
                for (String part : t) secs = secs * 60 + Integer.parseInt(part.trim());
                lengths.addProperty(l.get("link").getAsString(), secs);
            }
            return html(200, data.playerPage.replace("/*LENGTHS*/{}", lengths.toString()));
        }
        if (path.startsWith("list/") && path.endsWith(".zip")) {
            return new Answer(200, "application/zip", catalogueZip());
        }
        if (path.startsWith("upload/") && data.uploads.containsKey(path)) {
            String ct = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
            return new Answer(200, ct, data.uploads.get(path));
        }
        if (path.startsWith("img/")) {
            // link icons: img/thumb/N/<any size>.png is thumb_N.png (the app swaps /default for /hqdefault)
            String file = path.matches("img/thumb/\\d+/[^/]+\\.png") ? "img/thumb_" + path.split("/")[2] + ".png" : path;
            Path f = data.dir.resolve(file).normalize();
            if (f.startsWith(data.dir.resolve("img").normalize()) && Files.isRegularFile(f)) {
                return new Answer(200, "image/png", Files.readAllBytes(f));
            }
        }
        return html(404, "<html><body>Not found: " + esc(path) + "</body></html>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The catalogue as get_list.php's list_url serves it: one JSON entry, links encoded, image paths absolute. */
    private byte[] catalogueZip() throws IOException {
        JsonObject c = data.catalogue.deepCopy();
        for (JsonElement e : c.getAsJsonArray("grp")) {
            JsonObject g = e.getAsJsonObject();
            g.addProperty("grp_img", abs(g.get("grp_img").getAsString()));
        }
        for (JsonElement e : c.getAsJsonArray("list")) {
            JsonObject l = e.getAsJsonObject();
            l.addProperty("icon", abs(l.get("icon").getAsString()));
            l.addProperty("link", enc(l.get("link").getAsString()));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("list.json"));
            zip.write(c.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    // ---- JSON API

    /** The answer to an API path; null when the path is none (a page or file). */
    private JsonElement api(String route, Request r) {
        switch (route) {
            case "app_run.php": return appRun(r);
            case "get_list.php": {
                JsonObject o = result(0, "");
                String ukey = data.catalogue.get("ukey").getAsString();
                boolean update = !ukey.equals(r.get("update_key"));
                o.addProperty("update", update ? 1 : 0);
                if (update) o.addProperty("list_url", baseUrl() + "list/" + ukey + ".zip");
                return o;
            }
            case "drawer_menu.php": {
                JsonArray out = new JsonArray();
                for (JsonElement e : data.menu) {
                    JsonObject m = e.getAsJsonObject().deepCopy();
                    m.addProperty("res_code", 0);
                    m.addProperty("res_msg", "");
                    m.addProperty("icon_url", abs(m.get("icon_url").getAsString()));
                    m.addProperty("click_link", abs(m.get("click_link").getAsString()));
                    out.add(m);
                }
                return out;
            }
            case "drawer_hit.php": {
                JsonObject o = result(0, "");
                int seq = r.num("seq", -1), count = 0;
                for (Map<String, String> q : requests.get(route)) if (String.valueOf(seq).equals(q.get("seq"))) count++;
                o.addProperty("seq", seq);
                o.addProperty("count", count);
                return o;
            }
            case "app_hit.php":
            case "ads_hit.php":
            case "heartbeat.php":
            case "reg_fcm.php":
                return result(0, "");
            case "get_lynics.php": {
                JsonElement l = data.lyrics.get(String.valueOf(number(r.get("ly_id"))));
                JsonObject o = result(l != null ? 0 : 1, l != null ? "" : "no lyrics");
                for (String k : new String[]{"title", "singer", "lyrics1", "lyrics2", "lyrics3"}) {
                    o.addProperty(k, l != null ? l.getAsJsonObject().get(k).getAsString() : "");
                }
                return o;
            }
            case "board/user_login.php": return signIn(r);
            case "board/get_user_login.php": {
                DataStore.User u = data.users.get(r.get("login_key"));
                if (u == null || !u.loggedIn) return result(1, "not signed in");
                return login(u);
            }
            case "board/user_logout.php": {
                DataStore.User u = data.users.get(r.get("login_key"));
                if (u != null) u.loggedIn = false;
                JsonObject o = result(u != null ? 0 : 1, u != null ? "" : "not signed in");
                o.addProperty("login_type", 0);
                return o;
            }
            case "board/get_photo_list.php": return photoList(r);
            case "board/get_photo_view.php": return photoView(r);
            case "board/set_user_action.php": return action(r);
            case "board/photo_upload.php": return upload(r);
            case "board/get_comment_list.php": {
                List<DataStore.Comment> list = data.comments(number(r.get("photo_id")));
                Collections.reverse(list);
                return commentPage(list, r);
            }
            case "board/write_comment.php": {
                DataStore.User u = data.users.get(r.get("login_key"));
                if (u == null || !u.loggedIn) return result(2, "sign in first");
                int photoId = number(r.get("photo_id"));
                if (!data.photos.containsKey(photoId)) return result(3, "no such picture");
                DataStore.Comment c = new DataStore.Comment(data.nextComment++, photoId, u.loginKey, r.get("contents"), DataStore.now());
                data.comments.add(c);
                JsonObject o = result(0, "");
                o.addProperty("comm_seq", String.valueOf(c.seq));
                o.addProperty("comm_cnt", String.valueOf(data.comments(photoId).size()));
                return o;
            }
            case "board/del_comment.php": {
                int seq = number(r.get("comm_seq"));
                for (DataStore.Comment c : data.comments) {
                    if (c.seq != seq) continue;
                    if (!c.loginKey.equals(r.get("login_key"))) return result(4, "not your comment");
                    data.comments.remove(c);
                    JsonObject o = result(0, "");
                    o.addProperty("comm_seq", String.valueOf(seq));
                    o.addProperty("comm_cnt", String.valueOf(data.comments(c.photoId).size()));
                    return o;
                }
                return result(3, "no such comment");
            }
            case "board/report_br.php": {
                Map<String, String> rep = new LinkedHashMap<>();
                boolean photo = r.get("board_type").equals("1");
                rep.put("board_type", r.get("board_type"));
                rep.put("photo_id", String.valueOf(number(photo ? r.get("board_seq") : r.get("board_id"))));
                rep.put("comm_seq", photo ? "" : String.valueOf(number(r.get("board_seq"))));
                rep.put("login_key", r.get("login_key"));
                rep.put("os", r.get("os"));
                data.reports.add(rep);
                return result(0, "");
            }
            case "get_adlist.php": {
                JsonObject o = data.adsConfig.deepCopy();
                JsonElement ads = o.remove("data");
                o.addProperty("data", ads.isJsonNull() ? null : enc(ads.toString()));
                return o;
            }
            case "get_ad2.php": {
                int os = r.num("os_ver", 0);
                JsonArray list = new JsonArray();
                for (JsonElement e : data.ownAds) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    if (os < a.get("min_os").getAsInt() || (a.get("max_os").getAsInt() > 0 && os > a.get("max_os").getAsInt())) continue;
                    for (String k : new String[]{"icon_url", "image_url", "click_url"}) a.addProperty(k, abs(a.get(k).getAsString()));
                    list.add(a);
                }
                JsonObject o = result(0, "");
                o.add("list", list);
                return o;
            }
            case "ad_exp.php":
                data.adExposures.merge(r.num("ad_id", -1), 1, Integer::sum);
                return result(0, "");
            case "ad_click.php": {
                DataStore.AdClick c = new DataStore.AdClick(data.nextClick++, r.num("ad_id", -1), r.get("akey"));
                data.adClicks.add(c);
                JsonObject o = result(0, "");
                o.addProperty("click_id", c.clickId);
                return o;
            }
            case "ad_act.php": {
                int id = r.num("click_id", -1);
                for (DataStore.AdClick c : data.adClicks) {
                    if (c.clickId == id) {
                        c.installs++;
                        return result(0, "");
                    }
                }
                return result(1, "no such click");
            }
            default:
                return null;
        }
    }

    private JsonObject appRun(Request r) {
        String userKey = plain(r.get("user_key"));
        if (userKey.isEmpty()) userKey = "u-" + (data.nextUser++) + "-" + Integer.toHexString(random.nextInt(0x10000));
        JsonObject o = data.settings.deepCopy();
        o.addProperty("user_key", enc(userKey));
        o.addProperty("val1", enc(abs(o.get("val1").getAsString())));
        o.addProperty("market_url", abs(o.get("market_url").getAsString()));
        String loginKey = "";
        int loginType = 0;
        for (DataStore.User u : data.users.values()) {
            if (u.loggedIn && userKey.equals(u.userKey)) {
                loginKey = u.loginKey;
                loginType = u.loginType;
            }
        }
        o.addProperty("login_key", loginKey);
        o.addProperty("login_type", loginType);
        return o;
    }

    private JsonObject login(DataStore.User u) {
        JsonObject o = result(0, "");
        o.addProperty("login_type", u.loginType);
        o.addProperty("login_key", u.loginKey);
        o.addProperty("nickname", u.nickname);
        o.addProperty("user_photo", u.userPhoto.isEmpty() ? "" : enc(abs(u.userPhoto)));
        return o;
    }

    private JsonObject signIn(Request r) {
        String loginId = plain(r.get("login_id"));
        int type = r.num("login_type", 0);
        if (loginId.isEmpty() || type == 0) return result(1, "login_id and login_type are needed");
        DataStore.User u = null;
        for (DataStore.User x : data.users.values()) if (x.loginType == type && x.loginId.equals(loginId)) u = x;
        if (u == null) {
            String key = "lk-" + (data.users.size() + 1) + "-" + Integer.toHexString(random.nextInt(0x1000000));
            u = new DataStore.User(key, loginId, type, "", "", "");
            data.users.put(key, u);
        }
        if (!r.get("nickname").isEmpty()) u.nickname = r.get("nickname");
        u.userKey = plain(r.get("user_key"));
        u.loggedIn = true;
        if (!r.files.isEmpty()) {                                  // multipart with a photo file
            String name = "upload/profile_" + u.loginKey + ext(r.fileMeta.get(0));
            data.uploads.put(name, r.files.get(0));
            u.userPhoto = name;
        } else if (r.f.containsKey("user_photo")) {                // form: the provider's photo URL
            u.userPhoto = r.get("user_photo");
        } else if (r.num("profile_type", -1) >= 1 && r.num("profile_type", -1) <= 4) {
            u.userPhoto = "img/avatar_" + r.num("profile_type", 1) + ".png";
        }
        return login(u);
    }

    private static String ext(String[] meta) {
        String fn = meta[1].toLowerCase();
        return fn.endsWith(".png") ? ".png" : fn.endsWith(".gif") ? ".gif" : meta[2].contains("png") ? ".png" : ".jpg";
    }

    private JsonObject pictureVo(DataStore.Photo p, String viewer, String sortKey, int sortNum) {
        DataStore.User owner = data.users.get(p.owner);
        JsonObject o = new JsonObject();
        o.addProperty("photo_id", enc(String.valueOf(p.id)));
        o.addProperty("thumb_url", enc(abs(p.image)));
        o.addProperty("login_key", p.owner);
        o.addProperty("nickname", owner != null ? owner.nickname : "");
        o.addProperty("user_photo", owner != null && !owner.userPhoto.isEmpty() ? enc(abs(owner.userPhoto)) : "");
        o.addProperty("source", p.source);
        o.addProperty("wkey", "P" + p.id);
        o.addProperty("sort_key", sortKey);
        o.addProperty("read_count", String.valueOf(p.readCount));
        o.addProperty("like_state", p.likers.contains(viewer) ? 1 : 0);
        o.addProperty("like_count", p.likeCount);
        o.addProperty("share_count", p.shareCount);
        o.addProperty("comment_count", data.comments(p.id).size());
        o.addProperty("sort_num", sortNum);
        o.addProperty("create_time", p.createTime);
        return o;
    }

    /** Likes are kept per signed-in user, or per app user when not signed in. */
    private static String viewer(Request r) {
        return r.get("login_key").isEmpty() ? plain(r.get("user_key")) : r.get("login_key");
    }

    private List<DataStore.Photo> sorted(String sortKey) {
        List<DataStore.Photo> list = new ArrayList<>(data.photos.values());
        Comparator<DataStore.Photo> newest = Comparator.comparingInt(p -> -p.id);
        list.sort("2".equals(sortKey) ? Comparator.<DataStore.Photo>comparingInt(p -> -p.likeCount).thenComparing(newest) : newest);
        return list;
    }

    /** Pages start at nkey (none = 0); the answer's nkey is where the next page starts, -1 at the end. */
    private JsonObject photoList(Request r) {
        String sortKey = r.get("sort_key");
        List<DataStore.Photo> list = sorted(sortKey);
        int from = Math.max(0, r.num("nkey", 0));
        int cnt = Math.max(1, r.num("cnt", 15));
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + cnt); i++) out.add(pictureVo(list.get(i), viewer(r), sortKey, i));
        JsonObject o = result(0, "");
        o.add("list", out);
        o.addProperty("nkey", from + cnt < list.size() ? from + cnt : -1);
        o.addProperty("skey", r.get("skey"));
        o.addProperty("cnt", list.size());
        return o;
    }

    private JsonObject photoView(Request r) {
        DataStore.Photo p = data.photos.get(number(r.get("photo_id")));
        if (p == null) return result(3, "no such picture");
        p.readCount++;
        JsonObject vo = pictureVo(p, viewer(r), r.get("sort_key"), 0);
        JsonObject o = result(0, "");
        for (String k : new String[]{"login_key", "nickname", "user_photo", "source", "like_state", "like_count",
                "share_count", "comment_count", "create_time"}) o.add(k, vo.get(k));
        o.addProperty("photo_url", enc(abs(p.image)));
        o.addProperty("read_count", p.readCount);
        List<DataStore.Photo> others = sorted(r.get("sort_key"));
        others.remove(p);
        Collections.shuffle(others, random);
        JsonArray related = new JsonArray();
        for (int i = 0; i < Math.min(others.size(), Math.max(0, r.num("rand_cnt", 5))); i++) {
            related.add(pictureVo(others.get(i), viewer(r), r.get("sort_key"), i));
        }
        o.add("list", related);
        return o;
    }

    private JsonObject action(Request r) {
        DataStore.Photo p = data.photos.get(number(r.get("photo_id")));
        if (p == null) return result(3, "no such picture");
        String act = r.get("action");
        JsonObject o = result(0, "");
        o.addProperty("action", act);
        if (act.equals("like")) {
            String who = viewer(r);
            boolean liked = !p.likers.remove(who);
            if (liked) p.likers.add(who);
            p.likeCount += liked ? 1 : -1;
            o.addProperty("fav_state", liked ? "1" : "0");
            o.addProperty("fav_count", String.valueOf(p.likeCount));
        } else if (act.equals("share")) {
            p.shareCount++;
        } else {
            return result(5, "unknown action");
        }
        o.addProperty("share_count", String.valueOf(p.shareCount));
        return o;
    }

    private JsonObject upload(Request r) {
        DataStore.User u = data.users.get(r.get("login_key"));
        if (u == null || !u.loggedIn) return result(2, "sign in first");
        if (r.files.isEmpty()) return result(6, "no picture");
        for (int i = 0; i < r.files.size(); i++) {
            int id = data.nextPhoto++;
            String name = "upload/photo_" + id + ext(r.fileMeta.get(i));
            data.uploads.put(name, r.files.get(i));
            data.photos.put(id, new DataStore.Photo(id, name, u.loginKey, r.get("source"), DataStore.now()));
        }
        return result(0, "");
    }

    /** Comment pages: the answer's nkey is this page's start (the app asks for nkey + cnt next), -1 at the end. */
    private JsonObject commentPage(List<DataStore.Comment> list, Request r) {
        int from = Math.max(0, r.num("nkey", 0));
        int cnt = Math.max(1, r.num("cnt", 30));
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + cnt); i++) {
            DataStore.Comment c = list.get(i);
            DataStore.User u = data.users.get(c.loginKey);
            JsonObject o = new JsonObject();
            o.addProperty("seq", String.valueOf(c.seq));
            o.addProperty("contents", c.contents);
            o.addProperty("nickname", u != null ? u.nickname : "");
            o.addProperty("user_photo", u != null && !u.userPhoto.isEmpty() ? enc(abs(u.userPhoto)) : "");
            o.addProperty("wdata", c.time);
            o.addProperty("login_key", c.loginKey);
            out.add(o);
        }
        JsonObject o = result(0, "");
        o.add("list", out);
        o.addProperty("nkey", from + cnt < list.size() ? from : -1);
        return o;
    }
}
