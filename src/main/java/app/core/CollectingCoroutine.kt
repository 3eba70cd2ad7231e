/*
 * Suspends while the wrapped channel flow is collected into the given holder.
 */
package app.core

class CollectingCoroutine (val flow: ChannelFlow<*>) {

    suspend fun run(it: SharedFlowHolder) {
        flow.collectTo(it)
    }
}
