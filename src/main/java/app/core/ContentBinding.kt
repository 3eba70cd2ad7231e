package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import com.elteren.news.radar.R

/**
 * View binding shared by several small layouts of one shape: a root and up to five views, kept in
 * constructor order. classId tells the layouts apart: 0 the guide card (activity_guide_open) and
 * the short-TV card of item_summary_free_short_tv, 1 an hourly forecast item, 2 the detail title
 * bar (layout_detail_title_bar), 3 a splash news item (item_splash_news), 4 the plain title bar
 * (layout_title_bar, see TitleBarBinding).
 */
open class ContentBinding protected constructor(
    private val rootView: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    constructor(root: View, first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?) :
        this(root, arrayOf(first, second, third, fourth, fifth), 0)

    constructor(root: View, first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, classId: Int) :
        this(root, arrayOf(first, second, third, fourth, fifth), classId)

    override fun getRoot(): View = rootView

    protected fun slot(index: Int): Any? = views[index]

    val firstView: Any?
        get() = views[0]

    val secondView: Any?
        get() = views[1]

    val thirdView: Any?
        get() = views[2]

    val fourthView: Any?
        get() = views[3]

    val fifthView: Any?
        get() = views[4]

    val container: View
        get() = rootView

    // guide card: root, root, ivClose, ivHand, switchMaterial, tvAppName
    val ivClose: ImageView
        get() = views[1] as ImageView

    val switchMaterial: SwitchMaterial
        get() = views[3] as SwitchMaterial

    val switchView: SwitchMaterial
        get() = views[3] as SwitchMaterial

    val image: View
        get() = views[2] as View

    val tvAppName: TextView
        get() = views[4] as TextView

    // the free_short_new card: root, ivBookmark, ivClose, ivShortTvImg, content, subtitle
    val shortTvLayout: View
        get() = rootView

    val bookmarkButton: ImageView
        get() = views[0] as ImageView

    val ivBookmark: ImageView
        get() = views[0] as ImageView

    val backButton: View
        get() = views[1] as View

    // title bars
    val ivBack: AppCompatImageView
        get() = views[0] as AppCompatImageView

    val ivHome: AppCompatImageView
        get() = views[1] as AppCompatImageView

    val ivMore: AppCompatImageView
        get() = views[2] as AppCompatImageView

    val ivTextSize: AppCompatImageView
        get() = views[3] as AppCompatImageView

    val tvSearch: AppCompatTextView
        get() = views[4] as AppCompatTextView

    open val tvToolbar: AppCompatTextView
        get() = views[if (classId == 4) 2 else 4] as AppCompatTextView

    // the free_short_new card's image, title and subtitle
    val shortTvImg: ImageView
        get() = views[2] as ImageView

    val title: TextView
        get() = views[3] as TextView

    val summary: TextView
        get() = views[4] as TextView

    companion object {
        /**
         * Binds a detail title bar when the view holds R.id.ivBack, otherwise a splash news item
         * (a [SplashNewsBinding]).
         */
        @JvmStatic
        fun bind(rootView: View): ContentBinding {
            if (rootView.findViewById<View>(R.id.ivBack) == null) {
                return SplashNewsBinding.bind(rootView)
            }
            return ContentBinding(
                rootView,
                arrayOf<Any?>(
                    find(rootView, R.id.ivBack),
                    find(rootView, R.id.ivHome),
                    find(rootView, R.id.ivMore),
                    find(rootView, R.id.ivTextSize),
                    find(rootView, R.id.tvSearch)
                ),
                2
            )
        }

        private fun find(rootView: View, id: Int): View =
            rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
