/*
 * Stand-in for the evlelio ad SDK's ad server (com.evlelio.sdk, Config.getServerHost()), which
 * can't be had here. It answers the SDK's requests appreq (banner), insreq (insert), fullreq
 * (start-up full screen), pushreq (notify) and wallreq (offer wall) with plain ads in the Hq JSON
 * that the SDK's ORM reads, built from the request (publisherid, adtype) and the data set
 * stubs/data/evlelio/ads.tsv. A request without publisherid is refused (HTTP 400). It also serves
 * the ads' pictures, landing pages and APKs, and answers and keeps the statistics reports.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class EvlelioRoutes implements ReplacementServer.Routes {
    public static final String HOST = "adsdk.evlelio.example";
    private static final String BASE = "http://" + HOST + "/";
    private static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());

    /** The statistics reports received so far, each as "path?form body". */
    public static List<String> reports() {
        return new ArrayList<>(REPORTS);
    }

    /** The ad requests received so far, each as "path?form body". */
    public static List<String> requests() {
        return new ArrayList<>(REQUESTS);
    }

    @Override
    public Map<String, Integer> hosts() {
        return Map.of(HOST, 80);
    }

    @Override
    public void handle(ReplacementServer.Request request) throws IOException {
        String path = request.path();
        String body = new String(request.body, StandardCharsets.UTF_8);
        if (path.matches("/(appreq|insreq|fullreq|pushreq|wallreq)")) {
            REQUESTS.add(path + "?" + body);
            String pid = request.param("publisherid", "");
            if (pid.isEmpty() || "null".equals(pid)) {
                request.send(400, "text/plain", "publisherid missing");
                return;
            }
            try {
                request.json(answer(pid, request.param("adtype", ""), path).toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        } else if (path.startsWith("/stat/")) {
            REPORTS.add(path + "?" + body);
            request.send(200, "text/plain", "ok");
        } else if (path.startsWith("/img/")) {
            request.send(200, "image/png", png(path));
        } else if (path.startsWith("/page/")) {
            String aoid = path.substring("/page/".length());
            request.send(200, "text/html; charset=utf-8", "<html><head><title>" + aoid + "</title></head><body><h1>"
                    + aoid + "</h1></body></html>");
        } else if (path.startsWith("/apk/")) {
            request.send(200, "application/vnd.android.package-archive", ("APK " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** {"hq":{"tasks":{},"adcontents":{"adContent":[...],"apptypename":[...]}}} */
    private static JSONObject answer(String pid, String adtype, String path) throws IOException, JSONException {
        // wallreq asks for "7" and pushreq for "5,6,9,10"; the other requests name it too
        if (adtype.isEmpty()) {
            adtype = path.equals("/wallreq") ? "7" : path.equals("/pushreq") ? "5,6,9,10" : "1,2,3";
        }
        JSONArray contents = new JSONArray();
        Set<String> categories = new LinkedHashSet<>();
        int row = 0;
        for (String line : Files.readAllLines(Paths.get("stubs/data/evlelio/ads.tsv"), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.isBlank()) {
                continue;
            }
            String[] f = (line + "\t\t\t\t\t\t\t\t\t").split("\t", -1);
            if (!f[0].equals(adtype)) {
                continue;
            }
            String aoid = pid + "-" + f[1] + "-" + (row++);
            JSONObject ad = new JSONObject();
            ad.put("aoid", aoid);
            ad.put("adViewType", f[1]);
            ad.put("adViewParam1", f[2]);
            ad.put("adViewParam2", f[3]);
            String picture = BASE + "img/" + aoid + ".png";
            ad.put("adViewUrl1", picture);
            ad.put("adViewUrl2", BASE + "img/" + aoid + "-portrait.png");
            ad.put("adViewUrl3", BASE + "img/" + aoid + "-landscape.png");
            ad.put("adClickType", f[4]);
            ad.put("adClickUrl1", f[4].equals("2") ? BASE + "apk/" + f[5] + ".apk" : BASE + "page/" + aoid);
            ad.put("adStatUrl1", BASE + "stat/show/" + aoid);
            ad.put("adStatUrl2", BASE + "stat/click/" + aoid);
            if (!f[5].isEmpty()) {
                ad.put("pkgName", f[5]);
            }
            if (!f[6].isEmpty()) {
                ad.put("appType", f[6]);
                categories.add(f[6]);
            }
            if (!f[7].isEmpty()) {
                ad.put("adViewParam3", f[7]);
            }
            if (!f[8].isEmpty()) {
                ad.put("showTime", f[8]);
            }
            if (f[1].equals("4")) {
                // a start-up ad runs for thirty days from the request
                ad.put("endTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400000L)));
            }
            contents.put(ad);
        }
        JSONObject list = new JSONObject();
        list.put("adContent", contents);
        if (!categories.isEmpty()) {
            list.put("apptypename", new JSONArray(categories));
        }
        JSONObject hq = new JSONObject();
        hq.put("tasks", new JSONObject());
        hq.put("adcontents", list);
        return new JSONObject().put("hq", hq);
    }

    /** A plain picture: 320x50 for a banner, 480x800 portrait or 800x480 landscape, coloured from its name. */
    private static byte[] png(String path) {
        int w = 320, h = 50;
        if (path.endsWith("-portrait.png")) {
            w = 48;
            h = 80;
        } else if (path.endsWith("-landscape.png")) {
            w = 80;
            h = 48;
        }
        int hash = path.hashCode();
        byte[] pixel = {(byte) (0x40 | (hash & 0x3f)), (byte) (0x40 | ((hash >> 8) & 0x3f)), (byte) (0x80 | ((hash >> 16) & 0x7f))};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(pixel, 0, 3);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            zipped.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
                .put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
