package app.core

import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.me.login.GoogleLoginHelper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

/**
 * Asks the helper's credential client for a Google ID token credential and hands the result to
 * GoogleLoginHelper.handleCredentialResult, which signs in to Firebase. A missing client or a
 * failed request goes to [onError] instead.
 */
internal suspend fun googleSignIn(
    helper: GoogleLoginHelper,
    activity: BaseActivity,
    request: CredentialRequest,
    onError: LoginResultHandler,
    onSuccess: LoginResultHandler
) {
    // The client is cleared when the helper's owner is destroyed.
    val client = helper.signInClient
    if (client == null) {
        onError.invoke(Exception("signIn: credential client is null"))
        return
    }
    val response = try {
        client.getCredential(activity, request)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val logTree = Logger.tree
        logTree.tag("GoogleLoginHelper")
        logTree.log("signIn: getCredential failed: ${e.localizedMessage}")
        onError.invoke(e)
        return
    }
    GoogleLoginHelper.handleCredentialResult(helper, response.credential, onSuccess, onError)
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
internal fun GoogleSignInCoroutine(
    helper: GoogleLoginHelper, activity: BaseActivity, request: CredentialRequest,
    onError: LoginResultHandler, onSuccess: LoginResultHandler, completion: Continuation<*>?
): suspend CoroutineScope.() -> Unit =
    { googleSignIn(helper, activity, request, onError, onSuccess) }
