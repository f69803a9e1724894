// Stand-in for Firebase Realtime Database (see FirebaseDatabase): one path of the in-memory store,
// as read by DatabaseReference.get().
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DataSnapshot {
    private final FirebaseDatabase database;
    private final String path;

    DataSnapshot(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** The last path segment, or null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : database.childKeys(path)) {
            children.add(new DataSnapshot(database, path.isEmpty() ? key : path + "/" + key));
        }
        return children;
    }

    /** The value written at this path, or null when there is none or it is not a valueType. */
    public <T> T getValue(Class<T> valueType) {
        Object value = database.valueAt(path);
        return valueType.isInstance(value) ? valueType.cast(value) : null;
    }
}
