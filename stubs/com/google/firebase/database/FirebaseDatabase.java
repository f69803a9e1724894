// Stand-in for Firebase Realtime Database (not served on Maven Central; its server can't be had
// here): values are really stored in this process's memory under their slash-separated paths.
// Tasks complete at once and their listeners run on the main thread.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** path -> value as written; guarded by this. */
    private final Map<String, Object> values = new HashMap<>();

    /** When set, writes fail with it, as the server rejects them; guarded by this. */
    private Exception writeError;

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

    /** False when writes are rejected (setWriteError). */
    synchronized boolean write(String path, Object value) {
        if (writeError == null) {
            values.put(path, value);
        }
        return writeError == null;
    }

    synchronized Exception writeError() {
        return writeError;
    }

    /** Test hook: writes fail with error (null: they succeed again), as when the server rejects them. */
    public synchronized void setWriteError(Exception error) {
        writeError = error;
    }

    /** The keys directly under path that values were written beneath, in key order as the server sorts them. */
    synchronized List<String> childKeys(String path) {
        String prefix = path.isEmpty() ? "" : path + "/";
        TreeSet<String> keys = new TreeSet<>();
        for (String written : values.keySet()) {
            if (written.startsWith(prefix) && written.length() > prefix.length()) {
                keys.add(written.substring(prefix.length()).split("/")[0]);
            }
        }
        return new ArrayList<>(keys);
    }

    /** Test hook: the value last written at the path ("user_card/<key>"), or null. */
    public synchronized Object valueAt(String path) {
        return values.get(path);
    }
}
