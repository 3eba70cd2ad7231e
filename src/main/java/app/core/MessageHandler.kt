package app.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanbelor.ads.analytics.ImpressionEventInfo

/**
 * The worker-thread handler of an impression duration tracker ([owner], kind 1). Impressions still
 * running are kept in the tracker's preferences so that one cut short by the process ending is
 * reported on the next start:
 *  - 0: reports every kept impression as "_ad_impression_duration" and forgets them;
 *  - 1: forgets the impression whose id is the message's obj (it was reported when it ended);
 *  - 2: keeps the impression event that is the message's obj, under its id.
 */
class MessageHandler(private val owner: Any, looper: Looper, private val kind: Int) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        val tracker = owner as ImpressionDurationTracker
        val prefs = tracker.sink as SharedPreferences
        when (msg.what) {
            0 -> {
                val stored = prefs.all
                if (stored.isEmpty()) return
                val context = tracker.context as Context
                val type = object : TypeToken<Map<String, String?>>() {}.type
                for (value in stored.values) {
                    val json = value as? String ?: continue
                    val event: Map<String, String?> = try {
                        Gson().fromJson(json, type)
                    } catch (e: RuntimeException) {
                        continue
                    } ?: continue
                    val params: MutableMap<String, Any?> = HashMap(AppUtils3.buildGlobalAdParams())
                    params.putAll(event)
                    EventReporter.instance.log(context, "_ad_impression_duration", params)
                }
                prefs.edit().clear().apply()
            }
            1 -> {
                val id = msg.obj as String? ?: return
                prefs.edit().remove(id).apply()
            }
            2 -> {
                val info = msg.obj as ImpressionEventInfo
                val id = info.id ?: return
                prefs.edit().putString(id, info.toJson()).apply()
            }
        }
    }
}
