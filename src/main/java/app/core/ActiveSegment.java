package app.core;

/**
 * The active part of an indicator's track that a renderer draws: from startFraction to
 * endFraction of the track (0 to 1), in color.
 */
public class ActiveSegment {
    public float startFraction;

    public float endFraction;

    public int color;
}
