package app.core

/**
 * 搜索城市
 * @param viewModel 当前的 viewModel
 * @param keyword 关键字
 */
private suspend fun searchCoroutine(
    viewModel: LocationViewModel,
    keyword: String
) {
    // The loading row replaces any previous results while the request runs.
    viewModel.uiState.value = listOf(SearchLoading)
    // 请求搜索城市数据
    val result = viewModel.locationRepository.requestLocation(keyword)
    result.onSuccess {
        // exist is "true" or "false" on success, and the failure path sends "error" instead.
        val params = arrayOf("exist" to it.isNotEmpty().toString(), "keyword" to keyword)
        app.core.Analytics.tracker().sendEvent("loc_search_result_pv", params = params)
        if (it.isEmpty()) {
            viewModel.uiState.value = listOf(SearchEmpty)
        } else {
            val locations = it.map { location ->
                LocationUiState(location, false, keyword)
            }
            viewModel.uiState.value = locations
        }
    }
    result.onFailure {
        app.core.Analytics.tracker().sendEvent(
            "loc_search_result_pv",
            params = arrayOf("exist" to "error", "keyword" to keyword)
        )
        viewModel.uiState.value = listOf(
            SearchError {
                viewModel.search(keyword)
            }
        )
    }
}
