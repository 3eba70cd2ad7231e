package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/** The same entry, under the name the weather page uses. */
typealias ViewModelInitializer = InitializerEntry

/**
 * Makes the view models of its [initializers]: the first entry whose class is the one asked for
 * makes it. A class with no entry is refused with IllegalArgumentException.
 */
class WeatherViewModelFactory(vararg initializers: InitializerEntry) : ViewModelProvider.Factory {
    private val entries = initializers.toList()

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val entry = entries.firstOrNull { it.clazz == modelClass }
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        @Suppress("UNCHECKED_CAST")
        return (entry.initializer as (CreationExtras) -> Any?)(extras) as T
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, CreationExtras.Empty)
}
