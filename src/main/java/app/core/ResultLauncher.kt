package app.core

import androidx.activity.result.ActivityResultLauncher

/** A launcher of an activity-result request whose input type the holder doesn't fix. */
typealias ResultLauncher = ActivityResultLauncher<Any?>
