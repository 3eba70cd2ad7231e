package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The block that CoroutineLauncher.launch runs to delete the selected bookmarks; [completion] is the compiled call's continuation slot, unused. */
internal fun RemoveSelectedJob(viewModel: BookmarkViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.removeSelected() }
