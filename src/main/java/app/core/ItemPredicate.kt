package app.core

/**
 * The row matcher of a list delegate: (item, list, position) -> whether the item is of the row
 * type [kind] picks. [arity] is the lambda's argument count. Kind 10 matches a comment reply
 * ([CommentItem]), kind 11 the news header of a reply list ([ReplyNewsItem]).
 */
class ItemPredicate(@JvmField val arity: Int, private val kind: Int) : (Any?, Any?, Any?) -> Boolean {
    override fun invoke(item: Any?, list: Any?, position: Any?): Boolean = when (kind) {
        10 -> item is CommentItem
        11 -> item is ReplyNewsItem
        else -> throw IllegalArgumentException("no row type $kind")
    }
}
