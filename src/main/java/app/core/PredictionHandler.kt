package app.core

import com.facebook.appevents.suggestedevents.ViewOnClickListener

/**
 * Hands a predicted app event on as Facebook's click listener does: its private
 * processPredictedResult logs the event, or sends it for the model when it is only eligible.
 */
object PredictionHandler {
    private val process by lazy {
        ViewOnClickListener.Companion::class.java.getDeclaredMethod(
            "processPredictedResult",
            String::class.java,
            String::class.java,
            FloatArray::class.java,
        ).apply { isAccessible = true }
    }

    /** Processes [prediction] for a click on [buttonText] whose dense features are [features]. */
    @JvmStatic
    fun processPredictedResult(prediction: String, buttonText: String, features: FloatArray) {
        process.invoke(ViewOnClickListener.Companion, prediction, buttonText, features)
    }
}
