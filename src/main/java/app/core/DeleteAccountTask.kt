package app.core

import com.elteren.news.radar.base.BaseActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the signed-in account: loading shows until the request ends, and the outcome is handled
 * as a logout with deleteAccount set (events, local account, toast, analytics).
 */
internal suspend fun deleteAccount(viewModel: MeViewModel, activity: BaseActivity) {
    viewModel.loading.value = true
    AccountLogoutTask(viewModel, true, activity).invoke()
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
internal fun DeleteAccountTask(viewModel: MeViewModel, activity: BaseActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { deleteAccount(viewModel, activity) }
