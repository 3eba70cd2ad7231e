package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/** Makes view models of class [clazz] with [initializer]. */
class ModelInitializer<T : ViewModel>(
    @JvmField val clazz: Class<T>,
    @JvmField val initializer: CreationExtras.() -> T
)
