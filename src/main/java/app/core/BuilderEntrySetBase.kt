package app.core

/**
 * Base for the mutable entry set of a map being built: contains and remove take entries and go to
 * [matchesEntry] and [removeEntry]. [kind] tells the sets apart; 0 is the entry set.
 */
abstract class BuilderEntrySetBase(@JvmField val kind: Int) :
    AbstractMutableSet<MutableMap.MutableEntry<Any?, Any?>>() {

    abstract fun matchesEntry(element: MutableMap.MutableEntry<Any?, Any?>): Boolean

    abstract fun removeEntry(element: MutableMap.MutableEntry<Any?, Any?>): Boolean

    final override fun contains(element: MutableMap.MutableEntry<Any?, Any?>): Boolean = matchesEntry(element)

    final override fun remove(element: MutableMap.MutableEntry<Any?, Any?>): Boolean = removeEntry(element)
}
