/*
 * ViewModel base that keeps values tagged by string key plus a set of closeables, with a volatile
 * flag that marks it closed.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class CloseableRegistry extends androidx.lifecycle.ViewModel {
    public volatile boolean closed = false;
    public final HashMap taggedValues = new HashMap();
    public final LinkedHashSet closeables = new LinkedHashSet();

    /**
     * Anything that is not Closeable is ignored; an IOException from close is rethrown as a
     * RuntimeException.
     */
    public static void closeIfCloseable(Object obj) {
        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void onCleared() {
    }

    /**
     * Returns the value already stored for the key, or stores and returns the given one. Only the
     * lookup and insert run under the map's lock, and if the registry is already closed the
     * returned value is closed at once when it is Closeable.
     */
    public final Object getOrPutTag(Object obj, String str) {
        Object obj2;
        synchronized (this.taggedValues) {
            obj2 = this.taggedValues.get(str);
            if (obj2 == null) {
                this.taggedValues.put(str, obj);
            }
        }
        Object obj3 = obj2 != null ? obj2 : obj;
        if (this.closed) {
            closeIfCloseable(obj3);
        }
        return obj3;
    }
}
