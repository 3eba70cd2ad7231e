package app.core

import androidx.lifecycle.ViewModelProvider

/** The keys of view-model creation extras. */
object ViewModelKeys {
    /** The key under which a view model's own key is passed. */
    @JvmField
    val viewModelKey: Any = ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY
}
