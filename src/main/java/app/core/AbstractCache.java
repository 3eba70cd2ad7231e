package app.core;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A small map that keeps its entries in insertion order, linked from the oldest to the newest.
 * lookup walks the links; subclasses may find entries faster.
 */
public class AbstractCache implements Iterable<Map.Entry<Object, Object>> {
    private CacheEntry start;
    private CacheEntry end;
    private int size;

    /** The entry of [key], or null. */
    public CacheEntry lookup(Object key) {
        CacheEntry entry = start;
        while (entry != null) {
            if (entry.key.equals(key)) {
                break;
            }
            entry = entry.next;
        }
        return entry;
    }

    /** Adds [key] with [value] as the newest entry and returns that entry. */
    protected CacheEntry put(Object key, Object value) {
        CacheEntry entry = new CacheEntry(key, value);
        size++;
        if (end == null) {
            start = entry;
        } else {
            end.next = entry;
            entry.previous = end;
        }
        end = entry;
        return entry;
    }

    /** The value already kept for [key]; otherwise keeps [value] and returns null. */
    public Object putIfAbsent(Object key, Object value) {
        CacheEntry entry = lookup(key);
        if (entry != null) {
            return entry.value;
        }
        put(key, value);
        return null;
    }

    /** Removes the entry of [key] and returns its value (null when there was none). */
    public Object remove(Object key) {
        CacheEntry entry = lookup(key);
        if (entry == null) {
            return null;
        }
        size--;
        if (entry.previous != null) {
            entry.previous.next = entry.next;
        } else {
            start = entry.next;
        }
        if (entry.next != null) {
            entry.next.previous = entry.previous;
        } else {
            end = entry.previous;
        }
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }

    public int size() {
        return size;
    }

    @Override
    public Iterator<Map.Entry<Object, Object>> iterator() {
        return new Iterator<Map.Entry<Object, Object>>() {
            private CacheEntry next = start;

            @Override
            public boolean hasNext() {
                return next != null;
            }

            @Override
            public Map.Entry<Object, Object> next() {
                if (next == null) {
                    throw new NoSuchElementException();
                }
                CacheEntry current = next;
                next = current.next;
                return current;
            }
        };
    }
}
