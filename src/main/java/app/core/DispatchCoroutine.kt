/*
 * Suspends while emitting the item list, with null first, into the source flow.
 */
package app.core

internal suspend fun dispatchCoroutine(source: ReportSource, items: ArrayList<Any?>) {
    source.flow.emit(null, items)
}
