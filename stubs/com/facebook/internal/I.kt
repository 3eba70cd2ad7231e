// Stands in for com.facebook.internal.I, the R8 name of the Facebook SDK's LoginConfiguration: a the permissions, b the nonce (no served version holds this name).
package com.facebook.internal

class I {
    @JvmField
    var a: Any? = null

    @JvmField
    var b: Any? = null
}
