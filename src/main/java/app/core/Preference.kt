package app.core

/**
 * 偏好设置项：键与可空的 Long 值。
 */
data class Preference(
    val key: String,
    val value: Long?
)
