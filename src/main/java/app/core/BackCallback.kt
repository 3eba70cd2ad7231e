package app.core

import androidx.activity.OnBackPressedCallback

/** Takes back presses while [enabled] and does nothing with them, e.g. while the splash loads. */
open class BackCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {}
}
