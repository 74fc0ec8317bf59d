package stubserver;

// Stand-in for the app's REST server (not served): visitors and favourites, facilities and
// bookings, bills and payment, news, ads, notifications and sites.

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.util.*;
import stubserver.Web.*;
import static stubserver.Api.*;
import static stubserver.Web.*;

final class Living {
    private static final Set<String> INACTIVE = Set.of("cancelled", "rejected");
    private final Api a;
    private final Store db;

    Living(Api a) {
        this.a = a; this.db = a.db;
        // visitors
        a.on("GET", "api/v1/visitor", c -> a.page(c, "visitor", newestFirst(visitors(c)), v -> visitor(c, v)));
        a.on("GET", "api/v1/visitor/{uuid}", c -> visitor(c, visibleVisitor(c, c.p.get("uuid"))));
        a.on("POST", "api/v1/visitor", this::addVisitor);
        a.on("GET", "api/v1/visitor-status-log", c -> {
            JsonObject v = visibleVisitor(c, c.needQ("visitor_uuid"));
            return a.page(c, "visitorStatusLog", db.where("visitorLogs", l -> eq(l, "visitor", uuid(v))), l -> {
                JsonObject o = pub(l);
                o.add("visitor", visitor(c, v));
                return o;
            }, Integer.MAX_VALUE);
        });
        a.on("GET", "api/v1/visitor-type", c -> a.page(c, "visitorType", a.scoped(c, "visitorTypes"), Web::pub, Integer.MAX_VALUE));
        a.on("GET", "api/v1/visitor-favourite", c -> {
            String order = Optional.ofNullable(c.q("order")).orElse("visitorName");
            List<JsonObject> favs = db.where("favourites", f -> eq(f, "userProfile", uuid(c.user)));
            return a.page(c, "visitorFavourite", sort(favs, f -> {
                JsonObject v = db.get("visitors", s(f, "visitor"));
                return order.equals("visitorName") ? s(v, "name") : Optional.ofNullable(s(f, order)).orElse(s(v, order));
            }, ascending(c, true)), f -> favourite(c, f));
        });
        a.on("DELETE", "api/v1/visitor-favourite/{uuid}", c -> {
            JsonObject f = db.get("favourites", c.p.get("uuid"));
            if (f == null || !eq(f, "userProfile", uuid(c.user))) throw notFound("Favourite not found: " + c.p.get("uuid"));
            db.remove("favourites", uuid(f));
            return null;
        });
        // facilities and bookings
        a.on("GET", "api/v1/facility", c -> a.page(c, "facilities", sort(a.scoped(c, "facilities").stream()
                .filter(f -> c.q("available") == null || eq(f, "isAvailable", c.q("available"))).toList(), f -> s(f, "name"), true), f -> facility(c, f)));
        a.on("GET", "api/v1/facility/{uuid}", c -> facility(c, a.scopedGet(c, "facilities", c.p.get("uuid"), "Facility")));
        a.on("GET", "api/v1/facility-booking", c -> a.page(c, "facilityBooking", newestFirst(db.where("bookings",
                b -> a.officer(c) ? eq(b, "account", a.acc(c)) : eq(b, "userProfile", uuid(c.user)))), b -> booking(c, b)));
        a.on("GET", "api/v1/facility-booking/{uuid}", c -> booking(c, myBooking(c, c.p.get("uuid"))));
        a.on("DELETE", "api/v1/facility-booking/{uuid}", c -> {
            JsonObject b = myBooking(c, c.p.get("uuid"));
            if (eq(b, "facilityBookingStatus", "Check In")) throw conflict("A checked-in booking cannot be deleted; check out first");
            db.remove("bookings", uuid(b));
            return null;
        });
        a.on("GET", "api/v1/facility-booking-status-log", c -> {
            JsonObject b = myBooking(c, c.needQ("facility_booking_uuid"));
            return a.page(c, "bookingStatusLog", db.where("bookingLogs", l -> eq(l, "facilityBooking", uuid(b))), Web::pub, Integer.MAX_VALUE);
        });
        a.on("GET", "api/v1/facility-booking-date", this::bookedHours);
        a.on("POST", "api/v1/facility-booking", this::book);
        a.on("POST", "api/v1/facility-booking-check-in", c -> checkInOut(c, "Approved", "Check In"));
        a.on("POST", "api/v1/facility-booking-check-out", c -> checkInOut(c, "Check In", "Check Out"));
        a.on("POST", "api/v1/facility-booking-cancel", c -> {
            JsonObject b = myBooking(c, c.need("uuid"));
            String st = s(b, "facilityBookingStatus");
            if (!"Requested".equals(st) && !"Approved".equals(st)) throw bad("A booking with status '" + st + "' can no longer be cancelled");
            setBooking(c, b, "Cancelled", c.str("note"));
            return booking(c, b);
        });
        // bills and payment
        a.on("GET", "api/v1/billing", c -> a.page(c, "billing", newestFirst(bills(c)), b -> bill(c, b)));
        a.on("GET", "api/v1/billing/{uuid}", c -> bill(c, bills(c).stream().filter(b -> eq(b, "uuid", c.p.get("uuid"))).findFirst()
                .orElseThrow(() -> notFound("Bill not found: " + c.p.get("uuid")))));
        a.on("GET", "api/v1/registered-payment-method", c -> a.page(c, "paymentMethodAccount", sort(a.scoped(c, "paymentMethods").stream()
                .filter(m -> c.q("active") == null || bool(m, "isActive") == !c.q("active").equals("0")).toList(), m -> s(m, "order"), true), m -> {
            JsonObject o = pub(m), pm = o.getAsJsonObject("paymentMethod");
            if (pm != null) {
                pm.addProperty("logo", a.url(c, s(pm, "logo")));
                pm.addProperty("paymentUrl", a.base(c) + "pay/" + uuid(m) + "/");
            }
            return o;
        }));
        a.open("GET", "pay/{method}/{bill}", this::pay);
        // news, ads, notifications, sites
        a.on("GET", "api/v1/broadcast-message", c -> a.page(c, "broadcastMessage", sort(a.scoped(c, "news").stream()
                .filter(n -> c.q("published") == null || bool(n, "isPublished") == !c.q("published").equals("0")).toList(),
                n -> s(n, "publishedAt"), false), Web::pub));
        a.on("GET", "api/v1/broadcast-message/{uuid}", c -> {
            JsonObject n = a.scopedGet(c, "news", c.p.get("uuid"), "Broadcast message");
            if (!bool(n, "isPublished") && !a.officer(c)) throw notFound("Broadcast message not found: " + uuid(n));
            return pub(n);
        });
        a.on("GET", "api/v1/ads", c -> a.page(c, "ad", a.scoped(c, "ads").stream()
                .filter(x -> c.q("status") == null || eq(x, "status", c.q("status"))).toList(), x -> {
            JsonObject o = pub(x);
            o.addProperty("image", a.url(c, s(x, "image")));
            return o;
        }, Integer.MAX_VALUE));
        a.on("GET", "api/v1/notification", c -> a.page(c, "notification",
                newestFirst(db.where("notifications", n -> eq(n, "userProfile", uuid(c.user)))), Web::pub));
        a.on("PATCH", "api/v1/notification/{uuid}", c -> {
            JsonObject n = db.get("notifications", c.p.get("uuid"));
            if (n == null || !eq(n, "userProfile", uuid(c.user))) throw notFound("Notification not found: " + c.p.get("uuid"));
            String u = c.need("unread");
            n.addProperty("unread", u.equals("1") || u.equalsIgnoreCase("true"));
            n.addProperty("updatedAt", a.now(c));
            return pub(n);
        });
        a.on("GET", "api/v1/customer", c -> {
            String state = c.q("state"), q = c.q("search");
            return a.page(c, "customer", sort(a.scoped(c, "sites").stream()
                    .filter(x -> state == null || eq(x, "state", state))
                    .filter(x -> q == null || (s(x, "name") + " " + s(x, "address") + " " + s(x, "locationId")).toLowerCase().contains(q.toLowerCase()))
                    .toList(), x -> s(x, "name"), true), Web::pub);
        });
    }

    // ---- visitors
    private List<JsonObject> visitors(Ctx c) {
        return db.where("visitors", v -> a.officer(c) ? eq(v, "account", a.acc(c)) : eq(v, "requestedBy", uuid(c.user)));
    }
    private JsonObject visibleVisitor(Ctx c, String id) {
        return visitors(c).stream().filter(v -> eq(v, "uuid", id)).findFirst().orElseThrow(() -> notFound("Visitor not found: " + id));
    }
    JsonObject visitor(Ctx c, JsonObject v) {
        JsonObject o = pub(v);
        o.add("requestedBy", a.profile(s(v, "requestedBy")));
        o.addProperty("qrCode", a.qrUrl(c, s(v, "qrCode")));
        return o;
    }
    private JsonObject favourite(Ctx c, JsonObject f) {
        JsonObject v = db.get("visitors", s(f, "visitor")), fv = v == null ? null : visitor(c, v);
        // The app reads a favourite's visitor as RequestedBy, whose type is under "relation".
        if (fv != null) fv.addProperty("relation", s(v, "visitorType"));
        return o("uuid", uuid(f), "visitor", fv, "createdAt", s(f, "createdAt"), "updatedAt", s(f, "updatedAt"));
    }

    private Object addVisitor(Ctx c) {
        String name = c.need("name"), type = c.need("visitorType");
        JsonObject t = a.scoped(c, "visitorTypes").stream().filter(x -> eq(x, "uuid", type) || eq(x, "type", type)).findFirst()
                .orElseThrow(() -> bad("Unknown visitorType: " + type));
        ZonedDateTime st = a.time(c, c.str("visitStartTime"), "visitStartTime"), en = a.time(c, c.str("visitEndTime"), "visitEndTime");
        if (!en.isAfter(st)) throw bad("visitEndTime must be after visitStartTime");
        String now = a.now(c);
        JsonObject v = o("account", a.acc(c), "name", name, "visitorType", s(t, "type"), "visitStartTime", a.fmt(c, st),
                "visitEndTime", a.fmt(c, en), "purpose", s(c.json(), "purpose"), "vehicleType", s(c.json(), "vehicleType"),
                "vehiclePlateNumber", s(c.json(), "vehiclePlateNumber"), "vehicleColor", s(c.json(), "vehicleColor"),
                "visitorStatus", "Registered", "qrCode", a.code(), "requestedBy", uuid(c.user), "createdAt", now, "updatedAt", now);
        db.add("visitors", v);
        db.add("visitorLogs", o("visitor", uuid(v), "visitorStatus", "Registered", "createdBy", a.name(uuid(c.user)), "createdAt", now));
        String fav = c.str("isFavourite");
        if ("1".equals(fav) || "true".equalsIgnoreCase(fav)) {
            JsonObject f = db.first("favourites", x -> eq(x, "userProfile", uuid(c.user)) && eq(db.get("visitors", s(x, "visitor")), "name", name));
            if (f == null) db.add("favourites", o("account", a.acc(c), "userProfile", uuid(c.user), "visitor", uuid(v), "createdAt", now, "updatedAt", now));
            else { f.addProperty("visitor", uuid(v)); f.addProperty("updatedAt", now); }
        }
        return created(visitor(c, v));
    }

    // ---- facilities and bookings
    private JsonObject facility(Ctx c, JsonObject f) {
        JsonObject o = pub(f);
        for (String k : List.of("iconSmall", "iconMedium", "iconLarge")) if (f.has(k)) o.addProperty(k, a.url(c, s(f, k)));
        return o;
    }
    private JsonObject myBooking(Ctx c, String id) {
        JsonObject b = db.get("bookings", id);
        if (b == null || !(a.officer(c) ? eq(b, "account", a.acc(c)) : eq(b, "userProfile", uuid(c.user)))) throw notFound("Booking not found: " + id);
        return b;
    }
    /** FacilityBooking's fields, under both the booking names and the shorter ones. */
    private JsonObject booking(Ctx c, JsonObject b) {
        JsonObject o = pub(b), f = db.get("facilities", s(b, "facility"));
        o.addProperty("facilityUuid", s(b, "facility"));
        o.addProperty("facility", f == null ? s(b, "facility") : s(f, "name"));
        o.addProperty("startTime", s(b, "visitStartTime"));
        o.addProperty("endTime", s(b, "visitEndTime"));
        o.addProperty("bookingStatus", s(b, "facilityBookingStatus"));
        o.add("userProfile", a.profile(s(b, "userProfile")));
        return o;
    }
    private void setBooking(Ctx c, JsonObject b, String status, String note) {
        String now = a.now(c);
        b.addProperty("facilityBookingStatus", status);
        b.addProperty("updatedAt", now);
        db.add("bookingLogs", o("facilityBooking", uuid(b), "facilityBookingStatus", status, "note", note,
                "userProfile", uuid(c.user), "createdAt", now, "updatedAt", now));
    }

    private Object book(Ctx c) {
        JsonObject f = a.scopedGet(c, "facilities", c.need("facility"), "Facility");
        if (!bool(f, "isAvailable")) throw bad("The facility " + s(f, "name") + " is not available for booking");
        ZonedDateTime st = a.time(c, c.str("startTime", "visitStartTime"), "startTime").withZoneSameInstant(a.zone(c));
        ZonedDateTime en = a.time(c, c.str("endTime", "visitEndTime"), "endTime").withZoneSameInstant(a.zone(c));
        if (!en.isAfter(st)) throw bad("endTime must be after startTime");
        LocalTime open = LocalTime.parse(Optional.ofNullable(s(f, "openTime")).orElse("00:00"));
        LocalTime close = LocalTime.parse(Optional.ofNullable(s(f, "closedTime")).orElse("23:59"));
        if (st.toLocalTime().isBefore(open) || st.toLocalTime().isAfter(close))
            throw bad("Bookings for " + s(f, "name") + " must start between " + open + " and " + close);
        String people = c.str("numberOfPeople");
        if (people != null && !people.matches("[1-9][0-9]*")) throw bad("Invalid numberOfPeople: " + people);
        for (JsonObject o : db.where("bookings", x -> eq(x, "facility", uuid(f)) && !INACTIVE.contains(String.valueOf(s(x, "facilityBookingStatus")).toLowerCase()))) {
            ZonedDateTime os = a.time(c, s(o, "visitStartTime"), "visitStartTime"), oe = a.time(c, s(o, "visitEndTime"), "visitEndTime");
            if (st.isBefore(oe) && os.isBefore(en)) throw conflict(s(f, "name") + " is already booked from " + a.fmt(c, os) + " to " + a.fmt(c, oe));
        }
        String now = a.now(c);
        JsonObject b = db.add("bookings", o("account", a.acc(c), "facility", uuid(f), "userProfile", uuid(c.user),
                "visitStartTime", a.fmt(c, st), "visitEndTime", a.fmt(c, en), "facilityBookingStatus", "Requested",
                "numberOfPeople", people == null ? null : Integer.parseInt(people), "bookingNote", c.str("bookingNote", "note"),
                "createdAt", now, "updatedAt", now));
        db.add("bookingLogs", o("facilityBooking", uuid(b), "facilityBookingStatus", "Requested", "userProfile", uuid(c.user), "createdAt", now, "updatedAt", now));
        if (bool(f, "_autoApprove")) setBooking(c, b, "Approved", "Approved automatically");
        return created(booking(c, b));
    }

    /** Hours taken per day from the given date on: {"facilityBooking": {"yyyy-MM-dd": [hours]}}. */
    private Object bookedHours(Ctx c) {
        JsonObject f = a.scopedGet(c, "facilities", c.needQ("facility_uuid"), "Facility");
        String from = c.q("start_time");
        LocalDate day = from == null ? LocalDate.now(a.zone(c)) : a.time(c, from.trim().substring(0, Math.min(10, from.trim().length())), "start_time").toLocalDate();
        TreeMap<String, TreeSet<Integer>> hours = new TreeMap<>();
        for (JsonObject b : db.where("bookings", x -> eq(x, "facility", uuid(f)) && !INACTIVE.contains(String.valueOf(s(x, "facilityBookingStatus")).toLowerCase()))) {
            ZonedDateTime st = a.time(c, s(b, "visitStartTime"), "visitStartTime").withZoneSameInstant(a.zone(c));
            ZonedDateTime en = a.time(c, s(b, "visitEndTime"), "visitEndTime").withZoneSameInstant(a.zone(c));
            for (ZonedDateTime h = st.withMinute(0).withSecond(0); h.isBefore(en); h = h.plusHours(1))
                if (!h.toLocalDate().isBefore(day)) hours.computeIfAbsent(h.toLocalDate().toString(), k -> new TreeSet<>()).add(h.getHour());
        }
        JsonObject map = new JsonObject();
        boolean asc = ascending(c, true);
        hours.forEach((d, hs) -> map.add(d, el(asc ? new ArrayList<>(hs) : new ArrayList<>(hs.descendingSet()))));
        return o("facilityBooking", map);
    }

    private Object checkInOut(Ctx c, String from, String to) {
        JsonObject b = myBooking(c, c.need("uuid"));
        JsonObject f = db.get("facilities", s(b, "facility"));
        if (f != null && f.has("_qrCode") && !s(f, "_qrCode").equals(c.str("qrCode")))
            throw bad("This QR code does not belong to " + s(f, "name"));
        if (!eq(b, "facilityBookingStatus", from))
            throw bad("Cannot " + to.toLowerCase() + ": the booking status is '" + s(b, "facilityBookingStatus") + "'");
        setBooking(c, b, to, null);
        return booking(c, b);
    }

    // ---- bills
    private List<JsonObject> bills(Ctx c) {
        return db.where("bills", b -> eq(b, "account", a.acc(c)) && (eq(b, "userProfile", a.household(c)) || eq(b, "userProfile", uuid(c.user))));
    }
    private JsonObject bill(Ctx c, JsonObject b) {
        JsonObject o = pub(b), u = db.get("users", s(b, "userProfile"));
        o.add("userProfile", u == null ? null : o("uuid", uuid(u), "unitNumber", s(u, "unitNumber"), "address", s(u, "address")));
        return o;
    }
    /** The payment page the app opens in a web view (paymentUrl + bill uuid); opening it pays the bill. */
    private Object pay(Ctx c) {
        JsonObject m = db.get("paymentMethods", c.p.get("method")), b = db.get("bills", c.p.get("bill"));
        String msg;
        int status = 200;
        if (m == null || b == null || !eq(m, "account", s(b, "account"))) { msg = "Unknown bill or payment method"; status = 404; }
        else if (eq(b, "billingStatus", "Paid")) msg = "Bill " + s(b, "title") + " is already paid";
        else {
            c.account = db.get("accounts", s(b, "account"));
            b.addProperty("billingStatus", "Paid");
            b.addProperty("paidDate", a.now(c));
            b.addProperty("paymentMethod", s(m.getAsJsonObject("paymentMethod"), "name"));
            b.addProperty("updatedAt", a.now(c));
            msg = "Payment of " + s(b, "currency") + " " + s(b, "amount") + " for " + s(b, "title") + " received";
        }
        String html = "<!DOCTYPE html><html><head><title>Payment</title></head><body><h1>" + msg.replace("<", "&lt;") + "</h1></body></html>";
        return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
