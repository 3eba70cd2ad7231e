package app.core;

/**
 * The settings an indicator is drawn with; a renderer (see TrackRenderer) is built over one and
 * keeps it as its delegate.
 */
public abstract class IndicatorSpec {
}
