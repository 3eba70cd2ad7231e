package app.core

/** The priority of a data transport event (default, very low, highest). */
typealias EventPriority = com.google.android.datatransport.Priority
