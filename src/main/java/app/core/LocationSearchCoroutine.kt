/*
 * Runs a city search for a LocationViewModel: it publishes a loading item, asks the repository for
 * matches and records a loc_search_result_pv event. It then replaces uiState with either the
 * results, an empty marker or an error item whose retry repeats the same search.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * 搜索城市
 * @param viewModel 当前的 viewModel
 * @param keyword 关键字
 */
private suspend fun searchCoroutine(
    viewModel: LocationViewModel,
    keyword: String
) {
    viewModel.uiState.value = listOf(SearchLoading)
    // 请求搜索城市数据
    val result = viewModel.locationRepository.searchLocations(keyword)
    result.onSuccess {
        // exist is "true" or "false" here, while the failure branch sends "error", so one event
        // name covers all three outcomes.
        val params = arrayOf("exist" to it.isNotEmpty().toString(), "keyword" to keyword)
        app.core.Analytics.tracker().sendEvent("loc_search_result_pv", values = params)
        if (it.isEmpty()) {
            viewModel.uiState.value = listOf(SearchEmpty)
        } else {
            // Each match keeps the search keyword and starts with false.
            val locations = it.map { location ->
                LocationUiState(location, false, keyword)
            }
            viewModel.uiState.value = locations
        }
    }
    result.onFailure {
        app.core.Analytics.tracker().sendEvent(
            "loc_search_result_pv",
            values = arrayOf("exist" to "error", "keyword" to keyword)
        )
        viewModel.uiState.value = listOf(
            SearchError {
                viewModel.search(keyword)
            }
        )
    }
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun LocationSearchCoroutine(viewModel: LocationViewModel, keyword: String, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { searchCoroutine(viewModel, keyword) }
