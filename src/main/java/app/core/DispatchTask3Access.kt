package app.core

import androidx.appcompat.widget.ScrollingTabContainerView
import androidx.customview.widget.ViewDragHelper
import com.google.android.material.behavior.SwipeDismissBehavior

// Package-private fields of library widgets that the copied runnables read and write under their
// short names, reached by reflection.

/** The tab container's pending tab-selector runnable. */
var ScrollingTabContainerView.n: Runnable?
    get() = ScrollingTabContainerView::class.java.getDeclaredField("mTabSelector").apply { isAccessible = true }.get(this) as Runnable?
    set(value) {
        ScrollingTabContainerView::class.java.getDeclaredField("mTabSelector").apply { isAccessible = true }.set(this, value)
    }

/** The behavior's drag helper. */
val SwipeDismissBehavior<*>.a: ViewDragHelper?
    get() = SwipeDismissBehavior::class.java.getDeclaredField("viewDragHelper").apply { isAccessible = true }.get(this) as ViewDragHelper?

/** Moves a settling view on by one frame; true while it is still moving. */
fun ViewDragHelper.isDragging(): Boolean = continueSettling(true)
