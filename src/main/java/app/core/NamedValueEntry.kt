package app.core

/**
 * One entry of a "name{a, b}" description: its [value] and the [next] entry. The head entry of a
 * description holds no value. [kind] and [omitNull] are kept for whoever fills the entries.
 */
class NamedValueEntry(@JvmField val kind: Int, @JvmField val omitNull: Boolean) {
    @JvmField
    var value: Any? = null

    @JvmField
    var next: Any? = null

    /** Appends an entry with [value] after the last one and returns it. */
    fun add(value: Any?): NamedValueEntry {
        var last = this
        while (last.next != null) {
            last = last.next as NamedValueEntry
        }
        val entry = NamedValueEntry(kind, omitNull)
        entry.value = value
        last.next = entry
        return entry
    }
}
