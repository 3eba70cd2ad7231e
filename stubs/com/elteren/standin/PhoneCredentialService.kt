// Stand-in for the phone's credential service (the platform's "credential" system service, which the credentials library calls on Android 14 and later): a Google sign-in request is answered at once with a local test account, as if the user had picked it on the system's sheet; clearing the credential state succeeds. Nothing is sent anywhere.
package com.elteren.standin

import android.credentials.ClearCredentialStateRequest
import android.credentials.Credential
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.credentials.IClearCredentialStateCallback
import android.credentials.ICredentialManager
import android.credentials.IGetCredentialCallback
import android.os.ICancellationSignal
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Base64
import java.util.Collections

/**
 * The service the start registers under the platform's name; only the calls the app makes are
 * answered (the others are the platform interface's empty defaults). It remembers which apps the
 * test account is signed in to until their credential state is cleared.
 */
object PhoneCredentialService : ICredentialManager.Default() {
    const val NAME = "Local Test Account"
    const val EMAIL = "local.test.account@example.com"

    /** The packages the test account was handed to, until they clear their credential state. */
    val signedIn: MutableSet<String> = Collections.synchronizedSet(HashSet())

    private val googleTypes = setOf(
        GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL,
        GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL,
    )

    override fun executeGetCredential(request: GetCredentialRequest, callback: IGetCredentialCallback, callingPackage: String): ICancellationSignal? {
        if (request.credentialOptions.none { it.type in googleTypes }) {
            callback.onError(GetCredentialException.TYPE_NO_CREDENTIAL, "no credential of the types asked for on this phone")
            return null
        }
        val account = GoogleIdTokenCredential.Builder().setId(EMAIL).setIdToken(idToken()).setDisplayName(NAME).build()
        signedIn.add(callingPackage)
        callback.onResponse(GetCredentialResponse(Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, account.data)))
        return null
    }

    override fun clearCredentialState(request: ClearCredentialStateRequest, callback: IClearCredentialStateCallback, callingPackage: String): ICancellationSignal? {
        signedIn.remove(callingPackage)
        callback.onSuccess()
        return null
    }

    /** An unsigned JWT whose claims name the test account (Firebase Auth's stand-in reads sub, name and email). */
    private fun idToken(): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = """{"alg":"none","typ":"JWT"}"""
        val claims = """{"iss":"phone-credential-stand-in","sub":"local-test-account","name":"$NAME","email":"$EMAIL"}"""
        return encoder.encodeToString(header.toByteArray()) + "." + encoder.encodeToString(claims.toByteArray()) + "."
    }
}
