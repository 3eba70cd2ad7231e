package app.core

import android.view.animation.Animation
import androidx.collection.SimpleArrayMap
import androidx.core.internal.view.SupportMenuItem

/** A menu item of the support library, which the framework menus get wrapped. */
typealias CompatMenuItem = SupportMenuItem

/** The small map the menu wrappers are cached in. */
typealias SimpleMap = SimpleArrayMap<Any?, Any?>

typealias AnimationListener = Animation.AnimationListener
