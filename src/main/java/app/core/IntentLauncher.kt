package app.core

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** A launcher of a page opened for a result, as the weather cards and dialogs take it. */
typealias IntentLauncher = ActivityResultLauncher<Intent>

/** The rain card's name for the same launcher. */
typealias ForecastHost = IntentLauncher
