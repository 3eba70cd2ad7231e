package app.core

/** Names of the push events reported to the attribution SDK. */
object AppFlyerConst {
    const val PUSH_SHOW_SHORT_TV = "push_show_short_tv"
}
