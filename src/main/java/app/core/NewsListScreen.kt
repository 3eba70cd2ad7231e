package app.core

import androidx.recyclerview.widget.RecyclerView

/** A screen listing news; [listView] is its list once the view exists. */
interface NewsListScreen {
    val listView: RecyclerView?
}
