package app.core

/** Told, after each check, which tracked views are visible and which are not. */
interface VisibilityListener {
    fun onVisibilityChanged(visibleViews: ArrayList<*>, invisibleViews: ArrayList<*>)
}
