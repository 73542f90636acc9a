// Stand-in for Firebase Realtime Database's Query: a location of the in-memory database with an
// optional child ordering and a limit to the last n children. Listeners are called on the main
// thread, after the call that registers them or the write that changes the data.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final String orderByChildKey;
    final int limitLast;

    Query(FirebaseDatabase database, List<String> path, String orderByChildKey, int limitLast) {
        this.database = database;
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
        this.orderByChildKey = orderByChildKey;
        this.limitLast = limitLast;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, limitLast);
    }

    /**
     * Any limit is accepted here, unlike Firebase, whose limitToLast throws on a limit of zero or
     * less.
     */
    public Query limitToLast(int limit) {
        return new Query(database, path, orderByChildKey, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addSingleValueListener(this, listener);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeChildListener(path, listener);
    }
}
