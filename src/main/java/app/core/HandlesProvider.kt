@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")

package app.core

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry

/**
 * The lifecycle library's provider of the saved-state handles (registered under
 * "androidx.lifecycle.internal.SavedStateHandlesProvider"), under the name the saved-state helpers use.
 */
typealias HandlesProvider = androidx.lifecycle.SavedStateHandlesProvider

/** The handles provider registered in this registry, or null before handles are enabled. */
fun SavedStateRegistry.handlesProvider(): SavedStateRegistry.SavedStateProvider? =
    getSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider")

/**
 * The provider's restored bundle (keyed by view-model key) until every key has been consumed. The
 * library keeps it private, so it is read and written reflectively.
 */
var HandlesProvider.restoredState: Bundle?
    get() = restoredStateField.get(this) as Bundle?
    set(value) = restoredStateField.set(this, value)

private val restoredStateField by lazy {
    androidx.lifecycle.SavedStateHandlesProvider::class.java.getDeclaredField("restoredState").apply { isAccessible = true }
}
