/*
 * Obtains styled attributes as AppCompat's TintTypedArray with no default style resource, since
 * the last argument is 0.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.TintTypedArray

/** Styled attributes read through AppCompat's tint-aware typed array. */
object TypedArrayWrapper {
    /**
     * TintTypedArray is restricted AppCompat API, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    @JvmStatic
    fun obtain(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): TintTypedArray =
        TintTypedArray.obtainStyledAttributes(context, set, attrs, defStyleAttr, 0)
}
