/*
 * Replacement (stand-in) for the news app's comment server, comment.news-app.example and
 * comment.news.example (/api/v2/async?a=hqtime&m=...): comment lists, hot comments, live rooms, a
 * comment's detail, new comments and likes, in the formats of stubs/data/news/FORMATS.md. The comments
 * start from stubs/data/news/comments.json; those the app posts are kept in memory and show in the next
 * lists.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommentRoutes implements ReplacementServer.Routes {

    static final JsonArray COMMENTS = NewsApiRoutes.read("comments.json").getAsJsonArray();

    @Override
    public Map<String, Integer> hosts() {
        Map<String, Integer> hosts = new LinkedHashMap<>();
        hosts.put("comment.news-app.example", 80);
        hosts.put("comment.news.example", 80);
        return hosts;
    }

    @Override
    public void handle(ReplacementServer.Request r) throws IOException {
        if (!"/api/v2/async".equals(r.path())) {
            return;
        }
        Map<String, String> form = form(r);
        switch (r.param("m", "")) {
            case "comment_list":
            case "comment_live":
                r.json(list(r, form.getOrDefault("articleid", ""), "3".equals(form.get("live_type"))));
                break;
            case "comment_hot": r.json(list(r, form.getOrDefault("articleid", ""), true)); break;
            case "comment_detail": detail(r, form.getOrDefault("commentid", "")); break;
            case "addnew": add(r, form); break;
            case "dig": dig(r, form.getOrDefault("commentid", "")); break;
            default:
        }
    }

    /** The number of comments on an article. */
    static int count(String articleId) {
        int count = 0;
        synchronized (COMMENTS) {
            for (JsonElement e : COMMENTS) {
                if (NewsApiRoutes.s(e, "articleid").equals(articleId)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The comments of an article as a CommentData: the hot ones by likes, or a page (count, 10 by
     * default) of the newest older than maxid or newer than sinceid. In a live room (live_type) the live
     * tabs (1, 2) hold the host's messages (user_type "1"), the others the audience's.
     */
    static String list(ReplacementServer.Request r, String articleId, boolean hot) {
        Map<String, String> form = form(r);
        int page = (int) Math.max(1, NewsApiRoutes.num(form.getOrDefault("count", "10")));
        long maxid = NewsApiRoutes.num(form.getOrDefault("maxid", ""));
        long sinceid = NewsApiRoutes.num(form.getOrDefault("sinceid", ""));
        String liveType = form.getOrDefault("live_type", "");
        List<JsonObject> top = new ArrayList<>();
        synchronized (COMMENTS) {
            for (JsonElement e : COMMENTS) {
                boolean host = "1".equals(NewsApiRoutes.s(e.getAsJsonObject().get("user"), "user_type"));
                if (NewsApiRoutes.s(e, "articleid").equals(articleId) && NewsApiRoutes.s(e, "reply_to").isEmpty()
                        && (liveType.isEmpty() || host == (liveType.equals("1") || liveType.equals("2")))) {
                    top.add(block(e.getAsJsonObject()));
                }
            }
        }
        if (hot) {
            top.sort((a, b) -> Long.compare(NewsApiRoutes.n(b, "like_num"), NewsApiRoutes.n(a, "like_num")));
        } else {
            top.sort((a, b) -> Long.compare(NewsApiRoutes.n(b, "comment_id"), NewsApiRoutes.n(a, "comment_id")));
        }
        JsonArray comments = new JsonArray();
        int left = 0;
        for (JsonObject c : top) {
            long id = NewsApiRoutes.n(c, "comment_id");
            if (!hot && (maxid > 0 && id >= maxid || sinceid > 0 && id <= sinceid)) {
                continue;
            }
            if (comments.size() < page) {
                comments.add(c);
            } else {
                left++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(count(articleId)));
        JsonObject article = NewsApiRoutes.article(articleId);
        data.addProperty("live_status", NewsApiRoutes.s(article, "status_live"));
        data.add("comments", comments);
        data.add("comments_hot", hot ? comments : new JsonArray());
        return NewsApiRoutes.ok(data, left > 0);
    }

    /** A comment with its replies (the comments whose reply_to is its id). */
    private static JsonObject block(JsonObject comment) {
        JsonObject block = comment.deepCopy();
        JsonArray replies = new JsonArray();
        for (JsonElement e : COMMENTS) {
            if (NewsApiRoutes.s(e, "reply_to").equals(NewsApiRoutes.s(comment, "comment_id"))) {
                replies.add(e);
            }
        }
        block.add("reply_comment", replies);
        return block;
    }

    private static JsonObject find(String commentId) {
        for (JsonElement e : COMMENTS) {
            if (NewsApiRoutes.s(e, "comment_id").equals(commentId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void detail(ReplacementServer.Request r, String commentId) throws IOException {
        synchronized (COMMENTS) {
            JsonObject comment = find(commentId);
            r.json(comment == null ? NewsApiRoutes.fail("no such comment") : NewsApiRoutes.ok(block(comment), false));
        }
    }

    /** A new comment (or a reply, with repcommentid) on an existing article; its text must not be empty. */
    private void add(ReplacementServer.Request r, Map<String, String> form) throws IOException {
        String articleId = form.getOrDefault("articleid", "");
        String content = form.getOrDefault("content", "").trim();
        JsonObject article = NewsApiRoutes.article(articleId);
        if (article == null || content.isEmpty()) {
            r.json(NewsApiRoutes.fail(article == null ? "no such article" : "empty comment"));
            return;
        }
        JsonObject comment = new JsonObject();
        synchronized (COMMENTS) {
            long next = 0;
            for (JsonElement e : COMMENTS) {
                next = Math.max(next, NewsApiRoutes.n(e, "comment_id"));
            }
            comment.addProperty("articleid", articleId);
            comment.addProperty("comment_id", String.valueOf(next + 1));
            comment.addProperty("content", content);
            comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            comment.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            comment.addProperty("area", "");
            comment.addProperty("like_num", "0");
            String replyTo = form.getOrDefault("repcommentid", "");
            comment.addProperty("reply_to", "null".equals(replyTo) ? "" : replyTo);
            JsonObject user = new JsonObject();
            user.addProperty("user_id", "guest");
            user.addProperty("user_name", "guest");
            user.addProperty("name", "Guest");
            user.addProperty("user_type", "0");
            comment.add("user", user);
            COMMENTS.add(comment);
        }
        InterfaceRoutes.commented(comment, article);
        r.json(NewsApiRoutes.ok(new JsonObject(), false));
    }

    private void dig(ReplacementServer.Request r, String commentId) throws IOException {
        synchronized (COMMENTS) {
            JsonObject comment = find(commentId);
            if (comment == null) {
                r.json(NewsApiRoutes.fail("no such comment"));
                return;
            }
            comment.addProperty("like_num", String.valueOf(NewsApiRoutes.n(comment, "like_num") + 1));
        }
        r.json(NewsApiRoutes.ok(new JsonObject(), false));
    }

    /** The request's parameters: its query and form, and the text fields of a multipart body. */
    static Map<String, String> form(ReplacementServer.Request r) {
        Map<String, String> form = new TreeMap<>(r.params);
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
            return form;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            if (part.substring(0, head).contains("filename=")) {
                value = "(file of " + value.length() + " bytes)";
            }
            form.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }
}
