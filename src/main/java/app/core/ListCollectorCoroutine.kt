/*
 * Suspending ShareScope extension that passes the item list and this scope to invokeAllSuspend.
 */
package app.core

suspend fun ShareScope.collectItems(items: List<Any?>) {

    items.invokeAllSuspend(this)

}
