package app.core;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * The elevation of a shape drawable: {@link #current} holds the value last set, and
 * {@link #setValue} gives it to the drawable.
 */
public final class ShapeState {
    /** The value last set. */
    public static final class Current {
        public float value;
    }

    public final Current current = new Current();
    public final MaterialShapeDrawable drawable;

    public ShapeState(MaterialShapeDrawable drawable) {
        this.drawable = drawable;
        this.current.value = drawable.getElevation();
    }

    public void setValue(int value) {
        current.value = value;
        drawable.setElevation(value);
    }
}
