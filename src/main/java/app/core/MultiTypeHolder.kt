/*
 * Keeps two untyped slots, first and second, whose meaning is set by the constructor that built
 * the holder. The same object serves as seek bar drawable wrapper, work query, installation file
 * store, serializer cache, insets dispatcher, listener fan-out and more. Each method casts the
 * slots to the types its role needs, so calling a method on a holder built for another role fails
 * at the cast. Some roles cache state in the slots: the installation file in first, the first tile
 * bitmap and the version string in second, and per-class serializer maps in second.
 */
package app.core

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.AbsSeekBar
import androidx.viewpager.widget.ViewPager
import app.core.AdController2.InteractionListener
import app.core.DependencyPair as PairHolder
import app.core.WorkInsertAdapter as TaskWrapper
import androidx.work.impl.WorkDatabase_Impl
import com.lanbelor.ads.facebook.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import org.json.JSONException
import org.json.JSONObject

/**
 * kind is fixed at construction and only toString reads it; no other method checks it, so the slot
 * types alone tie a method to its role.
 */
open class MultiTypeHolder(val kind: Int, var first: Any?, var second: Any?) : MenuListener, ResourceConverter,
SerializerLookup, CombinedSource, DownloadCallback, NamedValue, MapFactory, ItemListener, FileCallback {

    /**
     * Needs a holder built from an AbsSeekBar. It reads both drawables from the attributes, passes
     * them through wrapDrawable, and puts them back on the bar; the typed array is recycled only
     * after both reads.
     */
    fun initDrawables(set: AttributeSet, i: Int) {
        val sb = first as AbsSeekBar
        // Index 0 is the indeterminate drawable and index 1 the progress drawable, following the
        // order of PROGRESS_ATTRS.
        val a = TypedArrayWrapper.obtain(sb.context, set, PROGRESS_ATTRS, i)
        var progressDrawable = a.getDrawable(0)
        if (progressDrawable != null) {
            // Animation frames are rebuilt one by one, since wrapDrawable hands an
            // AnimationDrawable back unchanged and its bitmap frames would stay untiled.
            if (progressDrawable is AnimationDrawable) {
                val background = progressDrawable
                val frameCount = background.numberOfFrames
                val newBackground = AnimationDrawable()
                newBackground.isOneShot = background.isOneShot
                for (i1 in 0 until frameCount) {
                    progressDrawable = wrapDrawable(background.getFrame(i1), true)
                    // 10000 is the top Drawable level, so a clipped frame is drawn at full width
                    // instead of being hidden.
                    progressDrawable!!.level = 10000
                    newBackground.addFrame(progressDrawable, background.getDuration(i1))
                }
                newBackground.level = 10000
                progressDrawable = newBackground
            }
            sb.indeterminateDrawable = progressDrawable
        }
        progressDrawable = a.getDrawable(1)
        if (progressDrawable != null) {
            sb.progressDrawable = wrapDrawable(progressDrawable, false)
        }
        a.recycle()
    }

    /**
     * Works recursively: layer lists are rebuilt layer by layer, bitmaps become rounded shapes
     * that repeat sideways, and any other drawable comes back as it is.
     */
    fun wrapDrawable(drawable: Drawable?, shouldBeTiled: Boolean): Drawable? {
        var drawable = drawable
        if (drawable is WrappingDrawable) {
            drawable as WrappingDrawableImpl
            return drawable
        } else if (drawable is LayerDrawable) {
            val numberOfLayers = drawable.numberOfLayers
            val outDrawables = arrayOfNulls<Drawable>(numberOfLayers)
            for (i in 0 until numberOfLayers) {
                val id = drawable.getId(i)
                // Only the progress and secondaryProgress layers are tiled and clipped. For a
                // usual list of background, secondaryProgress and progress, the background becomes
                // a plain rounded shape and the other two become clip drawables.
                outDrawables[i] = wrapDrawable(
                    drawable.getDrawable(i),
                    id == android.R.id.progress || id == android.R.id.secondaryProgress
                )
            }
            val newBg = LayerDrawable(outDrawables)
            // The array constructor copies no layer data, so ids, gravity, size and insets are set
            // here; ProgressBar finds its layers by id to set their levels.
            for (i in 0 until numberOfLayers) {
                newBg.setId(i, drawable.getId(i))
                newBg.setLayerGravity(i, drawable.getLayerGravity(i))
                newBg.setLayerWidth(i, drawable.getLayerWidth(i))
                newBg.setLayerHeight(i, drawable.getLayerHeight(i))
                newBg.setLayerInsetLeft(i, drawable.getLayerInsetLeft(i))
                newBg.setLayerInsetRight(i, drawable.getLayerInsetRight(i))
                newBg.setLayerInsetTop(i, drawable.getLayerInsetTop(i))
                newBg.setLayerInsetBottom(i, drawable.getLayerInsetBottom(i))
                newBg.setLayerInsetStart(i, drawable.getLayerInsetStart(i))
                newBg.setLayerInsetEnd(i, drawable.getLayerInsetEnd(i))
            }
            return newBg
        } else if (drawable is BitmapDrawable) {
            val tileBitmap = drawable.bitmap
            // Only the first bitmap seen is kept in second; later bitmaps leave it unchanged.
            if (second as Bitmap? == null) {
                second = tileBitmap
            }

            val shapeDrawablePadding = 5.0f
            val r = shapeDrawablePadding

            // The eight values are the x and y radii of the four corners, all 5 pixels.
            val roundedCorners = floatArrayOf(r, r, r, r, r, r, r, r)
            val shapeDrawable = ShapeDrawable(RoundRectShape(roundedCorners, null, null))
            // REPEAT tiles the bitmap along the width, while CLAMP extends its edge pixels along
            // the height.
            shapeDrawable.paint.shader = BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
            shapeDrawable.paint.colorFilter = drawable.paint.colorFilter

            // A left-gravity horizontal clip shows level/10000 of the width, so level 2500 shows
            // the left quarter.
            return if (shouldBeTiled) ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
            else shapeDrawable
        } else {
            return drawable
        }
    }

    /**
     * Kind 10: the rule file of an asset request ([first]) is on disk; the request gets the file
     * and the model ([second]) it goes with, then its handler and its ready hook run.
     */
    override fun onFile(file: File) {
        val request = first as AssetRequest
        request.model = second as ConfigHolder?
        request.file = file
        // The handler runs before the ready hook and already sees model and file on the request; a
        // null handler or hook is skipped.
        request.callback?.onAsset(request, file)
        request.onReady?.run()
    }

    /**
     * Needs a non-null DownloadRequest in second. Request and file are set on the task before its
     * ready hook runs.
     */
    override fun install(file: File) {
        val task = first as FileDownloadTask
        task.request = second as DownloadRequest
        task.file = file
        task.onReady?.run()
    }

    /**
     * The handle must hold a Bitmap; resources and cache come from the slots.
     */
    override fun createDrawable(il: ResourceHandle): ResourceHandle {
        val resources = first as Resources
        val cache = second as BitmapCache
        val bitmap = il.get() as Bitmap
        return BitmapDrawableHandle(resources, cache, bitmap)
    }

    /**
     * Returns the ids of work specs that list s as their prerequisite, keeping null ids as null
     * entries.
     */
    fun getDependentWorkIds(s: String?): ArrayList<String?> {
        val db = (first as WorkDatabase_Impl)
        val instance =
            RoomStatement.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        // A null id binds SQL NULL, and = never matches NULL, so the list comes back empty.
        if (s == null) {
            instance.bindNull(1)
        } else {
            instance.bindString(1, s)
        }

        db.assertNotMainThread()
        val cursor = DbQueries.query(db, instance)
        try {
            // The list is sized to the row count up front.
            val result = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                val tmp: String?
                if (cursor.isNull(0)) {
                    tmp = null
                } else {
                    tmp = cursor.getString(0)
                }
                result.add(tmp)
            }
            return result
        } finally {
            // The finally block closes the cursor, then releases the statement, on return and on
            // exceptions alike.
            cursor.close()
            instance.release()
        }
    }

    /**
     * first holds the source array and second the transform.
     */
    override fun collect(collector: ValueCollector<Any?>, continuation: SuspendFrame): Any? {
        @Suppress("UNCHECKED_CAST")
        val flows = (first as Array<CombinedSource>)
        val arrayFactory = NullArrayFactory.INSTANCE
        val transform = TransformStep(null, second as TransformBlock)
        val block = CombineBlock(flows, arrayFactory, transform, collector, null)
        val scope = CollectScope(continuation.context, continuation, 0)
        // Starts the combining block right away in a scope bound to the caller's frame
        val result = UndispatchedStart.startOrReturn(scope, scope, block)
        // COROUTINE_SUSPENDED is passed up so the caller suspends; any other result means the
        // block finished at once, and Unit is returned.
        return if (result === SuspendMarker.COROUTINE_SUSPENDED) result else Unit
    }

    /**
     * Forwards to the optional listener in first, then to second, which must not be null;
     * notifyFailed and notifyImpression follow the same order.
     */
    override fun notifyLoaded(rl: LoadListener) {
        if (first != null) (first as MenuListener).notifyLoaded(rl)
        (second as MenuListener).notifyLoaded(rl)
    }

    override fun notifyFailed(rl: LoadListener) {
        if (first != null) (first as MenuListener).notifyFailed(rl)
        (second as MenuListener).notifyFailed(rl)
    }

    override fun notifyImpression(rl: LoadListener, q: AdError2?) {
        if (first != null) (first as MenuListener).notifyImpression(rl, q)
        (second as MenuListener).notifyImpression(rl, q)
    }

    fun readPersistedInstallation(): InstallationRecord {
        var obj = JSONObject()
        // The file is read in 16 KB chunks until read returns -1, whatever its length.
        val buffer = ByteArray(16384)
        var bytesRead = 0
        val byteArrayOutputStream = ByteArrayOutputStream()
        try {
            FileInputStream(getInstallationFile()).use { fileInput ->
                bytesRead = fileInput.read(buffer, 0, buffer.size)
                while (bytesRead >= 0) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead)
                    bytesRead = fileInput.read(buffer, 0, buffer.size)
                }
            }
            // A missing file, a read error or invalid JSON leaves obj empty, so every field below
            // falls back to its default.
            obj = JSONObject(byteArrayOutputStream.toString())
        } catch (e: IOException) {
        } catch (e: JSONException) {
        }
        // The status is stored as an ordinal and mapped back to its code here
        val status = EnumCodes.valuesOf(5)[obj.optInt("Status", 0)]
        // A stored ordinal that maps to code 0 throws, so a record with no status is never
        // returned.
        if (status == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        val missing = if (status == 0) " registrationStatus" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        // optString with a null default gives null for absent keys, and the two time fields
        // default to 0.
        return InstallationRecord(
            obj.optString("Fid", null),
            status,
            obj.optString("AuthToken", null),
            obj.optString("RefreshToken", null),
            obj.optLong("ExpiresInSecs", 0),
            obj.optLong("TokenCreationEpochInSecs", 0),
            obj.optString("FisError", null)
        )
    }

    /**
     * Writes the record to a temp file in the same files directory, then renames it over the
     * installation file, so the old file is only replaced by a fully written one. JSON and IO
     * errors, a failed rename included, are caught here and not passed to the caller.
     */
    fun writePersistedInstallation(
        bb: InstallationRecord
    ) {
        val obj = JSONObject()
        try {
            obj.put("Fid", bb.fid)
            // Status is stored as an ordinal, which readPersistedInstallation maps back through
            // EnumCodes.
            obj.put("Status", EnumCodes.ordinalOf(bb.registrationStatus))
            obj.put("AuthToken", bb.authToken)
            obj.put("RefreshToken", bb.refreshToken)
            obj.put("TokenCreationEpochInSecs", bb.tokenCreationEpoch)
            obj.put("ExpiresInSecs", bb.expiresInSecs)
            obj.put("FisError", bb.fisError)

            val installation = second as InstallationContext
            // prepare runs before the context's files directory is used.
            installation.prepare()
            val tmpFile = File.createTempFile(
                "PersistedInstallation", "tmp", installation.context.filesDir
            )
            try {
                FileOutputStream(tmpFile).use { fos ->
                    fos.write(obj.toString().toByteArray(charset("UTF-8")))
                }
            } catch (e: IOException) {
                // The partial temp file is removed before the error goes on to the outer catch.
                tmpFile.delete()
                throw e
            }
            val ok = tmpFile.renameTo(getInstallationFile())
            if (!ok) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
    }

    /**
     * Falls back from second to the loader's placement id, then to "UNKNOWN", and caches the
     * result in second. Example: an empty second and a null placement id return "UNKNOWN", and
     * later calls return it straight away.
     */
    fun getVersion(): String {
        if (TextUtils.isEmpty((second as String?))) {
            second = (first as AdLoader3).placementId
        }
        if (TextUtils.isEmpty((second as String?))) {
            second = "UNKNOWN"
        }
        return (second as String)
    }

    /**
     * Both providers are resolved again on every call, first then second.
     */
    override fun get(): Any? {
        val phDep = (first as DependencyProvider).get() as Dependency
        val fbDep = (second as DependencyProvider).get() as Dependency
        return PairHolder(phDep, fbDep)
    }

    /**
     * Builds the file on first use with a second null check under the lock, so concurrent first
     * calls create it once. The name includes the app id, giving one file per app.
     */
    fun getInstallationFile(): File {
        if (first == null) {
            synchronized(this) {
                if (first == null) {
                    (second as InstallationContext).prepare()
                    first = File(
                        (second as InstallationContext).context.filesDir,
                        "PersistedInstallation" + "." + (second as InstallationContext).appId() + ".json"
                    )
                }
            }
        }
        return first as File
    }

    /**
     * Two cache levels: class to SerializerEntry, then type argument list to result. Lists that
     * are equal share one cached result.
     */
    override fun getSerializer(key: TypeKey, types: ArrayList<*>): Any? {
        @Suppress("UNCHECKED_CAST")
        val serializers = (second as ConcurrentHashMap<Class<*>, SerializerEntry>)
        val clz = ClassMapping.javaClassOf(key)
        var cache: SerializerEntry? = serializers[clz]
        if (cache == null) {
            val new = SerializerEntry()
            // putIfAbsent returns the entry another thread put first, or null when ours went in;
            // either way all callers share one entry.
            cache = serializers.putIfAbsent(clz, new)
            if (cache == null) {
                cache = new
            }
        }
        @Suppress("UNCHECKED_CAST")
        val stats = (cache.serializers as ConcurrentHashMap<Any, Any>)

        var serializer = stats[types]
        if (serializer == null) {
            // A failure of the factory is kept as a failed result instead of being thrown
            val result: Any? = try {
                @Suppress("UNCHECKED_CAST")
                (first as Function2<Any?, Any?, Any?>).invoke(key, types) as TypeSerializer?
            } catch (e: Throwable) {
                ResultFailures.createFailure(e)
            }
            val new = ResultWrapper(result)
            serializer = stats.putIfAbsent(types, new)
            if (serializer == null) {
                serializer = new
            }
        }

        // The value is either the serializer or the failure object, and a cached failure is
        // returned without the factory running again.
        return (serializer as ResultWrapper).value
    }

    fun getValue(segment: PathSegment): Any? {
        return second as SegmentResult?
    }

    /**
     * Writes all seven values into the one PathSegment in first, overwriting the previous call's
     * values, then returns the target held in second.
     */
    fun update(startX: Float, startY: Float, startValue: Any?, endValue: Any?, endX: Float, endY: Float, radius: Float): Any? {
        (first as PathSegment).startX = startX
        (first as PathSegment).startY = startY
        (first as PathSegment).startValue = startValue
        (first as PathSegment).endValue = endValue
        (first as PathSegment).endX = endX
        (first as PathSegment).endY = endY
        (first as PathSegment).radius = radius
        return getValue(first as PathSegment)
    }

    override fun onApplyWindowInsets(view: View, qi: InsetsCompat): InsetsCompat {
        val vp = second as ViewPager
        // Insets go to the pager itself first; its result is what the children are measured
        // against.
        val originalInsets = InsetsDispatch.applyInsets(view, qi)
        if (originalInsets.impl.isConsumed()) {
            // If the insets are consumed, return early
            return originalInsets
        }

        // Process all children and find the min left / top / right / bottom system window insets
        val temp: Rect = first as Rect
        // The Rect in first is reused on every call and starts at the pager's own insets, so the
        // minimums below can only shrink them.
        temp.left = originalInsets.systemLeft()
        temp.top = originalInsets.systemTop()
        temp.right = originalInsets.systemRight()
        temp.bottom = originalInsets.systemBottom()
        val childCount = vp.childCount
        for (i in 0 until childCount) {
            // Each child gets the same original insets, so one child's use does not change what
            // the next child sees. Example: pager top 48, one child returns 0, another 48, so the
            // result's top is 0.
            val backStackInsets = InsetsDispatch.dispatchInsets(vp.getChildAt(i), originalInsets)
            temp.left = Math.min(backStackInsets.systemLeft(), temp.left)
            temp.top = Math.min(backStackInsets.systemTop(), temp.top)
            temp.right = Math.min(backStackInsets.systemRight(), temp.right)
            temp.bottom = Math.min(backStackInsets.systemBottom(), temp.bottom)
        }
        // Now return a copy of the insets with the new left / top / right / bottom insets
        return originalInsets.replaceSystemInsets(temp.left, temp.top, temp.right, temp.bottom)
    }

    /**
     * Only kind 14 has its own text; other kinds use the default.
     */
    override fun toString(): String {
        if (kind == SIZE_STRATEGY) {
            return "SizeStrategy: entries=" + first + ", sizes=" + second
        }
        return super.toString()
    }

    fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        // Byte size is pixels times bytes per pixel: 100x100 in ARGB_8888 gives 40000.
        val size = width * height * when (config) {
            Bitmap.Config.ALPHA_8 -> 1
            Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
            Bitmap.Config.RGBA_F16 -> 8
            else -> 4
        }
        @Suppress("UNCHECKED_CAST")
        val a = (second as TreeMap<Int, Any?>)
        val possibleSize = a.ceilingKey(size)
        // A larger stored size is used only up to four times the request. With 40000 requested, a
        // stored 50000 is used, while 200000 is over 160000 and 40000 is kept.
        val validPossibleSize = if (possibleSize != null && possibleSize <= size * 4) possibleSize else null
        val bucketedSize = validPossibleSize ?: size

        val strategy = first as MultiTaskHandler
        @Suppress("UNCHECKED_CAST")
        val nodes = strategy.secondary as HashMap<Int, LinkedNode>
        var node = nodes[bucketedSize]
        // A list node is created on first use of each bucket size and stored for reuse.
        if (node == null) {
            node = LinkedNode(bucketedSize)
            nodes[bucketedSize] = node
        }

        // Unlink the node and put it right after the head of the list
        node.prev.next = node.next
        node.next.prev = node.prev
        // The node is linked in after the head only after both unlinks, which keeps the list
        // consistent.
        node.prev = strategy.primary as LinkedNode
        node.next = (strategy.primary as LinkedNode).next

        // The new neighbours are pointed back at the node to close both links.
        node.next.prev = node
        node.prev.next = node

        return null
    }

    /**
     * Kind codes handed to the primary constructor; only SIZE_STRATEGY, CACHING_BITMAP and
     * PROGRESS are read in this class.
     */
    companion object {
        private const val SIZE_STRATEGY = 14
        private const val DEFAULT = 0
        private const val PROGRESS = 1
        private const val CACHING_BITMAP = 9
        const val COROUTINE = 4
        const val IS_FEATURE_ENABLED = 5
        const val BANNER_FLOW_AD = 6
        private const val BANNER_AD = 7
        private const val OVERLAY = 11
        private const val ROUTINE = 12
        private const val BACKOFF_CONTROLLER = 15

        /**
         * initDrawables reads these by index, so their order must stay.
         */
        @JvmField
        val PROGRESS_ATTRS = intArrayOf(android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable)
    }

    /** The ad request form (built with kind 8): the loader that presents the ad. */
    @JvmField
    var presenter: Any? = null

    /** The ad request form: the scene the ad is shown in, as the show call tags it. */
    @JvmField
    var tag: String? = null

    /** The scene of the ad request, null before the ad is shown. */
    fun sceneName(): String? = tag

    /**
     * Value of the named-value role: the string in first, the number in second.
     */
    override fun getStringValue(): String? {
        return first as String?
    }

    override fun getDoubleValue(): Double? {
        return second as Double?
    }

    /**
     * second gets a TaskWrapper over the same database held in first.
     */
    constructor(database: WorkDatabase_Impl) : this(DEFAULT, database, null) {
        second = TaskWrapper(
            database, 2, false
        )
    }

    /**
     * Only kinds 9 and 14 get fresh slot objects here; any other kind leaves both slots null.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            CACHING_BITMAP -> {
                first = PathSegment(0)
                second = null
            }
            SIZE_STRATEGY -> {
                first = MultiTaskHandler(8)
                second = TreeMap<Int, Any?>()
            }
            else -> {
            }
        }
    }

    constructor(view: AbsSeekBar) : this(PROGRESS, view, null)

    /**
     * second starts as a fresh ExecutorSlots next to the executor.
     */
    constructor(executor: ExecutorService) : this(ROUTINE, executor, ExecutorSlots(0))

    constructor(interactionListener: InteractionListener) : this(BANNER_FLOW_AD, interactionListener, null) {
        val builder = AdViewConfigBuilder(R.layout._default_flow_banner_ad_layout_50).apply {
            titleId = R.id.mFlowBannerTitleTv
            descId = R.id.mFlowBannerDescTv
            mainImageId = R.id.mFlowBannerMainIv
            iconId = R.id.mFlowBannerIconIv
            ctaId = R.id.mFlowBannerCtaTv
            optionsViewId = R.id._ad_options_view
        }
        // second holds a new builder made from the one configured above.
        second = AdViewConfigBuilder(builder)
    }

    /**
     * After this constructor, first holds the framework label chosen below or null, and second
     * holds the version string resource or null.
     */
    constructor(w: ImpressionState) : this(IS_FEATURE_ENABLED, null, null) {
        val context = w.context as Context
        var unityVersion: String? = null
        var httpServerUrl: String? = null
        val id = Reflect.bool(
            context,
            "com.google.firebase.crashlytics.unity_version",
            "string"
        )
        // A resource id of 0 means that string resource is absent.
        if (id != 0) {
            unityVersion = "Unity"
            httpServerUrl = context.resources.getString(id)
            Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)
        } else if (context.getAssets() != null) {
            // The label is set only if the asset file opens; an IOException means it is missing.
            var isFlutter = true
            try {
                val stream = context.getAssets().open("flutter_assets/NOTICES.Z")
                stream?.close()
            } catch (e: IOException) {
                isFlutter = false
            }
            if (isFlutter) {
                unityVersion = "Flutter"
                Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)
            }
        }
        first = unityVersion
        second = httpServerUrl
    }

    /**
     * first starts null, so getInstallationFile builds the file on first use.
     */
    constructor(installation: InstallationContext) : this(OVERLAY, null, installation)

    /**
     * The serializer factory goes in first, with an empty class map in second for getSerializer.
     */
    constructor(compute: Function2<*, *, *>) : this(COROUTINE, compute, ConcurrentHashMap<Class<*>, SerializerEntry>())

    /**
     * Sources and transform for collect.
     */
    constructor(stuffArray: Array<CombinedSource>, wh: FlowHandler) : this(BANNER_AD, stuffArray, wh as TransformBlock)

    constructor(target: SegmentResult) : this(CACHING_BITMAP, PathSegment(0), target)
    /**
     * The Rect is scratch space reused by every insets pass.
     */
    constructor(viewPager: ViewPager) : this(BACKOFF_CONTROLLER, Rect(), viewPager)

    /** The banner flow ad's form (built from an interaction listener): that listener and its layout (an AdViewConfigBuilder). */
    val interactionListener: Any?
        get() = first

    /**
     * For the banner flow form this is the layout builder.
     */
    val layoutAttrs: Any?
        get() = second
}
