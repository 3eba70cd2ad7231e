// Stands in for androidx.viewpager2.adapter.a, the R8 name of ViewPager2's FragmentStateAdapter (no served version holds this name).
package androidx.viewpager2.adapter

/** A fragment adapter under its short name. */
class a(@JvmField val adapter: FragmentStateAdapter)
