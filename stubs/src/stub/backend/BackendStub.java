package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend: an HTTP server on 127.0.0.1 at a free port. A POST to
 * /<service>/<IXxxRpcService>/<method> is answered with the file <dataDir>/<service>/<IXxxRpcService>/<method>.json,
 * which holds the reply in the app's own envelope ({"rtnStatus":"0","rtnMsg":..,"data":..}). A path
 * with no file gets an error envelope. The folder is the system property "backend.data.dir"
 * (default stubs/backend), so a run can feed its own data. A request in the app's encrypted form
 * (JSON with timeStamp and content) is answered in the gateway's encoded form, which the app's
 * CryptoUtil.decodeResponse reads: Base64 of the reply with five filler characters put in at a
 * position taken from the request's time stamp. Log uploads (POST /clog-rpc/...) come here when the
 * app's log-upload setting names this server, and are recorded like every request.
 */
public class BackendStub {
    public static final String DATA_DIR_PROPERTY = "backend.data.dir";
    private static final Pattern TIME_STAMP = Pattern.compile("\"timeStamp\"\\s*:\\s*\"(\\d{4,})\"");

    private final HttpServer server;
    private final File dataDir;
    /** Paths the app posted to, in order, with the raw request bodies (a body is in before its path). */
    public final List<String> paths = new CopyOnWriteArrayList<>();
    public final List<String> bodies = new CopyOnWriteArrayList<>();

    public BackendStub() throws IOException {
        this(new File(System.getProperty(DATA_DIR_PROPERTY, "stubs/backend")));
    }

    public BackendStub(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL the app's custom base-URL setting takes, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        bodies.add(body);
        paths.add(path);
        File file = new File(dataDir, path + ".json");
        byte[] reply;
        if (path.contains("..") || !file.isFile()) {
            reply = ("{\"rtnStatus\":\"404\",\"rtnMsg\":\"no reply for " + path + "\",\"data\":null}")
                    .getBytes(StandardCharsets.UTF_8);
        } else {
            reply = Files.readAllBytes(file.toPath());
        }
        Matcher stamp = TIME_STAMP.matcher(body);
        if (body.contains("\"content\"") && stamp.find()) {
            reply = encode(reply, stamp.group(1)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The gateway's reply encoding for an encrypted request. */
    static String encode(byte[] reply, String timeStamp) {
        String b64 = Base64.getEncoder().encodeToString(reply);
        int sum = 0;
        for (char c : timeStamp.substring(timeStamp.length() - 4).toCharArray()) {
            sum += c - '0';
        }
        int at = sum % 10 == 0 ? 5 : sum % 10;
        return b64.substring(0, at) + "T11GW" + b64.substring(at);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
