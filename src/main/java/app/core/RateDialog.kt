/*
 * Rating dialog shown at the bottom of the screen. applyBottomLayout pins the window to the bottom
 * edge at full width and content height, with padding. onCreate inflates the dialog_rate layout
 * and binds its views. It gives each star a click listener that carries the star's index, and
 * gives the two buttons listeners with codes 0 and 1. Last, it advances the stored dialog state
 * and logs a view event.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR

class RateDialog constructor(context: Context) :
    BottomDialogBase(context, R.style.RateDialogStyle) {

    companion object {
        @JvmField
        var shownOnce = false
    }


    /**
     * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: HourlyDetailBinding

    val prefs = Analytics.appPrefs()

    /**
     * Built on first access, which happens in onCreate; each element must be an
     * AppCompatImageView, or the cast there throws.
     */
    val starViews = lazy(SwitchCallback(this, 27))

    var starCount = 0

    override fun applyBottomLayout() {
        super.applyBottomLayout()
        window?.apply {
            setGravity(Gravity.BOTTOM)
        }
        // The attributes object is edited and then reassigned, because changes to it take effect
        // only when they are set back on the window.
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        window?.attributes = params
        // 16 dp on the left, top and right, and 26 dp at the bottom.
        window?.decorView?.setPadding(
            ResUtils.getDimension(UtilsR.dimen.dp_16).toInt(),
            ResUtils.getDimension(UtilsR.dimen.dp_16).toInt(),
            ResUtils.getDimension(UtilsR.dimen.dp_16).toInt(),
            ResUtils.getDimension(UtilsR.dimen.dp_26).toInt()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent, so the view is attached later by setContentView.
        val view = layoutInflater.inflate(R.layout.dialog_rate, null, false)
        // id of the view being looked up, reported when it is missing
        var missingId = R.id.btnLater
        // Returns null at the first missing view and leaves missingId on that view's id. For
        // example, if ivStar3 is absent, lookups stop there and the error names ivStar3. All ten
        // views must exist for a binding to be built.
        val bound = run bind@{
            val btnLater = ViewFinder.findChildViewById(missingId, view) as AppCompatTextView? ?: return@bind null
            missingId = R.id.btnRate
            val btnRate = ViewFinder.findChildViewById(missingId, view) as AppCompatTextView? ?: return@bind null
            missingId = R.id.ivStar
            val ivStar = ViewFinder.findChildViewById(missingId, view) as AppCompatImageView? ?: return@bind null
            missingId = R.id.ivStar1
            val ivStar1 = ViewFinder.findChildViewById(missingId, view) as AppCompatImageView? ?: return@bind null
            missingId = R.id.ivStar2
            val ivStar2 = ViewFinder.findChildViewById(missingId, view) as AppCompatImageView? ?: return@bind null
            missingId = R.id.ivStar3
            val ivStar3 = ViewFinder.findChildViewById(missingId, view) as AppCompatImageView? ?: return@bind null
            missingId = R.id.ivStar4
            val ivStar4 = ViewFinder.findChildViewById(missingId, view) as AppCompatImageView? ?: return@bind null
            missingId = R.id.ivStar5
            val ivStar5 = ViewFinder.findChildViewById(missingId, view) as AppCompatImageView? ?: return@bind null
            missingId = R.id.tvContent
            val tvContent = ViewFinder.findChildViewById(missingId, view) as AppCompatTextView? ?: return@bind null
            missingId = R.id.tvTitle
            val tvTitle = ViewFinder.findChildViewById(missingId, view) as AppCompatTextView? ?: return@bind null
            // The inflated root itself must be a LinearLayoutCompat, or the cast throws.
            HourlyDetailBinding(
                view as LinearLayoutCompat, btnLater, btnRate, ivStar,
                ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, tvContent, tvTitle
            )
        }
        if (bound == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = bound
        setContentView(view)


        (binding.contentLayout as LinearLayoutCompat).background =
            createUniformRoundRect(context, UtilsR.color.white, ResUtils.getDimension(UtilsR.dimen.dp_12))

        (starViews.value as List<*>).forEachIndexed { index, star ->
            (star as AppCompatImageView).setOnClickListener(StarClickListener(this, index, binding))
        }

        (binding.btnRate as AppCompatTextView).setOnClickListener(RateButtonClickListener(this, 0))
        (binding.btnLater as AppCompatTextView).setOnClickListener(RateButtonClickListener(this, 1))
        // Advances the state on each display: 1 becomes 2, and 2 becomes -1; any other value is
        // left unchanged.
        val rateState = prefs.rateDialogState
        if (rateState == 1) {
            prefs.rateDialogState = 2
        } else if (rateState == 2) {
            prefs.rateDialogState = -1
        }
        // Logged on every creation, whatever the state above.
        Analytics.tracker().logEvent("rate_dialog_pv")
    }
}
