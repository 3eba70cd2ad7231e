/*
 * A value type for an interest, holding an id, a title and two selection flags.
 */
package app.core

data class Interest(
    val id: String,
    val title: String,
    val select: Boolean,
    val selectable: Boolean
)
