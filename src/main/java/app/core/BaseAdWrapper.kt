/*
 * Depending on how it was built, this class treats `payload` as one of several things. A String
 * payload names an MMKV store that getValue and putValue read and write. A deque payload is a
 * recycle list capped at 20 items. A List payload backs getItems, isEmpty and toString. A
 * MenuCallback payload receives every ad callback this class overrides. Each accessor casts
 * payload directly, so a caller may use only the methods that match the payload it constructed
 * with; the others fail with ClassCastException.
 */
package app.core

import android.os.Bundle
import com.tencent.mmkv.MMKV
import java.util.ArrayDeque

abstract class BaseAdWrapper : AdCallback, CredentialProviderFactory, MenuCallback {
    @JvmField
    val kind: Int
    @JvmField
    var payload: Any?

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Kind 4 starts with no payload and kind 5 with an empty Bundle; any other kind gets an empty
     * deque sized for the 20 items recycle keeps.
     */
    constructor(kind: Int) {
        this.kind = kind
        payload = when (kind) {
            4 -> null
            5 -> Bundle()
            else -> ArrayDeque<Any?>(20)
        }
    }

    /**
     * Kind 2 with a String payload is the form that the mmkv property and getValue/putValue rely
     * on.
     */
    constructor(name: String) {
        kind = 2
        payload = name
    }

    /**
     * The runtime type of `default` picks the MMKV getter: for example, default 0 reads with
     * getInt(key, 0). A null default or any type outside String, Int, Boolean, Float and Long
     * reaches the throw.
     */
    fun getValue(default: Any?, key: String): Any? {
        val mmkv = mmkv
        if (default is String) {
            return mmkv.getString(key, default)
        } else if (default is Int) {
            return mmkv.getInt(key, default)
        } else if (default is Boolean) {
            return mmkv.getBoolean(key, default)
        } else if (default is Float) {
            return mmkv.getFloat(key, default)
        } else if (default is Long) {
            return mmkv.getLong(key, default)
        }
        throw IllegalArgumentException()
    }

    fun putValue(value: Any?, key: String) {
        Helpers.putMmkvValue(mmkv, key, value)
    }

    abstract fun getCompatTemplate(): String?

    fun putTemplate(data: Bundle) {
        data.putString("androidx.core.app.extra.COMPAT_TEMPLATE", getCompatTemplate())
    }

    val mmkv: MMKV
        get() = MMKV.mmkvWithID(payload as String)

    abstract fun applyTo(style: ModelLoaderRegistry)

    @Suppress("UNCHECKED_CAST")
    fun recycle(ge: RecycleItem) {
        val deque = payload as ArrayDeque<RecycleItem>
        // Items past the twentieth are dropped silently instead of growing the deque.
        if (deque.size < 20) {
            deque.offer(ge)
        }
    }

    override fun build(registry: ModelLoaderRegistry): ModelDataLoader {
        return Wrapper(payload as StreamOpener, 2)
    }

    override fun showAd(placementId: String, scene: String, client: UnitMarker?, cg: String?) {
        (payload as MenuCallback).showAd(placementId, scene, client, cg)
    }

    override fun onAdReady() {
        (payload as MenuCallback).onAdReady()
    }

    override fun onTrigger(placementId: String, scene: String, ad: AdController1<*>?, unloadReason: String?) {
        (payload as MenuCallback).onTrigger(placementId, scene, ad, unloadReason)
    }

    override fun onAdClose() {
        (payload as MenuCallback).onAdClose()
    }

    override fun onAdClick() {
        (payload as MenuCallback).onAdClick()
    }

    override fun onAdError(adError: AdError2) {
        (payload as MenuCallback).onAdError(adError)
    }

    fun getItems(): List<*> {
        return payload as List<*>
    }

    fun isEmpty(): Boolean {
        val values = payload as List<*>
        // A list with exactly one element counts as empty when that element, which must be a
        // Visibility, reports isShowing().
        return values.isEmpty() || values.size == 1 && (values[0] as Visibility).isShowing()
    }

    override fun toString(): String {
        when (kind) {
            // For a List payload of [1, 2] this returns "values=[1, 2]"; an empty list gives "".
            0 -> {
                val sb = StringBuilder()
                val values = payload as List<*>
                if (values.isNotEmpty()) {
                    sb.append("values=").append(values.toTypedArray()
                        .contentToString())
                }
                return sb.toString()
            }

            else -> return super.toString()
        }
    }
}
