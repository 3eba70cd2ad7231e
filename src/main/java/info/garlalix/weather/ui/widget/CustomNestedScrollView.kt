/*
 * NestedScrollView that passes each scroll change to an optional callback, with the new vertical
 * offset first and the old one second.
 */
package info.garlalix.weather.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class CustomNestedScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {
    var onScrollChange: ((Int, Int)-> Unit)? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Horizontal offsets are dropped. Nothing happens while the callback is null.
        onScrollChange?.invoke(t, oldt)
    }
}
