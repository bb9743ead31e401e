// Stand-in for the app's backend, used for tests and the local start: one JSON answer.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The answer to one call, in the wrapper the app's "New" responses read
 * (BaseResponseNew / BaseListResponseNew / BaseListPageResponseNew): {"code":int,"msg":...,"data":...}.
 * The app maps code 200 to its success code "0"; any other code is a failure whose msg is shown.
 * App-level failures still travel with HTTP status 200, because the app only reads the body of a 200.
 */
final class Reply {
    static final int OK = 200;
    static final int FAIL = 500;

    final int httpStatus;
    final Map<String, Object> body = new LinkedHashMap<String, Object>();

    private Reply(int httpStatus, int code, String msg, Object data) {
        this.httpStatus = httpStatus;
        body.put("code", code);
        body.put("msg", msg);
        if (data != null) body.put("data", data);
    }

    static Reply ok(Object data) {
        return new Reply(200, OK, "操作成功", data);
    }

    static Reply ok() {
        return ok(null);
    }

    /** One page of all (BaseListBeanNew: records, current, pages, size, total); pageNo counts from 1. */
    static Reply page(List<?> all, int pageNo, int pageSize) {
        int size = pageSize > 0 ? pageSize : 10;
        int current = Math.max(pageNo, 1);
        int from = Math.min((current - 1) * size, all.size());
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        page.put("records", new ArrayList<Object>(all.subList(from, Math.min(from + size, all.size()))));
        page.put("current", current);
        page.put("pages", (all.size() + size - 1) / size);
        page.put("size", size);
        page.put("total", all.size());
        return ok(page);
    }

    /** An app-level failure: HTTP 200 with a non-200 code and a message the app shows. */
    static Reply fail(int code, String msg) {
        return new Reply(200, code, msg, null);
    }

    static Reply fail(String msg) {
        return fail(FAIL, msg);
    }

    /** A transport-level error (unknown path, wrong method, crash) with a JSON body. */
    static Reply httpError(int httpStatus, String msg) {
        return new Reply(httpStatus, httpStatus, msg, null);
    }
}
