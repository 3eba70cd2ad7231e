package app.core;

/**
 * A value provider that may arrive later: until {@link #delegate} is provided it is
 * {@link #NOT_PROVIDED}, and a {@link #pendingHandler} waits to be told it (null once told).
 */
public final class DeferredProvider implements ValueProvider {

    /** Told the provider once it is there. */
    public interface Handler {
        void handle(ValueProvider provider);
    }

    public static final ValueProvider NOT_PROVIDED = () -> null;

    public Handler pendingHandler;

    public volatile ValueProvider delegate = NOT_PROVIDED;

    public DeferredProvider(Handler pendingHandler) {
        this.pendingHandler = pendingHandler;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
