/*
 * Holds typed references to the fifteen buttons and the one text field of the test screen layout,
 * whose root is a ScrollView. inflate turns the layout into a view tree and passes its root to
 * bind. bind finds every child by id through find, and the first id that is not found stops bind
 * with a NullPointerException naming that id's resource. Callers therefore get a complete binding
 * or none, and reach the tree through getRoot as a DialogBinding.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import com.elteren.news.radar.R

/**
 * View binding for layout/activity_test.xml.
 */
class ActivityTestBinding(
    private val rootView: ScrollView,
    @JvmField val applovinTest: AppCompatButton,
    @JvmField val btnClearPeriodLastTime: AppCompatButton,
    @JvmField val btnHotOpenAdInterval: AppCompatButton,
    @JvmField val btnPeriod: AppCompatButton,
    @JvmField val btnPeriodFcm: AppCompatButton,
    @JvmField val btnPushEvening: AppCompatButton,
    @JvmField val btnPushExit: AppCompatButton,
    @JvmField val btnPushExtreme: AppCompatButton,
    @JvmField val btnPushMorning: AppCompatButton,
    @JvmField val btnPushResident: AppCompatButton,
    @JvmField val btnPushShortTv: AppCompatButton,
    @JvmField val btnPushWeather: AppCompatButton,
    @JvmField val btnRefreshNewsWidget: AppCompatButton,
    @JvmField val btnUnlockAddPushNews: AppCompatButton,
    @JvmField val btnUnlockPushNews: AppCompatButton,
    @JvmField val etHotOpenAdInterval: EditText
) : DialogBinding {

    /**
     * Returns the same ScrollView that bind received and passed to the constructor.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        /**
         * Shorthand with no parent: the root is not attached and gets no layout params from a
         * parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTestBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityTestBinding {
            // Inflating with false and then adding by hand keeps both entry points on one path
            // into bind, whether or not the caller wants the view attached.
            val root = inflater.inflate(R.layout.activity_test, parent, false)
            // A null parent with attachToParent true adds nothing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The lookups run in the constructor's argument order, so a missing view stops the ones
         * after it. A root that is not a ScrollView fails the cast before any lookup runs.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityTestBinding =
            ActivityTestBinding(
                rootView as ScrollView,
                find(rootView, R.id.applovinTest),
                find(rootView, R.id.btnClearPeriodLastTime),
                find(rootView, R.id.btnHotOpenAdInterval),
                find(rootView, R.id.btnPeriod),
                find(rootView, R.id.btnPeriodFcm),
                find(rootView, R.id.btnPushEvening),
                find(rootView, R.id.btnPushExit),
                find(rootView, R.id.btnPushExtreme),
                find(rootView, R.id.btnPushMorning),
                find(rootView, R.id.btnPushResident),
                find(rootView, R.id.btnPushShortTv),
                find(rootView, R.id.btnPushWeather),
                find(rootView, R.id.btnRefreshNewsWidget),
                find(rootView, R.id.btnUnlockAddPushNews),
                find(rootView, R.id.btnUnlockPushNews),
                find(rootView, R.id.etHotOpenAdInterval)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
