// Stand-in for Qiniu storage, used for tests and the local start: upload tokens, the form-upload host and the files' domain.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * file/getQiNiuAccessToken (RetrofitService, on RetrofitConfig.QI_NIU) issues an upload token
 * and the domainUrl for a user. The upload host is this server's root: a multipart form upload
 * (token, key, file) is checked against the token and its bytes stored under the key, answered
 * as Qiniu's form upload answers ({"hash","key"}, or an HTTP error with {"error"}, both with an
 * X-Reqid). GET domainUrl + key (/files/&lt;key&gt;) serves the stored bytes.
 *
 * A token is "accessKey:sign:policy" as Qiniu's: policy is the URL-safe Base64 of
 * {"scope": bucket, "deadline": unix seconds}, sign the URL-safe Base64 HMAC-SHA1 of policy.
 */
final class QiniuEndpoints {
    static final String FILES = "/files/";
    private static final String BUCKET = "xyfx-photos";
    private static final String ACCESS_KEY = "stub-access-key";
    private static final byte[] SECRET_KEY = "stub-secret-key".getBytes(StandardCharsets.UTF_8);

    private final String domainUrl;
    private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    private volatile int tokenSeconds = 3600;
    private final AtomicInteger requests = new AtomicInteger();

    private QiniuEndpoints(String host) {
        domainUrl = "http://" + host + FILES;
    }

    /** host: this server's "127.0.0.1:port", which is also the upload host. */
    static QiniuEndpoints register(Router r, final Store store, String host) {
        final QiniuEndpoints q = new QiniuEndpoints(host);
        // getQiNiuAccessToken: operatorId, userId -> BaseQiNiuResponse {success, resultCode, msg, accessToken, domainUrl}
        r.post("file/getQiNiuAccessToken", new Router.Endpoint() {
            public Reply handle(Params p) throws Exception {
                // BaseQiNiuResponse reads its fields at the top level, not in the {code, msg, data} wrapper.
                Reply reply = Reply.ok();
                reply.body.clear();
                boolean known = store.user(p.getInt("userId", -1)) != null;
                reply.body.put("success", known);
                reply.body.put("resultCode", known ? "0" : "500");
                reply.body.put("msg", known ? "操作成功" : "用户不存在");
                reply.body.put("time", System.currentTimeMillis());
                if (known) {
                    reply.body.put("accessToken", q.token());
                    reply.body.put("domainUrl", q.domainUrl);
                }
                return reply;
            }
        });
        return q;
    }

    /** Tokens issued from now on expire this many seconds after they are issued. */
    void setTokenSeconds(int seconds) {
        tokenSeconds = seconds;
    }

    /** The keys of the stored files, oldest first. */
    synchronized List<String> keys() {
        return new ArrayList<String>(files.keySet());
    }

    private String token() throws Exception {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + tokenSeconds);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    private static String sign(String encodedPolicy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET_KEY, "HmacSHA1"));
        return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
    }

    private static String base64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    /** Answers a form upload (POST /) or a file (GET /files/...); false for any other request. */
    boolean serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("POST".equals(ex.getRequestMethod()) && "/".equals(path)) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> form = multipart(StubServer.readAll(ex.getRequestBody()), type);
            String error = check(form);
            if (error != null) {
                answer(ex, error.startsWith("invalid") ? 400 : 401, json("error", error));
                return true;
            }
            String key = new String(form.get("key"), StandardCharsets.UTF_8);
            byte[] data = form.get("file");
            synchronized (this) {
                files.put(key, data);
            }
            Map<String, String> ok = json("hash", etag(data));
            ok.put("key", key);
            answer(ex, 200, ok);
            return true;
        }
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith(FILES)) {
            byte[] data;
            synchronized (this) {
                data = files.get(path.substring(FILES.length()));
            }
            if (data == null) {
                answer(ex, 404, json("error", "Document not found"));
            } else {
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
                send(ex, 200, data);
            }
            return true;
        }
        return false;
    }

    /** Why the token of a form upload is refused, or null when it holds. */
    private String check(Map<String, byte[]> form) {
        if (form.get("token") == null || form.get("file") == null || form.get("key") == null) return "invalid multipart format";
        String[] parts = new String(form.get("token"), StandardCharsets.UTF_8).split(":");
        try {
            if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !sign(parts[2]).equals(parts[1])) return "bad token";
            JsonObject policy = new Gson().fromJson(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8), JsonObject.class);
            if (!BUCKET.equals(policy.get("scope").getAsString())) return "bad token";
            if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) return "expired token";
        } catch (Exception e) {
            return "bad token";
        }
        return null;
    }

    /** Qiniu's hash of a file under 4 MB: URL-safe Base64 of 0x16 and the SHA-1 of the bytes. */
    private static String etag(byte[] data) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
            byte[] tag = new byte[sha1.length + 1];
            tag[0] = 0x16;
            System.arraycopy(sha1, 0, tag, 1, sha1.length);
            return base64(tag);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields of a multipart/form-data body by name (a file field holds the file's bytes). */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> fields = new LinkedHashMap<String, byte[]>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return fields;
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so the file's bytes come back unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (!name.find()) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            fields.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return fields;
    }

    private static Map<String, String> json(String key, String value) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put(key, value);
        return m;
    }

    private void answer(HttpExchange ex, int status, Map<String, String> body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json");
        send(ex, status, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, byte[] out) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", "stub" + requests.incrementAndGet());
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        try {
            os.write(out);
        } finally {
            os.close();
        }
    }
}
