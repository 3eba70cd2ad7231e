package app.core

import android.view.View

/** Told, after each visibility check, which tracked views are shown and which are hidden. */
fun interface ViewUpdater {
    fun updateViews(visibleViews: List<View>, hiddenViews: List<View>)
}
