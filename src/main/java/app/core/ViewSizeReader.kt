package app.core

import android.view.View
import android.view.ViewGroup
import coil.size.Dimension

/**
 * The size the awaiter's view will draw at, read from its layout params or laid-out size with
 * padding removed; null while neither is known.
 */
fun ViewPreDrawAwaiter.currentSize(): TargetSize? = ViewSizeReader.sizeOf(view)

object ViewSizeReader {
    @JvmStatic
    fun sizeOf(view: View): TargetSize? {
        val width = dimension(view.layoutParams?.width ?: -1, view.width, view.paddingLeft + view.paddingRight)
            ?: return null
        val height = dimension(view.layoutParams?.height ?: -1, view.height, view.paddingTop + view.paddingBottom)
            ?: return null
        return TargetSize(width, height)
    }

    private fun dimension(paramSize: Int, viewSize: Int, paddingSize: Int): Dimension? {
        // WRAP_CONTENT leaves the dimension unbounded.
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Dimension.Undefined
        }
        val insetParamSize = paramSize - paddingSize
        if (insetParamSize > 0) {
            return Dimension.Pixels(insetParamSize)
        }
        val insetViewSize = viewSize - paddingSize
        if (insetViewSize > 0) {
            return Dimension.Pixels(insetViewSize)
        }
        return null
    }
}
