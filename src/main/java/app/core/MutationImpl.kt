package app.core

/** The lock a suspend call holds while it runs (kotlinx.coroutines' mutex), as its saved state keeps it. */
typealias MutationImpl = kotlinx.coroutines.sync.Mutex
