/*
 * Replacement (stand-in) for the news app's user interface server, interface.news-app.example and
 * interface.news.example (/api.php?t=hqtime&m=...): collection and subscription sync, my comments, my
 * help list, my questions and the red-dot counters, in the formats of stubs/data/news/FORMATS.md. Its
 * state is what the app sent in this run, kept in memory.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class InterfaceRoutes implements ReplacementServer.Routes {

    /** Collected articles by news_id, followed institutions by org_id, my comments, the help items helped. */
    static final Map<String, JsonObject> COLLECTED = new LinkedHashMap<>();
    static final Map<String, JsonObject> FOLLOWED = new LinkedHashMap<>();
    static final JsonArray MY_COMMENTS = new JsonArray();
    static final Map<String, JsonObject> HELPED = new LinkedHashMap<>();
    /** The red-dot counts at the last clearAll. */
    static final Map<String, Integer> SEEN = new LinkedHashMap<>();

    @Override
    public Map<String, Integer> hosts() {
        Map<String, Integer> hosts = new LinkedHashMap<>();
        hosts.put("interface.news-app.example", 80);
        hosts.put("interface.news.example", 80);
        return hosts;
    }

    @Override
    public synchronized void handle(ReplacementServer.Request r) throws IOException {
        if (!"/api.php".equals(r.path())) {
            return;
        }
        switch (r.param("m", "")) {
            case "favorsync": r.json(sync(r, COLLECTED, "news_id", null)); break;
            case "subsync": r.json(sync(r, FOLLOWED, "org_id", "org_id")); break;
            case "/api/v2/comment/list": r.json(page(MY_COMMENTS, r.param("pageId", "1"))); break;
            case "/api/v2/help": help(r); break;
            case "/api/v2/help/delete":
                for (String id : r.param("ids", "").split(",")) {
                    HELPED.remove(id.trim());
                }
                r.json(NewsApiRoutes.ok(new JsonObject(), false));
                break;
            case "/api/v2/ask/list": myAsks(r); break;
            case "/api/v2/reddot": r.json(NewsApiRoutes.ok(reddot(), false)); break;
            case "/api/v2/reddot/clearAll":
                SEEN.putAll(counts());
                r.json(NewsApiRoutes.ok(new JsonObject(), false));
                break;
            default:
        }
    }

    /** Whether the institution is followed. */
    static synchronized boolean subscribed(String orgId) {
        return FOLLOWED.containsKey(orgId);
    }

    /** A comment posted on an article, for "my comments". */
    static synchronized void commented(JsonObject comment, JsonObject article) {
        JsonObject mine = new JsonObject();
        mine.addProperty("comment_id", NewsApiRoutes.s(comment, "comment_id"));
        mine.addProperty("content", NewsApiRoutes.s(comment, "content"));
        mine.addProperty("time", NewsApiRoutes.s(comment, "time"));
        mine.addProperty("article_id", NewsApiRoutes.s(article, "id"));
        mine.addProperty("article_title", NewsApiRoutes.s(article, "title"));
        mine.addProperty("news_link", "1|" + NewsApiRoutes.s(article, "id"));
        MY_COMMENTS.add(mine);
    }

    /** A help item that the user helped (supported). */
    static synchronized void helped(JsonObject article) {
        HELPED.put(NewsApiRoutes.s(article, "id"), NewsApiRoutes.item(article));
    }

    /**
     * Applies the posted list (a JSON array in the body) to the kept one: is_del "1" removes an entry,
     * anything else adds or replaces it. Answers the kept list; echo names the key whose value of the
     * last posted entry is repeated beside the data.
     */
    private static String sync(ReplacementServer.Request r, Map<String, JsonObject> kept, String key, String echo) {
        String body = new String(r.body, StandardCharsets.UTF_8).trim();
        JsonArray posted;
        try {
            posted = body.isEmpty() ? new JsonArray() : JsonParser.parseString(body).getAsJsonArray();
        } catch (RuntimeException e) {
            return NewsApiRoutes.fail("the body is not a JSON list");
        }
        String last = "";
        for (JsonElement e : posted) {
            String id = NewsApiRoutes.s(e, key);
            last = id;
            if ("1".equals(NewsApiRoutes.s(e, "is_del"))) {
                kept.remove(id);
            } else if (!id.isEmpty()) {
                JsonObject entry = e.getAsJsonObject().deepCopy();
                entry.addProperty("is_del", "0");
                kept.put(id, entry);
            }
        }
        JsonArray data = new JsonArray();
        kept.values().forEach(data::add);
        JsonObject answer = JsonParser.parseString(NewsApiRoutes.ok(data, false)).getAsJsonObject();
        if (echo != null) {
            answer.addProperty(echo, last);
        }
        return answer.toString();
    }

    /** Page pageId (from 1, 10 a page) of a list, newest first. */
    private static String page(JsonArray list, String pageId) {
        int page = (int) Math.max(1, NewsApiRoutes.num(pageId));
        JsonArray data = new JsonArray();
        for (int i = list.size() - 1 - (page - 1) * 10; i >= 0 && data.size() < 10; i--) {
            data.add(list.get(i));
        }
        return NewsApiRoutes.ok(data, list.size() > page * 10);
    }

    private static void help(ReplacementServer.Request r) throws IOException {
        int page = (int) Math.max(1, NewsApiRoutes.num(r.param("pageId", "1")));
        JsonArray all = new JsonArray();
        HELPED.values().forEach(all::add);
        JsonObject love = new JsonObject();
        love.addProperty("count", String.valueOf(all.size()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            list.add(all.get(i));
        }
        love.add("list", list);
        r.json(NewsApiRoutes.ok(love, all.size() > page * 10));
    }

    /** The questions asked from this app (by userId when given). */
    private static void myAsks(ReplacementServer.Request r) throws IOException {
        String user = r.param("userId", "");
        JsonArray mine = new JsonArray();
        synchronized (NewsApiRoutes.ASKS) {
            for (JsonElement e : NewsApiRoutes.ASKS.getAsJsonArray("asks")) {
                String asker = NewsApiRoutes.s(e, "userId");
                if (e.getAsJsonObject().has("userId") && (user.isEmpty() || user.equals(asker))) {
                    mine.add(e);
                }
            }
        }
        r.json(NewsApiRoutes.ok(mine, false));
    }

    private static Map<String, Integer> counts() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        counts.put("help", HELPED.size());
        counts.put("subscription", FOLLOWED.size());
        int asks = 0;
        synchronized (NewsApiRoutes.ASKS) {
            for (JsonElement e : NewsApiRoutes.ASKS.getAsJsonArray("asks")) {
                asks += e.getAsJsonObject().has("userId") ? 1 : 0;
            }
        }
        counts.put("ask", asks);
        counts.put("comment", MY_COMMENTS.size());
        synchronized (NewsApiRoutes.FEEDBACK) {
            counts.put("feedback", NewsApiRoutes.FEEDBACK.size());
        }
        return counts;
    }

    /** What is new since the last clearAll, per kind, and in all. */
    private static JsonObject reddot() {
        JsonObject dots = new JsonObject();
        int all = 0;
        for (Map.Entry<String, Integer> e : counts().entrySet()) {
            int n = Math.max(0, e.getValue() - SEEN.getOrDefault(e.getKey(), 0));
            dots.addProperty(e.getKey(), String.valueOf(n));
            all += n;
        }
        dots.addProperty("all", String.valueOf(all));
        return dots;
    }
}
