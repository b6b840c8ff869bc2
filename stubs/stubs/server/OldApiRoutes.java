/*
 * Replacement (stand-in) for the old native app's server api.newsapp.example, which can't be had
 * here: the cms "index.php?r=api/..." and "r=api2/index&a=..." calls of com.brirozo.tool.Value.
 * Every answer is built from the request and the data set in stubs/data/old (articles.tsv,
 * topics.tsv, versions.tsv); stubs/data/old/FORMATS.md writes down the JSON that the app's beans read.
 * Pictures (/img/NAME) are small PNGs drawn from the name.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Loads three tab-separated tables from stubs/data/old when constructed: articles in file order,
 * topics keyed by their first column, and version rows. It then answers one host on port 80. Paths
 * under /img/ get a small PNG made from the name, and paths under /download/ get a short text
 * body. For /cms/index.php, the r and a parameters pick a JSON builder, and any other path or
 * combination is left unanswered for later routes or the dispatcher's 404. Most answers share one
 * envelope of a string code, error_msg, a data array and count. List entries come from item, which
 * turns picture names into /img/ URLs on this host. pub_time values are parsed from each row's
 * date and time in the JVM's default time zone, so they shift with that zone.
 */
public class OldApiRoutes implements ReplacementServer.Routes {
    static final String HOST = "api.newsapp.example";
    private static final String BASE = "http://" + HOST;
    private static final Gson GSON = new Gson();

    /** One row of articles.tsv. */
    static final class Article {
        String id, kind, channelId, channel, channelEn, orderby, date, time, title, intro, image, zhuantiId;
        String[] pictures;
        boolean toutiao;

        long pubTime() {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                return f.parse(date + " " + time).getTime() / 1000;
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final List<Article> articles = new ArrayList<>();
    private final Map<String, String[]> topics = new LinkedHashMap<>();
    private final List<String[]> versions = new ArrayList<>();

    public OldApiRoutes() throws IOException {
        for (String[] f : rows("articles.tsv")) {
            Article a = new Article();
            a.id = f[0]; a.kind = f[1]; a.channelId = f[2]; a.channel = f[3]; a.channelEn = f[4]; a.orderby = f[5];
            a.date = f[6]; a.time = f[7]; a.title = f[8]; a.intro = f[9]; a.image = f[10];
            a.pictures = f[11].isEmpty() ? new String[0] : f[11].split(",");
            a.toutiao = "1".equals(f[12]);
            a.zhuantiId = f.length > 13 ? f[13] : "";
            articles.add(a);
        }
        for (String[] f : rows("topics.tsv")) {
            topics.put(f[0], f);
        }
        versions.addAll(rows("versions.tsv"));
    }

    private static List<String[]> rows(String name) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/data/old", name), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                out.add(line.split("\t", -1));
            }
        }
        return out;
    }

    @Override
    public Map<String, Integer> hosts() {
        return Collections.singletonMap(HOST, 80);
    }

    @Override
    public void handle(ReplacementServer.Request req) throws IOException {
        String path = req.path();
        if (path.startsWith("/img/")) {
            req.send(200, "image/png", png(path.substring(5)));
            return;
        }
        if (path.startsWith("/download/")) {
            req.send(200, "application/vnd.android.package-archive",
                    ("package " + path.substring(10)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!path.equals("/cms/index.php")) {
            return;
        }
        String r = req.param("r", "");
        String a = req.param("a", "");
        if (r.equals("api/getNewVersion")) {
            req.json(update());
        } else if (r.equals("api/getPushInfo")) {
            req.json(push(req.param("id", "")));
        } else if (r.equals("api2/index") && a.equals("getArticleListByChannelId")) {
            req.json(channelList(req.param("id", ""), req.param("time", null), req.param("limit", "10")));
        } else if (r.equals("api2/index") && a.equals("getArticleByDate")) {
            req.json(byDate(req.param("date", ""), req.param("source", "")));
        } else if (r.equals("api2/index") && a.equals("getPicture")) {
            req.json(dates(req.param("sourceId", "")));
        } else if (r.equals("api2/index") && a.equals("getArticleById")) {
            req.json(content(req.param("id", "")));
        } else if (r.equals("api2/index") && a.equals("getArticleListByZhuantiId")) {
            req.json(topic(req.param("id", "")));
        } else if (r.equals("api2/index") && a.equals("download")) {
            req.json(offline(req.param("id", "")));
        }
    }

    /** The paper source that a request names ("0" Chinese paper, "1" English paper, "3" GlobalTime) as a kind. */
    private static String kindOf(String source) {
        switch (source) {
            case "0": return "paper";
            case "1": return "glob";
            case "2": return "pic";
            case "3": return "hqtime";
            default: return "";
        }
    }

    private static String[] sourceOf(String kind) {
        switch (kind) {
            case "paper": return new String[] {"2", "Daily paper"};
            case "glob": return new String[] {"3", "World news"};
            case "pic": return new String[] {"31", "每日图片"};
            default: return new String[] {"33", "环球time"};
        }
    }

    private static String img(String name) {
        return name == null || name.isEmpty() ? "" : BASE + "/img/" + name;
    }

    private static JsonObject response(String code, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error_msg", code.equals("0") ? "" : "no such item");
        o.add("data", data);
        o.addProperty("count", String.valueOf(data.size()));
        return o;
    }

    private static JsonObject pair(String k1, String v1, String k2, String v2) {
        JsonObject o = new JsonObject();
        o.addProperty(k1, v1);
        o.addProperty(k2, v2);
        return o;
    }

    private String body(Article a) {
        return "<p>" + a.intro + "</p><p>" + a.title + ". " + a.intro + "</p>";
    }

    /** One list item, in the shape that both PaperBean and PicBean read. */
    private JsonObject item(Article a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("title", a.title);
        o.addProperty("intro", a.intro);
        o.addProperty("digest", a.intro);
        o.addProperty("image", img(a.image.isEmpty() && a.pictures.length > 0 ? a.pictures[0] : a.image));
        o.addProperty("opinion", "");
        o.addProperty("pub_time", String.valueOf(a.pubTime()));
        o.addProperty("content", "");
        String[] src = sourceOf(a.kind);
        o.add("source", pair("id", src[0], "value", src[1]));
        JsonObject ch = pair("id", a.channelId, "value", a.channel);
        ch.addProperty("value_en", a.channelEn);
        ch.addProperty("orderby", a.orderby);
        o.add("channel", ch);
        JsonObject resize = pair("image_resize_s", img(a.image), "image_resize_b", img(a.image));
        o.add("image_resize", resize);
        o.add("ext", ext(a));
        o.addProperty("images_count", String.valueOf(a.pictures.length));
        JsonArray pics = new JsonArray();
        for (String p : a.pictures) {
            pics.add(img(p));
        }
        o.add("images", pics);
        return o;
    }

    private JsonObject ext(Article a) {
        JsonObject ext = new JsonObject();
        JsonObject art = new JsonObject();
        art.addProperty("sub_title", "");
        art.addProperty("article_from", sourceOf(a.kind)[1]);
        art.addProperty("is_toutiao", a.toutiao ? "1" : "0");
        art.addProperty("content_img", img(a.image));
        ext.add("article_ext", art);
        JsonObject tag = pair("id", "", "value", "");
        tag.addProperty("img", "");
        tag.addProperty("color", "");
        ext.add("article_ext_tag", tag);
        String[] t = topics.get(a.zhuantiId);
        ext.add("article_ext_zhuanti", pair("id", a.zhuantiId, "name", t == null ? "" : t[1]));
        return ext;
    }

    /** Newest first; with time, only those older than it; at most limit. */
    private String channelList(String channelId, String time, String limit) {
        List<Article> list = new ArrayList<>();
        for (Article a : articles) {
            if (a.channelId.equals(channelId) && (a.kind.equals("hqtime") || a.kind.equals("pic"))
                    && (time == null || time.isEmpty() || a.pubTime() < Long.parseLong(time))) {
                list.add(a);
            }
        }
        list.sort((x, y) -> Long.compare(y.pubTime(), x.pubTime()));
        int max = Integer.parseInt(limit);
        JsonArray data = new JsonArray();
        for (int i = 0; i < list.size() && i < max; i++) {
            data.add(item(list.get(i)));
        }
        return GSON.toJson(response("0", data));
    }

    private String byDate(String date, String source) {
        JsonArray data = new JsonArray();
        for (Article a : articles) {
            if (a.kind.equals(kindOf(source)) && a.date.equals(date)) {
                data.add(item(a));
            }
        }
        return GSON.toJson(response("0", data));
    }

    /** The issues of a paper source, newest first. */
    private String dates(String source) {
        String kind = kindOf(source);
        TreeSet<String> days = new TreeSet<>(Collections.reverseOrder());
        for (Article a : articles) {
            if (a.kind.equals(kind) && (kind.equals("paper") || kind.equals("glob"))) {
                days.add(a.date);
            }
        }
        JsonArray data = new JsonArray();
        int number = days.size();
        for (String day : days) {
            JsonObject o = new JsonObject();
            o.addProperty("id", source + day.replace("-", ""));
            o.addProperty("source_id", sourceOf(kind)[0]);
            o.addProperty("key", source + "_" + day);
            o.addProperty("date", day);
            o.addProperty("date_lunar", "");
            o.addProperty("number", String.valueOf(1000 + number--));
            o.addProperty("img", "");
            o.addProperty("select_id", "");
            data.add(o);
        }
        return GSON.toJson(response("0", data));
    }

    private Article find(String id) {
        for (Article a : articles) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** One article in full (ContentBean); an unknown id answers code 21 (deleted). */
    private String content(String id) {
        Article a = find(id);
        JsonArray data = new JsonArray();
        if (a == null) {
            return GSON.toJson(response("21", data));
        }
        JsonObject o = item(a);
        o.addProperty("content", body(a));
        o.addProperty("author", sourceOf(a.kind)[1]);
        o.addProperty("status", "1");
        o.addProperty("is_delete", "0");
        o.addProperty("share_url", "http://m.newsapp.example/article/" + a.id);
        JsonArray images = new JsonArray();
        int n = 0;
        for (String p : a.pictures) {
            JsonObject im = pair("url", img(p), "url1", img(p));
            im.addProperty("title", a.title + " (" + (++n) + ")");
            im.addProperty("orderby", String.valueOf(n));
            im.addProperty("create_time", String.valueOf(a.pubTime()));
            images.add(im);
        }
        o.add("images", images);
        data.add(o);
        return GSON.toJson(response("0", data));
    }

    private String topic(String id) {
        JsonArray data = new JsonArray();
        List<Article> list = new ArrayList<>();
        for (Article a : articles) {
            if (!id.isEmpty() && a.zhuantiId.equals(id)) {
                list.add(a);
            }
        }
        list.sort((x, y) -> Long.compare(y.pubTime(), x.pubTime()));
        for (Article a : list) {
            data.add(item(a));
        }
        JsonObject o = response("0", data);
        String[] t = topics.get(id);
        if (t != null) {
            JsonObject z = pair("id", t[0], "name", t[1]);
            z.addProperty("img", img(t[2]));
            o.add("zhuanti", z);
        }
        return GSON.toJson(o);
    }

    /** Every article of a source, with its body, for reading offline. */
    private String offline(String source) {
        JsonArray data = new JsonArray();
        for (Article a : articles) {
            if (a.kind.equals(kindOf(source))) {
                JsonObject o = item(a);
                o.addProperty("content", body(a));
                data.add(o);
            }
        }
        return GSON.toJson(response("0", data));
    }

    /** The newest version of versions.tsv. */
    private String update() {
        String[] best = null;
        for (String[] v : versions) {
            if (best == null || Double.parseDouble(v[1]) > Double.parseDouble(best[1])) {
                best = v;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", best[0]);
        d.addProperty("version_num", best[1]);
        d.addProperty("title", best[2]);
        d.addProperty("date", best[3]);
        d.addProperty("intro", best[4]);
        d.addProperty("file_url", BASE + "/download/" + best[5]);
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("error_msg", "");
        o.add("data", d);
        o.addProperty("count", "1");
        return GSON.toJson(o);
    }

    /** The pushed article (PushBean); an unknown id answers an object without id. */
    private String push(String id) {
        Article a = find(id);
        JsonObject o = new JsonObject();
        if (a != null) {
            o.addProperty("id", a.id);
            o.addProperty("type", a.kind);
            o.addProperty("title", a.title);
            o.addProperty("intro", a.intro);
            o.addProperty("content", body(a));
            o.addProperty("date", a.date);
            o.addProperty("platform", "android");
            o.addProperty("state", "1");
        }
        return GSON.toJson(o);
    }

    /** An 8x8 PNG whose colour comes from the name. */
    static byte[] png(String name) throws IOException {
        int c = name.hashCode();
        byte[] raw = new byte[8 * (1 + 8 * 3)];
        for (int y = 0; y < 8; y++) {
            int row = y * 25;
            raw[row] = 0;
            for (int x = 0; x < 8; x++) {
                raw[row + 1 + x * 3] = (byte) (c >> 16);
                raw[row + 2 + x * 3] = (byte) (c >> 8);
                raw[row + 3 + x * 3] = (byte) c;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[512];
        int n = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] {(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }
}
