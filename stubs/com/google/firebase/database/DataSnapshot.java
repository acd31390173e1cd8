// Stand-in for Firebase Realtime Database's DataSnapshot: an immutable copy of the data at a path.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }

    /** Long, Double, String, Boolean, or a Map of the children's values; null when there is no data. */
    public Object getValue() { return FirebaseDatabase.copy(value); }

    public <T> T getValue(Class<T> type) {
        Object v = getValue();
        if (v == null || type.isInstance(v)) return type.cast(v);
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == Long.class) return type.cast(n.longValue());
            if (type == Integer.class) return type.cast(n.intValue());
            if (type == Double.class) return type.cast(n.doubleValue());
            if (type == Float.class) return type.cast(n.floatValue());
        }
        // Only boxed number conversions are done here. Where the real getValue(Class) maps a Map
        // onto a class with matching properties, this stub throws.
        throw new IllegalArgumentException("Failed to convert value of type " + v.getClass().getName() + " to " + type.getName());
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String last = key;
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
            last = s;
        }
        return new DataSnapshot(last, node);
    }

    public boolean hasChild(String path) { return child(path).value != null; }

    /** Children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (value instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) list.add(new DataSnapshot((String) e.getKey(), e.getValue()));
        return list;
    }

    public long getChildrenCount() { return value instanceof Map ? ((Map<?, ?>) value).size() : 0; }
}
