// Stands in for androidx.fragment.app.x (written x_2 here), the R8 name of the fragment library's special-effects operation (no served version holds this name).
package androidx.fragment.app

/** One pending effect operation on a fragment. */
open class x_2(@JvmField val fragment: Fragment?)
