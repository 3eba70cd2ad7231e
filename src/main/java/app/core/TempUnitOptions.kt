package app.core

import info.garlalix.weather.ui.ui.unit.UnitSettingActivity

/**
 * The temperature units the unit settings offer ([options], in the manager's order) and the
 * choice of one ([select] stores it through the manager).
 */
class TempUnitOptions(private val manager: WeatherUnitManagerImpl) {
    val options: List<String>
        get() = manager.tempUnits.asList()

    fun select(unit: String) {
        manager.setTempUnit(unit)
    }
}

/** The temperature unit choice of the unit settings page. */
val UnitSettingActivity.unitAdapter: TempUnitOptions
    get() = TempUnitOptions(viewModel)
