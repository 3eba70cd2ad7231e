package app.core

import com.lanbelor.ads.data.FlowAdData
import com.lanbelor.ads.data.FlowMsg
import java.util.Locale

/** Picks the texts of a source-set flow ad for the device's language. */
object FlowMsgResolver {

    /**
     * The texts in the device's language, else the English ones, else the first given; null when
     * the ad has none.
     */
    @JvmStatic
    fun resolve(data: FlowAdData): FlowMsg? {
        val msgs = data.msgs.filterNotNull()
        if (msgs.isEmpty()) {
            return null
        }
        val language = Locale.getDefault().language
        return msgs.firstOrNull { language.equals(it.lang, ignoreCase = true) }
            ?: msgs.firstOrNull { "en".equals(it.lang, ignoreCase = true) }
            ?: msgs.first()
    }
}
