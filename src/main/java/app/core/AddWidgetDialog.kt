/*
 * Bottom sheet that asks the user to pin either the news widget or the weather widget, depending
 * on showNews. onCreate inflates the layout and switches to the weather texts and image when
 * showNews is false. It then wires three exits: the close button, the add button and the back key.
 * Each exit dismisses the dialog and logs widget_guide_choose with the choice, the widget type and
 * from; only add and back also pass a string to the optional callback. show() updates the prompt
 * flags in Analytics.getSettings() and logs widget_guide_show.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.elteren.news.radar.R
import com.elteren.news.radar.databinding.DialogAddWidgetBinding
import info.garlalix.utils.R as UtilsR

class AddWidgetDialog(
    private val context: Context,
    val from: String,
    val callback: ((String) -> Unit)?,
    val showNews: Boolean
) : BottomDialogBase(context, R.style.AddWidgetStyle) {

    /**
     * Assigned in onCreate; reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogAddWidgetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAddWidgetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only the first two radii are 8dp and the last two are 0, so just two corners of the
        // sheet are rounded.
        binding.root.background = DrawableUtils.createRoundRectDrawable(
            context, UtilsR.color.c_D6D9DE, DimenUtils.getDimension(UtilsR.dimen.dp_8), DimenUtils.getDimension(UtilsR.dimen.dp_8), 0f, 0f
        )
        // Asks the root for a fresh layout once the tip text view has been laid out.
        binding.layoutAddWidget.tvTip.post {
            binding.root.requestLayout()
        }
        // With showNews true, the texts and images from the inflated layout are kept unchanged.
        if (!showNews) {
            binding.tvTitle.text = ResUtils.getStringById(R.string.add_weather_widget_title)
            binding.tvDesc.text = ResUtils.getStringById(R.string.add_weather_widget_desc)
            binding.layoutAddWidget.ivNews.visibility = View.INVISIBLE
            binding.layoutAddWidget.ivWeather.visibility = View.VISIBLE
        }
        binding.ivClose.setOnClickListener {
            dismiss()
            val template = if (showNews) {
                "news"
            } else {
                "weather"
            }
            val analytics = Analytics.getInstance()
            analytics.sendEvent("widget_guide_choose", arrayOf(
                "choose" to "close",
                "type" to template,
                "from" to from
            ))
        }
        binding.layoutAddWidget.btnAdd.setOnClickListener {
            dismiss()
            ReplayActionCallback.requestWidgetPin(context, showNews)
            callback?.invoke("add")
            val template = if (showNews) {
                "news"
            } else {
                "weather"
            }
            val analytics = Analytics.getInstance()
            analytics.sendEvent("widget_guide_choose", arrayOf(
                "choose" to "add",
                "type" to template,
                "from" to from
            ))
        }
        // Consumes only the back key's ACTION_DOWN; the matching ACTION_UP and every other key
        // return false, so default handling still runs for them.
        setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                callback?.invoke("back")
                val template = if (showNews) {
                    "news"
                } else {
                    "weather"
                }
                val analytics = Analytics.getInstance()
                analytics.sendEvent("widget_guide_choose", arrayOf(
                    "choose" to "back",
                    "type" to template,
                    "from" to from
                ))
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    override fun show() {
        super.show()
        val template: String
        if (showNews) {
            template = "news"
            // The news flag is cleared only on a later show. On the first show
            // showAddNewsWidgetTime is 0, so the current time is stored and needAddNewsWidget is
            // left alone. On the next show the stored time is above 0, so the flag becomes false.
            // The weather flag, by contrast, is cleared on the first show.
            if (Analytics.getSettings().showAddNewsWidgetTime > 0L) {
                Analytics.getSettings().needAddNewsWidget = false
            } else {
                Analytics.getSettings().showAddNewsWidgetTime = System.currentTimeMillis()
            }
        } else {
            template = "weather"
            Analytics.getSettings().needAddWeatherWidget = false
        }
        Analytics.getInstance().sendEvent("widget_guide_show", arrayOf(
            "from" to from,
            "type" to template
        ))
    }

    companion object {
        const val requestCode = 0
    }
}
