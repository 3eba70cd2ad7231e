package app.core

import androidx.lifecycle.viewmodel.CreationExtras

/** The creation extras of an owner that provides none. */
object EmptyExtras {
    @JvmField
    val instance: CreationExtras = CreationExtras.Empty

    private val empty = object : ViewModelFactory() {}

    /** The set of extras keyed by [ExtraKey] that holds none. */
    val INSTANCE: ViewModelFactory
        get() = empty
}
