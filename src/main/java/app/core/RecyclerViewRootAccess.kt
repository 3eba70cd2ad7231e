package app.core

import androidx.recyclerview.widget.RecyclerView

/** The list a root-only binding holds (its one field). */
val RecyclerViewRootProvider.recyclerView: RecyclerView
    get() = serialName
