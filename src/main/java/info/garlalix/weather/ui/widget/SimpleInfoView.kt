/*
 * Vertical two-text cell. The constructor inflates a title/content layout, finds both text views
 * and keeps them in a BottomNavHolder, and the two setters then write to its primary and secondary
 * views. A missing text view stops construction with the resource name of that id.
 */
package info.garlalix.weather.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.core.BottomNavHolder
import app.core.SharedUtils
import info.garlalix.weather.ui.R

class SimpleInfoView(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {
    val binding: BottomNavHolder

    init {
        inflate(context, R.layout._layout_title_content, this)
        var missingId = R.id.tv_down
        val found = run {
            val downView = SharedUtils.findViewInChildren(missingId, this) as AppCompatTextView? ?: return@run null
            missingId = R.id.tv_up
            val upView = SharedUtils.findViewInChildren(missingId, this) as AppCompatTextView? ?: return@run null
            BottomNavHolder(this, downView, upView, 16)
        }
        binding = found ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        orientation = VERTICAL
    }

    fun setTitleText(title: String) {
        (binding.primary as AppCompatTextView).apply {
            this.text = title
            // Marking the view selected is what lets a marquee-ellipsized TextView scroll long
            // text.
            isSelected = true
        }
    }

    fun setInfoText(info: String) {
        (binding.secondary as AppCompatTextView).apply {
            this.text = info
            isSelected = true
        }
    }

    companion object {
        /**
         * Shows value in the primary text of view (the info text holds the label the detail card
         * sets), the form the weather page calls.
         */
        @JvmStatic
        fun setValue(view: View, value: String) {
            (view as SimpleInfoView).setTitleText(value)
        }
    }
}
