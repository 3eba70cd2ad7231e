/*
 * Holds the eight views of the privacy screen in one array, in the order the constructor takes
 * them. Each getter casts its slot back to a view type. Nothing here looks views up by id: the
 * caller supplies them.
 */
package app.core

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.LottieAnimationView

/**
 * View binding for layout/activity_new_privacy.xml, views kept in constructor order.
 */
class ActivityBinding private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    /**
     * The arguments are untyped, so their order alone decides which getter returns which view.
     * classId is always 0 through this constructor.
     */
    constructor(root: View, lottieViewBlink: Any?, progressBar: Any?, svNotice: Any?, tvContinue: Any?, tvLoading: Any?, tvPermissionMask: Any?, tvPolicyTerms: Any?, tvStayInformed: Any?) : this(root, arrayOf(lottieViewBlink, progressBar, svNotice, tvContinue, tvLoading, tvPermissionMask, tvPolicyTerms, tvStayInformed), 0)

    override fun getRoot(): View = boundRoot

    /**
     * A slot holding the wrong type throws ClassCastException only when its getter is read, not
     * when the binding is built.
     */
    val lottieViewBlink: LottieAnimationView
        get() = views[0] as LottieAnimationView

    val progressBar: ProgressBar
        get() = views[1] as ProgressBar

    val svNotice: NestedScrollView
        get() = views[2] as NestedScrollView

    val tvContinue: AppCompatTextView
        get() = views[3] as AppCompatTextView

    val tvLoading: AppCompatTextView
        get() = views[4] as AppCompatTextView

    val tvPermissionMask: AppCompatTextView
        get() = views[5] as AppCompatTextView

    val tvPolicyTerms: AppCompatTextView
        get() = views[6] as AppCompatTextView

    val tvStayInformed: AppCompatTextView
        get() = views[7] as AppCompatTextView
}
