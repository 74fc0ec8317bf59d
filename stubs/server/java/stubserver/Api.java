package stubserver;

// Stand-in for the app's REST server (not served); written from requests/** and entities/**.
// This file: dispatch, OAuth tokens, shared views and paging, and the account endpoints
// (oauth, me, tenant, mobilestate, genie-module-acl, QR codes, passwords, uploaded files).

import com.google.gson.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import javax.imageio.ImageIO;
import stubserver.Web.*;
import static stubserver.Web.*;

final class Api implements HttpHandler {
    static final Set<String> ROOTS = Set.of("api", "oauth", "maps");
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    record Token(String user, String sub, long exp) {}

    final Store db;
    final long tokenSeconds, refreshSeconds;
    final int pageSize;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Token> access = new HashMap<>(), refresh = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();

    Api(Store db, long tokenSeconds, long refreshSeconds, int pageSize) {
        this.db = db; this.tokenSeconds = tokenSeconds; this.refreshSeconds = refreshSeconds; this.pageSize = pageSize;
        open("POST", "oauth", this::oauth);
        open("POST", "oauth/revoke", c -> o("revoked", access.remove(c.need("token")) != null | refresh.remove(c.need("token")) != null));
        open("POST", "api/v1/resetpassword/email", this::forgotPassword);
        open("GET", "files/{id}/{name}", c -> {
            Store.Blob b = db.blobs.get(c.p.get("id"));
            if (b == null) throw notFound("File not found");
            return new Reply(200, b.type(), b.data());
        });
        open("GET", "qr/{file}", this::qrImage);
        open("GET", "img/{name}", c -> new Reply(200, "image/png", placeholder(c.p.get("name"))));
        on("GET", "api/me", c -> me(c, c.user));
        on("POST", "api/v1/mobilestate", c -> {
            for (String k : List.of("androidLastState", "androidLastParam", "firebaseId", "androidDeviceId"))
                if (c.has(k)) c.user.add(k, c.json().get(k).deepCopy());
            c.user.addProperty("updatedAt", now(c));
            return o("uuid", s(c.user, "uuid"), "firebaseId", s(c.user, "firebaseId"), "androidDeviceId", s(c.user, "androidDeviceId"),
                    "androidLastState", s(c.user, "androidLastState"));
        });
        on("GET", "api/v1/genie-module-acl", c -> page(c, "genieModule", scoped(c, "modules").stream()
                .filter(m -> !m.has("_roles") || m.getAsJsonArray("_roles").contains(new JsonPrimitive(s(c.user, "role")))).toList(),
                Web::pub, Integer.MAX_VALUE));
        on("GET", "api/v1/tenant", c -> page(c, "tenant",
                db.where("users", u -> eq(u, "parent", uuid(c.user))), u -> me(c, u)));
        on("POST", "api/v1/tenant", this::addTenant);
        on("PATCH", "api/v1/tenant/{uuid}", this::updateTenant);
        on("DELETE", "api/v1/tenant/{uuid}", c -> {
            JsonObject u = child(c, c.p.get("uuid"));
            db.remove("users", uuid(u));
            access.values().removeIf(t -> t.user().equals(uuid(u)));
            refresh.values().removeIf(t -> t.user().equals(uuid(u)));
            return null;
        });
        on("POST", "api/v1/renew-qr-code", c -> {
            c.user.addProperty("qrCode", code());
            c.user.addProperty("updatedAt", now(c));
            return o("qrCode", qrUrl(c, s(c.user, "qrCode")));
        });
        on("POST", "api/v1/change-password", this::changePassword);
        new Living(this);
        new Tickets(this);
        new Market(this);
        new Panic(this);
    }

    void on(String m, String path, Handler h) { routes.add(new Route(m, path.split("/"), false, h)); }
    void open(String m, String path, Handler h) { routes.add(new Route(m, path.split("/"), true, h)); }

    @Override public void handle(HttpExchange ex) {
        Reply r;
        try {
            Ctx c = new Ctx(ex, ROOTS);
            synchronized (db) { r = dispatch(c); }
        } catch (ApiError e) {
            r = problem(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            r = problem(500, String.valueOf(e));
        }
        try {
            if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
            if (r.status == 401) ex.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"Service\"");
            boolean empty = r.body.length == 0 || r.status == 204;
            ex.sendResponseHeaders(r.status, empty ? -1 : r.body.length);
            if (!empty) ex.getResponseBody().write(r.body);
        } catch (Exception ignored) {
        } finally { ex.close(); }
    }

    private Reply dispatch(Ctx c) throws Exception {
        boolean path = false;
        for (Route r : routes) {
            if (!match(r.pattern(), c)) continue;
            path = true;
            if (!r.method().equals(c.method)) continue;
            if (!r.open()) authenticate(c);
            Object res = r.h().handle(c);
            if (res == null) return new Reply(204, null, new byte[0]);
            return res instanceof Reply x ? x : json(200, (JsonElement) res);
        }
        throw path ? new ApiError(405, "Method " + c.method + " is not allowed here")
                : notFound("No route for /" + String.join("/", c.seg));
    }

    private static boolean match(String[] pat, Ctx c) {
        if (pat.length != c.seg.size()) return false;
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < pat.length; i++) {
            if (pat[i].startsWith("{")) m.put(pat[i].substring(1, pat[i].length() - 1), c.seg.get(i));
            else if (!pat[i].equals(c.seg.get(i))) return false;
        }
        c.p.clear(); c.p.putAll(m);
        return true;
    }

    // ---- OAuth
    private void authenticate(Ctx c) {
        String h = c.header("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) throw new ApiError(401, "No access token was provided");
        String tok = h.substring(7).trim();
        Token t = access.get(tok);
        if (t == null) throw new ApiError(401, "The access token provided is invalid");
        if (t.exp() < System.currentTimeMillis()) {
            access.remove(tok);
            throw new ApiError(401, "The access token provided has expired");
        }
        JsonObject u = db.get("users", t.user());
        if (u == null || bool(u, "disabled")) throw new ApiError(401, "The user of this access token is no longer active");
        if (c.sub != null && !c.sub.equalsIgnoreCase(t.sub())) throw new ApiError(401, "The access token is not valid for company '" + c.sub + "'");
        c.user = u; c.account = db.get("accounts", s(u, "account")); c.token = tok;
    }

    private Object oauth(Ctx c) {
        String grant = c.need("grant_type");
        if (grant.equals("password")) {
            String name = c.need("username"), pass = c.need("password");
            if (c.sub == null) throw bad("The company sub-domain is missing from the address");
            JsonObject acc = db.first("accounts", a -> eq(a, "subDomain", c.sub));
            JsonObject u = acc == null ? null : db.first("users", x -> eq(x, "account", uuid(acc))
                    && (eq(x, "username", name) || eq(x, "email", name)));
            if (u == null || !pass.equals(s(u, "password"))) throw bad("Invalid username and password combination");
            if (bool(u, "disabled")) throw bad("This user account is disabled");
            return issue(u, s(acc, "subDomain"), null);
        }
        if (grant.equals("refresh_token")) {
            String r = c.need("refresh_token");
            Token t = refresh.get(r);
            JsonObject u = t == null ? null : db.get("users", t.user());
            if (t != null && t.exp() < System.currentTimeMillis()) refresh.remove(r);
            if (u == null || t.exp() < System.currentTimeMillis() || (c.sub != null && !c.sub.equalsIgnoreCase(t.sub())))
                throw bad("Invalid refresh token");
            return issue(u, t.sub(), r);
        }
        throw bad("The grant type '" + grant + "' is not supported");
    }

    /** New access token; a refresh keeps its refresh token, so parallel refreshes all succeed. */
    private JsonObject issue(JsonObject u, String sub, String keep) {
        long now = System.currentTimeMillis();
        String a = code() + code();
        access.put(a, new Token(uuid(u), sub, now + tokenSeconds * 1000));
        String r = keep != null ? keep : code() + code();
        if (keep == null) refresh.put(r, new Token(uuid(u), sub, now + refreshSeconds * 1000));
        return o("access_token", a, "expires_in", tokenSeconds, "token_type", "Bearer", "scope", null, "refresh_token", r);
    }

    // ---- account endpoints
    private static final List<String> USER_KEYS = List.of("address", "city", "country", "createdAt", "dob", "email", "firebaseId",
            "firstName", "gender", "isAllowNotification", "lastName", "mobile", "parent", "phone", "photo", "postalCode", "role",
            "state", "timezone", "updatedAt", "username", "uuid", "relation", "unitNumber", "locationGroup", "identityType",
            "identityNumber", "nationality");
    private static final List<String> EDITABLE = List.of("firstName", "lastName", "email", "phone", "mobile", "dob", "gender",
            "address", "city", "state", "country", "postalCode", "relation", "photo", "identityType", "identityNumber",
            "nationality", "isAllowNotification", "timezone");

    /** Shape of entities.Me (and, as a superset, entities.Account). */
    JsonObject me(Ctx c, JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : USER_KEYS) if (u.has(k)) o.add(k, u.get(k).deepCopy());
        if (u.has("photo")) o.addProperty("photo", url(c, s(u, "photo")));
        o.add("account", meAccount(db.get("accounts", s(u, "account"))));
        o.addProperty("qrCode", qrUrl(c, s(u, "qrCode")));
        return o;
    }

    private Object addTenant(Ctx c) {
        if (s(c.user, "parent") != null) throw forbidden("A family member cannot add accounts");
        String email = c.need("email"), first = c.need("firstName");
        if (!email.contains("@")) throw bad("Invalid email address: " + email);
        if (db.first("users", u -> eq(u, "email", email) || eq(u, "username", email)) != null)
            throw conflict("The email address " + email + " is already registered");
        String now = now(c);
        JsonObject u = o("account", s(c.user, "account"), "parent", uuid(c.user), "role", "resident", "username", email,
                "email", email, "firstName", first, "password", Optional.ofNullable(c.str("password")).orElse(code()),
                "unitNumber", Optional.ofNullable(c.str("unit")).orElse(s(c.user, "unitNumber")),
                "address", s(c.user, "address"), "city", s(c.user, "city"), "state", s(c.user, "state"),
                "country", s(c.user, "country"), "timezone", s(c.user, "timezone"), "isAllowNotification", "1",
                "qrCode", code(), "createdAt", now, "updatedAt", now);
        for (String k : EDITABLE) if (c.str(k) != null && !u.has(k)) u.addProperty(k, c.str(k));
        return created(me(c, db.add("users", u)));
    }

    private Object updateTenant(Ctx c) {
        String id = c.p.get("uuid");
        JsonObject u = id.equals(uuid(c.user)) ? c.user : child(c, id);
        String email = c.str("email");
        if (email != null && db.first("users", x -> x != u && (eq(x, "email", email) || eq(x, "username", email))) != null)
            throw conflict("The email address " + email + " is already registered");
        for (String k : EDITABLE) if (c.str(k) != null) u.addProperty(k, c.str(k));
        if (c.str("unit") != null) u.addProperty("unitNumber", c.str("unit"));
        if (u != c.user && c.str("password") != null) u.addProperty("password", c.str("password"));
        u.addProperty("updatedAt", now(c));
        return me(c, u);
    }

    private JsonObject child(Ctx c, String id) {
        JsonObject u = db.get("users", id);
        if (u == null || !eq(u, "parent", uuid(c.user))) throw notFound("Tenant not found: " + id);
        return u;
    }

    private Object changePassword(Ctx c) {
        String old = c.str("oldPassword", "currentPassword", "old_password", "passwordOld");
        String nw = c.str("newPassword", "new_password", "passwordNew", "password");
        String confirm = c.str("confirmPassword", "newPasswordConfirm", "passwordConfirm", "confirm_password", "retypePassword");
        if (old == null) throw bad("Missing required field: oldPassword");
        if (nw == null) throw bad("Missing required field: newPassword");
        if (!old.equals(s(c.user, "password"))) throw bad("The old password is incorrect");
        if (confirm != null && !confirm.equals(nw)) throw bad("The new password and its confirmation do not match");
        if (nw.length() < 6) throw bad("The new password must have at least 6 characters");
        c.user.addProperty("password", nw);
        c.user.addProperty("updatedAt", now(c));
        return null;
    }

    private Object forgotPassword(Ctx c) {
        String email = c.need("emailAddress", "email"), accKey = c.sub != null ? c.sub : c.str("account");
        JsonObject acc = accKey == null ? null : db.first("accounts", a -> eq(a, "subDomain", accKey) || eq(a, "uuid", accKey) || eq(a, "name", accKey));
        if (acc == null) throw notFound("Unknown company: " + accKey);
        JsonObject u = db.first("users", x -> eq(x, "account", uuid(acc)) && eq(x, "email", email));
        if (u == null) throw notFound("No user is registered with the email address " + email);
        db.add("passwordResets", o("user", uuid(u), "email", email, "token", code(), "createdAt", ZonedDateTime.now().format(TS)));
        return null;
    }

    private Object qrImage(Ctx c) throws Exception {
        String f = c.p.get("file"), code = f.endsWith(".png") ? f.substring(0, f.length() - 4) : f;
        boolean known = db.first("users", u -> eq(u, "qrCode", code)) != null || db.first("visitors", v -> eq(v, "qrCode", code)) != null;
        if (!known) throw notFound("QR code not found");
        BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300, Map.of(EncodeHintType.MARGIN, 2));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        return new Reply(200, "image/png", png(img));
    }

    /** Seed images (icons, banners, logos) are named, not stored: a small image coloured from the name. */
    private static byte[] placeholder(String name) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xFFFFFF;
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        return png(img);
    }
    private static byte[] png(BufferedImage img) throws Exception {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    // ---- shared helpers for the endpoint classes
    static String uuid(JsonObject o) { return s(o, "uuid"); }
    static boolean bool(JsonObject o, String k) { String v = s(o, k); return "true".equalsIgnoreCase(v) || "1".equals(v); }
    String code() { byte[] b = new byte[12]; rnd.nextBytes(b); return HexFormat.of().formatHex(b); }
    boolean officer(Ctx c) { return eq(c.user, "role", "officer"); }
    String acc(Ctx c) { return s(c.user, "account"); }
    /** Records of the signed-in user's company. */
    List<JsonObject> scoped(Ctx c, String col) { return db.where(col, x -> !x.has("account") || eq(x, "account", acc(c))); }
    JsonObject scopedGet(Ctx c, String col, String id, String what) {
        JsonObject x = db.get(col, id);
        if (x == null || (x.has("account") && !eq(x, "account", acc(c)))) throw notFound(what + " not found: " + id);
        return x;
    }
    static List<JsonObject> newestFirst(List<JsonObject> l) { List<JsonObject> r = new ArrayList<>(l); Collections.reverse(r); return r; }
    static List<JsonObject> sort(List<JsonObject> l, Function<JsonObject, String> key, boolean asc) {
        List<JsonObject> r = new ArrayList<>(l);
        r.sort((a, b) -> {
            String x = key.apply(a), y = key.apply(b);
            if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1;
            double dx = num(x, Double.NaN), dy = num(y, Double.NaN);
            int v = !Double.isNaN(dx) && !Double.isNaN(dy) ? Double.compare(dx, dy) : x.compareToIgnoreCase(y);
            return asc ? v : -v;
        });
        return r;
    }
    static boolean ascending(Ctx c, boolean def) { String a = c.q("ascending"); return a == null ? def : !a.equals("0") && !a.equalsIgnoreCase("false"); }

    ZoneId zone(Ctx c) {
        String tz = c.account != null ? s(c.account, "timezone") : null;
        if (tz == null) tz = s(db.settings, "timezone");
        try { return ZoneId.of(tz == null ? "UTC" : tz); } catch (DateTimeException e) { return ZoneOffset.UTC; }
    }
    String now(Ctx c) { return ZonedDateTime.now(zone(c)).format(TS); }
    String fmt(Ctx c, ZonedDateTime t) { return t.withZoneSameInstant(zone(c)).format(TS); }
    /** Reads the app's times: with an offset, or local wall-clock time in the company's time zone. */
    ZonedDateTime time(Ctx c, String v, String field) {
        if (v == null) throw bad("Missing required field: " + field);
        for (DateTimeFormatter f : List.of(DateTimeFormatter.ISO_OFFSET_DATE_TIME, TS, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ssZ")))
            try { return ZonedDateTime.parse(v, f); } catch (DateTimeException ignored) { }
        try { return LocalDateTime.parse(v.replace(' ', 'T')).atZone(zone(c)); } catch (DateTimeException ignored) { }
        try { return LocalDate.parse(v).atStartOfDay(zone(c)); } catch (DateTimeException ignored) { }
        throw bad("Invalid " + field + ": " + v);
    }

    String base(Ctx c) {
        String sub = c.sub != null ? c.sub : s(c.account, "subDomain");
        return "https://" + c.header("Host") + "/" + (sub == null ? "" : sub + "/");
    }
    String qrUrl(Ctx c, String code) { return code == null ? null : base(c) + "qr/" + code + ".png"; }
    /** Stored paths become addresses: uploads under files/, seed names as placeholder images. */
    String url(Ctx c, String v) {
        if (v == null || v.isEmpty() || v.startsWith("http")) return v;
        return base(c) + (v.startsWith("files/") ? v : "img/" + v);
    }
    String saveFile(Part p, String defType) {
        String id = code(), name = p.filename == null || p.filename.isBlank() ? "file" : p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        db.blobs.put(id, new Store.Blob(p.type == null ? defType : p.type, name, p.data));
        return "files/" + id + "/" + name;
    }

    JsonObject page(Ctx c, String key, List<JsonObject> all, Function<JsonObject, JsonObject> view) { return page(c, key, all, view, pageSize); }
    /** The collection shape the response classes read: _links, _embedded.{key}, page_count, page_size, total_items, page. */
    JsonObject page(Ctx c, String key, List<JsonObject> all, Function<JsonObject, JsonObject> view, int size) {
        int total = all.size(), count = (int) ((total + (long) size - 1) / size), p = c.page();
        JsonArray arr = new JsonArray();
        for (long i = (long) (p - 1) * size; i < Math.min(total, (long) p * size); i++) arr.add(view.apply(all.get((int) i)));
        JsonObject links = o("self", href(c, p));
        if (count > 0) { links.add("first", href(c, 1)); links.add("last", href(c, count)); }
        if (p < count) links.add("next", href(c, p + 1));
        if (p > 1) links.add("prev", href(c, Math.min(p - 1, Math.max(count, 1))));
        return o("_links", links, "_embedded", o(key, arr), "page_count", count, "page_size", size == Integer.MAX_VALUE ? total : size,
                "total_items", total, "page", p);
    }
    private JsonObject href(Ctx c, int p) {
        Map<String, String> q = new LinkedHashMap<>(c.q);
        q.put("page", String.valueOf(p));
        StringBuilder b = new StringBuilder("https://" + c.header("Host") + c.ex.getRequestURI().getRawPath() + "?");
        q.forEach((k, v) -> b.append(URLEncoder.encode(k, StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&'));
        return o("href", b.substring(0, b.length() - 1));
    }

    /** One nested user shape covering UserProfile, ComplainUser, PanicUser, GuardProfile, RequestedBy. */
    JsonObject profile(JsonObject u) {
        if (u == null) return null;
        String name = (Optional.ofNullable(s(u, "firstName")).orElse("") + " " + Optional.ofNullable(s(u, "lastName")).orElse("")).trim();
        JsonObject o = o("uuid", uuid(u), "name", name);
        for (String k : List.of("firstName", "lastName", "email", "phone", "address", "city", "locationGroup", "unitNumber", "relation"))
            if (u.has(k)) o.add(k, u.get(k).deepCopy());
        return o;
    }
    JsonObject profile(String userUuid) { return profile(db.get("users", userUuid)); }
    String name(String userUuid) { JsonObject p = profile(userUuid); return p == null ? null : s(p, "name"); }
    static JsonObject meAccount(JsonObject a) {
        if (a == null) return null;
        JsonObject o = pub(a);
        o.remove("subDomain");
        return o;
    }
    /** Family members share the bills of the household head. */
    String household(Ctx c) { return Optional.ofNullable(s(c.user, "parent")).orElse(uuid(c.user)); }

    void notify(Ctx c, String user, String type, String title, String refKey, String ref) {
        if (user == null || user.equals(uuid(c.user))) return;
        String now = now(c);
        db.add("notifications", o("account", acc(c), "userProfile", user, "type", type, "title", title, refKey, ref,
                "unread", true, "createdAt", now, "updatedAt", now));
    }
    void notifyOfficers(Ctx c, String type, String title, String refKey, String ref) {
        for (JsonObject u : db.where("users", u -> eq(u, "account", acc(c)) && eq(u, "role", "officer"))) notify(c, uuid(u), type, title, refKey, ref);
    }
}
