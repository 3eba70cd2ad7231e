/*
 * RecyclerView holder for a row whose tvMoreNews text view is looked up once, at construction.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.weather.ui.R

class MoreNewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val moreNewsText: AppCompatTextView = view.findViewById(R.id.tvMoreNews)
}
