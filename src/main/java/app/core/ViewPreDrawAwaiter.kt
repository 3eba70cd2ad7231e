/*
 * Gives a view's target size, at once when currentSize has one, or else by suspending until a
 * pre-draw pass yields one. Instances wrapping the same view are equal.
 */
package app.core

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class ViewPreDrawAwaiter(
    val view: View,
) : TargetSizeSource {
    override suspend fun awaitDraw(): TargetSize {
        currentSize()?.let { return it }
        // No size yet: wait for the next pre-draw pass
        return suspendCancellableCoroutine<TargetSize> { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val observer = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val size = currentSize()
                    if (size != null) {
                        // The listener removes itself after the first size, and returning true
                        // keeps every draw going.
                        viewTreeObserver.removeOnPreDrawListener(this)
                        // A cancelled continuation is not resumed.
                        if (continuation.isActive) {
                            continuation.resume(size)
                        }
                    }
                    return true
                }
            }
            viewTreeObserver.addOnPreDrawListener(observer)
            // Cancellation unregisters the listener so it does not outlive the wait.
            continuation.invokeOnCancellation {
                viewTreeObserver.removeOnPreDrawListener(observer)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ViewPreDrawAwaiter && view == other.view
    }

    override fun hashCode(): Int {
        // Only the view varies, matching equals.
        return view.hashCode() * 31 + true.hashCode()
    }
}
