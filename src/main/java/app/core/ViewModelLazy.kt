/*
 * Lazy that resolves a ViewModel of viewModelClass on the first read of value. It asks a
 * ViewModelProvider built from the produced store, factory and extras, caches the result and
 * returns that instance afterwards, so the producers run only until a value is cached.
 * isInitialized reports whether that has happened.
 */
package app.core

import androidx.lifecycle.ViewModel as ViewModelBase
import androidx.lifecycle.ViewModelProvider as ModelProvider
import androidx.lifecycle.ViewModelProvider.Factory as ModelFactory
import androidx.lifecycle.ViewModelStore as ModelStore
import androidx.lifecycle.viewmodel.CreationExtras as ModelExtras
import kotlin.Lazy as LazyHolder
import kotlin.reflect.KClass as ModelClassRef
import kotlin.jvm.java

class ViewModelLazy<VM : ViewModelBase>(
    val viewModelClass: ModelClassRef<VM>,
    val storeProducer: () -> ModelStore,
    val factoryProducer: () -> ModelFactory,
    val extrasProducer: () -> ModelExtras
) : LazyHolder<VM> {
    var cached: VM? = null

    override val value: VM
        get() {
            val cachedValue = cached
            return if (cachedValue == null) {
                // The factory producer runs before the store producer, and extras are produced
                // last.
                val factory = factoryProducer()
                val store = storeProducer()
                val newVM = ModelProvider(store, factory, extrasProducer())
                    .get(viewModelClass.java)
                cached = newVM
                newVM
            } else {
                cachedValue
            }
        }

    override fun isInitialized(): Boolean = cached != null
}
