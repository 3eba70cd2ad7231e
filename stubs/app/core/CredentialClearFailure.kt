// Stands in for CredentialProviderPlayServicesImpl.$r8$lambda$DXdUqnt3NaHNieUz1yrHmEmv_IE, the R8
// bridge of the credentials library's clear-credential failure listener, which the served 1.3.0
// does not hold under that name: unless the request was canceled, it tells the callback, on the
// request's executor, that clearing the credential state failed.
package app.core

import android.os.CancellationSignal
import android.util.Log
import androidx.credentials.exceptions.ClearCredentialUnknownException
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import java.util.concurrent.Executor

@Suppress("FunctionName", "UNUSED_PARAMETER")
fun CredentialProviderPlayServicesImpl.Companion.`$r8$lambda$DXdUqnt3NaHNieUz1yrHmEmv_IE`(
    provider: CredentialProviderPlayServicesImpl?,
    cancellationSignal: CancellationSignal?,
    executor: Executor?,
    callback: CredentialCallback?,
    e: Exception,
) {
    if (cancellationSignal?.isCanceled == true) {
        Log.i("PlayServicesImpl", "Clear credential operation cancelled, so do not continue.")
        return
    }
    Log.w("PlayServicesImpl", "During clear credential sign out failed with $e")
    requireNotNull(executor).execute { requireNotNull(callback).onError(ClearCredentialUnknownException(e.message)) }
}
