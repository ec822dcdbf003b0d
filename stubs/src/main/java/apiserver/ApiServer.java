package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API servers: a small HTTP server on 127.0.0.1 that answers the paths the
 * servants call, computed from the request's parameters over the data set in
 * resources/apiserver/*.json ({@link DataSet}). With the setting {@code car.api} pointing at it,
 * {@code AHNetConfigs.mapUrl} turns {@code https://host/path?q} into {@code base/host/path?q}; the
 * first path segment (the original host) is dropped here and the rest is matched against the
 * registered path endings ("HTML" parameters, {@code path-k1v1-k2v2.json}, are cut off first).
 * Paths ending in .png get a placeholder picture; a handler answering a String answers an H5 page.
 * <p>
 * Each area registers its handlers from its own file: add a line to {@link #registerAreas()}.
 */
public class ApiServer {

    /** Computes one answer (the whole JSON body, or an H5 page as a String) from a request. */
    public interface Handler {
        Object handle(ApiRequest request, DataSet data) throws Exception;
    }

    private static ApiServer sRunning;

    private final Map<String, Handler> mHandlers = new LinkedHashMap<>();
    private final DataSet mData = new DataSet();
    private HttpServer mServer;

    /** Starts the stand-in once (on a free port) and returns its base URL, e.g. http://127.0.0.1:41234. */
    public static synchronized String start() throws IOException {
        if (sRunning == null) {
            ApiServer server = new ApiServer();
            server.registerAreas();
            server.listen();
            sRunning = server;
        }
        return sRunning.baseUrl();
    }

    private void registerAreas() {
        CarListHandlers.register(this);
        PictureHandlers.register(this);
        SeriesHandlers.register(this);
        RankingHandlers.register(this);
        FavouritesHandlers.register(this);
        SaleHandlers.register(this);
        FilterHandlers.register(this);
        SpecHandlers.register(this);
        InquiryHandlers.register(this);
        TransitHandlers.register(this);
    }

    /** Answers requests whose path (after the host segment, query left out) ends with pathEnd. */
    public void register(String pathEnd, Handler handler) {
        mHandlers.put(pathEnd, handler);
    }

    private void listen() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::serve);
        mServer.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "apiserver");
            thread.setDaemon(true);
            return thread;
        }));
        mServer.start();
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            int hostEnd = path.indexOf('/', 1);
            path = hostEnd < 0 ? "/" : path.substring(hostEnd);
            if (path.endsWith(".png")) {
                send(exchange, 200, "image/png", Png.solid(path.hashCode()));
                return;
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String htmlSegment = null;
            Handler handler = find(path);
            int dash = path.indexOf('-', path.lastIndexOf('/'));
            if (handler == null && dash > 0 && path.endsWith(".json")) {
                // "HTML" parameters: path-k1v1-k2v2.json
                htmlSegment = path.substring(dash + 1, path.length() - ".json".length());
                handler = find(path.substring(0, dash));
            }
            if (handler == null) {
                send(exchange, 404, "text/plain", ("No handler for " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            ApiRequest request = new ApiRequest(exchange.getRequestURI().getRawQuery(), body, htmlSegment);
            Object answer;
            try {
                answer = handler.handle(request, mData);
            } catch (DataSet.NotFound e) {
                answer = DataSet.error(2, e.getMessage());
            }
            send(exchange, 200, answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                    String.valueOf(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Handler find(String path) {
        for (Map.Entry<String, Handler> entry : mHandlers.entrySet()) {
            if (path.toLowerCase().endsWith(entry.getKey().toLowerCase())) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
