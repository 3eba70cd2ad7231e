package app.core;

/** The pre-request that carries its model. */
public final class MarkerHolder extends PreRequest {
    public final Object model;

    public MarkerHolder(Object model) {
        this.model = model;
    }
}
