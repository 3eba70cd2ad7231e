package app.core

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * Watches the city field of the location feedback row: the clear button shows and the submit
 * button is enabled only while the field holds text. [kind] tells the row it serves.
 */
class InputTextWatcher(private val binding: LocationEmptyBinding, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val hasText = !s.isNullOrBlank()
        binding.cancelButton.visibility = if (hasText) View.VISIBLE else View.GONE
        binding.confirmButton.isEnabled = hasText
    }
}
