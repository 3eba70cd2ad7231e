package app.core

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.ActionBarContainer

/**
 * The package-private state of an action bar container that its background drawable
 * ([ActionBarBackgroundDrawable]) reads, read by reflection: its backgrounds and whether it is
 * split or stacked.
 */
object ActionBarContainerFields {
    private fun field(name: String) =
        ActionBarContainer::class.java.getDeclaredField(name).apply { isAccessible = true }

    private val background by lazy { field("mBackground") }
    private val stackedBackground by lazy { field("mStackedBackground") }
    private val splitBackground by lazy { field("mSplitBackground") }
    private val split by lazy { field("mIsSplit") }
    private val stacked by lazy { field("mIsStacked") }

    @JvmStatic
    fun background(container: ActionBarContainer): Drawable? = background.get(container) as Drawable?

    @JvmStatic
    fun stackedBackground(container: ActionBarContainer): Drawable? = stackedBackground.get(container) as Drawable?

    @JvmStatic
    fun splitBackground(container: ActionBarContainer): Drawable? = splitBackground.get(container) as Drawable?

    @JvmStatic
    fun isSplit(container: ActionBarContainer): Boolean = split.getBoolean(container)

    @JvmStatic
    fun isStacked(container: ActionBarContainer): Boolean = stacked.getBoolean(container)
}
