package app.core

/*
 * The rows the city search shows in place of results: nothing searched yet, a search running,
 * no match, or a failed search that can be retried.
 */

object SearchIdle : UiState

object SearchLoading : UiState

object SearchEmpty : UiState

/** A failed search; a tap runs [onRetry]. */
class SearchError(val onRetry: () -> Unit) : UiState
