package app.core

import android.text.Editable
import android.text.TextWatcher
import com.elteren.news.radar.ui.home.comment.CommentActivity

/**
 * Enables a comment box's send button only while the text holds more than blanks: [kind] 0 is the
 * comment page ([target] a CommentActivity), 1 the comment dialog ([target] its binding).
 */
class CommentTextWatcher(private val target: Any, private val kind: Int) : TextWatcher {

    constructor(activity: CommentActivity) : this(activity, 0)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val hasText = !s.isNullOrBlank()
        when (kind) {
            0 -> (target as CommentActivity).setSendEnabled(hasText)
            else -> (target as ActivityFollowingBinding).mSend.isEnabled = hasText
        }
    }
}
