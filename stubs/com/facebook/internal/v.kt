// Stands in for com.facebook.internal.v, the R8-obfuscated form of the Facebook SDK's feature-check callback (no served version holds this name).
package com.facebook.internal

/** Told whether a feature of the SDK is enabled, once its check is done. */
interface v {
    fun j(enabled: Boolean)
}
