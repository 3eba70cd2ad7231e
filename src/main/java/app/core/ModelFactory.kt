/*
 * Builds view models by matching the asked class exactly against the registered initializers and
 * running the match with the creation extras; a class with no match throws
 * IllegalArgumentException.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/** A view-model factory that makes each class with the initializer given for it. */
class ModelFactory(vararg initializers: ModelInitializer<*>) : ViewModelProvider.Factory {
    private val initializers: List<ModelInitializer<*>> = initializers.toList()

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        // No early exit: if two initializers share a class, the last one wins.
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                @Suppress("UNCHECKED_CAST")
                viewModel = initializer.initializer.invoke(extras) as? T
            }
        }
        return viewModel
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
