package app.core

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.PrintWriter

/**
 * Writes the view hierarchy of the app's windows for an "e2e" dump request: [rootResolver] finds
 * the windows, [webViewHelper] writes the HTML of the web views seen.
 */
class ViewHierarchyDumper(val kind: Int) {
    val rootResolver: Any? = RootViewResolver()

    val webViewHelper: Any? = DispatchTask(kind, LinkedHashSet<Any?>(), LinkedHashMap<Any?, String?>())

    /**
     * Writes [view] at screen offset ([left], [top]) and then its children one level deeper.
     * [withProps] adds the text of text views; [withWebViews] is passed down to the children.
     */
    fun dumpView(
        prefix: String,
        writer: PrintWriter,
        view: View,
        left: Int,
        top: Int,
        withWebViews: Boolean,
        withProps: Boolean
    ) {
        writer.print(prefix)
        writer.print(view.javaClass.name)
        writer.print('{')
        writer.print(Integer.toHexString(System.identityHashCode(view)))
        writer.print(' ')
        writer.print(
            when (view.visibility) {
                View.VISIBLE -> 'V'
                View.INVISIBLE -> 'I'
                else -> 'G'
            }
        )
        writer.print(' ')
        writer.print(left + view.left)
        writer.print(',')
        writer.print(top + view.top)
        writer.print('-')
        writer.print(left + view.right)
        writer.print(',')
        writer.print(top + view.bottom)
        val id = view.id
        if (id != View.NO_ID) {
            writer.print(" #")
            writer.print(Integer.toHexString(id))
            try {
                val resources = view.resources
                if (resources != null) {
                    writer.print(' ')
                    writer.print(resources.getResourceEntryName(id))
                }
            } catch (e: Resources.NotFoundException) {
            }
        }
        writer.print('}')
        if (withProps && view is TextView) {
            writer.print(" text:")
            writer.print(view.text)
        }
        WidgetViewHelper.writeViewTag(writer, view)
        writer.println()
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i) ?: continue
                dumpView("$prefix  ", writer, child, left + view.left, top + view.top, withWebViews, withProps)
            }
        }
    }

    companion object {
        /** The dumper made by the first dump request. */
        var instance: ViewHierarchyDumper? = null
    }
}
