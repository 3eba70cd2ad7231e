package app.core

/**
 * A transition listener that does nothing on any event: subclasses override only the events they
 * need (as [ControllerState] does for the start and the end of a transition).
 */
abstract class TransitionListenerAdapter : TransitionCallbacks {
    override fun onTransitionStart(transition: Controller) {}

    override fun onTransitionEnd(transition: Controller) {}

    override fun onTransitionCancel(transition: Controller) {}

    override fun pause() {}

    override fun resume() {}
}
