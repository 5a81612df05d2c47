package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * In-memory state of the back end stand-in: accounts, books, comments, purchases, orders, marks
 * and notes, seeded from one data file. Every access is made under the store's lock.
 */
final class Store {

    /** An account of the reading service. */
    static final class Account {
        String userId, account, mobile, password, nickname, photoUrl = "", location = "", source = "12";
        String thirdKey, vipEnd = "", lastSign = "", inviteCode, superior;
        int balance, score, sex, signinNum;
        final Set<String> stages = new HashSet<>();
        final Map<String, Integer> daily = new HashMap<>();
    }

    /** A book of the seed; {@code info} holds the fields the app reads, counters included. */
    static final class Book {
        int id;
        JsonObject info;
        final List<Chapter> chapters = new ArrayList<>();
    }

    static final class Chapter {
        int seq;
        String title;
        List<String> text = new ArrayList<>();
        /** File name of the sound the chapter links, or "" for none. */
        String media;
    }

    static final class Comment {
        int id, bookId, userId, starsNum, supportNum;
        String username, content, createTime;
        final Set<String> supporters = new HashSet<>();
        final List<Map<String, Object>> replies = new ArrayList<>();
    }

    /** A recharge or VIP order; it is paid only through {@link StubServer#markOrderPaid}. */
    static final class Order {
        String id, userId, kind, payWay, payType, createTime;
        int money;
        boolean paid, notified;
    }

    final JsonObject seed;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<Integer, Book> books = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Set<String> owned = new HashSet<>();
    final List<Map<String, Object>> purchases = new ArrayList<>();
    final List<Map<String, Object>> rewards = new ArrayList<>();
    final List<Map<String, Object>> recharges = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Map<String, Object>> marks = new ArrayList<>();
    final List<Map<String, Object>> groups = new ArrayList<>();
    final List<JsonObject> userTags = new ArrayList<>();
    final List<JsonObject> notes = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<JsonObject> hotWords = new ArrayList<>();
    final Set<String> usedCoupons = new HashSet<>();
    final Map<String, String> unicomTokens = new HashMap<>();
    final Map<String, byte[]> photos = new HashMap<>();
    final Random random = new Random();
    private int nextId = 1000;
    private int nextUser = 9001;

    Store(InputStream in) {
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.userId = s(o, "userId");
            a.account = s(o, "account");
            a.mobile = s(o, "mobile");
            a.password = s(o, "password");
            a.nickname = s(o, "nickname");
            a.location = s(o, "location");
            a.vipEnd = s(o, "vipEnd");
            a.inviteCode = s(o, "inviteCode");
            a.balance = i(o, "balance");
            a.score = i(o, "score");
            a.sex = i(o, "sex");
            accounts.put(a.userId, a);
        }
        // Older records of the seeded accounts: recharges, purchases and rewards.
        for (JsonElement e : seed.getAsJsonArray("history")) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonPrimitive v = f.getValue().getAsJsonPrimitive();
                row.put(f.getKey(), v.isNumber() ? v.getAsInt() : v.getAsString());
            }
            Object kind = row.remove("kind");
            ("recharge".equals(kind) ? recharges : "purchase".equals(kind) ? purchases : rewards).add(row);
        }
        for (JsonElement e : seed.getAsJsonArray("books")) {
            Book b = new Book();
            b.info = e.getAsJsonObject().deepCopy();
            b.id = i(b.info, "bookId");
            int seq = 1;
            for (JsonElement c : b.info.remove("chapters").getAsJsonArray()) {
                Chapter ch = new Chapter();
                ch.seq = seq++;
                ch.title = s(c.getAsJsonObject(), "title");
                ch.media = s(c.getAsJsonObject(), "media");
                for (JsonElement t : c.getAsJsonObject().getAsJsonArray("text")) {
                    ch.text.add(t.getAsString());
                }
                b.chapters.add(ch);
            }
            books.put(b.id, b);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = addComment(i(o, "bookId"), i(o, "userId"), s(o, "username"), s(o, "content"), i(o, "starsNum"));
            for (JsonElement r : o.getAsJsonArray("replies")) {
                JsonObject ro = r.getAsJsonObject();
                addReply(c, i(ro, "replyUserId"), s(ro, "account"), s(ro, "replyContent"), 0);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("hotWords")) {
            hotWords.add(e.getAsJsonObject().deepCopy());
        }
    }

    // ---- small helpers ----

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static void inc(JsonObject o, String k, int d) {
        o.addProperty(k, i(o, k) + d);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            map.put((String) kv[k], kv[k + 1]);
        }
        return map;
    }

    static <T> List<T> page(List<T> list, int start, int count) {
        int from = Math.max(0, Math.min(start, list.size()));
        int to = count <= 0 ? list.size() : (int) Math.min((long) from + count, list.size());
        return new ArrayList<>(list.subList(from, to));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today(int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    // ---- accounts ----

    Account account(String userId) {
        return userId == null ? null : accounts.get(userId.trim());
    }

    Account byMobile(String phone) {
        for (Account a : accounts.values()) {
            if (phone.equals(a.mobile) || phone.equals(a.account)) {
                return a;
            }
        }
        return null;
    }

    Account newAccount(String accountName, String password, String nickname, String source) {
        Account a = new Account();
        a.userId = String.valueOf(nextUser++);
        a.account = accountName;
        a.password = password;
        a.nickname = nickname;
        a.source = source;
        a.inviteCode = "INV" + a.userId;
        accounts.put(a.userId, a);
        return a;
    }

    /** The app sends its password hashed by a client routine; seeded passwords match in plain or common digests. */
    static boolean passwordMatches(String stored, String given) {
        if (stored == null || given == null) {
            return false;
        }
        if (stored.equals(given)) {
            return true;
        }
        for (String alg : new String[]{"MD5", "SHA-1", "SHA-256"}) {
            if (digest(alg, stored).equalsIgnoreCase(given)) {
                return true;
            }
        }
        return false;
    }

    static String digest(String alg, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance(alg).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    boolean isVip(Account a) {
        return a != null && !a.vipEnd.isEmpty() && a.vipEnd.compareTo(today(0)) >= 0;
    }

    /** Keeps the sign-in streak: it lapses when the last sign-in was before yesterday. */
    int streak(Account a) {
        return a.lastSign.equals(today(0)) || a.lastSign.equals(today(-1)) ? a.signinNum : 0;
    }

    Map<String, Object> accountJson(Account a) {
        return m("userId", a.userId, "account", a.account, "nickname", a.nickname, "mobile", a.mobile == null ? "" : a.mobile,
                "source", a.source, "score", a.score, "signinNum", streak(a), "isSigninToday", a.lastSign.equals(today(0)) ? 1 : 0,
                "balance", a.balance, "photoUrl", a.photoUrl, "sex", a.sex, "location", a.location, "isVip", isVip(a) ? 1 : 0);
    }

    /** Takes {@code price} from the coin balance and then from the score; false when both together fall short. */
    static boolean pay(Account a, int price) {
        if (a.balance + a.score < price) {
            return false;
        }
        int fromBalance = Math.min(a.balance, price);
        a.balance -= fromBalance;
        a.score -= price - fromBalance;
        return true;
    }

    // ---- books ----

    Book book(String id) {
        try {
            return books.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    List<Book> bookList(JsonArray ids) {
        List<Book> list = new ArrayList<>();
        for (JsonElement e : ids) {
            Book b = books.get(e.getAsInt());
            if (b != null) {
                list.add(b);
            }
        }
        return list;
    }

    /** Whole-book price as the app shows it: limited price, else promotion, else list price. */
    static int bookPrice(Book b) {
        if (i(b.info, "limitType") == 2) {
            return i(b.info, "limitPriceCoin");
        }
        int promotion = i(b.info, "promotionPriceCoin");
        return promotion > 0 ? promotion : i(b.info, "priceCoin");
    }

    static boolean chapterPaid(Book b, int seq) {
        return i(b.info, "isFee") == 1 && seq >= Math.max(1, i(b.info, "feeStart"));
    }

    boolean ownsBook(String uid, Book b) {
        return owned.contains(uid + ":" + b.id);
    }

    boolean ownsChapter(String uid, Book b, int seq) {
        return ownsBook(uid, b) || owned.contains(uid + ":" + b.id + ":" + seq);
    }

    boolean canRead(String uid, Book b, int seq) {
        return !chapterPaid(b, seq) || ownsChapter(uid, b, seq) || (i(b.info, "isVipBook") == 1 && isVip(account(uid)));
    }

    /** A paid book is ordered when bought whole, or, when sold by chapter, when every paid chapter is owned. */
    boolean isOrdered(String uid, Book b) {
        if (uid == null || uid.isEmpty() || i(b.info, "isFee") != 1) {
            return false;
        }
        if (ownsBook(uid, b) || i(b.info, "feeType") == 0) {
            return ownsBook(uid, b);
        }
        for (Chapter c : b.chapters) {
            if (chapterPaid(b, c.seq) && !ownsChapter(uid, b, c.seq)) {
                return false;
            }
        }
        return true;
    }

    JsonObject bookJson(Book b, String uid, String base) {
        JsonObject o = b.info.deepCopy();
        int words = 0;
        for (Chapter c : b.chapters) {
            for (String t : c.text) {
                words += t.length();
            }
        }
        o.addProperty("wordNum", words);
        o.addProperty("updateTime", millis(s(b.info, "updateTime")));
        o.addProperty("isOrder", isOrdered(uid, b));
        o.addProperty("coverPath", base + "/gdcdreader/cover/" + b.id + ".png");
        o.addProperty("filePath", base + "/gdcdreader/book/" + b.id + "/epub" + (uid == null || uid.isEmpty() ? "" : "?userId=" + uid));
        o.addProperty("sourceTypeStr", "6".equals(s(b.info, "sourceType")) ? "联通阅读" : "本站");
        return o;
    }

    List<JsonObject> booksJson(List<Book> list, String uid, String base) {
        List<JsonObject> out = new ArrayList<>();
        for (Book b : list) {
            out.add(bookJson(b, uid, base));
        }
        return out;
    }

    /** Books sorted by a counter, highest first, optionally limited to one channel ("0" or empty: all). */
    List<Book> ranked(final String counter, String channel) {
        List<Book> list = new ArrayList<>();
        for (Book b : books.values()) {
            if (channel == null || channel.isEmpty() || "0".equals(channel) || channel.equals(s(b.info, "channelId"))) {
                list.add(b);
            }
        }
        Collections.sort(list, (x, y) -> "updateTime".equals(counter)
                ? s(y.info, counter).compareTo(s(x.info, counter))
                : i(y.info, counter) - i(x.info, counter));
        return list;
    }

    // ---- comments ----

    Comment addComment(int bookId, int userId, String username, String content, int stars) {
        Comment c = new Comment();
        c.id = Integer.parseInt(newId());
        c.bookId = bookId;
        c.userId = userId;
        c.username = username;
        c.content = content;
        c.starsNum = stars;
        c.createTime = now();
        comments.add(0, c);
        return c;
    }

    Map<String, Object> addReply(Comment c, int userId, String name, String content, int parentId) {
        Map<String, Object> parentUser = null;
        for (Map<String, Object> r : c.replies) {
            if (r.get("replyId").equals(parentId)) {
                parentUser = m("userId", r.get("replyUserId"), "userName", r.get("account"), "userPhotoUrl", r.get("userIcon"));
            }
        }
        Account a = account(String.valueOf(userId));
        Map<String, Object> reply = m("replyId", Integer.parseInt(newId()), "commentId", c.id, "replyUserId", userId,
                "account", name, "replyContent", content, "createTime", now(), "userIcon", a == null ? "" : a.photoUrl,
                "parentReplyId", parentUser == null ? 0 : parentId, "parentUser", parentUser);
        c.replies.add(reply);
        return reply;
    }

    Comment comment(String id) {
        for (Comment c : comments) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        return null;
    }

    Map<String, Object> commentJson(Comment c, String uid) {
        Account a = account(String.valueOf(c.userId));
        return m("id", c.id, "bookId", c.bookId, "title", "", "content", c.content, "userId", c.userId, "username", c.username,
                "createTime", c.createTime, "commentSource", 0, "commentReplyNum", c.replies.size(), "supportNum", c.supportNum,
                "starsNum", c.starsNum, "manualSupportNum", 0, "userIcon", a == null ? "" : a.photoUrl,
                "isVip", isVip(a) ? 1 : 0, "isSupport", c.supporters.contains(uid) ? 1 : 0);
    }

    // ---- orders ----

    Order newOrder(String userId, String kind, String payWay, int money, String payType) {
        Order o = new Order();
        o.id = "OD" + System.currentTimeMillis() + newId();
        o.userId = userId;
        o.kind = kind;
        o.payWay = payWay;
        o.money = money;
        o.payType = payType;
        o.createTime = now();
        orders.put(o.id, o);
        return o;
    }

    JsonObject vipPackage(String payType) {
        for (JsonElement e : seed.getAsJsonArray("vipPackages")) {
            if (s(e.getAsJsonObject(), "payType").equals(payType)) {
                return e.getAsJsonObject();
            }
        }
        return seed.getAsJsonArray("vipPackages").get(0).getAsJsonObject();
    }

    /** Credits a paid order: coins and bonus score of the matching package, or VIP months. */
    boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        Account a = o == null ? null : account(o.userId);
        if (a == null || o.paid) {
            return false;
        }
        o.paid = true;
        if ("vip".equals(o.kind)) {
            Calendar c = Calendar.getInstance();
            try {
                if (isVip(a)) {
                    c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(a.vipEnd));
                }
            } catch (ParseException ignored) {
            }
            c.add(Calendar.MONTH, i(vipPackage(o.payType), "months"));
            a.vipEnd = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            return true;
        }
        int coins = o.money * 100;
        int bonus = 0;
        for (JsonElement e : seed.getAsJsonArray("recharges")) {
            if (i(e.getAsJsonObject(), "money") == o.money) {
                coins = i(e.getAsJsonObject(), "yuebi");
                bonus = i(e.getAsJsonObject(), "giveScore");
            }
        }
        a.balance += coins;
        a.score += bonus;
        recharges.add(0, m("userId", a.userId, "type", o.payWay, "money", o.money, "createTime", now(), "faceValue", coins));
        return true;
    }

    // ---- sms ----

    String sendSms(String phone, String type) {
        // The code is only generated and kept in memory under phone and type, with the newest copy
        // in lastSms for tests; unlike the real back end, no text message goes to the phone.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + type, code);
        lastSms.put(phone, code);
        return code;
    }

    boolean checkSms(String phone, String type, String code) {
        String key = phone + "|" + type;
        if (code != null && !code.isEmpty() && code.equals(smsCodes.get(key))) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }
}
