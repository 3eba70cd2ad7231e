/*
 * Mutable pair of a long timestamp and a boolean flag, without methods.
 */
package app.core;

public final class TimedFlag {
    public long timestamp;
    public boolean flag;
}
