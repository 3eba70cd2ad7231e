/*
 * Forwards a click's collector and data to the owner's suspending callback.
 */
package app.core

suspend fun invokeItemClick(self: CallbackOwner, collector: ValueCollector<Any?>, data: Any?) {
    return self.callback(collector, data)
}
