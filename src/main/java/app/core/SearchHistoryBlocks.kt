package app.core

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elteren.news.radar.ui.widget.FlowTextViewGroup
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The search page's view model, shared by the fragments of its activity. */
private fun Fragment.searchModel(): ReportSource = ViewModelProvider(requireActivity())[ReportSource::class.java]

/**
 * Clicks on the search history: [kind] 0 is the delete button, which forgets the history; any
 * other kind is a history word, which is searched again.
 */
class SearchHistoryClickListener(private val fragment: SearchHistoryFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val model = fragment.searchModel()
        if (kind == 0) {
            Analytics.tracker().sendEvent("search_history_delete")
            model.clearHistory()
        } else {
            model.search((view as TextView).text.toString())
        }
    }
}

/**
 * Shows the search history in [fragment] as it changes: one tappable word per past search, and
 * nothing at all while there is none. [completion] is the compiled call's continuation slot,
 * unused.
 */
fun CollectHistoryBlock(fragment: SearchHistoryFragment, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    fragment.searchModel().history.collect { words ->
        val container = fragment.binding.secondView as FlowTextViewGroup
        container.removeAllViews()
        for (word in words) {
            val item = TextView(container.context)
            item.text = word
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            val horizontal = DisplayUtil.dpToPx(12).toInt()
            val vertical = DisplayUtil.dpToPx(6).toInt()
            item.setPadding(horizontal, vertical, horizontal, vertical)
            item.setOnClickListener(SearchHistoryClickListener(fragment, 1))
            container.addView(item)
        }
        // A fragment that the page hid (under the results) stays hidden.
        fragment.view?.visibility = if (words.isEmpty() || fragment.isHidden) View.GONE else View.VISIBLE
    }
}

/** Keeps [model]'s history loaded; [completion] is the compiled call's continuation slot, unused. */
fun LoadHistoryBlock(model: ReportSource, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    model.loadHistory()
}
