/*
 * Holds the views of fragment_me: the NestedScrollView root and one typed field per child id.
 * These run from the bookmark, follow and read-count areas to the settings rows, the red badge
 * dots and the user info. The inflate overloads build the view tree and hand it to bind, which
 * looks up every id once. It fails at once if any view is missing or of another type.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import com.elteren.news.radar.R

/**
 * View binding for layout/fragment_me.xml.
 */
class FragmentMeBinding(
    private val rootView: NestedScrollView,
    @JvmField val bookmarkArea: LinearLayoutCompat,
    @JvmField val clearStorage: LinearLayoutCompat,
    @JvmField val countBookmarkTv: AppCompatTextView,
    @JvmField val countFollowTv: AppCompatTextView,
    @JvmField val countReadTv: AppCompatTextView,
    @JvmField val dayNightCheck: SwitchCompat,
    @JvmField val exploreChannel: LinearLayoutCompat,
    @JvmField val followArea: LinearLayoutCompat,
    @JvmField val icInterestRed: View,
    @JvmField val icWidgetRed: View,
    @JvmField val ivUserHead: AppCompatImageView,
    @JvmField val llAbout: LinearLayoutCompat,
    @JvmField val llDeleteAccount: LinearLayoutCompat,
    @JvmField val llLogout: LinearLayoutCompat,
    @JvmField val locationRed: View,
    @JvmField val loginArea: LinearLayoutCompat,
    @JvmField val myInterest: LinearLayoutCompat,
    @JvmField val myLocation: LinearLayoutCompat,
    @JvmField val myNotification: LinearLayoutCompat,
    @JvmField val myWidget: LinearLayoutCompat,
    @JvmField val permissions: LinearLayoutCompat,
    @JvmField val readCountArea: LinearLayoutCompat,
    @JvmField val ivUserEdit: AppCompatImageView,
    @JvmField val tvClearStorageSize: AppCompatTextView,
    @JvmField val tvFileName: AppCompatTextView,
    @JvmField val tvLogPath: AppCompatTextView,
    @JvmField val tvMessage: AppCompatTextView,
    @JvmField val tvStatus: AppCompatTextView,
    @JvmField val tvUserName: AppCompatTextView,
    @JvmField val userInfo: LinearLayoutCompat,
    @JvmField val icPermissionRed: View
) : DialogBinding {

    // Returns the root as a NestedScrollView, so callers can use its scrolling without a cast.
    override fun getRoot(): NestedScrollView = rootView

    // Another name for icInterestRed, not a second view; changing its visibility shows or hides
    // the interest row's red dot.
    val interestsBadge: View
        get() = icInterestRed

    // Another name for locationRed; both return the same view object.
    val locationBadge: View
        get() = locationRed

    // Another name for icWidgetRed; icPermissionRed has no such alias and is read by its field
    // name.
    val widgetBadge: View
        get() = icWidgetRed

    // @JvmStatic exposes these as static methods too, so Java code can call
    // FragmentMeBinding.inflate or bind directly.
    companion object {
        /**
         * With a null parent the root gets no layout params from a container and is never
         * attached; use the three-argument form inside a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentMeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMeBinding {
            // attachToParent is always false here, because with true inflate would return the
            // parent instead of the inflated root, and bind would then cast the wrong view.
            val root = inflater.inflate(R.layout.fragment_me, parent, false)
            // Attaching happens only after inflation; with a null parent the flag is ignored and
            // the root stays detached.
            if (attachToParent) parent?.addView(root)
            // Inflated views and views built elsewhere both go through bind, so both get the same
            // id checks.
            return bind(root)
        }

        /**
         * Arguments are positional and must follow the constructor's order. Swapping two of the
         * same type, such as two LinearLayoutCompat rows, still compiles but wires each field to
         * the other's view. A root that is not a NestedScrollView, or a view of another type than
         * its field, fails with a ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentMeBinding =
            FragmentMeBinding(
                rootView as NestedScrollView,
                find(rootView, R.id.bookmarkArea),
                find(rootView, R.id.clearStorage),
                find(rootView, R.id.countBookmarkTv),
                find(rootView, R.id.countFollowTv),
                find(rootView, R.id.countReadTv),
                find(rootView, R.id.dayNightCheck),
                find(rootView, R.id.exploreChannel),
                find(rootView, R.id.followArea),
                find(rootView, R.id.icInterestRed),
                find(rootView, R.id.icWidgetRed),
                find(rootView, R.id.ivUserHead),
                find(rootView, R.id.llAbout),
                find(rootView, R.id.llDeleteAccount),
                find(rootView, R.id.llLogout),
                find(rootView, R.id.locationRed),
                find(rootView, R.id.loginArea),
                find(rootView, R.id.myInterest),
                find(rootView, R.id.myLocation),
                find(rootView, R.id.myNotification),
                find(rootView, R.id.myWidget),
                find(rootView, R.id.permissions),
                find(rootView, R.id.readCountArea),
                find(rootView, R.id.ivUserEdit),
                find(rootView, R.id.tvClearStorageSize),
                find(rootView, R.id.tvFileName),
                find(rootView, R.id.tvLogPath),
                find(rootView, R.id.tvMessage),
                find(rootView, R.id.tvStatus),
                find(rootView, R.id.tvUserName),
                find(rootView, R.id.userInfo),
                find(rootView, R.id.icPermissionRed)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
