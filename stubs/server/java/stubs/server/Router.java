// Stand-in for the app's backend, used for tests and the local start: the table of endpoints.
package stubs.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps "METHOD path" (path relative to the base URL, e.g. "userInfo/login") to a handler.
 * Add endpoints by writing a register(Router, Store) method next to UserEndpoints and calling it
 * from StubServer.
 */
final class Router {
    /** One endpoint. */
    interface Endpoint {
        Reply handle(Params p) throws Exception;
    }

    private final Map<String, Map<String, Endpoint>> routes = new HashMap<String, Map<String, Endpoint>>();

    void post(String path, Endpoint e) {
        add("POST", path, e);
    }

    void delete(String path, Endpoint e) {
        add("DELETE", path, e);
    }

    private void add(String method, String path, Endpoint e) {
        Map<String, Endpoint> byMethod = routes.get(path);
        if (byMethod == null) {
            byMethod = new HashMap<String, Endpoint>();
            routes.put(path, byMethod);
        }
        if (byMethod.put(method, e) != null) {
            throw new IllegalStateException("endpoint registered twice: " + method + " " + path);
        }
    }

    Reply dispatch(String method, String path, Params p) throws Exception {
        Map<String, Endpoint> byMethod = routes.get(path);
        if (byMethod == null) return Reply.httpError(404, "接口不存在: " + path);
        Endpoint e = byMethod.get(method);
        if (e == null) return Reply.httpError(405, "不支持的请求方式: " + method + " " + path);
        return e.handle(p);
    }
}
