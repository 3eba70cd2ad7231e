package app.core

/**
 * Runs the read history DAO task, then publishes an empty list state.
 */
internal suspend fun preload(viewModel: ReadViewModel2) {
    val repository = Analytics.repositories().database.readHistoryRepository()
    AppRoutines.performSuspending(repository.orchestrator, DaoTask(repository, 4))
    // Published only after the DAO task returns.
    viewModel.uiState.value = LoadedState(emptyList(), false)
}
