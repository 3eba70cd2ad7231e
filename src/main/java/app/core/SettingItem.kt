package app.core

/** One row of the channel settings list: the channel's key and the title it shows. */
data class SettingItem(
    val key: String,
    val title: String,
)
