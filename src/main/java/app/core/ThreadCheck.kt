package app.core

import android.os.Looper

/**
 * Whether the calling thread is of the required [kind]: 1 a background thread, 2 a thread that may
 * block. Both are any thread but the main one.
 */
class ThreadCheck(@JvmField val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = Looper.myLooper() != Looper.getMainLooper()
}
