package app.core

/** Told when a controlled view is shown or hidden and when a [Controller] attaches to or detaches from it. */
interface ControllerListener {
    fun onShow()

    fun onHide()

    fun onAttached(controller: Controller)

    fun onDetached(controller: Controller)
}
