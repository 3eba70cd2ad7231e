package app.core

import android.widget.TextView

/**
 * View binding of a hot-news row (index, title, source, icon), as its binder (NewsRowBinder) reads
 * it: the binding of layout/item_hot_news_list that the hot news list builds, under the names the
 * binder uses.
 */
typealias ItemHotNewsBinding = HotNewsItemBinding

val HotNewsItemBinding.hotNewsItemSource: TextView get() = hotNewsItemSourceTv

val HotNewsItemBinding.hotNewsItemTitle: TextView get() = hotNewsItemsTitle
