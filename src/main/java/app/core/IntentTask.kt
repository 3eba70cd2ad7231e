package app.core

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

/** An [intent] handed to a messaging service; [completion] is resolved once it is handled. */
class IntentTask(@JvmField val intent: Intent) {
    @JvmField
    val completion = TaskCompletionSource<Void?>()
}
