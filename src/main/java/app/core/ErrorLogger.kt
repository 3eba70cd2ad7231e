package app.core

import android.view.View

/** Error lines, small string and hash helpers, and the image loader of a view. */
object ErrorLogger {
    /** The exception that ends a collect of a flow that never completes. */
    operator fun invoke(unused: Int): RuntimeException = IllegalStateException("The collected flow ended")

    /** A response that failed to parse: logged with its text. */
    @JvmStatic
    fun log(name: String, value: String?, e: Throwable?) =
        CallbackRegistry.listenerHub.tag("NetManager").println(android.util.Log.ERROR, "parse $name failed: $value", e)

    @JvmStatic
    fun report(name: String, value: String?, e: Throwable?) = log(name, value, e)
    @JvmStatic
    fun logError(name: String, value: String?, e: Throwable?) = log(name, value, e)
    @JvmStatic
    fun logParseError(name: String, value: String?, e: Throwable?) = log(name, value, e)
    @JvmStatic
    fun logFailure(name: String, value: String?, e: Throwable?) = log(name, value, e)

    @JvmStatic
    fun log(e: Throwable?) = CallbackRegistry.listenerHub.error(e)

    @JvmStatic
    fun concat(prefix: String, value: String?): String = prefix + value

    @JvmStatic
    fun surround(value: Int, prefix: String, suffix: String): String = prefix + value + suffix

    @JvmStatic
    fun appendThrowable(t: Throwable?, builder: StringBuilder): String = builder.append(t).toString()

    /** Folds [value] into [hash] the way a data class's hashCode does: (hash + value's hash) * [factor]. */
    @JvmStatic
    fun mixBoolean(hash: Int, factor: Int, value: Boolean): Int = (hash + value.hashCode()) * factor
    @JvmStatic
    fun combineHash(hash: Int, factor: Int, value: Boolean): Int = mixBoolean(hash, factor, value)

    /** The app's image loader, made from [view]'s context. */
    @JvmStatic
    fun imageLoaderFor(view: View, unused: String) = WidgetViewHelper.getOrCreateHelper(view.context)!!
    @JvmStatic
    fun imageLoaderOf(view: View, unused: String) = imageLoaderFor(view, unused)
    @JvmStatic
    fun getHelper(view: View, unused: String) = imageLoaderFor(view, unused)
}
