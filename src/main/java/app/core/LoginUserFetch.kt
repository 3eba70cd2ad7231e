/*
 * Logs a user in through userRepository and passes the result to LoginActivity's success or
 * failure handler. A Firebase user supplies its uid, email, photo URL and display name. Without
 * one, a demo login built from the input field is sent, but only while AppUtils2.isEnabled()
 * returns true. The second function wraps the suspend call as a coroutine block.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import androidx.appcompat.widget.AppCompatEditText
import com.google.firebase.auth.FirebaseUser
import com.elteren.news.radar.ui.me.login.LoginActivity
import info.garlalix.news.datasource.network.model.NetworkUserInfo
import app.core.Analytics.userRepository

internal suspend fun loginUserFetch(firebaseUser: FirebaseUser?, sessionTag: String, activity: LoginActivity) {
    val result = if (firebaseUser == null) {
        if (!AppUtils2.isEnabled()) {
            return
        }
        // For example, the time "1234567890123" gives the name "567890123", and the display name
        // "demo567890123".
        val timeStamp: String = System.currentTimeMillis().toString()
        val string: String = (activity.binding.inputView as AppCompatEditText).text.toString()
        // A blank input falls back to the last nine digits of the current time
        val userName: String = string.takeIf { it.isBlank() }?.let { timeStamp.substring(timeStamp.length - 9) } ?: string
        userRepository().login(userName, "test@demo.example", "https://images.example/avatar.jpeg", "demo" + userName, sessionTag)
    } else {
        userRepository().login(firebaseUser.uid, firebaseUser.email, firebaseUser.photoUrl.toString(), firebaseUser.displayName, sessionTag)
    }
    // A null failure means success, and the value is then cast to NetworkUserInfo.
    val failure: Throwable? = result.exceptionOrNull()
    if (failure == null) {
        LoginActivity.handleLoginSuccess(activity, result.getOrNull() as NetworkUserInfo)
    } else {
        LoginActivity.handleLoginFailure(activity, failure, sessionTag)
    }
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
internal fun LoginUserFetch(firebaseUser: FirebaseUser?, sessionTag: String, activity: LoginActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { loginUserFetch(firebaseUser, sessionTag, activity) }
