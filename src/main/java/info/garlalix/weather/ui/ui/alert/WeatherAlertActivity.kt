/*
 * Shows one weather warning on a full screen. onCreate inflates the layout, checks each expected
 * child view, wraps them in a WeatherAlertBinding, and then sets the content, edge-to-edge insets
 * and toolbar in that order, because setupToolbar reads the binding. The warning comes in the
 * intent as a Parcelable inside a nested bundle, and both use the same key. When it is present, it
 * is stored and its text is filled in from a coroutine on the lifecycle scope. A close icon
 * appears only for the extreme push source, and each creation logs a page-view event that names
 * the source.
 */
package info.garlalix.weather.ui.ui.alert

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.core.Analytics
import app.core.SharedUtils
import app.core.WarningSource
import app.core.WeatherAlertBinding
import app.core.safeLazy
import app.core.setupEdgeToEdge
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.base.WeatherBaseActivity
import kotlinx.coroutines.launch

class WeatherAlertActivity : WeatherBaseActivity() {
    companion object {
        const val DEFAULT_ZERO = 0
    }

    private lateinit var binding: WeatherAlertBinding
    /**
     * Read through intent.getWarningSource(); the result can be null, which the analytics call
     * below allows for.
     */
    private val warningType = safeLazy { intent.getWarningSource() }
    private var warning: WarningForecast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; the root is given to setContentView only after all its children
        // have been checked.
        val view = layoutInflater.inflate(R.layout._activity_weather_alert, null, false)

        // Looks up a child of the inflated layout and fails with its resource name when it is missing
        fun requireChild(id: Int): View =
            SharedUtils.findChildViewById(id, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val toolbar = requireChild(R.id.alert_toolbar) as Toolbar
        val closeIv = requireChild(R.id.close_iv) as AppCompatImageView
        // The layout's root must be a LinearLayoutCompat, or this cast throws ClassCastException.
        val root = view as LinearLayoutCompat
        val ivAlert = requireChild(R.id.iv_alert) as AppCompatImageView
        val layoutDescBg = requireChild(R.id.layout_desc_bg) as LinearLayoutCompat
        // These containers and the location row are only checked for presence and are left out of
        // the binding.
        requireChild(R.id.layout_desc_end) as LinearLayoutCompat
        requireChild(R.id.layout_desc_start) as LinearLayoutCompat
        requireChild(R.id.layout_location) as LinearLayoutCompat
        val tvAlertCity = requireChild(R.id.tv_alert_city) as AppCompatTextView
        val tvAlertContent = requireChild(R.id.tv_alert_content) as AppCompatTextView
        val tvAlertDesc = requireChild(R.id.tv_alert_desc) as AppCompatTextView
        val tvAlertSource = requireChild(R.id.tv_alert_source) as AppCompatTextView
        val tvAlertTitle = requireChild(R.id.tv_alert_title) as AppCompatTextView
        val tvWarningEndDate = requireChild(R.id.tv_warning_end_date) as AppCompatTextView
        val tvWarningEndTime = requireChild(R.id.tv_warning_end_time) as AppCompatTextView
        val tvWarningStartDate = requireChild(R.id.tv_warning_start_date) as AppCompatTextView
        val tvWarningStartTime = requireChild(R.id.tv_warning_start_time) as AppCompatTextView
        val viewDescDivider = requireChild(R.id.view_desc_divider)

        // The arguments are positional and many share a type, so a swapped pair would still
        // compile but would bind the wrong views; keep the order in line with the constructor.
        binding = WeatherAlertBinding(
            root,
            toolbar,
            closeIv,
            ivAlert,
            layoutDescBg,
            tvAlertCity,
            tvAlertContent,
            tvAlertDesc,
            tvAlertSource,
            tvAlertTitle,
            tvWarningEndDate,
            tvWarningEndTime,
            tvWarningStartDate,
            tvWarningStartTime,
            viewDescDivider,
        )
        setContentView(root)
        setupEdgeToEdge(R.id.container, 14)
        // Must run after binding is assigned, because it reads binding.toolbar.
        setupToolbar()

        // For every other source, the close icon keeps the visibility set in the layout.
        if (warningType.value == WarningSource.PUSH_EXTREME) {
            binding.closeIv.isVisible = true
            binding.closeIv.setOnClickListener {
                finish()
            }
        }

        // The warning is read here to decide whether to render anything, and it is read again from
        // the same bundle inside withPrepared.
        intent.getBundleExtra("extra_warning")?.let { bundle ->
            bundle.getParcelable<WarningForecast>("extra_warning")?.let {
                warning = it
                // withPrepared is a suspend function, so it needs a coroutine; lifecycleScope
                // cancels that coroutine when the activity is destroyed.
                lifecycleScope.launch {
                    binding.withPrepared(bundle)
                }
            }
        }

        val source = warningType.value
        val tracker = Analytics.getTracker()
        // The name is turned into a string before lowercase, so a null source is logged as "null"
        // and PUSH_EXTREME as "push_extreme".
        SharedUtils.logEvent(
            tracker,
            "weather_warnings_pv",
            arrayOf("from" to source?.name.toString().lowercase()),
        )
    }

    /**
     * Shows the warning read from [bundle]: its title, text and severity, and when it ends (the
     * date and time parts of its UTC end time).
     */
    private suspend fun WeatherAlertBinding.withPrepared(bundle: Bundle) {
        // If the bundle no longer holds the warning, this returns early and leaves the views as
        // they are.
        val shown = bundle.getParcelable<WarningForecast>("extra_warning") ?: return
        // A missing title, description or severity shows as empty text instead of null.
        tvAlertTitle.text = shown.title.orEmpty()
        tvAlertContent.text = shown.description.orEmpty()
        tvAlertDesc.text = shown.severity.orEmpty()
        // A non-empty end time must be split by spaces into at least four parts, because the two
        // helpers index into the split result.
        val end = shown.endTimeUTC
        tvWarningEndDate.text = formatDatePart(end)
        tvWarningEndTime.text = formatTimePart(end)
    }

    // First three space-free parts of the text, as "<0>, <1> <2>"
    private fun formatDatePart(text: String): String {
        // Non-empty text needs at least three space-separated parts; for example, "a b c d" gives
        // "a, b c".
        if (text.isEmpty()) {
            return ""
        }
        val parts = text.split(' ')
        return parts[0] + ", " + parts[1] + " " + parts[2]
    }

    // Fourth part of the text
    private fun formatTimePart(text: String): String {
        if (text.isEmpty()) {
            return ""
        }
        // For example, "a b c d" gives "d"; non-empty text needs at least four parts.
        return text.split(' ')[3]
    }

    private fun setupToolbar() {
        val backgroundColor =
            ContextCompat.getColor(this, R.color._bg_alert_activity)
        binding.toolbar.setBackgroundColor(backgroundColor)

        val forgroundColor =
            ContextCompat.getColor(this, R.color._c_dark_mode_text)
        with(binding.toolbar) {
            title = getString(R.string._weather_alert)
            setTitleTextColor(forgroundColor)
            setNavigationIcon(R.drawable._ic_back)
            // BlendModeColorFilter exists only from API 29 on, so older versions keep the overflow
            // icon's own tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                overflowIcon?.colorFilter = BlendModeColorFilter(forgroundColor, BlendMode.SRC_ATOP)
            }
        }
        setSupportActionBar(binding.toolbar)
    }
}
