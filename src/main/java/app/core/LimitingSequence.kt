/*
 * Chains drop and take on a sequence without stacking wrappers. Each further call folds its count
 * into one new LimitingSequence or SliceSequence over the same source, and iteration is handed to
 * a skipping or limiting iterator by kind.
 */
package app.core

/**
 * A sequence that drops ([kind] 0) or takes ([kind] 1) [count] items of another sequence.
 *
 * @see [take]
 * @see [drop]
 */
class LimitingSequence<T>(
    val sequence: Sequence<T>,
    val count: Int,
    val kind: Int
) :
    Sequence<T>, SequenceOp<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): Sequence<T> =
        when(kind){
            0-> {
                val newCount = count + n
                // A negative sum means count + n overflowed Int, e.g. Int.MAX_VALUE + 1, so this
                // is wrapped instead of merged.
                if (newCount < 0) {
                    LimitingSequence(
                        this,
                        n,
                        0
                    )
                } else {
                    LimitingSequence(
                        sequence,
                        newCount,
                        0
                    )
                }
            } else->{
            // For take 5, drop(5) is empty and drop(2) slices positions 2 until 5.
            if (n >= count) NoItemsSequence
            else SliceSequence(sequence, n, count)
        }}


    override fun take(n: Int): Sequence<T> =
        when(kind){
            0-> {val newCount = count + n
            if (newCount < 0) {
                LimitingSequence(
                    this,
                    n,
                    1
                )
            } else {
                // Drop 3 then take 4 becomes a slice of positions 3 until 7.
                SliceSequence(sequence, count, newCount)
            }
        }else-> if (n >= count) this else LimitingSequence(sequence, n, 1)}


    override fun iterator(): Iterator<T> = when (this.kind){
        0-> @Suppress("UNCHECKED_CAST") (SkippingIterator(this) as Iterator<T>)
        else-> @Suppress("UNCHECKED_CAST") (LimitedIterator(this) as Iterator<T>)
    }
}
