package app.core

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.elteren.news.radar.ui.location.RegionAndLangSelectActivity
import kotlinx.coroutines.launch

/**
 * The clicks of the region-and-language screen: kind 0 confirms the selected region (switching
 * to it), kind 1 closes the screen.
 */
class RegionSelectClickListener(private val activity: RegionAndLangSelectActivity, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.lifecycleScope.launch { switchRegionLang(activity) }
            else -> activity.finish()
        }
    }
}
