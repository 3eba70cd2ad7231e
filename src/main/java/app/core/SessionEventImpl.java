package app.core;

/**
 * A crash report session event: when it happened (seconds), its type ("crash", "error" ...), and
 * the app, device, log and rollouts parts, each written as its own nested object.
 */
public final class SessionEventImpl extends CrashSessionEvent {
    public final long timestamp;
    public final String type;
    public final Object app;
    public final Object device;
    public final Object log;
    public final Object rollouts;

    public SessionEventImpl(long timestamp, String type, Object app, Object device, Object log, Object rollouts) {
        this.timestamp = timestamp;
        this.type = type;
        this.app = app;
        this.device = device;
        this.log = log;
        this.rollouts = rollouts;
    }
}
