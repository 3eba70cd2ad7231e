package app.core

import androidx.viewpager2.widget.ViewPager2

/** Holds the pager a page command moves. */
class PagerHolder(val pager: ViewPager2)
