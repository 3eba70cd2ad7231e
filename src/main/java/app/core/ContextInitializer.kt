package app.core

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import info.garlalix.utils.R

/**
 * Lazy values built from a view's context. Kind 0 is the current-weather card's temperature unit
 * popup: one row per unit the settings offer; picking one makes it the weather's unit and closes
 * the popup.
 */
class ContextInitializer(val context: Context, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val units = WeatherUnitManagerImpl.lazyInstance.value
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        val popup = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.white)))
        popup.isOutsideTouchable = true
        val padding = ResourceUtils.getDimension(R.dimen.dp_10).toInt()
        for (unit in units.tempUnits) {
            val row = TextView(context)
            row.text = unit
            row.gravity = Gravity.CENTER
            row.setPadding(padding * 2, padding, padding * 2, padding)
            row.isSelected = unit == units.getTempUnit()
            row.setOnClickListener {
                units.setTempUnit(unit)
                popup.dismiss()
            }
            list.addView(row)
        }
        return popup
    }
}
