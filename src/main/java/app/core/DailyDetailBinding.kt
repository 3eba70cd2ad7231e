/*
 * Gives typed access to the views of two layouts through one binding. Each view sits in an array
 * slot, and a getter looks up the slot for this binding's class id, throwing when that layout
 * lacks the view. The public constructor fills class id 0 in argument order, and subclasses pass
 * their own array and id through the protected one.
 */
package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * View binding shared by dialog_trending (class id 0, views in constructor order) and
 * item_daily_detail (class id 20, see info.garlalix.weather.ui.databinding.ItemDailyDetailBinding).
 */
open class DailyDetailBinding protected constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    constructor(
        root: View, bgTop: Any?, flTop: Any?, ivClose: Any?, ivNews: Any?, ivVideoFlag: Any?, tvDate: Any?,
        tvNews: Any?, tvSource: Any?, tvTitle: Any?
    ) : this(root, arrayOf(bgTop, flTop, ivClose, ivNews, ivVideoFlag, tvDate, tvNews, tvSource, tvTitle), 0)

    override fun getRoot(): View = boundRoot

    /**
     * byClass holds, for each layout that has the view, its class id and then its slot index. For
     * example, tvDate passes (0, 5, 20, 3), so class 0 reads views[5] and class 20 reads views[3];
     * any other class id reaches the throw, with the view's name in the message.
     */
    protected fun slot(name: String, vararg byClass: Int): Any? {
        // byClass holds pairs of class id and slot index
        var i = 0
        while (i < byClass.size) {
            if (byClass[i] == classId) return views[byClass[i + 1]]
            i += 2
        }
        throw IllegalStateException("$name is not in layout $classId")
    }

    val rootView: View
        get() = boundRoot

    /**
     * Each getter casts its slot to the declared type, so a view of another type in that slot
     * throws ClassCastException, not the IllegalStateException from slot.
     */
    val bgTop: View
        get() = slot("bgTop", 0, 0) as View

    val flTop: View
        get() = slot("flTop", 0, 1) as View

    val ivClose: View
        get() = slot("ivClose", 0, 2) as View

    val ivNews: View
        get() = slot("ivNews", 0, 3) as View

    val ivVideoFlag: View
        get() = slot("ivVideoFlag", 0, 4) as View

    val tvDate: TextView
        get() = slot("tvDate", 0, 5, 20, 3) as TextView

    val tvNews: View
        get() = slot("tvNews", 0, 6) as View

    val tvSource: View
        get() = slot("tvSource", 0, 7) as View

    val tvTitle: View
        get() = slot("tvTitle", 0, 8) as View

    val ivRain: ImageView
        get() = slot("ivRain", 20, 0) as ImageView

    val ivShowMore: ImageView
        get() = slot("ivShowMore", 20, 1) as ImageView

    /** An info.garlalix.weather.ui.widget.DailyDetailView. */
    val clMoreContainer: View
        get() = slot("clMoreContainer", 20, 2) as View

    /**
     * Reads slot 2 for class 20, the same slot as clMoreContainer, so both return the same view.
     */
    val detailView: View
        get() = slot("detailView", 20, 2) as View

    val tvTemp: TextView
        get() = slot("tvTemp", 20, 4) as TextView

    val ivWeather: ImageView
        get() = slot("ivWeather", 20, 5) as ImageView

    val tvPrec: TextView
        get() = slot("tvPrec", 20, 6) as TextView

    val tvWind: TextView
        get() = slot("tvWind", 20, 7) as TextView

    /** The "details" label shown above the first detail row. */
    val dailyTvDetail: TextView
        get() = slot("dailyTvDetail", 20, 8) as TextView
}
