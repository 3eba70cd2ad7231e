package app.core

import androidx.lifecycle.ViewModel

/** Keeps the saved-state handles of a view-model store, by view-model key. */
class HandlesViewModel : ViewModel() {
    @JvmField
    val handles: MutableMap<String, Any?> = LinkedHashMap()
}
