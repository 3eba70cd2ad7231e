package app.core

/** Creates the HandlesViewModel of a store; the creation extras are not needed. */
class HandlesViewModelInitializer private constructor() : Function1<Any?, HandlesViewModel> {
    override fun invoke(extras: Any?): HandlesViewModel = HandlesViewModel()

    companion object {
        @JvmField
        val instance = HandlesViewModelInitializer()
    }
}
