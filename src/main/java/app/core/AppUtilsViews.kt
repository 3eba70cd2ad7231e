package app.core

import android.view.View

/** The descendant of [view] with [id] (or [view] itself), null when there is none. */
fun AppUtils.Companion.findChildViewById(id: Int, view: View): View? = ViewBindingUtils.findChildViewById(id, view)
