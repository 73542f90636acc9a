// Stand-in for Firebase Realtime Database's FirebaseDatabase: one working database per URL, held
// as an in-memory tree in the app process (nothing is contacted). Writes replace
// ServerValue.TIMESTAMP with the current time; child listeners get added/changed/removed events
// for the children of their query; all listener calls are posted to the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();

    // Nodes are TreeMaps: children in key order, so pushed children come in the order pushed.
    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<ChildRegistration> childRegistrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastPushTime = 0;
    private int pushCounter = 0;

    /**
     * Any string is taken as a URL, null too; the real SDK needs an initialized FirebaseApp and a
     * valid database URL.
     */
    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase db = instances.get(url);
        if (db == null) {
            db = new FirebaseDatabase();
            instances.put(url, db);
        }
        return db;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    /**
     * Keys are a dash, 13-digit milliseconds and a 6-digit counter, so two pushes in one
     * millisecond end in 000000 then 000001; real push ids are 20 characters of time and random
     * characters.
     */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now <= lastPushTime) {
            now = lastPushTime;
            pushCounter++;
        } else {
            lastPushTime = now;
            pushCounter = 0;
        }
        return String.format("-%013d%06d", now, pushCounter);
    }

    //region tree
    private Object nodeAt(List<String> path) {
        Object node = root;
        for (String part : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }

    /** Writes the value at a child location (the code writes new chat messages only). */
    @SuppressWarnings("unchecked")
    void setValueAt(List<String> path, Object value) {
        List<Runnable> events;
        synchronized (this) {
            TreeMap<String, Object> node = root;
            for (int i = 0; i < path.size() - 1; i++) {
                Object next = node.get(path.get(i));
                if (!(next instanceof TreeMap)) {
                    next = new TreeMap<String, Object>();
                    node.put(path.get(i), next);
                }
                node = (TreeMap<String, Object>) next;
            }
            node.put(path.get(path.size() - 1), normalize(value, System.currentTimeMillis()));
            events = collectChildEvents();
        }
        for (Runnable r : events) mainHandler.post(r);
    }

    /** The value as stored: maps become TreeMaps, ServerValue.TIMESTAMP the current time. */
    private static Object normalize(Object value, long now) {
        if (!(value instanceof Map)) return value;
        Map<?, ?> map = (Map<?, ?>) value;
        // Uses this device's clock; the real SDK first reports an estimate and then the server's
        // time.
        if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) return now;
        TreeMap<String, Object> out = new TreeMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            Object v = normalize(e.getValue(), now);
            if (v != null) out.put(String.valueOf(e.getKey()), v);
        }
        return out.isEmpty() ? null : out;
    }

    static Object deepCopy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.put((String) e.getKey(), deepCopy(e.getValue()));
            }
            return out;
        }
        return value;
    }
    //endregion

    //region queries
    /**
     * The children of the query's location, ordered (by the order child, then key) and limited.
     */
    private synchronized LinkedHashMap<String, Object> queryResult(Query query) {
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        Object node = nodeAt(query.path);
        if (!(node instanceof Map)) return result;
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            entries.add(new java.util.AbstractMap.SimpleEntry<>((String) e.getKey(), deepCopy(e.getValue())));
        }
        if (query.orderByChildKey != null) {
            final String key = query.orderByChildKey;
            Collections.sort(entries, (a, b) -> {
                int c = compareValues(childValue(a.getValue(), key), childValue(b.getValue(), key));
                // Ties break by plain string order of keys; real Firebase sorts keys that parse as
                // 32-bit integers first, numerically.
                return c != 0 ? c : a.getKey().compareTo(b.getKey());
            });
        }
        int from = query.limitLast > 0 ? Math.max(0, entries.size() - query.limitLast) : 0;
        for (int i = from; i < entries.size(); i++) {
            result.put(entries.get(i).getKey(), entries.get(i).getValue());
        }
        return result;
    }

    private static Object childValue(Object node, String key) {
        return node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    }

    // null < false < true < numbers < strings < maps
    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return ((Boolean) v) ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (ra == 4) return ((String) a).compareTo((String) b);
        return 0;
    }

    void addSingleValueListener(Query query, ValueEventListener listener) {
        final DataSnapshot snapshot;
        synchronized (this) {
            Object value;
            if (query.orderByChildKey == null && query.limitLast == 0) {
                value = deepCopy(nodeAt(query.path));
            } else {
                LinkedHashMap<String, Object> children = queryResult(query);
                value = children.isEmpty() ? null : children;
            }
            snapshot = new DataSnapshot(query.getRef(), value);
        }
        mainHandler.post(() -> listener.onDataChange(snapshot));
    }

    void addChildListener(Query query, ChildEventListener listener) {
        List<Runnable> events;
        synchronized (this) {
            ChildRegistration reg = new ChildRegistration(query, listener);
            childRegistrations.add(reg);
            events = new ArrayList<>();
            reg.diff(queryResult(query), events);
        }
        for (Runnable r : events) mainHandler.post(r);
    }

    synchronized void removeChildListener(List<String> path, ChildEventListener listener) {
        Iterator<ChildRegistration> it = childRegistrations.iterator();
        while (it.hasNext()) {
            ChildRegistration reg = it.next();
            if (reg.listener == listener && reg.query.path.equals(path)) {
                reg.active = false;
                it.remove();
            }
        }
    }

    private List<Runnable> collectChildEvents() {
        List<Runnable> events = new ArrayList<>();
        for (ChildRegistration reg : childRegistrations) {
            reg.diff(queryResult(reg.query), events);
        }
        return events;
    }

    private static class ChildRegistration {
        final Query query;
        final ChildEventListener listener;
        LinkedHashMap<String, Object> last = new LinkedHashMap<>();
        volatile boolean active = true;

        ChildRegistration(Query query, ChildEventListener listener) {
            this.query = query;
            this.listener = listener;
        }

        /**
         * Never reports onChildMoved or onCancelled; when a write reorders children under
         * orderByChild, the real SDK sends onChildMoved alongside onChildChanged.
         */
        void diff(LinkedHashMap<String, Object> now, List<Runnable> events) {
            DatabaseReference ref = query.getRef();
            for (Map.Entry<String, Object> e : last.entrySet()) {
                if (!now.containsKey(e.getKey())) {
                    final DataSnapshot snap = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                    events.add(() -> { if (active) listener.onChildRemoved(snap); });
                }
            }
            String prevKey = null;
            for (Map.Entry<String, Object> e : now.entrySet()) {
                final DataSnapshot snap = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                final String prev = prevKey;
                if (!last.containsKey(e.getKey())) {
                    events.add(() -> { if (active) listener.onChildAdded(snap, prev); });
                } else if (!Objects.equals(last.get(e.getKey()), e.getValue())) {
                    events.add(() -> { if (active) listener.onChildChanged(snap, prev); });
                }
                prevKey = e.getKey();
            }
            last = now;
        }
    }
    //endregion
}
