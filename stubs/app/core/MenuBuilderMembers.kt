// Stands in for the R8 short names of AppCompat's MenuBuilder members the copies read: e its callback, and the callback's o (onMenuModeChange).
package app.core

import androidx.appcompat.view.menu.MenuBuilder

/** The menu's callback (MenuBuilder keeps it in a field without a getter), or null. */
val MenuBuilder.e: MenuBuilder.Callback?
    get() = try {
        MenuBuilder::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(this) as MenuBuilder.Callback?
    } catch (e: ReflectiveOperationException) {
        null
    }

/** onMenuModeChange */
fun MenuBuilder.Callback.o(menu: MenuBuilder) = onMenuModeChange(menu)
