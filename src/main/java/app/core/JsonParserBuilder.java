package app.core;

import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;

/**
 * Builds a JsonConverter. [mode] is the long serialization policy, counted from 1: 2 writes longs
 * as JSON strings (the stored timestamp lists are arrays of numeric strings); any other value
 * writes them as numbers.
 */
public final class JsonParserBuilder {
    public int mode = 1;

    public JsonConverter build() {
        GsonBuilder builder = new GsonBuilder();
        builder.setLongSerializationPolicy(mode == 2 ? LongSerializationPolicy.STRING : LongSerializationPolicy.DEFAULT);
        return new JsonConverter(builder.create());
    }
}
