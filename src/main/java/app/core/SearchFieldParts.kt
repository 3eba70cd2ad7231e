package app.core

import android.view.View
import android.widget.EditText

/** The empty search result row, whose field, clear button and submit button the binders read. */
typealias SearchEmptyHolder = EmptyBinding

/** The clear button of a search field: a tap empties the field ([kind] tells the hosts apart). */
class ClearClickListener(private val editText: EditText, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        editText.setText("")
    }
}

typealias ClearTextClickListener = ClearClickListener

/** A push message as the push intents read it: its push type. */
interface PushMessage {
    val type: String?
}

/** The weather push message; [type] is the push type sent with the intent it opens. */
class WeatherPushMessage(override val type: String?) : PushMessage
