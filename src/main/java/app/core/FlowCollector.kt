package app.core

/** The coroutine flow collector, under the name the files of this package use without import. */
typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
