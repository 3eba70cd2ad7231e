// Stands in for com.facebook.appevents.n, the R8 name of the Facebook SDK's check for a live access token (no served version holds this name).
package com.facebook.appevents

import com.facebook.AccessToken

object n {
    /** The current access token, null when none is set. */
    @JvmStatic
    fun e(): AccessToken? = AccessToken.getCurrentAccessToken()

    /** Whether an access token is set and not expired. */
    @JvmStatic
    fun f(): Boolean = AccessToken.isCurrentAccessTokenActive()
}
