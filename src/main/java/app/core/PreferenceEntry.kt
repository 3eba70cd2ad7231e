package app.core

import kotlin.reflect.KProperty

/**
 * A property kept in a preferences store under [key]: reading gives the stored value, or
 * [defaultValue] while none is stored (the default's type picks how the value is read); writing
 * stores it. [getMutableFlow] names the store. [IntentFilterEntry] is one, under the name
 * ReceiverBinding.
 */
abstract class PreferenceEntry(
    @JvmField val key: String,
    @JvmField val defaultValue: Any?,
) {
    /** The store the value is kept in; null reads the default and writes nothing. */
    abstract fun getMutableFlow(): BaseAdWrapper?

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
        getMutableFlow()?.getValue(defaultValue, key) ?: defaultValue

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        getMutableFlow()?.putValue(value, key)
    }
}
