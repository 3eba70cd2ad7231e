package app.core

import androidx.core.app.NotificationCompat

/**
 * The notification style the push builders set. Kind 4: the custom views are shown inside the
 * system's standard decoration (header, app name, time), as Android 12 requires.
 */
class PresetStyle(@JvmField val kind: Int) : NotificationCompat.DecoratedCustomViewStyle()
