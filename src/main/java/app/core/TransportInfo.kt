package app.core

/** The backend, priority and extras an event is sent with: the transport library's own class. */
typealias TransportInfo = com.google.android.datatransport.runtime.TransportContext
