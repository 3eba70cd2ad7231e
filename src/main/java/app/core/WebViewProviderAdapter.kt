package app.core

import info.garlalix.weather.ui.ui.unit.UnitSettingActivity

/** The pressure row of the unit settings page: a tap stores the unit at that index of the row's list. */
class WebViewProviderAdapter(private val activity: UnitSettingActivity) : DigestUpdater {
    override fun onUnitClick(index: Int) {
        // The order matches the list the row was filled with; another index throws.
        activity.viewModel.setPresUnit(listOf("inHg", "hPa", "mmHg", "kPa")[index])
    }
}
