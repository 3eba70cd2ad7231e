package app.core

/**
 * A set of extras a view model is created with, keyed by [ExtraKey]. [MutableExtras] lets them be
 * set; the base set holds what it was given.
 */
abstract class ViewModelFactory {
    val extras: MutableMap<ExtraKey, Any?> = LinkedHashMap()

    /** The extra stored under [key], or null when there is none. */
    operator fun get(key: ExtraKey): Any? = extras[key]
}
