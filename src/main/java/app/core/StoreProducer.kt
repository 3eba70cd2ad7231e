package app.core

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Reads from the lazily produced view-model [owner]: [kind] 4 its view-model store, kind 5 its
 * default creation extras (none when it has no default factory).
 */
class StoreProducer(@JvmField val owner: Lazy<*>, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        4 -> (owner.value as ViewModelStoreOwner).viewModelStore
        5 -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
        else -> throw IllegalArgumentException("No store producer of kind $kind")
    }
}
