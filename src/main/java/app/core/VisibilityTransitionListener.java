/*
 * Listener for a view's visibility animation: while the animation runs, the view's parent has
 * layout suppressed. When it ends without a cancel, the view takes the target visibility and the
 * parent is redrawn. Pause and resume flip suppression and visibility to match, and a reversed
 * start makes the view visible.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class VisibilityTransitionListener extends AnimatorListenerAdapter implements TransitionCallbacks {
    /**
     * Records whether suppression is currently on, so setSuppressLayout only calls through on a
     * change.
     */
    public boolean visibilityApplied;
    public boolean canceled = false;
    public final View view;
    public final int visibility;
    public final ViewGroup parent;
    public final boolean suppressLayout;

    public VisibilityTransitionListener(int visibility, View view) {
        this.view = view;
        this.visibility = visibility;
        // The parent is captured once; it is null when the view is detached, which turns
        // suppression and invalidation into no-ops.
        this.parent = (ViewGroup) view.getParent();
        this.suppressLayout = true;
        setSuppressLayout(true);
    }

    @Override
    public void pause() {
        setSuppressLayout(false);
        if (this.canceled) {
            return;
        }
        // While paused, the view shows its target visibility; resume sets it back to VISIBLE (0).
        VisibilityUtils.setTransitionVisibility(this.view, this.visibility);
    }

    @Override
    public void resume() {
        setSuppressLayout(true);
        if (this.canceled) {
            return;
        }
        VisibilityUtils.setTransitionVisibility(this.view, 0);
    }

    @Override
    public void onTransitionStart(Controller transition) {
    }

    @Override
    public void onTransitionEnd(Controller transition) {
        // Unregisters itself when the transition ends, so it hears no later runs.
        transition.removeListener(this);
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!this.canceled) {
            VisibilityUtils.setTransitionVisibility(this.view, this.visibility);
            ViewGroup viewGroup = this.parent;
            if (viewGroup != null) {
                viewGroup.invalidate();
            }
        }
        setSuppressLayout(false);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only records the cancel; the later end callback then skips applying visibility but still
        // lifts suppression.
        this.canceled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onTransitionCancel(Controller transition) {
    }

    @Override
    public void onAnimationStart(Animator animator, boolean z) {
        // A reversed start makes the view VISIBLE and redraws the parent.
        if (z) {
            VisibilityUtils.setTransitionVisibility(this.view, 0);
            ViewGroup viewGroup = this.parent;
            if (viewGroup != null) {
                viewGroup.invalidate();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animator, boolean z) {
        // Nothing happens on a reversed end; suppression is lifted only on a forward end.
        if (!z) {
            if (!this.canceled) {
                VisibilityUtils.setTransitionVisibility(this.view, this.visibility);
                ViewGroup viewGroup = this.parent;
                if (viewGroup != null) {
                    viewGroup.invalidate();
                }
            }
            setSuppressLayout(false);
        }
    }

    public void setSuppressLayout(boolean z) {
        ViewGroup viewGroup;
        if (this.suppressLayout && this.visibilityApplied != z && (viewGroup = this.parent) != null) {
            this.visibilityApplied = z;
            BrowserLauncher.setLayoutSuppressed(viewGroup, z);
        }
    }
}
