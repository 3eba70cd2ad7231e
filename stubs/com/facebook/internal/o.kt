// Stands in for com.facebook.internal.o, an R8-obfuscated Facebook SDK class (in no served version) that the app uses as an activity result contract.
package com.facebook.internal

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Kind 2 asks for the permission it is launched with (a permission name, or an array of them, as
 * the location screens launch it); the other kinds launch the given intent. Either way the result is the activity's result code and data.
 */
class o(val kind: Int) : ActivityResultContract<Any, ActivityResult>() {
    private val permission = ActivityResultContracts.RequestPermission()
    private val permissions = ActivityResultContracts.RequestMultiplePermissions()

    override fun createIntent(context: Context, input: Any): Intent =
        if (kind == 2 && input is Array<*>) permissions.createIntent(context, input.map { it as String }.toTypedArray())
        else if (kind == 2) permission.createIntent(context, input as String) else input as Intent

    override fun getSynchronousResult(context: Context, input: Any): SynchronousResult<ActivityResult>? =
        if (kind == 2 && input is Array<*> && permissions.getSynchronousResult(context, input.map { it as String }.toTypedArray())?.value?.values?.all { it } == true) {
            // The names asked go with the answer, as the system's answer carries them.
            val names = input.map { it as String }.toTypedArray()
            SynchronousResult(ActivityResult(android.app.Activity.RESULT_OK, Intent().putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, names)))
        } else if (kind == 2 && input !is Array<*> && permission.getSynchronousResult(context, input as String) != null) {
            SynchronousResult(ActivityResult(android.app.Activity.RESULT_OK, null))
        } else {
            null
        }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)
}
