/*
 * Shows the rows of InterestsViewModel as chips and sends each tap back to it by position; toggle
 * then replaces the view model's row list. Rows arrive typed as Any, but onBindViewHolder casts
 * each to InterestsViewModel.Interest, so a row of any other type fails there.
 */
package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R

/**
 * The adapter of the "your interests" page: one chip per category, shown selected when the user
 * follows it; a tap follows or unfollows the category through [viewModel].
 */
class InterestBuilder(private val viewModel: InterestsViewModel) :
    ListAdapter<Any, InterestBuilder.ChipHolder>(DIFF) {

    class ChipHolder(val chip: AppCompatTextView) : RecyclerView.ViewHolder(chip)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_interests_data, parent, false)
        return ChipHolder(view as AppCompatTextView)
    }

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val row = getItem(position) as InterestsViewModel.Interest
        holder.chip.text = row.category.name
        holder.chip.isSelected = row.selected
        holder.chip.setOnClickListener {
            // The position is read when the tap happens, not the one captured at bind time, so a
            // row that moved since binding toggles its current index. NO_POSITION (row removed or
            // layout pending) drops the tap.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) viewModel.toggle(at)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Rows with the same category count as one row even after selected flips, so a toggle
            // rebinds the chip in place instead of removing and inserting it. Non-Interest items
            // never match.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
                oldItem is InterestsViewModel.Interest && newItem is InterestsViewModel.Interest &&
                    oldItem.category == newItem.category

            // Interest is a data class, so equality compares both category and selected; a flipped
            // selection counts as a content change and the row is rebound.
            @Suppress("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
