package com.elteren.news.radar

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import com.elteren.news.radar.push.fcm.FcmService
import com.elteren.news.radar.ui.splash.SplashActivity
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import com.elteren.news.radar.widget.WeatherAppWidgetProvider
import com.elteren.standin.StandInServer
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import kotlin.system.exitProcess

/**
 * The start command (tools/start.sh), not a test (surefire's default includes skip the name): boots
 * the app (its Application, then the launcher activity, -Drunapp.activity to start another,
 * -Drunapp.data to start it with a link) in Robolectric's sandbox, on a device that has a WebView,
 * with the stand-in servers on loopback and every host of the app pointed at them (the setting
 * net.host.override), prints the views on screen with their ids and texts, writes a PNG of the screen, then reads commands from standard input, one a line:
 *   tap <id|text>      click the view with that id name (or the first one showing that text; once the app is left, on the widgets first)
 *   scroll <id>        scroll that list or scroll view on by two thirds of its height
 *   type <id> <text>   set the text of that field
 *   enter <id>         press the keyboard's action key (search, done, ...) in that field
 *   press <id|text>    long-press that view
 *   back               press back (a popup or dialog that shows closes first)
 *   home / resume      leave the app (Home) / bring it back (from the recent apps)
 *   launch             tap the app's icon: the launcher activity starts again (a new start once back has left the app)
 *   allow / deny       answer the permission request
 *   work [tag|class]   run the app's waiting work (all, or that tag's) as the job scheduler does
 *   broadcast <action> send that system broadcast to the app's receivers
 *   fcm key=value ...  deliver a push message with that data to the app's FcmService
 *   notifications      list the posted notifications; open <n> taps the n-th
 *   widget news|weather  go Home and drop that widget of the app there, as a launcher does; printed after the screen
 *   print              print the screen again (and write the PNG)
 *   wait <ms>          let that much time pass (on the main looper and for background work)
 *   quit               stop
 * An activity that the current one starts becomes the current one; back returns to the last.
 */
@RunWith(RunApp.HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    private val stack = ArrayList<ActivityController<out Activity>>()
    val current: Activity get() = stack.last().get()

    /** The widgets placed with `widget`, as the launcher draws them now (the app's provider updates them). */
    val widgets: List<View> get() = placed.map { widgetHost.getViewFor(it) }
    private val placed = ArrayList<Int>()
    private val widgetHost get() = shadowOf(AppWidgetManager.getInstance(current.application))

    /** The activities started so far, in order. */
    val started = ArrayList<Class<out Activity>>()

    @Test
    fun run() {
        val server = boot()
        val input = System.`in`.bufferedReader()
        while (true) {
            val line = input.readLine()?.trim() ?: break
            if (line.isNotEmpty() && !command(line)) break
        }
        stack.asReversed().forEach { stop(it); it.destroy() }
        server.stop()
    }

    /** Starts the first screen, with the stand-in servers that serve the app (HostRunner started them). */
    fun boot(): StandInServer {
        // HostRunner has started them before the Application, so that its first requests are answered.
        val server = served ?: serve()
        println("stand-in servers: ${server.url}")
        val name = System.getProperty("runapp.activity", "com.elteren.news.radar.ui.splash.SplashActivity")
        // A phone has the WebView (the article, radar and short-TV pages close without it).
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        val intent = Intent().setClassName(BuildConfigPackage, name)
        // The phone has one widget service: each screen sees the widgets on the home screen (Robolectric keeps them by context).
        org.robolectric.RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, state: Bundle?) = Shadow.extract<ShadowContextImpl>(generateSequence<Context>(activity) {
                (it as? ContextWrapper)?.baseContext }.last()).setSystemService(Context.APPWIDGET_SERVICE, AppWidgetManager.getInstance(activity.application))
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // A tapped link starts the app with the link as its data.
        System.getProperty("runapp.data")?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        @Suppress("UNCHECKED_CAST")
        start(intent, Class.forName(name) as Class<out Activity>)
        print()
        return server
    }

    /** The first run as a user goes through it: permission, a region, Continue, until the main screen shows. */
    fun firstRun(region: String = "Español") {
        waitFor { pendingPermission != null }
        command("allow")
        waitFor { current.javaClass.simpleName == "RegionAndLanguageActivity" }
        command("tap $region")
        command("tap tvContinue")
        waitFor { current.javaClass.simpleName == "MainActivity" }
    }

    /** Boots, runs [block] and stops the stand-in servers whatever happens. */
    fun <T> withServer(block: RunApp.(StandInServer) -> T): T {
        val server = boot()
        try {
            return block(server)
        } finally {
            server.stop()
        }
    }

    /** Enqueues [cls] once, as the app's next start does, and runs it (the `work` command). */
    fun runWork(cls: Class<out androidx.work.ListenableWorker>): androidx.work.WorkInfo {
        val request = androidx.work.OneTimeWorkRequest.from(cls)
        val workManager = androidx.work.WorkManager.getInstance(current)
        workManager.enqueue(request)
        command("work ${cls.name}")
        waitFor { workManager.getWorkInfoById(request.id).get()?.state?.isFinished == true }
        return workManager.getWorkInfoById(request.id).get()!!
    }

    /** Runs the delayed work with [tag] now (the `work` command). */
    fun runDelayedWork(tag: String) {
        command("work $tag")
    }

    /** The notifications posted and not cancelled, as the notification shade lists them (`notifications`). */
    val notifications: List<Notification>
        get() = shadowOf(current.getSystemService(NotificationManager::class.java)).allNotifications

    /** Lets time pass (in steps of 300 ms, at most 30 s) until [reached]; fails the test if it never is. */
    fun waitFor(reached: () -> Boolean) {
        repeat(100) {
            if (reached()) return
            command("wait 300")
        }
        throw AssertionError("not reached; the screen is ${current.javaClass.name}")
    }

    /** Runs one command line, follows what it did and prints the screen; false for quit. */
    fun command(line: String): Boolean {
        val word = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "")
        when (word) {
            // As a touch would, the tap goes to the view or the nearest clickable one around it, a list's row to its list.
            "tap" -> find(rest)?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is AdapterView<*> } ?: v }
                ?.let { v -> (v.parent as? AdapterView<*>)?.run { getPositionForView(v).let { performItemClick(v, it, getItemIdAtPosition(it)) } } ?: v.performClick() }
                ?: println("no view '$rest'")
            "press" -> find(rest)?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isLongClickable } ?: v }
                ?.performLongClick() ?: println("no view '$rest'")
            "type" -> (find(rest.substringBefore(' ')) as? EditText)?.setText(rest.substringAfter(' ', ""))
                ?: println("no field '${rest.substringBefore(' ')}'")
            // The keyboard's action key: the field's IME action, sent through its input connection as an IME does.
            "enter" -> (find(rest) as? EditText)?.let { field -> android.view.inputmethod.EditorInfo().let { info ->
                field.onCreateInputConnection(info)?.performEditorAction(info.imeOptions and android.view.inputmethod.EditorInfo.IME_MASK_ACTION) }
            } ?: println("no field '$rest'")
            // The back key goes to the window on top: a popup, a dialog (or sheet), else the screen.
            "back" -> popupWindow?.dismiss() ?: dialog?.onBackPressed() ?: current.onBackPressed()
            // The Home button: the screen stops and the app goes to the background.
            "home" -> stop(stack.last())
            // Back from the recent apps: the last screen starts again.
            "resume" -> bringBack(stack.last())
            "launch" -> start(Intent().setClassName(BuildConfigPackage, SplashActivity::class.java.name), SplashActivity::class.java)
            "print" -> {}
            // A swipe up: the list or scroll view with that id moves on by two thirds of its height.
            "scroll" -> find(rest)?.let { it.scrollBy(0, it.height * 2 / 3) } ?: println("no view '$rest'")
            "wait" -> pass(rest.toLongOrNull() ?: 1000)
            "allow", "deny" -> answerPermission(word == "allow")
            "work" -> work(rest)
            "broadcast" -> current.application.sendBroadcast(Intent(rest).setPackage(current.packageName))
            // Firebase Messaging hands a data message to the app's service; a value runs to the next key=.
            "fcm" -> Robolectric.buildService(FcmService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("topic")
                .setData(Regex("(\\S+)=(.*?)(?=\\s+\\S+=|$)").findAll(rest).associate { it.groupValues[1] to it.groupValues[2] }).build())
            "notifications" -> notifications.forEachIndexed { i, n ->
                println("${i + 1}. ${n.channelId}: ${n.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}")
            }
            "open" -> notifications.getOrNull((rest.toIntOrNull() ?: 0) - 1)?.contentIntent?.send() ?: println("no notification $rest")
            // The user goes Home and drops the widget there; the launcher binds it and asks the app's provider to draw it.
            "widget" -> widgetKinds[rest]?.let { (provider, layout) -> stop(stack.last()); placed += widgetHost.createWidget(provider, layout) }
                ?: println("widgets: ${widgetKinds.keys}")
            "quit" -> return false
            else -> {
                println("commands: tap, press, scroll, type, enter, back, home, resume, launch, allow, deny, work, broadcast, fcm, notifications, open, widget, print, wait, quit")
                return true
            }
        }
        settle()
        print()
        return true
    }

    /** Lets [ms] pass on the main looper and in real time, so that background work (network, database) can answer. */
    private fun pass(ms: Long) = repeat((ms / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    /**
     * Runs the app's work that waits (with [tag], a tag or worker class, or all) now, as the job scheduler
     * does once its delay or period has passed, and waits (at most 30 s) until each run has ended. A worker
     * class with none waiting gets a new one first, as the app's next start enqueues InitWork.
     */
    private fun work(tag: String) {
        val wm = androidx.work.impl.WorkManagerImpl.getInstance(current)
        val ended = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
        val listener = androidx.work.impl.ExecutionListener { id, _ -> ended.add(id.workSpecId) }
        wm.processor.addExecutionListener(listener)
        val worker = runCatching { Class.forName(tag).asSubclass(androidx.work.ListenableWorker::class.java) }.getOrNull()
        if (worker != null && wm.getWorkInfosByTag(tag).get().all { it.state.isFinished }) wm.enqueue(androidx.work.OneTimeWorkRequest.from(worker))
        val waiting = wm.getWorkInfos(androidx.work.WorkQuery.fromStates(androidx.work.WorkInfo.State.ENQUEUED, androidx.work.WorkInfo.State.RUNNING))
            .get().filter { tag.isEmpty() || tag in it.tags }
        waiting.forEach {
            // Its delay or period has passed (WorkManager runs a periodic work only when it is due).
            wm.workTaskExecutor.executeOnTaskThread { wm.workDatabase.workSpecDao().setLastEnqueueTime(it.id.toString(), 0) }
            androidx.work.impl.WorkLauncherImpl(wm.processor, wm.workTaskExecutor)
                .startWork(androidx.work.impl.StartStopToken(androidx.work.impl.model.WorkGenerationalId(it.id.toString(), it.generation)))
        }
        for (i in 0 until 100) if (waiting.all { it.id.toString() in ended }) break else pass(300)
        wm.processor.removeExecutionListener(listener)
        waiting.forEach { println("work ${it.tags.sorted()}: ${wm.getWorkInfoById(it.id).get()?.state}") }
    }

    var pendingPermission: Intent? = null
        private set

    /** Answers the permission request the current activity made, as the system's dialog would. */
    private fun answerPermission(granted: Boolean) {
        val request = pendingPermission ?: return println("no permission request waits")
        pendingPermission = null
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES") ?: emptyArray()
        if (granted) shadowOf(current.application).grantPermissions(*names)
        val results = IntArray(names.size) { if (granted) 0 else -1 }
        val data = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results)
        shadowOf(current).receiveResult(request, Activity.RESULT_OK, data)
    }

    private fun start(intent: Intent, cls: Class<out Activity>) {
        started.add(cls)
        val controller = Robolectric.buildActivity(cls, intent).create()
        // As on a phone, an activity that finishes in onCreate is neither started nor resumed.
        if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
        stack.add(controller)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Where [c]'s activity is in its life: CREATED before its start and once stopped, STARTED once paused. */
    private fun state(c: ActivityController<*>) =
        (c.get() as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState ?: androidx.lifecycle.Lifecycle.State.STARTED

    /** Pauses and stops [c], as far as it got. */
    private fun stop(c: ActivityController<*>) {
        if (c.get().isResumed) c.pause()
        if (state(c).isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) c.stop()
    }

    /** Brings [c] back to the front: started again if it was stopped, then resumed. */
    private fun bringBack(c: ActivityController<*>) {
        if (state(c) == androidx.lifecycle.Lifecycle.State.CREATED) c.restart()
        if (!c.get().isResumed) c.resume()
    }

    /** Follows what the user's last step did: a started activity comes to the front, a finished one goes. */
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            val next = shadowOf(current).nextStartedActivity ?: break
            val cls = next.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() }
            if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
                println("started outside the app: $next")
                if (next.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                    pendingPermission = next
                    println("a permission request waits: allow or deny")
                }
                continue
            }
            // As on a phone, the screens below stop once the new one shows (the app stays in the foreground).
            if (current.isResumed) stack.last().pause()
            @Suppress("UNCHECKED_CAST")
            start(next, cls as Class<out Activity>)
            if (!current.isFinishing) stack.dropLast(1).forEach { stop(it) }
        }
        // Finished screens under the top go; a finished top gives its place to the one below.
        for (c in stack.dropLast(1).filter { it.get().isFinishing }) { stack.remove(c); stop(c); c.destroy() }
        while (stack.size > 1 && current.isFinishing) {
            val top = stack.removeAt(stack.size - 1)
            if (top.get().isResumed) top.pause()
            bringBack(stack.last())
            stop(top)
            top.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A dialog showing over the current activity (the last shown of its own that show): printed after the screen, and searched first by tap. */
    private val dialog get() = org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && ownerOf(it.context).let { o -> o == null || o === current } }

    /** A popup (a menu) showing over the screen: printed after it, and searched before the dialog by tap. */
    private val popupWindow get() = shadowOf(current.application).latestPopupWindow?.takeIf { it.isShowing }
    private val popup get() = popupWindow?.contentView?.rootView
    private var lastToast: CharSequence? = null

    /** The view with [key]: over the app's screen, and on the home screen's widgets first once the app is left. */
    private fun find(key: String): View? = listOfNotNull(popup, dialog?.window?.decorView, current.window.decorView)
        .let { if (current.isResumed) it else widgets + it }.firstNotNullOfOrNull { find(it, key) }

    /** The view under [root] with that id name (the app's or the platform's, as a dialog's buttons), or showing that text. */
    private fun find(root: View, key: String): View? {
        val id = listOf(current.packageName, "android").map { current.resources.getIdentifier(key, "id", it) }.firstOrNull { it != 0 }
        id?.let { root.findViewById<View>(it) }?.let { return it }
        return views(root).firstOrNull { it is TextView && it.text.toString() == key && generateSequence<View>(it) { it.parent as? View }.all { it.visibility == View.VISIBLE } }
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun print() {
        val activity = current
        println("== ${activity.javaClass.name}${activity.intent?.dataString?.let { " <$it>" } ?: ""}${if (activity.isFinishing) " (finishing)" else ""}")
        val decor = activity.window.decorView
        dump(decor, 0)
        val png = File(System.getProperty("runapp.png", "target/screen.png"))
        if (decor.width > 0 && decor.height > 0) {
            val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            decor.draw(canvas)
            // A dialog shows over the screen, centred, on the dim the platform draws behind it.
            dialog?.takeIf { ownerOf(it.context) === activity }?.window?.decorView?.takeIf { it.width > 0 && it.height > 0 }?.let {
                canvas.drawColor(0x99000000.toInt())
                canvas.translate((decor.width - it.width) / 2f, (decor.height - it.height) / 2f)
                it.draw(canvas)
            }
            png.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen ${decor.width}x${decor.height} -> ${png.absolutePath}")
        }
        dialog?.window?.decorView?.let { println("dialog:"); dump(it, 1) }
        popup?.let { println("popup:"); dump(it, 1) }
        placed.forEach { println("widget $it:"); dump(widgetHost.getViewFor(it), 1) }
        val toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
        if (toast != null && toast !== lastToast) println("toast: \"$toast\"")
        lastToast = toast
    }

    private fun ownerOf(context: android.content.Context): android.content.Context? =
        generateSequence(context) { (it as? android.content.ContextWrapper)?.baseContext }.firstOrNull { it is Activity }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id != View.NO_ID && v.id ushr 24 != 0) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        val text = if (v is TextView && v.text.isNotEmpty()) " \"${v.text}\"" else ""
        println("  ".repeat(depth) + v.javaClass.simpleName + id + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    /**
     * Robolectric's runner, with the manifest's content providers installed before the Application's
     * onCreate, as the platform does (AndroidX Startup's provider starts WorkManager there).
     */
    class HostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        /** Each test gets a new sandbox, so that the app's static state starts afresh, as in a new process. */
        override fun getSandbox(method: org.junit.runners.model.FrameworkMethod): org.robolectric.internal.AndroidSandbox {
            val manager = RobolectricTestRunner::class.java.getDeclaredField("sandboxManager").apply { isAccessible = true }.get(this)
            val cache = manager.javaClass.getDeclaredField("sandboxesByKey").apply { isAccessible = true }.get(manager) as MutableMap<*, *>
            synchronized(manager) { cache.clear() }
            return super.getSandbox(method)
        }

        override fun beforeTest(sandbox: org.robolectric.internal.bytecode.Sandbox, method: org.junit.runners.model.FrameworkMethod, bootstrappedMethod: java.lang.reflect.Method) {
            val environment = (sandbox as org.robolectric.internal.AndroidSandbox).testEnvironment
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
            sandbox.bootstrappedClass<Any>(RunApp::class.java).getMethod("serve").invoke(null)
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }
    }

    companion object {
        private const val BuildConfigPackage = "com.elteren.news.radar"
        private var served: StandInServer? = null

        /** The app's widgets as the launcher's widget list offers them: the provider and its initial layout. */
        private val widgetKinds = mapOf("news" to (NewsAppWidgetProvider::class.java to R.layout.news_app_widget),
            "weather" to (WeatherAppWidgetProvider::class.java to R.layout.layout_widget_weather))

        /**
         * Starts the stand-in servers and points every host of the app at them; the phone's
         * credential service is the stand-in of stubs/ (a local Google test account).
         */
        @JvmStatic
        fun serve(): StandInServer = StandInServer.start().also {
            served = it
            System.setProperty("net.host.override", it.url)
            org.robolectric.shadows.ShadowServiceManager.addBinderService("credential", android.credentials.ICredentialManager::class.java, com.elteren.standin.PhoneCredentialService)
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(RunApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

/**
 * The phone's clock shows [minutes] past midnight: the platform's clock shows the present (Robolectric
 * starts it at the epoch), and the default time zone is one whose offset puts the present moment
 * there, under a "GMT+hh:mm" id that java.time (the platform's DateUtils) also knows.
 */
fun atLocalTime(minutes: Int) {
    android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    var offset = minutes - ((java.time.Instant.now().epochSecond / 60) % 1440).toInt()
    if (offset > 12 * 60) offset -= 1440
    if (offset < -12 * 60) offset += 1440
    java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT%s%02d:%02d".format(if (offset < 0) "-" else "+", Math.abs(offset) / 60, Math.abs(offset) % 60)))
}

/** A new app run: boots it, runs [body] and stops the stand-in servers whatever happens. */
fun withApp(body: (RunApp, StandInServer) -> Unit) = RunApp().withServer { body(this, it) }
