package app.core

import android.content.Context
import android.content.Intent
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A small holder of a [context] shared by several callers; [kind] tells its role. For an ad,
 * [flag] marks an impression already reported and [tracker] is where it is reported; [dispatch]
 * hands a broadcast intent to the app's own receivers.
 */
class ImpressionState(val context: Any?, val kind: Int) {
    constructor(context: Context) : this(context, 0)

    val flag: AtomicBoolean = AtomicBoolean(false)
    var tracker: Any? = null

    /** The impression-reported flag, under the name the impression coroutines read it by. */
    val state: AtomicBoolean get() = flag

    /** Where the impression is reported: the same as [tracker]. */
    val owner: Any? get() = tracker

    fun dispatch(intent: Intent) {
        val appContext = context as Context
        intent.setPackage(appContext.packageName)
        appContext.sendBroadcast(intent)
    }

    /**
     * The rollouts state of [container]: one entry per rollout of its metadata, with the value the
     * config gives the rollout's parameter and the template version. A rollout without an id or a
     * variant fails with [PublishException].
     */
    fun toRolloutsSnapshot(container: ConfigContainer): List<Map<String, String>> {
        val snapshot = ArrayList<Map<String, String>>()
        for (rollout in container.rolloutMetadata) {
            val rolloutId = rollout["rolloutId"]
            val variantId = rollout["variantId"]
            if (rolloutId.isNullOrEmpty() || variantId.isNullOrEmpty()) {
                throw PublishException("Exception parsing rollouts metadata to create RolloutsState.")
            }
            val parameterKey = rollout["parameterKey"] ?: ""
            val entry = LinkedHashMap<String, String>()
            entry["rolloutId"] = rolloutId
            entry["variantId"] = variantId
            entry["parameterKey"] = parameterKey
            entry["parameterValue"] = container.contents[parameterKey] ?: ""
            entry["templateVersion"] = container.templateVersion.toString()
            snapshot.add(entry)
        }
        return snapshot
    }
}
