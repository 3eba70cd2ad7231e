/*
 * Handles the edit-location screen's events in one Function1 whose branch is fixed by kind at
 * construction. invoke casts p to the type that branch expects, so a wrong argument throws
 * ClassCastException. Result branches refresh the list or show a toast. The back branch dismisses
 * an overlay or logs and finishes. List branches attach click listeners to a holder's binding
 * before binding it.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.core.LocationPermissionState as LocationFlag
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.widget.AccessLocationView

/**
 * Callbacks of EditLocationActivity, selected by [kind]:
 * 0. tracking result
 * 1. back press
 * 2. system location permission result
 * 3. GPS item of the location list
 * - else: region item of the location list
 */
class EditLocationCallback(
    val activity: EditLocationActivity,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p: Any?): Unit {
        // Any kind other than 0 to 3, negatives included, falls through to the region branch.
        when (kind) {
            0 -> { // tracking result
                val result = p as TrackingResult
                when (result) {
                    // Granted and PermanentlyDenied both refresh the list; only Denied shows the
                    // failure toast, and it does not refresh.
                    TrackingResult.Granted -> activity.refreshLocations()
                    TrackingResult.Denied -> Toast.makeText(activity, R.string.tracking_failed, Toast.LENGTH_SHORT).show()
                    TrackingResult.PermanentlyDenied -> activity.refreshLocations()
                }

                return Unit

            }
            1 -> { // back press: close the access view if shown, else leave the screen
                val newAccessRoot = if (activity.window != null) 
                    activity.window.decorView?.findViewWithTag<View>(AccessLocationView.TAG)
                else null
                // The tag lookup runs only when a window exists. If the overlay is found, back
                // only detaches it, so no event is sent and the activity stays open.
                if (newAccessRoot != null && activity.window != null) {
                    app.core.ViewUtils2.detachView(newAccessRoot, activity.window.decorView as? ViewGroup)
                } else {
                    val firstCity = activity.viewModel.uiState.value.firstOrNull()
                    // Example: a first item that is a LocationUiState with isPopular false gives
                    // "result"; a popular item, another type or an empty list gives "local".
                    val from = if (firstCity is LocationUiState && !firstCity.isPopular) "result" else "local"
                    app.core.AppUtils.tracker().sendEvent("loc_back_click", "from" to from)
                    activity.finish()
                }

                return Unit

            }
            2 -> { // system location permission result
                val it = p as LocationFlag
                // The trace is finished before the result event is sent and before the list is
                // refreshed.
                PushTypeUtils.finishTrace()
                app.core.AppUtils.tracker().sendEvent("sys_loc_result", "from" to "first_loc", "is_allowed" to AppUtils.getLocationAccuracyLabel(it))
                activity.refreshLocations()
                return Unit

            }
            3 -> { // GPS item
                val holder = p as DelegateViewHolder
                (holder.binding as LocationGpsBinding).primaryButton.setOnClickListener(LocationClickListener(holder, activity))
                (holder.binding as LocationGpsBinding).secondaryButton.setOnClickListener(EditLocationClickListener(activity, 1))
                holder.onBind(HolderBindAction(holder, 6))

                return Unit

            }
            else -> { // region item
                val holder = p as DelegateViewHolder
                (holder.binding as LocationRegionHolder).rootView.setOnClickListener(LocationClickListener(activity, holder))
                holder.onBind(HolderBindAction(holder, 16))

                return Unit

            }
        }
    }
}
