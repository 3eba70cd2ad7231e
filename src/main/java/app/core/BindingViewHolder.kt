/*
 * RecyclerView holder that keeps the content binding for its item view.
 */
package app.core

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * binding.root is cast to ConstraintLayout, so a binding with any other root type throws
 * ClassCastException when the holder is built.
 */
class BindingViewHolder(val binding: ContentBinding) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root as ConstraintLayout)
