package com.elteren.news.radar

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.Analytics
import app.core.AppUtils2
import app.core.CallbackRegistry
import app.core.FileLogger
import com.elteren.news.radar.log.LogcatActivity
import com.elteren.news.radar.ui.me.AboutActivity
import com.elteren.news.radar.ui.me.login.LoginActivity
import com.elteren.news.radar.ui.test.TestActivity
import com.elteren.standin.PhoneCredentialService
import com.elteren.standin.StandInServer
import info.garlalix.weather.ui.utils.WeatherTestActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Channels, interests, the source catalogue, location, the account (sign-in, log out, delete, sync)
 * and the Me tab's other pages, each driven as a user would from the program's start.
 */
@RunWith(RunApp.HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountAndSourcesJobsTest {

    /** Boots, goes through the first run and opens the Me tab; [job] runs with the server, which is stopped after. */
    private fun onMeTab(debugBuild: Boolean = false, job: (RunApp, StandInServer) -> Unit) {
        val app = RunApp()
        val server = app.boot()
        try {
            if (debugBuild) debugBuild()
            app.firstRun()
            app.command("tap page_me")
            job(app, server)
        } finally {
            server.stop()
        }
    }

    /**
     * What a debuggable build has from its start: the manifest's debuggable flag (which the app's
     * debug switch reads once) and the file logger the start adds in such a build. The sandbox's
     * manifest is the release one, so the test sets them as the build would.
     */
    private fun debugBuild() {
        val application = RuntimeEnvironment.getApplication()
        application.applicationInfo.flags = application.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val delegate = AppUtils2::class.java.getDeclaredField("isEnabled\$delegate").apply { isAccessible = true }.get(null)
        delegate.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(delegate, true)
        CallbackRegistry.listenerHub.addListener(FileLogger(application as App))

        // A reader who has seen the login page before: its one automatic Google request (which the
        // start's credential stand-in answers at once) is spent, so the typed debug name signs in.
        Analytics.prefs().autoDoGoogleLogin = false
    }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    private fun <T : View> RunApp.view(id: Int): T = current.findViewById(id)

    // ---- 65. About page ----

    @Test
    fun aboutPageShowsTheVersionAndThePrivacyLinks() = onMeTab { app, _ ->
        app.command("tap llAbout")
        assertEquals(AboutActivity::class.java, app.current.javaClass)
        assertEquals("Version 2.5.2", app.view<TextView>(R.id.tv_app_version).text.toString())
        assertTrue(app.view<TextView>(R.id.tv_privacy).text.contains("Privacy Policy"))
        // Not a debug build: the logo opens nothing.
        app.command("tap ic_logo")
        assertEquals(AboutActivity::class.java, app.current.javaClass)
        app.command("tap ivBack")
        assertEquals("MainActivity", app.current.javaClass.simpleName)
    }

    // ---- 64. Weather test screen ----

    @Test
    fun weatherTestScreenShowsItsButtonsWhichDoNothing() {
        System.setProperty("runapp.activity", WeatherTestActivity::class.java.name)
        val app = RunApp()
        val server = try { app.boot() } finally { System.clearProperty("runapp.activity") }
        try {
            val ids = listOf(
                "btn_add_forecast", "btn_add_warning", "btn_forecast_push", "btn_warning_push",
                "btn_morning_brief_push", "btn_evening_brief_push", "btn_news_push",
            )
            for (id in ids) {
                val button = app.current.findViewById<View>(app.current.resources.getIdentifier(id, "id", app.current.packageName))
                assertTrue(id, button.isShown)
                app.command("tap $id")
            }
            assertEquals(WeatherTestActivity::class.java, app.current.javaClass)
            assertEquals(0, app.notifications.size)
        } finally {
            server.stop()
        }
    }

    // ---- 58. Clear cache ----

    @Test
    fun clearCacheEmptiesTheCacheFolder() = onMeTab { app, _ ->
        val cached = File(app.current.cacheDir, "image_cache/picture.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(300_000)) }
        // The size shows when the Me tab's view is made again (as on its next visit).
        app.command("tap page_home")
        app.command("tap page_me")
        app.command("tap clearStorage")
        app.waitFor { toast() == app.current.getString(R.string.cache_cleared) }
        assertFalse(cached.exists())
        app.waitFor { app.view<TextView>(R.id.tvClearStorageSize).text.startsWith("0.0") }
    }

    // ---- 31. Debug sign-in ----

    /** In a debug build, the login page's logo signs in with the typed name. */
    private fun debugSignIn(app: RunApp, name: String) {
        app.command("tap loginArea")
        assertEquals(LoginActivity::class.java, app.current.javaClass)
        // Facebook is offered only when the remote config turns it on (not here).
        assertFalse(app.view<View>(R.id.tvFacebook).isShown)
        app.command("type etError $name")
        app.command("tap ivLogo")
        app.waitFor { app.current.javaClass.simpleName == "MainActivity" }
    }

    @Test
    fun debugSignInLogsInWithTheTypedName() = onMeTab(debugBuild = true) { app, server ->
        val users = server.store.userCount()
        debugSignIn(app, "Ana")
        assertEquals(app.current.getString(R.string.successful), toast())
        assertEquals(users + 1, server.store.userCount())
        assertEquals("Ana", Analytics.userRepository().authId())
        app.waitFor { app.view<TextView>(R.id.tvUserName).text.toString() == "demoAna" }
    }

    // ---- 29. Sign in with Google, and its log out (32) ----

    /**
     * Close on the login page leaves a guest. The Google button then gets the local test account
     * from the phone's credential service (the start's stand-in), signs in to Firebase with its ID
     * token and logs in on the server: the Me tab shows the account. Log out clears the credential
     * state and leaves a guest.
     */
    @Test
    fun googleSignInShowsTheAccountAndLogOutLeavesAGuest() = onMeTab { app, server ->
        app.command("tap loginArea")
        app.command("tap ivClose")
        assertEquals("MainActivity", app.current.javaClass.simpleName)
        assertTrue(app.view<View>(R.id.loginArea).isShown)
        assertEquals("", Analytics.userRepository().authId())

        val users = server.store.userCount()
        app.command("tap loginArea")
        app.command("tap tvGoogle")
        app.waitFor { app.current.javaClass.simpleName == "MainActivity" }
        app.waitFor { app.view<TextView>(R.id.tvUserName).text.toString() == PhoneCredentialService.NAME }
        assertEquals(users + 1, server.store.userCount())
        assertTrue(server.store.hasAccount(Analytics.userRepository().authId()))
        assertTrue(app.current.packageName in PhoneCredentialService.signedIn)

        app.command("tap llLogout")
        app.command("tap tvPositive")
        app.waitFor { app.view<View>(R.id.loginArea).isShown }
        assertEquals("", Analytics.userRepository().authId())
        assertTrue(PhoneCredentialService.signedIn.isEmpty())
    }

    // ---- 62, 63. Debug test screen and log viewer ----

    @Test
    fun debugTestScreenSendsATestPush() = onMeTab(debugBuild = true) { app, _ ->
        app.command("tap llAbout")
        app.command("tap ic_logo")
        assertEquals(TestActivity::class.java, app.current.javaClass)
        app.command("tap btnPushExit")
        app.waitFor { app.notifications.isNotEmpty() }
    }

    @Test
    fun logViewerListsTheLogFilesAndOpensOne() = onMeTab(debugBuild = true) { app, _ ->
        app.command("tap llAbout")
        app.command("press ic_logo")
        app.command("wait 500")
        assertEquals(LogcatActivity::class.java, app.current.javaClass)
        val list = app.view<RecyclerView>(R.id.logcat_rv)
        app.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val logs = File(app.current.filesDir, "logs")
        val first = logs.listFiles()!!.sortedWith(compareBy<File>({ !it.isDirectory }, { it.name })).first()
        app.command("tap ${first.name}")
        app.waitFor { app.current.title == first.name }
        // Back leaves the opened entry for the list it was opened from.
        app.command("back")
        app.waitFor { app.current is LogcatActivity && app.current.title != first.name }
    }
}
