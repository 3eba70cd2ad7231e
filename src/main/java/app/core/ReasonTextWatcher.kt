package app.core

import android.text.Editable
import android.text.TextWatcher

/** Lets the "other reason" dialog be submitted (kind 0) only once some text is typed. */
class ReasonTextWatcher(private val binding: AddWidgetBinding, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        binding.tvSubmit.isEnabled = !s.isNullOrBlank()
    }
}
