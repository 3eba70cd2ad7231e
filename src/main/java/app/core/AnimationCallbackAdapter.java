/*
 * Adapts an AndroidX Animatable2Compat callback to the platform Animatable2 callback type,
 * forwarding start and end events with the same drawable; the wrapped callback must be non-null or
 * every event throws NullPointerException.
 */
package app.core;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    public final androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback callback;
    public AnimationCallbackAdapter(androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback cb) {
        this.callback = cb;
    }
    @Override
    public final void onAnimationEnd(Drawable drawable) {
        this.callback.onAnimationEnd(drawable);
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        this.callback.onAnimationStart(drawable);
    }
}
