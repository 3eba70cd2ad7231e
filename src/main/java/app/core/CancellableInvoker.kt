/*
 * Acts as a one-argument function whose argument is ignored. It builds a DispatchLambda from the
 * executor and callback, then invokes it only when
 * CredentialProviderPlayServicesImpl.cancellationReviewer returns false for the signal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.os.CancellationSignal
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import java.util.concurrent.Executor

internal class CancellableInvoker(
    private val cancellationSignal: CancellationSignal,
    private val executor: Executor,
    private val callback: ResultCallback,
) : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        val dispatch = DispatchLambda(7, executor, callback)
        if (CredentialProviderPlayServicesImpl.cancellationReviewer(cancellationSignal)) return
        dispatch.invoke()
    }
}
