package app.core

/** Today's day key (yyyyMMdd), as the once-a-day events store it. */
val NOW_DAY_KEY: String
    get() = TimeUtils.todayKey()

/** The app's stored preferences. */
fun topPreference(): AppPrefs = Analytics.prefs()
