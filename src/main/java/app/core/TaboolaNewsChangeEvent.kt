/*
 * Pairs one TaboolaNews with the kind of change applied to it. Being a data class, it compares by
 * those two values.
 */
package app.core

import info.garlalix.news.model.TaboolaNews

data class TaboolaNewsChangeEvent(val type: NewsChangeType, val news: TaboolaNews)
