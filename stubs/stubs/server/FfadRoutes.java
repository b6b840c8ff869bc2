/*
 * Replacement (stand-in) for the ffadsdk ad server at cdn.example, which can't be had here. It
 * answers the SDK's configuration, registration and ad requests from the data set in
 * stubs/data/ffad/ads.json: an ad request gets the slot's sources, the network ones only for the
 * platforms that the request names, each with the tracking links built from the request. The
 * reports that the SDK sends (requests, impressions, clicks, load times, errors) are kept in memory.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FfadRoutes implements ReplacementServer.Routes {
    private static final String BASE = "http://cdn.example";
    private static final Path DATA = Paths.get("stubs", "data", "ffad");

    /** Every report received, as "path?query" in the order it came. */
    public static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<>());
    /** The body of every device registration. */
    public static final List<String> REGISTRATIONS = Collections.synchronizedList(new ArrayList<>());

    @Override
    public Map<String, Integer> hosts() {
        return Map.of("cdn.example", 80);
    }

    @Override
    public void handle(ReplacementServer.Request request) throws IOException {
        String path = request.path();
        try {
            if (path.equals("/sdk/config")) {
                config(request);
            } else if (path.equals("/sdk/reg")) {
                REGISTRATIONS.add(new String(request.body, StandardCharsets.UTF_8));
                request.json("{\"code\":200}");
            } else if (path.equals("/ad/get")) {
                ads(request);
            } else if (path.startsWith("/log/") || path.startsWith("/report/")) {
                String query = request.exchange.getRequestURI().getRawQuery();
                REPORTS.add(path + (query == null ? "" : "?" + query));
                request.json("{\"code\":200}");
            } else if (path.startsWith("/img/")) {
                request.send(200, "image/png", Files.readAllBytes(DATA.resolve("picture.png")));
            } else if (path.startsWith("/apk/")) {
                request.send(200, "application/vnd.android.package-archive",
                        ("placeholder package " + path.substring(5)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/landing/")) {
                request.send(200, "text/html; charset=utf-8", "<html><body><h1>" + path.substring(9) + "</h1></body></html>");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject data() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(DATA.resolve("ads.json")), StandardCharsets.UTF_8));
    }

    /** The app's configuration: the splash cache time and the networks' ids. */
    private void config(ReplacementServer.Request request) throws IOException, JSONException {
        JSONObject app = data().getJSONObject("apps").optJSONObject(request.param("appid", ""));
        if (app == null) {
            request.json("{\"code\":404,\"msg\":\"no such app\"}");
            return;
        }
        JSONObject body = new JSONObject();
        body.put("config", app.getJSONObject("config"));
        body.put("unionList", app.getJSONArray("unions"));
        request.json(new JSONObject().put("code", 200).put("data", body).toString());
    }

    /** One slot's sources, in the format that FFAdModel parses. */
    private void ads(ReplacementServer.Request request) throws IOException, JSONException {
        JSONObject query = new JSONObject(new String(request.body, StandardCharsets.UTF_8));
        String appId = query.optString("appid");
        JSONObject all = data();
        JSONObject app = all.getJSONObject("apps").optJSONObject(appId);
        if (app == null) {
            request.json(new JSONObject().put("err", new JSONObject().put("code", 404).put("msg", "no such app")).toString());
            return;
        }
        List<String> platforms = Arrays.asList(request.param("platform", "").split(","));
        JSONArray ads = new JSONArray();
        JSONArray imps = query.optJSONArray("imps");
        for (int i = 0; imps != null && i < imps.length(); i++) {
            String adId = imps.getJSONObject(i).optString("adid");
            JSONObject slot = app.getJSONObject("slots").optJSONObject(adId);
            if (slot == null) {
                continue;
            }
            JSONArray alliances = new JSONArray();
            JSONArray sources = slot.getJSONArray("sources");
            for (int s = 0; s < sources.length(); s++) {
                JSONObject source = sources.getJSONObject(s);
                if (source.has("sn") && !platforms.contains(source.getString("platform"))) {
                    continue;
                }
                alliances.put(item(all, app, appId, adId, alliances.length(), source));
            }
            ads.put(new JSONObject().put("adid", adId).put("styletype", slot.getString("styletype"))
                    .put("style", slot.getString("style")).put("type", 1).put("alliances", alliances));
        }
        request.json(new JSONObject().put("err", new JSONObject().put("code", 200).put("msg", "ok"))
                .put("appid", appId).put("ads", ads).toString());
    }

    private static JSONObject item(JSONObject all, JSONObject app, String appId, String adId, int index, JSONObject source)
            throws JSONException {
        String track = "appid=" + enc(appId) + "&adid=" + enc(adId) + "&idx=" + index;
        JSONObject item = new JSONObject()
                .put("index", index)
                .put("requrl", BASE + "/log/req?" + track)
                .put("murls", new JSONArray().put(BASE + "/log/imp?" + track))
                .put("acurls", new JSONArray().put(BASE + "/log/click?" + track))
                .put("icon", new JSONObject().put("text", "广告"));
        if (source.has("sn")) {
            String unionAppId = "";
            JSONArray unions = app.getJSONArray("unions");
            for (int u = 0; u < unions.length(); u++) {
                if (unions.getJSONObject(u).getString("unionId").equals(source.getString("platform"))) {
                    unionAppId = unions.getJSONObject(u).getString("allianceAppId");
                }
            }
            item.put("atype", 1).put("sdk", new JSONObject().put("sn", source.getString("sn"))
                    .put("sappid", unionAppId).put("sadid", source.getString("sadid")).put("vto", source.optInt("vto")));
        } else {
            item.put("atype", 0).put("html", all.getJSONObject("creatives").getJSONObject(source.getString("creative")).toString());
        }
        return item;
    }

    private static String enc(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
