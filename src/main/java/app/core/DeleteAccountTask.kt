package app.core

import com.elteren.news.radar.base.BaseActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the signed-in account on the server (user/delete): loading shows until the requests end, and
 * the outcome is handled as a logout with deleteAccount set (events, local account, toast, analytics).
 */
internal suspend fun deleteAccount(viewModel: MeViewModel, activity: BaseActivity) {
    viewModel.loading.value = true
    // The server forgets the account first (user/delete), then the app logs out of it.
    val users = Analytics.userRepository()
    Analytics.newsApi().deleteUser(users.authId(), users.loginType().takeIf { it.isNotBlank() })
    AccountLogoutTask(viewModel, true, activity).invoke()
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
internal fun DeleteAccountTask(viewModel: MeViewModel, activity: BaseActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { deleteAccount(viewModel, activity) }
