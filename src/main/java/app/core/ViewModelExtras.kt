package app.core

/** Extra values for creating a view model, by key (any object serves as a key). */
open class ViewModelExtras {
    @JvmField
    val extras: MutableMap<Any, Any?> = LinkedHashMap()

    /** The value under [key], null when there is none. */
    operator fun get(key: Any): Any? = extras[key]
}
