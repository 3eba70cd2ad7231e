package app.core

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finding the views of a binding under its root. */
object ViewBindingUtils {
    /** The view [id] under [root] (the root itself included), null when there is none. */
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun findChildById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
