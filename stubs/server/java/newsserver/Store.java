// Stands in for the app's news server: its in-memory data (seeded from seed.json) and the API calls.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds an in-memory news backend built from the seed.json resource and answers named API calls
 * through call, which resolves the caller's token to an account, dispatches on the call name and
 * returns plain maps and lists shaped for JSON, or throws Fail carrying a status-like code and
 * message. The constructor builds authors, articles, videos, banners, comments and notices from
 * the seed, then fills the recommend and video channels up to the seeded totals by cycling the
 * seeded items and topics, dating everything backwards from the start time. Calls share the
 * mutable maps: getCode stores a code that a type 1 phoneLogin consumes, login creates accounts
 * and random tokens, and praising or replying to a non-author's comment adds a Msg that msgList
 * marks read and msgTips reports. The base field is not set here, so it must be assigned before
 * any call that builds a URL.
 */
class Store {

    /** A failed call: code and Chinese message go to the client. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An author or a signed-up user (one id space: authors 1.., users 1001..). */
    static class Account {
        int id;
        boolean author;
        String login;
        String name;
        String img;
        String shortDesc = "";
        String gender = "0";
        String bornTime = "";
        final List<Integer> collects = new ArrayList<Integer>();
        final List<Integer> browses = new ArrayList<Integer>();
        final Set<Integer> readNotices = new HashSet<Integer>();
    }

    /** An article (type 1) or a video (type 2). */
    static class Item {
        int id;
        int type;
        String channel;
        int authorId;
        int show;
        String title;
        String text;
        int duration;
        long addTime;
        int covers;
        final Set<Integer> praisers = new HashSet<Integer>();
        final Set<Integer> collectors = new HashSet<Integer>();
    }

    static class Comment {
        int id;
        int articleId;
        int parentId;
        int userId;
        String text;
        long addTime;
        int basePraise;
        final Set<Integer> praisers = new HashSet<Integer>();
    }

    static class Msg {
        int id;
        int toUserId;
        int type;
        long addTime;
        String content;
        String contentType;
        String typeId;
        String userName;
        String userImg;
        String comment;
        String replyComment;
        boolean read;
    }

    String base;
    final long start = System.currentTimeMillis();
    String startPage;
    String version;
    String versionContent;
    int isForce;
    final JsonArray channels;
    final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
    final Map<String, Integer> tokens = new HashMap<String, Integer>();
    final Map<String, Integer> logins = new HashMap<String, Integer>();
    final Map<Integer, Item> items = new LinkedHashMap<Integer, Item>();
    final List<JsonObject> banners = new ArrayList<JsonObject>();
    final Map<Integer, Comment> comments = new LinkedHashMap<Integer, Comment>();
    final List<Msg> msgs = new ArrayList<Msg>();
    final List<Msg> notices = new ArrayList<Msg>();
    final Map<String, String> codes = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1001;
    private int nextCommentId = 1000;
    private int nextMsgId = 1;

    Store() {
        JsonObject seed;
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        startPage = seed.get("startPage").getAsString();
        JsonObject v = seed.getAsJsonObject("version");
        version = v.get("version").getAsString();
        versionContent = v.get("content").getAsString();
        isForce = v.get("isForce").getAsInt();
        channels = seed.getAsJsonArray("channels");
        for (JsonElement e : seed.getAsJsonArray("authors")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.id = o.get("id").getAsInt();
            a.author = true;
            a.name = o.get("name").getAsString();
            a.img = "img/" + o.get("img").getAsString() + ".png";
            a.shortDesc = o.get("shortDesc").getAsString();
            accounts.put(a.id, a);
        }
        int minutes = 7;
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            JsonObject o = e.getAsJsonObject();
            addItem(o.get("id").getAsInt(), 1, o.get("channel").getAsString(), o.get("author").getAsInt(),
                    o.get("show").getAsInt(), o.get("title").getAsString(), o.get("text").getAsString(), 0, minutes);
            minutes += 53;
        }
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject o = e.getAsJsonObject();
            addItem(o.get("id").getAsInt(), 2, o.has("channel") ? o.get("channel").getAsString() : "video", o.get("author").getAsInt(), o.get("show").getAsInt(),
                    o.get("title").getAsString(), "", o.get("duration").getAsInt(), minutes);
            minutes += 41;
        }
        // bulk items, made deterministically from the seeded ones
        JsonObject g = seed.getAsJsonObject("generate");
        JsonArray topics = g.getAsJsonArray("topics");
        JsonArray videoTopics = g.getAsJsonArray("videoTopics");
        List<Item> seededArticles = new ArrayList<Item>();
        List<Item> seededVideos = new ArrayList<Item>();
        for (Item it : items.values()) {
            if (it.type == 1 || it.channel.equals("video")) {
                (it.type == 1 ? seededArticles : seededVideos).add(it);
            }
        }
        int id = g.get("recommendFirstId").getAsInt();
        for (int i = channelItems("recommend").size(), n = 0; i < g.get("recommendTotal").getAsInt(); i++, n++) {
            Item from = seededArticles.get(n % seededArticles.size());
            String topic = topics.get(n % topics.size()).getAsString();
            addItem(id++, 1, "recommend", from.authorId, 1 + n % 3, "每日推荐第" + (n + 1) + "期：" + topic,
                    "本期话题：" + topic + "。|" + from.text, 0, minutes);
            minutes += 97;
        }
        id = g.get("videoFirstId").getAsInt();
        for (int i = seededVideos.size(), n = 0; i < g.get("videoTotal").getAsInt(); i++, n++) {
            Item from = seededVideos.get(n % seededVideos.size());
            addItem(id++, 2, "video", from.authorId, 1 + n % 2, "短视频第" + (n + 1) + "集："
                    + videoTopics.get(n % videoTopics.size()).getAsString(), "", 30 + (n * 17) % 300, minutes);
            minutes += 89;
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            banners.add(e.getAsJsonObject());
        }
        minutes = 3;
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = o.get("id").getAsInt();
            c.articleId = o.get("article").getAsInt();
            c.parentId = o.get("parent").getAsInt();
            c.userId = o.get("user").getAsInt();
            c.basePraise = o.get("praise").getAsInt();
            c.text = o.get("text").getAsString();
            c.addTime = start - minutes * 60000L;
            minutes += 29;
            comments.put(c.id, c);
        }
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject o = e.getAsJsonObject();
            Msg m = new Msg();
            m.id = o.get("id").getAsInt();
            m.type = 99;
            m.addTime = start - m.id * 3600000L;
            m.content = o.get("title").getAsString();
            m.comment = o.get("text").getAsString();
            m.typeId = o.get("typeId").getAsString();
            m.contentType = o.get("contentType").getAsString();
            m.userName = "系统通知";
            m.userImg = "img/notice.png";
            notices.add(m);
        }
    }

    private void addItem(int id, int type, String channel, int authorId, int show, String title, String text,
                         int duration, int minutesAgo) {
        Item it = new Item();
        it.id = id;
        it.type = type;
        it.channel = channel;
        it.authorId = authorId;
        it.show = show;
        it.title = title;
        it.text = text;
        it.duration = duration;
        it.covers = show == 3 ? 3 : 1;
        it.addTime = start - minutesAgo * 60000L;
        items.put(id, it);
    }

    // ---- helpers ----

    String url(String path) {
        return path.startsWith("http") ? path : base + path;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    static <T> List<T> page(List<T> all, Map<String, String> f) {
        int cursor = Math.max(0, num(f.getOrDefault("cursor", "0")));
        int size = num(f.getOrDefault("pagesize", "20"));
        if (size <= 0) {
            size = 20;
        }
        if (cursor >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(cursor, Math.min(all.size(), cursor + size)));
    }

    List<Item> channelItems(String key) {
        List<Item> list = new ArrayList<Item>();
        for (Item it : items.values()) {
            if (it.channel.equals(key)) {
                list.add(it);
            }
        }
        return list;
    }

    Account user(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    static Account need(Account u) {
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    Item item(String id) {
        Item it = items.get(num(id == null ? "" : id));
        if (it == null) {
            throw new Fail(404, "内容不存在");
        }
        return it;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- JSON shapes (field names = the app's entities) ----

    Map<String, Object> itemJson(Item it, Account u) {
        Account a = accounts.get(it.authorId);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", it.id);
        m.put("type", it.type);
        m.put("feedShowType", it.show);
        m.put("title", it.title);
        m.put("content", it.text.replace("|", "\n"));
        m.put("authorId", it.authorId);
        m.put("authorName", a.name);
        m.put("authorImgUrl", url(a.img));
        List<String> covers = new ArrayList<String>();
        for (int i = 1; i <= it.covers; i++) {
            covers.add(url("img/c" + it.id + "_" + i + ".png"));
        }
        m.put("coverImgs", covers);
        if (it.type == 2) {
            m.put("videoUrl", url("video/" + it.id + ".mp4"));
            m.put("videoDuration", String.valueOf(it.duration));
        }
        m.put("addTime", it.addTime);
        m.put("collectCount", it.collectors.size());
        m.put("praiseCount", it.praisers.size());
        m.put("commentCount", commentCount(it.id));
        m.put("isCollect", u != null && it.collectors.contains(u.id) ? 1 : 0);
        m.put("isPraise", u != null && it.praisers.contains(u.id) ? 1 : 0);
        return m;
    }

    List<Map<String, Object>> itemsJson(List<Item> list, Account u) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Item it : list) {
            out.add(itemJson(it, u));
        }
        return out;
    }

    int commentCount(int articleId) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (c.articleId == articleId) {
                n++;
            }
        }
        return n;
    }

    Map<String, Object> personJson(Account a) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("name", a.name);
        m.put("imgUrl", url(a.img));
        m.put("shortDesc", a.shortDesc);
        m.put("gender", a.gender);
        m.put("bornTime", a.bornTime);
        m.put("collectCount", String.valueOf(a.collects.size()));
        m.put("browseCount", String.valueOf(a.browses.size()));
        return m;
    }

    Map<String, Object> commentJson(Comment c, Account u) {
        Account a = accounts.get(c.userId);
        int replies = 0;
        for (Comment r : comments.values()) {
            if (r.parentId == c.id) {
                replies++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", c.id);
        m.put("userId", c.userId);
        m.put("userName", a.name);
        m.put("userImg", url(a.img));
        m.put("comment", c.text);
        m.put("addTime", c.addTime);
        m.put("praiseCount", c.basePraise + c.praisers.size());
        m.put("isPraise", u != null && c.praisers.contains(u.id) ? 1 : 0);
        m.put("replyCount", replies);
        return m;
    }

    Map<String, Object> msgJson(Msg g) {
        Map<String, Object> ext = new LinkedHashMap<String, Object>();
        ext.put("userName", g.userName);
        ext.put("userImg", url(g.userImg));
        ext.put("comment", g.comment);
        if (g.replyComment != null) {
            ext.put("replyComment", g.replyComment);
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("content", g.content);
        m.put("contentType", g.contentType);
        m.put("typeId", g.typeId);
        m.put("addTime", g.addTime);
        m.put("extInfo", ext);
        return m;
    }

    // ---- the API ----

    Object call(String name, Map<String, String> f, String token) {
        Account u = user(token);
        if ("configInfo".equals(name)) {
            Map<String, Object> v = new LinkedHashMap<String, Object>();
            v.put("version", version);
            v.put("content", versionContent);
            v.put("isForce", isForce);
            v.put("url", url("apk/news.apk"));
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("startPageUrl", url("img/" + startPage + ".png"));
            m.put("versionInfo", v);
            m.put("iosCheck", false);
            m.put("homeChannelList", channels);
            return m;
        } else if ("bannerList".equals(name)) {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (JsonObject b : banners) {
                if (b.get("channel").getAsString().equals(f.get("channelKey"))) {
                    Item it = items.get(b.get("typeId").getAsInt());
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("name", b.get("name").getAsString());
                    m.put("imgUrl", url("img/banner" + it.id + ".png"));
                    m.put("typeId", String.valueOf(it.id));
                    out.add(m);
                }
            }
            return out;
        } else if ("articleList".equals(name)) {
            String key = f.getOrDefault("channelKey", "");
            List<Item> list = channelItems(key);
            if (list.isEmpty()) {
                throw new Fail(404, "频道不存在");
            }
            return itemsJson(page(list, f), u);
        } else if ("detail".equals(name)) {
            Item it = item(f.get("articleId"));
            if (u != null) {
                u.browses.remove(Integer.valueOf(it.id));
                u.browses.add(0, it.id);
            }
            return itemJson(it, u);
        } else if ("videoRecommendList".equals(name)) {
            Item it = item(f.get("articleId"));
            List<Item> videos = channelItems("video");
            int at = videos.indexOf(it);
            List<Item> out = new ArrayList<Item>();
            for (int i = 0; i < videos.size() && out.size() < 10; i++) {
                Item v = videos.get((at + 1 + i) % videos.size());
                if (v != it) {
                    out.add(v);
                }
            }
            return itemsJson(out, u);
        } else if ("getCode".equals(name)) {
            String mobile = f.getOrDefault("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                throw new Fail(400, "手机号格式错误");
            }
            if (!md5(mobile + "_##").equals(f.get("sign"))) {
                throw new Fail(400, "签名错误");
            }
            String code = String.valueOf(10000 + random.nextInt(90000));
            codes.put(mobile, code);
            NewsServer.OUTBOX.put(mobile, code);
            return null;
        } else if ("phoneLogin".equals(name)) {
            return login(f);
        } else if ("personInfo".equals(name)) {
            return personJson(need(u));
        } else if ("changeUserInfo".equals(name)) {
            need(u);
            u.img = f.getOrDefault("imgUrl", u.img);
            u.name = f.getOrDefault("name", u.name);
            u.shortDesc = f.getOrDefault("shortDesc", u.shortDesc);
            u.gender = f.getOrDefault("gender", u.gender);
            u.bornTime = f.getOrDefault("bornTime", u.bornTime);
            return personJson(u);
        } else if ("authorDetail".equals(name)) {
            return personJson(author(f.get("authorId")));
        } else if ("authorList".equals(name)) {
            Account a = author(f.get("authorId"));
            int type = "2".equals(f.get("type")) ? 2 : 1;
            List<Item> list = new ArrayList<Item>();
            for (Item it : items.values()) {
                if (it.authorId == a.id && it.type == type) {
                    list.add(it);
                }
            }
            return itemsJson(page(list, f), u);
        } else if ("commentsList".equals(name)) {
            Item it = item(f.get("articleId"));
            String p = f.getOrDefault("parentId", "");
            int parent = p.isEmpty() ? 0 : num(p);
            List<Comment> list = new ArrayList<Comment>();
            for (Comment c : comments.values()) {
                if (c.articleId == it.id && c.parentId == parent) {
                    list.add(c);
                }
            }
            list.sort((x, y) -> Long.compare(y.addTime, x.addTime));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Comment c : page(list, f)) {
                out.add(commentJson(c, u));
            }
            return out;
        } else if ("addComments".equals(name)) {
            return addComment(need(u), f);
        } else if ("commentPraise".equals(name) || "commentUnPraise".equals(name)) {
            need(u);
            Comment c = comments.get(num(f.getOrDefault("commentId", "")));
            if (c == null) {
                throw new Fail(404, "评论不存在");
            }
            if (name.equals("commentPraise")) {
                if (c.praisers.add(u.id) && c.userId != u.id && !accounts.get(c.userId).author) {
                    Msg g = msg(c.userId, 2, items.get(c.articleId), u);
                    g.comment = c.text;
                }
            } else {
                c.praisers.remove(u.id);
            }
            return c.basePraise + c.praisers.size();
        } else if ("videoPraise".equals(name) || "videoUnPraise".equals(name)) {
            need(u);
            Item it = item(f.get("articleId"));
            if (name.equals("videoPraise")) {
                it.praisers.add(u.id);
            } else {
                it.praisers.remove(u.id);
            }
            return it.praisers.size();
        } else if ("articalCollect".equals(name) || "articalUnCollect".equals(name)) {
            need(u);
            Item it = item(f.get("articleId"));
            u.collects.remove(Integer.valueOf(it.id));
            it.collectors.remove(u.id);
            if (name.equals("articalCollect")) {
                u.collects.add(0, it.id);
                it.collectors.add(u.id);
            }
            return it.collectors.size();
        } else if ("collection".equals(name) || "browse".equals(name)) {
            need(u);
            List<Item> list = new ArrayList<Item>();
            for (Integer id : name.equals("collection") ? u.collects : u.browses) {
                list.add(items.get(id));
            }
            return itemsJson(page(list, f), u);
        } else if ("msgList".equals(name)) {
            need(u);
            int type = num(f.getOrDefault("type", ""));
            List<Msg> list = new ArrayList<Msg>();
            if (type == 99) {
                list.addAll(notices);
            } else {
                for (Msg g : msgs) {
                    if (g.toUserId == u.id && g.type == type) {
                        list.add(0, g);
                    }
                }
            }
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Msg g : page(list, f)) {
                g.read = true;
                if (type == 99) {
                    u.readNotices.add(g.id);
                }
                out.add(msgJson(g));
            }
            return out;
        } else if ("msgTips".equals(name)) {
            need(u);
            int comment = 0;
            int praise = 0;
            for (Msg g : msgs) {
                if (g.toUserId == u.id && !g.read) {
                    if (g.type == 1) {
                        comment = 1;
                    } else {
                        praise = 1;
                    }
                }
            }
            int sys = 0;
            for (Msg g : notices) {
                if (!u.readNotices.contains(g.id)) {
                    sys = 1;
                }
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("commentFlag", comment);
            m.put("praiseFlag", praise);
            m.put("sysFlag", sys);
            return m;
        } else if ("searchKeyList".equals(name) || "searchContentList".equals(name)) {
            String q = f.getOrDefault("content", "").trim();
            List<Item> found = new ArrayList<Item>();
            for (Item it : items.values()) {
                if (!q.isEmpty() && it.title.contains(q)) {
                    found.add(it);
                }
            }
            if (name.equals("searchContentList")) {
                return itemsJson(found, u);
            }
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Item it : found) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("title", it.title);
                out.add(m);
            }
            // author names are suggested too, so a tapped one finds its author
            for (Account a : accounts.values()) {
                if (a.author && !q.isEmpty() && a.name.contains(q)) {
                    out.add(java.util.Collections.<String, Object>singletonMap("title", a.name));
                }
            }
            return out;
        } else if ("searchAuthorList".equals(name)) {
            String q = f.getOrDefault("content", "").trim();
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Account a : accounts.values()) {
                if (a.author && !q.isEmpty() && a.name.contains(q)) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("id", a.id);
                    m.put("name", a.name);
                    m.put("imgUrl", url(a.img));
                    m.put("shortDesc", a.shortDesc);
                    out.add(m);
                }
            }
            return out;
        }
        throw new Fail(404, "接口不存在");
    }

    Account author(String id) {
        Account a = accounts.get(num(id == null ? "" : id));
        if (a == null) {
            throw new Fail(404, "作者不存在");
        }
        return a;
    }

    private Object login(Map<String, String> f) {
        String type = f.getOrDefault("type", "");
        String login;
        if ("1".equals(type)) {
            String phone = f.getOrDefault("phone", "");
            String code = codes.get(phone);
            if (code == null || !code.equals(f.get("code"))) {
                throw new Fail(400, "验证码错误");
            }
            codes.remove(phone);
            login = phone;
        } else if ("2".equals(type)) {
            login = f.getOrDefault("token", "");
            if (login.isEmpty()) {
                throw new Fail(400, "一键登录失败");
            }
        } else if ("3".equals(type)) {
            String wx = f.getOrDefault("weixinCode", "");
            if (wx.isEmpty()) {
                throw new Fail(400, "微信授权失败");
            }
            login = "wx:" + wx;
        } else {
            throw new Fail(400, "登录方式错误");
        }
        Integer id = logins.get(login);
        Account a;
        if (id == null) {
            a = new Account();
            a.id = nextUserId++;
            a.login = login;
            a.name = login.startsWith("wx:") ? "微信用户" + a.id : "用户" + login.substring(Math.max(0, login.length() - 4));
            a.img = "img/avatar.png";
            accounts.put(a.id, a);
            logins.put(login, a.id);
        } else {
            a = accounts.get(id);
        }
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            token.append(Integer.toHexString(random.nextInt(16)));
        }
        tokens.put(token.toString(), a.id);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("token", token.toString());
        m.put("userInfo", personJson(a));
        return m;
    }

    private Object addComment(Account u, Map<String, String> f) {
        Item it = item(f.get("articleId"));
        String text = f.getOrDefault("comment", "").trim();
        if (text.isEmpty()) {
            throw new Fail(400, "评论内容不能为空");
        }
        String p = f.getOrDefault("commentId", "");
        Comment replied = null;
        if (!p.isEmpty() && !"0".equals(p)) {
            replied = comments.get(num(p));
            if (replied == null || replied.articleId != it.id) {
                throw new Fail(404, "评论不存在");
            }
        }
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.articleId = it.id;
        // replies stay two levels deep: a reply to a reply joins its thread
        c.parentId = replied == null ? 0 : (replied.parentId == 0 ? replied.id : replied.parentId);
        c.userId = u.id;
        c.text = text;
        c.addTime = System.currentTimeMillis();
        comments.put(c.id, c);
        if (replied != null && replied.userId != u.id && !accounts.get(replied.userId).author) {
            Msg g = msg(replied.userId, 1, it, u);
            g.comment = replied.text;
            g.replyComment = text;
        }
        return commentJson(c, u);
    }

    private Msg msg(int to, int type, Item it, Account from) {
        Msg g = new Msg();
        g.id = nextMsgId++;
        g.toUserId = to;
        g.type = type;
        g.addTime = System.currentTimeMillis();
        g.content = it.title;
        g.contentType = String.valueOf(it.type);
        g.typeId = String.valueOf(it.id);
        g.userName = from.name;
        g.userImg = from.img;
        msgs.add(g);
        return g;
    }
}
