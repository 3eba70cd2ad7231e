// Stands in for com.facebook.internal.o, an R8-obfuscated Facebook SDK class (in no served version) that the app uses as an activity result contract.
package com.facebook.internal

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * The contract kind the app passes is 3: launch the given intent and hand back the activity's
 * result code and data.
 */
class o(val kind: Int) : ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)
}
