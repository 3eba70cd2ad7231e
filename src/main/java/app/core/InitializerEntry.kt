package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/** One view model class and the function that builds it from the creation extras. */
class InitializerEntry(@JvmField val clazz: Class<*>, @JvmField val initializer: Function1<*, *>)

/** A view model factory that builds each class with the initializer given for it. */
class InitializerFactory(vararg entries: InitializerEntry) : ViewModelProvider.Factory {
    private val entries = entries.toList()

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The first entry registered for the class builds it.
        for (entry in entries) {
            if (entry.clazz == modelClass) {
                @Suppress("UNCHECKED_CAST")
                val built = (entry.initializer as (CreationExtras) -> Any?).invoke(extras)
                return modelClass.cast(built)!!
            }
        }
        throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
