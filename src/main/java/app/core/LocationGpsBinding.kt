/*
 * Holds the views of item_location_gps: the description text, a circular progress indicator, two
 * image views and the container layout. Unlike the other row bindings it has no inflate or bind,
 * so the caller finds the views and passes them in.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

/**
 * View binding for layout/item_location_gps.xml; the root is also the container that shows while location permission is missing.
 */
class LocationGpsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val container: ConstraintLayout,
    @JvmField val itemLocationDescTv: MaterialTextView,
    @JvmField val itemLocationLoadingProgressbar: CircularProgressIndicator,
    @JvmField val ivNoPermission: AppCompatImageView,
    @JvmField val ivPositioning: AppCompatImageView
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    val status: MaterialTextView
        get() = itemLocationDescTv

    val progress: CircularProgressIndicator
        get() = itemLocationLoadingProgressbar

    /**
     * primaryButton returns ivNoPermission and secondaryButton returns ivPositioning.
     */
    val primaryButton: AppCompatImageView
        get() = ivNoPermission

    val secondaryButton: AppCompatImageView
        get() = ivPositioning
}
