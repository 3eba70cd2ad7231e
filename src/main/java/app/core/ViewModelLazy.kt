package app.core

class ViewModelLazy<VM : ViewModelBase>(
    val viewModelClass: ModelClassRef<VM>,
    val storeProducer: () -> ModelStore,
    val factoryProducer: () -> ModelFactory,
    val extrasProducer: () -> ModelExtras
) : LazyHolder<VM> {
    var cached: VM? = null

    /**
     * The producers run only while cached is null. After the first read, the same instance is
     * returned without touching the store or the factory.
     */
    override val value: VM
        get() {
            val cachedValue = cached
            return if (cachedValue == null) {
                val factory = factoryProducer()
                val store = storeProducer()
                val newVM = ModelProvider(store, factory, extrasProducer())
                    .get(AppUtils4.getJavaClass(viewModelClass))
                cached = newVM
                newVM
            } else {
                cachedValue
            }
        }
}
