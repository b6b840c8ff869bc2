/*
 * Replacement (stand-in) for the news app's content server, newsapi.news-app.example and newsapi.example:
 * channels, article lists, topics, counters, papers, institutions, questions, search and the small
 * settings answers, computed from stubs/data/news and the request in the formats of
 * stubs/data/news/FORMATS.md. What the app posts (support, questions, feedback) is kept in memory and
 * shows in later answers.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsApiRoutes implements ReplacementServer.Routes {

    static final int PAGE = 5;

    /** The data set, read once; the lists below are changed by what the app posts. */
    static final JsonArray CHANNELS = read("channels.json").getAsJsonArray();
    static final JsonArray ARTICLES = read("articles.json").getAsJsonArray();
    static final JsonArray TOPICS = read("topics.json").getAsJsonArray();
    static final JsonArray PAPERS = read("papers.json").getAsJsonArray();
    static final JsonArray ALBUMS = read("albums.json").getAsJsonArray();
    static final JsonObject ASKS = read("asks.json").getAsJsonObject();
    static final JsonObject INSTITUTIONS = read("institutions.json").getAsJsonObject();
    static final JsonObject MISC = read("misc.json").getAsJsonObject();
    static final JsonArray FEEDBACK = new JsonArray();
    /** The statistics payloads the app uploaded (StatisticsService), as sent. */
    public static final JsonArray STATISTICS = new JsonArray();

    @Override
    public Map<String, Integer> hosts() {
        Map<String, Integer> hosts = new LinkedHashMap<>();
        hosts.put("newsapi.news-app.example", 80);
        hosts.put("newsapi.example", 80);
        return hosts;
    }

    @Override
    public void handle(ReplacementServer.Request r) throws IOException {
        String api = r.param("apiname", "");
        switch (r.path()) {
            case "/menu/gettaglist": r.json(ok(CHANNELS, false)); break;
            case "/menu/getcitylist": r.json(ok(MISC.get("cities"), false)); break;
            case "/content/getlist": list(r, r.param("categoryid", "1")); break;
            case "/content/getlistentopiclist":
                if (album(r.param("articleid", "")) != null) {
                    album(r);
                } else {
                    list(r, r.param("categoryid", "5"));
                }
                break;
            case "/content/getaudiolist": audio(r); break;
            case "/content/getlistbytopicid": topic(r); break;
            case "/content/getpushdetail": push(r); break;
            case "/content/getdetail": detail(r); break;
            case "/content/support": support(r); break;
            case "/views/counts": counts(r); break;
            case "/views/focusimg": r.json(ok(MISC.get("focus"), false)); break;
            case "/views/coverpages": r.json(ok(MISC.get("cover"), false)); break;
            case "/views/adrelation": r.json(ok(MISC.get("adrelation"), false)); break;
            case "/advert/getlist": adverts(r); break;
            case "/views/lifeservice": r.json(ok(MISC.get("lifeService"), false)); break;
            case "/views/overall": r.json(ok(MISC.get("overall"), false)); break;
            case "/views/version": version(r); break;
            case "/views/recommend": recommend(r); break;
            case "/views/hotapp": r.json(ok(MISC.get("hotApp"), false)); break;
            case "/views/recommendhelp": r.json(ok(items("4"), false)); break;
            case "/views/addfeedback": addFeedback(r); break;
            case "/statistics/upload": statistics(r); break;
            case "/views/getfeedback": feedback(r); break;
            case "/views/addanswer": r.json(ok(new JsonObject(), false)); break;
            case "/search/hotword": hotword(r); break;
            case "/search/info": search(r); break;
            case "/paper/getlist": paper(r); break;
            case "/paper/prepaper": paperHistory(r); break;
            case "/government/get":
                if ("gov_menu".equals(api)) {
                    govMenu(r);
                } else if ("org_search".equals(api)) {
                    orgSearch(r);
                } else if ("org_about".equals(api)) {
                    JsonObject org = org(r.param("id", ""));
                    r.json(ok2(org, org == null ? "no such institution" : null));
                }
                break;
            case "/government/recommendnews": r.json(ok2(orgs(), null)); break;
            case "/live/live": r.json(CommentRoutes.list(r, r.param("articleid", ""), false)); break;
            case "/ask/list": askList(r); break;
            case "/ask/domains": r.json(ok(ASKS.get("types".equals(r.param("type", "")) ? "types" : "domains"), false)); break;
            case "/ask/forum": forums(r); break;
            case "/ask/submit": askSubmit(r); break;
            default:
                // the packages that misc.json's download urls name
                if (r.path().startsWith("/download/")) {
                    r.send(200, "application/vnd.android.package-archive",
                            ("package " + r.path().substring(10)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
        }
    }

    // ---- the envelope ----

    static JsonObject result(int code, String message, boolean more) {
        JsonObject result = new JsonObject();
        result.addProperty("errorCode", code);
        result.addProperty("errorMsg", message == null ? "" : message);
        result.addProperty("responseTimestamp", String.valueOf(System.currentTimeMillis() / 1000));
        result.addProperty("hasMoreData", more);
        return result;
    }

    static String ok(JsonElement data, boolean more) {
        JsonObject answer = new JsonObject();
        answer.add("result", result(0, "", more));
        answer.add("data", data);
        return answer.toString();
    }

    static String fail(String message) {
        JsonObject answer = new JsonObject();
        answer.add("result", result(-1, message, false));
        return answer.toString();
    }

    /** The government and search answers: a Result2 status. */
    static String ok2(JsonElement data, String refusal) {
        JsonObject result2 = new JsonObject();
        result2.addProperty("status", refusal == null ? "0" : "-1");
        result2.addProperty("message", refusal == null ? "ok" : refusal);
        JsonObject answer = new JsonObject();
        answer.add("result", result2);
        if (refusal == null) {
            answer.add("data", data);
        }
        return answer.toString();
    }

    // ---- articles ----

    static JsonObject article(String id) {
        for (JsonElement e : ARTICLES) {
            if (s(e, "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An article as a list item: its own keys with its link (its own, or "1|id") and current counters. */
    static JsonObject item(JsonObject article) {
        JsonObject item = article.deepCopy();
        item.addProperty("news_link", article.has("news_link") ? s(article, "news_link") : "1|" + s(article, "id"));
        item.addProperty("comment_count", String.valueOf(CommentRoutes.count(s(article, "id"))));
        return item;
    }

    static JsonObject group(JsonObject item) {
        JsonObject group = new JsonObject();
        group.addProperty("group_style", "1");
        JsonArray data = new JsonArray();
        data.add(item);
        group.add("group_data", data);
        return group;
    }

    /** The items of a channel, newest first. */
    static JsonArray items(String categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : ARTICLES) {
            if (s(e, "category_id").equals(categoryId)) {
                list.add(item(e.getAsJsonObject()));
            }
        }
        list.sort((a, b) -> Long.compare(n(b, "id"), n(a, "id")));
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** One page of a channel: older than maxid or newer than sinceid, PAGE items, one per group. */
    private void list(ReplacementServer.Request r, String categoryId) throws IOException {
        long maxid = num(r.param("maxid", ""));
        long sinceid = num(r.param("sinceid", ""));
        JsonArray groups = new JsonArray();
        int left = 0;
        for (JsonElement e : items(categoryId)) {
            long id = n(e, "id");
            if (maxid > 0 && id >= maxid || sinceid > 0 && id <= sinceid) {
                continue;
            }
            if (groups.size() < PAGE) {
                groups.add(group(e.getAsJsonObject()));
            } else {
                left++;
            }
        }
        r.json(ok(groups, left > 0));
    }

    private void audio(ReplacementServer.Request r) throws IOException {
        JsonObject topic = new JsonObject();
        JsonArray groups = new JsonArray();
        for (JsonElement e : items(r.param("categoryid", "5"))) {
            groups.add(group(e.getAsJsonObject()));
        }
        topic.add("newsGroups", groups);
        r.json(ok(topic, false));
    }

    private void topic(ReplacementServer.Request r) throws IOException {
        String id = r.param("articleid", "");
        for (JsonElement e : TOPICS) {
            if (s(e, "id").equals(id)) {
                JsonObject topic = e.getAsJsonObject().deepCopy();
                JsonArray groups = new JsonArray();
                groups.add(topicRow(topic, "type_topic_focus"));
                if (topic.has("button")) {
                    groups.add(topicRow(topic, "type_topic_button"));
                }
                for (JsonElement a : topic.remove("articles").getAsJsonArray()) {
                    JsonObject article = article(a.getAsString());
                    if (article != null) {
                        groups.add(group(item(article)));
                    }
                }
                topic.add("newsGroups", groups);
                r.json(ok(topic, false));
                return;
            }
        }
        r.json(fail("no such topic"));
    }

    /** A topic's head row (type_topic_focus: title, description, picture) or its button row (type_topic_button). */
    private static JsonObject topicRow(JsonObject topic, String viewType) {
        JsonObject focus = topic.getAsJsonObject("focus");
        JsonObject head = new JsonObject();
        head.addProperty("view_type", viewType);
        head.addProperty("short_title", s(focus, "title"));
        head.addProperty("show_title", "1");
        head.addProperty("description", s(focus, "description"));
        head.addProperty("copyfrom", s(focus, "cover"));
        head.add("buttons", topic.get("button"));
        return group(head);
    }

    static JsonObject album(String id) {
        for (JsonElement e : ALBUMS) {
            if (s(e, "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An audio album (articleid): its head (group style "2") and its tracks (group style "1"). */
    private void album(ReplacementServer.Request r) throws IOException {
        JsonObject head = album(r.param("articleid", "")).deepCopy();
        JsonArray tracks = head.remove("tracks").getAsJsonArray();
        head.addProperty("news_link", "6|" + s(head, "id"));
        JsonObject headGroup = group(head);
        headGroup.addProperty("group_style", "2");
        JsonObject trackGroup = new JsonObject();
        trackGroup.addProperty("group_style", "1");
        JsonArray items = new JsonArray();
        for (JsonElement t : tracks) {
            JsonObject track = t.getAsJsonObject().deepCopy();
            track.addProperty("category_id", s(head, "category_id"));
            track.addProperty("type", "audio");
            track.addProperty("news_link", "6|" + s(head, "id"));
            track.add("image", head.get("image"));
            items.add(track);
        }
        trackGroup.add("group_data", items);
        JsonArray groups = new JsonArray();
        groups.add(headGroup);
        groups.add(trackGroup);
        r.json(ok(groups, false));
    }

    private void push(ReplacementServer.Request r) throws IOException {
        JsonObject article = article(r.param("pushid", ""));
        if (article == null) {
            r.json(fail("no such article"));
            return;
        }
        JsonObject push = new JsonObject();
        push.addProperty("id", s(article, "id"));
        push.addProperty("type", s(article, "type"));
        push.addProperty("categoryid", s(article, "category_id"));
        push.addProperty("news_link", "1|" + s(article, "id"));
        r.json(ok(push, false));
    }

    /**
     * An article's page (NewsDetail): the article with its title to show, cover and share picture,
     * and as extended reading the other articles of its channel, or for a picture set the other picture sets
     * (as the tiles of its last page, view_type img_9). An unknown id is refused.
     */
    private void detail(ReplacementServer.Request r) throws IOException {
        JsonObject article = article(r.param("articleid", ""));
        if (article == null) {
            r.json(fail("no such article"));
            return;
        }
        JsonObject detail = item(article);
        JsonArray images = article.has("image") ? article.getAsJsonArray("image") : new JsonArray();
        String cover = images.size() > 0 ? images.get(0).getAsString() : "";
        detail.addProperty("showtitle", "1");
        detail.addProperty("cover", cover);
        detail.addProperty("share_logo", cover);
        if (!detail.has("share_url")) {
            detail.addProperty("share_url", "http://m.newsapp.example/" + s(article, "id") + ".html");
        }
        JsonArray reading = new JsonArray();
        boolean pictures = "img".equals(s(article, "type"));
        for (JsonElement e : pictures ? ARTICLES : items(s(article, "category_id"))) {
            if (s(e, "id").equals(s(article, "id")) || pictures && !"img".equals(s(e, "type"))) {
                continue;
            }
            JsonObject extend = new JsonObject();
            extend.addProperty("docid", s(e, "id"));
            extend.addProperty("title", s(e, "title"));
            extend.addProperty("type", s(e, "type"));
            extend.addProperty("view_type", pictures ? "img_9" : s(e, "view_type"));
            extend.addProperty("news_link", s(item(e.getAsJsonObject()), "news_link"));
            JsonArray image = e.getAsJsonObject().getAsJsonArray("image");
            extend.addProperty("img_url", image == null || image.size() == 0 ? "" : image.get(0).getAsString());
            reading.add(extend);
        }
        detail.add("extended_reading", reading);
        r.json(ok(detail, false));
    }

    /** A "like" of an article: its likes_count goes up by one. */
    private void support(ReplacementServer.Request r) throws IOException {
        JsonObject article = article(r.param("articleid", ""));
        if (article == null) {
            r.json(ok2(null, "no such article"));
            return;
        }
        synchronized (ARTICLES) {
            article.addProperty("likes_count", String.valueOf(n(article, "likes_count") + 1));
        }
        if ("help".equals(s(article, "type"))) {
            InterfaceRoutes.helped(article);
        }
        r.json(ok2(null, null));
    }

    private void counts(ReplacementServer.Request r) throws IOException {
        JsonArray counts = new JsonArray();
        for (String id : r.param("articleid", "").split(",")) {
            JsonObject article = article(id.trim());
            if (article == null) {
                continue;
            }
            counts.add(count(id.trim(), "comment", CommentRoutes.count(id.trim())));
            counts.add(count(id.trim(), "like", n(article, "likes_count")));
        }
        r.json(ok(counts, false));
    }

    private static JsonObject count(String id, String type, long num) {
        JsonObject count = new JsonObject();
        count.addProperty("articleid", id);
        count.addProperty("type", type);
        count.addProperty("num", num);
        return count;
    }

    /** The ads of a category from the ad relations, as list groups of type "advert". */
    private void adverts(ReplacementServer.Request r) throws IOException {
        String category = r.param("categoryid", "");
        JsonArray groups = new JsonArray();
        for (JsonElement e : MISC.getAsJsonArray("adrelation")) {
            if (!s(e, "categoryid").equals(category)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", s(e, "advertid"));
            item.addProperty("category_id", category);
            item.addProperty("type", "advert");
            item.addProperty("view_type", "advert_" + s(e, "style"));
            item.addProperty("title", s(e, "title"));
            item.addProperty("short_title", s(e, "title"));
            item.addProperty("news_link", "2|" + s(e, "link"));
            JsonArray image = new JsonArray();
            image.add(s(e, "image"));
            item.add("image", image);
            JsonObject group = group(item);
            group.addProperty("advert_position", s(e, "pos"));
            groups.add(group);
        }
        r.json(ok(groups, false));
    }

    // ---- settings answers ----

    /** The version record; type "1" when it is newer than the one the app sends. */
    private void version(ReplacementServer.Request r) throws IOException {
        JsonObject version = MISC.getAsJsonObject("version").deepCopy();
        boolean newer = compare(s(version, "version"), r.param("version", "0")) > 0;
        version.addProperty("type", newer ? "1" : "0");
        r.json(ok(version, false));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? num(x[i]) : 0;
            long q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private void recommend(ReplacementServer.Request r) throws IOException {
        JsonObject recommend = MISC.getAsJsonObject("recommend").deepCopy();
        recommend.add("hotApp", MISC.get("hotApp"));
        r.json(ok(recommend, false));
    }

    /** Keeps an uploaded statistics payload ("data", the JSON ControlDb builds); refuses one that isn't JSON. */
    private void statistics(ReplacementServer.Request r) throws IOException {
        JsonElement payload;
        try {
            payload = JsonParser.parseString(r.param("data", ""));
        } catch (RuntimeException e) {
            payload = null;
        }
        if (payload == null || !payload.isJsonObject()) {
            r.json(fail("no statistics"));
            return;
        }
        synchronized (STATISTICS) {
            STATISTICS.add(payload);
        }
        r.json(ok(null, false));
    }

    /** The feedback sent from this device (udid), newest first, 10 a page; with maxid, those before it. */
    private void feedback(ReplacementServer.Request r) throws IOException {
        long before = r.param("maxid", "").isEmpty() ? Long.MAX_VALUE : num(r.param("maxid", ""));
        List<JsonElement> mine = new ArrayList<>();
        synchronized (FEEDBACK) {
            for (JsonElement e : FEEDBACK) {
                if (s(e.getAsJsonObject().get("user"), "user_id").equals(r.param("udid", "")) && n(e, "id") < before) {
                    mine.add(0, e);
                }
            }
        }
        JsonArray page = new JsonArray();
        mine.stream().limit(10).forEach(page::add);
        r.json(ok(page, mine.size() > 10));
    }

    private void addFeedback(ReplacementServer.Request r) throws IOException {
        String content = r.param("content", "").trim();
        if (content.isEmpty()) {
            r.json(fail("empty feedback"));
            return;
        }
        JsonObject item = new JsonObject();
        JsonObject user = new JsonObject();
        user.addProperty("user_id", r.param("udid", ""));
        user.addProperty("user_name", r.param("contact", ""));
        user.addProperty("user_type", "1");
        synchronized (FEEDBACK) {
            item.addProperty("id", String.valueOf(FEEDBACK.size() + 1));
            item.addProperty("content", content);
            item.addProperty("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            item.add("user", user);
            FEEDBACK.add(item);
        }
        r.json(ok(new JsonObject(), false));
    }

    private void hotword(ReplacementServer.Request r) throws IOException {
        JsonObject data = new JsonObject();
        data.add("hotword", MISC.get("hotword"));
        r.json(ok(data, false));
    }

    /** With key_word: the items whose title holds it, after last_index; without: the keywords and hot news. */
    private void search(ReplacementServer.Request r) throws IOException {
        String word = r.param("key_word", "").trim().toLowerCase();
        if (word.isEmpty()) {
            JsonObject data = new JsonObject();
            data.add("keyword", MISC.get("keywords"));
            JsonArray hot = new JsonArray();
            for (JsonElement id : MISC.getAsJsonArray("hotnews")) {
                JsonObject article = article(id.getAsString());
                JsonObject news = new JsonObject();
                for (String key : new String[] {"id", "title", "type", "category_id"}) {
                    news.addProperty(key, s(article, key));
                }
                news.addProperty("news_link", "1|" + s(article, "id"));
                hot.add(news);
            }
            data.add("hotnews", hot);
            r.json(ok2(data, null));
            return;
        }
        long last = num(r.param("last_index", ""));
        JsonArray found = new JsonArray();
        int left = 0;
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : ARTICLES) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> Long.compare(n(b, "id"), n(a, "id")));
        for (JsonObject article : all) {
            if (!s(article, "title").toLowerCase().contains(word) || last > 0 && n(article, "id") >= last) {
                continue;
            }
            if (found.size() < PAGE) {
                found.add(item(article));
            } else {
                left++;
            }
        }
        r.json(ok(found, left > 0));
    }

    // ---- papers ----

    private void paper(ReplacementServer.Request r) throws IOException {
        String date = r.param("date", "");
        for (JsonElement e : PAPERS) {
            if (date.isEmpty() || s(e, "date").equals(date)) {
                String edition = "1".equals(r.param("isenglish", "0")) ? "english_pages" : "pages";
                JsonArray pages = e.getAsJsonObject().getAsJsonArray(edition).deepCopy();
                for (JsonElement page : pages) {
                    for (JsonElement item : page.getAsJsonObject().getAsJsonArray("items")) {
                        item.getAsJsonObject().addProperty("news_link", "1|" + s(item, "id"));
                    }
                }
                r.json(ok(pages, false));
                return;
            }
        }
        r.json(ok(new JsonArray(), false));
    }

    private void paperHistory(ReplacementServer.Request r) throws IOException {
        JsonArray history = new JsonArray();
        for (JsonElement e : PAPERS) {
            JsonObject paper = e.getAsJsonObject().deepCopy();
            paper.remove("pages");
            paper.remove("english_pages");
            // the history's dates are yyyyMMdd (the app turns them into the yyyy-MM-dd of /paper/getlist)
            paper.addProperty("date", s(paper, "date").replace("-", ""));
            history.add(paper);
        }
        r.json(ok(history, false));
    }

    // ---- institutions ----

    static JsonObject org(String id) {
        for (JsonElement e : INSTITUTIONS.getAsJsonArray("organizations")) {
            if (s(e, "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray orgs() {
        return INSTITUTIONS.getAsJsonArray("organizations");
    }

    private void govMenu(ReplacementServer.Request r) throws IOException {
        if ("area".equals(r.param("type", ""))) {
            JsonArray area = new JsonArray();
            for (JsonElement e : orgs()) {
                if (e.getAsJsonObject().get("area").getAsBoolean()) {
                    area.add(e);
                }
            }
            r.json(ok2(area, null));
            return;
        }
        JsonArray systems = new JsonArray();
        for (JsonElement e : INSTITUTIONS.getAsJsonArray("systems")) {
            JsonObject system = new JsonObject();
            system.addProperty("title", s(e, "title"));
            JsonArray members = new JsonArray();
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("organizations")) {
                members.add(org(id.getAsString()));
            }
            system.add("organizations", members);
            systems.add(system);
        }
        r.json(ok2(systems, null));
    }

    /** The institutions whose name or pinyin holds the searched name. */
    private void orgSearch(ReplacementServer.Request r) throws IOException {
        String name = r.param("name", "").trim().toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement e : orgs()) {
            if (!name.isEmpty() && (s(e, "name").toLowerCase().contains(name) || s(e, "pinyin").contains(name))) {
                JsonObject org = new JsonObject();
                org.addProperty("id", s(e, "id"));
                org.addProperty("name", s(e, "name"));
                org.addProperty("area_id", s(e, "area_id"));
                org.addProperty("pinyin", s(e, "pinyin"));
                org.addProperty("subnum", s(e, "likes"));
                org.addProperty("subscribe", InterfaceRoutes.subscribed(s(e, "id")));
                org.addProperty("wap_url", s(e, "wap_url"));
                org.addProperty("strlikes", s(e, "likes"));
                found.add(org);
            }
        }
        r.json(ok(found, false));
    }

    // ---- questions ----

    /**
     * Page page_num (from 1, 10 a page) of the questions, newest first, to one government (tag_id) when given;
     * type -2 asks for the user's own: those sent by user tag_id or from device date.
     */
    private void askList(ReplacementServer.Request r) throws IOException {
        String government = r.param("tag_id", "");
        boolean mine = "-2".equals(r.param("type", ""));
        int page = (int) Math.max(1, num(r.param("page_num", "1")));
        List<JsonObject> asks = new ArrayList<>();
        synchronized (ASKS) {
            for (JsonElement e : ASKS.getAsJsonArray("asks")) {
                if (mine ? !government.isEmpty() && s(e, "userId").equals(government)
                        || !r.param("date", "").isEmpty() && s(e, "udid").equals(r.param("date", ""))
                        : government.isEmpty() || s(e, "government").equals(government)) {
                    asks.add(e.getAsJsonObject());
                }
            }
        }
        asks.sort((a, b) -> Long.compare(n(b, "id"), n(a, "id")));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(asks.size(), page * 10); i++) {
            data.add(asks.get(i));
        }
        r.json(ok(data, asks.size() > page * 10));
    }

    /** With tag_id "0" the regions; else the forums (governments) of region tag_id. */
    private void forums(ReplacementServer.Request r) throws IOException {
        String region = r.param("tag_id", "0");
        JsonArray found = new JsonArray();
        for (JsonElement e : ASKS.getAsJsonArray("0".equals(region) ? "regions" : "governments")) {
            if ("0".equals(region) || s(e, "region").equals(region)) {
                found.add(e);
            }
        }
        r.json(ok(found, false));
    }

    /** A new question: kept (status "2", waiting) when it has a title and a text. */
    private void askSubmit(ReplacementServer.Request r) throws IOException {
        Map<String, String> form = CommentRoutes.form(r);
        String title = form.getOrDefault("title", "").trim();
        String content = form.getOrDefault("questionContent", "").trim();
        JsonObject answer = new JsonObject();
        if (title.isEmpty() || content.isEmpty()) {
            answer.addProperty("code", "0");
            answer.addProperty("err", title.isEmpty() ? "the title is missing" : "the question is missing");
        } else {
            synchronized (ASKS) {
                JsonArray asks = ASKS.getAsJsonArray("asks");
                JsonObject ask = new JsonObject();
                ask.addProperty("id", String.valueOf(301 + asks.size()));
                ask.addProperty("title", title);
                ask.addProperty("content", content);
                ask.addProperty("questionTime", String.valueOf(System.currentTimeMillis()));
                ask.addProperty("status", "2");
                ask.addProperty("answer", "");
                ask.addProperty("domain", form.getOrDefault("domainId", ""));
                ask.addProperty("government", form.getOrDefault("governmentId", ""));
                ask.addProperty("userId", form.getOrDefault("userId", ""));
                ask.addProperty("udid", form.getOrDefault("udid", ""));
                asks.add(ask);
            }
            answer.addProperty("code", "1");
        }
        r.json(answer.toString());
    }

    // ---- helpers ----

    static JsonElement read(String name) {
        Path path = Paths.get(System.getProperty("user.dir"), "stubs", "data", "news", name);
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("no data file " + path, e);
        }
    }

    static String s(JsonElement e, String key) {
        if (e == null || !e.isJsonObject()) {
            return "";
        }
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v instanceof JsonPrimitive ? v.getAsString() : v.toString();
    }

    static long n(JsonElement e, String key) {
        return num(s(e, key));
    }

    static long num(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
