package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the view model of a screen with [initializer]. */
class IoRepository(private val initializer: () -> ViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = initializer() as T
}

/** The view model makers the factories are built with; b: the log viewer's. */
object mv {
    @JvmField
    val b: () -> ViewModel = { LogcatViewModel() }
}
