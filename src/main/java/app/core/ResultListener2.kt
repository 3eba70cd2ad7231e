package app.core

import androidx.lifecycle.Observer

/** Observes a destroy request: a true value asks the owner to release what it holds. */
interface ResultListener2 : Observer<Any?> {
    fun onDestroyRequested(value: Any?)

    override fun onChanged(value: Any?) = onDestroyRequested(value)
}
