package app.core

import android.view.View
import android.view.WindowManager

/** One top-level window: its root [view] and its [layoutParams]. */
class RootViewEntry(val view: View?, val layoutParams: WindowManager.LayoutParams)
