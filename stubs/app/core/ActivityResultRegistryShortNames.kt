// Stands in for the R8 short name `c` of ActivityResultRegistry.register, which the copies of the Facebook SDK's dialog code call (no served version holds this name).
package app.core

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

/** Registers [callback] for the results of [contract] under [key]; the launcher takes any input. */
@Suppress("UNCHECKED_CAST")
fun ActivityResultRegistry.c(
    key: String,
    contract: ActivityResultContract<*, *>,
    callback: ActivityResultCallback<*>
): ActivityResultLauncher<Any?> =
    register(key, contract as ActivityResultContract<Any?, Any?>, callback as ActivityResultCallback<Any?>)
