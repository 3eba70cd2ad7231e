/*
 * Applies the language picked on the region screen. An unchanged pick just closes the screen.
 * Otherwise the change is requested while a progress dialog shows. On success, the settings and
 * location are updated, the locale is applied and the app restarts at the splash screen. On
 * failure, a toast is shown and the screen stays open.
 */
package app.core

import android.content.Intent
import android.widget.Toast
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.location.RegionAndLangSelectActivity
import com.elteren.news.radar.ui.splash.SplashActivity

suspend fun switchRegionLang(activity: RegionAndLangSelectActivity) {
    val newLang = activity.adapter.selectedItem().code
    val currentLang = Analytics.settings().languageCode
    if (newLang == currentLang) {
        activity.finish()
        return
    }
    val dialog = activity.lazyInit.value
    if (!dialog.isShowing) {
        dialog.show()
    }
    val result = Analytics.regionRepository().changeRegionLang(newLang)
    Logger.log("change region lang: result=$result")
    if (!result) {
        Toast.makeText(activity, R.string.no_internet, Toast.LENGTH_SHORT).show()
        RequestExecutor.logEvent(Analytics.eventLogger(), "loc_region_fail")
    } else {
        // The language is read before the new code is stored, so the event's "from" holds the
        // previous language.
        val oldLang = Analytics.settings().languageCode
        Analytics.eventLogger().sendEvent(
            "loc_region_change",
            "from" to oldLang,
            "to" to newLang
        )
        Analytics.settings().languageCode = newLang
        Analytics.settings().historyLocation = ""
        val repo = Analytics.locationRepository()
        repo.language = newLang
        val locationRepo = Analytics.locationRepository()
        val location = locationRepo.fetchFirstLocation(newLang)
        locationRepo.saveSelectedLocation(location, "region_and_lang_select")
    }
    activity.lazyInit.value.dismiss()
    if (!result) return
    val locale = LocaleUtils.parseLocale(newLang)
    AppUtils2.applyAppLocale(locale)
    DelayHelper.delay(200L)
    val intent = Intent(activity, SplashActivity::class.java)
    // Starts the splash screen as the root of a new task and clears every existing activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    activity.startActivity(intent)
}
