/*
 * Helpers for ad reporting, Room transactions, geocoding results, scoring runs of equal cells in a
 * QrMatrix, network checks, resource colors, notification channels and lifecycle-gated suspension;
 * most methods stand alone and take all they need as arguments. A few chains run inside the
 * object: runInTransaction reuses or builds the context from createTransactionContext,
 * setupNotificationChannels builds each channel through buildChannelConfig, and loadComplexColor
 * first asks hasAndroidAttribute. registerLayoutListener and unregisterLayoutListener share the
 * LayoutWatcher cache keyed by activity hash code. The first fills that cache and the second
 * empties it, so a watcher stays cached until unregisterLayoutListener runs for the same activity.
 */
package app.core

import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.content.res.TypedArray
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import androidx.lifecycle.Lifecycle
import androidx.room.RoomDatabase
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.renrafen.lib.config.GlobalConfig
import com.facebook.share.model.ShareOpenGraphObject
import com.facebook.share.model.SharePhoto
import com.elteren.news.radar.base.BaseActivity
import com.lanbelor.ads.AmberAdSdk
import info.garlalix.location.datasource.net.model.NetworkGeoLocation
import info.garlalix.location.model.GeoLocation
import java.util.Locale
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

object EcpmUtil {

    /**
     * Treats any non-positive ecpm as unknown and reports it as -1.0, so 0.0 and -3.5 both become
     * -1.0, while 0.25 is returned unchanged.
     */
    fun getValueOrDefault(_controller: AdController3): Double {
        var value = _controller.ecpm()
        if (value <= 0) {
            value = -1.0
        }

        return value
    }

    /**
     * Builds the coroutine context for a suspending transaction by pinning one thread of the
     * database's transaction executor. That thread runs a runBlocking loop whose dispatcher is
     * handed back to the caller, then parks on controlJob.join(), so every coroutine sent to that
     * dispatcher runs on the same thread. The thread is released only when controlJob is
     * cancelled, which happens when the calling job completes or the wait for the thread is
     * cancelled.
     */
    suspend fun createTransactionContext(db: RoomDatabase): CoroutineContext {
        val controlJob = ThreadControlJob()

        // Cancel the control job once the calling coroutine's job completes.
        coroutineContext[Job]?.invokeOnCompletion { controlJob.cancel() }
        val transactionDispatcher = db.transactionExecutor
        // Suspends until the pinned thread has started; the resumed value is that thread's
        // runBlocking dispatcher, taken from its ContinuationInterceptor.
        val dispatcher = suspendCancellableCoroutine<CoroutineContext> { cont ->
            // Acquire a continuation and block the thread in a specific executor.
            cont.invokeOnCancellation { controlJob.cancel() }
            try {
                transactionDispatcher.execute {
                    runBlocking {
                        // Resume must come before join: the caller gets the dispatcher first, and
                        // join then keeps the runBlocking event loop alive to serve the caller's
                        // coroutines until controlJob is cancelled.
                        cont.resume(coroutineContext[ContinuationInterceptor]!!)
                        controlJob.join()
                    }
                }
            } catch (ex: RejectedExecutionException) {
                // The executor is shutdown. Fail the continuation and abort the flow.
                cont.cancel(
                    IllegalStateException(
                        "Unable to acquire a thread to perform" +
                                " the database transaction.", ex
                    )
                )
            }
        }
        // TransactionElement records the control job and dispatcher, so a nested runInTransaction
        // can find and reuse them instead of pinning a second thread.
        val rootTransactionElement = TransactionElement(controlJob, dispatcher)
        // The transaction id thread-local is set to the control job's identity hash for as long as
        // a coroutine with the returned context runs on a thread.
        val dbContext = db.suspendingTransactionId
        return dispatcher + rootTransactionElement +
                dbContext.asContextElement(System.identityHashCode(controlJob))
    }

    /**
     * Scores runs of five or more equal cells along rows (isHorizontal) or columns, adding run
     * length minus two for each such run. For example, a row of seven 1s followed by two 0s adds 7
     * − 2 = 5 for the ones and nothing for the zeros.
     */
    fun computePenalty(array: QrMatrix, isHorizontal: Boolean): Int {
        // With isHorizontal, the outer loop walks rows (height) and the inner loop walks across
        // them (width); otherwise the roles swap and cells are read as cells[j][i].
        val iLimit = if (isHorizontal) array.height else array.width
        val jLimit = if (isHorizontal) array.width else array.height
        val cells = array.array as Array<ByteArray>
        var penalty = 0
        for (i in 0 until iLimit) {
            // Starting prevBit at -1 forces the first cell of each line to open a new run of
            // length 1, as long as no cell holds -1.
            var prevBit: Byte = -1
            var numSameBitCells = 0
            for (j in 0 until jLimit) {
                val bit = if (isHorizontal) cells[i][j] else cells[j][i]
                if (bit == prevBit) {
                    numSameBitCells++
                } else {
                    // Runs of five or more equal cells are penalized
                    if (numSameBitCells >= 5) {
                        penalty += numSameBitCells - 2
                    }
                    numSameBitCells = 1
                    prevBit = bit
                }
            }
            // A run that reaches the end of the line never meets a differing cell, so it is scored
            // here after the inner loop.
            if (numSameBitCells >= 5) {
                penalty += numSameBitCells - 2
            }
        }
        return penalty
    }


    /**
     * Splits the comma-separated long name into trimmed parts and picks a city and county from
     * them, falling back to the first part when no city is found. Trace with longName "A, B, C"
     * and cityName "A": cityName sits at index 0, so test is null. The three-part rule then picks
     * "B", and the result has cityComponent "A", city "B" and county "A".
     */
    fun toGeoLocation(
        netGeoLocation: NetworkGeoLocation,
        lang: String,
        autoGeo: Boolean
    ): GeoLocation {
        val country = netGeoLocation.longName
        val cityName = netGeoLocation.cityName
        val addressComponent = country.split(",").map { it.trim() }
        // Removes every case-insensitive match of "City and County" or "County" from the city name
        // before trimming; the longer alternative is listed first, so it wins where both match.
        val cityPartName =
            cityName.replace("City and County|County".toRegex(RegexOption.IGNORE_CASE), "").trim()
        var county: String? = null
        var city: String? = cityPartName
        val cityComponent: String
        if (addressComponent.isNotEmpty() && addressComponent.size > 1) {
            cityComponent = addressComponent.first()
            // Takes the part after cityName only when cityName is found beyond the first position
            // and is not the last part.
            val test =
                if (addressComponent.indexOf(cityName) > 0 && (addressComponent.indexOf(
                        cityName
                    ) + 1) < addressComponent.size
                ) addressComponent[addressComponent.indexOf(cityName) + 1] else null
            // With three or more parts, also accepts the part after cityName when cityName is the
            // first part. indexOf returns -1 when cityName is absent, which makes this pick the
            // first part.
            val cityEmbeddedTest =
                if (test == null && addressComponent.size >= 3 && (addressComponent.indexOf(
                        cityName
                    ) + 1) < addressComponent.size
                ) addressComponent[addressComponent.indexOf(cityName) + 1] else test
            // Matches only the locale string en_US, ignoring case.
            val isEnLang = lang.lowercase(Locale.ROOT) == "en_US".lowercase(Locale.ROOT)
            // For English, a candidate starting with "City" is passed over in favour of the part
            // two places after cityName, when one exists.
            val cityTest =
                if (isEnLang && cityEmbeddedTest != null && cityEmbeddedTest.startsWith("City")) {
                    if ((addressComponent.indexOf(cityName) + 2) < addressComponent.size) {
                        addressComponent[addressComponent.indexOf(cityName) + 2]
                    } else {
                        cityEmbeddedTest
                    }
                } else cityEmbeddedTest
            // Last attempt: the second part, used only with three or more parts and only when
            // TextPatterns.find returns null for it.
            val cityTest2 =
                if (cityTest == null && addressComponent.size > 2 && TextPatterns.find(
                        addressComponent[1]
                    ) == null
                ) addressComponent[1] else cityTest

            // Once a candidate is chosen, the cleaned city name becomes the county and the
            // candidate becomes the city.
            if (cityTest2 != null) {
                county = cityPartName
                city = cityTest2
            }
        } else {
            // With a single part there is nothing to split, so the cleaned city name serves as the
            // component, and city is cleared to be refilled just below.
            cityComponent = cityPartName
            city = null
        }
        // A null or empty city falls back to cityComponent, so the returned city is empty only
        // when that component is empty too.
        if (city.isNullOrEmpty()) {
            city = cityComponent
        }
        // County falls back to city when no candidate was found, so both fields carry the same
        // value in that case.
        return GeoLocation(
            netGeoLocation.lat,
            netGeoLocation.lon,
            netGeoLocation.cityName,
            netGeoLocation.longName,
            netGeoLocation.showName,
            cityComponent,
            city,
            if (county.isNullOrEmpty()) city else county,
            lang,
            autoGeo
        )
    }

    /**
     * Lists only running processes with the same uid as this app, flagging the one whose name
     * equals the app's main process name. A missing ActivityManager or process list yields an
     * empty list.
     */
    fun getAppProcessDetails(context: Context): List<ProcessDetails> {
        val appUid = context.applicationInfo.uid
        val appProcessName = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val runningAppProcesses = activityManager?.runningAppProcesses ?: listOf()
        return runningAppProcesses.filterNotNull()
            .filter { it.uid == appUid }
            .map { runningAppProcessInfo ->
                ProcessDetails(
                    runningAppProcessInfo.processName,
                    runningAppProcessInfo.pid,
                    runningAppProcessInfo.importance,
                    runningAppProcessInfo.processName == appProcessName
                )
            }
    }

    /**
     * Reads the Java class behind a KClass through its ClassBasedDeclarationContainer; for
     * Int::class this is the primitive int class, unlike getJavaObjectType.
     */
    fun <T : Any> getJavaClass(kClass: KClass<T>): Class<T> {
        return (kClass as ClassBasedDeclarationContainer).jClass as Class<T>
    }

    /**
     * Returns the boxed Java class for primitive KClasses and the class itself otherwise, so
     * Int::class gives java.lang.Integer and String::class gives java.lang.String.
     */
    fun <T : Any> getJavaObjectType(kClass: KClass<T>): Class<T> {
        val thisJClass = (kClass as ClassBasedDeclarationContainer).jClass
        if (!thisJClass.isPrimitive) {
            return thisJClass as Class<T>
        }
        // Map primitive classes to their boxed counterparts
        return when (thisJClass.name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> java.lang.Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> thisJClass
        } as Class<T>
    }

    /**
     * Classifies the active network into a numeric code and then a label. Ethernet (1) and Wi-Fi
     * (2) both report "WIFI", and mobile subtypes map to 2G, 3G, 4G or 5G. A missing manager, a
     * missing network and other network types each get their own label.
     */
    fun getNetworkType(context: Context): String {
        val connectService =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val netType = if (connectService == null) {
            //network_null_cm
            10
        } else {
            val info = connectService.activeNetworkInfo
            if (info == null) {
                //network-no-connect
                11
            } else {
                when (info.type) {
                    ConnectivityManager.TYPE_WIFI -> {
                        //WIFI
                        2
                    }
                    ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI, ConnectivityManager.TYPE_MOBILE_MMS, ConnectivityManager.TYPE_MOBILE_SUPL -> {
                        AdLog.d("NetWork -> Subtype = " + info.subtype, null)
                        // An LTE subtype gives 5 ("4G"), and NR on Android Q or later gives 6
                        // ("5G"). Any unlisted subtype that is not NR on Q or later falls to 3
                        // ("2G").
                        when (info.subtype) {
                            //4g
                            TelephonyManager.NETWORK_TYPE_LTE -> 5
                            //3g
                            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
                            //2g
                            TelephonyManager.NETWORK_TYPE_GSM, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_IDEN -> 3
                            // NETWORK_TYPE_UNKNOWN gets 13, so it reports "network-unknown" rather
                            // than a generation.
                            TelephonyManager.NETWORK_TYPE_UNKNOWN -> 13
                            //5g
                            else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info.subtype == TelephonyManager.NETWORK_TYPE_NR) 6 else 3
                        }
                    }
                    ConnectivityManager.TYPE_ETHERNET -> 1
                    //network-unknown
                    else -> if (info.isConnectedOrConnecting) 13 else 12
                }
            }
        }
        AdLog.d("NetWork -> getNetType = $netType", null)
        // Codes 10 to 13 keep the reason a generation could not be named; any code outside this
        // table would report "network-error".
        return when (netType) {
            1, 2 -> "WIFI"
            3 -> "2G"
            4 -> "3G"
            5 -> "4G"
            6 -> "5G"
            10 -> "network_null_cm"
            11 -> "network-no-connect"
            12 -> "network-no-connect-2"
            13 -> "network-unknown"
            else -> "network-error"
        }
    }

    /**
     * Delivers a coroutine failure to the context's CoroutineExceptionHandler when one exists,
     * otherwise to CoroutineScopes.handleGlobally. If the handler itself throws, the global
     * handler gets a RuntimeException that wraps the handler's throwable and carries the original
     * as suppressed. If the handler rethrew that same object, the global handler gets the original
     * alone.
     */
    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        try {
            // Invoke an exception handler from the context if present
            context[CoroutineExceptionHandler]?.let {
                it.handleException(context, exception)
                // Returning here keeps a handled exception from also reaching the global handler.
                return
            }
        } catch (throwable: Throwable) {
            // Handler threw an exception, report it together with the original one
            val t = if (exception === throwable) exception else {
                val error = RuntimeException("Exception while trying to handle coroutine exception", throwable)
                ThrowableUtils.addSuppressedException(error, exception)
                error
            }
            CoroutineScopes.handleGlobally(context, t)
            return
        }
        // If a handler is not present in the context, fallback to the global handler
        CoroutineScopes.handleGlobally(context, exception)
    }

    /**
     * True when the parser's current tag carries the attribute in the Android XML namespace; only
     * presence is checked, not the value.
     */
    fun hasAndroidAttribute(parser: XmlPullParser, name: String?): Boolean {
        val value = parser.getAttributeValue(
            "http://schemas.android.com/apk/res/android",
            name
        )
        return value != null
    }

    /**
     * With checkType 1, the active network must report NET_CAPABILITY_VALIDATED, and a missing
     * network or any exception counts as offline. Any other checkType only asks the older
     * NetworkInfo whether the active network is available.
     */
    fun isNetworkConnected(context: Context, checkType: Int): Boolean {
        val connectService =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                ?: return false
        if (checkType == 1) {
            try {
                val capabilities =
                    connectService.getNetworkCapabilities(connectService.activeNetwork) ?: return false
                if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return false
                }
            } catch (e: Exception) {
                return false
            }
        } else {
            val info = connectService.activeNetworkInfo
            if (info == null || !info.isAvailable) {
                return false
            }
        }
        return true
    }

    /**
     * Resolves a color attribute into a ComplexColorCompat. An absent attribute or failed
     * inflation yields an empty one with color 0, and a literal color is wrapped directly. Any
     * other value is inflated as a resource with the given theme.
     */
    fun loadComplexColor(
        a: TypedArray, parser: XmlPullParser, currentTheme: Resources.Theme?, name: String?,
        valueRes: Int
    ): ComplexColorCompat {
        return if (!hasAndroidAttribute(parser, name)) {
            // If the android attr color does not exist, return immediately.
            ComplexColorCompat(null, null, 0)
        } else {
            val value = TypedValue()
            a.getValue(valueRes, value)
            // 28 to 31 is TypedValue's range of color integer types (TYPE_FIRST_COLOR_INT to
            // TYPE_LAST_COLOR_INT), so data holds the ARGB value itself.
            if (value.type in 28..31) {
                // Plain color value
                val color = value.data
                ComplexColorCompat(null, null, color)
            } else {
                // Try to inflate from resource
                val resources = a.resources
                val resId = a.getResourceId(valueRes, 0)
                var comp: ComplexColorCompat? = null
                try {
                    // Inflation errors are logged and swallowed, so one bad resource falls back to
                    // color 0 instead of failing the caller.
                    comp = ComplexColorCompat.inflate(resources, resId, currentTheme)
                } catch (e: Exception) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e)
                }

                if (comp != null) {
                    comp
                } else ComplexColorCompat(null, null, 0)
            }
        }
    }

    /**
     * Alternates characters starting with string1, which must be as long as string2 or one
     * character longer; for "ace" and "bd" it returns "abcde". Any other length difference throws
     * IllegalArgumentException.
     */
    fun interleave(string1: String, string2: String): String {
        if (string1.length - string2.length >= 0 && string1.length - string2.length <= 1) {
            val stringBuilder = StringBuilder(string1.length + string2.length)
            for (i in string1.indices) {
                stringBuilder.append(string1[i])
                // Guards the last step when string1 is one longer and string2 has no character
                // left.
                if (string2.length > i) {
                    stringBuilder.append(string2[i])
                }
            }
            return stringBuilder.toString()
        }
        throw IllegalArgumentException("Invalid input received")
    }

    /**
     * Uses the name of the platform creator registered in the ad SDK for this id. Two ids without
     * a creator get fixed names, and anything else reports "none".
     */
    fun getAdPlatformName(platformId: Int): String {
        val platform = AmberAdSdk.getInstance().adPlatformCreators.get(platformId)
        if (platform != null) {
            return platform.name
        } else if (platformId == 50017) {
            return "avazu"
        } else if (platformId == 50010) {
            return "flow"
        }
        return "none"
    }

    /**
     * Without a theme, the attributes are read unstyled from resources; with one, they are
     * resolved through the theme with no default style attribute or resource.
     */
    fun obtainAttributes(resources: Resources, theme: Resources.Theme?, set: AttributeSet, attrs: IntArray): TypedArray {
        return if (theme == null) resources.obtainAttributes(set, attrs) else theme.obtainStyledAttributes(set, attrs, 0, 0)
    }

    /**
     * Chooses the placement id to request: a non-empty bidding response id always wins; otherwise
     * test mode uses sdkTestPlacementId and normal mode uses sdkPlacementId. In test mode with
     * empty bidding and test ids, the second check falls back to sdkPlacementId.
     */
    fun selectRequestPlacementId(
        sdkPlacementId: String,
        biddingResponsePlacementId: String?,
        sdkTestPlacementId: String?
    ): String? {
        val biddingIdEmpty = TextUtils.isEmpty(biddingResponsePlacementId)
        val isTest = AmberAdSdk.getInstance().isTestAd
        var requestSdkPlacementId: String? = null
        if (isTest) {
            requestSdkPlacementId = if (biddingIdEmpty) sdkTestPlacementId else biddingResponsePlacementId
        }
        if (TextUtils.isEmpty(requestSdkPlacementId)) {
            requestSdkPlacementId = if (biddingIdEmpty) sdkPlacementId else biddingResponsePlacementId
        }

        AdLog.i(
            "FB=>selectRequestSdkPlacementId#sdkPlacementId:" + sdkPlacementId +
                    ",biddingResponsePlacementId:" + biddingResponsePlacementId
                    + ",sdkTestPlacementId:" + sdkTestPlacementId
                    + ",requestSdkPlacementId:" + requestSdkPlacementId
        )
        return requestSdkPlacementId
    }

    /**
     * Attaches a cached layout watcher to the activity's root view.
     */
    fun registerLayoutListener(activity: Activity) {
        // Watchers are cached by activity hashCode, so repeated calls for the same activity reuse
        // one LayoutWatcher instead of building another.
        val key = activity.hashCode()
        var observer = LayoutWatcher.getCache()!![key] as LayoutWatcher?
        if (observer == null) {
            observer = LayoutWatcher(activity)
            LayoutWatcher.getCache()!![key] = observer
        }
        val obj: LayoutWatcher = observer
        // When CrashShieldGuard reports the class or the watcher as shielded, nothing is attached,
        // but the watcher stays cached.
        if (CrashShieldGuard.isShielded(LayoutWatcher::class.java)) {
            return
        }
        try {
            if (CrashShieldGuard.isShielded(obj)) {
                return
            }
            try {
                // scheduled flips from false to true only once, so the listener is added a single
                // time per watcher until unregisterLayoutListener resets the flag.
                if (!obj.scheduled.getAndSet(true)) {
                    val contentView = BrowserLauncher.getRootView(
                        obj
                            .activityRef
                            .get() as Activity?
                    )
                    if (contentView != null) {
                        val vto = contentView.viewTreeObserver
                        // When the ViewTreeObserver is no longer alive, no listener is added and
                        // no check is scheduled, while scheduled stays true.
                        if (vto.isAlive) {
                            vto.addOnGlobalLayoutListener(obj)
                            obj.scheduleCheck()
                        }
                    }
                }
            } catch (t: Throwable) {
                // Failures are handed to CrashShieldGuard for the watcher rather than thrown to
                // the caller.
                CrashShieldGuard.handleException(obj, t)
            }
        } catch (t: Throwable) {
            CrashShieldGuard.handleException(LayoutWatcher::class.java, t)
        }
    }

    /**
     * Drops the cached watcher before anything else, so a later register for the same activity
     * builds a new watcher.
     */
    fun unregisterLayoutListener(activity: Activity) {
        val key = activity.hashCode()
        val watcher = LayoutWatcher.getCache()!![key] as LayoutWatcher? ?: return
        LayoutWatcher.getCache()!!.remove(key)
        val obj: LayoutWatcher = watcher
        if (CrashShieldGuard.isShielded(LayoutWatcher::class.java)) {
            return
        }
        try {
            if (CrashShieldGuard.isShielded(obj)) {
                return
            }
            try {
                // getAndSet(false) both clears the flag and tells whether a listener was attached,
                // so a watcher that never attached does not try to remove itself.
                if (obj.scheduled.getAndSet(false)) {
                    val contentView = BrowserLauncher.getRootView(
                        obj.activityRef.get() as Activity?
                    )
                    if (contentView != null) {
                        val vto = contentView.viewTreeObserver
                        if (vto.isAlive) {
                            vto.removeOnGlobalLayoutListener(obj)
                        }
                    }
                }
            } catch (t: Throwable) {
                CrashShieldGuard.handleException(obj, t)
            }
        } catch (t: Throwable) {
            CrashShieldGuard.handleException(LayoutWatcher::class.java, t)
        }
    }

    /**
     * Measured anew on each read by a fresh NavigationBarMeasure; nothing is cached.
     */
    val BaseActivity.navigationBarHeight: Int
        get() = NavigationBarMeasure(this).height

    /**
     * Converts a value for JSON: null becomes JSONObject.NULL, and strings, booleans and the
     * listed number types pass through. Photos go through helper.toOgJson, Open Graph objects
     * become JSONObjects and lists become JSONArrays, with each nested value converted
     * recursively. Any other type, or any exception while converting, yields null.
     */
    fun Any?.toJSONValue(helper: CommonHelper): Any? {
        return when (this) {
            null -> JSONObject.NULL
            is String, is Boolean, is Double, is Float, is Int, is Long -> this
            else -> try {
                when (this) {
                    is SharePhoto -> helper.toOgJson(this)
                    is ShareOpenGraphObject -> {
                        val json = JSONObject()
                        for (key in this.keySet()) {
                            json.put(key, this.get(key).toJSONValue(helper))
                        }
                        json
                    }
                    is List<*> -> {
                        val jsonArray = JSONArray()
                        for (obj in this) {
                            jsonArray.put(obj.toJSONValue(helper))
                        }
                        jsonArray
                    }
                    else -> null
                }
            } catch (e: Exception) {
                return null
            }
        }
    }

    /**
     * Brings the app's notification channels in line with six fixed ids. Existing channels with
     * other ids are deleted, then all six are built through buildChannelConfig and created in one
     * call.
     */
    fun setupNotificationChannels(context: Context) {
        val notificationManager = NetworkInfoHolder(context)
        val enableTypes = ListUtils.asList(
            arrayOf(
                "resident",
                "mute",
                "sound",
                "vibration",
                "sound_and_vibration",
                "sound_and_vibration_high"
            )
        )
        val existingChannels: List<NotificationChannel> =
            ChannelManagerApi.getNotificationChannels(notificationManager.manager)
        for (existingChannel in existingChannels) {
            // On Android R and later, a channel whose parent id is one of the kept ids is also
            // kept, so channels derived from them survive.
            if (!enableTypes.contains(ChannelManagerApi.getId(existingChannel))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && enableTypes.contains(
                        ChannelManagerApi30.getParentChannelId(existingChannel)
                    )
                ) {
                    continue
                }
                ChannelManagerApi.deleteNotificationChannel(
                    notificationManager.manager,
                    ChannelManagerApi.getId(existingChannel)
                )
            }
        }

        // Each entry fixes sound and vibration through isSound and priority; the block then sets
        // the display name and badge, and for resident also minimum importance.
        val predefinedChannels = ListUtils.asList(
            arrayOf(
                buildChannelConfig(
                    "resident",
                    isSound = false,
                    priority = 0
                ) {
                    name = "resident"
                    importance = NotificationManager.IMPORTANCE_MIN
                    showBadge = false
                },
                buildChannelConfig("mute", isSound = false, priority = 0) {
                    name = "mute"
                    showBadge = true
                },
                buildChannelConfig("sound", isSound = true, priority = 0) {
                    name = "sound"
                    showBadge = true
                },
                buildChannelConfig(
                    "vibration",
                    isSound = false,
                    priority = 1
                ) {
                    name = "vibration"
                    showBadge = true
                },
                buildChannelConfig(
                    "sound_and_vibration",
                    isSound = true,
                    priority = 1
                ) {
                    name = "sound_and_vibration"
                    showBadge = true
                },
                buildChannelConfig(
                    "sound_and_vibration_high",
                    isSound = true,
                    priority = 2
                ) {
                    name = "sound_and_vibration"
                    showBadge = true
                }
            )
        )

        if (predefinedChannels.isEmpty()) return

        val newNotificationChannels: MutableList<NotificationChannel> =
            ArrayList(predefinedChannels.size)
        for (channelConfig in predefinedChannels) {
            val channel = ChannelApi26.createNotificationChannel(
                channelConfig.id,
                channelConfig.name,
                channelConfig.importance
            )
            ChannelApi26.setDescription(channel, channelConfig.description)
            ChannelApi26.setGroup(channel, channelConfig.group)
            ChannelApi26.setShowBadge(channel, channelConfig.showBadge)
            ChannelApi26.setSound(channel, channelConfig.sound, channelConfig.audioAttributes)
            ChannelApi26.enableLights(channel, channelConfig.lightsEnabled)
            ChannelApi26.setLightColor(channel, 0)
            ChannelApi26.setVibrationPattern(channel, channelConfig.vibrationPattern)
            ChannelApi26.enableVibration(channel, channelConfig.vibrationEnabled)
            // Conversation settings need Android R and are applied only when the config has both a
            // parent id and a conversation id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val parentId = channelConfig.parentId
                if (parentId != null) {
                    val conversationId = channelConfig.conversationId
                    if (conversationId != null) {
                        ChannelApi30.setConversationId(channel, parentId, conversationId)
                    }
                }
            }
            newNotificationChannels.add(channel)
        }
        // All channels go to the system in one batch after every channel is configured.
        ChannelManagerApi.createNotificationChannels(
            notificationManager.manager,
            newNotificationChannels
        )
    }

    /**
     * Suspends until the lifecycle delivers its next event to a one-shot observer, then runs block
     * in that callback and resumes with its result or thrown exception; ON_DESTROY cancels
     * instead. With dispatchNeeded, the observer is added through lifecycleDispatcher, and
     * cancellation always removes it through the same dispatcher.
     */
    suspend fun <R> suspendWithStateAtLeastUnchecked(
        lifecycle: Lifecycle,
        dispatchNeeded: Boolean,
        lifecycleDispatcher: CoroutineDispatcher,
        block: () -> R
    ): R = suspendCancellableCoroutine { co ->
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // The observer removes itself first, so block runs at most once even if more
                // events follow.
                lifecycle.removeObserver(this)
                if (event == Lifecycle.Event.ON_DESTROY) {
                    co.cancel()
                } else {
                    // runCatching turns an exception from block into a failed resume rather than
                    // throwing inside the lifecycle callback.
                    co.resumeWith(runCatching(block))
                }
            }
        }
        if (dispatchNeeded) {
            lifecycleDispatcher.dispatch(EmptyCoroutineContext, Runnable { lifecycle.addObserver(observer) })
        } else {
            lifecycle.addObserver(observer)
        }
        co.invokeOnCancellation {
            lifecycleDispatcher.dispatch(EmptyCoroutineContext, Runnable { lifecycle.removeObserver(observer) })
        }
    }

    /**
     * Runs block in the transaction context already present in the coroutine, so nested calls
     * share one pinned thread; only the outermost call builds a context with
     * createTransactionContext.
     */
    suspend fun <R> RoomDatabase.runInTransaction(block: suspend () -> R): R {
        val transactionElement = coroutineContext[TransactionElement]
        val context = transactionElement?.transactionDispatcher ?: createTransactionContext(this)
        return withContext(context) {
            block()
        }
    }

    /**
     * Creates the builder for id, applies the sound and vibration defaults chosen by isSound and
     * priority, then runs function and returns the builder's config.
     */
    fun buildChannelConfig(
        id: String,
        isSound: Boolean,
        priority: Int,
        function: ChannelBuilder.() -> Unit,
    ): ChannelConfig {
        val q = ChannelBuilder(id)
        val config = q.config
        if (!isSound) {
            // silent channels get no sound
            config.sound = null
            config.audioAttributes = null
        }
        // priority 1 enables vibration with the default pattern. 2 enables it with the pattern 0,
        // 1000, 1000, 1000 (start at once, vibrate 1 s, pause 1 s, vibrate 1 s). Any other value,
        // including 0, ends with vibration disabled and a single-zero pattern.
        when (priority) {
            1 -> config.vibrationEnabled = true
            2 -> {
                config.vibrationEnabled = true
                config.vibrationPattern = longArrayOf(0, 1000, 1000, 1000)
                config.vibrationEnabled = true
            }
            else -> {
                config.vibrationEnabled = true
                config.vibrationPattern = longArrayOf(0)
                config.vibrationEnabled = false
            }
        }
        // Called after the defaults, so values set in the block take precedence.
        function(q)
        return config
    }

    /**
     * Opens the private ecpm preferences file through the global context from GlobalConfig, so it
     * needs no caller context.
     */
    fun getEcpmPreferences(): SharedPreferences {
        val sp: SharedPreferences = GlobalConfig.getInstance()
            .getGlobalContext()
            .getSharedPreferences("preference_lib_ad_ecpm", Context.MODE_PRIVATE)
        return sp
    }



    val noOwner = NamedSymbol("NO_OWNER", 1)
    /**
     * Every read builds a new unlocked Mutex, so two reads never share a lock.
     */
    inline val decimals_1: Mutex
        get() = Mutex(false)
    val dispatchers_naServer = MediaFileFactory(6)

    val LOCK = Any()

    /** The same check as isNetworkConnected, under the name the request reporter uses. */
    fun isNetworkAvailable(context: Context, checkType: Int): Boolean = isNetworkConnected(context, checkType)

    /** A new unlocked mutex. */
    fun createDefaultFlag(): Mutex = AppUtils4.createDefaultFlag()

}
