package app.core

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption

/** The Google sign-in option the login page asks the credential manager for. */
typealias GoogleCredentialOption = GetSignInWithGoogleOption

/** The option for the web client [serverClientId], with no domain filter and no nonce. */
fun GoogleCredentialOption(serverClientId: String): GoogleCredentialOption =
    GetSignInWithGoogleOption(serverClientId, null, null)
