/*
 * Reaches named private members of an AppCompatDelegate by reflection. findField and findMethod
 * search the runtime class and then each superclass, making the match accessible, and the
 * extensions below read fields or invoke methods through field and call. Panels come back wrapped
 * in MenuPanelState, and callOnPanelClosed and closePanel pass each wrapper's raw object back in.
 */
package app.core

import android.view.Menu
import android.view.Window
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.menu.MenuBuilder
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Reads the AppCompat delegate's private state that menu callbacks need, by reflection: the
 * delegate implementation class is package private in the library.
 */
object DelegateInternals {
    private fun findField(type: Class<*>, name: String): Field {
        var current: Class<*>? = type
        // getDeclaredField sees only members declared on that exact class, so the loop climbs the
        // superclasses until the superclass is null, then fails with the field's name.
        while (current != null) {
            try {
                return current.getDeclaredField(name).also { it.isAccessible = true }
            } catch (e: NoSuchFieldException) {
                current = current.superclass
            }
        }
        throw NoSuchFieldException(name)
    }

    private fun findMethod(type: Class<*>, name: String, parameterCount: Int): Method {
        var current: Class<*>? = type
        while (current != null) {
            for (method in current.declaredMethods) {
                // Methods are matched on name and argument count only, not on parameter types; if
                // two overloads share a count, whichever declaredMethods lists first is used, and
                // that order is not fixed by the platform.
                if (method.name == name && method.parameterTypes.size == parameterCount) {
                    method.isAccessible = true
                    return method
                }
            }
            current = current.superclass
        }
        throw NoSuchMethodException(name)
    }

    @JvmStatic
    fun field(owner: Any, name: String): Any? = findField(owner.javaClass, name).get(owner)

    @JvmStatic
    fun call(owner: Any, name: String, vararg args: Any?): Any? = findMethod(owner.javaClass, name, args.size).invoke(owner, *args)
}

/** The delegate's panels, each seen as a [MenuPanelState]. */
val AppCompatDelegate.mPanels: Array<MenuPanelState?>?
    get() {
        // A null panel array gives null; null slots stay null in a wrapped array of the same size.
        val panels = DelegateInternals.field(this, "mPanels") as Array<*>? ?: return null
        return Array(panels.size) { index -> panels[index]?.let { MenuPanelState(it) } }
    }

val AppCompatDelegate.mHasActionBar: Boolean
    get() = DelegateInternals.field(this, "mHasActionBar") as Boolean

val AppCompatDelegate.mWindow: Window
    get() = DelegateInternals.field(this, "mWindow") as Window

val AppCompatDelegate.mDestroyed: Boolean
    get() = DelegateInternals.field(this, "mDestroyed") as Boolean

fun AppCompatDelegate.callOnPanelClosed(featureId: Int, panel: MenuPanelState?, menu: Menu?) {
    DelegateInternals.call(this, "callOnPanelClosed", featureId, panel?.raw, menu)
}

fun AppCompatDelegate.closePanel(panel: MenuPanelState, doCallback: Boolean) {
    DelegateInternals.call(this, "closePanel", panel.raw, doCallback)
}

/** The menu at the root of this (sub)menu. */
fun MenuBuilder.rootMenu(): MenuBuilder = rootMenu
