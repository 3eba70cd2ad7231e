package app.core

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

// Members of library widgets that their own package keeps to itself, read and called through
// reflection by the copies of those widgets' callbacks.

/** The insets the app bar last kept (null when it does not fit system windows). */
var AppBarLayout.lastInsets: WindowInsetsCompat?
    get() = AppBarLayout::class.java.getDeclaredField("lastInsets").apply { isAccessible = true }.get(this) as WindowInsetsCompat?
    set(value) {
        AppBarLayout::class.java.getDeclaredField("lastInsets").apply { isAccessible = true }.set(this, value)
    }

/** The top inset the app bar pads itself with. */
val AppBarLayout.topInset: Int
    get() = AppBarLayout::class.java.getDeclaredMethod("getTopInset").apply { isAccessible = true }.invoke(this) as Int

/** Tells the list's adapter and listeners that [child] is being detached. */
fun RecyclerView.dispatchChildDetached(child: View) {
    RecyclerView::class.java.getDeclaredMethod("dispatchChildDetached", View::class.java)
        .apply { isAccessible = true }
        .invoke(this, child)
}
