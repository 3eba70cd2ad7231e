/*
 * Builds one service or config value chosen by an integer id, acting as a no-argument function
 * that returns Any?. Callers must cast the result to whatever type their id yields. Ids 0 to 11
 * each have their own branch, and any other id, negative ones included, gives a
 * WeatherUnitManagerImpl. Most branches construct a new object on every invoke, while id 9 returns
 * the shared WeatherViewModel.instance and ids 5 and 7 return a string and a Boolean.
 */
package app.core

import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.refuse.RestrictedAccessManager
import com.elteren.news.radar.push.config.ShortTvBannerContent
import com.elteren.news.radar.push.config.ShortTvEntity
import com.elteren.news.radar.push.config.ShortTvPushContent
import com.elteren.news.radar.push.config.TaboolaConfig

class ServiceFactory(val id: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (id) {
            // The application context serves both the repository and its GeoApiClient, and the
            // language code is read from settings at build time.
            0 -> LocationRepository(
                context = Analytics.application(),
                remoteDataSource = GeoApiClient(Analytics.application()),
                popularLocationDataSource = ScreenViewTracker(0),
                language = Analytics.settings().languageCode,
                analyticsTracker = Analytics.tracker(),
            )
            // Adds a NetworkChangeCallback wrapping the new monitor unless listeners already
            // contains an equal callback.
            1 -> NetworkTypeMonitor(GlobalConfig.getInstance().globalContext).apply {
                val callback = NetworkChangeCallback(this)
                if (!listeners.contains(callback)) {
                    listeners.add(callback)
                }
            }
            2 -> {
                val application = Analytics.application()
                // Registers the new receiver on the application context for the
                // close-system-dialogs broadcast before returning it, so every invoke with id 2
                // adds another registration.
                SystemDialogReceiver().apply {
                    ContextCompat.registerReceiver(
                        application, this, IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"), 2)
                }
            }
            // A fixed list of six entries, each holding a title, blurb, cover image, detail link
            // and a numeric id that matches the id in its links.
            3 -> ShortTvBannerContent(
                listOf(
                    ShortTvEntity("Masseur has Money and Women", "He had an extraordinary life after acquiring supernatural abilities, with beautiful  women...", "https://cdn.example/resources/theatre/20240523/149/cover_sd.jpg", "https://portal.example/#/detail?id=149", 149L),
                    ShortTvEntity("Office Romance", "That night, she fell in love with her boss, but was replaced by her best friend...the end is？", "https://cdn.example/resources/theatre/20240523/143/cover.jpg", "https://portal.example/#/detail?id=143", 143L),
                    ShortTvEntity("Contract Marriage with my boss！", "The professional bride meets the groom pretending to be disabled, and after the... ", "https://cdn.example/resources/theatre/20240523/144/cover.jpg", "https://portal.example/#/detail?id=144", 144L),
                    ShortTvEntity("In Love My Sister's Fance", "She was forced to get engaged to someone she didn't love, to save her mum, but fell in love with her fiance's uncle...", "https://cdn.example/resources/theatre/20240523/127/cover.jpg", "https://portal.example/#/detail?id=127", 127L),
                    ShortTvEntity("Stewardess Captured by Me", "Stranded on a desert island, no matter what kind of woman, can only surrender to him before the desire of life!", "https://cdn.example/resources/theatre/20240523/147/cover.jpg", "https://portal.example/#/detail?id=147", 147L),
                    ShortTvEntity("Happy Life of Security Guard","The Lord of the temple is extraordinary, pretending to be a security guard, and all kinds of beautiful women embrace each other.","https://cdn.example/resources/theatre/20240523/150/cover.jpg","https://portal.example/#/detail?id=150", 150L)
                )
            )
            // Three fixed entries plus a trailing 1L are passed to ShortTvPushContent.
            4 -> ShortTvPushContent(
                listOf(
                    ShortTvEntity("Suddenly, I have 100 Billion!", "He, who was ordinary and unremarkable, suddenly owned 100 million...", "https://cdn.example/resources/theatre/20240523/156/cover.jpg","https://portal.example/#/detail?id=156", 156L),
                    ShortTvEntity("How Sleeping Made Me a CEO？", "In the shadows of the office by day, in control of the galaxy by night!", "https://cdn.example/resources/theatre/20240523/151/cover_sd.jpg","https://portal.example/#/detail?id=151", 151L),
                    ShortTvEntity("Flash-Marriage with the President", "A drunken one-night stand with the president, because she didn't want to marry a fool...", "https://cdn.example/resources/theatre/20240523/159/cover.jpg","https://portal.example/#/detail?id=159", 159L),
                ),
                1L
            )
            // Picks one of two string ids depending on whether SummaryAdManager reports itself
            // enabled, read at invoke time.
            5 -> if (SummaryAdManager.instance.isEnabled) {
                "YOUR_ID_1"
            } else {
                "YOUR_ID_2"
            }
            // Built with false and a language list holding only "en".
            6 -> TaboolaConfig(false, listOf("en"))
            // Returns a Boolean: false when there is no global context, otherwise whether that
            // application flags bit is set.
            7 -> {
                val globalContext = GlobalConfig.getInstance().globalContext
                // FLAG_DEBUGGABLE
                globalContext != null && (globalContext.applicationInfo.flags and 2) != 0
            }
            8 -> RestrictedAccessManager()
            9 -> WeatherViewModel.instance
            10 -> WeatherPrefs()
            // Throws NullPointerException when the global context is null, unlike id 7, which
            // returns false in that case.
            11 -> {
                val globalContext = GlobalConfig.getInstance().globalContext
                WeatherRepository(RemoteDataSource(globalContext!!, 1))
            }
            else -> WeatherUnitManagerImpl()
        }
    }
}
