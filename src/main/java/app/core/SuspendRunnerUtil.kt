/*
 * Wraps the given actions and an empty list in a MigrationRunner and passes it to the scope's
 * updateData. It then runs, in order, whatever the list holds after that call.
 */
package app.core

object SuspendRunnerUtil {

    suspend fun invokeAllSuspend(
        block: List<suspend () -> Unit>,
        coroutineScope: ShareScope
    ) {
        var throwable: Throwable? = null
        val list = ArrayList<suspend () -> Unit>()
        MigrationRunner(block, list).let {
            coroutineScope.updateData(it)
        }
        // run every collected action; the first failure is rethrown with later ones suppressed
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            try {
                item.invoke()
            } catch (throwable2: Throwable) {
                // throwable stays null until the first failure. For example, if actions 2 and 4
                // throw, action 2's error is thrown with action 4's attached.
                if (throwable == null) {
                    throwable = throwable2
                } else {
                    ThrowableUtils.addSuppressedException(throwable, throwable2)
                }
            }
        }
        if (throwable != null) {
            throw throwable
        }
    }
}
