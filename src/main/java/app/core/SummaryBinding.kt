/*
 * Wraps a root view and an ordered array of child views or nested bindings, and hands them out by
 * name according to classId. The id is fixed when the binding is built: the six-slot constructor
 * takes it from its caller, while the fifteen-slot one always sets -1. Each named getter maps its
 * name to a slot for one id and throws IllegalStateException for every other id.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * View binding shared by the layouts of several shapes, views kept in constructor order: 0 activity_login, 1 activity_summary, 3 _layout_daily_detail, -1 _activity_unit_setting.
 */
class SummaryBinding private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    /**
     * Slots follow argument order, so a is views[0] through f is views[5]; for classId 0, e is
     * what tvGoogle and actionText return.
     */
    constructor(root: View, a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, f: Any?, classId: Int) : this(root, arrayOf(a, b, c, d, e, f), classId)

    /**
     * The fifteen views land in slots 0 to 14 in argument order and classId is -1, so every named
     * getter throws for this shape. Only root and the positional getters answer, and first to
     * sixth give clWeatherUnits to line4.
     */
    constructor(root: View, clWeatherUnits: Any?, ivBack: Any?, line1: Any?, line2: Any?, line3: Any?, line4: Any?, line5: Any?, line6: Any?, ucResetClock: Any?, ucResetDate: Any?, ucResetDistance: Any?, ucResetPres: Any?, ucResetRain: Any?, ucResetTemp: Any?, ucWindSpeed: Any?) : this(root, arrayOf(clWeatherUnits, ivBack, line1, line2, line3, line4, line5, line6, ucResetClock, ucResetDate, ucResetDistance, ucResetPres, ucResetRain, ucResetTemp, ucWindSpeed), -1)

    override fun getRoot(): View = boundRoot

    /**
     * The positional getters read slots 0 to 5 whatever classId is, and do no cast, so they return
     * null where a null was passed.
     */
    val first: Any?
        get() = views[0]

    val second: Any?
        get() = views[1]

    val third: Any?
        get() = views[2]

    val fourth: Any?
        get() = views[3]

    val fifth: Any?
        get() = views[4]

    val sixth: Any?
        get() = views[5]

    /**
     * With classId 0, the when yields 0 and slot 0 is cast to AppCompatEditText. With classId 1,
     * it throws "no etError in layout 1" before the array is read. A null slot makes the cast
     * throw NullPointerException.
     */
    val etError: AppCompatEditText
        get() = views[when (classId) { 0 -> 0; else -> throw IllegalStateException("no etError in layout $classId") }] as AppCompatEditText

    val ivClose: AppCompatImageView
        get() = views[when (classId) { 0 -> 1; else -> throw IllegalStateException("no ivClose in layout $classId") }] as AppCompatImageView

    val ivLogo: AppCompatImageView
        get() = views[when (classId) { 0 -> 2; else -> throw IllegalStateException("no ivLogo in layout $classId") }] as AppCompatImageView

    val tvFacebook: AppCompatTextView
        get() = views[when (classId) { 0 -> 3; else -> throw IllegalStateException("no tvFacebook in layout $classId") }] as AppCompatTextView

    val tvGoogle: AppCompatTextView
        get() = views[when (classId) { 0 -> 4; else -> throw IllegalStateException("no tvGoogle in layout $classId") }] as AppCompatTextView

    val tvPolicyTerms: AppCompatTextView
        get() = views[when (classId) { 0 -> 5; else -> throw IllegalStateException("no tvPolicyTerms in layout $classId") }] as AppCompatTextView

    /**
     * Layout 1 getters use slots 0 to 5, and several names share a slot: fab reads fbScrollTop's
     * slot, and bottomBar reads interactionView's.
     */
    val fbScrollTop: View
        get() = views[when (classId) { 1 -> 0; else -> throw IllegalStateException("no fbScrollTop in layout $classId") }] as View

    val interactionView: View
        get() = views[when (classId) { 1 -> 1; else -> throw IllegalStateException("no interactionView in layout $classId") }] as View

    val layoutInteraction: View
        get() = views[when (classId) { 1 -> 2; else -> throw IllegalStateException("no layoutInteraction in layout $classId") }] as View

    /**
     * Slot 3 of layout 1 holds a nested binding, not a view; includedBinding returns that same
     * object uncast.
     */
    val titleBar: SummaryTitleBarBinding
        get() = views[when (classId) { 1 -> 3; else -> throw IllegalStateException("no titleBar in layout $classId") }] as SummaryTitleBarBinding

    val includedBinding: Any?
        get() = views[when (classId) { 1 -> 3; else -> throw IllegalStateException("no includedBinding in layout $classId") }]

    /**
     * Unlike the named getters, this answers for every classId.
     */
    val rootLayout: View
        get() = boundRoot as View

    val bottomBar: View
        get() = views[when (classId) { 1 -> 1; else -> throw IllegalStateException("no bottomBar in layout $classId") }] as View

    val fab: View
        get() = views[when (classId) { 1 -> 0; else -> throw IllegalStateException("no fab in layout $classId") }] as View

    /**
     * inputView and actionText reuse layout 0's slots 0 and 4 (etError and tvGoogle), typed only
     * as View.
     */
    val inputView: View
        get() = views[when (classId) { 0 -> 0; else -> throw IllegalStateException("no inputView in layout $classId") }] as View

    val actionText: View
        get() = views[when (classId) { 0 -> 4; else -> throw IllegalStateException("no actionText in layout $classId") }] as View

    val recyclerView: RecyclerView
        get() = views[when (classId) { 1 -> 4; else -> throw IllegalStateException("no recyclerView in layout $classId") }] as RecyclerView

    val viewShadow: View
        get() = views[when (classId) { 1 -> 5; else -> throw IllegalStateException("no viewShadow in layout $classId") }] as View
}
