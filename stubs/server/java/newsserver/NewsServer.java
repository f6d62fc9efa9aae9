// Stands in for the app's news server: a loopback HTTP server (API, pages, images, video, apk, SMS outbox).
package newsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class NewsServer {

    /** Stand-in SMS outbox: the last code sent to each mobile. */
    static final Map<String, String> OUTBOX = new ConcurrentHashMap<String, String>();

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store = new Store();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
    private int uploadCount;

    private NewsServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        store.base = baseUrlOf(http.getAddress().getPort());
    }

    public static NewsServer start(int port) {
        try {
            NewsServer s = new NewsServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("news server cannot bind port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrlOf(port());
    }

    private static String baseUrlOf(int port) {
        return "http://127.0.0.1:" + port + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this mobile, or null. */
    public static String lastCode(String mobile) {
        return OUTBOX.get(mobile);
    }

    /** Test hook: the app version configInfo announces (a version code such as "3"). */
    public void setVersion(String version, String content, int isForce) {
        synchronized (store) {
            store.version = version;
            store.versionContent = content;
            store.isForce = isForce;
        }
    }

    /** Test hook: how many cover images an article or video has (0 for none). */
    public void setCovers(int id, int covers) {
        synchronized (store) {
            store.items.get(id).covers = covers;
        }
    }

    public static void main(String[] args) {
        NewsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5), body);
            } else if (path.startsWith("/page/")) {
                String html = Pages.page(store, path.substring(6), query(ex.getRequestURI().getRawQuery()));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>页面不存在</body></html>" : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(5)));
            } else if (path.startsWith("/upload/") && uploads.containsKey(path.substring(8))) {
                String name = path.substring(8);
                send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", uploads.get(name));
            } else if (path.startsWith("/video/") && path.endsWith(".mp4")) {
                send(ex, 200, "video/mp4", bytes(64, "ftypmp42"));
            } else if (path.equals("/apk/news.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", bytes(8192, "PK"));
            } else if (path.equals("/outbox")) {
                String code = lastCode(query(ex.getRequestURI().getRawQuery()).get("mobile"));
                send(ex, code == null ? 404 : 200, "text/plain; charset=utf-8",
                        (code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange ex, String name, byte[] body) throws IOException {
        String token = ex.getRequestHeaders().getFirst("token");
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        try {
            Object data;
            synchronized (store) {
                if ("uploadImag".equals(name)) {
                    Store.need(store.user(token));
                    data = store.url(upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
                } else {
                    data = store.call(name, query(new String(body, StandardCharsets.UTF_8)), token);
                }
            }
            out.put("code", 200);
            out.put("message", "成功");
            out.put("data", data);
        } catch (Store.Fail f) {
            out.put("code", f.code);
            out.put("message", f.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** Stores the multipart part named "file"; returns its path under the server. */
    private String upload(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            throw new Store.Fail(400, "上传格式错误");
        }
        // For a Content-Type such as multipart/form-data; boundary="abc"; x=y, the quotes are
        // dropped and only the text before the next semicolon is kept, giving the delimiter --abc.
        // The body is read as ISO-8859-1 so that each char index equals a byte index, which lets
        // the file bytes be copied straight from body.
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int headEnd = text.indexOf("\r\n\r\n", at);
            int next = text.indexOf("\r\n" + boundary, headEnd + 4);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = text.substring(at, headEnd);
            if (head.contains("name=\"file\"")) {
                String ext = head.toLowerCase().matches("(?s).*filename=\"[^\"]*\\.png\".*") ? ".png" : ".jpg";
                String name = "u" + (++uploadCount) + ext;
                byte[] data = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                uploads.put(name, data);
                return "upload/" + name;
            }
            at = next + 2;
        }
        throw new Store.Fail(400, "请选择图片");
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                m.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                // a malformed pair is skipped
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    /** Some filler bytes starting with a marker. */
    private static byte[] bytes(int size, String marker) {
        byte[] b = new byte[size];
        byte[] m = marker.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(m, 0, b, 0, m.length);
        for (int i = m.length; i < size; i++) {
            b[i] = (byte) (i * 31);
        }
        return b;
    }

    /** A solid-colour 160x90 PNG, its colour picked from the name. */
    private static byte[] png(String name) throws IOException {
        int h = name.hashCode();
        int w = 160;
        int ht = 90;
        byte[] raw = new byte[(w * 3 + 1) * ht];
        for (int y = 0; y < ht; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (w * 3 + 1) + 1 + x * 3;
                raw[i] = (byte) (96 + (h & 0x7f));
                raw[i + 1] = (byte) (96 + ((h >> 8) & 0x7f));
                raw[i + 2] = (byte) (96 + ((h >> 16) & 0x7f));
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(ht);
        ihdr.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
