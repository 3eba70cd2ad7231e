@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import com.facebook.appevents.suggestedevents.PredictionHistoryManager

/** The app events predicted so far, kept by Facebook's prediction history per clicked view path. */
object PredictionHistory {
    /** Records [predictedEvent] as the prediction for the view path [pathId]. */
    @JvmStatic
    fun addPrediction(pathId: String, predictedEvent: String) =
        PredictionHistoryManager.addPrediction(pathId, predictedEvent)
}
