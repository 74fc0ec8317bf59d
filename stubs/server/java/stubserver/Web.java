/*
 * Turns each JDK HttpServer exchange into a Ctx, which decodes the path into segments, moves the
 * first segment into sub when it is not one of the given roots, parses the query into q and reads
 * the whole body up front. The json() method parses the body lazily and caches it, reading
 * multipart text parts, url-encoded forms and raw JSON objects into the same JsonObject, and
 * str/need then pull trimmed non-blank values from it. Failures are thrown as ApiError with an
 * HTTP status, and problem() renders a status and detail as an application/problem+json Reply,
 * while json() and created() wrap successful bodies as application/hal+json. The JSON helpers
 * build objects from alternating key/value arguments, and pub copies an object without its
 * underscore-prefixed keys.
 */
package stubserver;

// Stand-in for the app's REST server, which can't be had (not served); written from the Retrofit
// interfaces in requests/**. This file: request context, routing, multipart parsing, JSON helpers.

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

final class Web {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static final class ApiError extends RuntimeException {
        final int status;
        ApiError(int status, String detail) { super(detail); this.status = status; }
    }
    static ApiError bad(String d) { return new ApiError(400, d); }
    static ApiError notFound(String d) { return new ApiError(404, d); }
    static ApiError forbidden(String d) { return new ApiError(403, d); }
    static ApiError conflict(String d) { return new ApiError(409, d); }

    static final class Reply {
        final int status; final String type; final byte[] body;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }
    static Reply json(int status, JsonElement e) {
        return new Reply(status, "application/hal+json", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }
    static Reply created(JsonElement e) { return json(201, e); }
    static Reply problem(int status, String detail) {
        String title = switch (status) {
            case 400 -> "Bad Request"; case 401 -> "Unauthorized"; case 403 -> "Forbidden"; case 404 -> "Not Found";
            case 405 -> "Method Not Allowed"; case 409 -> "Conflict"; case 422 -> "Unprocessable Entity"; default -> "Error";
        };
        JsonObject o = o("type", "http://www.w3.org/Protocols/rfc2616/rfc2616-sec10.html", "title", title,
                "status", status, "detail", detail);
        return new Reply(status, "application/problem+json", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    interface Handler { Object handle(Ctx c) throws Exception; }
    record Route(String method, String[] pattern, boolean open, Handler h) {}

    static final class Part {
        String name, filename, type; byte[] data;
        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    /** One request: path with the company sub-domain segment taken off, query, body, signed-in user. */
    static final class Ctx {
        final HttpExchange ex; final String method, sub; final List<String> seg = new ArrayList<>();
        final Map<String, String> q = new LinkedHashMap<>(), p = new HashMap<>();
        final byte[] body; final String ctype;
        JsonObject user, account; String token;
        private JsonObject json; private List<Part> parts;

        Ctx(HttpExchange ex, Set<String> roots) throws Exception {
            this.ex = ex; method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            for (String s : ex.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) seg.add(dec(s));
            sub = !seg.isEmpty() && !roots.contains(seg.get(0)) ? seg.remove(0) : null;
            parseForm(ex.getRequestURI().getRawQuery(), q);
            body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            ctype = ct == null ? "" : ct;
        }
        String header(String k) { return ex.getRequestHeaders().getFirst(k); }
        String q(String k) { String v = q.get(k); return v == null || v.isEmpty() ? null : v; }
        String needQ(String k) {
            String v = q(k);
            if (v == null) throw bad("Missing required query parameter: " + k);
            return v;
        }
        int page() { try { return Math.max(1, Integer.parseInt(q.getOrDefault("page", "1"))); } catch (NumberFormatException e) { return 1; } }

        List<Part> parts() {
            if (parts == null) parts = ctype.startsWith("multipart/") ? multipart(body, ctype) : List.of();
            return parts;
        }
        List<Part> files() { return parts().stream().filter(x -> x.filename != null && x.data.length > 0).toList(); }

        /** The body as a JSON object; multipart text parts and url-encoded forms read the same way. */
        JsonObject json() {
            if (json != null) return json;
            json = new JsonObject();
            if (ctype.startsWith("multipart/")) {
                for (Part x : parts()) if (x.filename == null) json.addProperty(x.name, x.text());
            } else if (ctype.startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> m = new LinkedHashMap<>();
                parseForm(new String(body, StandardCharsets.UTF_8), m);
                m.forEach(json::addProperty);
            } else if (body.length > 0) {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (!e.isJsonObject()) throw bad("The request body must be a JSON object");
                    json = e.getAsJsonObject();
                } catch (JsonParseException e) { throw bad("The request body is not valid JSON"); }
            }
            return json;
        }
        /** First non-empty body value among the given keys. */
        String str(String... keys) {
            for (String k : keys) { String v = s(json(), k); if (v != null && !v.isBlank()) return v.trim(); }
            return null;
        }
        String need(String key, String... alt) {
            String v = str(key);
            for (int i = 0; v == null && i < alt.length; i++) v = str(alt[i]);
            if (v == null) throw bad("Missing required field: " + key);
            return v;
        }
        boolean has(String k) { return json().has(k); }
    }

    static String dec(String s) { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static List<Part> multipart(byte[] b, String ctype) {
        int bi = ctype.indexOf("boundary=");
        if (bi < 0) throw bad("Multipart body without boundary");
        String bs = ctype.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + bs).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> out = new ArrayList<>();
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2; // CRLF after the boundary line
            int next = indexOf(b, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            Part part = new Part();
            for (String line : new String(b, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition:")) {
                    part.name = attr(line, "name");
                    part.filename = attr(line, "filename");
                } else if (l.startsWith("content-type:")) part.type = line.substring(13).trim();
            }
            int dataEnd = next - 2; // CRLF before the next boundary
            part.data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            if (part.name != null) out.add(part);
            pos = next;
        }
        return out;
    }
    private static String attr(String line, String key) {
        for (String x : line.split(";")) {
            x = x.trim();
            if (x.startsWith(key + "=")) return x.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }
    private static int indexOf(byte[] a, byte[] t, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - t.length; i++) {
            for (int j = 0; j < t.length; j++) if (a[i + j] != t[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- JSON helpers
    static String s(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    static boolean eq(JsonObject o, String k, String v) { String x = s(o, k); return x != null && x.equalsIgnoreCase(v); }
    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) { JsonArray a = new JsonArray(); c.forEach(x -> a.add(el(x))); return a; }
        return new JsonPrimitive(v.toString());
    }
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }
    /** Copy without the store's own "_" fields (secrets, role lists, QR values). */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        if (o != null) o.entrySet().forEach(e -> { if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy()); });
        return c;
    }
    static double num(String s, double def) {
        try { return s == null ? def : Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return def; }
    }
    static Double coord(String s, double lim, String name) {
        double v = num(s, Double.NaN);
        if (Double.isNaN(v) || Math.abs(v) > lim) throw bad("Invalid " + name + ": " + s);
        return v;
    }
}
