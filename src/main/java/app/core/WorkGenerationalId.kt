/*
 * Value pair of a work spec ID and a generation, compared by both fields.
 */
package app.core

data class WorkGenerationalId(val workSpecId: String, val generation: Int) {}
