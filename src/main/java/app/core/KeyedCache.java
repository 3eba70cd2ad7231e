/*
 * Cache whose lookups come from its own HashMap; remove drops the key there too but returns the
 * superclass removal's result.
 */
package app.core;

import java.util.HashMap;

public final class KeyedCache extends AbstractCache {
    public final HashMap<Object, CacheEntry> values = new HashMap<>();

    @Override
    public final CacheEntry lookup(Object key) {
        return values.get(key);
    }

    @Override
    public final Object remove(Object key) {
        Object removed = super.remove(key);
        values.remove(key);
        return removed;
    }
}
