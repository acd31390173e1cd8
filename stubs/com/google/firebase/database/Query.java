// Stand-in for Firebase Realtime Database's Query: a read of a path, optionally the last N children by key.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private final int limitLast;

    Query(FirebaseDatabase db, List<String> path, int limitLast) {
        this.db = db;
        this.path = path;
        this.limitLast = limitLast;
    }

    /** Children already come in key order. */
    public Query orderByKey() { return new Query(db, path, limitLast); }

    public Query limitToLast(int limit) {
        if (limit <= 0) throw new IllegalArgumentException("Limit must be a positive integer!");
        return new Query(db, path, limit);
    }

    /** Delivers one snapshot, taken when the callback runs, on the main thread after this call returns. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { listener.onDataChange(snapshot()); }
        });
    }

    @SuppressWarnings("unchecked")
    private DataSnapshot snapshot() {
        Object v = db.read(path);
        if (limitLast > 0 && v instanceof TreeMap) {
            TreeMap<String, Object> m = (TreeMap<String, Object>) v;
            while (m.size() > limitLast) m.remove(m.firstKey());
        }
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), v);
    }
}
