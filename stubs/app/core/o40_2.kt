// Stand-in for the R8 short name app.core.o40: DataStore's Preferences (the served class), with
// c(key) its R8-named read of one key's value.
package app.core

import androidx.datastore.preferences.core.Preferences

typealias o40 = Preferences

/** The value stored under [key], or null. */
fun <T> Preferences.c(key: Preferences.Key<T>): T? = get(key)
