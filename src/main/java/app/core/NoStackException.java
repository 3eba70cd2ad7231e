/*
 * Throwable that skips stack capture: fillInStackTrace returns this on every path without calling
 * super, whatever mode holds, and mode is only stored.
 */
package app.core;

public final class NoStackException extends Throwable {

    public final int mode;

    public NoStackException(String message, int mode) {
        super(message);
        this.mode = mode;
    }

    @Override
    public final Throwable fillInStackTrace() {
        int mode = this.mode;
        synchronized (this) {
            switch (mode) {
                case 0:
                    return this;
                case 1:
                    return this;
                default:
                    break;
            }
        }
        return this;
    }

}
