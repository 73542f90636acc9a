// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory tree of
// its FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, 0);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) childPath.add(part);
        }
        return new DatabaseReference(database, childPath);
    }

    /**
     * A child with a new unique key; keys made later sort after earlier ones.
     */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    /**
     * Written at once, and the task is already done, unlike Firebase's pending write task.
     */
    public Task<Void> setValue(Object value) {
        database.setValueAt(path, value);
        return Task.forResult(null);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference getParent() {
        if (path.isEmpty()) return null;
        return new DatabaseReference(database, path.subList(0, path.size() - 1));
    }
}
