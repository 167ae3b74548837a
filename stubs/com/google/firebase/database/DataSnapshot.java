// Stand-in for the Realtime Database's snapshot: one node's value from the in-memory tree, read
// as Boolean, Integer, Long, Double or String (a JSON object as a Map).
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        Object v = value;
        if ((type == boolean.class || type == Boolean.class) && v instanceof Boolean) {
            return (T) v;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == int.class || type == Integer.class) {
                return (T) Integer.valueOf(n.intValue());
            }
            if (type == long.class || type == Long.class) {
                return (T) Long.valueOf(n.longValue());
            }
            if (type == double.class || type == Double.class) {
                return (T) Double.valueOf(n.doubleValue());
            }
        }
        if (type == String.class && v instanceof String || type == Map.class && v instanceof Map
                || type == Object.class) {
            return (T) v;
        }
        // Every other class throws here; the SDK would also map a JSON object onto a bean class
        // with a no-argument constructor.
        throw new DatabaseException("Failed to convert value of type " + v.getClass().getName()
                + " to " + type.getName());
    }
}
