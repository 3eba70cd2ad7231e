/*
 * Serializes enum entries by storing only the enum's class; readResolve rebuilds the entries from
 * that class's constants when it is deserialized.
 */
package app.core

import java.io.Serializable

class EnumEntriesHolder(entries: Array<out Enum<*>>): Serializable {
    private companion object {
        private const val serialVersionUID: Long = 0L
    }

    val enumClass: Class<*> = entries::class.java.componentType!!

    @Suppress("unused", "UNCHECKED_CAST")
    private fun readResolve(): Any = toEnumEntries(enumClass.enumConstants as Array<Enum<*>>)
}
