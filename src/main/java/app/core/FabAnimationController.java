package app.core;

import android.animation.Animator;
import android.content.Context;
import android.widget.ImageButton;

/**
 * Runs the show and hide animations of a floating button: animState 0 none, 1 hiding, 2 showing;
 * currentAnimator is the one running.
 */
public class FabAnimationController {
    public final Button button;
    public int animState = 0;
    public Animator currentAnimator;

    public FabAnimationController(Button button) {
        this.button = button;
    }

    /** The animated button: it tells visibility changes of its own from the user's. */
    public static class Button extends ImageButton {
        private int userSetVisibility;

        public Button(Context context) {
            super(context);
            this.userSetVisibility = getVisibility();
        }

        @Override
        public void setVisibility(int visibility) {
            internalSetVisibility(visibility, true);
        }

        /** Sets the visibility; [fromUser] also records it as the one the user asked for. */
        public final void internalSetVisibility(int visibility, boolean fromUser) {
            super.setVisibility(visibility);
            if (fromUser) {
                userSetVisibility = visibility;
            }
        }

        public final int getUserSetVisibility() {
            return userSetVisibility;
        }
    }
}
