package app.core

/** Told when a transition starts, ends, is canceled, and when its animations pause or resume. */
interface TransitionCallbacks {
    fun onTransitionStart(transition: Controller)

    fun onTransitionEnd(transition: Controller)

    fun onTransitionCancel(transition: Controller)

    fun pause()

    fun resume()
}
