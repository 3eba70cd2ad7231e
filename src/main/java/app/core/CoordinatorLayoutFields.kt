package app.core

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import java.lang.reflect.Field

// CoordinatorLayout keeps its last insets and whether it draws the status bar background in
// private fields; the copy of its insets listener reads and writes them through these.

private fun coordinatorField(name: String): Field =
    CoordinatorLayout::class.java.getDeclaredField(name).apply { isAccessible = true }

/** The insets the layout last applied. */
var CoordinatorLayout.mLastInsets: WindowInsetsCompat?
    get() = coordinatorField("mLastInsets").get(this) as WindowInsetsCompat?
    set(value) {
        coordinatorField("mLastInsets").set(this, value)
    }

/** Whether the layout draws its status bar background. */
var CoordinatorLayout.mDrawStatusBarBackground: Boolean
    get() = coordinatorField("mDrawStatusBarBackground").getBoolean(this)
    set(value) {
        coordinatorField("mDrawStatusBarBackground").setBoolean(this, value)
    }
