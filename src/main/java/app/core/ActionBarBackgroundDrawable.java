/*
 * Drawable that paints an ActionBarContainer's own background drawables, read through
 * ActionBarContainerFields, rather than holding one of its own. In split mode only the split
 * background is drawn and used for the outline. Otherwise the main background is drawn, the
 * stacked background is layered over it only while the bar is stacked, and the outline comes from
 * the main background alone.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable {

    public final ActionBarContainer actionBar;

    public ActionBarBackgroundDrawable(ActionBarContainer actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (ActionBarContainerFields.isSplit(this.actionBar)) {
            Drawable splitBackground = ActionBarContainerFields.splitBackground(this.actionBar);
            if (splitBackground != null) {
                splitBackground.draw(canvas);
            }
        } else {
            Drawable drawable = ActionBarContainerFields.background(this.actionBar);
            if (drawable != null) {
                drawable.draw(canvas);
            }

            // This is drawn after the main background so it sits on top; a non-null stacked
            // drawable is still skipped while the bar is not stacked.
            drawable = ActionBarContainerFields.stackedBackground(this.actionBar);
            if (drawable != null && ActionBarContainerFields.isStacked(this.actionBar)) {
                drawable.draw(canvas);
                return;
            }

        }
    }

    /**
     * Alpha and color filter are ignored and are not passed on to the wrapped drawables.
     */
    @Override
    public final void setAlpha(int alpha) {

    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public final int getOpacity() {
        // 0 is PixelFormat.UNKNOWN, so no opacity is promised.
        return 0;
    }

    @Override
    public final void getOutline(Outline outline) {
        if (ActionBarContainerFields.isSplit(this.actionBar)) {
            if (ActionBarContainerFields.splitBackground(this.actionBar) != null) {
                ActionBarContainerFields.splitBackground(this.actionBar).getOutline(outline);
            }
        } else if (ActionBarContainerFields.background(this.actionBar) != null) {
            ActionBarContainerFields.background(this.actionBar).getOutline(outline);
        }
    }
}
