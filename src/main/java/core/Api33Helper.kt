package core

import android.net.Uri
import android.os.Bundle

/** Bundle reads in the form Android 13 (API 33) introduced. */
object Api33Helper {
    /** The Google account's profile picture in a Google ID token credential's data. */
    @JvmStatic
    fun getProfilePictureUri(data: Bundle): Uri? =
        data.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri::class.java)
}
