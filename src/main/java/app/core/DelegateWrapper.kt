/*
 * Packs many unrelated helpers into one class. The integer `flags` picks the role, and each
 * constructor sets it. `handle` and `context` hold that role's two objects, and each method casts
 * them to the types its role expects, so a method used with a wrong role throws
 * ClassCastException. `of` builds role 8 from JSON-escaped names, `collect` serves roles 6, 9 and
 * 14, and `getKeyHash` uses the cache and pool of role 12. The action-mode callbacks forward to
 * the wrapped callback of role 2. `equals`, `hashCode` and `toString` act as a pair only for role
 * 10 (and 15 for `toString`), and otherwise fall back to identity.
 */
package app.core

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.facebook.share.model.ShareLinkContent
import com.google.android.gms.internal.firebase_auth_api.zzaem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.RecaptchaActivity
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity

import info.garlalix.news.datasource.local.NewsDatabase

import app.core.EventListener2 as ClxEventListener
import app.core.EventListener2 as DefaultEventListener
import app.core.ViewInsets as InsetsCompat
import app.core.FactoryObjectPool as ObjectPool
import androidx.appcompat.app.AppCompatCallback as SupportActionModeHost

import java.io.IOException
import java.util.Locale
import java.util.Objects

import kotlin.coroutines.coroutineContext

/**
 * `flags` is fixed for the object's life. `handle` and `context` are `var` because the database
 * and edit-text constructors delegate to `this(flags)` and then fill them in.
 */
class DelegateWrapper(
    @JvmField val flags:Int,
    @JvmField var handle:Any?,
    @JvmField var context:Any?) : ActionModeCallback, FlowSource, StreamConsumer, com.facebook.internal.n,
    OnCompleteListener<Uri> {

    companion object {
        @JvmStatic
        fun of(vararg strings: String): DelegateWrapper {
            try {
                // Has one slot per input string, at the same index, and every slot is filled
                // before the array is used.
                val jsonFriendlyStrings = arrayOfNulls<ByteSequence>(strings.size)

                // A single buffer serves all strings, because each one is drained by
                // `readBytes(bytes.size)` before the next string is written.
                val bytes = JsonBuffer()
                for (i in strings.indices) {
                    val charArray = strings[i]
                    val replacements = JsonEscapes.REPLACEMENT_CHARS
                    // `pos` is the start of the run of characters not yet copied. Characters that
                    // need no escaping only extend this run and are copied in one range write
                    // later.
                    var pos = 0
                    bytes.writeByte(0x22)
                    for (j in 0 until charArray.length) {
                        val c = charArray[j]
                        if (c.code < 128) {
                            // An ASCII character with no table entry stays in the pending run, and
                            // `continue` moves on to the next character.
                            val replacement = replacements[c.code] ?: continue
                            // The pending run must be flushed before the escape, or the escaped
                            // text would come out ahead of the characters before it.
                            if (pos < j) {
                                bytes.writeUtf8Range(pos, j, charArray)
                            }
                            bytes.writeUtf8(replacement)
                            // Steps past the escaped character so the next run starts after it.
                            pos = j + 1
                        } else if (c == '\u2028') {
                            if (pos < j) {
                                bytes.writeUtf8Range(pos, j, charArray)
                            }
                            bytes.writeUtf8("\\u2028")
                            pos = j + 1
                        } else if (c == '\u2029') {
                            if (pos < j) {
                                bytes.writeUtf8Range(pos, j, charArray)
                            }
                            bytes.writeUtf8("\\u2029")
                            pos = j + 1
                        }
                    }
                    // Copies the tail run after the last escaped character, or the whole string
                    // when nothing was escaped.
                    if (pos < charArray.length) {
                        bytes.writeUtf8Range(pos, charArray.length, charArray)
                    }
                    bytes.writeByte(0x22)

                    // Drop the opening quote and keep the rest as the encoded name.
                    bytes.readByte()
                    // Reading everything that is left empties the buffer for the next string.
                    jsonFriendlyStrings[i] = bytes.readBytes(bytes.size)
                }

                // The `strings` array is cloned, so later writes to the caller's array do not
                // reach the stored names.
                return DelegateWrapper(8, strings.clone(), ByteOptions.of(jsonFriendlyStrings))
            } catch (e: IOException) {
                // Rethrown unchecked, so `of` declares no checked exception.
                throw AssertionError(e)
            }
        }
    }
    /**
     * Sets only the role and leaves both slots null, for constructors that fill them in
     * afterwards.
     */
    constructor(flags:Int) : this(flags,null,null)

    /**
     * Role 12 is the setup for `getKeyHash`: `handle` is the key-to-hash cache and `context` is
     * the pool that lends digest holders.
     */
    constructor(): this(12, LruMap(1000), ObjectPool(BoundedPool(10), PoolCallbacks(16), AnalyticsTracker.noOpCallback))

    /**
     * Role 1 is the setup for `handleIntent`: `handle` is the activity and `context` is its model.
     */
    constructor(mainActivity: MainActivity, mainModel: MainModel): this(1, mainActivity, mainModel)

    /**
     * Role 6: `collect` runs `function` first and then forwards every value of `flow`.
     */
    constructor(function: Function2<*, *, *>,flow: FlowSource): this(6,function,flow)

    constructor(db: NewsDatabase): this(0) {
        handle = db
        context = EntityAdapter(db, 14)
        SqlStatement(db, 17)
    }

    /**
     * Role 5: the watcher is attached to the text field, and the process-wide editable factory is
     * then installed on the same field.
     */
    constructor(editText: EditText): this(5) {
        handle = editText
        context = EditTextWatcher(editText).also {
            editText.addTextChangedListener(it)
        }
        // Double-checked locking, so the factory is created at most once even when several fields
        // are built at the same time. The check inside the lock stops a second thread from
        // replacing the instance.
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.LOCK) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // `false` loads the class without running its static initialisation.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // The watcher class stays unset when it can't be loaded.
                    }
                    // The instance is published even when the class lookup failed, so the lookup
                    // is never retried.
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Editables the field creates from now on come from the shared factory.
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    /**
     * Role 7: `handle` is the fragment and `context` is its container layout.
     */
    constructor(adapter: androidx.viewpager2.adapter.a, fragment: Fragment, frameLayout: FrameLayout): this(7,fragment,frameLayout)

    constructor(
        cardView: CardView?
    ): this(3,null,cardView)

    /**
     * Role 2: `handle` is the wrapped callback that gets every action-mode event, and `context` is
     * the activity whose views the callbacks update.
     */
    constructor(appCompatActivity: androidx.appcompat.app.d, callback:ActionModeCallback): this(2,callback,appCompatActivity)

    /**
     * Role 14 is the setup for the fallback branch of `collect`.
     */
    constructor(target:SharedFlowSource,function: Function2<*, *, *>): this(14,target,function)

    override suspend fun collect(collector: FlowSink) {
        when(flags){
            6->{
                // Wraps the downstream collector with the caller's coroutine context before the
                // block emits through it.
                val own = ContextCheckingCollector(collector, coroutineContext)
                try {
                    (handle as suspend (ContextCheckingCollector) -> Unit).invoke(own)
                } finally {
                    // Runs in `finally`, so the wrapper is released even when the block throws.
                    // The second flow is collected only after the block returns normally, so its
                    // values follow the block's values.
                    own.releaseIntercepted()
                }
                (context as FlowSource).collect(collector)
            }
            9-> {
                (handle as ObservableState).collect(CollectorAdapter(6, collector, context as ValueTransform))
            }
            else->{
                // Every role other than 6 and 9 lands here: each value of the shared flow goes
                // through the transform in `context` before it reaches `collector`.
                val wrapper = TransformingCollector(collector, context as suspend (Any?) -> Unit)
                (handle as SharedFlowSource).collect(wrapper)
            }
        }
    }

    @Throws(IOException::class)
    override fun consume(source: SizedInputStream, length: Int) {
        val offset = context as IntArray
        try {
            source.read(handle as ByteArray, offset[0], length)
            // The cursor moves only when `read` returns without throwing. `source` is closed in
            // every case.
            offset[0] += length
        } finally {
            source.close()
        }
    }

    /**
     * Looks the key up under the cache's lock, and on a miss builds its digest with a pooled
     * holder. The lock is not held while hashing, so two threads may compute the same key, and
     * both then store the same string.
     */
    fun getKeyHash(t: CacheKey): String {
        val cache = handle as LruMap
        var result: String? = null
        synchronized(cache) {
            @Suppress("UNCHECKED_CAST")
            result = (cache.map as LinkedHashMap<Any?, Any?>)[t] as String?
        }

        if (result == null) {
            // The holder goes back to the pool in `finally`, so a failing `updateDigest` cannot
            // leak it.
            val kn = (context as ObjectPool).acquire() as DigestHolder
            try {
                t.updateDigest(kn.messageDigest)
                result = toHex(digest = kn.messageDigest.digest())
            } finally {
                (context as ObjectPool).release(kn)
            }
        }

        // Runs on hits as well as misses, so the looked-up value is stored again.
        synchronized(cache) {
            cache.put(t, result)
        }
        return result!!
    }

    /**
     * Writes two hex digits per byte into a buffer shared by all callers, so the lock covers both
     * the writes and the copy into the new `String`. Byte 0xAB (-85 as a signed byte) gives
     * indexes 10 and 11 into `hexDigits`, because the masks remove the sign extension. The whole
     * buffer is converted, so it must be exactly twice the digest length.
     */
    private fun toHex(digest:ByteArray):String{
        val result = HexUtils.hexBuffer
        synchronized(HexUtils.hexBuffer) {
            for (i in digest.indices) {
                val byte = digest[i].toInt()
                result[i * 2] = HexUtils.hexDigits[byte.ushr(4) and 0xF]
                result[i * 2 + 1] = HexUtils.hexDigits[byte and 0xF]
            }
            return String(result)
        }
    }

    /**
     * 获取intent里的referrer data，确认用户点击通知进入哪个主要页面<br></br>
     * 这里的主要页面指的是系统设定的对应参数页面id，而不是相关联的某一具体的news id
     */
    fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        // A missing extra yields -1 and so no referrer. Any other value is used directly as an
        // index into `Referrer.values()`.
        val referrer: Referrer? =
            intent.getIntExtra("zipNews.referrer", -1).let {
                if (it < 0) null else Referrer.values()[it]
            }
        if (referrer != null) {
            // Matching on the ordinal ties these cases to the order of the `Referrer` constants.
            when (referrer.ordinal) {
                // A news push, or a story tapped on the news widget (14).
                4, 14 -> {
                    (context as MainModel).openAlertNews()
                }
                5 -> {
                    // Without news in the intent nothing changes: no navigation, no badge reset.
                    val news = IntentUtils.getNews(intent) ?: return
                    val f = handle as MainActivity
                    val navHelper = f.navHelper
                    navHelper.navigateTo(R.id.page_notify)
                    f.getBadgeController().setBadge(R.id.page_notify, -1)
                    // The badge and the stored message count are both set to -1 before the page
                    // opens.
                    PrefUtils.putInt(FirebaseManager.getStorage().getPreferences(), "notify_msg_count", -1)
                    val model = f.notifyViewModel
                    model.pendingNews = news
                    val state = model.uiState
                    // A loaded page gets the pending news merged into its current state, and any
                    // other state reloads, so the news is picked up after loading.
                    if (state.value is NotifyLoadedState) {
                        state.setState(model.withNews(state.value as NotifyUiState))
                    } else {
                        model.reload()
                    }
                    f.showPage(R.id.page_notify, true)
                }
                else -> {}
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return when(flags){
            10->{
                // A role-10 object equals a `ValuePair` whose two parts match by identity or
                // `equals`. Both nulls match, so ("a", null) equals ValuePair("a", null).
                if (other !is ValuePair<*, *>) {
                    return false
                }
                val first = handle as String?
                val second = context as String?
                (other.first === first || other.first != null && other.first == first) &&
                        (other.second === second || other.second != null && other.second == second)

            }
            else->{
                // Any role other than 10 compares by identity.
                super.equals(other)
            }
        }
    }

    override fun hashCode(): Int {
        return when(flags){
            // XOR of the two parts' hashes, with null counted as 0, so equal pairs hash alike.
            // ("a","b") and ("b","a") collide, and ("a","a") hashes to 0.
            10-> ((handle as String?)?.hashCode() ?: 0) xor ((context as String?)?.hashCode() ?: 0)
            else->super.hashCode()
        }
    }

    override fun getParameters(): Bundle {
        return ShareContentBundles.createParameters((handle as com.facebook.internal.b).b(), context as ShareLinkContent)
    }

    override fun c(): Bundle {
        return CommonUtils.createShareBundle((handle as com.facebook.internal.b).b(), context as ShareLinkContent)
    }

    override fun toString(): String {
        return when(flags){
            10->{
                "Pair{${handle as String?} ${context as String?}}"
            }
            15->{
                "Bounds{lower=${handle as EdgeInsets} upper=${context as EdgeInsets}}"
            }
            else->{
                super.toString()
            }
        }
    }

    fun onAnalyticsEvent(bundle: Bundle){
        val l = Locale.US
        Objects.toString(bundle)
        Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)
        // An event with no name is dropped.
        val name = bundle.getString("name")
        if (name != null) {
            // Missing params become an empty bundle. The "_o" entry then picks the listener: "clx"
            // routes to `handle`, and anything else, including no entry, routes to `context`. A
            // null listener receives nothing.
            val l2 = bundle.getBundle("params") ?: Bundle()
            val k = l2.getString("_o")
            (if ("clx" == k) handle as ClxEventListener? else context as DefaultEventListener?)?.onEvent(name,l2)
        }
    }

    /** In role 3 the card's background drawable. */
    val primary: Any? get() = handle

    /** In role 3 the card view. */
    val secondary: Any? get() = context

    /** The card's content padding; the same as [updatePadding]. */
    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) = updatePadding(left, top, right, bottom)

    fun updatePadding(left:Int, top:Int, right:Int, bottom:Int){
        // Stores the requested padding in the card, then passes it on with the shadow's size added
        // on each side. For example, a left padding of 8 with a shadow left of 4 gives 12.
        val cardView = context as CardView
        cardView.w.set(left, top, right, bottom)
        CardViewSuper.a(
            cardView,
            left + cardView.v.left,
            top + cardView.v.top,
            right + cardView.v.right,
            bottom + cardView.v.bottom
        )
    }

    override fun onDestroyActionMode(mode: SupportActionMode?) {
        (handle as ActionModeCallback).onDestroyActionMode(mode)
        val appCompatActivity = context as androidx.appcompat.app.d

        if (appCompatActivity.P != null) {
            appCompatActivity.E.decorView.removeCallbacks(appCompatActivity.Q)
        }

        if (appCompatActivity.O != null) {
            // The running animator is cancelled before a new fade to transparent replaces it, so
            // two fades never run at the same time.
            appCompatActivity.R?.cancel()
            val animator = ViewHelper.animate(appCompatActivity.O)
            animator.alpha(0.0f)
            appCompatActivity.R = animator
            animator.setListener(AnimationEndListener(this,2))
        }

        (appCompatActivity.G as SupportActionModeHost).onSupportActionModeFinished(appCompatActivity.N)
        appCompatActivity.N = null

        InsetsCompat.requestApplyInsets(appCompatActivity.T)

        appCompatActivity.J()
    }

    override fun onActionItemClicked(mode: SupportActionMode?, menuItem: MenuItem?): Boolean {
        return (handle as ActionModeCallback).onActionItemClicked(mode, menuItem)
    }

    override fun onPrepareActionMode(mode: SupportActionMode?, menu: Menu?): Boolean {
        val viewGroup = (context as androidx.appcompat.app.d).T
        // Insets are requested before the wrapped callback prepares the menu.
        InsetsCompat.requestApplyInsets(viewGroup)
        return (handle as ActionModeCallback).onPrepareActionMode(mode,menu)
    }

    override fun onCreateActionMode(mode: SupportActionMode?, menu: Menu?): Boolean {
        return (handle as ActionModeCallback).onCreateActionMode(mode,menu)
    }

    /**
     * Opens the URI from a successful task. A Custom Tab is used when any Custom Tabs service is
     * installed, and a plain view intent otherwise. Both are started with no history in a new
     * task.
     */
    override fun onComplete(task: Task<Uri>) {
        val activity = handle as RecaptchaActivity
        val packageName = context as String
        val intent = Intent(Intent.ACTION_VIEW)
        // An intent with no data is resolved only to check that some activity handles views at
        // all.
        val resolveInfo = activity.packageManager.resolveActivity(intent, 0)
        if (task.isSuccessful && resolveInfo != null) {
            val services =
                activity.packageManager.queryIntentServices(
                    Intent("android.support.customtabs.action.CustomTabsService"), 0
                )
            if (services != null && services.isNotEmpty()) {
                val intentBuilder = BrowserTabIntentBuilder().build()
                intentBuilder.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intentBuilder.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intentBuilder.launchUrl(activity, task.result)
                return
            }

            val vIntent = Intent(Intent.ACTION_VIEW, task.result)
            // Puts the package name into the browser's application-id extra.
            vIntent.putExtra("com.android.browser.application_id", packageName)
            vIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            vIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(vIntent)
            return
        }
        // A failed task also reaches this branch, although the message names only the intent.
        Log.e("RecaptchaActivity", "Device cannot resolve intent for: " + Intent.ACTION_VIEW)

        zzaem.zzb(activity, packageName)
    }
}

/** Reads a CardView's own fields, which it keeps private. */
private fun CardView.rectField(name: String): android.graphics.Rect =
    CardView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as android.graphics.Rect

/** The content padding the card was given (under its short name). */
private val CardView.w: android.graphics.Rect
    get() = rectField("mContentPadding")

/** The padding a card keeps for its shadow (under its short name). */
private val CardView.v: android.graphics.Rect
    get() = rectField("mShadowBounds")
