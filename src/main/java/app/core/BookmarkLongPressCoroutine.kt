package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A long press on a bookmark row: the list switches to edit mode with the pressed row selected.
 * isProcessing, set by the caller before launching, is cleared afterwards so the next long press
 * is taken again.
 */
suspend fun bookmarkLongPress(viewModel: BookmarkViewModel, position: Int) {
    try {
        if (!viewModel.isEditMode) {
            viewModel.isEditMode = true
        }
        viewModel.updateSelection(position)
    } finally {
        viewModel.isProcessing = false
    }
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun BookmarkLongPressCoroutine(viewModel: BookmarkViewModel, position: Int, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { bookmarkLongPress(viewModel, position) }
