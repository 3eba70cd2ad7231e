package app.core;

/** An ad that wraps another ad (for example a mediation result around the platform's ad). */
public interface AdWrapper {
    /** The wrapped ad, or null when there is none yet. */
    Ad unwrap();
}
