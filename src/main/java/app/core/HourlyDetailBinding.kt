/*
 * Holds the views of one of three layouts in one array, with classId telling which: 1 the hourly
 * detail page, 2 the rate dialog, 3 the splash screen. Each secondary constructor fixes the array
 * order, and each getter maps its name to a slot for the one class that has it, throwing
 * IllegalStateException for any other. Several getters are aliases over the same slot, so
 * reordering a constructor's parameters shifts every getter reading that index.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * View binding shared by the layouts of several shapes, views kept in constructor order: 1 _activity_hourly_detail, 2 dialog_rate, 3 activity_splash.
 */
class HourlyDetailBinding private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    /**
     * Slots 0 to 3 hold the app bar, close icon, list and toolbar; classId comes from the caller,
     * but the getters for these slots answer only when it is 1.
     */
    constructor(root: View, appBarLayout: Any?, closeIv: Any?, fragmentHourlyRvDetail: Any?, tbHourlyDetail: Any?, classId: Int) : this(root, arrayOf(appBarLayout, closeIv, fragmentHourlyRvDetail, tbHourlyDetail), classId)

    /**
     * Rate dialog, class 2: slot 0 later button, 1 rate button, 2 the plain star, 3 to 7 stars one
     * to five, 8 content text, 9 title.
     */
    constructor(root: View, btnLater: Any?, btnRate: Any?, ivStar: Any?, ivStar1: Any?, ivStar2: Any?, ivStar3: Any?, ivStar4: Any?, ivStar5: Any?, tvContent: Any?, tvTitle: Any?) : this(root, arrayOf(btnLater, btnRate, ivStar, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, tvContent, tvTitle), 2)

    /**
     * Splash, class 3: slot 0 loading animation, 3 and 4 the two news blocks, 5 breaking-news
     * text, 6 date, 7 loading text, 8 week.
     */
    constructor(root: View, animLoading: Any?, layout: Any?, layoutMain: Any?, layoutNewsFirst: Any?, layoutNewsSecond: Any?, tvBreakingNews: Any?, tvDate: Any?, tvLoading: Any?, tvWeek: Any?, viewDivider: Any?, viewNewsFlagFirst: Any?, viewNewsFlagSecond: Any?) : this(root, arrayOf(animLoading, layout, layoutMain, layoutNewsFirst, layoutNewsSecond, tvBreakingNews, tvDate, tvLoading, tvWeek, viewDivider, viewNewsFlagFirst, viewNewsFlagSecond), 3)

    override fun getRoot(): View = boundRoot

    val appBarLayout: AppBarLayout
        get() = views[when (classId) { 1 -> 0; else -> throw IllegalStateException("no appBarLayout in layout $classId") }] as AppBarLayout

    val closeIv: AppCompatImageView
        get() = views[when (classId) { 1 -> 1; else -> throw IllegalStateException("no closeIv in layout $classId") }] as AppCompatImageView

    val fragmentHourlyRvDetail: RecyclerView
        get() = views[when (classId) { 1 -> 2; else -> throw IllegalStateException("no fragmentHourlyRvDetail in layout $classId") }] as RecyclerView

    val tbHourlyDetail: Toolbar
        get() = views[when (classId) { 1 -> 3; else -> throw IllegalStateException("no tbHourlyDetail in layout $classId") }] as Toolbar

    /**
     * The bound root itself, readable whatever the class id.
     */
    val contentLayout: View
        get() = boundRoot as View

    val btnLater: View
        get() = views[when (classId) { 2 -> 0; else -> throw IllegalStateException("no btnLater in layout $classId") }] as View

    val btnRate: View
        get() = views[when (classId) { 2 -> 1; else -> throw IllegalStateException("no btnRate in layout $classId") }] as View

    /**
     * Reads slot 1 like btnRate, so in the rate dialog both names give the rate button.
     */
    val actionText: View
        get() = views[when (classId) { 2 -> 1; else -> throw IllegalStateException("no actionText in layout $classId") }] as View

    val animLoading: View
        get() = views[when (classId) { 3 -> 0; else -> throw IllegalStateException("no animLoading in layout $classId") }] as View

    val tvLoading: View
        get() = views[when (classId) { 3 -> 7; else -> throw IllegalStateException("no tvLoading in layout $classId") }] as View

    val titleText: View
        get() = views[when (classId) { 3 -> 6; else -> throw IllegalStateException("no titleText in layout $classId") }] as View

    val subtitleText: View
        get() = views[when (classId) { 3 -> 8; else -> throw IllegalStateException("no subtitleText in layout $classId") }] as View

    val captionText: View
        get() = views[when (classId) { 3 -> 5; else -> throw IllegalStateException("no captionText in layout $classId") }] as View

    /**
     * topSection and bottomSection read slots 3 and 4 untyped; layoutNewsFirst and
     * layoutNewsSecond read the same slots cast to SplashNewsBinding, so those slots must hold
     * bindings, not bare views.
     */
    val topSection: Any?
        get() = views[when (classId) { 3 -> 3; else -> throw IllegalStateException("no topSection in layout $classId") }]

    val bottomSection: Any?
        get() = views[when (classId) { 3 -> 4; else -> throw IllegalStateException("no bottomSection in layout $classId") }]

    val layoutNewsFirst: SplashNewsBinding
        get() = views[when (classId) { 3 -> 3; else -> throw IllegalStateException("no layoutNewsFirst in layout $classId") }] as SplashNewsBinding

    val layoutNewsSecond: SplashNewsBinding
        get() = views[when (classId) { 3 -> 4; else -> throw IllegalStateException("no layoutNewsSecond in layout $classId") }] as SplashNewsBinding

    /**
     * The same slot 7 as tvLoading.
     */
    val textView: View
        get() = views[when (classId) { 3 -> 7; else -> throw IllegalStateException("no textView in layout $classId") }] as View

    /**
     * The same slot 0 as animLoading.
     */
    val lottieView: View
        get() = views[when (classId) { 3 -> 0; else -> throw IllegalStateException("no lottieView in layout $classId") }] as View

    /**
     * star1 reads slot 3, not 2: slot 2 is the plain star, and star1 to star5 map to slots 3 to 7.
     */
    val star1: View
        get() = views[when (classId) { 2 -> 3; else -> throw IllegalStateException("no star1 in layout $classId") }] as View

    val star2: View
        get() = views[when (classId) { 2 -> 4; else -> throw IllegalStateException("no star2 in layout $classId") }] as View

    val star3: View
        get() = views[when (classId) { 2 -> 5; else -> throw IllegalStateException("no star3 in layout $classId") }] as View

    val star4: View
        get() = views[when (classId) { 2 -> 6; else -> throw IllegalStateException("no star4 in layout $classId") }] as View

    val star5: View
        get() = views[when (classId) { 2 -> 7; else -> throw IllegalStateException("no star5 in layout $classId") }] as View
}
