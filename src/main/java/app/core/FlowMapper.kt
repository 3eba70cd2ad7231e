/*
 * Converts each value according to mode and passes the result on to the collector held in
 * upstream. Mode 0 unwraps a uu0 state or throws, mode 1 drops nulls, mode 2 appends channel
 * entries and fixed extras to a list, mode 3 turns a LocationEntity into a GeoLocation, and any
 * other mode reads the session id from DataStore preferences. Nothing is buffered, so each emit
 * leads to at most one downstream emit.
 */
package app.core

import info.garlalix.location.model.GeoLocation
import app.core.EE
import app.core.SC
import app.core.p90
import app.core.sC0
import app.core.sr
import app.core.uu0
import app.core.zh0
import app.core.SessionKeys as PreferenceKeys

/**
 * 按 mode 转换上游数据后交给下游收集器
 */
class FlowMapper(val upstream: EE<Any?>, val mode: Int) : EE<Any?> {

    /**
     * The StoredValueFlow argument only selects mode 4, the session-id branch.
     */
    constructor(upstream: EE<Any?>, source: StoredValueFlow) : this(upstream, 4)

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as uu0<*>
                // Only an sr state carries a value to emit; a zh0 rethrows its b, SC and sC0 raise
                // IllegalStateException, and anything else throws p90(0).
                if (state is zh0<*>) {
                    throw state.b
                }
                if (state !is sr<*>) {
                    if (state is SC<*> || state is sC0) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    throw p90(0)
                }
                this.upstream.emit(state.b)
            }
            1 -> {
                if (value != null) {
                    this.upstream.emit(value)
                }
            }
            2 -> {
                val current = value as List<*>
                val extras = listOf(LeadingExtraItem, TrailingExtraItem)
                val channels = Preferences.values().toMutableList()
                val channelFilter = AdapterBindings(16)
                channels.removeAll { channelFilter(it) as Boolean }
                val ordered = channels.toTypedArray()
                val items = ArrayList<ChannelEntryItem>(ordered.size)
                for (channel in ordered) {
                    items.add(ChannelEntryItem(ChannelInfo(channel.key, NewsUtils.getString(channel.titleRes), true, false)))
                }
                // Order is the incoming list, then one entry per kept channel in enum order, then
                // the leading and trailing extras; 2 incoming items and 4 kept channels give 8.
                this.upstream.emit(current + (items + extras))
            }
            3 -> {
                val entity = value as LocationEntity?
                val location = if (entity != null) {
                    GeoLocation(
                        entity.latitude,
                        entity.longitude,
                        entity.cityName,
                        entity.longName,
                        entity.showName,
                        entity.level1,
                        entity.level2,
                        entity.level3,
                        entity.lang,
                        entity.isAutoLocation
                    )
                } else {
                    null
                }
                this.upstream.emit(location)
            }
            else -> {
                // Fully qualified because Preferences alone names the channel enum here; a missing
                // session id is emitted as StoredValue(null).
                val prefs = value as androidx.datastore.preferences.core.Preferences
                this.upstream.emit(StoredValue(prefs[PreferenceKeys.SESSION_ID_KEY] as String?))
            }
        }
    }
}
