package app.core

import android.os.Handler
import android.view.View
import java.util.WeakHashMap

/**
 * [ComponentContainer] under the short name of its impression poll task ([DispatchTask2] kind 7),
 * with the short member names that task uses.
 */
typealias n4 = ComponentContainer

val ComponentContainer.d: WeakHashMap<View, ViewSnapshot> get() = pending

val ComponentContainer.f: Handler get() = handler

val ComponentContainer.g: Runnable get() = checkTask

fun ComponentContainer.o(view: View) = untrack(view)
