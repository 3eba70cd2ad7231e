package app.core;

import java.util.Map;

/** One entry of an AbstractCache: a key, its value, and its neighbours in insertion order. */
public class CacheEntry implements Map.Entry<Object, Object> {
    public final Object key;
    public final Object value;
    public CacheEntry next;
    public CacheEntry previous;

    public CacheEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
