package app.core;

/** Holds the shape whose value (its elevation) an animation moves; null while there is none. */
public class ShapeHolder {
    public ShapeState shapeState;
}
