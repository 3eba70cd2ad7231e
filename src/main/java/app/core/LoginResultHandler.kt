/*
 * Routes one sign-in callback result to the matching LoginActivity reaction, chosen by the branch
 * fixed at construction. Failures set loginResult for Facebook or Google, log a login_failed event
 * with the exception message, warn, show a toast, echo the error into the input text and dismiss
 * the progress dialog. Successes log the user, echo it and pass it to startLogin with the provider
 * name.
 */
package app.core

import android.widget.Toast
import com.google.firebase.auth.FirebaseUser
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.me.login.LoginActivity

class LoginResultHandler(val activity: LoginActivity, val branch: Int) :
    Function1<Any?, Unit> {

    private fun LoginActivity.onFacebookFailure(exception: Exception) {
        loginResult = "facebook_failed"
        onSignInFailure(exception, "facebook")
    }

    private fun LoginActivity.onFacebookSuccess(user: FirebaseUser) {
        onSignInSuccess(user, "facebook")
    }

    private fun LoginActivity.onGoogleFailure(exception: Exception) {
        loginResult = "google_failed"
        onSignInFailure(exception, "google")
    }

    private fun LoginActivity.onGoogleSuccess(user: FirebaseUser) {
        onSignInSuccess(user, "google")
    }

    // Back pressed on the login screen: tell the user, report the leave and close
    private fun LoginActivity.onLeave(callback: ListenerHolder) {
        val somethingWentWrong = getString(R.string.something_went_wrong)
        val pleaseTryAgain = getString(R.string.please_try_again)
        Toast.makeText(this, somethingWentWrong + "\n" + pleaseTryAgain, Toast.LENGTH_SHORT).show()
        // loginResult holds whatever the last failure set, so a leave after a failed Google
        // attempt is logged with type google_failed.
        AnalyticsProvider.tracker().logEvent("login_leave", "type" to loginResult)
        finish()
    }

    private fun LoginActivity.onSignInFailure(exception: Exception, type: String) {
        // When message is null, toString yields the text "null" as the reason.
        val reason = exception.message.toString()
        AnalyticsProvider.tracker().logEvent("login_failed", "type" to type, "reason" to reason)
        val log = AppLogger.tree
        log.tag("LoginActivity")
        log.warn("signInWithCredential:failure $exception")
        Toast.makeText(this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show()
        setInputText("signInWithCredential:failure $exception")
        getProgressDialog().dismiss()
    }

    private fun LoginActivity.onSignInSuccess(user: FirebaseUser, type: String) {
        val log = AppLogger.tree
        log.tag("LoginActivity")
        log.debug("signInWithCredential:success user:$user")
        setInputText("signInWithCredential:success user:$user")
        startLogin(user, type)
    }

    /**
     * The branch picks both the handler and the cast of p1: 0 and 2 expect an Exception, 1 and any
     * other value expect a FirebaseUser, and 3 expects a ListenerHolder. A mismatched argument
     * fails with ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (branch) {
            0 -> activity.onFacebookFailure(p1 as Exception)
            1 -> activity.onGoogleSuccess(p1 as FirebaseUser)
            2 -> activity.onGoogleFailure(p1 as Exception)
            3 -> activity.onLeave(p1 as ListenerHolder)
            else -> activity.onFacebookSuccess(p1 as FirebaseUser)
        }
    }
}
