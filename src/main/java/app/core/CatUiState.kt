package app.core

/**
 * A state of the file viewer that remembers the state it came from (see [CatFileUiState]), so going
 * back returns to it.
 */
interface CatUiState {
    fun getPrevUiState(): CatUiState?
}
