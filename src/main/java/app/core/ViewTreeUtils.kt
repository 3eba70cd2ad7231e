package app.core

import android.view.View
import android.view.ViewGroup
import com.facebook.appevents.codeless.internal.EventBinding
import com.facebook.appevents.codeless.internal.ParameterComponent
import com.facebook.appevents.codeless.internal.PathComponent
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.internal.instrument.InstrumentUtility
import java.io.FilenameFilter

/** Reads a view tree as the event binding code walks it (the Facebook SDK's view hierarchy). */
object ViewTreeUtils {
    /** The children of [view]; none when it is not a ViewGroup. */
    @JvmStatic
    fun getChildren(view: View?): List<View> = ViewHierarchy.getChildrenOfView(view)

    @JvmStatic
    fun getParent(view: View?): ViewGroup? = ViewHierarchy.getParentOfView(view)

    /** The hint [view] shows when it is empty, if it has one. */
    @JvmStatic
    fun getHint(view: View): String? = ViewHierarchy.getHintOfView(view)

    /** The text [view] shows; "" when it shows none. */
    @JvmStatic
    fun getText(view: View?): String = ViewHierarchy.getTextOfView(view)
}

/** A rule that turns taps on matching views into app events (the SDK's event binding). */
typealias ViewEventBinding = EventBinding

/** One parameter of a [ViewEventBinding]: a fixed value or the text of a view found by path. */
typealias ViewParameter = ParameterComponent

/** A view a binding's path matched, with the key it was found under. */
class MatchedView(view: View, @JvmField val viewMapKey: String) {
    private val view = java.lang.ref.WeakReference(view)

    /** The view that was matched, if it still exists. */
    fun getMatchedView(): View? = view.get()
}

/** The binding's parameters. */
val EventBinding.parameters: List<ParameterComponent>
    get() = viewParameters

/**
 * The views under [view] that [path] leads to, from step [level] on; [index] is the view's place
 * among its siblings (-1 for the root) and [mapKey] the key of its parent. A step matches a view
 * of its class name (simple or full) at its index (-1 for any) with its id (when set); ".." goes
 * up to the parent's children.
 */
fun findViewsByPath(view: View?, path: List<PathComponent>, level: Int, index: Int, mapKey: String): List<MatchedView> {
    val result = ArrayList<MatchedView>()
    if (view == null) {
        return result
    }
    val key = "$mapKey.$index"
    if (level >= path.size) {
        result.add(MatchedView(view, key))
        return result
    }
    val step = path[level]
    if (step.className == "..") {
        val parent = view.parent as? ViewGroup ?: return result
        ViewTreeUtils.getChildren(parent).forEachIndexed { i, child ->
            result.addAll(findViewsByPath(child, path, level + 1, i, key))
        }
        return result
    }
    if (step.className == ".") {
        result.add(MatchedView(view, key))
        return result
    }
    val className = view.javaClass
    val classMatches = step.className == className.simpleName || step.className == className.name
    val indexMatches = step.index == -1 || step.index == index
    val idMatches = step.id <= 0 || step.id == view.id
    if (!classMatches || !indexMatches || !idMatches) {
        return result
    }
    if (level == path.size - 1) {
        result.add(MatchedView(view, key))
        return result
    }
    ViewTreeUtils.getChildren(view).forEachIndexed { i, child ->
        result.addAll(findViewsByPath(child, path, level + 1, i, key))
    }
    return result
}

/** The place and size of a view on screen, with the id it is reported under. */
data class ViewRect(
    @JvmField val id: String?,
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val width: Int,
    @JvmField val height: Int
)

/** Picks the saved report files of the SDK's instrumentation by kind. */
object ReportFileFilter {
    /** The saved crash reports. */
    @JvmField
    val CRASH_REPORTS = FilenameFilter { _, name ->
        name.startsWith(InstrumentUtility.CRASH_REPORT_PREFIX) && name.endsWith(".json")
    }
}
