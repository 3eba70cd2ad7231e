/*
 * Mutable holder for one boolean flag, which is false until set.
 */
package app.core;

public final class FlagHolder {

    public boolean enabled;
}
