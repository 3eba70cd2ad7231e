/*
 * Drives the app's first run from boot and checks where it ends: boot returns the server that
 * firstRun talks to, and firstRun walks the start steps. The test then checks the order of started
 * activities, the saved language, the selected bottom tab and that the home feed fills. The server
 * is stopped in the finally block, so a failed assertion doesn't leave it running.
 */
package com.elteren.news.radar

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.core.Analytics
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.region.FirstLoginActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The first run, driven as a user would through the start command's steps. */
@RunWith(RunApp.HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FirstRunTest {

    @Test
    fun firstRunChoosesRegionLogsInAndShowsTheHomeTab() {
        val app = RunApp()
        val server = app.boot()
        try {
            app.firstRun()

            val expected: List<Class<out Activity>> = listOf(
                SplashActivity::class.java, RegionAndLanguageActivity::class.java,
                FirstLoginActivity::class.java, MainActivity::class.java,
            )
            // The lists must match exactly, so this also fails if any screen was skipped, repeated
            // or added between the splash and the main screen.
            assertEquals(expected, app.started)
            assertEquals("es_us", Analytics.prefs().languageCode)
            val main = app.current
            assertEquals(R.id.page_home, main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId)
            val news = main.findViewById<RecyclerView>(R.id.recyclerView)
            // The feed comes from the server after the page shows; a slow machine may need the wait.
            app.waitFor { news.isShown && (news.adapter?.itemCount ?: 0) > 0 }
        } finally {
            server.stop()
        }
    }
}
