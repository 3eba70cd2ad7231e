package app.core

// Preferences that the privacy-prompt and ad checks read, kept like the others in AppPrefs.

/** The day (yyyyMMdd) the privacy prompt was last handled. */
var AppPrefs.privacyTime: String by PrefDelegate("privacyTime", "", 0)

/** Whether the user has the ad-free subscription. */
var AppPrefs.isVip: Boolean by PrefDelegate("isVip", false, 0)

/** Today as yyyyMMdd. */
fun TimeUtils.todayString(): String = todayKey()
