package app.core

/**
 * The entries of a map being built, in slot order, as map entries ([MapIterator] of kind 0);
 * remove takes out the entry last returned.
 */
class EntrySetIterator<K, V>(map: BuilderState, kind: Int) : MutableIterator<MutableMap.MutableEntry<K, V>> {
    private val slots = MapIterator(map, kind)

    override fun hasNext(): Boolean = slots.hasNext()

    @Suppress("UNCHECKED_CAST")
    override fun next(): MutableMap.MutableEntry<K, V> = slots.next() as MutableMap.MutableEntry<K, V>

    override fun remove() = slots.remove()
}
