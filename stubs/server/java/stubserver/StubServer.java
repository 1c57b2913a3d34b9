// Stand-in for the community backend: an HTTP server on 127.0.0.1 answering the app's /cms endpoints, the device
// status JSON-RPC service (/jsonrpc), and the images (/images/...) and APK (/files/...) the app loads from the server.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    /** Data file; the system property stubserver.data overrides the path. */
    private static final String DATA_FILE = System.getProperty("stubserver.data", "stubs/server/data.json");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;

    private StubServer(HttpServer http, Backend backend) {
        this.http = http;
        this.backend = backend;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts the server on 127.0.0.1 at the port (0 = a free port) with the data file's start data. */
    public static StubServer start(int port) throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, new Backend(seed));
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to give the app as -Dhappykey.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in community backend listening at " + server.baseUrl()
                + " (run the app with -Dhappykey.server=" + server.baseUrl() + ")");
    }

    // ---- for tests and the door-station stand-in

    /** Sets what the device status service reports for a door station. */
    public void setDeviceOnline(String sn, boolean online) {
        synchronized (backend) {
            JSONObject station = backend.station(sn);
            if (station == null) throw new IllegalArgumentException("unknown door station " + sn);
            station.put("online", online);
        }
    }

    /** The last SMS code sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (backend) {
            return backend.lastSmsCode(phone);
        }
    }

    /** Publishes a community notice now; returns its id. */
    public int addNotice(String communityID, String title, String content) {
        synchronized (backend) {
            return backend.addNotice(communityID, title, content, System.currentTimeMillis(), null);
        }
    }

    /** Sends a plain message (type 3) to the user; returns its id. */
    public int addMessage(String userID, String title, String content) {
        synchronized (backend) {
            return backend.addMessage(userID, null, title, content, 3, null, null);
        }
    }

    /** A user with this phone (registered now if new) asks to follow userID's homecoming in the community, which sends
     * userID a care-authorization message (type 2); returns the asking user's id. */
    public String addCareRequest(String phone, String userID, String communityID) {
        synchronized (backend) {
            return backend.addCareRequest(phone, userID, communityID);
        }
    }

    /** Marks the account closed (as when it is cancelled outside the app) or open again. */
    public void setAccountClosed(String userID, boolean closed) {
        synchronized (backend) {
            JSONObject user = backend.account(userID);
            if (user == null) throw new IllegalArgumentException("unknown user " + userID);
            user.put("closed", closed);
        }
    }

    /** Records a door opening at the door station for the room (userID may be null for a visitor); returns its id. */
    public int addDoorRecord(String sn, String roomID, String userID, int openDoorType) {
        synchronized (backend) {
            return backend.addDoorRecord(sn, roomID, userID, openDoorType);
        }
    }

    // ---- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/cms/")) {
                JSONObject req = parse(body);
                JSONObject reply;
                if (req == null) {
                    reply = Backend.fail("请求格式错误");
                } else {
                    synchronized (backend) {
                        reply = backend.handle(path.substring("/cms".length()), req, base);
                    }
                }
                send(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/jsonrpc")) {
                send(exchange, 200, "application/json; charset=utf-8", jsonRpc(body).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/") || path.startsWith("/files/")) {
                boolean image = path.startsWith("/images/");
                byte[] bytes;
                synchronized (backend) {
                    bytes = (image ? backend.images : backend.files).get(path.substring(image ? 8 : 7));
                }
                if (bytes == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, !image ? "application/vnd.android.package-archive"
                            : path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
                }
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** JSON-RPC 2.0: requestStatus -> {"status","mode"}, requestConnMode -> mode; an unknown sn gives null. */
    private String jsonRpc(byte[] body) {
        JSONObject req = parse(body);
        JSONObject reply = new JSONObject();
        reply.put("jsonrpc", "2.0");
        if (req == null) {
            reply.put("id", null);
            reply.put("error", rpcError(-32700, "Parse error"));
            return JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue);
        }
        reply.put("id", req.get("id"));
        String method = req.getString("method");
        JSONObject params = req.getJSONObject("params");
        String sn = params == null ? null : params.getString("sn");
        JSONObject station;
        synchronized (backend) {
            station = sn == null ? null : backend.station(sn);
            station = station == null ? null : (JSONObject) station.clone();
        }
        if ("requestStatus".equals(method)) {
            JSONObject result = null;
            if (station != null) {
                result = new JSONObject();
                result.put("status", station.getBooleanValue("online") ? "online" : "offline");
                result.put("mode", station.getString("mode"));
            }
            reply.put("result", result);
        } else if ("requestConnMode".equals(method)) {
            reply.put("result", station == null ? null : station.getString("mode"));
        } else {
            reply.put("error", rpcError(-32601, "Method not found"));
        }
        return JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue);
    }

    private static JSONObject rpcError(int code, String message) {
        JSONObject error = new JSONObject();
        error.put("code", code);
        error.put("message", message);
        return error;
    }

    /** The body as a JSON object (empty for an empty body), or null when it is not one. */
    private static JSONObject parse(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JSONObject();
        try {
            Object o = JSON.parse(text);
            return o instanceof JSONObject ? (JSONObject) o : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // ---- served files

    /** A small PNG: a 64x32 two-tone picture. */
    static byte[] png() {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x4D7BF4));
        g.fillRect(0, 0, 64, 32);
        g.setColor(Color.WHITE);
        g.fillRect(8, 8, 48, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A few bytes served as the update APK: a zip holding one text entry. */
    static byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Stand-in update package served by the stand-in community backend.\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
