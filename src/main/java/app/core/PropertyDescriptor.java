package app.core;

/**
 * Adds const and lateinit flags to a callable descriptor.
 */
public interface PropertyDescriptor extends CallableDescriptor {

    public abstract boolean isConst();

    public abstract boolean isLateinit();
}
