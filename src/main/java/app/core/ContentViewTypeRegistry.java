/*
 * A ViewTypeRegistry built from a ContentListener, adding no behavior.
 */
package app.core;

public final class ContentViewTypeRegistry extends ViewTypeRegistry {
    public ContentViewTypeRegistry(ContentListener listener) {
        super(listener);
    }
}
