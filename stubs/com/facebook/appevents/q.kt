// Stands in for com.facebook.appevents.q, an R8-obfuscated Facebook SDK name (in no served version) that the app uses in two meanings:
// the result callback of a dialog launched through an activity result registry (the three-argument constructor), and the
// JSON text writer that the JSON composers (app.core.JsonWriterBase, JsonStreamEncoder) print into (the no-argument one).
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
    private val launcher: Ref.ObjectRef<ActivityResultLauncher<Any?>?>?,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {
    private val text = StringBuilder()

    /** The JSON text writer: [p] appends text, [toString] gives all text written so far. */
    constructor() : this(0, null, 0)

    override fun onActivityResult(result: ActivityResult) {
        j().a(requestCode, result.resultCode, result.data)
        val current = launcher?.element ?: return
        synchronized(current) {
            current.unregister()
            launcher.element = null
        }
    }

    fun p(value: String) {
        text.append(value)
    }

    override fun toString(): String = text.toString()
}
