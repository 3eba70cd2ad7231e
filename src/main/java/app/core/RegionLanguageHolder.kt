package app.core

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of an item_region_and_language row (a region and its language to pick). */
class RegionLanguageHolder(
    private val rootView: ConstraintLayout,
    val countryTv: TextView,
    val languageTv: TextView,
    val regionIv: ImageView,
    val selectIv: ImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** The item_home_channel row: the row is the list of the home page's channels. */
class HomeChannelHolder(private val rootView: androidx.recyclerview.widget.RecyclerView) : ViewBinding {
    override fun getRoot(): androidx.recyclerview.widget.RecyclerView = rootView
}
