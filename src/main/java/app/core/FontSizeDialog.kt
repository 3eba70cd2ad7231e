/*
 * A bottom dialog that shows five font-size options and highlights the one matching the saved
 * size. `onCreate` inflates the layout and checks the required views. It then builds the binding,
 * styles the root and content, and collects the option views by tag in order. Next it gives each
 * view a click listener that carries its index, and highlights the current size. `selectSize`
 * clamps a size into the range of `FONT_SIZES` and gives only the matching view a selected state
 * and background.
 */
package app.core

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import info.garlalix.utils.R as UtilsR
import app.core.Lc

class FontSizeDialog(context: BaseActivity, val from: String, val onSelect: (Float) -> Unit) : Lc(context,
    R.style.NewDialogStyle) {

    lateinit var binding: HourlyForecastBinding

    /**
     * This is read once when the dialog is constructed, so a size saved while the dialog is open
     * does not change it.
     */
    val currentSize = StatisticalEvents.preferences().currentFontSize()

    /**
     * The list is filled in `onCreate` in tag order, so index i matches `FONT_SIZES[i]`; before
     * that, `selectSize` loops over nothing.
     */
    val fontViews = ArrayList<TextView>()

    override fun applyBottomLayout() {
        super.applyBottomLayout()
        setCanceledOnTouchOutside(true)
    }

    fun selectSize(size: Float) {
        // Out-of-range sizes are clamped to the nearest end, e.g. 24 becomes 26 and 40 becomes 34.
        val selectedSize = when {
            size < FONT_SIZES.first() -> FONT_SIZES.first()
            size > FONT_SIZES.last() -> FONT_SIZES.last()
            else -> size
        }
        // `indexOf` needs an exact match, so an in-range size that is not listed, such as 29,
        // gives -1: no view is selected and every background is cleared.
        val selectedIndex = FONT_SIZES.indexOf(selectedSize)
        for (i in fontViews.indices) {
            fontViews[i].isSelected = i == selectedIndex
            fontViews[i].background = when(i) {
                selectedIndex -> {
                    // Only the first and last options get 8dp corners, on opposite ends of the
                    // strip, and middle options get a square fill.
                    when(selectedIndex) {
                        0 -> AppUtils3.cornerDrawable(
                            context,
                            UtilsR.color.color_primary,
                            CoroutineLauncher.dimenPx(UtilsR.dimen.dp_8),
                            0f,
                            0f,
                            CoroutineLauncher.dimenPx(UtilsR.dimen.dp_8),
                        )
                        FONT_SIZES.lastIndex -> AppUtils3.cornerDrawable(
                            context,
                            UtilsR.color.color_primary,
                            0f,
                            CoroutineLauncher.dimenPx(UtilsR.dimen.dp_8),
                            CoroutineLauncher.dimenPx(UtilsR.dimen.dp_8),
                            0f
                        )
                        else -> AppUtils3.roundedDrawable(context, UtilsR.color.color_primary, 0f)
                    }
                }
                else -> null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.dialog_font_size, null, false)
        // `missingId` always holds the view ID being checked, so the exception at the end names
        // the view that was not found.
        var missingId = R.id.layoutMain
        val layoutMain = SharedUtils.findChildView(missingId, view) as LinearLayoutCompat?
        if (layoutMain != null) {
            missingId = R.id.tvTitle
            // The title view is only checked for presence; it is not passed to the binding.
            if (SharedUtils.findChildView(missingId, view) as AppCompatTextView? != null) {
                val root = view as RelativeLayout
                binding = HourlyForecastBinding(root, 5, layoutMain)
                setContentView(root)

                (binding.root as RelativeLayout).background = AppUtils3.cornerDrawable(
                    context,
                    UtilsR.color.white,
                    CoroutineLauncher.dimenPx(UtilsR.dimen.dp_12),
                    CoroutineLauncher.dimenPx(UtilsR.dimen.dp_12),
                    0f,
                    0f
                )

                (binding.content as LinearLayoutCompat).background =
                    AppUtils3.roundedDrawable(context, UtilsR.color.c_F0F4F7, CoroutineLauncher.dimenPx(UtilsR.dimen.dp_8))

                // The option views are found by their tags "tvFontSize0" to "tvFontSize4"
                for (i in 0..4) {
                    // The `!!` throws if any tag from 0 to 4 is missing from the layout.
                    fontViews.add((binding.root as RelativeLayout).findViewWithTag<TextView>("tvFontSize$i")!!)
                }

                for ((index, tv) in fontViews.withIndex()) {
                    tv.setOnClickListener(FontSizeClickListener(index, this))
                }

                // This must run after `fontViews` is filled, or nothing would be highlighted.
                selectSize(currentSize)

                setOnDismissListener(DismissDispatcher(this, 2))
                return
            }
        }
        // Reached when either the main layout or the title is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        /**
         * The values must stay in ascending order, because `selectSize` clamps against the first
         * and last entries.
         */
        @JvmField
        val FONT_SIZES = arrayOf(26f, 28f, 30f, 32f, 34f)
    }
}
