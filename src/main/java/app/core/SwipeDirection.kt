package app.core

import com.google.android.material.behavior.SwipeDismissBehavior

/**
 * The swipe direction set on this behavior (SwipeDismissBehavior.SWIPE_DIRECTION_*), which the
 * behavior keeps to its package and is read here by reflection.
 */
val SwipeDismissBehavior<*>.d: Int
    get() {
        val field = SwipeDismissBehavior::class.java.getDeclaredField("swipeDirection")
        field.isAccessible = true
        return field.getInt(this)
    }
