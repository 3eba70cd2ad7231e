/*
 * Starts loading an animation on the given executor as soon as it is built and keeps the outcome
 * in result. After result is set, a runnable is posted to the main thread.
 */
package app.core

import android.os.Handler
import android.os.Looper
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieResult
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/**
 * An animation load: [result] once done, told to the success or failure listeners on the main
 * thread.
 */
class TaskHolder(callable: Callable<LottieResult<Any?>>, executor: Executor) {
    @Volatile
    @JvmField
    var result: LottieResult<Any?>? = null

    @JvmField
    val successListeners = LinkedHashSet<LottieListener<Any?>>()

    @JvmField
    val failureListeners = LinkedHashSet<LottieListener<Throwable>>()

    private val handler = Handler(Looper.getMainLooper())

    init {
        executor.execute {
            // A throwing load becomes a failure result, so result is always set and the post
            // always happens.
            val loaded = try {
                callable.call()
            } catch (t: Throwable) {
                LottieResult<Any?>(t)
            }
            result = loaded
            handler.post(DispatchRunnable4(this, 4))
        }
    }

    @Synchronized
    fun addListener(listener: LottieListener<Any?>): TaskHolder {
        val value = result?.value
        // When the load already succeeded, the listener is called at once on the caller's thread.
        // It is added to the set either way.
        if (value != null) listener.onResult(value)
        successListeners.add(listener)
        return this
    }

    @Synchronized
    fun addFailureListener(listener: LottieListener<Throwable>): TaskHolder {
        val error = result?.exception
        if (error != null) listener.onResult(error)
        failureListeners.add(listener)
        return this
    }
}
