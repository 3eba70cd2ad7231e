package app.core

import android.os.Handler
import android.os.Looper

/** The state of cascading menus: the handler hover actions are posted to, and the showing menus. */
class ReportConfigHolder {
    val hoverHandler: Handler = Handler(Looper.getMainLooper())
    val showingMenus: MutableList<ShowingMenuInfo> = ArrayList()
}
