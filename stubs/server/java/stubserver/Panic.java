package stubserver;

// Stand-in for the app's REST server and for Google's Directions API (neither served): panic
// alerts with photo, location tracking of the resident and the guard, resolve; directions answer
// the straight-line distance at a fixed speed. The emergency paths are guesses (EmergencyService
// was not in the tree): see README.md.

import com.google.gson.*;
import java.time.*;
import java.util.*;
import stubserver.Web.*;
import static stubserver.Api.*;
import static stubserver.Web.*;

final class Panic {
    private static final String TRIGGERED = "Triggered", VISITED = "Visited", RESOLVED = "Resolved";
    private final Api a;
    private final Store db;

    Panic(Api a) {
        this.a = a; this.db = a.db;
        a.on("POST", "api/v1/panic-alert", this::trigger);
        a.on("GET", "api/v1/panic-alert/{uuid}", c -> view(c, visible(c, c.p.get("uuid"))));
        a.on("POST", "api/v1/panic-alert-resolve", this::resolve);
        for (String p : List.of("api/v1/panic-alert-location", "api/v1/panic-alert-tracking")) {
            a.on("GET", p, c -> {
                JsonObject e = visible(c, alertId(c, true));
                String role = c.q("role");
                return a.page(c, "panicAlertLocation", db.where("panicLocations", l -> eq(l, "panicAlert", uuid(e))
                        && (role == null || eq(l, "role", role))), l -> location(c, l), Integer.MAX_VALUE);
            });
            a.on("POST", p, this::track);
        }
        a.open("GET", "maps/api/directions/json", this::directions);
    }

    private JsonObject visible(Ctx c, String id) {
        JsonObject e = db.get("panics", id);
        if (e == null || !eq(e, "account", a.acc(c)) || !(a.officer(c) || eq(e, "userProfile", uuid(c.user))))
            throw notFound("Panic alert not found: " + id);
        return e;
    }
    private String alertId(Ctx c, boolean query) {
        for (String k : List.of("panic_alert_uuid", "panicAlert", "panic_alert", "uuid")) {
            String v = query ? c.q(k) : c.str(k);
            if (v != null) return v;
        }
        throw bad(query ? "Missing required query parameter: panic_alert_uuid" : "Missing required field: panicAlert");
    }
    private JsonObject view(Ctx c, JsonObject e) {
        JsonObject o = pub(e);
        o.add("userProfile", a.profile(s(e, "userProfile")));
        if (e.has("photo")) o.addProperty("photo", a.url(c, s(e, "photo")));
        return o;
    }
    private JsonObject location(Ctx c, JsonObject l) {
        JsonObject o = pub(l);
        o.add("userProfile", a.profile(s(l, "userProfile")));
        return o;
    }

    /** JSON (latitude, longitude, altitude) or multipart with an optional photo; one open alert per user. */
    private Object trigger(Ctx c) {
        double lat = coord(c.need("latitude"), 90, "latitude"), lng = coord(c.need("longitude"), 180, "longitude");
        Double alt = c.str("altitude") == null ? null : num(c.str("altitude"), 0);
        String now = a.now(c);
        JsonObject e = db.first("panics", x -> eq(x, "userProfile", uuid(c.user)) && !eq(x, "panicAlertStatus", RESOLVED));
        boolean fresh = e == null;
        if (fresh) e = db.add("panics", o("account", a.acc(c), "userProfile", uuid(c.user), "panicAlertStatus", TRIGGERED, "createdAt", now));
        e.addProperty("latitude", lat);
        e.addProperty("longitude", lng);
        e.add("altitude", el(alt));
        e.addProperty("updatedAt", now);
        Optional<Part> photo = c.files().stream().findFirst();
        if (photo.isPresent()) e.addProperty("photo", a.saveFile(photo.get(), "image/jpeg"));
        db.add("panicLocations", o("panicAlert", uuid(e), "latitude", lat, "longitude", lng, "altitude", alt,
                "role", "tenant", "userProfile", uuid(c.user), "createdAt", now, "updatedAt", now));
        if (fresh) a.notifyOfficers(c, "Panic", "Panic alert from " + a.name(uuid(c.user)), "panicAlert", uuid(e));
        return fresh ? created(view(c, e)) : view(c, e);
    }

    private Object resolve(Ctx c) {
        JsonObject e = visible(c, alertId(c, false));
        if (eq(e, "panicAlertStatus", RESOLVED)) throw bad("This panic alert is already resolved");
        ZonedDateTime now = ZonedDateTime.now(a.zone(c));
        e.addProperty("panicAlertStatus", RESOLVED);
        e.addProperty("resolvedTime", a.fmt(c, now));
        e.addProperty("timeSpentMinutes", String.valueOf(Duration.between(a.time(c, s(e, "createdAt"), "createdAt"), now).toMinutes()));
        e.addProperty("updatedAt", a.fmt(c, now));
        a.notify(c, s(e, "userProfile"), "PanicResolved", "Your panic alert was resolved", "panicAlert", uuid(e));
        return view(c, e);
    }

    /** A location report; the sender's role decides "tenant" or "guard", and a guard's first report marks the visit. */
    private Object track(Ctx c) {
        JsonObject e = visible(c, alertId(c, false));
        if (eq(e, "panicAlertStatus", RESOLVED)) throw bad("This panic alert is already resolved");
        double lat = coord(c.need("latitude"), 90, "latitude"), lng = coord(c.need("longitude"), 180, "longitude");
        Double alt = c.str("altitude") == null ? null : num(c.str("altitude"), 0);
        String now = a.now(c), role = a.officer(c) ? "guard" : "tenant";
        JsonObject l = db.add("panicLocations", o("panicAlert", uuid(e), "latitude", lat, "longitude", lng, "altitude", alt,
                "role", role, "userProfile", uuid(c.user), "createdAt", now, "updatedAt", now));
        if (role.equals("tenant")) { e.addProperty("latitude", lat); e.addProperty("longitude", lng); e.add("altitude", el(alt)); }
        else if (eq(e, "panicAlertStatus", TRIGGERED)) {
            e.addProperty("panicAlertStatus", VISITED);
            e.addProperty("visitTime", now);
            a.notify(c, s(e, "userProfile"), "Panic", a.name(uuid(c.user)) + " is on the way", "panicAlert", uuid(e));
        }
        e.addProperty("updatedAt", now);
        return created(location(c, l));
    }

    /** Directions: great-circle distance with a road factor, at a fixed speed (seed "directionsSpeedKmh", default 30). */
    private Object directions(Ctx c) {
        if (c.q("key") == null) return o("status", "REQUEST_DENIED", "error_message", "You must use an API key to authenticate each request.", "routes", new JsonArray());
        double[] from = latLng(c.q("origin")), to = latLng(c.q("destination"));
        // Google's API also accepts place names and addresses as origin and destination and
        // geocodes them. This stub accepts only a "lat,lng" pair and answers INVALID_REQUEST for
        // anything else.
        if (from == null || to == null) return o("status", "INVALID_REQUEST", "routes", new JsonArray());
        double r = 6371000, dLat = Math.toRadians(to[0] - from[0]), dLng = Math.toRadians(to[1] - from[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Unlike Google's Directions API, which routes along real roads, this stub takes the
        // straight great-circle distance and multiplies it by a fixed factor of 1.3. A 10 km
        // straight line is therefore reported as 13 km, and at the default 30 km/h that takes 1560
        // seconds, shown as "26 mins".
        long meters = Math.round(2 * r * Math.asin(Math.sqrt(h)) * 1.3);
        double kmh = db.settings.has("directionsSpeedKmh") ? db.settings.get("directionsSpeedKmh").getAsDouble() : 30;
        long secs = Math.round(meters / (kmh / 3.6));
        JsonObject leg = o("distance", o("text", String.format(Locale.ROOT, "%.1f km", meters / 1000.0), "value", meters),
                "duration", o("text", Math.max(1, Math.round(secs / 60.0)) + " mins", "value", secs),
                "start_address", c.q("origin"), "end_address", c.q("destination"),
                "start_location", o("lat", from[0], "lng", from[1]), "end_location", o("lat", to[0], "lng", to[1]), "steps", new JsonArray());
        JsonArray legs = new JsonArray(); legs.add(leg);
        // The answer always holds one route named "Direct" with a single leg. Its steps and the
        // geocoded_waypoints list are empty, whereas Google's API fills in turn-by-turn steps and
        // geocoding results.
        JsonArray routes = new JsonArray(); routes.add(o("summary", "Direct", "legs", legs, "warnings", new JsonArray(), "waypoint_order", new JsonArray()));
        return o("status", "OK", "geocoded_waypoints", new JsonArray(), "routes", routes);
    }
    private static double[] latLng(String v) {
        if (v == null) return null;
        String[] p = v.split(",");
        if (p.length != 2) return null;
        double lat = num(p[0], Double.NaN), lng = num(p[1], Double.NaN);
        return Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180 ? null : new double[]{lat, lng};
    }
}
