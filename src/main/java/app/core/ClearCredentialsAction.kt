/*
 * Signs the user out by asking the helper's sign-in client to clear stored credentials, then
 * reports the outcome through one of two callbacks. GoogleSignOutTask wraps that call as a
 * coroutine block so a launcher can run it.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.elteren.news.radar.ui.me.login.GoogleLoginHelper
import androidx.credentials.ClearCredentialStateRequest as CredentialClearRequest
import androidx.credentials.exceptions.ClearCredentialException as CredentialCancellationException

suspend fun clearCredentials(
        helper: GoogleLoginHelper,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        try {
            // 发起清除凭证请求
            val clearRequest = CredentialClearRequest()
            // With a null signInClient the ?. skips the request, and onSuccess still runs.
            helper.signInClient?.clearCredentialState(clearRequest) // 等待清除完成
            onSuccess() // 清除成功，执行回调
        } catch (e: CredentialCancellationException) {
            val tree = LoggerHolder.tree
            tree.e(
                LogMessages.tagged(tree, "GoogleLoginHelper", "Couldn't clear user credentials: ")
                    .append(e.localizedMessage)
                    .toString()
            ) // 记录错误日志
            onFailure(Exception("Couldn't clear user credentials: ${e.localizedMessage}")) // 清除失败，执行失败回调
        }
    }

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun GoogleSignOutTask(helper: GoogleLoginHelper, onSuccess: () -> Unit, onFailure: (Exception) -> Unit, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { clearCredentials(helper, onSuccess, onFailure) }
