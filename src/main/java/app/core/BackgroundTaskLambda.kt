package app.core

internal suspend fun NewsListViewModel.backgroundTask() {
    val newsRepository = Analytics.newsRepository()
    val newsDao = newsRepository.database.newsDao()
    // The DAO work finishes before the list state is replaced with an empty one.
    DatabaseCoroutines.execute(newsDao.db, NewsDaoCallable(newsDao, 0))
    uiState.value = NewsListUiState(emptyList(), false)
}
