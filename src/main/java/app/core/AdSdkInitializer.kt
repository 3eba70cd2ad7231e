/*
 * Starts initialization of every ad platform registered with the SDK and, for one count value,
 * logs a startup message when running in the app's main process. initAdPlatforms takes the SDK's
 * platform-creator map and creates one completion waiter for the whole batch. For each platform it
 * starts a PlatformInitTask, registers an InitObserver on the factory, and then, depending on the
 * factory's initState, waits, notifies at once or begins initialize. logSdkInit works out the
 * current process name through a chain of fallbacks and caches it in
 * ProcessUtils.currentProcessName so later calls can reuse it.
 */
package app.core

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.AmberAdSdk
import java.io.BufferedReader
import java.io.FileReader

class AdSdkInitializer {
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    fun initAdPlatforms(delay: Int, callback: SdkInitListener?){
        val adPlatformFactoryMap = AmberAdSdk.getInstance().getAdPlatformCreators()
        // The waiter gets this initializer, the delay, the platform count and the callback;
        // onInitStart runs before any platform task is started.
        val completeWaiter = ChartRenderer(this, delay, adPlatformFactoryMap.size, callback)
        completeWaiter.onInitStart()
        adPlatformFactoryMap.forEach { (platformType, platformFactory) ->
            val platform = platformType!!.toInt()
            val platformName = AppUtils4.getAdPlatformName(platform)
            val context: Context = GlobalConfig.getInstance().getGlobalContext()
            val packageName = platformFactory.getSecondaryName()
            val task = PlatformInitTask(this, delay, platformName, completeWaiter)
            // Locking the factory keeps the observer registration, the state read and the move to
            // INITIALIZING together against other threads locking the same factory, so two
            // concurrent calls cannot both see NONE and both call initialize.
            synchronized(platformFactory) {
                val observer: InitObserver = InitObserver(platform, task)
                // The task is started before its observer is added, so it is already running when
                // the factory's notification can reach the observer.
                task.start()
                platformFactory.observers.add(observer)
                // INITIALIZING does nothing more, because the observer added above is already in
                // the list. INITIALIZED notifies straight away. NONE and FAILED both start
                // initialize, so a failed platform is retried on each call.
                when (platformFactory.initState) {
                    InitState.INITIALIZING -> Unit
                    InitState.INITIALIZED -> platformFactory.notifyInitialized()
                    InitState.NONE, InitState.FAILED -> {
                        // The state is set before initialize is called, so a call that arrives
                        // during initialization takes the INITIALIZING branch.
                        platformFactory.initState = InitState.INITIALIZING
                        platformFactory.initialize(context, packageName)
                    }
                }
            }

        }
    }

    companion object {
        val instance: AdSdkInitializer = AdSdkInitializer()
        @JvmStatic
        fun logSdkInit(initializer: AdSdkInitializer, count: Int, className: String) {
            // Every count other than 4096 returns without doing anything.
            if (count == 4096) {
                val context: Context = GlobalConfig.getInstance().getGlobalContext()
                var mCurProcessName: String? = null
                // A cached name is reused. The fallbacks below may cache null, and in that case
                // the next call runs the whole lookup again.
                if (ProcessUtils.currentProcessName == null) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        // From API 28 the platform exposes the process name directly, so no
                        // fallback is needed.
                        mCurProcessName = Application.getProcessName()
                        ProcessUtils.currentProcessName = mCurProcessName
                    } else {
                        var reflectedName: String? = null
                        try {
                            // Below API 28 the name is read through reflection on
                            // ActivityThread.currentProcessName. Any failure is swallowed and
                            // leaves reflectedName null.
                            val activityThread = Class.forName("android.app.ActivityThread")
                            val methodName = "currentProcessName"
                            val method = activityThread.getDeclaredMethod(methodName)
                            method.setAccessible(true)
                            reflectedName = method.invoke(null) as String?
                        } catch (throwable: Throwable) {
                        }
                        ProcessUtils.currentProcessName = reflectedName
                        if (!TextUtils.isEmpty(ProcessUtils.currentProcessName)) {
                            mCurProcessName = ProcessUtils.currentProcessName
                        } else {
                            val pid = Process.myPid()
                            if (pid > 0) {
                                var bufferedReader: BufferedReader? = null
                                var str: String? = null
                                try {
                                    val bufferedReader2 = BufferedReader(FileReader(StringBuilder(25).append("/proc/").append(pid).append("/cmdline").toString()))
                                    bufferedReader = bufferedReader2
                                    str = bufferedReader2.readLine().trim { it <= ' ' }
                                    try
                                    {
                                        bufferedReader2.close()

                                    }
                                    catch(exception: Throwable)
                                    {
                                    }
                                } catch (exception: Throwable) {

                                    // If the reader was never created, bufferedReader is null, and
                                    // the exception thrown by !! is caught by the catch just
                                    // below.
                                    try {
                                        bufferedReader!!.close()
                                    } catch (exception: Throwable) {
                                    }
                                }
                                ProcessUtils.currentProcessName = str
                                if (!TextUtils.isEmpty(ProcessUtils.currentProcessName)) {
                                    mCurProcessName = ProcessUtils.currentProcessName
                                } else {
                                    // This is the last fallback: it scans the running processes
                                    // for one whose pid matches this process. If the list is null,
                                    // nothing matches or the call throws, the name stays null.
                                    val activityManager = context.getSystemService("activity") as ActivityManager
                                    try {
                                        val runningApps = activityManager.runningAppProcesses
                                        if (runningApps != null) {
                                            for (procInfo in runningApps) {
                                                if (procInfo.pid == pid) {
                                                    mCurProcessName = procInfo.processName
                                                    break
                                                }
                                            }
                                        }
                                    } catch (throwable2: Throwable) {

                                    }
                                    ProcessUtils.currentProcessName = mCurProcessName
                                    mCurProcessName = ProcessUtils.currentProcessName
                                }
                            }
                        }
                    }
                } else {
                    mCurProcessName = ProcessUtils.currentProcessName
                }
                // The message is logged when the name could not be found or when it equals the
                // package name, which is the name of the app's default process.
                if (TextUtils.isEmpty(mCurProcessName) || TextUtils.equals(context.getPackageName(), mCurProcessName)) {
                    AdLog.log("SdkInnerInit::$className")
                }
            }
        }
    }
}
