/*
 * A Moshi adapter for one type that hands each direction either to a reflective entry or to the
 * next adapter in the chain. Entry calls fail with InvocationTargetException, which both
 * directions unwrap: an IOException cause is rethrown unchanged, and any other cause becomes a
 * JsonDataException carrying the writer's or reader's JSON path. Null is handled before calling an
 * entry that does not accept it.
 */
package app.core;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * The JSON adapter an AdapterFactory makes for one type: writing goes through [toEntry] and reading
 * through [fromEntry]; a direction without an entry goes to [delegate], the next adapter.
 */
public final class CompositeAdapter extends JsonAdapter<Object> {
    private final AdapterEntry toEntry;
    private final JsonAdapter<Object> delegate;
    private final Moshi moshi;
    private final AdapterEntry fromEntry;
    private final Set annotations;
    private final Type type;

    @SuppressWarnings("unchecked")
    public CompositeAdapter(AdapterEntry toEntry, JsonAdapter delegate, Moshi moshi, AdapterEntry fromEntry,
                            Set annotations, Type type) {
        this.toEntry = toEntry;
        this.delegate = delegate;
        this.moshi = moshi;
        this.fromEntry = fromEntry;
        this.annotations = annotations;
        this.type = type;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        if (toEntry == null) {
            delegate.toJson(writer, value);
        } else if (!toEntry.nullable && value == null) {
            writer.nullValue();
        } else {
            try {
                toEntry.toJson(moshi, writer, value);
            } catch (InvocationTargetException e) {
                // Unwrapping keeps stream failures typed as IOException; other causes get the path
                // added, so a failure while writing the third element of "items" reads "... at
                // $.items[2]".
                Throwable cause = e.getCause();
                if (cause instanceof IOException) {
                    throw (IOException) cause;
                }
                throw new JsonDataException(cause + " at " + writer.getPath(), cause);
            }
        }
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        if (fromEntry == null) {
            return delegate.fromJson(reader);
        }
        if (!fromEntry.nullable && reader.peek() == JsonReader.Token.NULL) {
            // The null token has to be consumed so the reader moves on to the next value.
            reader.nextNull();
            return null;
        }
        try {
            return fromEntry.fromJson(moshi, reader);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            throw new JsonDataException(cause + " at " + reader.getPath(), cause);
        }
    }

    @Override
    public String toString() {
        return "JsonAdapter" + annotations + "(" + type + ")";
    }
}
