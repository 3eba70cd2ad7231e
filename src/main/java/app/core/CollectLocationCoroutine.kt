/*
 * Runs a WeatherUnitsSync block for the given HomeFragment on the WeatherUnitManagerImpl work
 * context.
 */
package app.core

suspend fun collectLocation(locationSource: HomeFragment) {
    val workContext = WeatherUnitManagerImpl.getInstance().workContext
    val unitsSync = WeatherUnitsSync(locationSource, null)
    runInContext(workContext, unitsSync)
}
