package app.core

import kotlin.reflect.KMutableProperty1

class LocationPrefs() : BaseAdWrapper("location_prefs") {

    companion object {
        val PROPERTY_DELEGATES: Array<KMutableProperty1<*, *>> = arrayOf(
            SdkBridgeUtils.createMutableProperty(LocationPrefs::class.java, "needAnalyticIpCityCorrect", "getNeedAnalyticIpCityCorrect()Z", 0),

            SdkBridgeUtils.createMutableProperty(LocationPrefs::class.java, "ipGeoCityName", "getIpGeoCityName()Ljava/lang/String;", 0),

            SdkBridgeUtils.createMutableProperty(LocationPrefs::class.java, "lastRefreshLocationTime", "getLastRefreshLocationTime()J", 0),

        )
        }
    /**
     * Defaults to true until a value is written.
     */
    val needAnalyticIpCityCorrect: PrefValue<Boolean?> = PrefValue<Boolean?>("needAnalyticIpCityCorrect", true, 1)
    val ipGeoCityName: PrefValue<String?> = PrefValue<String?>("ipGeoCityName", "", 1)
    /**
     * Stored under "last_location_time", not the property name. 0L means no refresh has been
     * recorded.
     */
    val lastRefreshLocationTime: PrefValue<Long?> = PrefValue<Long?>("last_location_time", 0L, 1)

    /** The time (milliseconds) of the last automatic location refresh; the repository's name for it. */
    var lastAutoRefreshTime: Long
        get() = lastRefreshLocationTime.getValue(this, ::lastAutoRefreshTime) ?: 0L
        set(value) = lastRefreshLocationTime.setValue(this, ::lastAutoRefreshTime, value)

    /** The city the IP lookup gave; the repository's name for ipGeoCityName. */
    var cityName: String
        get() = ipGeoCityName.getValue(this, ::cityName) ?: ""
        set(value) = ipGeoCityName.setValue(this, ::cityName, value)

    /** The store carries no notification template. */
    override fun getCompatTemplate(): String? = null

    /** Nothing of the store applies to a loader registry. */
    override fun applyTo(style: ModelLoaderRegistry) {
    }
}
