package app.core

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Applies each news change to [state] for as long as [viewModel] lives: the collection runs in the
 * view model's scope. With [removeMatched], a removed news leaves the list.
 */
fun AppInstalledChecker.collect(viewModel: ViewModel, state: StateHolder, removeMatched: Boolean): Job =
    CoroutineScopes.viewModelScope(viewModel).launch {
        val collector = NewsUpdateCollector(state, null, removeMatched)
        SharedEventBus.flowFor(NewsChangeEvent::class.java).collect { collector.emit(it as NewsChangeEvent) }
    }
