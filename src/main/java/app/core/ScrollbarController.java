package app.core;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The fast-scroll bar of a list: it fades in and out through showHideAnimator (1 shown, 0 hidden).
 * animationState: 0 hidden, 1 fading in, 2 shown, 3 fading out. state: 0 hidden, 1 visible,
 * 2 being dragged.
 */
public class ScrollbarController {
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_VISIBLE = 1;
    public static final int STATE_DRAGGING = 2;

    public final RecyclerView recyclerView;
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int animationState = 0;
    public int state = STATE_HIDDEN;

    public ScrollbarController(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.showHideAnimator.addListener(new ViewAnimatorListener(this, 1));
    }

    /** Moves to [newState] and redraws the list; hiding also stops the fade. */
    public void setState(int newState) {
        if (newState == STATE_HIDDEN && state != STATE_HIDDEN && animationState != 0) {
            showHideAnimator.cancel();
            animationState = 0;
        }
        state = newState;
        recyclerView.invalidate();
    }
}
