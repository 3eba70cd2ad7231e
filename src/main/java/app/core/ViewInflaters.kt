package app.core

import android.view.LayoutInflater
import android.view.ViewGroup

/** Layout inflaters for list rows. */
object ViewInflaters {
    /**
     * The inflater of [parent]'s context. [paramName] and [expression] name the argument and the
     * call in the message thrown when no inflater comes back.
     */
    @JvmStatic
    fun fromParent(parent: ViewGroup, paramName: String, expression: String): LayoutInflater =
        LayoutInflater.from(parent.context)
            ?: throw NullPointerException("$expression returned null for $paramName")
}
