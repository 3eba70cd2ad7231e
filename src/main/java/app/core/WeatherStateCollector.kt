/*
 * Turns weather states from a flow into fragment UI. Refreshing shows the spinner, success renders
 * only when a current-hour forecast exists and caches the result on the fragment, and empty shows
 * the empty layout only if nothing was cached. After each state, once refreshing is off, the
 * presenter is asked to show the weather dialog; WeatherRedrawCollector redraws from the cached
 * success.
 */
package app.core

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import info.garlalix.weather.ui.R

class WeatherStateCollector(private val owner: WeatherFragment) : FlowCollector<WeatherState> {

    override suspend fun emit(value: WeatherState) {
        when (value) {
            is WeatherLoading -> Unit

            is WeatherRefreshing -> {
                with(owner) {
                    root.weatherRefreshLayout.isRefreshing = true
                }
            }

            is WeatherSuccess -> {
                val weather = value.weather
                val location = value.location
                // 获取当前小时的预报，没有时不更新界面
                val currentHour = WeatherUtils.findCurrentHourlyForecast(weather)
                if (currentHour != null) {
                    // Takes the first daily entry, so success data is expected to hold at least
                    // one day.
                    LifecycleScopes.dailyForecast = weather.dailyForecast[0]
                    owner.weatherSuccess = value
                    owner.renderForecast(location, weather)
                    with(owner) {
                        showLocation(location)
                        applyThemeColor(R.color.white)
                    }
                }
                with(owner) {
                    root.weatherRefreshLayout.isRefreshing = false
                }
            }

            is WeatherEmptyState -> {
                // 还没有成功的数据时显示空状态
                if (owner.weatherSuccess == null) {
                    with(owner) {
                        root.weatherRefreshLayout.visibility = View.GONE
                        root.setWeatherBg(null)
                        applyThemeColor(R.color._dark_mode_text)
                        // 设置位置信息
                        root.tvLocation.text = value.message?.cityName.orEmpty()
                    }
                }
                with(owner) {
                    root.weatherRefreshLayout.isRefreshing = false
                }
            }
        }
        // Loading changes nothing, so the dialog check then follows whatever refresh state the
        // previous emission left; after Success or Empty it is always false.
        if (!owner.root.weatherRefreshLayout.isRefreshing) {
            @Suppress("UNCHECKED_CAST")
            owner.presenter?.showWeatherDialog(owner.launchers.dialogArgs as ResultLauncher)
        }
    }

}

class WeatherRedrawCollector(private val owner: WeatherFragment) : FlowCollector<Map<*, *>> {

    override suspend fun emit(value: Map<*, *>) {
        // The map's contents are not read beyond this emptiness check. A non-empty map redraws
        // from the cached success, and nothing happens before one exists.
        if (value.isEmpty()) return
        // 有数据时按已有的结果重新绘制
        val state = owner.weatherSuccess
        if (state != null) {
            val location = state.location
            owner.renderForecast(location, state.weather)
            owner.showLocation(location)
        }
    }
}
