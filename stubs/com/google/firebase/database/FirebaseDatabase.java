// Stand-in for the Firebase Realtime Database (not served): an in-memory JSON tree per database
// URL that starts from firebase-database.json (stubs/, copied onto the class path) and never
// connects anywhere. Listeners hear on the main looper. Test-only: FirebaseDatabase.resetStandIn()
// drops every instance, so the next getInstance starts again from the JSON file with no listeners.
package com.google.firebase.database;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    private final Map<String, Object> root;
    private final List<Object[]> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app, String url) {
        if (url == null || url.isEmpty()) {
            throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
        }
        String path = Uri.parse(url).getPath();
        if (path != null && !path.isEmpty() && !path.equals("/")) {
            throw new DatabaseException("Specified Database URL '" + url + "' is invalid. It should point to the root of a Firebase Database but it includes a path: " + path);
        }
        String key = app.getName() + " " + url;
        FirebaseDatabase db = INSTANCES.get(key);
        if (db == null) {
            db = new FirebaseDatabase(loadStartData());
            INSTANCES.put(key, db);
        }
        return db;
    }

    /** Test-only: forget every database; the next getInstance reads the JSON file again. */
    public static synchronized void resetStandIn() {
        INSTANCES.clear();
    }

    public DatabaseReference getReference(String path) {
        // Slashes are only tidied here; the SDK throws DatabaseException for a path with '.', '#',
        // '$', '[' or ']'.
        return new DatabaseReference(this, normalize(path));
    }

    static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.add(new Object[] {path, listener});
        deliver(path, listener);
    }

    synchronized void write(String path, Object value) {
        Object v = toTree(value);
        if (path.isEmpty()) {
            root.clear();
            // A non-map value written at the root is dropped, which leaves the root empty; the SDK
            // can store a plain value there.
            if (v instanceof Map) {
                root.putAll(castMap(v));
            }
        } else {
            Map<String, Object> node = root;
            String[] parts = path.split("/");
            for (int i = 0; i < parts.length - 1; i++) {
                Object child = node.get(parts[i]);
                if (!(child instanceof Map)) {
                    child = new LinkedHashMap<String, Object>();
                    node.put(parts[i], child);
                }
                node = castMap(child);
            }
            if (v == null) {
                node.remove(parts[parts.length - 1]);
            } else {
                node.put(parts[parts.length - 1], v);
            }
        }
        for (Object[] l : listeners) {
            String p = (String) l[0];
            // Each related listener hears again even when its node's value is unchanged; the SDK
            // raises a value event only when the data really changes.
            if (related(p, path)) {
                deliver(p, (ValueEventListener) l[1]);
            }
        }
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private void deliver(String path, ValueEventListener listener) {
        main.post(() -> {
            Object value;
            synchronized (this) {
                value = read(path);
            }
            listener.onDataChange(new DataSnapshot(value));
        });
    }

    private Object read(String path) {
        Object node = root;
        if (!path.isEmpty()) {
            for (String part : path.split("/")) {
                node = node instanceof Map ? castMap(node).get(part) : null;
            }
        }
        return node instanceof Map && castMap(node).isEmpty() ? null : node;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    /** Numbers become Long or Double, maps and JSON objects nested maps, arrays maps keyed by index. */
    private static Object toTree(Object v) {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map<String, Object> m = new LinkedHashMap<>();
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, toTree(o.opt(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i < a.length(); i++) {
                m.put(String.valueOf(i), toTree(a.opt(i)));
            }
            return m;
        }
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                m.put(String.valueOf(e.getKey()), toTree(e.getValue()));
            }
            return m;
        }
        if (v instanceof Float || v instanceof Double) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        return v == JSONObject.NULL ? null : v;
    }

    private static Map<String, Object> loadStartData() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json")) {
            if (in == null) {
                return new LinkedHashMap<>();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return castMap(toTree(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8))));
        } catch (IOException | JSONException e) {
            throw new DatabaseException("firebase-database.json: " + e.getMessage());
        }
    }
}
