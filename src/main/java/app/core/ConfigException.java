/*
 * Unchecked exception with a message and an optional cause, so callers need no throws clause.
 */
package app.core;

public final class ConfigException
        extends RuntimeException {

    public ConfigException(final String message) {
        super(message);
    }

    public ConfigException(final String message,
                    final Throwable cause) {
        super(message, cause);
    }
}
