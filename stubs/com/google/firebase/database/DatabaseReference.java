// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastTime;
    private static long counter = new Random().nextLong() >>> 2;

    DatabaseReference(FirebaseDatabase db, List<String> path) { super(db, path, 0); }

    /** Path segments split on '/', empty ones (leading, trailing, doubled slashes) skipped. */
    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(path);
        for (String s : pathString.split("/")) if (!s.isEmpty()) p.add(s);
        return new DatabaseReference(db, p);
    }

    public String getKey() { return path.isEmpty() ? null : path.get(path.size() - 1); }

    /** A child with a new 20-char key: 8 chars of time, 12 of an ever-increasing counter, so later keys sort after. */
    public DatabaseReference push() { return child(nextPushId()); }

    public Task<Void> setValue(Object value) {
        db.write(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() { return setValue(null); }

    private static synchronized String nextPushId() {
        long now = lastTime = Math.max(System.currentTimeMillis(), lastTime);
        long n = ++counter;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--, now >>>= 6) id[i] = PUSH_CHARS.charAt((int) (now & 63));
        for (int i = 19; i >= 8; i--, n >>>= 6) id[i] = PUSH_CHARS.charAt((int) (n & 63));
        return new String(id);
    }
}
