// Stands in for com.facebook.internal.n, the R8-obfuscated form of the Facebook SDK's DialogPresenter.ParameterProvider (no served version holds this name).
package com.facebook.internal

import android.os.Bundle

/** Gives a share dialog's parameters: getParameters for the current protocol, c for the legacy one. */
interface n {
    fun getParameters(): Bundle

    fun c(): Bundle
}
