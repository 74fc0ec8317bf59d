package stubserver;

// Stand-in for the app's REST server (not served): the in-memory store, one ordered map of Gson
// objects per collection, filled from seed.json and changed by every create, update and delete.

import com.google.gson.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;

final class Store {
    record Blob(String type, String name, byte[] data) {}

    private final Map<String, LinkedHashMap<String, JsonObject>> cols = new HashMap<>();
    final Map<String, Blob> blobs = new HashMap<>();
    final JsonObject settings = new JsonObject();

    static Store load(Path seed) throws Exception {
        Store s = new Store();
        JsonObject root = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getValue().isJsonArray()) {
                s.cols.computeIfAbsent(e.getKey(), k -> new LinkedHashMap<>());
                for (JsonElement x : e.getValue().getAsJsonArray()) s.add(e.getKey(), x.getAsJsonObject());
            } else s.settings.add(e.getKey(), e.getValue());
        }
        return s;
    }

    private LinkedHashMap<String, JsonObject> col(String c) { return cols.computeIfAbsent(c, k -> new LinkedHashMap<>()); }

    /** Insertion order, which is creation order. */
    List<JsonObject> all(String c) { return new ArrayList<>(col(c).values()); }
    List<JsonObject> where(String c, Predicate<JsonObject> f) { return all(c).stream().filter(f).toList(); }
    JsonObject first(String c, Predicate<JsonObject> f) { return all(c).stream().filter(f).findFirst().orElse(null); }
    JsonObject get(String c, String uuid) { return uuid == null ? null : col(c).get(uuid); }
    JsonObject need(String c, String uuid, String what) {
        JsonObject o = get(c, uuid);
        if (o == null) throw Web.notFound(what + " not found: " + uuid);
        return o;
    }
    JsonObject add(String c, JsonObject o) {
        if (Web.s(o, "uuid") == null) o.addProperty("uuid", UUID.randomUUID().toString());
        col(c).put(Web.s(o, "uuid"), o);
        return o;
    }
    JsonObject remove(String c, String uuid) { return col(c).remove(uuid); }
    int count(String c) { return col(c).size(); }
}
