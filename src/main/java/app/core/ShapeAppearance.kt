package app.core

import android.graphics.RectF
import kotlin.math.min

/**
 * The look of a shape's four corners: how each is drawn and how big it is.
 */
class ShapeAppearance(
    val topLeftCorner: Corner = Corner.ROUNDED,
    val topRightCorner: Corner = Corner.ROUNDED,
    val bottomRightCorner: Corner = Corner.ROUNDED,
    val bottomLeftCorner: Corner = Corner.ROUNDED,
    val topLeftCornerSize: CornerSize = CornerSize.Absolute(0f),
    val topRightCornerSize: CornerSize = CornerSize.Absolute(0f),
    val bottomRightCornerSize: CornerSize = CornerSize.Absolute(0f),
    val bottomLeftCornerSize: CornerSize = CornerSize.Absolute(0f),
) {
    /** Draws a corner into a ShapePath, in a frame where the corner's edges meet at the origin. */
    fun interface Corner {
        fun getCornerPath(shapePath: ShapePath, interpolation: Float, size: Float)

        companion object {
            /** A quarter circle of radius size. */
            @JvmField
            val ROUNDED = Corner { shapePath, interpolation, size ->
                val radius = size * interpolation
                shapePath.reset(0f, ShapePath.ANGLE_LEFT, radius)
                shapePath.addArc(0f, 0f, 2 * radius, 2 * radius, ShapePath.ANGLE_LEFT, 90f)
            }

            /** A straight cut between the points size away from the corner. */
            @JvmField
            val CUT = Corner { shapePath, interpolation, size ->
                val cut = size * interpolation
                shapePath.reset(0f, ShapePath.ANGLE_LEFT, cut)
                shapePath.lineTo(cut, 0f)
            }
        }
    }

    /** The size of a corner for the bounds of the shape. */
    fun interface CornerSize {
        fun getSize(bounds: RectF): Float

        /** A fixed size. */
        class Absolute(private val size: Float) : CornerSize {
            override fun getSize(bounds: RectF): Float = size
        }

        /** A fraction of the shorter side of the bounds. */
        class Relative(private val fraction: Float) : CornerSize {
            override fun getSize(bounds: RectF): Float = fraction * min(bounds.width(), bounds.height())
        }
    }
}
