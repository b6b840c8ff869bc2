/*
 * Replacement (stand-in) for the com.sdk ad SDK's servers, which can't be had here: its config
 * service (api.adserver.example: /init, /start, /bid, /team, /upload, in the SDK's AES envelope keyed
 * by the app id), its ad exchange (api.adx.example: /ad/v6 answering one plain ad built from the
 * request, an app ad with its package for the slots that the data names, tracking hits, landing page,
 * pictures, placeholder videos and APKs) and its package list (api.ads.example/app_list).
 * Data: stubs/data/sdk/sdk.json. Reports and tracking hits are kept in memory.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads stubs/data/sdk/sdk.json under the working directory once at construction and splits
 * requests among three hosts by their Host header. Config paths need an ap parameter, and their
 * JSON answers (code 100, or a failure code with no data) are AES-encrypted with a key made from
 * that app id. /upload decrypts its body into REPORTS, storing an empty string when decryption
 * fails. /init strips the slot and bid lists from scenes, and /start returns only the first slot
 * of each an/at team. /team then returns the same team's later slots past the count the caller
 * already holds, so a client calls /start before /team. On the exchange host, /ad/v6 builds one
 * bid whose ad is picked by the slot's hash modulo the ads list, /track hits are recorded in
 * TRACKED, and the media, picture and package paths return fixed placeholder bodies. Unknown paths
 * on any host are left unanswered.
 */
public final class SdkAdRoutes implements ReplacementServer.Routes {

    static final String CONFIG_HOST = "api.adserver.example";
    static final String ADX_HOST = "api.adx.example";
    static final String LIST_HOST = "api.ads.example";

    /** Decrypted reports posted to /upload (request, pv and click rows), oldest first. */
    public static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<>());
    /** Tracking hits on the exchange, as "event slot", oldest first. */
    public static final List<String> TRACKED = Collections.synchronizedList(new ArrayList<>());

    private final JsonObject data;

    public SdkAdRoutes() {
        try {
            Path file = Paths.get(System.getProperty("user.dir"), "stubs", "data", "sdk", "sdk.json");
            data = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Map<String, Integer> hosts() {
        return Map.of(CONFIG_HOST, 80, ADX_HOST, 80, LIST_HOST, 80);
    }

    @Override
    public void handle(ReplacementServer.Request request) throws IOException {
        String host = request.host();
        if (CONFIG_HOST.equalsIgnoreCase(host)) {
            config(request);
        } else if (ADX_HOST.equalsIgnoreCase(host)) {
            exchange(request);
        } else if (LIST_HOST.equalsIgnoreCase(host) && request.path().equals("/app_list")) {
            request.json(data.getAsJsonArray("apps").toString());
        }
    }

    // ---- config service -------------------------------------------------------------------

    private void config(ReplacementServer.Request request) throws IOException {
        String appId = request.param("ap", "");
        if (appId.isEmpty()) {
            request.send(400, "text/plain", "no app id");
            return;
        }
        String body = new String(request.body, StandardCharsets.UTF_8);
        JsonObject answer;
        switch (request.path()) {
            case "/init": {
                JsonObject d = new JsonObject();
                d.add("ap", data.getAsJsonArray("providers"));
                JsonArray scenes = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("scenes")) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    s.remove("sl");
                    s.remove("bi");
                    scenes.add(s);
                }
                d.add("se", scenes);
                answer = ok(d);
                break;
            }
            case "/start": {
                JsonObject scene = scene(JsonParser.parseString(body).getAsJsonObject().get("sd").getAsString());
                if (scene == null) {
                    answer = fail(101, "no such scene");
                } else {
                    JsonObject d = new JsonObject();
                    d.add("sl", teamHeads(scene.getAsJsonArray("sl")));
                    d.addProperty("rm", 0);
                    d.addProperty("cl", 0);
                    answer = ok(d);
                }
                break;
            }
            case "/bid": {
                JsonObject scene = scene(JsonParser.parseString(body).getAsJsonObject().get("sd").getAsString());
                answer = scene == null ? fail(101, "no such scene") : ok(scene.getAsJsonArray("bi"));
                break;
            }
            case "/team": {
                JsonObject req = JsonParser.parseString(body).getAsJsonObject();
                JsonObject scene = scene(req.get("sd").getAsString());
                if (scene == null) {
                    answer = fail(101, "no such scene");
                } else {
                    // the team's (network and slot type's) further slots, past its head and the ct already handed out
                    JsonArray ads = new JsonArray();
                    int skip = 1 + req.get("ct").getAsInt();
                    for (JsonElement e : scene.getAsJsonArray("sl")) {
                        JsonObject slot = e.getAsJsonObject();
                        if (slot.get("an").getAsString().equals(req.get("an").getAsString())
                                && slot.get("at").getAsString().equals(req.get("at").getAsString()) && skip-- <= 0) {
                            ads.add(slot);
                        }
                    }
                    JsonObject d = new JsonObject();
                    d.addProperty("fn", 1);
                    d.add("ad", ads);
                    answer = ok(d);
                }
                break;
            }
            case "/upload":
                REPORTS.add(decrypt(appId, body));
                answer = ok(new JsonObject());
                break;
            default:
                return;
        }
        request.send(200, "text/plain; charset=utf-8", encrypt(appId, answer.toString()));
    }

    /** The first slot of each team (network and slot type); /team hands out the rest. */
    private static JsonArray teamHeads(JsonArray slots) {
        JsonArray heads = new JsonArray();
        List<String> teams = new ArrayList<>();
        for (JsonElement e : slots) {
            String team = e.getAsJsonObject().get("an").getAsString() + "_" + e.getAsJsonObject().get("at").getAsString();
            if (!teams.contains(team)) {
                teams.add(team);
                heads.add(e);
            }
        }
        return heads;
    }

    private JsonObject scene(String id) {
        for (JsonElement e : data.getAsJsonArray("scenes")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok(JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 100);
        o.addProperty("msg", "ok");
        o.add("data", d);
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** The SDK's envelope: AES/ECB/PKCS5 with the lower-case hex MD5 of the app id, URL-safe base64. */
    static String encrypt(String appId, String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, key(appId));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String appId, String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, key(appId));
            return new String(c.doFinal(Base64.getUrlDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static SecretKeySpec key(String appId) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(appId.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return new SecretKeySpec(hex.toString().getBytes(StandardCharsets.UTF_8), "AES");
    }

    // ---- ad exchange ---------------------------------------------------------------------

    private void exchange(ReplacementServer.Request request) throws IOException {
        String path = request.path();
        if (path.equals("/ad/v6")) {
            request.json(new Gson().toJson(bidFor(JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject())));
        } else if (path.equals("/track")) {
            TRACKED.add(request.param("e", "") + " " + request.param("slot", ""));
            request.send(200, "text/plain", "");
        } else if (path.equals("/landing")) {
            String slot = request.param("slot", "");
            JsonObject ad = adFor(slot);
            request.send(200, "text/html; charset=utf-8", "<html><head><title>" + ad.get("brand").getAsString()
                    + "</title></head><body><h1>" + ad.get("title").getAsString() + "</h1><p>"
                    + ad.get("desc").getAsString() + "</p></body></html>");
        } else if (path.startsWith("/img/")) {
            request.send(200, "image/png", PNG);
        } else if (path.startsWith("/media/")) {
            request.send(200, "video/mp4", "placeholder video " + path.substring(7));
        } else if (path.startsWith("/apk/")) {
            request.send(200, "application/vnd.android.package-archive", "placeholder package " + path.substring(5));
        }
    }

    private JsonObject adFor(String slot) {
        JsonArray ads = data.getAsJsonArray("ads");
        return ads.get(Math.floorMod(slot.hashCode(), ads.size())).getAsJsonObject();
    }

    /** One plain ad for the request's slot, in the form its slot type (banner, feed or video) asks for. */
    private JsonObject bidFor(JsonObject req) {
        JsonObject answer = new JsonObject();
        JsonObject imp = req.has("imp") ? req.getAsJsonObject("imp") : new JsonObject();
        String slot = imp.has("slotid") ? imp.get("slotid").getAsString() : "";
        if (slot.trim().isEmpty()) {
            answer.addProperty("code", 102);
            answer.addProperty("msg", "no slot id");
            return answer;
        }
        JsonObject ad = adFor(slot);
        String base = "http://" + ADX_HOST;
        String q = "?slot=" + slot;
        JsonObject bid = new JsonObject();
        bid.addProperty("adid", "ad-" + slot + "-" + (req.has("id") ? req.get("id").getAsString() : ""));
        bid.addProperty("landingUrl", base + "/landing" + q);
        bid.addProperty("price", 100);
        bid.addProperty("shake", 0);
        JsonElement pack = data.getAsJsonObject("appSlots").get(slot);
        if (pack != null) {
            JsonObject app = new JsonObject();
            app.addProperty("name", ad.get("brand").getAsString());
            app.add("pack", pack);
            bid.add("app", app);
            bid.addProperty("downloadUrl", base + "/apk/" + slot + ".apk");
        }
        JsonObject image = new JsonObject();
        image.addProperty("w", 690);
        image.addProperty("h", 388);
        image.addProperty("mimes", "image/png");
        image.addProperty("iurl", base + "/img/" + slot + ".png");
        if (imp.has("feed")) {
            JsonObject feed = new JsonObject();
            feed.addProperty("title", ad.get("title").getAsString());
            feed.addProperty("desc", ad.get("desc").getAsString());
            JsonArray imgs = new JsonArray();
            imgs.add(image);
            feed.add("imgs", imgs);
            bid.add("feed", feed);
        } else if (imp.has("video")) {
            JsonObject video = new JsonObject();
            video.addProperty("iurl", base + "/media/" + slot + ".mp4");
            video.addProperty("w", 720);
            video.addProperty("h", 1280);
            video.addProperty("duration", 15);
            video.addProperty("keep_duration", 15);
            video.addProperty("ad_text", ad.get("title").getAsString());
            video.addProperty("ad_description", ad.get("desc").getAsString());
            video.addProperty("button_text", "查看详情");
            video.addProperty("cover_url", base + "/img/" + slot + ".png");
            video.addProperty("end_url", base + "/landing" + q);
            bid.add("video", video);
            bid.add("banner", image);
        } else {
            bid.add("banner", image);
            JsonObject feed = new JsonObject();
            feed.addProperty("title", ad.get("title").getAsString());
            feed.addProperty("desc", ad.get("desc").getAsString());
            bid.add("feed", feed);
        }
        JsonObject events = new JsonObject();
        for (String e : new String[]{"els", "cls", "clo", "sdls", "edls", "sils", "eils", "ials", "dclst", "dcls", "dclsf",
                "v_start", "v_complete", "v_close"}) {
            JsonArray urls = new JsonArray();
            urls.add(base + "/track" + q + "&e=" + e);
            events.add(e, urls);
        }
        bid.add("events", events);
        answer.addProperty("code", 100);
        answer.addProperty("msg", "ok");
        answer.add("bid", bid);
        return answer;
    }

    /** A 1x1 grey PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoaAAAAYEAgYk8MXsAAAAASUVORK5CYII=");
}
