/*
 * Signs a user in to Firebase with a Google ID token taken from a Credential Manager credential,
 * and releases its references when the observed lifecycle is destroyed. handleCredentialResult
 * checks the credential type, rebuilds the token from the credential's bundle, wraps it in a
 * Firebase credential and signs in through the helper's firebaseAuth, attaching the completion
 * handler to the helper's activity. Each handled failure is logged and reported through onFailure
 * with a message, but a bundle that cannot be parsed throws instead. destroy, run on ON_DESTROY,
 * nulls the auth and client fields and clears the activity reference, so later calls report
 * failure.
 */
package com.elteren.news.radar.ui.me.login

import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthCredential
import com.elteren.news.radar.base.BaseActivity
import core.Api33Helper
import androidx.credentials.CustomCredential as CustomReceiverBinding
import androidx.lifecycle.LifecycleOwner as FragmentArgs
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential as GoogleIdTokenData
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException as IdTokenParsingException
import androidx.lifecycle.Lifecycle.Event as LifecycleEvent
import androidx.lifecycle.LifecycleEventObserver as LifecycleStateObserver
import app.core.Logger
import app.core.LoginResultHandler
import app.core.MultiValueWrapper
import androidx.lifecycle.Lifecycle as ObservableLifecycle
import androidx.credentials.Credential as ReceiverBinding
import app.core.TaskResultHandler2
import java.lang.ref.WeakReference

class GoogleLoginHelper(owner: ObservableLifecycle) : LifecycleStateObserver {

    /**
     * Weak, so the helper never keeps the lifecycle alive after the screen goes away.
     */
    private val ownerRef = WeakReference(owner)

    internal var signInClient: MultiValueWrapper? = null
    internal var firebaseAuth: FirebaseAuth? = null
    internal var activityRef: WeakReference<BaseActivity>? = null

    companion object {
        private const val TAG = "GoogleLoginHelper"

        /**
         * 处理返回的凭据对象，并使用[FirebaseAuth]登录。
         */
        @JvmStatic
        fun handleCredentialResult(
            helper: GoogleLoginHelper,
            credential: ReceiverBinding,
            onSuccess: LoginResultHandler,
            onFailure: LoginResultHandler
        ) {
            // The type string is compared exactly; any other credential, or a custom credential of
            // another type, goes to the failure at the end.
            if (credential is CustomReceiverBinding &&
                (credential.type as String?) == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
            ) {
                val data = credential.data as Bundle
                // Parsed by hand from the bundle keys; id and idToken are required and !! throws
                // if either is missing, while the other fields may be null.
                val googleIdToken = try {
                    val id = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")
                    val idToken = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")
                    val displayName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME")
                    val familyName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME")
                    val givenName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME")
                    // API 33 and later read the Uri through a helper; older releases use the
                    // untyped getParcelable.
                    val profilePictureUri = if (Build.VERSION.SDK_INT >= 33) {
                        Api33Helper.getProfilePictureUri(data) as Uri?
                    } else {
                        data.getParcelable<Uri>("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI")
                    }
                    val phoneNumber = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER")
                    GoogleIdTokenData(id!!, idToken!!, displayName, familyName, givenName, profilePictureUri, phoneNumber)
                } catch (e: Exception) {
                    // Any parsing failure is rethrown as a parsing exception rather than passed to
                    // onFailure, so callers must catch it.
                    throw IdTokenParsingException(e)
                }

                Logger.tree.tag(TAG)
                Logger.tree.d("googleIdTokenCredential: $googleIdToken")

                // Only the ID token is used; the access token is null.
                val firebaseCredential = GoogleAuthCredential(googleIdToken.idToken, null)

                val activity = helper.activityRef?.get()
                // Without a live activity there is no host for the completion listener, so the
                // sign-in is abandoned and reported as a failure.
                if (activity != null) {
                    // The safe calls make this chain null only when firebaseAuth is null; the
                    // listener is tied to the activity, so the Tasks API drops it when the
                    // activity stops.
                    if (helper.firebaseAuth?.signInWithCredential(firebaseCredential)
                            ?.addOnCompleteListener(
                                activity, TaskResultHandler2(
                                    helper, onSuccess, activity, onFailure
                                ) as com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.auth.AuthResult>
                            ) != null
                    ) {
                        // Reaching here only means the sign-in was started; its outcome is left to
                        // the TaskResultHandler2 given above.
                        return
                    }

                    val exception = "signInWithCredential:failure auth is null"
                    Logger.tree.tag(TAG)
                    Logger.tree.e(exception)
                    onFailure.invoke(Exception(exception))
                    return
                }

                val exception = "firebaseAuthWithGoogle:当前Activity 已被回收 "
                Logger.tree.tag(TAG)
                Logger.tree.e(exception)
                onFailure.invoke(Exception(exception))
                return
            }

            val exception = "Credential is not of type Google ID!"
            Logger.tree.tag(TAG)
            Logger.tree.e(exception)
            onFailure.invoke(Exception(exception))
        }
    }

    override fun onStateChanged(source: FragmentArgs, event: LifecycleEvent) {
        if (event == LifecycleEvent.ON_DESTROY) {
            Logger.tree.tag(TAG)
            Logger.tree.d("Lifecycle DESTROY")
            destroy()
        }
    }

    private fun destroy() {
        Logger.tree.tag(TAG)
        Logger.tree.d("destroy")
        // 解除Lifecycle观察者注册
        ownerRef.get()?.removeObserver(this)
        // 清理资源
        firebaseAuth = null
        signInClient = null
        // Clears the activity, so a later handleCredentialResult with this helper reports the
        // collected-activity failure.
        activityRef?.clear()
    }
}
