package app.core

import androidx.appcompat.view.menu.MenuBuilder

/**
 * A panel of an AppCompat delegate (its PanelFeatureState, which the library keeps package
 * private), read through reflection: its menu and feature id.
 */
class MenuPanelState(val raw: Any) {
    val menu: MenuBuilder?
        get() = DelegateInternals.field(raw, "menu") as MenuBuilder?

    val featureId: Int
        get() = DelegateInternals.field(raw, "featureId") as Int
}
