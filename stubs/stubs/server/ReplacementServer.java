/*
 * Replacement server (stand-in): one small HTTP server for the app's own servers and the SDKs' ad
 * servers, which can't be had here. stubs/hosts maps their host names to 127.0.0.1 (the JVM gets it
 * as -Djdk.net.hosts.file); this server listens on the ports that the URLs name and routes each
 * request by its Host header to the Routes class of that area.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class ReplacementServer {

    /** One area's routes: the hosts (with their ports) that it answers, and how. */
    public interface Routes {
        /** host name to port, e.g. "newsapi.news-app.example" to 80 */
        Map<String, Integer> hosts();

        void handle(Request request) throws IOException;
    }

    /** Each area's Routes class; those not yet written are skipped. */
    private static final String[] AREAS = {
        "NewsApiRoutes", "CommentRoutes", "InterfaceRoutes", "UserCenterRoutes", "OldApiRoutes", "MediaRoutes",
        "BillingRoutes", "EvlelioRoutes", "SdkAdRoutes", "FfadRoutes", "CotiRoutes",
    };

    /** Each host's routes, in the order of AREAS: a request goes to each in turn until one answers. */
    private static final Map<String, List<Routes>> BY_HOST = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private static boolean started;

    private ReplacementServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        Map<Integer, HttpServer> servers = new TreeMap<>();
        for (String area : AREAS) {
            Routes routes;
            try {
                routes = (Routes) Class.forName("stubs.server." + area).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                continue;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            for (Map.Entry<String, Integer> host : routes.hosts().entrySet()) {
                BY_HOST.computeIfAbsent(host.getKey(), h -> new ArrayList<>()).add(routes);
                if (!servers.containsKey(host.getValue())) {
                    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", host.getValue()), 0);
                    server.createContext("/", DISPATCH);
                    server.setExecutor(Executors.newCachedThreadPool());
                    server.start();
                    servers.put(host.getValue(), server);
                }
            }
        }
        started = true;
    }

    private static final HttpHandler DISPATCH = exchange -> {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            Request request = new Request(exchange);
            for (Routes routes : BY_HOST.getOrDefault(host, List.of())) {
                if (!request.answered) {
                    routes.handle(request);
                }
            }
            if (!request.answered) {
                request.send(404, "text/plain", "no such path on " + host + ": " + request.path());
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    };

    /** A request with its query and form parameters, and the means to answer it. */
    public static final class Request {
        public final HttpExchange exchange;
        public final byte[] body;
        public final Map<String, String> params = new TreeMap<>();
        private boolean answered;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.body = exchange.getRequestBody().readAllBytes();
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(java.net.URLDecoder.decode(key, StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public String host() {
            String host = exchange.getRequestHeaders().getFirst("Host");
            return host == null ? "" : host.replaceFirst(":\\d+$", "");
        }

        public String path() {
            return exchange.getRequestURI().getPath();
        }

        public String param(String name, String otherwise) {
            return params.getOrDefault(name, otherwise);
        }

        public void send(int status, String type, String text) throws IOException {
            send(status, type, text.getBytes(StandardCharsets.UTF_8));
        }

        public void send(int status, String type, byte[] data) throws IOException {
            answered = true;
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }

        public void json(String json) throws IOException {
            send(200, "application/json; charset=utf-8", json);
        }
    }
}
