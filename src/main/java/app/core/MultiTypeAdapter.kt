package app.core

/** A list of several row types, registered under their view types by the page that builds it. */
open class MultiTypeAdapter(listener: Any?) : ListHandler(listener)
