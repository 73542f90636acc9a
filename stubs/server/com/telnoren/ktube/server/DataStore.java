// Stand-in for the app's back end and ad server: the in-memory state of the stand-in server,
// seeded from the data files in stubs/server/data.
package com.telnoren.ktube.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class DataStore {

    /** A signed-in account (board/user_login.php). userPhoto is a plain URL or a path under the server. */
    public static class User {
        public final String loginKey;
        public final String loginId;
        public int loginType;
        public String nickname;
        public String userPhoto;
        public String userKey;
        public boolean loggedIn;

        User(String loginKey, String loginId, int loginType, String nickname, String userPhoto, String userKey) {
            this.loginKey = loginKey;
            this.loginId = loginId;
            this.loginType = loginType;
            this.nickname = nickname;
            this.userPhoto = userPhoto;
            this.userKey = userKey;
        }
    }

    /** A picture of the board; image is a path under the server (img/... or upload/...). */
    public static class Photo {
        public final int id;
        public final String image;
        public final String owner;
        public final String source;
        public final String createTime;
        public int readCount;
        public int likeCount;
        public int shareCount;
        public final Set<String> likers = new HashSet<>();

        Photo(int id, String image, String owner, String source, String createTime) {
            this.id = id;
            this.image = image;
            this.owner = owner;
            this.source = source;
            this.createTime = createTime;
        }
    }

    /** A comment on a picture. */
    public static class Comment {
        public final int seq;
        public final int photoId;
        public final String loginKey;
        public final String contents;
        public final String time;

        Comment(int seq, int photoId, String loginKey, String contents, String time) {
            this.seq = seq;
            this.photoId = photoId;
            this.loginKey = loginKey;
            this.contents = contents;
            this.time = time;
        }
    }

    /** An own-ads click handed out by ad_click.php; installs are reported against clickId by ad_act.php. */
    public static class AdClick {
        public final int clickId;
        public final int adId;
        public final String akey;
        public int installs;

        AdClick(int clickId, int adId, String akey) {
            this.clickId = clickId;
            this.adId = adId;
            this.akey = akey;
        }
    }

    final Path dir = Paths.get("stubs/server/data");
    JsonObject settings;
    JsonObject catalogue;
    JsonObject adsConfig;
    JsonArray menu;
    JsonArray ownAds;
    JsonObject lyrics;
    String playerPage;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<Integer, Photo> photos = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Map<String, String>> reports = new ArrayList<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final List<AdClick> adClicks = new ArrayList<>();
    final Map<Integer, Integer> adExposures = new LinkedHashMap<>();
    int nextUser = 1;
    int nextPhoto = 1;
    int nextComment = 1;
    int nextClick = 1;

    DataStore() throws IOException {
        load();
    }

    /** (Re)reads every data file and forgets what was stored since. */
    synchronized void load() throws IOException {
        for (Map<?, ?> m : List.of(users, photos, uploads, adExposures)) m.clear();
        for (List<?> l : List.of(comments, reports, adClicks)) l.clear();
        nextUser = nextPhoto = nextComment = nextClick = 1;
        settings = obj("settings.json");
        catalogue = obj("catalogue.json");
        adsConfig = obj("ads.json");
        menu = JsonParser.parseString(text("menu.json")).getAsJsonArray();
        ownAds = JsonParser.parseString(text("own_ads.json")).getAsJsonArray();
        lyrics = obj("lyrics.json");
        playerPage = text("player.html");

        JsonObject board = obj("board.json");
        for (JsonElement e : board.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(o.get("login_key").getAsString(), o.get("login_id").getAsString(), o.get("login_type").getAsInt(),
                    o.get("nickname").getAsString(), o.get("user_photo").getAsString(), o.get("user_key").getAsString());
            users.put(u.loginKey, u);
        }
        for (JsonElement e : board.getAsJsonArray("photos")) {
            JsonObject o = e.getAsJsonObject();
            Photo p = new Photo(o.get("id").getAsInt(), o.get("image").getAsString(), o.get("owner").getAsString(),
                    o.get("source").getAsString(), o.get("create_time").getAsString());
            p.readCount = o.get("read_count").getAsInt();
            p.likeCount = o.get("like_count").getAsInt();
            p.shareCount = o.get("share_count").getAsInt();
            photos.put(p.id, p);
            nextPhoto = Math.max(nextPhoto, p.id + 1);
        }
        for (JsonElement e : board.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment(o.get("seq").getAsInt(), o.get("photo_id").getAsInt(), o.get("login_key").getAsString(),
                    o.get("contents").getAsString(), o.get("wdata").getAsString());
            comments.add(c);
            nextComment = Math.max(nextComment, c.seq + 1);
        }
    }

    private String text(String name) throws IOException {
        return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
    }

    private JsonObject obj(String name) throws IOException {
        return JsonParser.parseString(text(name)).getAsJsonObject();
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date());
    }

    // ---- what tests read and change (the JsonObjects are live: a change shows in the next answer)

    /** The settings app_run.php answers with (LoginVo fields); e.g. set res_code/res_msg or min_ver_code. */
    public synchronized JsonObject settings() { return settings; }

    /** The catalogue get_list.php zips; change "ukey" to make clients download it again. */
    public synchronized JsonObject catalogue() { return catalogue; }

    /** get_adlist.php's answer; its "data" object becomes the encoded AdsData. */
    public synchronized JsonObject adsConfig() { return adsConfig; }

    public synchronized User user(String loginKey) { return users.get(loginKey); }

    public synchronized Photo photo(int id) { return photos.get(id); }

    /** Takes a picture off the board, e.g. to leave a count that is not a multiple of three. */
    public synchronized void removePhoto(int id) { photos.remove(id); }

    /** Comments on one picture, oldest first. */
    public synchronized List<Comment> comments(int photoId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) if (c.photoId == photoId) out.add(c);
        return out;
    }

    /** Reports of board/report_br.php: board_type, photo_id, comm_seq, login_key, os. */
    public synchronized List<Map<String, String>> reports() { return new ArrayList<>(reports); }

    public synchronized List<AdClick> adClicks() { return new ArrayList<>(adClicks); }

    public synchronized int adExposures(int adId) { return adExposures.getOrDefault(adId, 0); }

    /** Names of the uploaded files served under upload/. */
    public synchronized Set<String> uploads() { return new HashSet<>(uploads.keySet()); }
}
