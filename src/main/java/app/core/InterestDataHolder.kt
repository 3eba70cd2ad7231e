package app.core

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/** The views of an item_interests_data row: the row is the topic's own text view. */
class InterestDataHolder(private val rootView: AppCompatTextView) : ViewBinding {
    val tvTopic: AppCompatTextView get() = rootView

    override fun getRoot(): AppCompatTextView = rootView
}
