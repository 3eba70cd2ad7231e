/*
 * Moshi adapter factory that pairs a matching entry from the to-JSON list with one from the
 * from-JSON list into a single CompositeAdapter. When only one side matches, the next adapter in
 * Moshi's chain after this factory handles the other direction; when neither matches it returns
 * null, so Moshi goes on to later factories.
 */
package app.core;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

public final class AdapterFactory implements JsonAdapter.Factory {
    public final ArrayList toJsonAdapters;
    public final ArrayList fromJsonAdapters;

    public AdapterFactory(ArrayList list, ArrayList fromEntries) {
        this.toJsonAdapters = list;
        this.fromJsonAdapters = fromEntries;
    }

    /**
     * Linear scan returning the first entry whose type matches and whose annotation set is equal,
     * so list order decides between duplicates; null when none match.
     */
    public static AdapterEntry findAdapter(ArrayList entries, Type type, Set set) {
        for (int i = 0; i < entries.size(); i++) {
            AdapterEntry entry = (AdapterEntry) entries.get(i);
            if (LocaleUtils.typesMatch(entry.type, type) && entry.annotations.equals(set)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public final JsonAdapter create(Type type, Set annotations, Moshi innerMoshi) {
        AdapterEntry nullSafeEntry = findAdapter(this.toJsonAdapters, type, annotations);
        AdapterEntry fromAdapter = findAdapter(this.fromJsonAdapters, type, annotations);
        if (nullSafeEntry == null && fromAdapter == null) {
            return null;
        }
        JsonAdapter delegateAdapter;
        try {
            // The delegate is looked up only when one side is missing; if Moshi has none, the
            // IllegalArgumentException is rethrown naming the missing side, for example "No
            // @ToJson adapter for" when only a from-entry matched.
            delegateAdapter = (nullSafeEntry == null || fromAdapter == null) ? innerMoshi.nextAdapter(this, type, annotations) : null;
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(BuilderAppender.startMessage("No ", nullSafeEntry == null ? "@ToJson" : "@FromJson", " adapter for ").append(TypeDescriptions.describe(type, annotations)).toString(), e);
        }
        // Both entries are bound to this Moshi and factory before the composite is built.
        if (nullSafeEntry != null) {
            nullSafeEntry.bind(innerMoshi, this);
        }
        if (fromAdapter != null) {
            fromAdapter.bind(innerMoshi, this);
        }
        return new CompositeAdapter(nullSafeEntry, delegateAdapter, innerMoshi, fromAdapter, annotations, type);
    }
}
