/*
 * Value holding a work spec id, its generation and a system id, compared by all three.
 */
package app.core

data class SystemIdInfo(
    val workSpecId: String,
    val generation: Int,
    val systemId: Int
)
