/*
 * Click listener that reports a location choice to EditLocationActivity. The two constructors
 * differ only in argument order, and that order sets the mode. Mode 0 passes the location of a
 * LocationFound or LocationSuccess item together with the item and does nothing for other item
 * types. Mode 1 always passes a null location with the item.
 */
package app.core

import android.view.View
import app.core.EditLocationItemUiState as ItemUiState
import app.core.LocationSuccess as LocationNoPermission
import com.elteren.news.radar.ui.location.EditLocationActivity

class LocationClickListener : View.OnClickListener {

    val mode: Int
    val activity: EditLocationActivity
    val holder: BindingContext

    override fun onClick(it: View?) {
        when(mode)
        {
            0 -> {
                // The item is read when the click happens, so whatever the holder holds at that
                // moment is what gets reported.
                if (holder.item is LocationFound)
                    activity.onSelected(
                        (holder.item as LocationFound).location,
                        holder.item as ItemUiState
                    )
                else if (holder.item is LocationNoPermission)
                    activity.onSelected(
                        (holder.item as LocationNoPermission).location,
                        holder.item as ItemUiState
                    )
            }
            else -> {
                activity.onSelected(null, holder.item as ItemUiState)
            }
        }
    }

    public constructor(holder: BindingContext, activity: EditLocationActivity) : super() {
        this.mode = 0
        this.holder = holder
        this.activity = activity
    }

    public constructor(activity: EditLocationActivity,  holder: BindingContext) : super() {
        this.mode = 1
        this.activity = activity
        this.holder = holder
    }
}
