// Stands in for the ThinkingData SDK's storage manager (the instance's saved values by kind): an in-memory store under a lock.
package cn.thinkingdata.analytics;

import java.util.HashMap;
import java.util.Map;

public class StorageManager {
    public final Object lock = new Object();
    public final Store store = new Store();

    public static class Store {
        private final Map<Integer, Object> values = new HashMap<>();

        public synchronized Object get(int kind) {
            return values.get(kind);
        }

        public synchronized void save(int kind, Object value) {
            values.put(kind, value);
        }
    }
}
