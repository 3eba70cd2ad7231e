/*
 * Animator listener that moves an int value on the host ShapeHolder's ShapeState in a straight
 * line from the state's current value to a target the subclass picks.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public abstract class AnimatedValueListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public float endValue;
    public final ShapeHolder host;
    public boolean running;
    public float startValue;

    public AnimatedValueListener(ShapeHolder shapeHolder) {
        this.host = shapeHolder;
    }

    public abstract float getTargetValue();

    @Override
    public final void onAnimationEnd(Animator animator) {
        // On end the target itself is applied, truncated, and running is cleared, so the next
        // animation captures a new start.
        int i = (int) this.endValue;
        ShapeHolder shapeHolder = this.host;
        ShapeState shapeState = shapeHolder.shapeState;
        if (shapeState != null) {
            shapeState.setValue(i);
        }
        this.running = false;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The first update of each run captures the start from the state (0 when there is none)
        // and reads the target once, so later changes to getTargetValue do not affect a run
        // already under way.
        boolean z = this.running;
        ShapeHolder shapeHolder = this.host;
        if (!z) {
            ShapeState currentState = shapeHolder.shapeState;
            this.startValue = currentState == null ? 0.0f : currentState.current.value;
            this.endValue = getTargetValue();
            this.running = true;
        }
        float f = this.startValue;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        float f2 = this.endValue;
        // Linear interpolation: start 10, end 30 and fraction 0.25 give 15, truncated to an int
        // before it is set.
        float f3 = f + ((f2 - f) * animatedFraction);
        ShapeState shapeState = shapeHolder.shapeState;
        if (shapeState != null) {
            shapeState.setValue((int) f3);
        }
    }
}
