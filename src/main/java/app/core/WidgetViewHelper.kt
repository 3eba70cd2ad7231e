/*
 * Gathers several unrelated roles in one class: each instance, told apart only by kind, acts as a
 * stream opener, byte converter, loader factory, scale-pair JSON reader, scheduler-settings
 * provider and dispatcher factory, while the companion holds shared instances and static helpers.
 * renderNewsWidget fills a RemoteViews for the home-screen news widget with two stories, their
 * click intents and a rotating tag whose index is kept in preferences. The view helpers collect
 * lowercased texts and keywords from a view and its siblings, match them against indicator strings
 * and read parameter values along view paths. Most of them send failures to CrashShieldGuard and
 * return null or false instead of throwing. Debug helpers write the window hierarchy and web view
 * HTML to a PrintWriter, and uploadCrashReports sends the newest valid crash reports.
 */
package app.core

import android.app.Activity
import app.core.ViewHierarchyDumper as NavigationSession
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.RemoteViews
import android.widget.TextView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.splash.SplashActivity
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import info.garlalix.location.model.GeoLocation
import info.garlalix.news.model.News
import info.garlalix.utils.R.dimen
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executor
import org.json.JSONArray

/**
 * kind is read only by getDataClass, where every value yields InputStream, so the companion's
 * instances differ only in identity; KIND_0 and lock are used as a guard key and a monitor.
 */
class WidgetViewHelper(@JvmField val kind: Int) : StreamOpener, InstanceConstructor, BytesConverter,
    DependencyFactory, JsonValueReader, ValueProvider, DataClassSource, LoaderFactory {

    /**
     * Kind 6 and every other kind alike map to InputStream.
     */
    override fun getDataClass(): Class<*> = when (kind) {
        6 -> InputStream::class.java
        else -> InputStream::class.java
    }

    /**
     * Wraps the registry's SourceModel-to-InputStream loader in a DelegatingLoader, so this
     * factory adds no loading of its own.
     */
    override fun build(factory: LoaderRegistry): DataLoader {
        return DelegatingLoader(factory.build(SourceModel::class.java, InputStream::class.java), 1)
    }

    /**
     * The stream returned here is what close expects; a file that can't be opened throws
     * FileNotFoundException to the caller.
     */
    @Throws(FileNotFoundException::class)
    override fun open(file: File): Any {
        return FileInputStream(file)
    }

    /**
     * data must be the InputStream from open or convert; anything else fails the cast with
     * ClassCastException.
     */
    @Throws(IOException::class)
    override fun close(data: Any) {
        (data as InputStream).close()
    }

    override fun convert(bytes: ByteArray): Any {
        return ByteArrayInputStream(bytes)
    }

    /**
     * Reads the first two numbers as percentages and applies scale: values 50 and 200 with scale 2
     * give ScalePair(1.0, 4.0).
     */
    override fun parse(reader: JsonTokenReader, scale: Float): Any {
        // the pair may come either wrapped in an array or as bare values
        val isArray = reader.peekToken() == 1
        if (isArray) {
            reader.beginArray()
        }
        val scaleX = reader.nextDouble().toFloat()
        val scaleY = reader.nextDouble().toFloat()
        // Leftover values are skipped so the reader stands at the array's closing token before
        // endArray, and so bare values beyond the pair are consumed too.
        while (reader.hasNext()) {
            reader.skipValue()
        }
        if (isArray) {
            reader.endArray()
        }
        return ScalePair(scaleX / 100.0f * scale, scaleY / 100.0f * scale)
    }

    /**
     * Builds SchedulerSettings with configs for DEFAULT, HIGHEST and VERY_LOW; only VERY_LOW
     * carries a flag, DEVICE_IDLE, while the other two get the empty set.
     */
    override fun get(): Any {
        val clock = ClockSource(19)
        val configs = HashMap<TransportPriority, PriorityConfig>()
        val flags: Set<SchedulerFlag>? = Collections.emptySet()
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        configs[TransportPriority.DEFAULT] = PriorityConfig(30000L, 86400000L, flags)
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        configs[TransportPriority.HIGHEST] = PriorityConfig(1000L, 86400000L, flags)
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        val idleFlags: Set<SchedulerFlag>? =
            Collections.unmodifiableSet(HashSet(Arrays.asList(SchedulerFlag.DEVICE_IDLE)))
        if (idleFlags == null) {
            throw NullPointerException("Null flags")
        }
        configs[TransportPriority.VERY_LOW] = PriorityConfig(86400000L, 86400000L, idleFlags)
        // Every TransportPriority constant needs an entry, so a constant added to that enum
        // without a config here makes each call throw IllegalStateException.
        if (configs.keys.size < TransportPriority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any, Any>()
        return SchedulerSettings(clock, configs)
    }

    override fun construct(): Any {
        return EmptyRecord()
    }

    /**
     * Looks up the Executor registered under ExecutorQualifier and wraps it through
     * DispatcherUtils; a missing or non-Executor entry fails at the cast.
     */
    override fun create(container: DependencyContainer): Any {
        val executor = container.get(QualifiedKey(ExecutorQualifier::class.java, Executor::class.java))
        return DispatcherUtils.fromExecutor(executor as Executor)
    }

    /**
     * Sets up the shared ViewEventMatcher.instance on first use and returns it; the method is
     * synchronized on this helper, so callers on the same instance run it one at a time.
     */
    @Synchronized
    fun getMatcher(): ViewEventMatcher {
        // Every read or write of the singleton is skipped while CrashShieldGuard reports the class
        // as shielded, and any error goes to handleException instead of the caller.
        val shielded = CrashShieldGuard.isShielded(ViewEventMatcher::class.java)
        var matcher: ViewEventMatcher? = null
        val current: ViewEventMatcher? = if (!shielded) {
            try {
                ViewEventMatcher.instance
            } catch (th: Throwable) {
                CrashShieldGuard.handleException(ViewEventMatcher::class.java, th)
                null
            }
        } else {
            null
        }
        if (current == null) {
            val created = ViewEventMatcher(0)
            if (!CrashShieldGuard.isShielded(ViewEventMatcher::class.java)) {
                try {
                    ViewEventMatcher.instance = created
                } catch (th: Throwable) {
                    CrashShieldGuard.handleException(ViewEventMatcher::class.java, th)
                }
            }
        }
        // Reads the singleton again, so the result is whatever it holds after the create step
        // rather than the local created value.
        if (!CrashShieldGuard.isShielded(ViewEventMatcher::class.java)) {
            try {
                matcher = ViewEventMatcher.instance
            } catch (th: Throwable) {
                CrashShieldGuard.handleException(ViewEventMatcher::class.java, th)
            }
        }
        return matcher as ViewEventMatcher
    }

    /**
     * Suspends while waiting for the first location; appWidgetIds must be non-empty, since its
     * first id becomes the widget_id extra of both story intents.
     */
    suspend fun renderNewsWidget(
        appWidgetIds: IntArray,
        firstNews: News,
        secondNews: News,
        context: Context,
        showTag: Boolean
    ): RemoteViews {
        val bitmapLoader = BitmapLoader.instance
        val widgetId = appWidgetIds[0]
        val views = RemoteViews(context.packageName, R.layout.news_app_widget)
        val imageWidth = ResUtils.getDimension(dimen.dp_37).toInt()
        val imageHeight = ResUtils.getDimension(dimen.dp_22).toInt()
        // Both bitmaps share this target size and 4dp corner radius; a null bitmap leaves the
        // layout's own image in place.
        val cornerRadius = SizeUtils.dpToPx(4)
        val firstBitmap: Bitmap? = bitmapLoader.loadBitmap(
            context, firstNews.bigImage, imageWidth, imageHeight, cornerRadius, false
        )
        if (firstBitmap != null) {
            views.setImageViewBitmap(R.id.first_news_image_iv, firstBitmap)
        }
        views.setTextViewText(R.id.first_news_title_tv, firstNews.title)
        val source = OpenSource.NEWS_WIDGET
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added only
        // there and later.
        val immutableFlag = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0

        val firstIntent = Intent(context, SplashActivity::class.java)
        IntentSources.putOpenSource(firstIntent, source)
        val isActivity = context is Activity
        // Starting an activity from a non-Activity context, such as a widget provider, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!isActivity) {
            firstIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ActivityTracker2.putNews(firstIntent, firstNews)
        firstIntent.putExtra("widget_id", widgetId)
        // Each story takes a fresh request code from the shared counter; two intents for the same
        // activity with equal request codes would match, and FLAG_UPDATE_CURRENT would then
        // overwrite the first story's extras with the second's.
        val firstPendingIntent = PendingIntent.getActivity(
            context, NewsAppWidgetProvider.nextRequestCode++, firstIntent,
            immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val secondIntent = Intent(context, SplashActivity::class.java)
        IntentSources.putOpenSource(secondIntent, source)
        if (!isActivity) {
            secondIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ActivityTracker2.putNews(secondIntent, secondNews)
        secondIntent.putExtra("widget_id", widgetId)
        val secondPendingIntent = PendingIntent.getActivity(
            context, NewsAppWidgetProvider.nextRequestCode++, secondIntent,
            immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The read-more button opens the main intent under one fixed request code, so every render
        // updates the same PendingIntent.
        val readMorePendingIntent = PendingIntent.getActivity(
            context, 39, LaunchIntents.createMainIntent(context, source, null),
            immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The first emitted location fills the location text; a null result leaves whatever text
        // the view had.
        val locationFlow = AppComponents.locationService().locationFlow()
        val location = ActivityTracker2.awaitFirst(locationFlow) as GeoLocation?
        if (location != null) {
            views.setTextViewText(R.id.news_location, location.displayName)
        }
        views.setTextViewText(R.id.news_read_more, TextResources.getString(R.string.read_more))
        views.setOnClickPendingIntent(R.id.first_news_rl, firstPendingIntent)
        views.setOnClickPendingIntent(R.id.second_news_rl, secondPendingIntent)
        views.setOnClickPendingIntent(R.id.news_read_more, readMorePendingIntent)

        val secondBitmap: Bitmap? = bitmapLoader.loadBitmap(
            context, secondNews.bigImage, imageWidth, imageHeight, cornerRadius, false
        )
        if (secondBitmap != null) {
            views.setImageViewBitmap(R.id.second_news_image_iv, secondBitmap)
        }
        views.setTextViewText(R.id.second_news_title_tv, secondNews.title)
        // Video badges and tag visibility are set on every render from the inputs, so no earlier
        // state decides them.
        views.setViewVisibility(R.id.first_news_video_iv, if (firstNews.isVideo) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.second_news_video_iv, if (secondNews.isVideo) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.news_tag_tv, if (showTag) View.VISIBLE else View.GONE)
        if (showTag) {
            val installedIds = AppWidgetManager.getInstance(AppComponents.appContext())
                .getAppWidgetIds(ComponentName(AppComponents.appContext(), NewsAppWidgetProvider::class.java))
            // True only when this call covers as many ids as the system reports installed for the
            // provider; a partial refresh leaves the stored index untouched.
            val allWidgetsUpdated = installedIds != null && appWidgetIds.size == installedIds.size
            var tagIndex = AppComponents.preferences().widgetTagIndex
            val tags = arrayOf(
                TextResources.getString(info.garlalix.news.R.string.tag_hot),
                TextResources.getString(info.garlalix.news.R.string.tag_new),
                TextResources.getString(info.garlalix.news.R.string.tag_headline),
                TextResources.getString(info.garlalix.news.R.string.tag_breaking_no_symbol)
            )
            // when every widget is refreshed, advance the stored tag for the next round;
            // otherwise show the tag used before the current one
            if (allWidgetsUpdated) {
                // Example: stored index 3 with all widgets refreshed stores 0 and shows tags[3];
                // on a partial refresh, stored 0 shows tags[3] and stored 2 shows tags[1].
                AppComponents.preferences().widgetTagIndex = (tagIndex + 1) % 4
            } else if (tagIndex == 0) {
                tagIndex = tags.lastIndex
            } else {
                tagIndex--
            }
            // An out-of-range stored index falls back to the first tag.
            views.setTextViewText(R.id.news_tag_tv, tags[if (tagIndex >= 0 && tagIndex < 4) tagIndex else 0])
        }
        return views
    }

    /**
     * Returns the lowercased text of a TextView with 1 to 99 characters, or the texts of a
     * non-TextView's descendants gathered depth first; returns null while shielded or on any
     * error.
     */
    fun collectTextsFromView(view: View?): ArrayList<String>? {
        if (CrashShieldGuard.isShielded(this)) {
            return null
        }
        try {
            val texts = ArrayList<String>()
            // EditText is checked first because it is also a TextView, so user-entered text is
            // never collected and yields an empty list.
            if (view is EditText) {
                return texts
            }
            if (view is TextView) {
                val text = view.text.toString()
                // A TextView with empty text or 100 or more characters yields an empty list and is
                // not searched further.
                if (text.length > 0 && text.length < 100) {
                    texts.add(text.lowercase(Locale.getDefault()))
                    return texts
                }
            } else {
                // A child whose collection returns null makes the !! below throw, and the catch
                // then turns the whole result into null.
                val iterator = ViewTreeUtils.getChildren(view)!!.iterator()
                while (iterator.hasNext()) {
                    val child = iterator.next() as View?
                    texts.addAll(collectTextsFromView(child)!!)
                }
            }
            return texts
        } catch (th: Throwable) {
            CrashShieldGuard.handleException(this, th)
            return null
        }
    }

    /**
     * KIND_0 is the receiver for recursive text collection and a guard key in matchesIndicators;
     * lock serves only as the monitor in getOrCreateHelper.
     */
    companion object {
        @JvmField
        val KIND_0 = WidgetViewHelper(0)

        @JvmField
        val lock = WidgetViewHelper(1)

        @JvmField
        val KIND_2 = WidgetViewHelper(2)

        @JvmField
        val KIND_3 = WidgetViewHelper(3)

        @JvmField
        val KIND_4 = WidgetViewHelper(4)

        /**
         * Set once by getOrCreateHelper and returned by every later call.
         */
        @JvmField
        var cachedHelper: ResultCallback3? = null

        /**
         * Undoes the escaping of a string returned by a WebView script and wraps it in an html tag
         * carrying the view's id and rect.
         */
        @JvmStatic
        fun fixHtmlString(
            viewRect: ViewRect,
            realHtml: String
        ): String{
            // The literal sequence backslash-u003C becomes <, literal backslash-n pairs are
            // dropped, and backslash-quote becomes a quote; realHtml must be at least two
            // characters long, since the trimming below cuts one from each end.
            val base64HtmlString = realHtml
                .replace("\\u003C", "<")
                .replace("\\n", "")
                .replace("\\\"", "\"");

            // drop starting and ending quote character from WebView return
            val decodeDefaultHtml = base64HtmlString.substring(1, base64HtmlString.length - 1);

            // left, top, width and height must be integer types for %d, or format throws; with id
            // main and rect 0,0,100,50 the result starts <html id="main" data-rect="0,0,100,50">.
            val attrs = arrayOf<Any?>(viewRect.id, viewRect.left, viewRect.top, viewRect.width, viewRect.height, decodeDefaultHtml
            );
            return java.lang.String.format("<html id=\"%s\" data-rect=\"%d,%d,%d,%d\">%s</html>",
                *attrs
            )
        }

        /**
         * The HTML of [entry]'s WebView as a dump prints it: the page inside an html tag that
         * names the entry's key and url.
         */
        @JvmStatic
        fun formatHtmlTag(entry: WebViewEntry, html: String): String =
            java.lang.String.format("<html id=\"%s\" data-url=\"%s\">%s</html>", entry.key.toString(), entry.url.toString(), html)

        /**
         * A null array never matches, and null entries never match either, since t is compared
         * against each entry with equals ignoring case.
         */
        @JvmStatic
        fun containsIgnoreCase(
            array: Array<String?>?,
            t: String
        ): Boolean {
            if (array != null) {
                for (str in array) {
                    if (t.equals(str, ignoreCase = true)) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun truncateText(text: CharSequence?, limit: Int): String {
            if (text == null || text.length == 0) {
                return ""
            }
            val truncated = text.toString()
                .replace(" \n", " ")
                .replace("\n", " ")
                .replace("\"", "")
            return if (truncated.length > limit) {
                val substring = truncated.substring(0, limit)
                "$substring..."
            } else {
                truncated
            }
        }

        /**
         * Collects the texts of the view's siblings through KIND_0.collectTextsFromView, skipping
         * the view itself; a view without a parent yields an empty list.
         */
        @JvmStatic
        fun collectViewTexts(view: View): ArrayList<String>? {
            if (CrashShieldGuard.isShielded(WidgetViewHelper::class.java)) {
                return null
            }
            try {
                val childViewTexts = ArrayList<String>()
                val group: ViewGroup? = ViewTreeUtils.getParent(view)
                if (group != null) {
                    val childViews = ViewTreeUtils.getChildren(group)
                    val iterator = childViews!!.iterator()
                    while (iterator.hasNext()) {
                        val child = iterator.next() as View?
                        if (view != child) {
                            // A sibling whose collection returns null throws at !!, and the catch
                            // turns the whole result into null.
                            childViewTexts.addAll(KIND_0.collectTextsFromView(child)!!)
                        }
                    }
                }
                return childViewTexts
            } catch (th: Throwable) {
                CrashShieldGuard.handleException(WidgetViewHelper::class.java, th)
                return null
            }
        }

        @JvmStatic
        fun collectViewKeywords(view: View): ArrayList<String>? {
            if (CrashShieldGuard.isShielded(WidgetViewHelper::class.java)) {
                return null
            }
            try {
                val childViewTexts = ArrayList<String?>()
                childViewTexts.add(ViewTreeUtils.getHint(view))
                val tag = view.tag
                if (tag != null) {
                    childViewTexts.add(tag.toString())
                }
                val description = view.contentDescription
                if (description != null) {
                    childViewTexts.add(description.toString())
                }
                try {
                    // Views with View.NO_ID (-1) are skipped; a name such as com.app:id/submit
                    // splits into two parts and adds submit. NotFoundException is ignored so the
                    // other labels are still returned.
                    if (view.id != -1) {
                        val entryName =
                            view.resources.getResourceName(view.id)
                        val split = entryName
                            .split("/".toRegex())
                            .toTypedArray()
                        if (split.size == 2) {
                            val entryName2 = split[1]
                            childViewTexts.add(entryName2)
                        }
                    }
                } catch (_ex: Resources.NotFoundException) {
                    // no-op
                }
                val keywords = ArrayList<String>()
                for (childText in childViewTexts) {
                    // The upper bound here is inclusive at 100, while collectTextsFromView keeps
                    // only texts below 100.
                    if ((childText!!.length > 0) && (childText.length <= 100)) {
                        val lowerCase = childText.lowercase(Locale.getDefault())
                        keywords.add(lowerCase)
                    }
                }
                return keywords
            } catch (th: Throwable) {
                CrashShieldGuard.handleException(
                    WidgetViewHelper::class.java,
                    th
                )
                return null
            }
        }

        /**
         * A non-empty fixed value wins; otherwise the path is resolved from hostView when pathType
         * is relative, else from rootView. A parameter with neither gets no entry, and a later
         * parameter with the same name replaces an earlier one.
         */
        @JvmStatic
        fun buildParameterBundle(
            qy: ViewEventBinding,
            rootView: View,
            hostView: View
        ): Bundle {
            val parameters = Bundle()
            val parameterComponents = Collections.unmodifiableList<ViewParameter>(qy.parameters)
            if (parameterComponents != null) {
                for (component in parameterComponents) {
                    val textValue = component.value
                    val name = component.name
                    val pathIds = component.path
                    if (textValue != null && textValue.length > 0) {
                        parameters.putString(name, component.value)
                    } else if (pathIds.size > 0) {
                        val targetViews: List<MatchedView>
                        val viewPath = pathIds
                        if (component.pathType == "relative") {
                            targetViews = ActivityTracker2
                                .findViewsByPath(
                                    hostView, viewPath, 0, -1,
                                    hostView.javaClass.simpleName
                                )
                        } else {
                            targetViews = ActivityTracker2
                                .findViewsByPath(
                                    rootView, viewPath, 0, -1,
                                    rootView.javaClass.simpleName
                                )
                        }
                        // Matches with a null view are skipped, and the first match with non-empty
                        // text supplies the value; if none has text, the name gets no entry.
                        for (viewMatch in targetViews) {
                            if (viewMatch.getMatchedView() == null) {
                                continue
                            }
                            val text = ViewTreeUtils.getText(viewMatch.getMatchedView())
                            if (text.length > 0) {
                                parameters.putString(name, text)
                                break
                            }
                        }
                    }
                }
            }
            return parameters
        }

        /** The app's shared image loader (see [ImageLoaders]). */
        @JvmStatic
        fun imageLoader(context: Context): coil.ImageLoader = ImageLoaders.get(context)

        /**
         * The outer check skips the lock once the helper is set, and the inner check stops two
         * threads from both creating it. context must be non-null on the first call or !! throws
         * NullPointerException; later calls ignore it.
         */
        @JvmStatic
        fun getOrCreateHelper(context: Context?): ResultCallback3? {
            if (cachedHelper == null) {
                synchronized(lock) {
                    if (cachedHelper == null) {
                        context!!.applicationContext
                        cachedHelper = ResultUtils.createCallback(context)
                    }
                }
            }
            return cachedHelper
        }

        /**
         * True when any indicator contains any key as a case-sensitive substring: indicator
         * buy_now_button with key buy matches. An error while scanning one indicator goes to
         * CrashShieldGuard and the scan moves on to the next.
         */
        @JvmStatic
        fun matchesIndicators(
            indicators: ArrayList<String>,
            keys: ArrayList<String>
        ): Boolean {
            if (CrashShieldGuard.isShielded(WidgetViewHelper::class.java)) {
                return false
            }
            try {
                for (indicator in indicators) {
                    // While KIND_0 is shielded, every indicator is skipped and the result is
                    // false.
                    if (!CrashShieldGuard.isShielded(KIND_0)) {
                        try {
                            val iterator = keys.iterator()
                            while (iterator.hasNext()) {
                                if (indicator.contains(iterator.next(), false)) {
                                    return true
                                }
                            }
                        } catch (th: Throwable) {
                            CrashShieldGuard.handleException(KIND_0, th)
                        }
                    }
                }
                return false
            } catch (th2: Throwable) {
                CrashShieldGuard.handleException(WidgetViewHelper::class.java, th2)
                return false
            }
        }

        @JvmStatic
        fun dumpViewHierarchy(
            prefix: String,
            writer: PrintWriter,
            args: Array<String?>?
        ): Boolean {
            // Only a request whose first argument is e2e is handled; any other returns false so
            // the caller can treat it, and every handled request returns true. The flags
            // all-roots, top-root, webview and props match case-insensitively anywhere in args.
            if (args == null || args.size == 0 || "e2e" != args[0]) {
                return false
            }
            // Creates the shared NavigationSession on first use; if it is still absent, the next
            // line returns true without output.
            if (NavigationSession.instance == null) {
                NavigationSession.instance = NavigationSession(1)
            }
            val e2EReport = NavigationSession.instance ?: return true
            writer.print(prefix)
            writer.println("Top Level Window View Hierarchy:")
            val showAllRoots = containsIgnoreCase(args, "all-roots")
            val showTopRoot = containsIgnoreCase(args, "top-root")
            val showWebViewContent = containsIgnoreCase(
                args,
                "webview"
            )
            val showProps = containsIgnoreCase(args, "props")
            // Errors from root lookup, dumping or web view HTML end the dump with a one-line
            // message, and the request still counts as handled.
            try {
                val viewRoots = (e2EReport.rootResolver as RootViewResolver).getRootViews()
                if (viewRoots == null) {
                    return true
                }
                if (viewRoots.isEmpty()) {
                    return true
                }
                // The list is reversed in place, so roots are walked in reverse of the order
                // getRootViews returned them.
                Collections.reverse(viewRoots)
                val topLevelWindows = viewRoots.iterator()
                var lastLayout: WindowManager.LayoutParams? = null
                while (topLevelWindows.hasNext()) {
                    // Null entries, entries without a view and invisible windows are skipped
                    // without becoming lastLayout, so the type check compares dumped windows only.
                    val viewRoot = topLevelWindows.next() as RootViewEntry? ?: continue
                    val layout = viewRoot.layoutParams
                    val topWindow = viewRoot.view ?: continue
                    if (topWindow.visibility != View.VISIBLE) {
                        continue
                    }
                    // without "all-roots" only windows stacked directly on each other are dumped
                    if (!showAllRoots && lastLayout != null && Math.abs(layout.type - lastLayout.type) != 1) {
                        // Example: window types 2 then 3 continue the walk; 2 then 1000 stop it.
                        break
                    }
                    e2EReport.dumpView(
                        "$prefix  ",
                        writer,
                        topWindow,
                        0,
                        0,
                        showWebViewContent,
                        showProps
                    )
                    // With top-root, only the first window that passes the checks is dumped.
                    if (showTopRoot) {
                        break
                    }
                    lastLayout = layout
                }
                (e2EReport.webViewHelper as DispatchTask).dumpWebViewHtml(
                    writer
                )
            } catch (e2: Exception) {
                writer.println("Failure in view hierarchy dump: " + e2.message)
            }
            return true
        }

        /**
         * Writes only non-empty String tags, as app:tag/ followed by at most 60 characters plus
         * ... when longer; tags of other types write nothing.
         */
        @JvmStatic
        fun writeViewTag(writer: PrintWriter, view: View) {
            val tag = view.tag
            if (tag is String) {
                val tagString = tag
                if (tagString.isEmpty()) {
                    return
                }
                writer.print(" app:tag/")
                writer.print(truncateText(tagString, 60))
            }
        }

        /**
         * Reads crash report files from the instrument directory and keeps only those whose parsed
         * report is valid. A missing directory yields no files, and the upload still runs with an
         * empty array.
         */
        @JvmStatic
        fun uploadCrashReports() {
            if (com.facebook.internal.W.A()) {
                return
            }
            val reportsDir: File? =
                AppUtils.getInstrumentDir()
            val reportFiles: Array<File> = reportsDir?.listFiles(ReportFileFilter.CRASH_REPORTS)
                ?: emptyArray<File>()
            val parsedReports: MutableList<InstrumentReport?> =
                ArrayList<InstrumentReport?>(reportFiles.size)
            for (reportFile in reportFiles) {
                parsedReports.add(LocaleUtils.readInstrumentReport(reportFile))
            }
            val validReports: MutableList<InstrumentReport?> =
                ArrayList<InstrumentReport?>()
            for (report in parsedReports) {
                if (report!!.isValid) {
                    validReports.add(report)
                }
            }
            // Sorted newest first (SortComparator 1, despite its name), so the five latest valid
            // reports are uploaded while the callback gets the whole sorted list.
            val sortedReports =
                validReports.sortedWith<InstrumentReport?>(SortComparator.SORT_BY_DATE_ASC)
            val topReports = JSONArray()
            // With three valid reports all three are put; with eight, only indices 0 to 4.
            for (i in 0..<Math.min(sortedReports.size, 5)) {
                topReports.put(sortedReports[i])
            }
            AppUtils.uploadInstrumentReports(
                "crash_reports", topReports,
                GraphResponseCallback(sortedReports.filterNotNull(), 1)
            )
        }
    }

}
