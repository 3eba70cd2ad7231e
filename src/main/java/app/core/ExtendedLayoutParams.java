/*
 * Toolbar layout params with one extra int, layoutIndex. Each constructor forwards to the matching
 * superclass constructor, and none of them copies layoutIndex, so it starts at 0 even when copying
 * from another instance.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends ToolbarLayoutParams {
    public ExtendedLayoutParams() {
    }

    public ExtendedLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public ExtendedLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public ExtendedLayoutParams(ToolbarLayoutParams source) {
        super(source);
    }

    public int layoutIndex;
}
