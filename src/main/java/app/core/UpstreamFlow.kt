package app.core

/** The flow a mapping flow collects from. */
typealias UpstreamFlow = kotlinx.coroutines.flow.Flow<Any?>
