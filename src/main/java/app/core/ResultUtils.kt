package app.core

import android.content.Context
import coil.ImageLoader
import java.lang.reflect.InvocationHandler
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

/** Kotlin's result helpers in the compiled form, and a few factories. */
object ResultUtils {
    /**
     * Throws the exception that a resumed coroutine's raw result [value] holds, if it holds one
     * (a `kotlin.Result` failure boxed as its internal Failure object).
     */
    @JvmStatic
    fun throwOnFailure(value: Any?) {
        if (value != null && value.javaClass.name == "kotlin.Result\$Failure") {
            val field = value.javaClass.getDeclaredField("exception")
            field.isAccessible = true
            throw field.get(value) as Throwable
        }
    }

    @JvmStatic
    fun checkFailure(value: Any?) = throwOnFailure(value)

    @JvmStatic
    fun <T> createFailure(exception: Throwable): Result<T> = Result.failure(exception)

    /** The WebView's object [handler] seen through the support library's interface [type]. */
    @JvmStatic
    fun <T : Any> castProxy(type: Class<T>, handler: InvocationHandler?): T? =
        BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler)

    /** A new image loader for the app. */
    @JvmStatic
    fun createCallback(context: Context): ImageLoader = ImageLoader.Builder(context.applicationContext).build()

    /** Whether the app came back from the background through the recent-apps screen. */
    @JvmStatic
    fun consumeFlag(): Boolean = ActivityTracker3.recentBackground
}
