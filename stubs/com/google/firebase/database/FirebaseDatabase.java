// Stand-in for Firebase Realtime Database's FirebaseDatabase: one in-memory JSON-like tree.
// Nodes are TreeMaps in Firebase key order; leaves are Long, Double, String or Boolean.
// Test/launcher hooks: loadJson(String), loadJson(InputStream), reset().
package com.google.firebase.database;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    /** Whole-number keys first in numeric order, then the others as text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long x = intKey(a), y = intKey(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null) return -1;
            if (y != null) return 1;
            return a.compareTo(b);
        }
    };
    private Object root;

    public static FirebaseDatabase getInstance() { return INSTANCE; }

    public DatabaseReference getReference() { return new DatabaseReference(this, new ArrayList<String>()); }

    /**
     * The path is not checked here. The real getReference(path) throws DatabaseException when the
     * path contains '.', '#', '$', '[' or ']', while this stub accepts them as key text.
     */
    public DatabaseReference getReference(String path) { return getReference().child(path); }

    /** Replaces the whole tree with the given JSON text. */
    public void loadJson(String json) {
        try {
            Object v = fromJson(new JSONTokener(json).nextValue());
            synchronized (this) { root = normalize(v, System.currentTimeMillis()); }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Bad JSON: " + e.getMessage(), e);
        }
    }

    /** Replaces the whole tree with the JSON read (UTF-8) from the stream. */
    public void loadJson(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        loadJson(new String(out.toByteArray(), "UTF-8"));
    }

    /** Clears everything. */
    public synchronized void reset() { root = null; }

    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, normalize(value, System.currentTimeMillis()));
    }

    /** A deep copy of the data at the path (null when missing). */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String k : path) node = node instanceof Map ? ((Map<?, ?>) node).get(k) : null;
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        TreeMap<String, Object> m = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<String, Object>(KEY_ORDER);
        Object child = put(m.get(path.get(i)), path, i + 1, value);
        if (child == null) m.remove(path.get(i)); else m.put(path.get(i), child);
        return m.isEmpty() ? null : m;
    }

    static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        TreeMap<String, Object> m = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put((String) e.getKey(), copy(e.getValue()));
        return m;
    }

    /** Turns a written value into stored form: whole numbers to Long, ServerValue.TIMESTAMP to now, empty nodes to null. */
    private static Object normalize(Object v, long now) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Character) return v.toString();
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
            return d == Math.rint(d) && Math.abs(d) < 9.007199254740992E15 ? (Object) (long) d : (Object) d;
        }
        if (v instanceof Map && "timestamp".equals(((Map<?, ?>) v).get(".sv"))) return now;
        TreeMap<String, Object> m = new TreeMap<>(KEY_ORDER);
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Object c = normalize(e.getValue(), now);
                if (c != null) m.put(String.valueOf(e.getKey()), c);
            }
        } else if (v instanceof List) {
            List<?> l = (List<?>) v;
            for (int i = 0; i < l.size(); i++) {
                Object c = normalize(l.get(i), now);
                if (c != null) m.put(String.valueOf(i), c);
            }
        } else {
            // Any other object ends up here, including plain Java objects with getters. The real
            // setValue turns such objects into a map of their properties, while this stub throws.
            throw new IllegalArgumentException("Unsupported value type: " + v.getClass().getName());
        }
        return m.isEmpty() ? null : m;
    }

    private static Object fromJson(Object j) throws JSONException {
        if (j == null || j == JSONObject.NULL) return null;
        if (j instanceof JSONObject) {
            TreeMap<String, Object> m = new TreeMap<>(KEY_ORDER);
            JSONObject o = (JSONObject) j;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, fromJson(o.get(k)));
            }
            return m;
        }
        if (j instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) j).length(); i++) l.add(fromJson(((JSONArray) j).get(i)));
            return l;
        }
        return j;
    }

    static Long intKey(String k) {
        if (!k.matches("-?(0|[1-9][0-9]{0,9})") || k.equals("-0")) return null;
        long v = Long.parseLong(k);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? v : null;
    }
}
