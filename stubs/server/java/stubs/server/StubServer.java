// Stand-in for the app's backend, used for tests and the local start: the HTTP server.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small working replacement of the server behind RetrofitService (base URL ".../xyfx-app/").
 * Binds 127.0.0.1, answers the form-encoded endpoints under /xyfx-app/ with the JSON wrappers
 * the app reads, and keeps its state in memory, seeded from data.json (see Store).
 *
 * data.json is read from the file named by system property "stub.data", else the classpath
 * resource "/data.json" (or "/stubs/server/data.json"), else the file "stubs/server/data.json".
 */
public final class StubServer {
    static final String PREFIX = "/xyfx-app/";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final HttpServer http;
    private final ExecutorService executor;
    private final String seedJson;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private volatile Store store;
    private volatile Router router;
    private volatile QiniuEndpoints qiniu;
    private volatile boolean verbose;

    private StubServer(HttpServer http, ExecutorService executor, String seedJson) {
        this.http = http;
        this.executor = executor;
        this.seedJson = seedJson;
        reset();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        String json = loadData();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        final StubServer server = new StubServer(http, executor, json);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                server.serve(exchange);
            }
        });
        http.createContext(PREFIX + IconEndpoints.FILES, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                IconEndpoints.serveFile(server.store, exchange);
            }
        });
        http.setExecutor(executor);
        server.verbose = Boolean.getBoolean("stub.verbose");
        http.start();
        return server;
    }

    /** e.g. "http://127.0.0.1:8089/xyfx-app/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The stand-in Qiniu upload host, "127.0.0.1:port": form uploads go to this server's root. */
    public String uploadHost() {
        return "127.0.0.1:" + port();
    }

    /** Upload tokens issued from now on expire this many seconds after they are issued (3600 at first). */
    public void setUploadTokenSeconds(int seconds) {
        qiniu.setTokenSeconds(seconds);
    }

    /** The keys of the files uploaded to the stand-in Qiniu storage, oldest first. */
    public List<String> uploadedKeys() {
        return qiniu.keys();
    }

    /** Changes the version app/getLastVersion serves. */
    public void setLatestVersion(int code, String name) {
        store.setLatestVersion(code, name);
    }

    /** Throws away all changes made by calls (e.g. chosen schools) and starts again from data.json. */
    public void reset() {
        Store fresh = new Store(seedJson);
        Router r = new Router();
        UserEndpoints.register(r, fresh);
        MessageEndpoints.register(r, fresh);
        RepairEndpoints.register(r, fresh);
        LeaveEndpoints.register(r, fresh);
        DynamicEndpoints.register(r, fresh);
        AccountEndpoints.register(r, fresh);
        ClassEndpoints.register(r, fresh);
        EvalEndpoints.register(r, fresh);
        AttendanceEndpoints.register(r, fresh);
        IconEndpoints.register(r, fresh, baseUrl());
        qiniu = QiniuEndpoints.register(r, fresh, uploadHost());
        NfcEndpoints.register(r, fresh);
        store = fresh;
        router = r;
    }

    /** Runs the stub until killed: java stubs.server.StubServer [port, default 8089]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer server = start(port);
        server.verbose = true;
        System.out.println(server.baseUrl());
        System.out.flush();
        // The HTTP dispatcher thread is not a daemon, so the JVM stays up after main returns.
    }

    // ---- request handling ----

    private void serve(HttpExchange ex) throws IOException {
        if (qiniu.serve(ex)) return;
        Reply reply;
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Params params = null;
        try {
            params = new Params(formBody(ex), ex.getRequestURI().getRawQuery());
            if (path == null || !path.startsWith(PREFIX)) {
                reply = Reply.httpError(404, "接口不存在: " + path);
            } else {
                String rel = path.substring(PREFIX.length());
                while (rel.endsWith("/")) rel = rel.substring(0, rel.length() - 1);
                reply = router.dispatch(method, rel, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.httpError(500, "服务器内部错误: " + e);
        }
        byte[] out = gson.toJson(reply.body).getBytes(UTF8);
        if (verbose) {
            System.out.println(method + " " + path + " " + (params == null ? "" : params.asMap()) + " -> " + reply.httpStatus + " " + gson.toJson(reply.body));
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.httpStatus, out.length);
        OutputStream os = ex.getResponseBody();
        try {
            os.write(out);
        } finally {
            os.close();
        }
    }

    /** The body as text when it is form-encoded (or untyped), else null. */
    private static String formBody(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return null;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && !type.toLowerCase().contains("application/x-www-form-urlencoded")) return null;
        return new String(body, UTF8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) buf.write(chunk, 0, n);
            return buf.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String loadData() throws IOException {
        String file = System.getProperty("stub.data");
        if (file != null && !file.isEmpty()) return new String(readAll(new FileInputStream(file)), UTF8);
        InputStream res = StubServer.class.getResourceAsStream("/data.json");
        if (res == null) res = StubServer.class.getResourceAsStream("/stubs/server/data.json");
        if (res != null) return new String(readAll(res), UTF8);
        File local = new File("stubs/server/data.json");
        if (local.isFile()) return new String(readAll(new FileInputStream(local)), UTF8);
        throw new IOException("data.json not found: set -Dstub.data=<file>, put stubs/server on the classpath, or run from the project root");
    }
}
