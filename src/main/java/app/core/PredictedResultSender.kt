package app.core

import com.facebook.appevents.suggestedevents.ViewOnClickListener

/**
 * Passes a click's predicted result (path id, button text, dense features) to the SDK's suggested
 * events listener, whose method for it is private.
 */
object PredictedResultSender {
    @JvmStatic
    fun createIntent(pathId: String, buttonText: String, dense: FloatArray) {
        val companion = ViewOnClickListener.Companion
        val method = companion.javaClass.getDeclaredMethod(
            "processPredictedResult", String::class.java, String::class.java, FloatArray::class.java
        )
        method.isAccessible = true
        method.invoke(companion, pathId, buttonText, dense)
    }
}
