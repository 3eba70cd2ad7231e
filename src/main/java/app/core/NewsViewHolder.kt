/*
 * Holds an item binding whose root view must be a LinearLayout.
 */
package app.core

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class NewsViewHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root as LinearLayout)
