package app.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory

/**
 * Gives the view-model factory of a screen ([kind] 10): the default factory of the lazily
 * produced [owner], or the [fragment]'s own when the owner has none.
 */
class FactoryProducer(@JvmField val kind: Int, @JvmField val fragment: Fragment, @JvmField val owner: Lazy<*>) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        10 -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        else -> throw IllegalArgumentException("No factory producer of kind $kind")
    }
}
