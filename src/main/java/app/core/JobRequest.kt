package app.core

import com.google.android.datatransport.runtime.TransportContext

/** A transport context (backend, priority, extras) that upload jobs are scheduled for. */
typealias JobRequest = TransportContext
