/*
 * Sets up the empty search view when its ViewStub inflates. The inflated view is bound, the
 * binding is stored on the host fragment, and the edit text, clear button and submit button get
 * their listeners. Variant 0 expects a NewsResultFragment and passes 0 and 12 to the listeners.
 * Any other variant expects FeedViewB and passes 1 and 14.
 */
package app.core

import android.view.View
import android.view.ViewStub

class SearchEmptyInflater(@JvmField val host: BaseFragment, @JvmField val variant: Int) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View) {
        when (variant) {
            0 -> {
                val fragment = host as NewsResultFragment
                val binding = EmptyBinding.bind(inflated)
                // Stored first, because the clear and submit views are then read back through
                // fragment.emptyBinding.
                fragment.emptyBinding = binding
                val edit = binding.emptySearchEdit
                val clear = fragment.emptyBinding.emptySearchClear
                val submit = fragment.emptyBinding.btnSubmit
                edit.addTextChangedListener(SearchTextWatcher(clear, submit, 0))
                clear.setOnClickListener(ClearTextClickListener(edit, 0))
                submit.setOnClickListener(ActionClickListener(12, edit, fragment))
            }
            else -> {
                val fragment = host as FeedViewB
                val binding = EmptyBinding.bind(inflated)
                fragment.emptyBinding = binding
                val edit = binding.emptySearchEdit
                val clear = fragment.emptyBinding.emptySearchClear
                val submit = fragment.emptyBinding.btnSubmit
                edit.addTextChangedListener(SearchTextWatcher(clear, submit, 1))
                clear.setOnClickListener(ClearTextClickListener(edit, 1))
                submit.setOnClickListener(ActionClickListener(14, edit, fragment))
            }
        }
    }
}
