package app.core;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * One adapter method of an adapter object (a @ToJson or @FromJson method): the [type] and
 * [annotations] it handles, and the method with its object. Parameters from [adaptersOffset] on
 * are further JSON adapters, looked up in bind. Subclasses do the conversion.
 */
public abstract class AdapterEntry {
    public final Type type;
    public final Set<? extends Annotation> annotations;
    public final Object adapter;
    public final Method method;
    public final int adaptersOffset;
    public final JsonAdapter<?>[] jsonAdapters;
    public final boolean nullable;

    public AdapterEntry(Type type, Set<? extends Annotation> annotations, Object adapter, Method method,
                        int parameterCount, int adaptersOffset, boolean nullable) {
        this.type = type;
        this.annotations = annotations;
        this.adapter = adapter;
        this.method = method;
        this.adaptersOffset = adaptersOffset;
        this.jsonAdapters = new JsonAdapter<?>[parameterCount - adaptersOffset];
        this.nullable = nullable;
    }

    /** Looks up the JSON adapters the method takes as parameters; its own type comes from the next factory. */
    public void bind(Moshi moshi, JsonAdapter.Factory factory) {
        if (jsonAdapters.length == 0) {
            return;
        }
        Type[] parameterTypes = method.getGenericParameterTypes();
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        for (int i = adaptersOffset; i < parameterTypes.length; i++) {
            // The parameter is a JsonAdapter<T>: the adapter for T is wanted.
            Type parameterType = parameterTypes[i];
            if (parameterType instanceof java.lang.reflect.ParameterizedType) {
                parameterType = ((java.lang.reflect.ParameterizedType) parameterType).getActualTypeArguments()[0];
            }
            Set<? extends Annotation> qualifiers = com.squareup.moshi.internal.Util.jsonAnnotations(parameterAnnotations[i]);
            jsonAdapters[i - adaptersOffset] =
                    com.squareup.moshi.Types.equals(this.type, parameterType) && this.annotations.equals(qualifiers)
                            ? moshi.nextAdapter(factory, parameterType, qualifiers)
                            : moshi.adapter(parameterType, qualifiers);
        }
    }

    public void toJson(Moshi moshi, JsonWriter writer, Object value) throws IOException, InvocationTargetException {
        throw new AssertionError();
    }

    public Object fromJson(Moshi moshi, JsonReader reader) throws IOException, InvocationTargetException {
        throw new AssertionError();
    }
}
