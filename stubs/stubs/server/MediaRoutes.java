/*
 * Replacement (stand-in) for the picture, audio and page hosts that the server's data names
 * (img.news.example, www.media.example, m.newsapp.example, and cdn.example's media files), which
 * can't be had here. Each picture the app asks for is one small plain placeholder, each audio track
 * a short silent MP3, both made for this project and kept in stubs/data/media; a page is a plain HTML
 * page titled after its path.
 */
package stubs.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaRoutes implements ReplacementServer.Routes {

    private static final byte[] PICTURE = read("picture.png");
    private static final byte[] AUDIO = read("silence.mp3");

    @Override
    public Map<String, Integer> hosts() {
        Map<String, Integer> hosts = new LinkedHashMap<>();
        hosts.put("img.news.example", 80);
        hosts.put("www.media.example", 80);
        hosts.put("m.newsapp.example", 80);
        hosts.put("cdn.example", 80);
        return hosts;
    }

    @Override
    public void handle(ReplacementServer.Request r) throws IOException {
        String path = r.path().toLowerCase();
        // cdn.example's pictures, packages and pages are the ffadsdk's (FfadRoutes); only its audio is here.
        if ("cdn.example".equalsIgnoreCase(r.host()) && !path.endsWith(".mp3")) {
            return;
        }
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")) {
            r.send(200, "image/png", PICTURE);
        } else if (path.endsWith(".mp3")) {
            r.send(200, "audio/mpeg", AUDIO);
        } else if ("m.newsapp.example".equalsIgnoreCase(r.host()) && path.endsWith(".html")) {
            String name = r.path().substring(1, r.path().length() - 5);
            r.send(200, "text/html; charset=utf-8", "<html><head><title>" + name + "</title></head><body><h1>" + name
                    + "</h1></body></html>");
        }
    }

    private static byte[] read(String name) {
        Path path = Paths.get(System.getProperty("user.dir"), "stubs", "data", "media", name);
        try {
            return Files.readAllBytes(path);
        } catch (IOException e) {
            throw new IllegalStateException("no data file " + path, e);
        }
    }
}
