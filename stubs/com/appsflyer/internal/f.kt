// Stands in for com.appsflyer.internal.f, the R8 name under which the Facebook SDK's CallbackManagerImpl.RequestCodeOffset and LoginBehavior naming are called (no served version holds this name).
package com.appsflyer.internal

import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginBehavior

object f {
    /** The activity request code of the request-code offset number [kind] (1 login, 2 share, ...). */
    @JvmStatic
    fun a(kind: Int): Int = CallbackManagerImpl.RequestCodeOffset.values()[kind - 1].toRequestCode()

    /** The intent action that starts a login with [behavior]. */
    @JvmStatic
    fun e(behavior: LoginBehavior): String = behavior.toString()
}
