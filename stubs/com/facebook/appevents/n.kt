// Stands in for com.facebook.appevents.n, the R8 name of the Facebook SDK's check for a live access token (no served version holds this name).
package com.facebook.appevents

import com.facebook.AccessToken

object n {
    /** Whether an access token is set and not expired. */
    @JvmStatic
    fun f(): Boolean = AccessToken.isCurrentAccessTokenActive()
}
