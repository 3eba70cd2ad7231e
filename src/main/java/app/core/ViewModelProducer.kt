package app.core

import androidx.activity.ComponentActivity

/** What a lazy view model of [activity] is made from: index 0 the factory, 1 the store, any other the creation extras. */
class ViewModelProducer(private val activity: ComponentActivity, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}

typealias MeReadViewModelLambda = ViewModelProducer
typealias MeBookmarkViewModelLambda = ViewModelProducer
typealias InterestsProvider = ViewModelProducer

/** The store (index 0) or, for any other index, the creation extras of [activity], for a lazy view model with its own factory. */
class ViewModelStoreFactory(private val activity: ComponentActivity, private val index: Int) : () -> Any {
    override fun invoke(): Any = if (index == 0) activity.viewModelStore else activity.defaultViewModelCreationExtras
}

typealias ProducerLambda = ViewModelStoreFactory
typealias ActivityViewModelProducer = ViewModelStoreFactory
