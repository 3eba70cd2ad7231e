package app.core

import android.view.View

/**
 * A tap on star [index] (0-based) of the rate dialog: the rating becomes index + 1 stars, and
 * the stars up to the tapped one are shown selected.
 */
class StarClickListener(
    private val dialog: RateDialog,
    private val index: Int,
    @Suppress("unused") private val binding: HourlyDetailBinding,
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.starCount = index + 1
        (dialog.starViews.value as List<*>).forEachIndexed { i, star ->
            (star as View).isSelected = i <= index
        }
    }
}
