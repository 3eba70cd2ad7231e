// Stands in for com.facebook.appevents.q, an R8-obfuscated Facebook SDK class (in no served version) that the app uses as the result callback of a dialog launched through an activity result registry.
package com.facebook.appevents

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.facebook.internal.j
import kotlin.jvm.internal.Ref

/**
 * Kind 1: hands the dialog's result for [requestCode] to the callbacks registered for that code,
 * then unregisters the launcher held in [launcher] and clears it.
 */
class q(
    private val requestCode: Int,
    private val launcher: Ref.ObjectRef<ActivityResultLauncher<Any?>?>,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        j().a(requestCode, result.resultCode, result.data)
        val current = launcher.element ?: return
        synchronized(current) {
            current.unregister()
            launcher.element = null
        }
    }
// Stand-in for the R8 short name com.facebook.appevents.q in its use as the JSON text writer
// that the JSON composers (app.core.JsonWriterBase, JsonStreamEncoder) print into: p appends
// text, toString gives all text written so far.
package com.facebook.appevents

class q {
    private val text = StringBuilder()

    fun p(value: String) {
        text.append(value)
    }

    override fun toString(): String = text.toString()
}
