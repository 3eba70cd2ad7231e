/*
 * Ties a suspend action to one input and runs it in a given scope.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

class SuspendActionRunner(val action: SuspendAction, val parameter: ActionInput) {

    suspend fun run(scope: CoroutineScope) {
        action(scope, parameter)
    }
}
