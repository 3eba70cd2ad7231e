package app.core

import android.widget.ListView
import androidx.appcompat.widget.MenuPopupWindow

/** A cascading menu that is showing: its popup window, its menu and its position. */
class ShowingMenuInfo(val window: MenuPopupWindow, val menu: MenuModel, val position: Int) {
    val listView: ListView?
        get() = window.listView
}
