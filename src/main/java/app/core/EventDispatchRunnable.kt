/*
 * When run, fetches the owner's state holder and dispatches the stored event to it; every kind
 * takes this same path.
 */
package app.core

class EventDispatchRunnable(private val owner: EventOwner, private val event: FailureResult2, private val kind: Int) :
    Runnable {

    override fun run() {
        val stateHolder = owner.stateHolder()
        when (kind) {
            0 -> stateHolder.dispatch(event)
            else -> stateHolder.dispatch(event)
        }
    }
}
