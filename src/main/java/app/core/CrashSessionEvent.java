package app.core;

/**
 * One event of a crash report's session, as the report encoder writes it (the session event of
 * {@link SessionEventEncoder}; not the custom-keys {@link SessionEvent}).
 */
public abstract class CrashSessionEvent {
}
