// Stand-in for ImmersionBar's internal bar-size helper (an R8 short name the served 3.2.2 doesn't have): the navigation bar height.
package com.gyf.immersionbar

import android.content.Context

object a {
    /** The navigation bar height in pixels, 0 when there is none. */
    @JvmStatic
    fun d(context: Context): Int = ImmersionBar.getNavigationBarHeight(context)
}
