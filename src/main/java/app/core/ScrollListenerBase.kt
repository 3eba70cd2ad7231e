package app.core

import androidx.recyclerview.widget.RecyclerView

/** The base of the app's list scroll listeners: RecyclerView's scroll listener. */
abstract class ScrollListenerBase : RecyclerView.OnScrollListener()
