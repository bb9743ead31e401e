// Stand-in for the app's backend, used for tests and the local start: the request parameters of one call.
package stubs.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of one request: the form body (application/x-www-form-urlencoded, UTF-8) and the
 * query string. A key in the body wins over the same key in the query string, and for a key
 * repeated in one source the first value wins (the app's form field comes before any common
 * parameter an interceptor may append).
 */
final class Params {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    Params(String body, String rawQuery) {
        addAll(body);
        addAll(rawQuery);
    }

    private void addAll(String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!values.containsKey(key)) values.put(key, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            return s; // malformed %-escape: keep the raw text
        }
    }

    /** The value, or null when the key is absent. */
    String get(String key) {
        return values.get(key);
    }

    /** The value, or null when the key is absent or blank. */
    String text(String key) {
        String v = values.get(key);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    /** The value as an int, or def when absent, blank or not a number. */
    int getInt(String key, int def) {
        String v = text(key);
        if (v == null) return def;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    Map<String, String> asMap() {
        return values;
    }
}
