package com.google.firebase.database;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for Firebase Realtime Database: a path in the in-memory tree of FirebaseDatabase.
 */
public class DatabaseReference {

    private static final AtomicLong lastPushId = new AtomicLong();

    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    /** The last part of the path; null at the root. */
    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    public DatabaseReference child(String key) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = key;
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new unique key; keys sort in the order they were made. */
    public DatabaseReference push() {
        // Counter keys; real push IDs mix a timestamp with random characters.
        return child(String.format("-%019d", lastPushId.incrementAndGet()));
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (database) {
            Map<String, Object> node = database.root;
            for (int i = 0; i < path.length - 1; i++) {
                Object next = node.get(path[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(path[i], next);
                }
                node = (Map<String, Object>) next;
            }
            // Keeps the object itself; real Firebase converts it to plain maps and values.
            node.put(path[path.length - 1], value);
        }
    }
}
