/*
 * Abstract drawing strategy that keeps one IndicatorSpec from construction. Subclasses draw the
 * track, tick marks, a thumb for an ActiveSegment and labels onto a Canvas, and report content
 * width and height.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Base class for strategies that draw onto a canvas.
 */
public abstract class TrackRenderer {

    public final IndicatorSpec delegate;

    public TrackRenderer(IndicatorSpec delegate) {
        this.delegate = delegate;
    }

    public abstract void drawTrack(Canvas canvas, Rect bounds, float cornerRadius, boolean fill, boolean animating);

    public abstract void drawTickMarks(Canvas canvas, Paint tickPaint, int width, int height);

    public abstract void drawThumb(
            Canvas canvas, Paint thumbPaint, ActiveSegment thumb, int d);

    public abstract void drawLabel(Canvas canvas, Paint labelPaint, float left, float right,
                             int i, int x, int y);

    public abstract int getContentHeight();

    public abstract int getContentWidth();

}
