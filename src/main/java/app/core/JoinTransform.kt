package app.core

/** How an element of a list is written when the list is joined: as its string; null as "". */
class JoinTransform(private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(value: Any?): CharSequence = value?.toString() ?: ""
}
