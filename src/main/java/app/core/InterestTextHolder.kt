package app.core

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/**
 * A text row of the interests page, the row being its own text view: [kind] 0 is the page's
 * description, 1 the recommended title and 2 the selected title.
 */
class InterestTextHolder(private val rootView: AppCompatTextView, val kind: Int) : ViewBinding {
    override fun getRoot(): AppCompatTextView = rootView
}
