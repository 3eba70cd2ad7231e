/*
 * Abstract Moshi JsonAdapter whose subclasses share one KindedFactory created with argument 4.
 */
package app.core;

import com.squareup.moshi.JsonAdapter;

public abstract class BaseHolder extends JsonAdapter {

    public static final KindedFactory DEFAULT_POOL = new KindedFactory(4);

}
