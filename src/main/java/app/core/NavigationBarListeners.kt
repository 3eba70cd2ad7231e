package app.core

import com.google.android.material.navigation.NavigationBarView

/**
 * The item-selected listener a NavigationBarView keeps in its private field selectedListener,
 * read by reflection; null when none is set.
 */
val NavigationBarView.x_3: Any?
    get() {
        val field = NavigationBarView::class.java.getDeclaredField("selectedListener")
        field.isAccessible = true
        return field.get(this)
    }
