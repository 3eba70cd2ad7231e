@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import com.facebook.appevents.suggestedevents.FeatureExtractor
import org.json.JSONObject

/** The features the suggested-events model reads for one click, taken from Facebook's extractor. */
object EventFeatures {
    /** The dense features of the clicked view's tree [viewTree] in the app [appName]; null if none. */
    @JvmStatic
    fun denseFeatures(appName: String, viewTree: JSONObject): FloatArray? =
        FeatureExtractor.getDenseFeatures(viewTree, appName)

    /** The text feature of a click on [buttonText] in the screen [screenName] of the app [appName]. */
    @JvmStatic
    fun textFeature(buttonText: String, screenName: String?, appName: String): String =
        FeatureExtractor.getTextFeature(buttonText, screenName ?: "", appName)
}
