package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * A screen's view model, made on first use from the store, factory and creation extras its
 * producers give (an activity's or a fragment's), and kept after that.
 */
open class ViewModelProviderLazy<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: Any,
    private val factoryProducer: Any,
    private val extrasProducer: Any = { CreationExtras.Empty },
) : Lazy<VM> {
    private var cached: VM? = null

    /** The producers are function objects of any declared kind (some screens declare the JVM one). */
    @Suppress("UNCHECKED_CAST")
    private fun produce(producer: Any): Any? = (producer as () -> Any?).invoke()

    override val value: VM
        get() = cached ?: ViewModelProvider(
            produce(storeProducer) as ViewModelStore,
            produce(factoryProducer) as ViewModelProvider.Factory,
            produce(extrasProducer) as CreationExtras,
        )[viewModelClass.java].also { cached = it }

    override fun isInitialized(): Boolean = cached != null
}

/** The same lazy view model, under the names the read/bookmark and hot-news screens use. */
typealias ActivityViewModelLazy<VM> = ViewModelProviderLazy<VM>
typealias LazyViewModel<VM> = ViewModelProviderLazy<VM>
typealias ViewModelHolder<VM> = ViewModelProviderLazy<VM>

/** A lazy view model of a class the screen casts itself when it reads [value]. */
class ViewModelDelegate(
    viewModelClass: KClass<out ViewModel>,
    storeProducer: Any,
    factoryProducer: Any,
    extrasProducer: Any = { CreationExtras.Empty },
) : Lazy<ViewModel> {
    @Suppress("UNCHECKED_CAST")
    private val lazy = ViewModelProviderLazy(viewModelClass as KClass<ViewModel>, storeProducer, factoryProducer, extrasProducer)

    override val value: ViewModel
        get() = lazy.value

    override fun isInitialized(): Boolean = lazy.isInitialized()
}
