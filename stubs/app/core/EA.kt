// Stands in for EA, the R8 name of the bidding kit's main-thread handler holder.
package app.core

import android.os.Handler
import android.os.Looper

object EA {
    /** Runs posted results on the main thread. */
    @JvmField
    val a: Handler = Handler(Looper.getMainLooper())
}
