package app.core

import android.content.Context
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel

/** Builds Material shape appearances from styles. */
object ShapeAppearanceFactory {
    /**
     * The shape of style [shapeAppearanceResId] with [overlayResId] laid over it. Corners the
     * styles leave unset get [defaultCornerSize]; the Material library builds from styles only
     * with a default of 0, so only that default is taken.
     */
    @JvmStatic
    fun builder(context: Context, shapeAppearanceResId: Int, overlayResId: Int, defaultCornerSize: CornerSize): ShapeAppearanceModel.Builder {
        if (defaultCornerSize is AbsoluteCornerSize && defaultCornerSize.cornerSize != 0f) {
            throw IllegalArgumentException("Only a default corner size of 0 is supported")
        }
        return ShapeAppearanceModel.builder(context, shapeAppearanceResId, overlayResId)
    }
}

/** A corner of [size] pixels, whatever the shape's bounds. */
fun FixedCornerSize(size: Int): CornerSize = AbsoluteCornerSize(size.toFloat())
