/*
 * Extends Kotlin's KCallable with two queries on whether a property is const or lateinit.
 */
package app.core;

public interface PropertyDescriptor extends kotlin.reflect.KCallable<Object> {

    public abstract boolean isConst();

    public abstract boolean isLateinit();
}
