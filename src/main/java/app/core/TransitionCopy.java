/*
 * VectorPathBase subclass whose two constructors just call the matching superclass constructors.
 */
package app.core;

public final class TransitionCopy extends VectorPathBase {
    public TransitionCopy() {
    }

    public TransitionCopy(VectorPathBase vectorPathBase) {
        super(vectorPathBase);
    }
}
