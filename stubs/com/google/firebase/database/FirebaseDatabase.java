package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database: one in-memory tree in this process, no server.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The tree: each child is a nested map under its key, or the value set there. */
    public final Map<String, Object> root = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        // Unlike the real getInstance, this works without an initialized FirebaseApp.
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }
}
