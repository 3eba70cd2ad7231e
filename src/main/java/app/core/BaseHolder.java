package app.core;

public abstract class BaseHolder extends JsonAdapter {

    /**
     * Shared by every subclass; created once when BaseHolder is first loaded.
     */
    public static final KindedFactory DEFAULT_POOL = new KindedFactory(4);

}
