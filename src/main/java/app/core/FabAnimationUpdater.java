/*
 * Animator update listener that, on each frame, reads the animated Float fraction and writes
 * interpolated alpha, scale and translation onto the holder's floating action button. It then
 * reapplies the translation through the held matrix.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final Matrix matrix;
    public final FabHolder owner;
    public final float startAlpha;
    public final float endAlpha;
    public final float startScaleX;
    public final float endScaleX;
    public final float startScaleY;
    public final float startTranslation;
    public final float endTranslation;

    public FabAnimationUpdater(FabHolder fabHolder, float startAlpha, float endAlpha, float startScaleX, float endScaleX, float startScaleY, float startTranslation, float endTranslation, Matrix matrix) {
        this.owner = fabHolder;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startScaleX = startScaleX;
        this.endScaleX = endScaleX;
        this.startScaleY = startScaleY;
        this.startTranslation = startTranslation;
        this.endTranslation = endTranslation;
        this.matrix = matrix;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Throws ClassCastException unless the animator produces Float values.
        float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        FabHolder fabHolder = this.owner;
        // Alpha uses lerpRange with the 0 to 0.2 window of the fraction, while scale and
        // translation use the whole fraction.
        fabHolder.fab.setAlpha(Interpolations.lerpRange(this.startAlpha, this.endAlpha, 0.0f, 0.2f, fraction));
        FloatingActionButton fab = fabHolder.fab;
        fab.setScaleX(Interpolations.lerp(this.startScaleX, this.endScaleX, fraction));
        fabHolder.fab.setScaleY(Interpolations.lerp(this.startScaleY, this.endScaleX, fraction));
        // The translation is stored on the holder before applyTranslation fills the same matrix
        // object, which is reused every frame.
        fabHolder.translation = Interpolations.lerp(this.startTranslation, this.endTranslation, fraction);
        float translation = Interpolations.lerp(this.startTranslation, this.endTranslation, fraction);
        Matrix matrix = this.matrix;
        fabHolder.applyTranslation(translation, matrix);
        // Set after applyTranslation so the image takes this frame's matrix.
        fabHolder.fab.setImageMatrix(matrix);
    }
}
