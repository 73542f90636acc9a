// Stand-in for Firebase Realtime Database's DataSnapshot: the value at a location (a map of
// children, a string or a Long), its children in order, and getValue(Class) that fills a class with
// a no-argument constructor from the child values by field name.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return convert(value, valueType);
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object v, Class<T> type) {
        if (v == null) return null;
        // Numbers and other scalars come back as their text and maps as null; the real SDK throws
        // DatabaseException for both.
        if (type == String.class) return (T) (v instanceof Map ? null : v.toString());
        if (type == Long.class || type == long.class) return (T) Long.valueOf(((Number) v).longValue());
        if (!(v instanceof Map)) {
            throw new DatabaseException("Can't convert " + v.getClass().getName() + " to " + type.getName());
        }
        try {
            // Sets declared fields by name, private ones too; the real mapper goes through public
            // fields and setters.
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Field field = findField(type, (String) e.getKey());
                if (field == null) continue;
                field.setAccessible(true);
                Object fieldValue = convert(e.getValue(), field.getType());
                if (fieldValue == null && field.getType().isPrimitive()) continue;
                field.set(bean, fieldValue);
            }
            return bean;
        } catch (ReflectiveOperationException ex) {
            throw new DatabaseException("Can't map to " + type.getName(), ex);
        }
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (!Modifier.isStatic(f.getModifiers())) return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
