// Stands in for androidx.activity.result.a, an R8 short name in the activity library (the result registry a fragment's result callers are given); no served version holds this name.
package androidx.activity.result

/** The registry that a fragment's result callers are registered with. */
open class a
