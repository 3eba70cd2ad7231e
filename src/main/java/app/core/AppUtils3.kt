/*
 * Gathers shared helpers in the companion of an abstract callback class: rounded and ripple
 * drawables, window and edge-to-edge setup, keyboard and device-state checks, ad parameter maps,
 * JSON and index error messages, shared-flow construction, RSA signature checks and job
 * scheduling. The helpers keep no state apart from adParams, which buildAdAppParams fills once
 * under the companion's lock and then hands out as copies. Several build on one another: the
 * ripple builders call createRoundRectDrawable, the JSON message builders call abbreviateInput,
 * the easing resolver calls isFunctionCall and parseControlPoint, and the index checks share
 * buildIndexErrorMessage.
 */
package app.core

import android.animation.TimeInterpolator
import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.os.PersistableBundle
import android.os.PowerManager
import android.provider.Settings
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.PathParser
import androidx.core.graphics.drawable.DrawableCompat as DrawableTint
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.animation.PathInterpolatorCompat
import com.google.android.material.resources.MaterialAttributes
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.device.DeviceId
import com.facebook.FacebookSdk
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.elteren.news.radar.App
import com.elteren.news.radar.push.ResidentJobService
import com.lanbelor.ads.AmberAdSdk
import info.garlalix.utils.BaseContextActivity
import info.garlalix.utils.R
import java.io.File
import java.io.RandomAccessFile
import java.io.Serializable
import java.net.URL
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

/**
 * Subclasses must supply the six abstract view-drag callbacks; onAdClose, the two drag ranges and
 * onViewCaptured come with do-nothing or zero defaults, so overriding them is optional.
 */
abstract class AppUtils3 : AdCloseListener {

    abstract fun clampViewPositionHorizontal(left: Int, child: View?): Int

    abstract fun clampViewPositionVertical(top: Int, child: View?): Int

    abstract fun onEdgeDragged(dCount: Int, edgeFlags: Int, childView: View?)

    abstract fun tryCaptureView(activePointerId: Int, child: View?): Boolean

    abstract fun onViewDragStateChanged(state: Int)

    abstract fun onViewReleased(childView: View?, xvel: Float, yvel: Float)

    override fun onAdClose() {}

    open fun getViewHorizontalDragRange(child: View?): Int{
        return 0
    }

    open fun getViewVerticalDragRange(): Int{
        return 0
    }

    open fun onViewCaptured(activePointerId: Int, capturedChild: View?) {}

    companion object {
        /**
         * Cache filled by buildAdAppParams on its first call; it is null until then and never
         * reset here, so every later call sees the values captured the first time.
         */
        var adParams: HashMap<String, String?>? = null
        @JvmField
        val EMPTY_ARRAY: Array<ContinuationRef?> = arrayOfNulls<ContinuationRef>(0)
        @JvmField
        val DEFAULT_STATE: DefaultState = DefaultState()
        /**
         * Also serves as EMPTY_SLOT, so an emptied ring-buffer slot and the no-initial-value
         * marker are the same object.
         */
        @JvmField
        val NO_VALUE: NamedSymbol = NamedSymbol("NO_VALUE", 1)

        /** What an emptied slot of a shared flow's ring buffer holds. */
        @JvmField
        val EMPTY_SLOT: Any = NO_VALUE

        /** The slot of the ring [buffer] (its size a power of two) that [index] falls on. */
        @JvmStatic
        fun getSlot(buffer: Array<Any?>, index: Long): Any? = SharedFlowBuffers.elementAt(buffer, index)

        /** Puts [value] in the slot of the ring [buffer] that [index] falls on. */
        @JvmStatic
        fun setSlot(buffer: Array<Any?>, index: Long, value: Any?) {
            // Masking with size minus one wraps any index onto the array, which works only because
            // the size is a power of two; e.g. size 8 and index 13 give 13 and 7 = 5.
            buffer[(index and (buffer.size - 1).toLong()).toInt()] = value
        }
        /** The marker of "no value" (a shared flow started with no initial value): [NO_VALUE]. */
        @JvmStatic
        val noValueMarker: NamedSymbol
            get() = NO_VALUE

        /** A copy of an ad's extra event parameters. */
        @JvmStatic
        fun copyParams(params: Map<String, Any?>?): HashMap<String, Any?> = if (params == null) HashMap() else HashMap(params)

        /**
         * Uses the same radius on all four corners; a radius of zero or below leaves square
         * corners, because createRoundRectDrawable ignores non-positive values.
         */
        fun createUniformRoundRect(context: Context, @ColorRes colorResId: Int, radius: Float): ShapeDrawable{
            return createRoundRectDrawable(
                context,
                colorResId,
                radius,
                radius,
                radius,
                radius
            )
        }

        fun createRoundRectDrawable(context: Context, @ColorRes colorResId: Int,
                                    topLeftRadius: Float, topRightRadius: Float,
                                    bottomRightRadius: Float, bottomLeftRadius: Float
        ): ShapeDrawable {
            // RoundRectShape reads eight values, an x and a y radius per corner, in the order
            // top-left, top-right, bottom-right, bottom-left; each pair gets the same value here,
            // so corners are circular arcs.
            val radii = FloatArray(8)
            Arrays.fill(radii, 0, 8, 0.0f)

            // Only positive radii are written, so a zero or negative argument leaves that corner
            // square; e.g. (8, 8, 0, 0) rounds only the top corners.
            if (topLeftRadius > 0f) {
                radii[0] = topLeftRadius
                radii[1] = topLeftRadius
            }
            if (topRightRadius > 0f) {
                radii[2] = topRightRadius
                radii[3] = topRightRadius
            }
            if (bottomRightRadius > 0f) {
                radii[4] = bottomRightRadius
                radii[5] = bottomRightRadius
            }
            if (bottomLeftRadius > 0f) {
                radii[6] = bottomLeftRadius
                radii[7] = bottomLeftRadius
            }
            // Null inset and inner radii give a solid filled shape rather than a ring.
            val shape = RoundRectShape(radii, null, null)
            val drawable = ShapeDrawable(shape)
            // The colour resource is resolved now, so a later theme change does not recolour this
            // drawable.
            drawable.paint.color = ContextCompat.getColor(context, colorResId)
            return drawable
        }

        /**
         * A null or empty url means nothing is sent.
         */
        suspend fun sendUserAgentRequest(context: Context, uaUrl: String?) {
            if (uaUrl.isNullOrEmpty()) return

            val ua = AppUtils2.ensureUserAgent()

            // The request carries the user agent from AppUtils2.ensureUserAgent as its User-Agent
            // header and is queued with the object from AppUtils.getMmkv.
            val req = RequestBuilder(context).apply {
                url = uaUrl
                addHeader("User-Agent", ua)
                requestType = 4
            }.build()
            AppUtils.getMmkv(context).enqueue(req)
        }

        /**
         * Builds a C-style escaped text form of the bytes: quotes, backslash and the named control
         * characters get two-character escapes, printable ASCII is copied, and every other byte
         * becomes a three-digit octal escape.
         */
        fun escapeBytes(input: ByteSeq): String {
            val result = StringBuilder(input.size())

            for (i in 0..<input.size()) {
                when (val b = input.byteAt(i)) {
                    '\"'.code.toByte() -> result.append("\\\"")
                    '\''.code.toByte() -> result.append("\\\'")
                    '\\'.code.toByte() -> result.append("\\\\")
                    '\u0007'.code.toByte() -> result.append("\\a")
                    '\b'.code.toByte() -> result.append("\\b")
                    '\t'.code.toByte() -> result.append("\\t")
                    '\n'.code.toByte() -> result.append("\\n")
                    // Byte 11 is the vertical tab, which Kotlin has no character escape for, so it
                    // is matched by number.
                    11.toByte() -> result.append("\\v")
                    '\u000c'.code.toByte() -> result.append("\\f")
                    '\r'.code.toByte() -> result.append("\\r")
                    else -> {
                        // Bytes are signed, so values 0x80 to 0xFF are negative and fail this
                        // test, falling through to the octal branch.
                        if (b >= 0x20 && b < 0x7f) {
                            result.append(b.toInt().toChar())
                        } else {
                            // Octal escape for non-printable bytes
                            result.append('\\')
                            // The three octal digits take bits 7-6, 5-3 and 2-0, and masking after
                            // the shift drops the sign extension; e.g. byte 0xFF gives \377, 0x80
                            // gives \200 and 0x01 gives \001.
                            result.append((48 + ((b.toInt() ushr 6) and 3)).toChar())
                            result.append((48 + ((b.toInt() ushr 3) and 7)).toChar())
                            result.append((48 + (b.toInt() and 7)).toChar())
                        }
                    }
                }
            }

            return result.toString()
        }

        /**
         * Returns the source itself when capacity is 0 or -3 with overflow strategy 1; any other
         * combination is wrapped in a FusedFlowOperator that carries the capacity, strategy and
         * context.
         */
        fun wrapChannelFlow(wr: SharedFlowSource, context: CoroutineContext, capacity: Int, onBufferOverflow: Int): FlowSource = when {
            // Capacity 0 or -3 with the default overflow strategy needs no extra operator
            (capacity == 0 || capacity == -3) && onBufferOverflow == 1 -> wr
            else -> FusedFlowOperator(capacity, onBufferOverflow, context, wr)
        }

        /**
         * Walks the chain of wrapped contexts until it finds an Activity, and returns null when
         * the chain ends without one.
         */
        fun findActivity(context: Context): Activity? {
            if (context is Activity) return context
            // Application and Service contexts return null at once, without unwrapping.
            if (context is Application || context is Service) return null
            var current = context
            while (current is ContextWrapper) {
                val base = current.baseContext
                if (base is Activity) return base
                current = base
            }
            return null
        }

        /**
         * Looks up this app's own package and returns the int versionCode as decimal text; e.g. 57
         * gives "57".
         */
        fun getVersionCode(context: Context): String {
            val packageManager: PackageManager = context.packageManager
            var packageInfo: PackageInfo? = null
            try {
                packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return packageInfo!!.versionCode.toString()
        }

        fun getVersionName(context: Context): String {
            val packageManager: PackageManager = context.packageManager
            var packageInfo: PackageInfo? = null
            try {
                packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // versionName can be null, and toString then gives the text "null".
            return packageInfo!!.versionName.toString()
        }

        /**
         * Synchronized on the companion, so two threads cannot both see adParams as null and fill
         * it twice.
         */
        @Synchronized
        @JvmStatic
        fun buildAdAppParams(context: Context): HashMap<String, String?>{
            // Only the first call collects values; later calls skip straight to the copy, so
            // context, locale, network type and ids reflect the moment of that first call.
            if(adParams == null){
                adParams = HashMap()
                adParams!!["ad_app_pkg"] = context.packageName
                adParams!!["ad_app_code"] = getVersionCode(context)
                adParams!!["ad_app_ver"] = getVersionName(context)
                adParams!!["ad_app_cc"] = Locale.getDefault().country
                adParams!!["first_open_time"] = AmberAdSdk.getInstance().getFirstOpenTime().toString()
                adParams!!["ad_app_new_uid"] = DeviceId.getDeviceId(context)
                adParams!!["ad_app_lang"] = Locale.getDefault().language + "_" + Locale.getDefault().country
                adParams!!["ad_app_brand"] = Build.BRAND
                adParams!!["ad_app_net_status"] = EcpmUtil.getNetworkType(context)
                adParams!!["ad_app_model"] = Build.MODEL
                adParams!!["ad_app_os"] = Build.VERSION.RELEASE
                adParams!!["ad_app_os_i"] = Build.VERSION.SDK_INT.toString()
                adParams!!["ad_app_firebase_device_id"] = AdIdProvider.getToken()
                // adId is read while holding the AdIdProvider class lock, and a null id is stored
                // as an empty string.
                val firebaseId = synchronized(AdIdProvider::class.java) {
                    AdIdProvider.adId ?: ""
                }
                adParams!!["lib_firebase_id"] = firebaseId
                adParams!!["lib_ad_id"] = AdIdProvider.getAdId(context)
                var sdkVersionName: String? = ""
                try {
                    // Reads the AD_SDK_VERSION_NAME entry of the app's manifest meta-data; the
                    // initial empty string remains when the package lookup throws.
                    sdkVersionName = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData.getString("AD_SDK_VERSION_NAME")
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                adParams!!["sdk_version_name"] = sdkVersionName
                adParams!!["sdk_version_code"] = AdSdkBuildInfo.INSTANCE.versionCode()
            }
            // A fresh copy is returned each time, so callers may add or change entries without
            // touching the cache.
            return HashMap(adParams!!)
        }

        /**
         * Casts the value of the holder's lazy, whose initializer runs on first access.
         */
        fun getLazyInstance() : AppUtils3Holder{
            return AppUtils3Holder.lazyInstance.value as AppUtils3Holder
        }

        /**
         * Parses one easing control point and requires it to lie in 0..1 inclusive; e.g. "1.2"
         * throws IllegalArgumentException, and text that is not a number throws
         * NumberFormatException from toFloat.
         */
        fun parseControlPoint(controlPoints: Array<String>, pointIndex: Int): Float {
            val pointValue = controlPoints[pointIndex].toFloat()
            require(!((pointValue < 0 || pointValue > 1))) { "Motion easing control point value must be between 0 and 1; instead got: $pointValue" }
            return pointValue
        }

        /**
         * Accepts PEM text or bare Base64: newlines and the BEGIN/END armour lines are removed
         * before decoding, and the bytes must form an X.509 SubjectPublicKeyInfo for an RSA key.
         */
        fun parsePublicKey(publicKeyStr: String): PublicKey {
            val cleanKey = publicKeyStr.replace("\n", "")
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
            val keyBytes = Base64.decode(cleanKey, Base64.DEFAULT)
            val keySpec = X509EncodedKeySpec(keyBytes)
            return KeyFactory.getInstance("RSA").generatePublic(keySpec)
        }

        /**
         * Checks an RSA SHA-256 signature over the UTF-8 bytes of message; the signature text must
         * be URL-safe Base64.
         */
        fun verifySignature(publicKey: PublicKey, message: String, signatureStr: String): Boolean {
            try {
                val signature = Signature.getInstance("SHA256withRSA")
                signature.initVerify(publicKey)
                signature.update(message.toByteArray(Charsets.UTF_8))
                return signature.verify(Base64.decode(signatureStr, Base64.URL_SAFE))
            } catch (e: Exception) {
                return false
            }
        }

        fun fetchOpenIdKey(kid: String): String? {
            val keyURL = URL(
                "https",
                "www." + FacebookSdk.getFacebookDomain(),
                "/.well-known/oauth/openid/keys/"
            )
            // lock, condition and result are shared with OpenIdKeyFetchTask, which runs on the SDK
            // executor and fills result.element.
            val lock = ReentrantLock()
            val condition = lock.newCondition()

            val result = Ref.ObjectRef<String?>()
            result.element = null

            // The task stores the matching key in result and signals the condition
            FacebookSdk.getExecutor().execute(OpenIdKeyFetchTask(keyURL, result, kid, lock, condition))
            lock.lock()
            try {
                // The wait ends on a signal or after 5000 ms; either way the lock is released in
                // finally, and a timeout simply leaves result.element null.
                condition.await(5000, TimeUnit.MILLISECONDS)
            } finally {
                lock.unlock()
            }

            // Null when no key was stored before the wait ended.
            return result.element
        }

        /**
         * Returns the size in pixels from the display metrics of the given context's resources, so
         * it follows that context's configuration.
         */
        fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
        fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

        /**
         * Resolves the theme's selectableItemBackground to a drawable; if anything throws or no
         * drawable results, a ripple with a white background, square corners and the default
         * highlight colour is used instead.
         */
        fun getSelectableBackground(context: Context): Drawable {
            var background: Drawable? = null

            try {
                val value = TypedValue()
                context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackground,
                    value,
                    true
                )
                val attr = intArrayOf(android.R.attr.selectableItemBackground)
                val ta = context.theme.obtainStyledAttributes(value.resourceId, attr)
                background = ta.getDrawable(0)
                ta.recycle()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Mask 2 in the fallback selects R.color.color_control_highlight for the ripple, while
            // the white background and radius 0 are taken as given.
            return background ?: createRippleDrawableDefault(context, R.color.white, 0f, 0, 2)
        }

        /**
         * Uses the same radius on all corners; the two colours are resource ids, resolved in
         * createRippleDrawableWithRadii.
         */
        fun createRippleDrawable(
            radiusDp: Float,
            @ColorRes backgroundColorId: Int,
            @ColorRes rippleColorId: Int,
            context: Context
        ): RippleDrawable {
            return createRippleDrawableWithRadii(
                context,
                backgroundColorId,
                rippleColorId,
                radiusDp,
                radiusDp,
                radiusDp,
                radiusDp
            )
        }

        fun createRippleDrawableWithRadii(
            context: Context,
            backgroundColorId: Int,
            rippleColorId: Int,
            topLeftRadius: Float,
            topRightRadius: Float,
            bottomLeftRadius: Float,
            bottomRightRadius: Float
        ): RippleDrawable {
            // createRoundRectDrawable takes bottom-right before bottom-left, so the two bottom
            // radii are passed in swapped order to match.
            val bkg = createRoundRectDrawable(context, backgroundColorId, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)

            val rippleColor = ContextCompat.getColor(context, rippleColorId)
            // With no mask layer, the ripple is masked against its content layer, the rounded
            // background, so it keeps the same corners.
            val mask = null
            return RippleDrawable(ColorStateList.valueOf(rippleColor), bkg, mask)
        }

        /**
         * A rounded white background with a [rippleColor] ripple, [cornerRadius] px corners, and
         * [insetBottom] px of room left below it.
         */
        fun createRippleDrawableDefault(
            context: Context,
            @ColorRes rippleColor: Int,
            cornerRadius: Float,
            insetBottom: Int
        ): android.graphics.drawable.Drawable {
            // Mask 0 makes the five-argument overload take every value as given: a white
            // background, cornerRadius and the rippleColor resource.
            val ripple = createRippleDrawableDefault(context, R.color.white, cornerRadius, rippleColor, 0)
            // Only a non-zero insetBottom wraps the ripple; e.g. 12 yields an InsetDrawable with
            // 12 px of empty space at the bottom.
            return if (insetBottom == 0) ripple else android.graphics.drawable.InsetDrawable(ripple, 0, 0, 0, insetBottom)
        }

        fun createRippleDrawableDefault(
            context: Context,
            @ColorRes backgroundColorId: Int,
            radius: Float,
            @ColorRes rippleColorId: Int,
            defaultsMask: Int
        ): RippleDrawable {
            // Each bit of defaultsMask swaps one argument for a default: 0x4 forces radius 0, 0x1
            // a white background and 0x2 the color_control_highlight ripple; e.g. mask 3 gives
            // white with the highlight ripple at the given radius.
            return createRippleDrawable(
                if(defaultsMask and 0x4 != 0) 0f else radius,
                if (defaultsMask and 0x1 != 0) R.color.white else backgroundColorId,
                if (defaultsMask and 0x2 != 0) R.color.color_control_highlight else rippleColorId,
                context
            )
        }

        /**
         * Builds a new map on every call from the global context, with a subset of the keys
         * buildAdAppParams collects and no caching, so values such as the network type are
         * current.
         */
        fun buildGlobalAdParams(): HashMap<String, String?> {
            val context = GlobalConfig.getInstance().globalContext

            return hashMapOf<String, String?>(
                "ad_app_code" to getVersionCode(context),
                "ad_app_ver" to getVersionName(context),
                "first_open_time" to AmberAdSdk.getInstance().firstOpenTime.toString(),
                "ad_app_new_uid" to DeviceId.getDeviceId(context),
                "ad_app_net_status" to EcpmUtil.getNetworkType(context),
                "ad_app_firebase_device_id" to AdIdProvider.getToken(),
                "lib_ad_id" to AdIdProvider.getAdId(context)
            )
        }

        /**
         * Keeps one wrapper per holder: the cached wrapper is reused only while it wraps this
         * exact database object, and otherwise a new wrapper replaces it in the holder.
         */
        fun getCachedWrapper(refHolder: DelegatingHolder2, sqLiteDatabase: SQLiteDatabase): WrappedSqliteDatabase {
            val cached = refHolder.source as WrappedSqliteDatabase?
            if (cached != null) {
                if (cached.delegate == sqLiteDatabase) {
                    return cached
                }
            }
            val wrapper = WrappedSqliteDatabase(sqLiteDatabase)
            refHolder.source = wrapper
            return wrapper
        }

        fun bytesToHex(bytes: ByteArray): String {
            val sb = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                // %02x formats a Byte as unsigned, so -1 gives "ff"; e.g. bytes 0x0a and 0xff give
                // "0aff".
                sb.append(String.format("%02x", b))
            }
            return sb.toString()
        }

        fun putReferrerExtra(intent: Intent, referrer: Enum<*>) {
            // Stores the ordinal, not the name, so reordering the enum's constants changes what
            // readers of this extra receive.
            intent.putExtra("zipNews.referrer", referrer.ordinal)
        }

        /**
         * Releases two WebView data lock files: the shared one and the one with this process's
         * name as a suffix; every exception, including one from a null app, is swallowed.
         */
        fun clearWebViewLocks(app: App?, processName: String) {
            try {
                val processSuffix = "_$processName"
                val dataDir = app!!.dataDir.absolutePath

                releaseFileLock("$dataDir/app_webview/webview_data.lock")
                releaseFileLock("$dataDir/app_webview$processSuffix/webview_data.lock")
            } catch (e: Exception) {
                /* ignore */
            }
        }

        /**
         * An existing lock file that is held elsewhere, or that cannot be locked at all, is
         * replaced by an empty file; a free lock is taken and released at once, leaving the file
         * as it was.
         */
        fun releaseFileLock(path: String) {
            var lockFile: File? = null
            try {
                lockFile = File(path)
                if (!lockFile.exists()) return

                // use closes the file, and with it the channel, even when locking throws.
                RandomAccessFile(lockFile, "rw").use { raf ->
                    val fl = raf.channel.tryLock()
                    if (fl != null) {
                        fl.close()
                    } else {
                        resetFile(lockFile)
                    }
                }
            } catch (e: Exception) {
                // Exceptions from tryLock, such as an overlapping lock held within this process,
                // also lead to a reset.
                lockFile?.let { resetFile(it) }
            }
        }

        /**
         * Deletes the file and recreates it empty, but only when the delete succeeded and the file
         * is really gone; all errors are ignored.
         */
        fun resetFile(file: File?) {
            try {
                if (file != null && file.exists() && file.delete() && !file.exists()) {
                    file.createNewFile()
                }
            } catch (e: Exception) {
                /* ignore */
            }
        }

        /**
         * A null activity counts as gone, and isFinishing is not checked here, unlike in
         * isActivityUnavailable.
         */
        fun isActivityGone(activity: AppCompatActivity?): Boolean {
            return activity == null || activity.isDestroyed
        }

        /**
         * Reads the framework's config_showNavigationBar boolean; if that resource is missing,
         * getIdentifier returns 0 and the answer is false.
         */
        fun hasNavigationBar(context: Context): Boolean {
            val resourceId = context.resources.getIdentifier(
                "config_showNavigationBar",
                "bool",
                "android"
            )
            return resourceId > 0 && context.resources.getBoolean(resourceId)
        }

        /**
         * Hides the soft keyboard attached to the view's window; HIDE_NOT_ALWAYS leaves a keyboard
         * shown with SHOW_FORCED open, and errors are only printed.
         */
        fun hideKeyboard(context: Context, view: View) {
            try {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                if ((imm is InputMethodManager)) {
                    imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun isKeyguardLocked2(context: Context): Boolean {
            val keyguardMgr = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            return keyguardMgr.isKeyguardLocked
        }

        /**
         * True only for text shaped like prefix(...); e.g. "path(M 0,0 L 1,1)" with prefix "path".
         */
        fun isFunctionCall(motionEasingString: String, functionPrefix: String): Boolean {
            return (motionEasingString.startsWith("$functionPrefix(") && motionEasingString.endsWith(
                ")"
            ))
        }

        fun isScreenInteractive(context: Context): Boolean {
            val pm: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            return pm.isInteractive
        }

        fun createNonFiniteValueException(output: String, value: Number): JsonFormatException {
            return JsonFormatException(
                "Unexpected special floating-point value " + value + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification." +
                        " It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\n" +
                        "Current output: ${abbreviateInput(output, -1)}"
            )
        }

        /**
         * The user counts as present only when the screen is interactive and the keyguard is not
         * locked.
         */
        fun isUserPresent(context: Context): Boolean {
            return isScreenInteractive(context) && !isKeyguardLocked2(context)
        }

        fun createKeyNotAllowedException(keyDescriptor: KeyDescriptor): JsonFormatException {
            return JsonFormatException(
                "Value of type '${keyDescriptor.typeName()}' can't be used in JSON as a key in the map. " +
                "It should have either primitive or enum kind, but its kind is '${keyDescriptor.kind}'.\n" +
                "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
            )
        }

        /**
         * Marks the current activity's intent with fromRecent false before opening the wireless
         * settings screen; a non-activity context skips the marking.
         */
        fun openWirelessSettings(context: Context) {
            (context as? Activity)?.let { setFromRecent(it, false) }
            context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }

        fun setFromRecent(activity: Activity, fromRecent: Boolean) {
            val intent = activity.intent
            // An activity without an intent is left unchanged.
            intent?.putExtra("fromRecent", fromRecent)
        }

        /**
         * A negative position leaves message untouched; otherwise the offset is prefixed, e.g. 7
         * gives "Unexpected JSON token at offset 7: ...".
         */
        fun createJsonTokenException(position: Int, message: String): JsonFormatException {
            var fullMessage = message
            if (position >= 0) {
                fullMessage = "Unexpected JSON token at offset $position: $message"
            }
            return JsonFormatException(fullMessage, 0)
        }

        /**
         * Shortens text of 200 or more characters for error messages; shorter text comes back
         * unchanged.
         */
        fun abbreviateInput(output: CharSequence, position: Int): CharSequence {
            if (output.length >= 200) {
                if (position != -1) {
                    // With a position, keeps 30 characters on either side; e.g. length 500 and
                    // position 100 give "....." plus characters 70 to 129 plus "....."; position
                    // 10 starts at 0 with no leading dots.
                    val start = position - 30
                    val end = position + 30
                    val prefix = if (start <= 0) "" else "....."
                    val suffix = if (end >= output.length) "" else "....."

                    val builder = StringBuilder(prefix)
                    val from = if (start < 0) 0 else start
                    val length = output.length
                    return builder.append(output.subSequence(from, if (end > length) length else end).toString())
                        .append(suffix).toString()
                } else {
                    // Position -1 keeps the last 60 characters behind a "....." prefix.
                    val tail = output.length - 60
                    if (tail > 0) {
                        return "....." + output.subSequence(tail, output.length).toString()
                    }
                }
            }
            return output
        }

        /**
         * The input excerpt is centred on position, and the offset prefix is added only when
         * position is not negative.
         */
        fun createJsonInputException(message: String, input: CharSequence, position: Int): JsonFormatException {
            return createJsonTokenException(position, message + "\n" + "JSON input: " + abbreviateInput(input, position))
        }

        /**
         * True when NetworkStateChecker.isEnabled reports false for the notification manager and
         * privacyTime differs from today's date string; false in every other case.
         */
        fun needsPrivacyPrompt(): Boolean {
            val application = Analytics2.application()
            if (!NetworkStateChecker.isEnabled(application.getSystemService(NotificationManager::class.java))) {
                val prefs = Analytics2.appPrefs()
                if (prefs.privacyTime != TimeUtils.todayString()) {
                    return true
                }
            }
            return false
        }

        /**
         * Validates the arguments and caps the total buffer capacity before building the flow.
         */
        fun createMutableSharedFlow(replay: Int, extraBufferCapacity: Int, onBufferOverflow: Int): ReplayFlow {
            require(replay >= 0) { "replay cannot be negative, but was $replay" }
            require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
            // Overflow strategy 1 is the only one allowed with no buffer at all; e.g. replay 0,
            // extra 0 and strategy 2 throw.
            require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == 1) {
                "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy " + TextUtil.overflowName(onBufferOverflow)
            }
            val bufferCapacity0 = replay + extraBufferCapacity // may not fit in Int range
            // Int overflow wraps to a negative sum, which is clamped to Int.MAX_VALUE; e.g. replay
            // Int.MAX_VALUE plus an extra capacity of 1.
            val bufferCapacity =  if (bufferCapacity0 >= 0) bufferCapacity0 else Int.MAX_VALUE
            return ReplayFlow(replay, bufferCapacity, onBufferOverflow)
        }

        /**
         * Ads are shown only to non-VIP users, and only when the activity is null or
         * UiHelpers.isActivityInvalid returns false for it.
         */
        fun shouldShowAd(activity: Activity?): Boolean {
            val prefs = Analytics2.appPrefs()
            return !prefs.isVip && (activity == null || !UiHelpers.isActivityInvalid(activity))
        }

        /**
         * Bit 1 drops replay to 0; bit 2 set gives no extra buffer, and clear gives 64; the
         * strategy is always 1. E.g. mask 0 with replay 2 gives (2, 64, 1), and mask 3 gives (0,
         * 0, 1).
         */
        fun createSharedFlowWithDefaults(replay: Int, defaultsMask: Int): ReplayFlow {
            return createMutableSharedFlow(
                if (defaultsMask and 1 != 0) 0 else replay,
                if (defaultsMask and 2 == 0) 64 else 0,
                1
            )
        }

        fun setupEdgeToEdge(
            activity: BaseContextActivity,
            contentResId: Int,
            flags: Int
        ) {
            // In flags, bit 2 adds room for the navigation bar, bit 4 adds room for the status
            // bar, and bit 8 set makes the status bar transparent instead of coloured.
            val addSpaceForNavigationBar = (flags and 2) != 0
            val addSpaceForStatusBar = (flags and 4) != 0
            val colorStatusBar = (flags and 8) == 0

            // The window no longer fits content inside the system bars, so the insets listener set
            // at the end is what keeps content clear of them.
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)

            if (colorStatusBar) {
                activity.window.statusBarColor = activity.resources.getColor(R.color.color_navigation_bar)
            } else {
                activity.window.statusBarColor = 0
            }
            activity.window.navigationBarColor = activity.resources.getColor(R.color.color_navigation_bar)

            val window = activity.window
            val decorView = activity.window.decorView
            val controller = WindowInsetsControllerCompat(window, decorView)
            // Light bar appearance asks for dark bar icons.
            controller.isAppearanceLightStatusBars = true
            controller.isAppearanceLightNavigationBars = true

            val systemInsetsView = activity.findViewById<View>(contentResId)
            val insetsListener = SystemBarInsetsListener(addSpaceForStatusBar, addSpaceForNavigationBar)
            ViewCompat.setOnApplyWindowInsetsListener(systemInsetsView, insetsListener)
        }

        /**
         * The button is focusable and important for accessibility when it has a click listener or
         * a long-click listener is given; clickable and pressable follow the click listener only.
         */
        fun updateClickability(button: CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
            val clickable = button.hasOnClickListeners()
            val longClickable: Boolean = (onLongClickListener != null)
            val focusable = (if (clickable || longClickable) true else false)
            button.setFocusable(focusable)
            button.isClickable = clickable
            button.isPressable = clickable
            button.setLongClickable(longClickable)
            button.importantForAccessibility =
                if (focusable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        fun applyIconTint(
            textInputLayout: TextInputLayout,
            iconButton: CheckableImageButton,
            iconTintList: ColorStateList?,
            iconTintMode: PorterDuff.Mode?
        ) {
            // mutate gives the icon its own state, so tinting it does not change other drawables
            // loaded from the same resource.
            var icon = iconButton.getDrawable()
            if (icon != null) {
                icon = icon.mutate()
                if (iconTintList != null && iconTintList.isStateful()) {
                    // Combine the layout's and the button's drawable states
                    val state =
                        IntArray(textInputLayout.getDrawableState().size + iconButton.getDrawableState().size)
                    System.arraycopy(
                        textInputLayout.getDrawableState(), 0, state,
                        0, textInputLayout.getDrawableState().size
                    )
                    System.arraycopy(
                        iconButton.getDrawableState(), 0, state,
                        textInputLayout.getDrawableState().size, iconButton.getDrawableState().size
                    )
                    // The tint is resolved once for the combined state and applied as a single
                    // colour, so it stays fixed through later state changes until this runs again.
                    DrawableTint.setTintList(
                        icon,
                        ColorStateList.valueOf(
                            iconTintList.getColorForState(
                                state,
                                iconTintList.getDefaultColor()
                            )
                        )
                    )
                } else {
                    // A non-stateful list is applied as it is, and a null list clears any tint.
                    DrawableTint.setTintList(icon, iconTintList)
                }
                if (iconTintMode != null) {
                    DrawableTint.setTintMode(icon, iconTintMode)
                }
            }
            // mutate may return a new object; in that case the button is given it so the tint
            // becomes visible.
            if (iconButton.getDrawable() !== icon) {
                iconButton.setImageDrawable(icon)
            }
        }

        fun applyIconTintState(
            textInputLayout: TextInputLayout,
            iconButton: CheckableImageButton,
            iconTintList: ColorStateList?
        ) {
            val icon = iconButton.getDrawable()
            if (iconButton.getDrawable() != null && iconTintList != null && iconTintList.isStateful()) {
                val state =
                    IntArray(textInputLayout.getDrawableState().size + iconButton.getDrawableState().size)
                System.arraycopy(
                    textInputLayout.getDrawableState(),
                    0,
                    state,
                    0,
                    textInputLayout.getDrawableState().size
                )
                System.arraycopy(
                    iconButton.getDrawableState(), 0, state,
                    textInputLayout.getDrawableState().size, iconButton.getDrawableState().size
                )
                val color = iconTintList.getColorForState(state, iconTintList.getDefaultColor())
                val newIcon = icon!!.mutate()
                DrawableTint.setTintList(newIcon, ColorStateList.valueOf(color))
                // setImageDrawable runs every time this branch is taken, even when mutate returned
                // the same drawable.
                iconButton.setImageDrawable(newIcon)
            }
        }

        fun createException(source: SourceReader, output: String, readerException: ReaderException): Exception {
            return ReaderException(source, output)
        }

        /**
         * Only a decimal-integer value is used; an unresolved attribute or any other value type
         * yields defaultValue.
         */
        fun getThemeColor(context: Context, attribute: Int, defaultValue: Int): Int {
            val value = MaterialAttributes.resolve(context, attribute)

            return if ((value != null) && (value.type == TypedValue.TYPE_INT_DEC)) {
                value.data
            } else {
                defaultValue
            }
        }

        /**
         * From API 31 a mutability flag is required, so FLAG_IMMUTABLE is added there;
         * FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's extras.
         */
        fun createBroadcastPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent {
            val flags = (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
            return PendingIntent.getBroadcast(context, requestCode, intent, flags)
        }

        /**
         * Resolves a theme easing attribute: a missing attribute gives the default, an
         * interpolator resource is loaded, and cubic-bezier(...) or path(...) text is parsed into
         * a path interpolator.
         */
        fun resolveThemeInterpolator(context: Context, attribute: Int, defaultInterpolator: TimeInterpolator): TimeInterpolator {
            val value = TypedValue()
            if (!context.theme.resolveAttribute(attribute, value, true)) {
                return defaultInterpolator
            }
            // Any value type other than a string is a theme error and throws.
            if (value.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
            }
            val easing = (value.string as CharSequence?).toString()
            if (!isFunctionCall(easing, "cubic-bezier") && !isFunctionCall(easing, "path")) {
                // A string in neither function form is treated as an interpolator resource and
                // loaded by its id.
                return AnimationUtils.loadInterpolator(context, value.resourceId)
            }
            if (isFunctionCall(easing, "cubic-bezier")) {
                // 13 is the length of "cubic-bezier(", so e.g. "cubic-bezier(0.4,0,0.2,1)" leaves
                // "0.4,0,0.2,1" and four points; empty pieces from a trailing comma are dropped
                // before the count check.
                val controlPoints = easing.substring(13, easing.length - 1).split(",".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                if (controlPoints.size != 4) {
                    throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + controlPoints.size)
                }
                return PathInterpolatorCompat.create(
                    parseControlPoint(controlPoints, 0),
                    parseControlPoint(controlPoints, 1),
                    parseControlPoint(controlPoints, 2),
                    parseControlPoint(controlPoints, 3)
                )
            }
            if (!isFunctionCall(easing, "path")) {
                throw IllegalArgumentException("Invalid motion easing type: $easing")
            }
            // 5 is the length of "path(", so only the path data inside the brackets is parsed.
            val pathData = easing.substring(5, easing.length - 1)
            val path = Path()
            val nodes = PathParser.createNodesFromPathData(pathData)
            try {
                PathParser.PathDataNode.nodesToPath(nodes, path)
            } catch (e: RuntimeException) {
                // Parse failures are rethrown with the path data in the message.
                throw RuntimeException("Error in parsing $pathData", e)
            }
            return PathInterpolatorCompat.create(path)
        }

        /**
         * Always throws through reader.fail; the Nothing return type lets callers use it as an
         * expression.
         */
        fun throwNonFiniteValue(reader: JsonTokenReader, result: Number): Nothing{
            reader.fail(
                "Unexpected special floating-point value " + result + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification"
            )
        }

        /**
         * Makes the navigation bar transparent with content laid out behind it; from API 29 the
         * system contrast scrim is turned off as well.
         */
        fun setTransparentNavigationBar(window1: Window) {
            if (Build.VERSION.SDK_INT >= 29) {
                window1.setNavigationBarContrastEnforced(
                    false
                )
            }
            // The translucent flag is cleared because navigationBarColor has no effect while it is
            // set.
            window1.clearFlags(134217728 /*WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION*/)
            window1.addFlags(Int.MIN_VALUE)
            window1.decorView.systemUiVisibility = window1.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            window1.navigationBarColor = Color.TRANSPARENT
            // Clearing the light-navigation bit asks for light icons on the bar.
            window1.decorView.systemUiVisibility =
                window1.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }

        /**
         * Follows the same pattern for the status bar: the translucent flag is cleared, layout
         * extends behind the bar and stays stable, the colour becomes transparent and the icons
         * light.
         */
        fun setTransparentStatusBar(window1: Window) {
            window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window1.addFlags(Int.MIN_VALUE)
            window1.decorView.systemUiVisibility = window1.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window1.statusBarColor = Color.TRANSPARENT
            window1.decorView.systemUiVisibility =
                window1.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        /**
         * Returns silently for 0 <= index < size; e.g. index 5 with size 3 throws "index (5) must
         * be less than size (3)".
         */
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message = if (index >= 0) {
                // A negative size is reported only when the index is not negative; a negative
                // index takes precedence.
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                MessageFormatter.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                MessageFormatter.lenientFormat("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        /**
         * Unlike checkElementIndex, an index equal to size is allowed, because a position may sit
         * after the last element.
         */
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(buildIndexErrorMessage(index, size, "index"))
            }
        }

        /**
         * Focus is requested first so the keyboard has a view to serve; both arguments must be
         * non-null, or !! throws.
         */
        fun showKeyboard(context: Context?, view: View?) {
            view!!.requestFocus()
            val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE)
            if ((imm is InputMethodManager)) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        /**
         * Accepts 0 <= start <= end <= size, including empty ranges such as start = end = size.
         */
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                // The message blames start first, then end, then their order; e.g. start 4, end 2
                // and size 10 give "end index (2) must not be less than start index (4)".
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            MessageFormatter.lenientFormat(
                                "end index (%s) must not be less than start index (%s)", end, start
                            )
                        } else {
                            buildIndexErrorMessage(end, size, "end index")
                        }
                    } else {
                        buildIndexErrorMessage(start, size, "start index")
                    }
                )
            }
        }

        /**
         * Stores scene in ResidentJobService.scene, logs the three gating checks, and schedules
         * job 2124 only when the resident switch, the notification permission and privacy consent
         * all hold.
         */
        fun scheduleResidentJob(context: Context, scene: String) {
            ResidentJobService.scene = scene
            val switch = Analytics2.appPrefs().residentSwitch
            // The permission check applies only from API 33; on older versions the permission
            // counts as granted.
            val permission =
                !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.POST_NOTIFICATIONS"
                ) != PackageManager.PERMISSION_GRANTED)
            val privacy = PrivacyConsent.isGranted()

            val canNext = switch && permission && privacy
            // The event is logged before the early returns, so every call records the outcome even
            // when nothing is scheduled.
            Analytics2.eventLogger().logEvent(
                "push_resident_can_next",
                *arrayOf(
                    Pair("canNext", canNext.toString()),
                    Pair("switch", switch.toString()),
                    Pair("permission", permission.toString()),
                    Pair("privacy", privacy.toString())
                )
            )
            if (!switch || !permission) {
                return
            }
            if (!privacy) {
                return
            }

            try {
                val extras = PersistableBundle()
                extras.putString("scene", scene)
                val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

                // Any pending job with id 2124 is cancelled first, so this call leaves one such
                // job queued.
                val allPendingJobs = scheduler.allPendingJobs
                for (jobInfo in allPendingJobs) {
                    if (jobInfo.id == 2124) {
                        scheduler.cancel(2124)
                    }
                }

                // setOverrideDeadline(0) lets the job run without waiting for any constraint, and
                // the scene travels in the job's extras.
                val builder = JobInfo.Builder(
                    2124,
                    ComponentName(context, ResidentJobService::class.java)
                )
                    .setExtras(extras)
                    .setOverrideDeadline(0)

                val logTree = CallbackRegistry.listenerHub
                logTree.tag("tester")
                logTree.log("ResidentJobService schedule job $scheduler")

                scheduler.schedule(builder.build())
            } catch (e: Exception) {
                // If scheduling throws, the service is started directly through
                // ResidentServiceLauncher with the same scene, and the error message, or an empty
                // string, is logged.
                ResidentServiceLauncher.start(context, scene)

                val message = e.message ?: ""
                Analytics2.eventLogger().logEvent("push_job_error", *arrayOf(Pair("value", message)))
            }
        }

        /**
         * Creates a coroutine from function with receiver and completion, then resumes it with
         * Unit through its interceptor.
         */
        fun runCoroutineSafely(function: Function2<Any?, ContinuationHandle, Any?>, receiver: ContinuationHandle, completion: ContinuationHandle) {
            try {
                val en = CoroutineCreation.intercepted(CoroutineCreation.createUnintercepted(function, receiver, completion))

                DispatchHelper.resumeCancellable(Unit, en)
            } catch (e: Throwable) {
                // Creation or dispatch failures are passed to completion as a failure result and
                // then rethrown, so both the caller and the completion see them.
                completion.resumeWith(
                    ResultHelper.createFailure(e)
                )
                throw e
            }
        }

        /**
         * Maps the codes 0 to 6 to scale types; 4, and any value not listed, gives CENTER.
         */
        fun toScaleType(i: Int): ImageView.ScaleType {
            when (i) {
                0 -> return ImageView.ScaleType.FIT_XY
                1 -> return ImageView.ScaleType.FIT_START
                2 -> return ImageView.ScaleType.FIT_CENTER
                3 -> return ImageView.ScaleType.FIT_END
                5 -> return ImageView.ScaleType.CENTER_CROP
                6 -> return ImageView.ScaleType.CENTER_INSIDE
                else -> return ImageView.ScaleType.CENTER
            }
        }

        /**
         * Uses the same power-of-two masking as setSlot, after the long index is cut to Int; e.g.
         * size 4 and index 6 give slot 2.
         */
        fun getElement(os: Array<Any?>, l: Long): Any? {
            return os[l.toInt() and (os.size - 1)]
        }

        fun setElement(os: Array<Any?>, l: Long, o: Any?) {
            os[l.toInt() and (os.size - 1)] = o
        }

        /**
         * An IntArray is widened element by element into a new LongArray, a LongArray is returned
         * as the same instance, and any other type gives null.
         */
        inline fun toLongArray(serializable: Serializable): LongArray? {
            return when (serializable) {
                is IntArray -> {
                    var idx = 0
                    LongArray(serializable.size) {
                        serializable[idx++].toLong()
                    }
                }

                is LongArray -> {
                    serializable
                }

                else -> null
            }
        }

        /**
         * Same text as createNonFiniteValueException with the map key named; output of 200 or more
         * characters is cut to its last 60.
         */
        fun buildNonFiniteKeyMessage(number: Number, key: String, output: String): String {
            return "Unexpected special floating-point value " + number + " with key " + key +
                    ". By default, non-finite floating point values are prohibited because they do not conform JSON specification." +
                    " It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\n" +
                    "Current output: ${abbreviateInput(output, -1)}"
        }

        /**
         * Builds the message for a failed position check: a negative index comes first, a negative
         * size then throws, and otherwise, e.g. ("end index", 12, 10), gives "end index (12) must
         * not be greater than size (10)".
         */
        fun buildIndexErrorMessage(index: Int, listSize: Int, desc: String): String {
            return when {
                index < 0 -> {
                    MessageFormatter.lenientFormat("%s (%s) must not be negative", desc, index)
                }

                listSize < 0 -> {
                    throw IllegalArgumentException("negative size: $listSize")
                }

                else -> {
                    MessageFormatter.lenientFormat(
                        "%s (%s) must not be greater than size (%s)",
                        desc, index, listSize
                    )
                }
            }
        }

        /** True when there is no activity, or it is finishing or gone. */
        @JvmStatic
        fun isActivityUnavailable(activity: android.app.Activity?): Boolean =
            activity == null || activity.isFinishing || activity.isDestroyed

        /** Whether the system shows a navigation bar at the bottom of the screen. */
        @JvmStatic
        fun isNavigationBarShown(context: Context): Boolean = com.gyf.immersionbar.ImmersionBar.hasNavigationBar(context)

        /**
         * The user passed on an access page: [event] is logged and the access page is taken off
         * the activity's screen.
         */
        @JvmStatic
        fun skipAccessPage(activity: android.app.Activity?, event: String) {
            // Nothing is logged or removed for a null, finishing or destroyed activity.
            if (isActivityUnavailable(activity)) return
            RequestExecutor.logEvent(Analytics.tracker(), event)
            // Without a window or a ViewGroup decor view nothing is removed, though the event was
            // already logged.
            val decor = activity!!.window?.decorView as? android.view.ViewGroup ?: return
            // Each tag is looked up separately, so either page, both or neither may be removed; a
            // page whose parent is not a ViewGroup stays.
            for (tag in arrayOf("AccessLocationView", "AccessFsiView")) {
                val page = decor.findViewWithTag<android.view.View>(tag) ?: continue
                (page.parent as? android.view.ViewGroup)?.removeView(page)
            }
        }
    }
}
