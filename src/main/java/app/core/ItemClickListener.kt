package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import info.garlalix.news.datasource.network.model.NetworkComment

/**
 * Taps on list items, picked by kind: 0 an expanded forecast row (target is its RecyclerView,
 * which scrolls the row into view), 1 a reason chip of the bad-comment report dialog, 2 a
 * channel's website text (target is a Context, the link opens in the browser).
 */
open class ItemClickListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : View.OnClickListener, ItemClickCallback {

    private var reasons: Array<String>? = null
    private var index = 0
    private var titles: Array<Int>? = null
    private var chip: Chip? = null

    /** A reason chip of the report dialog: [reasons] and [titles] line up with [index]. */
    constructor(dialog: CommentDialog, reasons: Array<String>, index: Int, titles: Array<Int>, chip: Chip) : this(dialog, 1) {
        this.reasons = reasons
        this.index = index
        this.titles = titles
        this.chip = chip
    }

    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                val dialog = target as CommentDialog
                val reason = reasons?.getOrNull(index) ?: return
                Analytics.tracker().sendEvent("comment_report_click", Pair("reason", reason))
                dialog.dismiss()
                // The last reason asks for the user's own words.
                if (index == (reasons?.size ?: 0) - 1) {
                    val comment = dialog.data as? NetworkComment ?: return
                    CommentReasonDialog(dialog.context, comment).show()
                }
            }

            2 -> {
                val context = target as Context
                val text = (view as? TextView)?.text?.toString().orEmpty()
                if (text.isEmpty()) return
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://$text"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // No browser: nothing to open the link with.
                }
            }
        }
    }

    /** A forecast row was expanded or folded; the list brings it into view and keeps its own refresh. */
    override fun onItemTypeCallback(position: Int, expanded: Boolean): Boolean {
        if (kind == 0 && !expanded) {
            (target as RecyclerView).smoothScrollToPosition(position)
        }
        return false
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = onItemTypeCallback(p1 as Int, p2 as Boolean)
}
