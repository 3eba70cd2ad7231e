package app.core

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration as PositionDecoration

class FeedTabFilter(private val tabState: TabState, context: Context ) : PositionDecoration(context, 1) {

    // On the Following and Local tabs the first position is excluded.
    override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
        // The cast throws if name is not a String; the comparison is case-sensitive.
        return !((tabState.name as String) == "Following" || (tabState.name as String) == "Local") || position != 0
    }
}
