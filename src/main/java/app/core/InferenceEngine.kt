package app.core

import com.facebook.appevents.ml.ModelManager

/** Runs the on-device app-events model for one task. */
object InferenceEngine {
    /**
     * The model's answers for the dense inputs and texts, or null when the model for [task] is not
     * loaded.
     */
    @JvmStatic
    fun run(task: ModelFeature, denses: Array<FloatArray>, texts: Array<String>): Array<String>? =
        ModelManager.predict(task, denses, texts)
}
