/*
 * Runs one of two actions for a WeatherDialogHelper, chosen by mode: 0 clears the view model's
 * pending callback and marks the dialog unshown; any other value checks for a weather widget and
 * either shows AddWidgetDialog or runs the widget action at once.
 */
package app.core

class CallbackAction(@JvmField val owner: WeatherDialogHelper, @JvmField val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                owner.viewModel.pendingCallback = null
                owner.shown = false
            }
            else -> {
                owner.weatherAvailable = false
                val context = owner.host ?: return
                val widgetAction = CallbackDispatcher2(owner, 5)
                WeatherServices.getInstance()
                // When a widget already exists the needAddWeatherWidget pref is cleared, so the
                // dialog is offered only while no widget exists and the pref is still set.
                val shouldShowWidgetDialog = if (LocaleUtils.hasWidget(context, false)) {
                    val prefs = Analytics.getPrefs()
                    prefs.needAddWeatherWidget = false
                    false
                } else {
                    val prefs = Analytics.getPrefs()
                    prefs.needAddWeatherWidget
                }

                if (shouldShowWidgetDialog) {
                    AddWidgetDialog(context, "weather", widgetAction, false).show()
                }
                owner.dismissed = shouldShowWidgetDialog
                if (!shouldShowWidgetDialog) {
                    widgetAction.invoke(false)
                }
            }
        }
    }
}
