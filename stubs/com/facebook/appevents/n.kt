// Stands in for com.facebook.appevents.n, an R8 short name in the Facebook SDK's app events (no served version holds this name): the current access token.
package com.facebook.appevents

import com.facebook.AccessToken

object n {
    @JvmStatic
    fun e(): AccessToken? = AccessToken.getCurrentAccessToken()
}
