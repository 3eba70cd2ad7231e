package app.core

/** Gets the sink that breadcrumbs go to. */
interface TaskListener {
    fun attach(handler: BreadcrumbSink?)
}
