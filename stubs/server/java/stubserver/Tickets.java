package stubserver;

// Stand-in for the app's REST server (not served): complaints and service requests ("forms"),
// which share one life cycle: create with photos, status log, replies with photos, attachments.

import com.google.gson.*;
import java.util.*;
import stubserver.Web.*;
import static stubserver.Api.*;
import static stubserver.Web.*;

final class Tickets {
    record Kind(String col, String embed, String ref, String statusKey, String catCol, String catKey, String logCol,
                String logEmbed, String replyCol, String replyEmbed, String attCol, String attEmbed, String owner,
                String number, String prefix, String type) {}
    static final Kind COMPLAIN = new Kind("complains", "complain", "complain", "complainStatus", "complainCategories",
            "complainCategory", "complainLogs", "complainStatusLog", "complainReplies", "complainResponse",
            "complainAttachments", "complainAttachment", "userProfile", "complainId", "CMP-", "Complain");
    static final Kind REQUEST = new Kind("requests", "request", "request", "requestStatus", "requestCategories",
            "requestCategory", "requestLogs", "requestStatusLog", "requestReplies", "requestResponse",
            "requestAttachments", "requestAttachment", "requestedBy", "requestNumber", "REQ-", "Request");
    static final String PENDING = "Pending", IN_PROGRESS = "In Progress", SR = "Service Requisition", RESOLVED = "Resolved";
    private static final int ALL = Integer.MAX_VALUE;
    private final Api a;
    private final Store db;

    Tickets(Api a) {
        this.a = a; this.db = a.db;
        for (Kind k : List.of(COMPLAIN, REQUEST)) {
            String p = "api/v1/" + k.ref();
            a.on("GET", p, c -> list(c, k));
            a.on("GET", p + "/{uuid}", c -> view(c, k, visible(c, k, c.p.get("uuid"))));
            a.on("POST", p, c -> create(c, k));
            a.on("GET", p + "-status-log", c -> a.page(c, k.logEmbed(),
                    db.where(k.logCol(), l -> eq(l, k.ref(), uuid(visible(c, k, c.needQ(k.ref() + "_uuid"))))), Web::pub, ALL));
            a.on("GET", p + "-response", c -> {
                JsonObject t = visible(c, k, c.needQ(k.ref() + "_uuid"));
                List<JsonObject> l = db.where(k.replyCol(), r -> eq(r, k.ref(), uuid(t)));
                return a.page(c, k.replyEmbed(), ascending(c, true) ? l : newestFirst(l), r -> reply(c, r), ALL);
            });
            a.on("POST", p + "-response", c -> respond(c, k));
            a.on("GET", p + "-attachment", c -> {
                JsonObject t = visible(c, k, c.needQ(k.ref() + "_uuid"));
                return a.page(c, k.attEmbed(), db.where(k.attCol(), x -> eq(x, k.ref(), uuid(t))), x -> attachment(c, x), ALL);
            });
            a.on("POST", p + "-attachment", c -> attach(c, k));
        }
        a.on("GET", "api/v1/complain-status", c -> a.page(c, "complainStatus",
                sort(a.scoped(c, "complainStatuses"), x -> s(x, "order"), true), Web::pub, ALL));
        a.on("GET", "api/v1/complain-category", c -> a.page(c, "complainCategory",
                sort(a.scoped(c, "complainCategories"), x -> s(x, "name"), true), Web::pub, ALL));
        a.on("GET", "api/v1/request-category", c -> {
            String order = Optional.ofNullable(c.q("order")).orElse("order");
            return a.page(c, "requestCategory", sort(a.scoped(c, "requestCategories"), x -> s(x, order), ascending(c, true)), this::withAccount, ALL);
        });
        a.on("GET", "api/v1/task-photo", c -> {
            JsonObject t = visible(c, COMPLAIN, c.needQ("complain_uuid"));
            return a.page(c, "taskPhoto", db.where("taskPhotos", x -> eq(x, "complain", uuid(t))), x -> {
                JsonObject o = pub(x);
                o.addProperty("path", a.url(c, s(x, "path")));
                o.add("submittedBy", a.profile(s(x, "submittedBy")));
                return o;
            }, ALL);
        });
        a.on("GET", "api/v1/complaint-stats.complainStatisticCount", c -> {
            List<JsonObject> l = mine(c, COMPLAIN);
            Map<String, Integer> n = new HashMap<>();
            for (JsonObject t : l) n.merge(String.valueOf(s(t, "complainStatus")), 1, Integer::sum);
            int known = n.getOrDefault(PENDING, 0) + n.getOrDefault(IN_PROGRESS, 0) + n.getOrDefault(RESOLVED, 0) + n.getOrDefault(SR, 0);
            return o("total", l.size(), "pending", n.getOrDefault(PENDING, 0), "inProgress", n.getOrDefault(IN_PROGRESS, 0),
                    "resolved", n.getOrDefault(RESOLVED, 0), "serviceRequisition", n.getOrDefault(SR, 0), "other", l.size() - known);
        });
    }

    /** Officers see every ticket of their company; residents their own. */
    private List<JsonObject> mine(Ctx c, Kind k) {
        return db.where(k.col(), t -> eq(t, "account", a.acc(c)) && (a.officer(c) || eq(t, k.owner(), uuid(c.user))));
    }
    private JsonObject visible(Ctx c, Kind k, String id) {
        return mine(c, k).stream().filter(t -> eq(t, "uuid", id)).findFirst()
                .orElseThrow(() -> notFound(k.type() + " not found: " + id));
    }

    private Object list(Ctx c, Kind k) {
        String owner = c.q(k == COMPLAIN ? "userProfile" : "requestedBy"), st = c.q("complain_status_uuid");
        Set<String> names = new HashSet<>();
        if (st != null) for (String id : st.split(","))
            a.scoped(c, "complainStatuses").stream().filter(x -> eq(x, "uuid", id.trim())).forEach(x -> names.add(s(x, "name")));
        List<JsonObject> l = mine(c, k).stream().filter(t -> owner == null || eq(t, k.owner(), owner))
                .filter(t -> st == null || names.contains(s(t, k.statusKey()))).toList();
        return a.page(c, k.embed(), newestFirst(l), t -> view(c, k, t));
    }

    /** Requests and their categories carry their company as an object (entities.MeAccount). */
    private JsonObject withAccount(JsonObject x) {
        JsonObject o = pub(x);
        o.add("account", meAccount(db.get("accounts", s(x, "account"))));
        return o;
    }

    private JsonObject view(Ctx c, Kind k, JsonObject t) {
        JsonObject o = k == REQUEST ? withAccount(t) : pub(t), cat = db.get(k.catCol(), s(t, k.catKey()));
        o.addProperty(k.catKey(), cat == null ? s(t, k.catKey()) : s(cat, "name"));
        o.add(k.owner(), a.profile(s(t, k.owner())));
        if (k == COMPLAIN) {
            JsonObject site = db.get("sites", s(t, "customer"));
            o.add("customer", site == null ? null : pub(site));
            JsonArray photos = new JsonArray();
            if (t.has("photos")) for (JsonElement p : t.getAsJsonArray("photos")) photos.add(o("photo", a.url(c, p.getAsString())));
            o.add("photos", photos);
        }
        return o;
    }

    private Object create(Ctx c, Kind k) {
        String catId = c.need(k.catKey());
        JsonObject cat = a.scoped(c, k.catCol()).stream().filter(x -> eq(x, "uuid", catId)).findFirst()
                .orElseThrow(() -> bad("Unknown " + k.catKey() + ": " + catId));
        String siteId = k == COMPLAIN ? c.need("customer") : c.str("customer");
        JsonObject site = siteId == null ? null : a.scoped(c, "sites").stream().filter(x -> eq(x, "uuid", siteId)).findFirst()
                .orElseThrow(() -> bad("Unknown customer (site): " + siteId));
        String now = a.now(c), number = k.prefix() + String.format("%05d", db.where(k.col(), x -> eq(x, "account", a.acc(c))).size() + 1);
        JsonObject t = o("account", a.acc(c), k.number(), number, k.catKey(), uuid(cat), k.statusKey(), PENDING,
                k.owner(), uuid(c.user), "note", c.str("note"), "createdAt", now, "updatedAt", now);
        if (k == COMPLAIN) {
            t.addProperty("description", c.need("description"));
            t.addProperty("place", c.str("place"));
            t.addProperty("customer", uuid(site));
            JsonArray photos = new JsonArray();
            c.files().stream().limit(4).forEach(p -> photos.add(a.saveFile(p, "image/jpeg")));
            t.add("photos", photos);
        } else {
            t.addProperty("title", c.need("title"));
            if (site != null) t.addProperty("_customer", uuid(site));
        }
        db.add(k.col(), t);
        log(c, k, t, PENDING);
        a.notifyOfficers(c, k.type(), "New " + k.type().toLowerCase() + " " + number, k.ref(), uuid(t));
        return created(view(c, k, t));
    }

    private void log(Ctx c, Kind k, JsonObject t, String status) {
        String now = a.now(c);
        db.add(k.logCol(), o(k.ref(), uuid(t), k.statusKey(), status, "createdBy", a.name(uuid(c.user)), "createdAt", now, "updatedAt", now));
    }
    private void setStatus(Ctx c, Kind k, JsonObject t, String status) {
        t.addProperty(k.statusKey(), status);
        t.addProperty("updatedAt", a.now(c));
        log(c, k, t, status);
        a.notify(c, s(t, k.owner()), k.type(), s(t, k.number()) + " is now " + status, k.ref(), uuid(t));
    }

    private JsonObject reply(Ctx c, JsonObject r) {
        JsonObject o = pub(r), u = db.get("users", s(r, "userProfile"));
        // The app tells its own replies by the author's "firstName lastName" (no last name: "firstName ").
        if (u != null) o.addProperty("userProfile", s(u, "firstName") + " " + Optional.ofNullable(s(u, "lastName")).orElse(""));
        if (!eq(r, "mimeType", "text/plain")) o.addProperty("response", a.url(c, s(r, "response")));
        return o;
    }
    /** A comment and each photo become one reply each; an officer's first reply starts the work. */
    private Object respond(Ctx c, Kind k) {
        JsonObject t = visible(c, k, c.need(k.ref()));
        String comment = c.str("comment");
        List<Part> files = c.files();
        if (comment == null && files.isEmpty()) throw bad("A comment or a photo is required");
        if (eq(t, k.statusKey(), RESOLVED)) throw bad(s(t, k.number()) + " is already resolved");
        String now = a.now(c), me = uuid(c.user);
        JsonObject last = null;
        if (comment != null) last = db.add(k.replyCol(), o(k.ref(), uuid(t), "mimeType", "text/plain", "response", comment,
                "userProfile", me, "createdAt", now, "updatedAt", now));
        for (Part p : files) {
            String path = a.saveFile(p, "image/jpeg"), type = p.type == null || p.type.startsWith("text/") ? "image/jpeg" : p.type;
            last = db.add(k.replyCol(), o(k.ref(), uuid(t), "mimeType", type, "response", path, "userProfile", me, "createdAt", now, "updatedAt", now));
            if (k == COMPLAIN && a.officer(c))
                db.add("taskPhotos", o("account", a.acc(c), "complain", uuid(t), "path", path, "submittedBy", me, "createdAt", now, "updatedAt", now));
        }
        t.addProperty("updatedAt", now);
        if (a.officer(c) && eq(t, k.statusKey(), PENDING)) setStatus(c, k, t, IN_PROGRESS);
        a.notify(c, s(t, k.owner()), k.type(), "New reply on " + s(t, k.number()), k.ref(), uuid(t));
        return created(reply(c, last));
    }

    private JsonObject attachment(Ctx c, JsonObject x) {
        JsonObject o = pub(x);
        o.addProperty("path", a.url(c, s(x, "path")));
        o.add("userProfile", a.profile(s(x, "userProfile")));
        return o;
    }
    /** An officer's document; type "SR" (service requisition) moves the ticket to that status. */
    private Object attach(Ctx c, Kind k) {
        if (!a.officer(c)) throw forbidden("Only officers can attach documents");
        JsonObject t = visible(c, k, c.need(k.ref()));
        String type = c.need("type"), now = a.now(c);
        Part f = c.files().stream().findFirst().orElseThrow(() -> bad("Missing required file"));
        JsonObject x = db.add(k.attCol(), o(k.ref(), uuid(t), "type", type, "note", c.str("note"), "path", a.saveFile(f, "application/pdf"),
                "userProfile", uuid(c.user), "createdAt", now, "updatedAt", now));
        if (type.equalsIgnoreCase("SR") && !eq(t, k.statusKey(), SR)) setStatus(c, k, t, SR);
        return created(attachment(c, x));
    }
}
