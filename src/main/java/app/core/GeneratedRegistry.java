/*
 * Supplies one lazily chosen registry. getInstance uses double-checked locking on the volatile
 * defaultInstance. It reflectively calls a static getEmptyRegistry on
 * ReflectionSource.registryClass and falls back to the blank EMPTY instance when that class is
 * null or the call yields nothing.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

public final class GeneratedRegistry {

    public static volatile GeneratedRegistry defaultInstance = null;
    public static final GeneratedRegistry EMPTY;

    public static GeneratedRegistry getInstance() {
        ConfigHolder config = ConfigHolder.INSTANCE;
        GeneratedRegistry generatedRegistry = defaultInstance;
        if (generatedRegistry == null) {
            synchronized (GeneratedRegistry.class) {
                // Read again under the lock, so a thread that waited behind the first one returns
                // that result instead of repeating the reflection.
                generatedRegistry = defaultInstance;
                if (generatedRegistry == null) {
                    Class registryClass = ReflectionSource.registryClass;
                    GeneratedRegistry loaded = null;
                    if (registryClass != null) {
                        try {
                            // Any failure, such as a missing method or a result that is not a
                            // GeneratedRegistry, is swallowed and leaves loaded null.
                            loaded = (GeneratedRegistry) registryClass.getDeclaredMethod("getEmptyRegistry", new Class[0]).invoke(null, new Object[0]);
                        } catch (Exception ignored) {
                        }
                    }
                    if (loaded != null) {
                        generatedRegistry = loaded;
                    } else {
                        generatedRegistry = EMPTY;
                    }
                    defaultInstance = generatedRegistry;
                }
            }
        }
        return generatedRegistry;
    }

    static {
        GeneratedRegistry empty = new GeneratedRegistry();
        Map emptyMap = Collections.EMPTY_MAP;
        EMPTY = empty;
    }
}
