/*
 * A search text with its time, tagged with a language that defaults to "en".
 */
package app.core

data class SearchHistoryEntity(
    val text: String,
    val time: Long,
    val lang: String = "en",
)
