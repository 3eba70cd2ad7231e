package app.core

import com.elteren.news.radar.ui.me.login.FacebookLoginHelper
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.firebase.auth.FacebookAuthCredential

/**
 * Told how the Facebook read login went: the granted access token signs in to Firebase through
 * the helper's FirebaseAuth and the signed-in user goes to [onSuccess]; a cancel, a Facebook
 * error or a failed Firebase sign-in goes to [onError].
 */
class FacebookLoginCallback(
    private val helper: FacebookLoginHelper,
    private val onSuccess: LoginResultHandler,
    private val onError: LoginResultHandler,
) : FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) {
        // The helper drops its FirebaseAuth when its owner is destroyed.
        val auth = helper.firebaseAuth
        if (auth == null) {
            onError.invoke(Exception("signIn: FirebaseAuth is null"))
            return
        }
        val credential = FacebookAuthCredential(result.accessToken.token)
        auth.signInWithCredential(credential).addOnCompleteListener { task ->
            val user = auth.currentUser
            if (task.isSuccessful && user != null) {
                onSuccess.invoke(user)
            } else {
                onError.invoke(task.exception ?: Exception("signInWithCredential failed"))
            }
        }
    }

    override fun onCancel() {
        onError.invoke(Exception("facebook login cancelled"))
    }

    override fun onError(error: FacebookException) {
        onError.invoke(error)
    }
}
