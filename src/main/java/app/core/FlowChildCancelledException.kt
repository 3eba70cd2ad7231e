package app.core

import kotlinx.coroutines.CancellationException

/** Cancels the running transform of a scoped flow when a newer value replaces it. */
class FlowChildCancelledException(message: String?) : CancellationException(message)
