// Stand-in for Firebase Realtime Database (not served on Maven Central; its server can't be had
// here): values are really stored in this process's memory under their slash-separated paths.
// Tasks complete at once and their listeners run on the main thread.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** path -> value as written; guarded by this. */
    private final Map<String, Object> values = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** The store is in memory only; kept for the callers, which switch disk persistence on. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    synchronized void write(String path, Object value) {
        values.put(path, value);
    }

    /** Test hook: the value last written at the path ("user_card/<key>"), or null. */
    public synchronized Object valueAt(String path) {
        return values.get(path);
    }
}
