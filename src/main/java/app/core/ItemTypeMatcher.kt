/*
 * Tests whether a list item belongs to the view type chosen by kind, ignoring the list and
 * position. Several kinds share one check. Kinds 7, 9, 10, 23 and 27 all match NewsItemState, and
 * 8, 11, 12, 13, 17, 18 and 19 all match NewsCardItem. Any kind below 0 or above 28 tests for
 * ItemTypeFallback.
 */
package app.core

import kotlin.jvm.internal.Lambda

class ItemTypeMatcher(arity: Int, val kind: Int) : Lambda<Boolean>(arity), Function3<Any?, List<*>, Int, Boolean> {
    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean {
        return when (kind) {
            0 -> item is HeaderItem
            1 -> item is FooterItem
            2 -> item is LoadingItem
            3 -> item is SectionTitleItem
            4 -> item is AdItem
            5 -> item is VideoItem
            6 -> item is WeatherItem
            7 -> item is NewsItemState
            8 -> item is NewsCardItem
            9 -> item is NewsItemState
            10 -> item is NewsItemState
            11 -> item is NewsCardItem
            12 -> item is NewsCardItem
            13 -> item is NewsCardItem
            14 -> item is NotificationItem
            15 -> item is BookmarkItem
            16 -> item is BookmarkItem
            17 -> item is NewsCardItem
            18 -> item is NewsCardItem
            19 -> item is NewsCardItem
            20 -> item is NotifyNewsItemUiState
            21 -> item is RegionItem
            22 -> item is RegionLangUiState
            23 -> item is NewsItemState
            24 -> item is SearchNoResultState
            25 -> item is TaboolaNewsItem
            // Kind 26 never matches any item.
            26 -> false
            27 -> item is NewsItemState
            28 -> item is ChannelDataState
            else -> item is ItemTypeFallback
        }
    }

}
