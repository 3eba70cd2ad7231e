/*
 * A sequence whose iterator depends on the kind set by the public constructor used. Kind 0 hands
 * this sequence to GeneratedIterator, with the fields holding the initial-value and next-value
 * functions. Kind 1 copies a MultiSourceSequence's source into a list, sorts it with the
 * comparator and iterates over it.
 */
package app.core

class GeneratedSequence : Sequence<Any?> {

    val kind: Int
    val source: Any
    val step: Any

    private constructor(kind: Int, source: Any, step: Any) {
        this.kind = kind
        this.source = source
        this.step = step
    }

    @Suppress("UNCHECKED_CAST")
    public override fun iterator(): Iterator<Any?> = when(kind)
        {
            0 -> GeneratedIterator(this)
            else ->
                {
                    val source = source as MultiSourceSequence
                    // The copy and sort are redone on every iterator() call, so each pass reflects
                    // the source's contents at that moment.
                    val list = ArrayList<Any?>()
                    for (a in source.source as Iterable<*>) {
                        list.add(a)
                    }
                    SortHelper.sortList(list, step as Comparator<Any?>)
                    list.iterator()
                }
        }

    public constructor(getInitialValue: () -> Any?, getNextValue: (Any?) -> Any?) : this(0, getInitialValue, getNextValue)
    public constructor(source: MultiSourceSequence, step: Comparator<Any?>) : this(1, source, step)
}
