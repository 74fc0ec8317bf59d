package stubserver;

// Stand-in for the app's REST server (not served): the services marketplace - services,
// providers and their items, orders with items, order statuses, cancels, reviews, interest.

import com.google.gson.*;
import java.util.*;
import stubserver.Web.*;
import static stubserver.Api.*;
import static stubserver.Web.*;

final class Market {
    private final Api a;
    private final Store db;

    Market(Api a) {
        this.a = a; this.db = a.db;
        a.on("GET", "api/v1/services", c -> a.page(c, "services", sort(a.scoped(c, "services"), x -> s(x, "name"), ascending(c, true)), x -> service(c, x)));
        a.on("GET", "api/v1/service-provider", c -> {
            String order = Optional.ofNullable(c.q("order")).orElse("name");
            List<JsonObject> l = a.scoped(c, "providers").stream()
                    .filter(p -> c.q("service_uuid") == null || eq(p, "service", c.q("service_uuid")))
                    .filter(p -> c.q("is_available") == null || eq(p, "isAvailable", c.q("is_available")))
                    .filter(p -> c.q("is_blocked") == null || eq(p, "isBlocked", c.q("is_blocked"))).toList();
            return a.page(c, "serviceProvider", sort(l, p -> s(p, order), ascending(c, true)), p -> provider(c, p));
        });
        a.on("GET", "api/v1/service-provider-item", c -> a.page(c, "serviceProviderItem", a.scoped(c, "providerItems").stream()
                .filter(i -> c.q("service_provider_uuid") == null || eq(i, "serviceProvider", c.q("service_provider_uuid")))
                .filter(i -> bool(i, "isActive")).toList(), i -> item(c, i)));
        a.on("GET", "api/v1/service-order-status", c -> a.page(c, "serviceOrderStatus",
                sort(a.scoped(c, "orderStatuses"), x -> s(x, "order"), true), Web::pub, Integer.MAX_VALUE));
        a.on("GET", "api/v1/service-order/{id}", c -> order(c, myOrder(c, c.p.get("id"))));
        a.on("PATCH", "api/v1/service-order/{id}", c -> {
            JsonObject o = myOrder(c, c.p.get("id"));
            if (c.str("schedule") != null) o.addProperty("schedule", a.fmt(c, a.time(c, c.str("schedule"), "schedule")));
            for (String k : List.of("note", "paymentType")) if (c.str(k) != null) o.addProperty(k, c.str(k));
            o.addProperty("updatedAt", a.now(c));
            return order(c, o);
        });
        a.on("POST", "api/v1/cancel-job", c -> {
            JsonObject o = myOrder(c, c.need("serviceOrder", "uuid"));
            String st = s(o, "serviceOrderStatus");
            if (eq(o, "serviceOrderStatus", "Done") || eq(o, "serviceOrderStatus", "Cancelled"))
                throw bad("An order with status '" + st + "' can no longer be cancelled");
            o.addProperty("serviceOrderStatus", "Cancelled");
            o.addProperty("cancelNote", c.str("note"));
            o.addProperty("updatedAt", a.now(c));
            return order(c, o);
        });
        a.on("GET", "api/v1/service-order-item", c -> {
            String id = c.q("service_order_uuid"), extra = c.q("is_extra");
            List<JsonObject> l = db.where("orderItems", i -> {
                JsonObject o = db.get("orders", s(i, "serviceOrder"));
                return o != null && eq(o, "userProfile", uuid(c.user)) && (id == null || eq(o, "uuid", id))
                        && (extra == null || eq(i, "isExtra", extra));
            });
            return a.page(c, "serviceOrderItem", newestFirst(l), i -> orderItem(c, i));
        });
        a.on("POST", "api/v1/service-order-item", this::placeOrder);
        a.on("GET", "api/v1/service-order-review", c -> {
            JsonObject o = myOrder(c, c.needQ("service_order_uuid"));
            return a.page(c, "serviceOrderReview", db.where("reviews", r -> eq(r, "serviceOrder", uuid(o))), r -> review(c, r));
        });
        a.on("POST", "api/v1/service-order-review", this::addReview);
        a.on("POST", "api/v1/product-interested", c -> {
            JsonObject p = a.scoped(c, "providers").stream().filter(x -> eq(x, "uuid", c.need("serviceProvider"))).findFirst()
                    .orElseThrow(() -> bad("Unknown serviceProvider: " + c.str("serviceProvider")));
            String now = a.now(c);
            return created(pub(db.add("interests", o("account", a.acc(c), "serviceProvider", uuid(p), "userProfile", uuid(c.user),
                    "note", c.str("note"), "createdAt", now, "updatedAt", now))));
        });
    }

    private JsonObject service(Ctx c, JsonObject x) {
        JsonObject o = pub(x);
        o.addProperty("icon", a.url(c, s(x, "icon")));
        return o;
    }
    private JsonObject provider(Ctx c, JsonObject p) {
        JsonObject o = pub(p), sv = db.get("services", s(p, "service"));
        o.add("service", sv == null ? null : service(c, sv));
        o.add("account", meAccount(db.get("accounts", s(p, "account"))));
        o.addProperty("icons", a.url(c, s(p, "icons")));
        return o;
    }
    /** ServiceProviderItem: its provider is read as a Service-shaped object (uuid, name, icon). */
    private JsonObject item(Ctx c, JsonObject i) {
        JsonObject o = pub(i), p = db.get("providers", s(i, "serviceProvider")), sv = p == null ? null : db.get("services", s(p, "service"));
        o.add("account", meAccount(db.get("accounts", s(i, "account"))));
        o.add("serviceProvider", p == null ? null : o("uuid", uuid(p), "name", s(p, "name"), "description", s(p, "description"),
                "icon", a.url(c, s(p, "icons")), "isAvailable", s(p, "isAvailable")));
        o.add("services", sv == null ? null : service(c, sv));
        o.addProperty("serviceName", s(sv, "name"));
        o.addProperty("serviceIcon", sv == null ? null : a.url(c, s(sv, "icon")));
        o.addProperty("photo", a.url(c, s(i, "photo")));
        return o;
    }
    private JsonObject myOrder(Ctx c, String id) {
        JsonObject o = db.get("orders", id);
        if (o == null || !eq(o, "userProfile", uuid(c.user))) throw notFound("Service order not found: " + id);
        return o;
    }
    private JsonObject order(Ctx c, JsonObject x) {
        JsonObject o = pub(x), p = db.get("providers", s(x, "serviceProvider"));
        o.add("account", meAccount(db.get("accounts", s(x, "account"))));
        o.add("userProfile", a.profile(s(x, "userProfile")));
        o.add("serviceProvider", p == null ? null : provider(c, p));
        o.addProperty("orderStatus", s(x, "serviceOrderStatus"));
        return o;
    }
    private JsonObject orderItem(Ctx c, JsonObject i) {
        JsonObject o = pub(i), ord = db.get("orders", s(i, "serviceOrder")), it = db.get("providerItems", s(i, "serviceProviderItem"));
        o.add("serviceOrder", ord == null ? null : order(c, ord));
        o.add("serviceProviderItem", it == null ? null : item(c, it));
        return o;
    }
    private JsonObject review(Ctx c, JsonObject r) {
        JsonObject o = pub(r), ord = db.get("orders", s(r, "serviceOrder"));
        o.add("userProfile", a.profile(s(r, "userProfile")));
        o.add("serviceOrder", ord == null ? null : order(c, ord));
        return o;
    }

    /** Checkout: one order from one provider, priced from the provider's items; answers the first order item. */
    private Object placeOrder(Ctx c) {
        JsonElement arr = c.json().get("items");
        if (arr == null || !arr.isJsonArray() || arr.getAsJsonArray().isEmpty()) throw bad("Missing required field: items");
        String provId = c.str("serviceProvider");
        List<Object[]> lines = new ArrayList<>();
        double amount = 0;
        for (JsonElement e : arr.getAsJsonArray()) {
            if (!e.isJsonObject()) throw bad("Each item must be an object");
            JsonObject in = e.getAsJsonObject();
            String id = s(in, "serviceProviderItem");
            JsonObject it = a.scoped(c, "providerItems").stream().filter(x -> eq(x, "uuid", id) && bool(x, "isActive")).findFirst()
                    .orElseThrow(() -> bad("Unknown serviceProviderItem: " + id));
            if (provId == null) provId = s(it, "serviceProvider");
            if (!eq(it, "serviceProvider", provId)) throw bad("All items of an order must come from one service provider");
            int qty = (int) num(s(in, "quantity"), 0);
            if (qty <= 0) throw bad("Invalid quantity for item " + s(it, "name") + ": " + s(in, "quantity"));
            double sub = num(s(it, "price"), 0) * qty;
            amount += sub;
            lines.add(new Object[]{it, qty, sub});
        }
        String pid = provId;
        JsonObject p = a.scoped(c, "providers").stream().filter(x -> eq(x, "uuid", pid)).findFirst()
                .orElseThrow(() -> bad("Unknown serviceProvider: " + pid));
        if (bool(p, "isBlocked") || !bool(p, "isAvailable")) throw bad("The service provider " + s(p, "name") + " is not available");
        double tax = num(c.str("tax"), 0), discount = num(c.str("discount"), 0);
        String now = a.now(c), schedule = c.str("schedule");
        String first = sort(a.scoped(c, "orderStatuses"), x -> s(x, "order"), true).stream().map(x -> s(x, "name")).findFirst().orElse("Pending");
        JsonObject ord = db.add("orders", o("account", a.acc(c), "orderNumber", String.format("SO-%05d", db.count("orders") + 1),
                "userProfile", uuid(c.user), "serviceProvider", uuid(p), "amount", String.format(Locale.ROOT, "%.2f", amount),
                "tax", String.format(Locale.ROOT, "%.2f", tax), "discount", String.format(Locale.ROOT, "%.2f", discount),
                "total", Math.round(amount + tax - discount), "paymentType", Optional.ofNullable(c.str("paymentType")).orElse("Cash"),
                "schedule", schedule == null ? null : a.fmt(c, a.time(c, schedule, "schedule")), "serviceOrderStatus", first,
                "createdAt", now, "updatedAt", now));
        JsonObject firstItem = null;
        for (Object[] l : lines) {
            JsonObject it = (JsonObject) l[0];
            JsonObject oi = db.add("orderItems", o("serviceOrder", uuid(ord), "serviceProviderItem", uuid(it), "quantity", String.valueOf(l[1]),
                    "customName", s(it, "name"), "isExtra", 0, "subtotal", String.format(Locale.ROOT, "%.2f", (Double) l[2]),
                    "createdAt", now, "updatedAt", now));
            if (firstItem == null) firstItem = oi;
        }
        return created(orderItem(c, firstItem));
    }

    private Object addReview(Ctx c) {
        JsonObject ord = myOrder(c, c.need("serviceOrder"));
        if (!eq(ord, "serviceOrderStatus", "Done")) throw bad("Only a finished order can be reviewed");
        if (db.first("reviews", r -> eq(r, "serviceOrder", uuid(ord))) != null) throw conflict("This order has already been reviewed");
        double rate = num(c.need("rateScore"), -1);
        if (rate < 1 || rate > 5) throw bad("rateScore must be between 1 and 5");
        String now = a.now(c);
        JsonObject r = db.add("reviews", o("serviceOrder", uuid(ord), "userProfile", uuid(c.user), "rateScore", c.str("rateScore"),
                "note", c.str("note"), "createdAt", now, "updatedAt", now));
        JsonObject p = db.get("providers", s(ord, "serviceProvider"));
        if (p != null) {
            OptionalDouble avg = db.where("reviews", x -> eq(db.get("orders", s(x, "serviceOrder")), "serviceProvider", uuid(p)))
                    .stream().mapToDouble(x -> num(s(x, "rateScore"), 0)).average();
            p.addProperty("rateSum", Math.round(avg.orElse(0) * 10) / 10.0);
        }
        return created(review(c, r));
    }
}
