/*
 * Holds one news-read record: its display fields, source details, placement, session and read
 * time; the nullable fields may be absent.
 */
package app.core

data class TaboolaNewsReadEntity(val title: String, val newsUrl: String, val imageUrl: String, val created: Long?, val sourceId: String?, val sourceName: String, val sourceIconUrl: String?, val ctaText: String, val available: String?, val visible: String?, val isDc: Boolean, val type: String, val placement: String, val session: String?, val readTime: Long)
