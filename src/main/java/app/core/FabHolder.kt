package app.core

import android.graphics.Matrix
import android.graphics.RectF
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A floating action button being shown or hidden: [FabAnimationUpdater] sets its alpha and scale
 * each frame, and the icon's [translation] (the icon's scale factor through the animation), which
 * [applyTranslation] turns into the icon's image matrix.
 */
class FabHolder(@JvmField val fab: FloatingActionButton, @JvmField val maxImageSize: Int) {
    @JvmField
    var translation: Float = 1f

    /** Sets [matrix] to fit the icon in [maxImageSize] and scale it by [scale] about its centre. */
    fun applyTranslation(scale: Float, matrix: Matrix) {
        matrix.reset()
        val drawable = fab.drawable ?: return
        if (maxImageSize == 0) return
        val drawableBounds = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        val imageBounds = RectF(0f, 0f, maxImageSize.toFloat(), maxImageSize.toFloat())
        matrix.setRectToRect(drawableBounds, imageBounds, Matrix.ScaleToFit.CENTER)
        matrix.postScale(scale, scale, maxImageSize / 2f, maxImageSize / 2f)
    }
}
