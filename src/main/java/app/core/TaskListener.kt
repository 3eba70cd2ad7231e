package app.core

/** Gets the sink that breadcrumbs go to, and hears that an ad load it waits for is done. */
interface TaskListener {
    fun attach(handler: BreadcrumbSink?)

    fun onAdLoaded()
}
