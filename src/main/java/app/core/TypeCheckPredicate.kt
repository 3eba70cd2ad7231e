/*
 * Packs many item-type tests into one three-argument Lambda selected by an integer kind. Each call
 * reads only the first argument. Kinds 0 and 9 give fixed results, and every other kind returns
 * whether that argument is an instance of one type.
 */
package app.core

import kotlin.jvm.internal.Lambda

/**
 * List item checks: for most [kind]s tells whether the item (first argument) has a given type.
 */
class TypeCheckPredicate(arity: Int, val kind: Int) : Lambda<Any?>(arity), ItemClickCallback {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any kind outside 0..28, negatives included, falls to the last branch and tests
        // TopicFooterItem.
        return when (kind) {
            // Returns null rather than a Boolean.
            0 -> null
            1 -> p1 is HeaderItem
            2 -> p1 is CardItem
            3 -> p1 is BannerItem
            4 -> p1 is TopicItem
            5 -> p1 is CommentItem
            6 -> p1 is CommentHeaderItem
            7 -> p1 is CommentFooterItem
            8 -> p1 is CommentEmptyItem
            // Matches nothing.
            9 -> false
            // Several kinds test the same type, such as 5 and 10, or 16, 17 and 20.
            10 -> p1 is CommentItem
            11 -> p1 is ReplyItem
            12 -> p1 is FeedTextItem
            13 -> p1 is FeedImageItem
            14 -> p1 is FeedVideoItem
            15 -> p1 is FooterItem
            16 -> p1 is SectionItem
            17 -> p1 is SectionItem
            18 -> p1 is CardItem
            19 -> p1 is LoadingItem
            20 -> p1 is SectionItem
            21 -> p1 is AdItem
            22 -> p1 is LinkItem
            23 -> p1 is TopicHeaderItem
            24 -> p1 is PlaceItem
            25 -> p1 is AlertItem
            26 -> p1 is CardItem
            27 -> p1 is NoticeItem
            28 -> p1 is NewsItemState
            else -> p1 is TopicFooterItem
        }
    }

    companion object {
        /**
         * Shared kind 0 instance, exposed as a static field for Java callers.
         */
        @JvmField
        val NONE: TypeCheckPredicate = TypeCheckPredicate(3, 0)
    }
}
