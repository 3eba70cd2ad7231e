package app.core

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity

/** Fills the region and language page once its layout is set. */
object RegionPageLoader {
    /**
     * Shows the region list (the activity's adapter, scrolled to the current choice), the privacy
     * notice with its links, and wires Continue.
     */
    @JvmStatic
    fun load(binding: AddWidgetBinding, activity: RegionAndLanguageActivity) {
        val root = binding.root
        val regionListRv = root.findViewById<RecyclerView>(R.id.regionListRv)
        regionListRv.layoutManager = LinearLayoutManager(activity)
        regionListRv.adapter = activity.regionStore
        regionListRv.scrollToPosition(activity.regionStore.selectedIndex)

        val tvPolicyTerms = root.findViewById<TextView>(R.id.tvPolicyTerms)
        tvPolicyTerms.text = PrivacyHelper.buildPrivacyText(activity, true, R.color.color_primary)
        tvPolicyTerms.highlightColor = ContextCompat.getColor(activity, android.R.color.transparent)
        tvPolicyTerms.movementMethod = LinkMovementMethod.getInstance()

        root.findViewById<View>(R.id.tvContinue).setOnClickListener { activity.onContinueClick() }
    }
}
