/*
 * Answers the app's HTTP calls from an in-memory Store. handle sends the shucheng, /m/ pages,
 * Unicom and QQ paths to their own branches. Every other path loses a leading service folder and
 * is tried on the store, book, comment, pay, user and marks handlers in turn, and the first
 * non-null result wins. Handlers read the seed JSON and the Store's lists and maps, and change
 * them in place: balances, owned keys, marks, tags, notes and orders. They return maps, JSON
 * elements or Raw bytes, and page cuts lists by start and count.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import server.StubServer.Raw;
import server.StubServer.Req;
import server.Store.Account;
import server.Store.Book;
import server.Store.Chapter;
import server.Store.Comment;
import server.Store.Order;

import static server.Store.i;
import static server.Store.m;
import static server.Store.page;
import static server.Store.s;

/** Maps each request path the app calls to the work on the store. */
final class Routes {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final Store st;

    /** A PKCS#8 RSA key (Base64) handed out as the Alipay signing key of VIP orders. */
    private static final String ALIPAY_KEY = newRsaKey();

    Routes(Store store) {
        st = store;
    }

    Object handle(Req r) {
        String path = r.path;
        if (path.endsWith("/shucheng/index.php")) {
            return shucheng(r);
        }
        if (path.startsWith("/m/")) {
            return mobilePages(r);
        }
        if (path.startsWith("/rest/apiread/")) {
            return unicom(r);
        }
        // Stands in for QQ's public OpenID lookup. The real service rejects an invalid
        // access_token and returns the app's registered client_id with an openid it assigns. This
        // stub accepts any token, derives the openid from an MD5 of the token, and writes a
        // placeholder client_id.
        if (path.startsWith("/oauth2.0/me")) {
            String openid = Store.digest("MD5", r.p("access_token"));
            return "callback( {\"client_id\":\"YOUR_QQ_APP_ID\",\"openid\":\"" + openid + "\",\"unionid\":\"U" + openid + "\"} );";
        }
        r.path = path.replaceFirst("^/(gdcdreader|api|bookapi|reader|store)(?=/)", "");
        Object out = store(r);
        if (out == null) {
            out = book(r);
        }
        if (out == null) {
            out = comment(r);
        }
        if (out == null) {
            out = pay(r);
        }
        if (out == null) {
            out = user(r);
        }
        if (out == null) {
            out = marks(r);
        }
        return out;
    }

    private Account acc(Req r) {
        Account a = st.account(r.p("userId"));
        return a != null ? a : st.account(r.p("purchaser"));
    }

    private static Map<String, Object> status(String code, String desc) {
        return m("code", code, "desc", desc);
    }

    // ---- book store: subjects, recommendations, lists, ranks, categories, tags, search ----

    private Object store(Req r) {
        String uid = r.p("userId");
        int start = r.i("start", 0);
        int count = r.i("count", 20);
        if (r.is("/client/getVersion")) {
            JsonObject v = st.seed.getAsJsonObject("version").deepCopy();
            v.addProperty("versionUrl", r.base() + "/gdcdreader/client/download/changdu" + i(v, "versionNum") + ".apk");
            return v;
        }
        if (r.is("/client/download/.*")) {
            // Serves a few fixed bytes, not an installable package, as the file that versionUrl
            // names.
            return new Raw(200, "application/vnd.android.package-archive", "stub-apk".getBytes(StandardCharsets.UTF_8));
        }
        if (r.is("/cover/.*|/user/photo/.*")) {
            byte[] photo = st.photos.get(r.path);
            return new Raw(200, "image/png", photo != null ? photo : PNG);
        }
        if (r.is("/bookSubject/list/platform/\\d+/module/(\\w+)/?") || r.is("/bookSubject/(\\d+)/?")) {
            boolean list = r.path.contains("/list/");
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("subjects")) {
                JsonObject o = e.getAsJsonObject();
                if (!s(o, list ? "module" : "subjectId").equals(r.g[1])) {
                    continue;
                }
                List<Book> books = st.bookList(o.getAsJsonArray("books"));
                Map<String, Object> subject = m("subjectId", s(o, "subjectId"), "subjectName", s(o, "subjectName"),
                        "subjectPic", r.base() + "/gdcdreader/cover/subject" + s(o, "subjectId") + ".png",
                        "subjectIntro", s(o, "subjectIntro"), "type", s(o, "type"), "memo", s(o, "memo"),
                        "bookList", st.booksJson(list ? books : page(books, start, count), uid, r.base()));
                if (!list) {
                    // The first page carries the subject's header; later pages bring books only.
                    return start == 0 ? subject : m("bookList", subject.get("bookList"));
                }
                out.add(subject);
            }
            return list ? page(out, start, count) : null;
        }
        if (r.is("/bookRecommend/listBooks/platform/\\d+/module/(\\w+)/?")) {
            List<Object> out = new ArrayList<>();
            int sequence = 1;
            for (JsonElement e : st.seed.getAsJsonArray("recommends")) {
                JsonObject o = e.getAsJsonObject();
                if (s(o, "module").equals(r.g[1])) {
                    List<Book> books = st.bookList(o.getAsJsonArray("books"));
                    out.add(m("id", s(o, "id"), "name", s(o, "name"), "description", s(o, "name"), "module", r.g[1], "pid", "0",
                            "sequence", sequence++, "memo", "", "status", "1", "icon", "", "num", books.size(),
                            "bookList", st.booksJson(books, uid, r.base())));
                }
            }
            return page(out, start, count);
        }
        if (r.is("/bookRecommend/(\\d+)/?")) {
            for (JsonElement e : st.seed.getAsJsonArray("recommends")) {
                if (s(e.getAsJsonObject(), "id").equals(r.g[1])) {
                    return st.booksJson(page(st.bookList(e.getAsJsonObject().getAsJsonArray("books")), start, count), uid, r.base());
                }
            }
            return new ArrayList<>();
        }
        if (r.is("/book/type/rewardList/\\d+/(\\w+)/(\\d)/?")) {
            String counter = "2".equals(r.g[2]) ? "monthTotal" : "3".equals(r.g[2]) ? "flowerTotal" : "rewardValue";
            List<JsonObject> out = st.booksJson(page(st.ranked(counter, r.g[1]), start, count), uid, r.base());
            for (JsonObject o : out) {
                // The board shows one figure per book: the total of the board's own kind.
                o.addProperty("rewardValue", i(o, counter));
            }
            return out;
        }
        if (r.is("/book/type/(readerList|updateList)/\\d+/(\\w+)/?")) {
            String counter = "readerList".equals(r.g[1]) ? "readerCount" : "updateTime";
            return st.booksJson(page(st.ranked(counter, r.g[2]), start, count), uid, r.base());
        }
        if (r.is("/book/type/list/\\d+/?")) {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                List<Object> subs = new ArrayList<>();
                int total = 0;
                for (JsonElement se : c.getAsJsonArray("subs")) {
                    String id = s(se.getAsJsonObject(), "id");
                    int n = booksOfType(id).size();
                    total += n;
                    subs.add(m("id", id, "name", s(se.getAsJsonObject(), "name"), "level", "2", "parentId", s(c, "id"),
                            "bookNum", String.valueOf(n), "status", "1", "icon", "", "introduce", "", "memo", "", "sequence", id));
                }
                out.add(m("id", s(c, "id"), "name", s(c, "name"), "level", "1", "parentId", "0", "bookNum", String.valueOf(total),
                        "status", "1", "icon", "", "introduce", "", "memo", "", "sequence", s(c, "id"), "bookTypeConfigs", subs));
            }
            return out;
        }
        if (r.is("/book/type/booklist/(\\w+)/?")) {
            return st.booksJson(page(booksOfType(r.g[1]), start, count), uid, r.base());
        }
        if (r.is("/bookTag/queryList/?")) {
            return page(jsonList(st.seed.getAsJsonArray("tags")), start, count);
        }
        if (r.is("/bookTag/tagId/(\\d+)/bookList/?")) {
            List<Book> out = new ArrayList<>();
            for (Book b : st.books.values()) {
                if (tagIds(b).contains(Integer.parseInt(r.g[1]))) {
                    out.add(b);
                }
            }
            return st.booksJson(page(out, start, count), uid, r.base());
        }
        if (r.is("/bookTag/(\\d+)/tags/?")) {
            Book b = st.book(r.g[1]);
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("tags")) {
                if (b != null && tagIds(b).contains(i(e.getAsJsonObject(), "tagId"))) {
                    out.add(e);
                }
            }
            return out;
        }
        if (r.is("/bookTag/relactionBooks/?")) {
            Book b = st.book(r.p("bookId"));
            List<Book> out = new ArrayList<>();
            for (Book other : st.books.values()) {
                if (b != null && other != b && (!java.util.Collections.disjoint(tagIds(b), tagIds(other))
                        || s(b.info, "channelId").equals(s(other.info, "channelId")))) {
                    out.add(other);
                }
            }
            return st.booksJson(page(out, start, count), uid, r.base());
        }
        if (r.is("/bookRank/listBooks/platform/\\d+/?")) {
            String module = r.p("moduleId");
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("ranks")) {
                JsonObject o = e.getAsJsonObject();
                List<Book> books = new ArrayList<>();
                for (Book b : st.ranked(s(o, "by"), null)) {
                    if ("3".equals(module) ? i(b.info, "isPublish") == 1
                            : s(b.info, "channelId").equals("2".equals(module) ? "130000" : "120000")) {
                        books.add(b);
                    }
                }
                out.add(m("rankId", s(o, "rankId"), "rankName", s(o, "rankName"), "icon", "", "bookNum", String.valueOf(books.size()),
                        "memo", module, "sequence", s(o, "rankId"), "description", s(o, "rankName"),
                        "bookList", st.booksJson(page(books, start, count), uid, r.base())));
            }
            return out;
        }
        if (r.is("/bookRank/(\\d+)/?")) {
            for (JsonElement e : st.seed.getAsJsonArray("ranks")) {
                if (s(e.getAsJsonObject(), "rankId").equals(r.g[1])) {
                    return st.booksJson(page(st.ranked(s(e.getAsJsonObject(), "by"), null), start, count), uid, r.base());
                }
            }
            return new ArrayList<>();
        }
        if (r.is("/limit/limitPrice/today/\\d+/?")) {
            String channel = "2".equals(r.p("module")) ? "120000" : "4".equals(r.p("module")) ? "130000" : "0";
            List<Book> out = new ArrayList<>();
            for (Book b : st.ranked("readerCount", channel)) {
                if (i(b.info, "limitType") == 2) {
                    out.add(b);
                }
            }
            return st.booksJson(page(out, start, count), uid, r.base());
        }
        if (r.is("/search/hotwords/?")) {
            List<JsonObject> words = new ArrayList<>(st.hotWords);
            words.sort((x, y) -> i(y, "searchCount") - i(x, "searchCount"));
            List<Object> out = new ArrayList<>();
            int id = 1;
            for (JsonObject w : page(words, start, count)) {
                out.add(m("id", id, "sourceType", 0, "searchType", 0, "searchContent", s(w, "searchContent"),
                        "searchCount", i(w, "searchCount"), "sequence", id++, "createTime", "", "updateTime", ""));
            }
            return out;
        }
        if (r.is("/search/bookstotal/?")) {
            String word = r.p("word").toLowerCase();
            List<Book> found = new ArrayList<>();
            for (Book b : st.books.values()) {
                String text = (s(b.info, "bookName") + " " + s(b.info, "author") + " " + s(b.info, "keyword") + " "
                        + s(b.info, "bookType") + " " + tagNames(b)).toLowerCase();
                if (!word.isEmpty() && text.contains(word)) {
                    found.add(b);
                }
            }
            if (start == 0 && !word.isEmpty()) {
                countSearch(word);
            }
            return m("total", found.size(), "data", st.booksJson(page(found, start, count), uid, r.base()));
        }
        return null;
    }

    private List<Book> booksOfType(String typeId) {
        List<Book> out = new ArrayList<>();
        for (Book b : st.books.values()) {
            if (s(b.info, "typeId").equals(typeId) || s(b.info, "typeId").startsWith(typeId) && typeId.length() == 1) {
                out.add(b);
            }
        }
        return out;
    }

    private static List<Integer> tagIds(Book b) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : b.info.getAsJsonArray("tagIds")) {
            ids.add(e.getAsInt());
        }
        return ids;
    }

    private String tagNames(Book b) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : st.seed.getAsJsonArray("tags")) {
            if (tagIds(b).contains(i(e.getAsJsonObject(), "tagId"))) {
                sb.append(s(e.getAsJsonObject(), "tagName")).append(' ');
            }
        }
        return sb.toString();
    }

    private void countSearch(String word) {
        for (JsonObject w : st.hotWords) {
            if (s(w, "searchContent").equalsIgnoreCase(word)) {
                Store.inc(w, "searchCount", 1);
                return;
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("searchContent", word);
        w.addProperty("searchCount", 1);
        st.hotWords.add(w);
    }

    private static List<Object> jsonList(JsonArray array) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e);
        }
        return out;
    }

    // ---- book detail, catalogue, EPUB files ----

    private Object book(Req r) {
        String uid = r.p("userId");
        if (r.is("/book/(\\d+)/?")) {
            Book b = st.book(r.g[1]);
            return b == null ? null : st.bookJson(b, uid, r.base());
        }
        if (r.is("/book/(\\d+)/epub/?") || r.is("/book/(\\d+)/chapter/(\\d+)\\.epub")) {
            Book b = st.book(r.g[1]);
            if (b == null) {
                return null;
            }
            List<Chapter> chapters = new ArrayList<>();
            List<Boolean> locked = new ArrayList<>();
            for (Chapter c : b.chapters) {
                if (r.g.length < 3 || String.valueOf(c.seq).equals(r.g[2])) {
                    chapters.add(c);
                    locked.add(!st.canRead(uid, b, c.seq));
                }
            }
            if (chapters.isEmpty()) {
                return null;
            }
            if (r.g.length == 3 && locked.get(0)) {
                return new Raw(403, "application/json", "{\"code\":1,\"msg\":\"chapter not bought\"}".getBytes(StandardCharsets.UTF_8));
            }
            if (chapters.get(0).seq == 1) {
                Store.inc(b.info, "readerCount", 1);
            }
            try {
                return new Raw(200, "application/epub+zip",
                        Epub.build("book" + b.id, s(b.info, "bookName"), s(b.info, "author"), chapters, locked));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        if (r.is("/book/(\\d+)/(cataloguesCharged|catalogueListBuy)/?")) {
            Book b = st.book(r.g[1]);
            if (b == null) {
                return new ArrayList<>();
            }
            boolean unbought = "catalogueListBuy".equals(r.g[2]);
            List<Object> out = new ArrayList<>();
            for (Chapter c : b.chapters) {
                boolean paid = Store.chapterPaid(b, c.seq);
                if (unbought && (!paid || st.ownsChapter(uid, b, c.seq))) {
                    continue;
                }
                int price = i(b.info, "feeType") == 0 ? 0 : i(b.info, "priceCoin");
                out.add(m("id", String.valueOf(b.id * 1000 + c.seq), "bookId", String.valueOf(b.id), "name", c.title,
                        "sequence", c.seq, "pid", 1, "price", paid ? price : 0, "calpoint", paid && !st.ownsChapter(uid, b, c.seq) ? "1" : "0",
                        "path", r.base() + "/gdcdreader/book/" + b.id + "/chapter/" + c.seq + ".epub" + (uid.isEmpty() ? "" : "?userId=" + uid),
                        "priceCoin", String.valueOf(paid ? price : 0), "promotionPriceCoin", "0", "introduce", "", "status", "1",
                        "auditStatus", "1", "filterStatus", "0", "createDate", s(b.info, "updateTime"), "updateDate", s(b.info, "updateTime")));
            }
            return page(out, r.i("start", 0), r.i("count", 0));
        }
        if (r.is("/book/(\\d+)/cataloguesChargedTotal/?")) {
            Book b = st.book(r.g[1]);
            return m("total", b == null ? 0 : b.chapters.size());
        }
        return null;
    }

    // ---- comments ----

    private Object comment(Req r) {
        String uid = r.p("userId");
        int start = r.i("start", 0);
        int count = r.i("count", 20);
        if (r.is("/book/comment/add/?")) {
            Account a = acc(r);
            if (a == null || st.book(r.p("bookId")) == null || r.p("content").isEmpty()) {
                return m("result", false, "id", 0, "replyId", 0);
            }
            String name = r.p("username").isEmpty() ? a.nickname : r.p("username");
            Comment c = st.addComment(Integer.parseInt(r.p("bookId")), Integer.parseInt(a.userId), name, r.p("content"), r.i("starsNum", 0));
            return m("result", true, "id", c.id, "replyId", 0);
        }
        if (r.is("/book/comment/(\\d+)/user/(\\w*)/support/?")) {
            Comment c = st.comment(r.g[1]);
            String user = r.g[2];
            if (c == null || st.account(user) == null) {
                return m("supportNum", c == null ? 0 : c.supportNum, "result", false, "msg", "请先登录");
            }
            boolean add = !"-1".equals(r.p("support"));
            boolean changed = add ? c.supporters.add(user) : c.supporters.remove(user);
            c.supportNum = c.supporters.size();
            return m("supportNum", c.supportNum, "result", changed, "msg", changed ? "success" : add ? "已点赞" : "未点赞");
        }
        if (r.is("/book/comment/detail/(\\d+)/?")) {
            Comment c = st.comment(r.g[1]);
            if (c == null) {
                return null;
            }
            Map<String, Object> out = st.commentJson(c, uid);
            out.put("commentReplys", page(c.replies, start, count));
            return out;
        }
        if (r.is("/book/comment/reply/?")) {
            Comment c = st.comment(r.p("commentId"));
            Account a = st.account(r.p("replyUserId"));
            if (c == null || a == null || r.p("replyContent").isEmpty()) {
                return m("result", false, "id", 0, "replyId", 0);
            }
            String name = r.p("account").isEmpty() ? a.nickname : r.p("account");
            Map<String, Object> reply = st.addReply(c, Integer.parseInt(a.userId), name, r.p("replyContent"), r.i("parentReplyId", 0));
            return m("result", true, "id", c.id, "replyId", reply.get("replyId"));
        }
        if (r.is("/book/comment/mycomments/(\\w+)/?")) {
            List<Object> out = new ArrayList<>();
            for (Comment c : st.comments) {
                Book b = st.books.get(c.bookId);
                if (String.valueOf(c.userId).equals(r.g[1]) && b != null) {
                    String cover = r.base() + "/gdcdreader/cover/" + b.id + ".png";
                    out.add(m("bookComment", st.commentJson(c, r.g[1]), "coverPath", cover,
                            "bookInfoVo", m("bookId", b.id, "bookName", s(b.info, "bookName"), "coverPath", cover)));
                }
            }
            return page(out, start, count);
        }
        if (r.is("/book/comment/newList/(\\d+)/?")) {
            return bookComments(r.g[1], uid, start, count);
        }
        return null;
    }

    private List<Object> bookComments(String bookId, String uid, int start, int count) {
        List<Object> out = new ArrayList<>();
        for (Comment c : st.comments) {
            if (String.valueOf(c.bookId).equals(bookId)) {
                out.add(st.commentJson(c, uid));
            }
        }
        return page(out, start, count);
    }

    // ---- coins: purchases, rewards, records, recharge orders ----

    private Object pay(Req r) {
        if (r.is("/pay/leCoin/(buy|buyChapters)/?")) {
            Account a = acc(r);
            Book b = st.book(r.p("bookId"));
            if (a == null || b == null) {
                return m("code", 3, "msg", "fail", "isPayed", false, "score", -1);
            }
            List<Integer> seqs = new ArrayList<>();
            int price = 0;
            if ("buy".equals(r.g[1])) {
                if (i(b.info, "isFee") != 1 || st.isOrdered(a.userId, b)) {
                    return buyResult(2, a, 0, "owned");
                }
                price = Store.bookPrice(b);
                if (i(b.info, "feeType") != 0) {
                    // A book sold by chapter costs, bought whole, the paid chapters not yet owned.
                    price = 0;
                    for (Chapter c : b.chapters) {
                        price += Store.chapterPaid(b, c.seq) && !st.ownsChapter(a.userId, b, c.seq) ? i(b.info, "priceCoin") : 0;
                    }
                }
            } else {
                if (i(b.info, "feeType") == 0) {
                    return buyResult(3, a, 0, "sold whole only");
                }
                for (String seq : r.p("sequences").split("[,;\\s]+")) {
                    int n = seq.matches("\\d{1,6}") ? Integer.parseInt(seq) : 0;
                    if (n >= 1 && n <= b.chapters.size() && Store.chapterPaid(b, n) && !st.ownsChapter(a.userId, b, n) && !seqs.contains(n)) {
                        seqs.add(n);
                        price += i(b.info, "priceCoin");
                    }
                }
                if (seqs.isEmpty()) {
                    return buyResult(2, a, 0, "owned");
                }
            }
            if (!Store.pay(a, price)) {
                return buyResult(1, a, 0, "lecoins_not_enough");
            }
            if (seqs.isEmpty()) {
                st.owned.add(a.userId + ":" + b.id);
            }
            for (int n : seqs) {
                st.owned.add(a.userId + ":" + b.id + ":" + n);
            }
            String orderId = st.newId();
            st.purchases.add(0, m("userId", a.userId, "bookId", b.id, "bookName", s(b.info, "bookName")
                    + (seqs.isEmpty() ? "" : " " + seqs), "orderTime", Store.now(), "price", price, "charge", price));
            return buyResult(0, a, Integer.parseInt(orderId), "success");
        }
        if (r.is("/pay/leCoin/reward/?")) {
            Account a = acc(r);
            Book b = st.book(r.p("bookId").isEmpty() ? r.p("calObj") : r.p("bookId"));
            if (a == null || b == null) {
                return m("code", 3, "msg", "book_not_exists", "isPayed", false);
            }
            int lecoins = r.i("lecoins", 0);
            int quantity = Math.max(1, r.i("quantity", 1));
            String type = r.p("purchaseType");
            if (lecoins <= 0) {
                return m("code", 3, "msg", "fail", "isPayed", false, "lecoins", a.balance, "deductionCoins", a.balance);
            }
            if (!Store.pay(a, lecoins)) {
                return m("code", 1, "msg", "lecoins_not_enough", "isPayed", false, "lecoins", a.balance, "deductionCoins", a.balance,
                        "lackCoins", String.valueOf(lecoins - a.balance - a.score));
            }
            Store.inc(b.info, "2".equals(type) ? "monthTotal" : "3".equals(type) ? "flowerTotal" : "rewardValue",
                    "2".equals(type) || "3".equals(type) ? quantity : lecoins);
            int id = Integer.parseInt(st.newId());
            st.rewards.add(0, m("id", id, "userId", a.userId, "charge", lecoins, "createTime", Store.now(), "calObj", String.valueOf(b.id),
                    "calObjName", s(b.info, "bookName"), "quantity", quantity, "purchaseType", type.isEmpty() ? "1" : type));
            return m("code", 0, "msg", "succes", "orderId", id, "isPayed", true, "lecoins", a.balance, "deductionCoins", a.balance,
                    "lackCoins", "0");
        }
        if (r.is("/pay/leCoin/query/(\\w+)/?")) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : st.rewards) {
                if (w.get("userId").equals(r.g[1]) && (r.p("purchaseType").isEmpty() || w.get("purchaseType").equals(r.p("purchaseType")))) {
                    out.add(w);
                }
            }
            return page(out, r.i("start", 0), r.i("count", 10));
        }
        if (r.is("/order/user/(\\w+)/(newOrderedBooks|orderedBooks)/?")) {
            List<Object> out = new ArrayList<>();
            if ("orderedBooks".equals(r.g[2])) {
                for (Book b : st.books.values()) {
                    if (st.isOrdered(r.g[1], b)) {
                        out.add(st.bookJson(b, r.g[1], r.base()));
                    }
                }
            } else {
                for (Map<String, Object> p : st.purchases) {
                    if (p.get("userId").equals(r.g[1])) {
                        out.add(p);
                    }
                }
            }
            return page(out, r.i("start", 0), r.i("count", 20));
        }
        if (r.is("/pay/recharge/order/(\\d+)/?")) {
            Account a = acc(r);
            int money = yuan(r);
            if (a == null || money <= 0) {
                return m("code", 1, "msg", "参数错误");
            }
            Order o = st.newOrder(a.userId, "coin", payWay(r.g[1]), money, "");
            // The payment SDKs would reject these parameters. The sign is only an MD5 of the order
            // id, the partner and app ids are placeholders, and the noncestr comes from the
            // order's create time. WeChat Pay, by contrast, signs the whole parameter set with the
            // merchant key.
            return m("code", 0, "msg", "success", "rechargeRecordId", o.id, "tn", o.id, "data", m("orderInfo",
                    "out_trade_no=" + o.id + "&total_fee=" + money + "&subject=recharge", "sign", Store.digest("MD5", o.id),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "partnerid", "YOUR_PARTNER_ID",
                    "noncestr", Store.digest("MD5", o.createTime).substring(0, 16), "prepayid", o.id, "appid", "YOUR_WECHAT_APP_ID"));
        }
        return null;
    }

    private static Map<String, Object> buyResult(int code, Account a, int orderId, String msg) {
        // The app takes deductionCoins and score as the account's new balance and score.
        return m("code", code, "msg", msg, "isPayed", code == 0, "lecoins", a.balance, "deductionCoins", a.balance,
                "score", a.score, "orderId", orderId);
    }

    /** The amount in yuan; the app sends it as "20" or as a float "20.0". */
    private static int yuan(Req r) {
        try {
            return (int) Double.parseDouble(r.p("money"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String newRsaKey() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String payWay(String payType) {
        return "2".equals(payType) ? "支付宝" : "11".equals(payType) ? "微信" : "19".equals(payType) ? "银联" : "爱贝";
    }

    // ---- accounts: SMS, login, register, third-party, password, profile, score ----

    private Object user(Req r) {
        if (r.is("/sms/sendSMS/add/?")) {
            String phone = r.p("phoneNum");
            String type = r.p("type");
            Account owner = st.byMobile(phone);
            if (!phone.matches("1\\d{10}")) {
                return status("1", "手机号格式错误");
            }
            if (owner != null && ("1".equals(type) || "3".equals(type))) {
                return status("2", "1".equals(type) ? "该手机号已注册" : "该手机号已绑定");
            }
            if (owner == null && "2".equals(type)) {
                return status("3", "该手机号未注册");
            }
            st.sendSms(phone, type);
            return status("0", "发送成功");
        }
        if (r.is("/sms/sendSMS/check/?")) {
            String phone = r.p("phoneNum");
            String type = r.p("type");
            if (!st.checkSms(phone, type, r.p("smsCode"))) {
                return status("1", "验证码错误");
            }
            Map<String, Object> out = status("0", "验证成功");
            Account a = st.byMobile(phone);
            Account current = st.account(r.p("userId"));
            if ("3".equals(type) && current != null) {
                current.mobile = phone;
                a = current;
            } else if ("4".equals(type) && a == null) {
                if (current != null && (current.mobile == null || current.mobile.isEmpty())) {
                    current.mobile = phone;
                    current.account = phone;
                    a = current;
                } else {
                    a = st.newAccount(phone, "", phone, "12");
                    a.mobile = phone;
                }
            }
            if (a != null && !"1".equals(type)) {
                out.put("data", st.accountJson(a));
            }
            return out;
        }
        if (r.is("/login/?")) {
            String name = !r.p("account").isEmpty() ? r.p("account") : header(r, "userName");
            String password = !r.p("password").isEmpty() ? r.p("password") : header(r, "password");
            Account a = st.byMobile(name);
            if (a == null || !Store.passwordMatches(a.password, password)) {
                return m("error", "账号或密码错误");
            }
            return st.accountJson(a);
        }
        if (r.is("/user/?")) {
            if (r.p("account").isEmpty() || st.byMobile(r.p("account")) != null) {
                return m("isUpdated", false);
            }
            Account a = st.newAccount(r.p("account"), r.p("password"), r.p("nickname").isEmpty() ? r.p("account") : r.p("nickname"),
                    r.p("source").isEmpty() ? "12" : r.p("source"));
            if (r.p("account").matches("1\\d{10}")) {
                a.mobile = r.p("account");
            }
            return m("id", Integer.parseInt(a.userId), "userId", a.userId, "isUpdated", false);
        }
        if (r.is("/user/third/?")) {
            String key = r.p("source") + ":" + (r.p("thirdId").isEmpty() ? r.p("userName") : r.p("thirdId"));
            for (Account a : st.accounts.values()) {
                if (key.equals(a.thirdKey)) {
                    return m("id", Integer.parseInt(a.userId), "userId", a.userId, "isUpdated", true);
                }
            }
            String source = r.p("source");
            Account a = st.newAccount(r.p("userName"), r.p("password"), "24".equals(source) ? "游客" : "书友", source);
            a.nickname = a.nickname + a.userId;
            a.thirdKey = key;
            return m("id", Integer.parseInt(a.userId), "userId", a.userId, "isUpdated", false);
        }
        if (r.is("/user/findPwd/?")) {
            Account a = st.byMobile(r.p("phoneNum"));
            if (a == null) {
                return status("3", "该手机号未注册");
            }
            if (!st.checkSms(r.p("phoneNum"), "2", r.p("smsCode"))) {
                return status("1", "验证码错误");
            }
            a.password = r.p("newPwd");
            return status("0", "修改成功");
        }
        if (r.is("/user/changePwd/(\\w+)/?")) {
            Account a = st.account(r.g[1]);
            if (a == null || !Store.passwordMatches(a.password, r.p("oldPwd"))) {
                return status("1", "原密码错误");
            }
            if (r.p("newPwd").isEmpty()) {
                return status("2", "新密码不能为空");
            }
            a.password = r.p("newPwd");
            return status("0", "修改成功");
        }
        if (r.is("/user/icon/?")) {
            Account a = acc(r);
            if (a == null || r.file == null) {
                return m("photoId", "", "photoUrl", null);
            }
            String path = "/user/photo/" + a.userId + "-" + st.newId() + ".png";
            st.photos.put(path, r.file);
            a.photoUrl = r.base() + "/gdcdreader" + path;
            return m("photoId", a.userId, "photoUrl", a.photoUrl);
        }
        if (r.is("/user/(\\w+)/?")) {
            Account a = st.account(r.g[1]);
            if ("GET".equals(r.method)) {
                return a == null ? new StubServer.Raw(404, "application/json",
                        "{\"error\":\"用户不存在\"}".getBytes(StandardCharsets.UTF_8)) : st.accountJson(a);
            }
            if (a == null) {
                return m("result", false);
            }
            String prefix = r.p.containsKey("map:nickname") || r.p.containsKey("map:sex") ? "map:" : "";
            a.nickname = r.p(prefix + "nickname").isEmpty() || "null".equals(r.p(prefix + "nickname")) ? a.nickname : r.p(prefix + "nickname");
            a.sex = r.i(prefix + "sex", a.sex);
            a.photoUrl = r.p.containsKey(prefix + "photoUrl") && !"null".equals(r.p(prefix + "photoUrl")) ? r.p(prefix + "photoUrl") : a.photoUrl;
            a.location = r.p.containsKey(prefix + "location") && !"null".equals(r.p(prefix + "location")) ? r.p(prefix + "location") : a.location;
            return m("result", true);
        }
        if (r.is("/score/signin/user/(\\w+)/?")) {
            Account a = st.account(r.g[1]);
            if (a == null) {
                return null;
            }
            JsonObject rule = st.seed.getAsJsonObject("signin");
            boolean signed = a.lastSign.equals(Store.today(0));
            int streak = st.streak(a);
            int day = signed ? streak : streak + 1;
            return m("scoreType", 0, "isContinuous", 1, "scoreLimit", i(rule, "scoreLimit"), "ruleId", 7, "scoreWay", "USER_SIGNIN",
                    "ruleDetail", "连续签到每日递增", "isSigninToday", signed ? 1 : 0, "startScore", i(rule, "startScore"),
                    "signinNum", streak, "signinScoreToday", signinScore(day), "increaseScore", i(rule, "increaseScore"));
        }
        if (r.is("/score/postscore/?")) {
            return postScore(r);
        }
        if (r.is("/feedback/process/add/?")) {
            if (r.p("content").isEmpty()) {
                return m("result", "0");
            }
            String id = st.newId();
            st.feedback.add(m("id", id, "userId", r.p("userId"), "content", r.p("content"), "contact", r.p("contactInformation"),
                    "createTime", Store.now()));
            return m("result", id);
        }
        return null;
    }

    private static String header(Req r, String name) {
        String v = r.headers.getFirst(name);
        return v == null ? "" : v;
    }

    private int signinScore(int day) {
        JsonObject rule = st.seed.getAsJsonObject("signin");
        return Math.min(i(rule, "scoreLimit"), i(rule, "startScore") + i(rule, "increaseScore") * Math.max(0, day - 1));
    }

    /** Records score events (sign-in, comment, share); each rule has a daily count limit. */
    private Object postScore(Req r) {
        Account a = acc(r);
        if (a == null) {
            return null;
        }
        int gained = 0;
        int status = 0;
        List<Object> limits = new ArrayList<>();
        JsonArray list;
        try {
            list = JsonParser.parseString(r.p("scorelist")).getAsJsonArray();
        } catch (RuntimeException e) {
            list = new JsonArray();
        }
        for (JsonElement e : list) {
            int ruleId = i(e.getAsJsonObject(), "ruleId");
            JsonObject rule = null;
            for (JsonElement re : st.seed.getAsJsonArray("scoreRules")) {
                if (i(re.getAsJsonObject(), "ruleId") == ruleId) {
                    rule = re.getAsJsonObject();
                }
            }
            String key = Store.today(0) + "|" + ruleId;
            int done = a.daily.containsKey(key) ? a.daily.get(key) : 0;
            if (rule == null || done >= i(rule, "countLimit")) {
                status = 1;
                continue;
            }
            int points;
            if (ruleId == 7) {
                a.signinNum = st.streak(a) + 1;
                a.lastSign = Store.today(0);
                points = signinScore(a.signinNum);
            } else {
                points = i(rule, "score");
            }
            a.daily.put(key, done + 1);
            a.daily.merge(Store.today(0) + "|points", points, Integer::sum);
            a.score += points;
            gained += points;
            limits.add(m("ruleId", ruleId, "countlimit", i(rule, "countLimit"), "allCount", done + 1));
        }
        Integer today = a.daily.get(Store.today(0) + "|points");
        return m("dayscore", today == null ? 0 : today, "alllimitscore", 100, "historytotalscore", a.score, "thisscore", gained,
                "rulelimit", limits, "recordStatus", gained > 0 ? 0 : status);
    }

    // ---- bookshelf marks, groups, in-book bookmarks, notes ----

    private Object marks(Req r) {
        String uid = r.p("userId");
        if (r.is("/systemMark/query/?")) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> mk : st.marks) {
                if (mk.get("userId").equals(uid)) {
                    out.add(markJson(mk, r));
                }
            }
            return page(out, r.i("start", 0), r.i("count", 0));
        }
        if (r.is("/systemMark/addOrUpdate/?")) {
            Book b = st.book(r.p("bookId"));
            if (st.account(uid) == null || b == null) {
                return m("code", 1, "desc", "书籍不存在", "bookMarkId", "", "groupId", 0);
            }
            Map<String, Object> mark = null;
            for (Map<String, Object> mk : st.marks) {
                if (mk.get("userId").equals(uid) && mk.get("bookId").equals(String.valueOf(b.id))) {
                    mark = mk;
                }
            }
            if (mark == null) {
                mark = m("bookMarkId", st.newId(), "userId", uid, "bookId", String.valueOf(b.id), "groupId", defaultGroup(uid));
                st.marks.add(mark);
            }
            mark.put("chapterId", r.i("chapterId", 0));
            mark.put("sequence", r.i("sequence", 0));
            mark.put("position", r.i("position", 0));
            mark.put("updateTime", System.currentTimeMillis());
            if (r.i("groupId", 0) > 0) {
                mark.put("groupId", r.i("groupId", 0));
            }
            return m("code", 0, "desc", "", "bookMarkId", mark.get("bookMarkId"), "groupId", mark.get("groupId"));
        }
        if (r.is("/systemMark/batchDelete/?")) {
            List<String> ids = java.util.Arrays.asList(r.p("systemIds").split(","));
            st.marks.removeIf(mk -> mk.get("userId").equals(uid) && ids.contains(String.valueOf(mk.get("bookMarkId"))));
            // Deleting is idempotent: marks already gone count as deleted.
            String result = String.valueOf(st.account(uid) != null);
            return "DELETE".equals(r.method) ? result : m("result", result);
        }
        if (r.is("/systemMarkGroup/?") && "POST".equals(r.method)) {
            if (st.account(uid) == null || r.p("groupName").isEmpty()) {
                return m("code", 1, "desc", "参数错误", "groupId", 0);
            }
            defaultGroup(uid);
            int id = Integer.parseInt(st.newId());
            st.groups.add(m("groupId", id, "userId", uid, "groupName", r.p("groupName"), "isDefault", 1, "createTime", Store.now()));
            return m("code", 0, "desc", "", "groupId", id);
        }
        if (r.is("/systemMarkGroup/queryAll/?")) {
            defaultGroup(uid);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> gr : st.groups) {
                if (gr.get("userId").equals(uid)) {
                    Map<String, Object> copy = new java.util.LinkedHashMap<>(gr);
                    copy.put("bookTotal", groupMarks(gr.get("groupId"), r).size());
                    out.add(copy);
                }
            }
            return out;
        }
        if (r.is("/systemMarkGroup/(\\d+)/?")) {
            for (Map<String, Object> gr : st.groups) {
                if (String.valueOf(gr.get("groupId")).equals(r.g[1])) {
                    return m("groupId", gr.get("groupId"), "groupName", gr.get("groupName"), "systemMarks", groupMarks(gr.get("groupId"), r));
                }
            }
            return null;
        }
        if (r.is("/userBookTag/?") && "POST".equals(r.method)) {
            return saveTag(params(r));
        }
        if (r.is("/userBookTag/(bookTags|userTags)/?")) {
            List<Object> out = new ArrayList<>();
            for (JsonObject t : st.userTags) {
                if (s(t, "userId").equals(uid) && ("userTags".equals(r.g[1]) || s(t, "bookId").equals(r.p("bookId")))) {
                    out.add(t);
                }
            }
            return "userTags".equals(r.g[1]) ? page(out, r.i("start", 0), r.i("count", 0)) : out;
        }
        if (r.is("/userBookTag/sync/?")) {
            List<Object> out = new ArrayList<>();
            int index = 0;
            for (JsonElement e : parseList(r.p("list"))) {
                JsonObject t = e.getAsJsonObject();
                String action = s(t, "action");
                String id = firstOf(t, "userBookTagId", "userTagId", "bookmarkID");
                boolean ok;
                if ("delete".equals(action)) {
                    ok = removeById(st.userTags, id, "userTagId");
                } else {
                    if (!id.isEmpty()) {
                        removeById(st.userTags, id, "userTagId");
                    }
                    id = s(saveTag(t), "userTagId");
                    ok = true;
                }
                out.add(m("clientTagId", t.has("clientTagId") ? i(t, "clientTagId") : index, "action", String.valueOf(ok),
                        "userBookTagId", id, "userTagId", id));
                index++;
            }
            return out;
        }
        if (r.is("/userBookTag/(\\d+)/?")) {
            return m("result", String.valueOf(removeById(st.userTags, r.g[1], "userTagId")));
        }
        if (r.is("/note/(add|update)/?")) {
            JsonObject note = params(r);
            if (st.account(uid) == null) {
                return m("result", "false");
            }
            if ("update".equals(r.g[1]) && !removeById(st.notes, r.p("noteId"), "noteId")) {
                return m("result", "false");
            }
            return m("result", "true", "noteId", saveNote(note));
        }
        if (r.is("/note/delete/(\\d+)/?")) {
            return m("result", String.valueOf(removeById(st.notes, r.g[1], "noteId")));
        }
        if (r.is("/note/search/?")) {
            List<Object> out = new ArrayList<>();
            for (JsonObject n : st.notes) {
                if (s(n, "userId").equals(uid) && (r.p("bookId").isEmpty() || s(n, "bookId").equals(r.p("bookId")))) {
                    out.add(n);
                }
            }
            return out;
        }
        if (r.is("/note/sync/?")) {
            List<Object> out = new ArrayList<>();
            int index = 0;
            for (JsonElement e : parseList(r.p("list"))) {
                JsonObject n = e.getAsJsonObject();
                String action = s(n, "action");
                action = "0".equals(action) || "delete".equals(action) ? "delete" : "1".equals(action) || "update".equals(action) ? "update" : "add";
                String id = firstOf(n, "noteId", "serverId");
                String result;
                if ("add".equals(action)) {
                    result = saveNote(n);
                } else {
                    boolean found = removeById(st.notes, id, "noteId");
                    if (found && "update".equals(action)) {
                        n.addProperty("noteId", id);
                        st.notes.add(n);
                    }
                    result = String.valueOf(found);
                }
                out.add(m("serial", n.has("serial") ? s(n, "serial") : String.valueOf(index), "action", action, "result", result));
                index++;
            }
            return out;
        }
        return null;
    }

    private Map<String, Object> markJson(Map<String, Object> mk, Req r) {
        Book b = st.book((String) mk.get("bookId"));
        String uid = (String) mk.get("userId");
        JsonObject info = st.bookJson(b, uid, r.base());
        return m("bookMarkId", mk.get("bookMarkId"), "bookId", mk.get("bookId"), "bookName", s(info, "bookName"),
                "coverPath", s(info, "coverPath"), "author", s(info, "author"), "bookKey", "", "feeType", s(info, "feeType"),
                "isFee", i(info, "isFee"), "probationFlg", i(info, "isFee") == 1 && !st.isOrdered(uid, b),
                "chapterId", mk.get("chapterId"), "sequence", mk.get("sequence"), "position", mk.get("position"),
                "sourceType", s(info, "sourceType"), "updateStatus", "0", "updateTime", mk.get("updateTime"),
                "feeStart", s(info, "feeStart"), "outBookId", s(info, "outBookId"), "filePath", s(info, "filePath"),
                "limitType", i(info, "limitType"), "groupId", mk.get("groupId"));
    }

    private List<Object> groupMarks(Object groupId, Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> mk : st.marks) {
            if (mk.get("groupId").equals(groupId)) {
                out.add(markJson(mk, r));
            }
        }
        return out;
    }

    /** Each user has one default group, the one flagged isDefault 0. */
    private Object defaultGroup(String uid) {
        for (Map<String, Object> gr : st.groups) {
            if (gr.get("userId").equals(uid) && gr.get("isDefault").equals(0)) {
                return gr.get("groupId");
            }
        }
        int id = Integer.parseInt(st.newId());
        st.groups.add(m("groupId", id, "userId", uid, "groupName", "默认分组", "isDefault", 0, "createTime", Store.now()));
        return id;
    }

    private static JsonObject params(Req r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    private static JsonArray parseList(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static String firstOf(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!s(o, k).isEmpty() && !"0".equals(s(o, k))) {
                return s(o, k);
            }
        }
        return "";
    }

    private static boolean removeById(List<JsonObject> list, String id, String key) {
        return !id.isEmpty() && list.removeIf(o -> s(o, key).equals(id));
    }

    private JsonObject saveTag(JsonObject tag) {
        String id = st.newId();
        tag.addProperty("userTagId", id);
        tag.addProperty("userBookTagId", id);
        st.userTags.add(tag);
        return tag;
    }

    private String saveNote(JsonObject note) {
        String id = st.newId();
        note.addProperty("noteId", id);
        st.notes.add(note);
        return id;
    }

    // ---- shucheng pages: pay refresh, VIP, comments list, recharge records, WeChat orders, invitations ----

    private Object shucheng(Req r) {
        String action = r.p("c") + "/" + r.p("a");
        Account a = acc(r);
        switch (action) {
            case "user/refreshPay": {
                int num = 0;
                for (Order o : st.orders.values()) {
                    if (a != null && o.userId.equals(a.userId) && o.paid && !o.notified) {
                        o.notified = true;
                        num++;
                    }
                }
                return m("code", 200, "datas", m("num", num));
            }
            case "user/isOneRecharge": {
                boolean recharged = false;
                for (Order o : st.orders.values()) {
                    recharged |= a != null && o.userId.equals(a.userId) && o.paid && "coin".equals(o.kind);
                }
                return a == null ? m("code", 404, "msg", "用户不存在") : m("code", 200, "datas", m("isShowOneRecharge", !recharged));
            }
            case "user/getBookInfoComments":
                return bookComments(r.p("bookId"), r.p("userId"), r.i("start", 0), r.i("count", 20));
            case "vip/getVipInfo":
                return st.isVip(a) ? m("code", 200, "datas", m("userId", a.userId, "vipType", "5", "endDate", a.vipEnd))
                        : m("code", 404, "msg", "非会员");
            case "vip/getVipBookInfo": {
                Book b = st.book(r.p("bookId"));
                return b != null && i(b.info, "isVipBook") == 1 ? m("code", 200, "datas", m("bookId", b.id, "isVip", 1))
                        : m("code", 404, "msg", "非会员书籍");
            }
            case "recharge/rechargeRecords": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> rc : st.recharges) {
                    if (a != null && rc.get("userId").equals(a.userId)) {
                        out.add(rc);
                    }
                }
                return page(out, r.i("start", 0), r.i("count", 20));
            }
            case "recharge/vipRecharge": {
                if (a == null) {
                    return m("code", 404, "msg", "用户不存在");
                }
                String mode = r.p("payMode");
                Order o = st.newOrder(a.userId, "vip", "zfb".equals(mode) ? "支付宝" : "aibei".equals(mode) ? "爱贝" : "微信",
                        i(st.vipPackage(r.p("payType")), "money"), r.p("payType"));
                if ("aibei".equals(mode)) {
                    return m("code", 200, "datas", "{\"transid\":\"" + o.id + "\"}");
                }
                if ("zfb".equals(mode)) {
                    return m("code", 200, "datas", m("amount", String.valueOf(o.money), "out_trade_no", o.id, "goods_name",
                            "VIP包月", "goods_details", "VIP包月" + r.p("payType") + "个月", "pay_config", m("partner", "YOUR_PARTNER_ID",
                            "seller_id", "YOUR_SELLER_ID", "notify_url", r.base() + "/shucheng/index.php?c=alipay&a=notify",
                            "rsa_private", ALIPAY_KEY)));
                }
                return m("code", 200, "datas", m("amount", String.valueOf(o.money), "out_trade_no", o.id, "prepay_id", o.id,
                        "pay_config", m("APPID", "YOUR_WECHAT_APP_ID", "MCHID", "YOUR_MCH_ID", "KEY", "YOUR_WECHAT_KEY", "is_open", 1)));
            }
            case "wxpay/paytest":
            case "wxpay/vipPay": {
                if (a == null) {
                    return m("code", 404, "msg", "用户不存在");
                }
                boolean vip = "wxpay/vipPay".equals(action);
                Order o = st.newOrder(a.userId, vip ? "vip" : "coin", "微信",
                        vip ? i(st.vipPackage(r.p("payType")), "money") : yuan(r), r.p("payType"));
                return m("code", 200, "pay_info", r.base() + "/shucheng/index.php?c=wxpay&a=page&orderId=" + o.id);
            }
            case "wxpay/page": {
                Order o = st.orders.get(r.p("orderId"));
                String html = "<html><body><p>订单 " + r.p("orderId") + (o != null && o.paid ? " 已支付" : " 待支付") + "</p></body></html>";
                return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
            case "ChangDuBook/threeBooksMain": {
                List<Object> three = new ArrayList<>();
                for (Book b : page(st.ranked("readerCount", null), 0, 3)) {
                    three.add(m("bookId", b.id, "bookName", s(b.info, "bookName"), "author", s(b.info, "author"),
                            "introduce", s(b.info, "introduce"), "coverPath", r.base() + "/gdcdreader/cover/" + b.id + ".png"));
                }
                return m("bookList", three);
            }
            default:
                return invite(action, a, r);
        }
    }

    /** Invitation codes: one's own code and invitees, stage rewards, and entering a friend's code. */
    private Object invite(String action, Account a, Req r) {
        if (!action.startsWith("invite/")) {
            return null;
        }
        if (a == null) {
            return m("code", 404, "msg", "用户不存在");
        }
        JsonObject rule = st.seed.getAsJsonObject("invite");
        JsonArray stages = rule.getAsJsonArray("stages");
        int invited = 0;
        for (Account other : st.accounts.values()) {
            invited += a.userId.equals(other.superior) ? 1 : 0;
        }
        switch (action) {
            case "invite/myCode":
                return m("code", 200, "datas", m("inviteCode", a.inviteCode, "inviteUserNum", invited, "isExistSuperior", a.superior != null));
            case "invite/subordinates": {
                List<String> received = new ArrayList<>();
                List<String> open = new ArrayList<>();
                for (int k = 0; k < stages.size(); k++) {
                    String stage = String.valueOf(k + 1);
                    if (a.stages.contains(stage)) {
                        received.add(stage);
                    } else if (invited >= stages.get(k).getAsInt()) {
                        open.add(stage);
                    }
                }
                return m("code", 200, "datas", m("inviteUserNum", invited, "alreadyReceivedList", received, "notReceive", open));
            }
            case "invite/receive": {
                int k = r.i("stage", 0) - 1;
                if (k < 0 || k >= stages.size() || invited < stages.get(k).getAsInt() || a.stages.contains(String.valueOf(k + 1))) {
                    return m("code", 400, "msg", "暂不可领取");
                }
                a.stages.add(String.valueOf(k + 1));
                int gain = rule.getAsJsonArray("stageScores").get(k).getAsInt();
                a.score += gain;
                return m("code", 200, "datas", m("receiveScore", gain, "score", a.score));
            }
            case "invite/checkSuperior":
                return m("code", 200, "datas", m("isExistSuperior", a.superior != null));
            case "invite/bind": {
                Account inviter = null;
                for (Account other : st.accounts.values()) {
                    if (r.p("inviteCode").equalsIgnoreCase(other.inviteCode)) {
                        inviter = other;
                    }
                }
                if (inviter == null || inviter == a) {
                    return m("code", 400, "msg", "邀请码无效");
                }
                if (a.superior != null) {
                    return m("code", 400, "msg", "已填写过邀请码");
                }
                a.superior = inviter.userId;
                a.score += i(rule, "bindScore");
                inviter.score += i(rule, "inviterScore");
                return m("code", 200, "datas", m("user_receive_score", i(rule, "bindScore"), "score", a.score));
            }
            default:
                return null;
        }
    }

    /** The /m/ pages: coupon exchange and the iAppPay orders for coins and VIP. */
    private Object mobilePages(Req r) {
        Account a = acc(r);
        if (r.path.endsWith("/rechange.php")) {
            if (a == null) {
                return m("result", false, "msg", "请先登录", "score", 0);
            }
            String code = r.p("shujuan");
            for (JsonElement e : st.seed.getAsJsonArray("coupons")) {
                if (s(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) {
                    if (!st.usedCoupons.add(code.toUpperCase())) {
                        return m("result", false, "msg", "兑换码已使用", "score", a.score);
                    }
                    a.score += i(e.getAsJsonObject(), "score");
                    return m("result", true, "msg", "兑换成功", "score", a.score);
                }
            }
            return m("result", false, "msg", "兑换码无效", "score", a.score);
        }
        if (r.path.endsWith("/orderYb.php") || r.path.endsWith("/orderVip.php")) {
            boolean vip = r.path.endsWith("/orderVip.php");
            if (a == null || !vip && yuan(r) <= 0) {
                return m("code", 400, "msg", "下单失败");
            }
            Order o = st.newOrder(a.userId, vip ? "vip" : "coin", "爱贝",
                    vip ? i(st.vipPackage(r.p("payType")), "money") : yuan(r), r.p("payType"));
            return m("code", 200, "datas", "{\"transid\":\"" + o.id + "\"}");
        }
        return null;
    }

    // ---- Unicom reading API ----

    private Object unicom(Req r) {
        String op = r.path.replaceFirst("^/rest/apiread/", "").replaceFirst("/\\w*$", "");
        if ("user/container".equals(op)) {
            String token = "UT" + st.newId();
            st.unicomTokens.put(token, r.p("oth_userid"));
            return m("code", "0000", "message", "success", "access_token", token);
        }
        String uid = st.unicomTokens.get(r.p("access_token"));
        if (uid == null) {
            return m("code", "1001", "message", "invalid access_token");
        }
        Book b = null;
        for (Book x : st.books.values()) {
            if (!r.p("cntindex").isEmpty() && r.p("cntindex").equals(s(x.info, "outBookId"))) {
                b = x;
            }
        }
        Account a = st.account(uid);
        switch (op) {
            case "user/tokenstate":
                return m("code", "0000", "message", "success", "token_state", "1");
            case "user/bindstate":
                return m("code", "0000", "message", "success",
                        "bind_state", a != null && a.mobile != null && !a.mobile.isEmpty() ? "1003" : "1001");
            default:
                break;
        }
        if (b == null) {
            return m("code", "2001", "message", "content not found");
        }
        switch (op) {
            case "cnt/contentinfo":
                return m("code", "0000", "message", "success", "cntindex", s(b.info, "outBookId"), "cntname", s(b.info, "bookName"),
                        "authorname", s(b.info, "author"), "longdesc", s(b.info, "introduce"), "shortdesc", s(b.info, "introduce"),
                        "chapternum", b.chapters.size(), "price", Store.bookPrice(b), "isordered", st.ownsBook(uid, b) ? 1 : 0,
                        "finishflag", "1".equals(s(b.info, "isComplete")) ? 1 : 0, "beginchapter", i(b.info, "feeStart"));
            case "cnt/chapters": {
                int size = Math.max(1, r.i("page_count", 20));
                int from = Math.max(0, r.i("page_num", 1) - 1) * size;
                List<Object> chapters = new ArrayList<>();
                for (Chapter c : page(b.chapters, from, size)) {
                    boolean ordered = st.canRead(uid, b, c.seq);
                    chapters.add(m("chapterallindex", String.valueOf(b.id * 1000 + c.seq), "chapterid", String.valueOf(b.id * 1000 + c.seq),
                            "chapterseno", c.seq, "chaptertitle", c.title, "volumeallindex", 1, "volumeseno", 1, "epubSpineSeqno", c.seq,
                            "thisChapterIsOrdered", ordered ? 1 : 0, "chapterOrderStatus", Store.chapterPaid(b, c.seq) ? (ordered ? "1" : "0") : "2"));
                }
                return m("code", "0000", "message", chapters.isEmpty() ? new ArrayList<>()
                        : java.util.Collections.singletonList(m("volumeallindex", 1, "volumeindex", 1, "volumeseno", 1,
                        "volumename", "正文", "servicekey", 11, "productindex", 0, "charpterinfo", chapters)));
            }
            case "cnt/contenttext": {
                int seq = r.i("chapterseno", 1);
                if (seq < 1 || seq > b.chapters.size()) {
                    return m("code", "2002", "message", "chapter not found");
                }
                if (!st.canRead(uid, b, seq)) {
                    return m("code", "3001", "message", "chapter not ordered");
                }
                Chapter c = b.chapters.get(seq - 1);
                return m("code", "0000", "chaptertitle", c.title, "message", String.join("\n", c.text),
                        "prechapterseno", seq > 1 ? String.valueOf(seq - 1) : "", "nextchapterseno", seq < b.chapters.size() ? String.valueOf(seq + 1) : "",
                        "prechapterid", seq > 1 ? String.valueOf(b.id * 1000 + seq - 1) : "",
                        "nextchapterid", seq < b.chapters.size() ? String.valueOf(b.id * 1000 + seq + 1) : "",
                        "prevolumeallindex", "1", "nextvolumeallindex", "1");
            }
            case "charge/updateseriespay":
                st.owned.add(uid + ":" + b.id);
                return m("code", "0000", "message", "success");
            case "charge/seriespaystate":
                return m("code", "0000", "message", "success", "series_pay_state", st.ownsBook(uid, b) ? "1" : "0");
            default:
                return null;
        }
    }
}
