/*
 * A multipurpose handler whose behaviour depends on which constructor built it. kind tags the
 * variant, and primary and secondary hold that variant's two pieces of state, which each method
 * casts back to the types it expects. A method called on a variant built by a different
 * constructor hits a cast or null error. The variants cover a Room preference store, an EditText
 * emoji helper, a transport backend lookup, task continuations for Recaptcha clients and
 * crash-report files, a kind-dispatched collect, a linked-entry printer and type-keyed lookups.
 */
package app.core

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.appcompat.R
import androidx.work.impl.WorkDatabase
import com.facebook.share.model.ShareLinkContent
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzae
import com.google.android.gms.internal.firebase_auth_api.zzahk
import com.google.android.gms.internal.firebase_auth_api.zzv
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.Recaptcha
import com.lanbelor.ads.avazusdk.nativeads.NativeAdViewBinder
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.WeakHashMap
import app.core.AE
import app.core.Aj
import app.core.CN0
import app.core.Ds
import app.core.EE
import app.core.Eo
import app.core.Ex
import app.core.Id
import app.core.J90
import app.core.Lc0
import app.core.Mc0
import app.core.Mz0
import app.core.Nc0
import app.core.Po0
import app.core.Sy
import app.core.Tq0
import app.core.UH
import app.core.Uf
import app.core.Up0
import app.core.Ve0
import app.core.Vg0
import app.core.Xs
import app.core.ZU
import app.core.bD
import app.core.bi0
import app.core.eJ
import app.core.iT
import app.core.lm0
import app.core.n40
import app.core.np
import app.core.oK0
import app.core.ox
import app.core.rx
import app.core.sY
import app.core.sd0
import app.core.t3
import app.core.td0
import app.core.vx
import app.core.wC
import app.core.xr
import app.core.xu0
import app.core.yh0
import app.core.yx
import app.core.zJ0
import app.core.zx
import androidx.emoji2.text.EmojiSpan
import kotlin.reflect.KClass
import java.util.concurrent.Executor
import androidx.room.RoomDatabase

class MultiTaskHandler : Up0, SuccessContinuation<Any?, Any?>, AE<Any>,
    com.facebook.internal.n, Continuation<Any?, Any?> {

    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    /**
     * Kind 9: getBackendFactory reads the Context from primary and fills secondary lazily with the
     * backend map on first use.
     */
    constructor(context: Context?) {
        kind = 9
        secondary = null
        primary = context
    }

    /**
     * Kind 6: collect passes a throwable from the upstream to the action in secondary.
     */
    constructor(upstream: AE<Any>?, action: UH?) {
        kind = 6
        primary = upstream
        secondary = action as kotlin.coroutines.Continuation<Any?>?
    }

    /**
     * Argument order is swapped on storage: dispatchers go to secondary and subject to primary.
     */
    constructor(kind: Int, dispatchers: Any?, subject: Any?) {
        this.kind = kind
        secondary = dispatchers
        primary = subject
    }

    /**
     * Kind 2: loadAttributes, setEmojiEnabled and wrapInputConnection use the EditText in primary
     * and the eJ in secondary.
     */
    constructor(editText: EditText) {
        kind = 2
        primary = editText
        secondary = eJ(editText)
    }

    constructor(first: Any?, flag: Boolean, second: Any?, kind: Int) {
        this.kind = kind
        primary = first
        secondary = second
    }

    /**
     * Kind 5: hasGlyph casts secondary to ox and then to Xs.
     */
    constructor(converter: zJ0?, marker: Aj?, glyphChecker: Xs?) {
        kind = 5
        primary = converter
        secondary = glyphChecker
    }

    constructor(cfg: NativeAdViewBinder) {
        kind = 10
        primary = cfg
        // Weak keys let entries go away once a key is no longer referenced elsewhere.
        secondary = WeakHashMap<Any?, Any?>()
    }

    /**
     * Kind 3: a(KClass) reads from the TypeValueCache built over this handler.
     */
    constructor(compute: Function1<*, *>) {
        kind = 3
        primary = compute
        secondary = TypeValueCache(this)
    }

    /**
     * Kind 0: getLongValue and insertPreference use the database in primary, and insertPreference
     * writes through the t3 in secondary.
     */
    constructor(database: WorkDatabase) {
        kind = 0
        primary = database
        secondary = t3(database, 15)
    }

    /**
     * Kind 8 sets a sentinel ZU head for toString. Kind 15 leaves both fields null. Any other kind
     * creates n40 and Tq0 and registers DEFAULT_ENTRY.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                primary = ZU<Any?, Any?>(null)
                secondary = HashMap<Any?, Any?>()
            }
            15 -> {}
            else -> {
                primary = n40()
                secondary = Tq0()
                register(DEFAULT_ENTRY)
            }
        }
    }

    /**
     * Turns a config task into a Recaptcha client task. A failed input becomes a failed task
     * carrying its exception's message. A key that zzae.zzc flags fails with the tenant from
     * primary in the message.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            return Tasks.forException<Any?>(
                CN0(
                    Preconditions.checkNotNull(
                        Preconditions.checkNotNull(task.exception).message
                    )
                )
            )
        }
        val result = task.result as zzahk
        val configuredKey = result.zza()
        if (zzae.zzc(configuredKey)) {
            return Tasks.forException<Any?>(
                CN0(
                    "No Recaptcha Enterprise siteKey configured for tenant/project " + (primary as String?)
                )
            )
        }
        val split = zzv.zza('/').zza(
            configuredKey as CharSequence
        )
        // Only exactly four pieces from the '/' split are accepted, and the fourth becomes the
        // site key; anything else fails on the empty check below.
        val siteKey = if (split.size != 4) null else split[3]
        if (TextUtils.isEmpty(siteKey)) {
            return Tasks.forException<Any?>(Exception("Invalid siteKey format $configuredKey"))
        }
        Log.isLoggable("RecaptchaHandler", 4)
        val handler = secondary as RecaptchaClients
        val firebaseApp = handler.g as bD
        firebaseApp.a()
        val application = firebaseApp.a as Application
        val recaptchaClientTask = Recaptcha.fetchTaskClient(application, siteKey!!)
        val tenant = primary as String?
        synchronized(handler.b) {
            handler.f = result
            @Suppress("UNCHECKED_CAST")
            (handler.e as HashMap<Any?, Any?>)[tenant] = recaptchaClientTask
            return recaptchaClientTask
        }
    }

    /**
     * A false value clears stored crash files and completes q with null. A true value resolves the
     * arbiter's source and then chains primary's task with ReportSendStep on the controller's
     * executor.
     */
    override fun then(result: Any?): Task<Any?> {
        val enabled = result as Boolean
        val controller = secondary as Eo
        if (!enabled) {
            Log.isLoggable("FirebaseCrashlytics", 2)
            val fileStore = controller.g
            val filter = Eo.r
            @Suppress("UNCHECKED_CAST")
            for (file in wC.g((fileStore.v as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val store = (controller.m.b as np).b
            np.a(wC.g((store.x_3 as File).listFiles()))
            np.a(wC.g((store.y as File).listFiles()))
            np.a(wC.g((store.z as File).listFiles()))
            controller.q.trySetResult(null)
            return Tasks.forResult<Any?>(null)
        }
        Log.isLoggable("FirebaseCrashlytics", 3)
        val arbiter = controller.b
        if (!enabled) {
            throw IllegalStateException("An invalid data collection token was used.")
        }
        @Suppress("UNCHECKED_CAST")
        (arbiter.u as TaskCompletionSource<Any?>).trySetResult(null)
        @Suppress("UNCHECKED_CAST")
        return (primary as Task<Any?>).onSuccessTask(controller.e.u as Executor, ReportSendStep(this, 9))
    }

    /**
     * Kind 3 only: looks up xr.i(key) in the cache and returns the Uf's a.
     */
    override fun a(key: KClass<*>): iT<*> {
        return ((secondary as TypeValueCache).get(xr.i(key)) as Uf).a
    }

    /**
     * c and getParameters both build from primary's b() and the shared content, but through Ve0.m
     * and Id.j respectively.
     */
    override fun c(): Bundle {
        return Ve0.m(
            (primary as com.facebook.internal.b).b(),
            secondary as ShareLinkContent
        )
    }

    override fun getParameters(): Bundle {
        return Id.j(
            (primary as com.facebook.internal.b).b(),
            secondary as ShareLinkContent
        )
    }

    /**
     * Kind 6 passes a non-null throwable from Vg0.e to the action along with the collector. Kinds
     * 11 and 12 and all other kinds wrap the collector in Sy tagged 8, 9 or 10 with secondary cast
     * to the matching type.
     */
    override suspend fun collect(function: EE<Any>) {
        when (kind) {
            6 -> {
                val exception = Vg0.e(primary as AE<*>, function) as Throwable?
                if (exception != null) {
                    (secondary as UH).invoke(function, exception)
                }
            }
            11 -> (primary as xu0?)!!.collect(
                Sy(8, function, secondary as yh0?)
            )
            12 -> (primary as xu0?)!!.collect(
                Sy(9, function, secondary as Po0?)
            )
            else -> (primary as xu0?)!!.collect(
                Sy(10, function, secondary as Mz0?)
            )
        }
    }

    /**
     * Kind 8 walks from the sentinel through c until it reaches the head again and prints each
     * entry's a with ":0". For example, keys x and y give "LinkedMultimap( {x:0}, {y:0} )", and an
     * empty list gives "LinkedMultimap(  )".
     */
    override fun toString(): String {
        when (kind) {
            8 -> {
                val result = StringBuilder("LinkedMultimap( ")
                val head = primary as ZU<*, *>
                var e: ZU<*, *> = head.c
                while (e != head) {
                    result.append('{')
                    result.append(e.a)
                    result.append(":0}")
                    e = e.c
                    if (e != head) {
                        result.append(", ")
                    }
                }
                return result.append(" )").toString()
            }
        }
        return super.toString()
    }

    /**
     * Reads the TransportBackendDiscovery service metadata only while secondary is null, then
     * caches the name-to-class map there. Later lookups reuse it, so metadata changes are not
     * seen.
     */
    fun getBackendFactory(clazz: String?): CctBackendFactory? {
        if (secondary == null) {
            val context = primary as Context?
            var metadata: Bundle? = null
            try {
                val packageManager = context!!.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                } else {
                    val info = packageManager.getServiceInfo(
                        ComponentName(
                            context,
                            TransportBackendDiscovery::class.java
                        ),
                        PackageManager.GET_META_DATA
                    )
                    if (info != null) {
                        metadata = info.metaData
                    } else {
                        Log.w(
                            "BackendRegistry",
                            "TransportBackendDiscovery has no service info."
                        )
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
            }
            // A missing package manager, missing service info or NameNotFoundException leaves
            // metadata null and caches an empty map, so the lookup is not retried.
            secondary = if (metadata == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                Collections.emptyMap<String, String>()
            } else {
                val backends = HashMap<String, String>()
                for (key in metadata.keySet()) {
                    val value = metadata[key]
                    // Each comma-separated, trimmed, non-empty name maps to the key after
                    // "backend:". For example, backend:pkg.Factory with value "cct, legacy" maps
                    // both names to pkg.Factory.
                    if (value is String && (key as String).startsWith("backend:")) {
                        val namesInCommas = value.split(",").toTypedArray()
                        val namesInCommasLength = namesInCommas.size
                        var i = 0
                        while (i < namesInCommasLength) {
                            val backendName = namesInCommas[i].trim()
                            if (backendName.isNotEmpty()) {
                                backends[backendName] = key.substring("backend:".length)
                            }
                            i++
                        }
                    }
                }
                backends
            }
        }
        // An unmapped name gives null. Otherwise the class must subclass CctBackendFactory and
        // have an accessible no-arg constructor, and the reflection errors caught below are logged
        // and give null.
        val name = (secondary as Map<*, *>)[clazz] as String?
        if (name == null) {
            return null
        }
        return try {
            val `class` = Class.forName(name)
            val subclass: Class<out CctBackendFactory> = `class`.asSubclass(CctBackendFactory::class.java)
            subclass.getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $name is not found.", e)
            null
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $name.", e)
            null
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $name.", e)
            null
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $name", e)
            null
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $name", e)
            null
        }
    }

    /**
     * NumberKeyListener and yx pass through unchanged and null stays null; only other listeners
     * get a new yx, so repeated calls don't nest wrappers.
     */
    fun wrapKeyListener(keyListener: KeyListener?): KeyListener? {
        if (keyListener is NumberKeyListener) {
            return keyListener
        }
        return when (keyListener) {
            is yx -> {
                keyListener
            }
            null -> {
                null
            }
            is NumberKeyListener -> {
                keyListener
            }
            else -> {
                yx(keyListener)
            }
        }
    }

    fun getLongValue(key: String?): Long? {
        val database = primary as RoomDatabase
        val acquire = lm0.c(1, "SELECT long_value FROM Preference where `key`=?")
        // A null key binds SQL NULL, which `key`=? never matches, so the result is null.
        if (key == null) acquire.bindNull(1) else acquire.bindString(1, key)
        database.assertNotSuspendingTransaction()
        val query: Cursor = Vg0.J(database, acquire)
        return try {
            // Null when there is no row or the column is NULL. The cursor and statement are
            // released even if reading throws.
            if (query.moveToFirst() && !query.isNull(0)) query.getLong(0) else null
        } finally {
            query.close()
            acquire.release()
        }
    }

    /**
     * With groups present, the item goes to the last group's a when a already has items, otherwise
     * to its b. An empty groups list throws on index -1. Without groups, the item goes to
     * primary's list.
     */
    fun append(item: bi0?) {
        val groups = secondary as ArrayList<*>?
        if (groups != null) {
            val lastGroup = groups[groups.size - 1] as oK0
            if (lastGroup.a.isNotEmpty()) {
                lastGroup.a.add(item)
                return
            }
            lastGroup.b.add(item)
            return
        }
        @Suppress("UNCHECKED_CAST")
        (primary as ArrayList<Any?>).add(item)
    }

    fun hasGlyph(sequence: CharSequence?, start: Int, end: Int, metadata: zx): Boolean {
        // metadata.c caches the answer: 0 means not yet checked, 2 means sd0.a accepted the text,
        // and 1 means it did not. Later calls just read it.
        if (metadata.c == 0) {
            val checker = secondary as ox
            val item = metadata.b()
            val offset = item.a(8)
            if (offset != 0) {
                (item.w as ByteBuffer).getShort(offset + item.n)
            }
            val glyphChecker = checker as Xs
            val threadLocal = Xs.b
            // One builder per thread is created lazily and cleared on each call, so threads don't
            // share text. The range copied is start inclusive to end exclusive.
            if (threadLocal.get() == null) {
                threadLocal.set(StringBuilder())
            }
            val currentBuilder = threadLocal.get() as StringBuilder
            currentBuilder.setLength(0)
            var index = start
            while (index < end) {
                currentBuilder.append(sequence!![index])
                index++
            }
            val paint: TextPaint = glyphChecker.a
            val text = currentBuilder.toString()
            td0.a
            metadata.c = if (sd0.a(paint, text)) 2 else 1
        }
        return metadata.c == 2
    }

    fun insertPreference(preference: Preference) {
        val passToDatabase = primary as RoomDatabase?
        passToDatabase!!.assertNotMainThread()
        passToDatabase.beginTransaction()
        try {
            (secondary as t3?)!!.n(preference)
            passToDatabase.setTransactionSuccessful()
        } finally {
            passToDatabase.endTransaction()
        }
    }

    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val context: Context = (primary as EditText).context
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.AppCompatTextView, defStyleAttr, 0
        )
        val emojiEnabled: Boolean
        // The emoji flag defaults to true when the attribute is absent. The array is recycled in
        // finally before the flag is applied, even if reading throws.
        emojiEnabled = try {
            if (typedArray.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled)) {
                typedArray.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true)
            } else {
                true
            }
        } finally {
            typedArray.recycle()
        }
        setEmojiEnabled(emojiEnabled)
    }

    /**
     * Every entry goes to primary's n40.h. In addition, an Nc0 is added to the registry, an Lc0
     * passes its n to registry.i, and other types get nothing more.
     */
    fun register(ds: Ds?) {
        val registry = secondary as Tq0?
        (primary as n40?)!!.h(ds)
        if (ds is Nc0) {
            registry!!.h(ds)
            return
        }
        if (ds is Lc0) registry!!.i(ds.n)
    }

    fun getByteArray(size: Int): ByteArray? {
        return (secondary as sY?)!!.f(ByteArray::class.java, size) as ByteArray?
    }

    /**
     * A null connection gives null and an existing vx is returned as is; any other connection is
     * wrapped with the EditText held by the helper, so wrappers don't nest.
     */
    fun wrapInputConnection(connection: InputConnection?, outAttrs: EditorInfo?): vx? {
        val helper = secondary as eJ?
        return (if (connection == null) null else {
            val internal = helper!!.u as J90
            when (connection is vx) {
                true -> connection
                false -> vx(internal.u as EditText, connection, outAttrs)
            }
        }) as vx?
    }

    fun setEmojiEnabled(enabled: Boolean) {
        val watcher: Ex = ((secondary as eJ?)!!.u as J90).v as Ex
        // Does nothing when the state is unchanged. Otherwise the watcher's callback is removed
        // from rx.a().b under its write lock, the flag is updated, and enabling calls Ex.a with
        // the current rx.a().b().
        if (watcher.v != enabled) {
            if (watcher.u != null) {
                val instance = rx.a()
                val callback = watcher.u
                Id.h(callback, "initCallback cannot be null")
                val lock = instance.a
                lock.writeLock().lock()
                try {
                    instance.b.remove(callback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.v = enabled
            if (enabled) Ex.a(watcher.n, rx.a().b())
        }
    }

    companion object {
        @JvmField
        val STANDARD_ENTRY = Nc0()

        /**
         * The int constructor registers this entry for every kind except 8 and 15.
         */
        @JvmField
        val DEFAULT_ENTRY = Mc0()

        /**
         * Deletes a whole emoji span when the cursor touches or sits inside it.
         */
        @JvmStatic
        fun deleteSpanAtCursor(editable: Editable?, event: KeyEvent, forwardDelete: Boolean): Boolean {
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // Only a collapsed cursor counts; a range selection or a missing selection (-1) is
                // ignored.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable!!.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // Backspace matches a span ending at the cursor, forward delete
                            // matches one starting there, and either matches a span that strictly
                            // contains the cursor. For example, a span from 3 to 5 with the cursor
                            // at 5 is removed by backspace but not by forward delete.
                            if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                                || selectionStart > spanStart && selectionStart < spanEnd
                            ) {
                                editable.delete(spanStart, spanEnd)
                                // Stops at the first matching span; true tells the caller that a
                                // span was removed.
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }
    }
}
