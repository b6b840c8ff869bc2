/*
 * Stand-in for the coti ad SDK's ad server (ads.example), which can't be had: it answers each ad
 * request with one plain ad built from the request (position, size, type) and a creative from
 * stubs/data/coti/creatives.tsv, and records impressions and tracking calls.
 */
package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class CotiRoutes implements ReplacementServer.Routes {

    private static final String BASE = "http://ads.example";
    private static final String DATA = "stubs/data/coti/";

    /** Tokens of the impressions reported, in order. */
    public static final List<String> impressions = new CopyOnWriteArrayList<>();
    /** Third-party tracking calls, as "n:token". */
    public static final List<String> tracking = new CopyOnWriteArrayList<>();

    private static final AtomicInteger served = new AtomicInteger();

    @Override
    public Map<String, Integer> hosts() {
        return Collections.singletonMap("ads.example", 80);
    }

    @Override
    public void handle(ReplacementServer.Request request) throws IOException {
        String path = request.path();
        String token = request.param("token", "");
        switch (path) {
            case "/pub/ad":
                request.json(ad(request.param("appid", ""), request.param("size", "0x0"), request.param("channel", "")));
                return;
            case "/pub/native":
                request.json(nativeAd(request.param("appid", ""), request.param("size", "0x0"), 0));
                return;
            case "/pub/natives":
                List<String> ads = new ArrayList<>();
                String[] ids = request.param("appid", "").split("\\*", -1);
                for (int i = 0; i < ids.length; i++) {
                    ads.add(nativeAd(ids[i], request.param("size", "0x0"), i));
                }
                request.json("[" + String.join(",", ads) + "]");
                return;
            case "/pub/impression":
                impressions.add(token);
                request.send(200, "text/plain", "ok");
                return;
            case "/pub/track":
                tracking.add(request.param("n", "") + ":" + token);
                request.send(200, "text/plain", "ok");
                return;
            case "/pub/click":
                request.exchange.getResponseHeaders().set("Location", BASE + "/pub/page?pos=" + position(token));
                request.send(302, "text/plain", "");
                return;
            case "/pub/page":
                String[] c = creative(request.param("pos", "0"));
                request.send(200, "text/html; charset=utf-8", "<html><body><h1>" + c[0] + "</h1><p>" + c[1] + "</p></body></html>");
                return;
            default:
                if (path.startsWith("/pub/img/")) {
                    request.send(200, "image/png", Files.readAllBytes(Paths.get(DATA + "ad.png")));
                }
        }
    }

    /** An image or text ad for position pos; no position, no ad. */
    private static String ad(String pos, String size, String channel) throws IOException {
        if (pos.isEmpty()) {
            return "{\"result\":\"0\",\"content\":\"\",\"token\":\"\"}";
        }
        String token = token(pos);
        String content = "text".equals(channel) ? creative(pos)[1] : BASE + "/pub/img/" + pos + ".png?size=" + size;
        return "{\"result\":\"1\",\"content\":\"" + content + "\",\"token\":\"" + token + "\","
                + tpm(token) + ",\"ad_pos_sign\":\"1\"}";
    }

    /** A native ad for position pos, the index-th of its request; no position, no ad. */
    private static String nativeAd(String pos, String size, int index) throws IOException {
        if (pos.isEmpty()) {
            return "{\"result\":\"0\",\"ad_pos_id\":\"\"}";
        }
        String token = token(pos);
        String[] c = creative(pos);
        String[] wh = size.split("x");
        return "{\"result\":\"1\",\"type\":\"json\",\"ad_pos_id\":\"" + pos + "\",\"creative_id\":\"c" + pos + "\","
                + "\"creative_type\":\"image\",\"creative_width\":\"" + wh[0] + "\",\"creative_height\":\""
                + (wh.length > 1 ? wh[1] : "0") + "\",\"content\":{\"title\":\"" + c[0] + "\",\"image\":\"" + BASE
                + "/pub/img/" + pos + ".png\",\"link\":\"" + BASE + "/pub/page?pos=" + pos + "\",\"style\":\"" + c[2]
                + "\",\"area\":\"" + c[3] + "\",\"pos\":\"" + (3 + 5 * index) + "\"},\"token\":\"" + token + "\","
                + tpm(token) + "}";
    }

    private static String token(String pos) {
        return "pos" + pos + "-" + served.incrementAndGet();
    }

    private static String position(String token) {
        return token.startsWith("pos") && token.indexOf('-') > 3 ? token.substring(3, token.indexOf('-')) : "0";
    }

    private static String tpm(String token) {
        return "\"tpm_url1\":\"" + BASE + "/pub/track?n=1&token=" + token + "\",\"tpm_url2\":\"" + BASE
                + "/pub/track?n=2&token=" + token + "\"";
    }

    /** The creative for a position: title, text, style, area. */
    private static String[] creative(String pos) throws IOException {
        List<String[]> lines = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DATA + "creatives.tsv"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isEmpty()) {
                lines.add(line.split("\t"));
            }
        }
        int n;
        try {
            n = Integer.parseInt(pos);
        } catch (NumberFormatException e) {
            n = 0;
        }
        return lines.get(Math.floorMod(n, lines.size()));
    }
}
