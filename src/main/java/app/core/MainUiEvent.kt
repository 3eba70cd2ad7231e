package app.core

/** A request to the main screen posted on the shared event bus: what to do ([action]) and its data. */
data class MainUiEvent(@JvmField val action: Int, @JvmField val payload: Any? = null)
