package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/** Runtime permission requests. */
object PermissionUtils {
    /**
     * A launcher that requests one permission. [callback] gets whether it was granted, and
     * whether it is now permanently denied (the system will not ask again).
     */
    fun registerPermissionResult(
        caller: ActivityResultCaller,
        activity: Activity,
        callback: (granted: Boolean, permanentlyDenied: Boolean) -> Unit
    ): ActivityResultLauncher<String> =
        caller.registerForActivityResult(PermissionRequest()) { (permission, granted) ->
            callback(granted, !granted && permission != null && isPermissionPermanentlyDenied(activity, permission))
        }

    /** Not granted, and the system no longer shows the permission's rationale. */
    fun isPermissionPermanentlyDenied(activity: Activity, permission: String): Boolean =
        AppUtils.isPermissionPermanentlyDenied(activity, permission)

    /** Requests one permission and answers with the permission and whether it was granted. */
    private class PermissionRequest : ActivityResultContract<String, Pair<String?, Boolean>>() {
        private val request = ActivityResultContracts.RequestPermission()
        private var permission: String? = null

        override fun createIntent(context: Context, input: String): Intent {
            permission = input
            return request.createIntent(context, input)
        }

        override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Pair<String?, Boolean>>? {
            permission = input
            return request.getSynchronousResult(context, input)?.let { SynchronousResult(input to it.value) }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Pair<String?, Boolean> =
            permission to request.parseResult(resultCode, intent)
    }
}
