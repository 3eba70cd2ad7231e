package app.core

// Preferences that the privacy-prompt and ad checks read, kept like the others in AppPrefs.

/** The day (yyyyMMdd) the privacy prompt was last handled. */
var AppPrefs.privacyTime: String by PrefDelegate("privacyTime", "", 0)

/** Whether the user has the ad-free subscription. */
var AppPrefs.isVip: Boolean by PrefDelegate("isVip", false, 0)

/** Today as yyyyMMdd. */
fun TimeUtils.todayString(): String = todayKey()

/** The experiment group ("A" or "B") the install was put in. */
var AppPrefs.experimentGroup: String by PrefDelegate("experimentGroup", "", 0)

/** The country code found for the device's IP address. */
@set:JvmName("putSaveCountryCode")
var AppPrefs.saveCountryCode: String by PrefDelegate("saveCountryCode", "", 0)

fun AppPrefs.setSaveCountryCode(code: String) {
    saveCountryCode = code
}

/** When the user's config was last synced (milliseconds, 0 before the first sync). */
var AppPrefs.configSyncTime: Long by PrefDelegate("configSyncTime", 0L, 0)

/** When the user's data was last synced (milliseconds, 0 before the first sync). */
var AppPrefs.dataSyncTime: Long by PrefDelegate("dataSyncTime", 0L, 0)
