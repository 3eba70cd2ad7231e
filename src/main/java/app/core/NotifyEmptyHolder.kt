package app.core

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/** The view of an item_notify_empty row (no notifications yet). */
class NotifyEmptyHolder(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}

/** The same holder under the name the notification binder uses. */
typealias EmptyNotifyHolder = NotifyEmptyHolder
